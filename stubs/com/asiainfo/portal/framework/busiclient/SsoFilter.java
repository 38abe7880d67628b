/* 替身：门户单点登录客户端的SsoFilter，不是真实的库 */
package com.asiainfo.portal.framework.busiclient;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 真实客户端从门户票据取已登录账号，这里取请求参数userMainAcct */
public class SsoFilter implements Filter {
	private IPopedom popedom;
	private String excludePath;

	@Override
	public void init(FilterConfig config) throws ServletException {
		try {
			popedom = (IPopedom) Class.forName(config.getInitParameter("popedomClass")).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new ServletException(e);
		}
		excludePath = config.getInitParameter("excludePath");
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		HttpServletResponse response = (HttpServletResponse) resp;
		if (!request.getServletPath().startsWith(excludePath) && !popedom.isLogin(request, response)) {
			UserInfo userInfo = new UserInfo();
			userInfo.setUserMainAcct(request.getParameter("userMainAcct"));
			if (!popedom.doSelfSession(request, response, userInfo)) {
				popedom.redirectSelfHome(request, response);
				return;
			}
		}
		chain.doFilter(req, resp);
	}

	@Override
	public void destroy() {
	}
}
