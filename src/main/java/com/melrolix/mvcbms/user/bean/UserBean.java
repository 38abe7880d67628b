package com.melrolix.mvcbms.user.bean;

import com.melrolix.mvcbms.db.po.BmsUser;

/**
 * 新增用户时页面/接口提交的用户信息
 */
public class UserBean extends BmsUser {
}
