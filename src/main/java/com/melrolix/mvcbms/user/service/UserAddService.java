/*
 * Adds a user pushed by 4A unless a user with the same login name already exists, replying with a
 * JSON messageCode. The lookup and the save share the transaction opened by the class-level
 * @Transactional, and UserDao's own annotation joins it.
 */
package com.melrolix.mvcbms.user.service;

import com.melrolix.mvcbms.db.dao.UserDao;
import com.melrolix.mvcbms.db.po.BmsUser;
import com.melrolix.mvcbms.user.dto.AddUserDTO;
import com.melrolix.mvcbms.util.JsonUtils;
import com.melrolix.mvcbms.util.limit.HqlProperty;
import com.melrolix.mvcbms.util.limit.LimitInfo;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 新增用户
 */
@Service
@Transactional
public class UserAddService {
	@Autowired
	private UserDao userDao;

	/**
	 * 4A推送的新增用户，登录名已存在时不新增
	 * @return messageCode S101成功，E101登录名已存在
	 */
	public String addUserFor4A(AddUserDTO addUserDTO, HttpServletRequest request) {
		LimitInfo limit = new LimitInfo();
		// getBmsUser() must be non-null here, or this line throws NullPointerException before any
		// lookup.
		limit.addFilterProperty(HqlProperty.getEq("userLoginName", addUserDTO.getBmsUser().getUserLoginName()));
		if (!userDao.listIncludeAdmin(limit).isEmpty()) {
			return JsonUtils.toJson(Collections.singletonMap("messageCode", "E101"));
		}
		// The fields are copied into a plain BmsUser, the mapped entity class, instead of saving
		// the UserBean subclass itself.
		BmsUser user = new BmsUser();
		BeanUtils.copyProperties(addUserDTO.getBmsUser(), user);
		userDao.save(user);
		return JsonUtils.toJson(Collections.singletonMap("messageCode", "S101"));
	}
}
