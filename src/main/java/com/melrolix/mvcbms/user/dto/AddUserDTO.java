/*
 * Carries a 4A add-user request: an applyid and the submitted user, whose fields UserAddService
 * copies into a new BmsUser.
 */
package com.melrolix.mvcbms.user.dto;

import com.melrolix.mvcbms.user.bean.UserBean;

/**
 * 新增用户请求
 */
public class AddUserDTO {
	/* 操作方 */
	private String applyid;
	private UserBean bmsUser;

	public void setApplyid(String applyid) {
		this.applyid = applyid;
	}

	public UserBean getBmsUser() {
		return bmsUser;
	}

	public void setBmsUser(UserBean bmsUser) {
		this.bmsUser = bmsUser;
	}
}
