/*
 * Looks up the BMS user whose login name equals the 4A main account. When one is found, a copy
 * goes into the HTTP session under loginUserBean, and the method answers with a JSON messageCode.
 */
package com.melrolix.mvcbms.login.service.impl;

import com.melrolix.mvcbms.db.dao.UserDao;
import com.melrolix.mvcbms.db.po.BmsUser;
import com.melrolix.mvcbms.login.bean.LoginUserBean;
import com.melrolix.mvcbms.util.JsonUtils;
import com.melrolix.mvcbms.util.limit.HqlProperty;
import com.melrolix.mvcbms.util.limit.LimitInfo;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 4A单点登录用户校验
 */
@Service
public class LoginValidate4aServiceImpl {
	@Autowired
	private UserDao userDao;

	/**
	 * 按4A主账号查找bms用户，找到则存入session
	 * @return messageCode S100成功，E100无此用户
	 */
	public String loginValidate4a(HttpServletRequest request, String userMainAcct) {
		LimitInfo limit = new LimitInfo();
		limit.addFilterProperty(HqlProperty.getEq("userLoginName", userMainAcct));
		// This service has no @Transactional of its own, so the DAO call runs in the transaction
		// that UserDao's annotation opens.
		List<BmsUser> userList = userDao.listIncludeAdmin(limit);
		if (userList.isEmpty()) {
			return JsonUtils.toJson(Collections.singletonMap("messageCode", "E100"));
		}
		LoginUserBean loginUserBean = new LoginUserBean();
		// Only the first match is used if several users share the login name. The copy is a
		// LoginUserBean so that LoginValidateServiceImpl can cast the session attribute back to
		// that type.
		BeanUtils.copyProperties(userList.get(0), loginUserBean);
		// getSession() creates a session if the request has none, so a successful lookup always
		// leaves a session behind.
		request.getSession().setAttribute("loginUserBean", loginUserBean);
		return JsonUtils.toJson(Collections.singletonMap("messageCode", "S100"));
	}
}
