package com.melrolix.mvcbms.login.bean;

import com.melrolix.mvcbms.db.po.BmsUser;

/**
 * 登录用户，存于session的loginUserBean
 */
public class LoginUserBean extends BmsUser {
}
