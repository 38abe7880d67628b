/* 替身：门户单点登录客户端的SsoDataFetch，不是真实的库 */
package com.asiainfo.portal.framework.busiclient;

import javax.servlet.http.HttpServletResponse;

public class SsoDataFetch {
	public static void setAccessErrorInfo(HttpServletResponse response, int code, String message) {
		response.setHeader("accessErrorCode", String.valueOf(code));
		response.setHeader("accessErrorMessage", message);
	}
}
