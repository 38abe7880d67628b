/* 替身：门户单点登录客户端的UserInfo，不是真实的库 */
package com.asiainfo.portal.framework.busiclient;

public class UserInfo {
	private String userMainAcct;

	public String getUserMainAcct() {
		return userMainAcct;
	}

	public void setUserMainAcct(String userMainAcct) {
		this.userMainAcct = userMainAcct;
	}
}
