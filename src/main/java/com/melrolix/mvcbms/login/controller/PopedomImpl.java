/*
 * Links BMS's own session to the single-sign-on portal framework by overriding the hooks of
 * DefaultPopedomImpl. isLogin checks the HTTP session for a loginUserBean with a non-blank login
 * name. doSelfSession takes the portal's UserInfo and fetches two login services from the Spring
 * web context. It validates the main account with 4A and then initializes resource functions, and
 * succeeds only when both steps return messageCode S100. redirectSelfHome reports access error 660
 * rather than redirecting.
 */
package com.melrolix.mvcbms.login.controller;

import com.asiainfo.portal.framework.busiclient.DefaultPopedomImpl;
import com.asiainfo.portal.framework.busiclient.IPopedom;
import com.asiainfo.portal.framework.busiclient.SsoDataFetch;
import com.asiainfo.portal.framework.busiclient.UserInfo;
import com.melrolix.mvcbms.login.bean.LoginUserBean;
import com.melrolix.mvcbms.login.service.impl.LoginValidate4aServiceImpl;
import com.melrolix.mvcbms.login.service.impl.LoginValidateServiceImpl;
import com.melrolix.mvcbms.util.JsonUtils;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 业务接入平台继承此类，并实现接口IPopedom 
 * 系统自身和业务接入平台的session之间的相关操作
 * 通过UserInfo调用
 */
public class PopedomImpl extends DefaultPopedomImpl implements IPopedom {
	private static Logger log = Logger.getLogger(PopedomImpl.class);
	/**
	 * 设置访问错误信息，错误码660
	 */
	@Override
	public void redirectSelfHome(HttpServletRequest request,
			HttpServletResponse response) {
		// The error is recorded on the response with code 660 and an empty message.
		SsoDataFetch.setAccessErrorInfo(response, 660, ""); 
	}
	/**
	 * 判断自身session是否存在(是否登录)
	 * 返回 true ：已登录；  false ：未登录
	 */
	@Override
	public boolean isLogin(HttpServletRequest request,
			HttpServletResponse response) {
		LoginUserBean userBean = (LoginUserBean) request.getSession().getAttribute("loginUserBean");
		// A bean whose login name is null, empty or only whitespace counts as not logged in.
		if (userBean != null && StringUtils.isNotBlank(userBean.getUserLoginName())) {
			return true;
		}
		return false;
	}
	/**
	 * 业务系统验证用户信息与权限
	 */
	@Override
	public boolean doSelfSession(HttpServletRequest request,
			HttpServletResponse response, UserInfo userInfo) {

		log.info("进入doSelfSession");
		ServletContext context = request.getSession().getServletContext();
		WebApplicationContext xmlContext = WebApplicationContextUtils.getWebApplicationContext(context);
		// Beans are looked up by name on every call, and the casts require those beans to be these
		// exact implementation classes.
		LoginValidate4aServiceImpl loginValidate4aServiceImpl = (LoginValidate4aServiceImpl) xmlContext.getBean("loginValidate4aServiceImpl");
		LoginValidateServiceImpl loginValidateService = (LoginValidateServiceImpl)xmlContext.getBean("loginValidateServiceImpl");
	  
     /**
      * 调用4a
      */
		String json = loginValidate4aServiceImpl.loginValidate4a(request,userInfo.getUserMainAcct());//调用4a做权限校验
		log.info("loginValidate4a返回json:"+json);
		Map<String,String> returnMap = JsonUtils.toObj(json, Map.class);
		
		// initRscFunc runs only after 4A validation returns S100; any other code from either step
		// makes the method return false.
		if ("S100".equals(returnMap.get("messageCode"))) {
			/**
		     * 初始化用户权限
		     */
			json = loginValidateService.initRscFunc(request);
			log.info("initRscFunc返回json:"+json);
			Map<String,String> returnMap2 = JsonUtils.toObj(json, Map.class);
			if ("S100".equals(returnMap2.get("messageCode"))) {
				return true;
			}
		}
		


		return false;
	}

}
