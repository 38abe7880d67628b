/* 替身：门户单点登录客户端的IPopedom，不是真实的库 */
package com.asiainfo.portal.framework.busiclient;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IPopedom {
	boolean isLogin(HttpServletRequest request, HttpServletResponse response);

	boolean doSelfSession(HttpServletRequest request, HttpServletResponse response, UserInfo userInfo);

	void redirectSelfHome(HttpServletRequest request, HttpServletResponse response);
}
