/*
 * Deletes the user with a given id when 4A pushes a delete. It answers E103 when no user has that
 * id and S103 after the delete, and both steps run in one transaction.
 */
package com.melrolix.mvcbms.user.service;

import com.melrolix.mvcbms.db.dao.UserDao;
import com.melrolix.mvcbms.db.po.BmsUser;
import com.melrolix.mvcbms.util.JsonUtils;

import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 删除用户
 */
@Service
@Transactional
public class UserDeleteService {
	@Autowired
	private UserDao userDao;

	/**
	 * 4A推送的删除用户
	 * @return messageCode S103成功，E103无此用户
	 */
	public String deleteUserFor4A(String userId, HttpServletRequest request) {
		// Session.get returns null instead of throwing when no row has this id, and the check
		// below turns that into E103.
		BmsUser user = userDao.get(userId);
		if (user == null) {
			return JsonUtils.toJson(Collections.singletonMap("messageCode", "E103"));
		}
		userDao.delete(user);
		return JsonUtils.toJson(Collections.singletonMap("messageCode", "S103"));
	}
}
