/*
 * Integration tests that start the application's Spring context over an in-memory H2 database.
 * They drive the 4A push endpoint through MockMvc and the single sign-on flow through PopedomImpl.
 * Each push is an XML body, and its result is read from the reply's returnValue element; stored
 * data is checked with JdbcTemplate queries. The context, MockMvc and database are static and set
 * up once, so rows persist between tests, and each test uses its own login name so it never sees
 * another test's rows.
 */
package com.melrolix.mvcbms.login.controller;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.asiainfo.portal.framework.busiclient.UserInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.servlet.ServletContextEvent;
import javax.sql.DataSource;

import org.apache.commons.lang.StringUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class BmsJobsTest {
	private static MockServletContext servletContext;
	private static MockMvc mockMvc;
	private static JdbcTemplate jdbc;
	private final PopedomImpl popedom = new PopedomImpl();
	private final MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
	private final MockHttpServletResponse response = new MockHttpServletResponse();

	@BeforeClass
	public static void start() {
		// Set before the context loads so it is in place at startup. DB_CLOSE_DELAY=-1 keeps the
		// H2 in-memory database alive after its last connection closes, so data lasts across
		// tests.
		System.setProperty("bms.db.url", "jdbc:h2:mem:bms;DB_CLOSE_DELAY=-1");
		servletContext = new MockServletContext();
		servletContext.addInitParameter("contextConfigLocation", "classpath:applicationContext.xml");
		// Calling the listener by hand builds the root web context and stores it on the servlet
		// context, where the next line finds it.
		new ContextLoaderListener().contextInitialized(new ServletContextEvent(servletContext));
		WebApplicationContext context = WebApplicationContextUtils.getWebApplicationContext(servletContext);
		mockMvc = MockMvcBuilders.webAppContextSetup(context).build();
		jdbc = new JdbcTemplate(context.getBean(DataSource.class));
	}

	private static String push(String body) throws Exception {
		String reply = mockMvc.perform(post("/4aUser/updateFouraIntfAppAcctServices").content(body.getBytes(StandardCharsets.UTF_8)))
				.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// substringBetween returns null when the reply lacks the tags, and the caller's
		// assertEquals then fails showing null.
		return StringUtils.substringBetween(reply, "<returnValue>", "</returnValue>");
	}

	/**
	 * Builds a push with the given identity and mode in HEAD and fixed user fields in BODY; only
	 * LOGIN_ACCT varies between tests.
	 */
	private static String push(String identity, String mode, String loginAcct) throws Exception {
		return push("<REQ><HEAD><IDENTITYENTITY>" + identity + "</IDENTITYENTITY><MODIFYMODE>" + mode
				+ "</MODIFYMODE></HEAD><BODY><LOGIN_ACCT>" + loginAcct + "</LOGIN_ACCT><USER_NAME>张三</USER_NAME>"
				+ "<ORG_ID>1001</ORG_ID><EMAIL>zs@example.com</EMAIL><MOBILE>13800000000</MOBILE></BODY></REQ>");
	}

	private static int count(String loginName) {
		// Counts rows through plain JDBC, bypassing Hibernate, so it checks what reached the
		// BMS_USER table.
		return jdbc.queryForObject("select count(*) from BMS_USER where USERLOGINNAME = ?", Integer.class, loginName);
	}

	@Test
	public void addStoresUserOnceWithPushedFields() throws Exception {
		assertEquals("0", push("BMS4A", "add", "zhangsan"));
		// CONCAT_WS joins the stored fields with spaces. This one assert checks that USER_NAME,
		// ORG_ID, EMAIL and MOBILE landed in the real-name, location-id, email and phone columns.
		assertEquals("张三 1001 zs@example.com 13800000000", jdbc.queryForObject("select CONCAT_WS(' ', USERREALNAME, BMSLOCATIONID,"
				+ " USEREMAIL, USERPHONE) from BMS_USER where USERLOGINNAME = 'zhangsan'", String.class));
		assertEquals("-1", push("BMS4A", "add", "zhangsan"));
	}

	@Test
	public void deleteRemovesUserAndUnknownGetsMinusOne() throws Exception {
		push("BMS4A", "add", "lisi");
		assertEquals("0", push("BMS4A", "delete", "lisi"));
		assertEquals(0, count("lisi"));
		// Deleting again after the row is gone is expected to answer -1, the same code as a
		// duplicate add.
		assertEquals("-1", push("BMS4A", "delete", "lisi"));
	}

	@Test
	public void refusals() throws Exception {
		// Expected codes are -1001 for an identity other than BMS4A, -1 for mode update and -99
		// for a body that is not XML. The count then confirms that no row for wangwu was stored.
		assertEquals("-1001", push("OTHER", "add", "wangwu"));
		assertEquals("-1", push("BMS4A", "update", "wangwu"));
		assertEquals("-99", push("not xml"));
		assertEquals(0, count("wangwu"));
	}

	@Test
	public void ssoKnownAccountGetsSessionWithFunctions() throws Exception {
		push("BMS4A", "add", "zhaoliu");
		// The function row gets the user's generated id through a select, because that id exists
		// only after the add.
		jdbc.update("insert into BMS_RSC_FUNC (ID, USERID, FUNCCODE) select 'f1', ID, 'USER_QUERY' from BMS_USER where USERLOGINNAME = 'zhaoliu'");
		// doSelfSession is expected to mark the session as logged in and fill rscFuncList with the
		// code inserted above.
		assertTrue(popedom.doSelfSession(request, response, userInfo("zhaoliu")));
		assertTrue(popedom.isLogin(request, response));
		assertEquals(Arrays.asList("USER_QUERY"), request.getSession().getAttribute("rscFuncList"));
	}

	@Test
	public void ssoUnknownAccountGets660() {
		assertFalse(popedom.doSelfSession(request, response, userInfo("nobody")));
		assertFalse(popedom.isLogin(request, response));
		popedom.redirectSelfHome(request, response);
		// The refusal code is expected in the accessErrorCode response header, the header that
		// SsoDataFetch.setAccessErrorInfo sets.
		assertEquals("660", response.getHeader("accessErrorCode"));
	}

	private static UserInfo userInfo(String userMainAcct) {
		// Only the main account is set, and it is matched against BMS login names.
		UserInfo userInfo = new UserInfo();
		userInfo.setUserMainAcct(userMainAcct);
		return userInfo;
	}
}
