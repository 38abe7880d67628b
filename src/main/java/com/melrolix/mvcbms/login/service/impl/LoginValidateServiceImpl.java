/*
 * Reads the user that loginValidate4a left in the session and stores that user's function codes in
 * the session as rscFuncList. It therefore depends on loginValidate4a having succeeded earlier in
 * the same session.
 */
package com.melrolix.mvcbms.login.service.impl;

import com.melrolix.mvcbms.db.dao.UserDao;
import com.melrolix.mvcbms.login.bean.LoginUserBean;
import com.melrolix.mvcbms.util.JsonUtils;
import com.melrolix.mvcbms.util.limit.HqlProperty;
import com.melrolix.mvcbms.util.limit.LimitInfo;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 登录后的用户权限初始化
 */
@Service
public class LoginValidateServiceImpl {
	@Autowired
	private UserDao userDao;

	/**
	 * 把session中用户的功能编码存入session的rscFuncList
	 * @return messageCode S100成功，E100session中无用户
	 */
	public String initRscFunc(HttpServletRequest request) {
		HttpSession session = request.getSession();
		// A missing attribute gives null and the E100 reply. An attribute of another type under
		// this name would make the cast throw ClassCastException.
		LoginUserBean loginUserBean = (LoginUserBean) session.getAttribute("loginUserBean");
		if (loginUserBean == null) {
			return JsonUtils.toJson(Collections.singletonMap("messageCode", "E100"));
		}
		LimitInfo limit = new LimitInfo();
		// Filters function rows on the userId property, so the list holds only this user's codes.
		// An empty list still answers S100.
		limit.addFilterProperty(HqlProperty.getEq("userId", loginUserBean.getId()));
		session.setAttribute("rscFuncList", userDao.listFuncCode(limit));
		return JsonUtils.toJson(Collections.singletonMap("messageCode", "S100"));
	}
}
