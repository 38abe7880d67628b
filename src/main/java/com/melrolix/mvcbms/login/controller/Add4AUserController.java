/*
 * Receives account push messages from 4A as XML, turns them into add or delete operations on BMS
 * users, and answers with a JAXB-marshalled XML status. addUser reads the request body with dom4j
 * and flattens the HEAD and BODY children into a string map through parseXml. It checks the sender
 * identity against the configured value, then calls UserAddService, or looks the user up through
 * UserDao and calls UserDeleteService. The messageCode in the JSON those services return is turned
 * by returnXml into a return value and description, and new accounts get a password from
 * getRandomString.
 */
package com.melrolix.mvcbms.login.controller;

import com.melrolix.mvcbms.db.dao.UserDao;
import com.melrolix.mvcbms.db.po.BmsUser;
import com.melrolix.mvcbms.login.bean.FourAIntfInfo;
import com.melrolix.mvcbms.pub.controller.BaseController;
import com.melrolix.mvcbms.user.bean.UserBean;
import com.melrolix.mvcbms.user.dto.AddUserDTO;
import com.melrolix.mvcbms.user.service.UserAddService;
import com.melrolix.mvcbms.user.service.UserDeleteService;
import com.melrolix.mvcbms.util.JsonUtils;
import com.melrolix.mvcbms.util.config.GlobalConfig;
import com.melrolix.mvcbms.util.limit.HqlProperty;
import com.melrolix.mvcbms.util.limit.LimitInfo;

import java.io.InputStream;
import java.io.StringWriter;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value="/4aUser")
public class Add4AUserController  extends BaseController{
	private static Logger log = Logger.getLogger(Add4AUserController.class);

	/* 用于bms与4a通讯的用户 */
	private static String IDENTITY_ENTITY = GlobalConfig.getUrl4a("4alogin", "identityEntity");
	@Autowired
	private UserAddService userAddService;
	@Autowired
	private UserDeleteService userDeleteService;
	@Autowired
	private UserDao userDao;

	/**
	 * 处理4A推送的用户新增/删除请求
	 * @param request 请求体为4A的xml报文
	 * @return 返回结果xml
	 */
	@RequestMapping(value = "/updateFouraIntfAppAcctServices")
	@ResponseBody
	public String addUser(HttpServletRequest request){
		// Return values: -1001 for a wrong sender identity, 0 for success, -1 for a failed service
		// call, an unknown user or an unknown mode, and -99 when anything in the try block throws.
		log.info("进入bms新增用户");
		String returnXml = null;
		try {
			InputStream inputStream = request.getInputStream();
			SAXReader saxReader = new SAXReader();
			//禁止加载外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The three features above are set before read, so the parser neither loads the
			// external DTD nor expands external entities in the body.
			Document document = saxReader.read(inputStream);
			Map<String,String> parseMap = this.parseXml(document);//解析xml
			String identityEntity = parseMap.get("identityEntity");
			log.info("identityEntity为："+identityEntity+"IN"+IDENTITY_ENTITY);
			//判断是否是bms放开的用户
			if (!IDENTITY_ENTITY.equals(identityEntity)) {
				// Calling equals on the configured value means a missing IDENTITYENTITY, which
				// arrives as null, also counts as a mismatch and gets -1001.
				returnXml = this.returnXml("-1001", "非法调用");
				log.info("非法调用");
				return returnXml;
			}
			log.info("获取信息");
			// The ORG_ID value is used both as the DTO's apply id and as the user's location id.
			String applyId = parseMap.get("orgId");
			String userRealName = parseMap.get("userName");
			String userLoginName = parseMap.get("loginAcct");
			String modifyMode = parseMap.get("modifyMode");
			log.info(modifyMode);
			// The password is set on the bean in both modes, but only the add branch passes the
			// bean on; delete reads just the login name from it.
			String userLoginPassword = this.getRandomString();
			log.info("开始添加");
			AddUserDTO addUserDTO = new AddUserDTO();
			/*操作方*/
			addUserDTO.setApplyid(applyId);
			UserBean userBean = new UserBean();
			userBean.setUserLoginName(userLoginName);
			userBean.setUserLoginPassword(userLoginPassword);
			userBean.setUserPhone(parseMap.get("mobile"));
			userBean.setUserRealName(userRealName);
			userBean.setUserEmail(parseMap.get("email"));
			userBean.setBmsLocationId(applyId);
			addUserDTO.setBmsUser(userBean);
			log.info("添加完毕,service"+userAddService);
			//操作新增或删除用户
			if ("add".equals(modifyMode)) {
				//新增用户
				String json = userAddService.addUserFor4A(addUserDTO, request);
				log.info("json"+json);
				Map<String,String> returnMap = JsonUtils.toObj(json, Map.class);
				// Only messageCode S101 counts as a successful add; any other code gives -1.
				if ("S101".equals(returnMap.get("messageCode"))) {
					returnXml = this.returnXml("0", "新增成功");
					log.info("新增成功");
				}else {
					returnXml = this.returnXml("-1", "新增失败");
				}
			}else if ("delete".equals(modifyMode)) {
				log.info("进入删除");
				//封装查询条件
				LimitInfo limit = new LimitInfo();
				// Users are matched on an exact login name equal to LOGIN_ACCT.
				limit.addFilterProperty(HqlProperty.getEq("userLoginName", userBean.getUserLoginName()));
				//查询用户
				List<BmsUser> userList = userDao.listIncludeAdmin(limit);
				if (userList.size() > 0) {
				//只取第一条的id
				String userId = userList.get(0).getId();
				String json = userDeleteService.deleteUserFor4A(userId,request);
				log.info("删除返回json为:"+json);
				Map<String,String> returnMap = JsonUtils.toObj(json, Map.class);
				// Only messageCode S103 counts as a successful delete.
				if ("S103".equals(returnMap.get("messageCode"))) {
					returnXml = this.returnXml("0", "删除成功");
					log.info("删除成功");
				}else {
					returnXml = this.returnXml("-1", "删除失败");
				}
				}else {
				log.info("无此用户");	
				returnXml = this.returnXml("-1", "无此用户");
				}
			}else {
				// Reached when MODIFYMODE is missing or is anything other than add or delete, in
				// exact case.
				returnXml = this.returnXml("-1", "无此操作");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Unreadable bodies, malformed XML, failing services and unparseable JSON all end up
			// here as -99.
			returnXml = this.returnXml("-99", "系统异常");
			log.info("获取信息失败"+e.getMessage());
		}
		return returnXml;
	
	}
	
	/**
	 * 解析xml
	 * @param document
	 * @return
	 */
	public Map<String,String> parseXml(Document document){
		log.info("开始解析xml");
		// Keys are camelCase forms of the tag names, and a missing child tag is stored as null.
		// With several HEAD or BODY elements, later ones overwrite earlier values. Without HEAD,
		// identityEntity is absent and addUser rejects the call.
		Map<String, String> map = new HashMap<String, String>();
		Element rootElt = document.getRootElement();// 获取根节点
		@SuppressWarnings("unchecked")//把子节点head的值存到一个迭代器中
		Iterator<Element> headIter = rootElt.elementIterator("HEAD");
		while (headIter.hasNext()) {
			log.info("进入head后节点");
			Element recordEle = headIter.next();
			String identityEntity = recordEle.elementTextTrim("IDENTITYENTITY");
			map.put("identityEntity", identityEntity);
			log.info("head"+identityEntity);
			String timestamp = recordEle.elementTextTrim("TIMESTAMP");
			map.put("timestamp", timestamp);
			String modifyMode = recordEle.elementTextTrim("MODIFYMODE");
			map.put("modifyMode", modifyMode);
		}
		//把子节点body的值存到另一个迭代器中
		@SuppressWarnings("unchecked")
		Iterator<Element> bodyIter = rootElt.elementIterator("BODY");
		while (bodyIter.hasNext()) {
			Element recordEle = bodyIter.next();
			String userId = recordEle.elementTextTrim("USER_ID");
			map.put("userId", userId);
			String loginAcct = recordEle.elementTextTrim("LOGIN_ACCT");
			map.put("loginAcct", loginAcct);
			String userName = recordEle.elementTextTrim("USER_NAME");
			map.put("userName", userName);
			String orgId = recordEle.elementTextTrim("ORG_ID");
			map.put("orgId", orgId);
			String email = recordEle.elementTextTrim("EMAIL");
			map.put("email", email);
			String mobile = recordEle.elementTextTrim("MOBILE");
			map.put("mobile", mobile);
			String acctStatus = recordEle.elementTextTrim("ACCT_STATUS");
			map.put("acctStatus", acctStatus);
			String acctType = recordEle.elementTextTrim("ACCT_TYPE");
			map.put("acctType", acctType);
			String effectTime = recordEle.elementTextTrim("EFFECT_TIME");
			map.put("effectTime", effectTime);
			String expireTime = recordEle.elementTextTrim("EXPIRE_TIME");
			map.put("expireTime", expireTime);
			String createTime = recordEle.elementTextTrim("CREATE_TIME");
			map.put("createTime", createTime);
			String updateTime = recordEle.elementTextTrim("UPDATE_TIME");
			map.put("updateTime", updateTime);
			String workNo = recordEle.elementTextTrim("WORK_NO");
			map.put("workNo", workNo);
		}
		return map;
	}
	/**
	 * 默认密码生成
	 * @return string
	 */
	public String getRandomString(){
		// 26 lower-case letters, 26 upper-case letters and 10 digits, 62 characters in all, each
		// picked with equal chance.
		String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		SecureRandom random = new SecureRandom();
		StringBuffer sb = new StringBuffer();
		// nextInt(9) yields 0 to 8, so the length runs from 8 to 16 inclusive; a draw of 0 gives 8
		// characters and a draw of 8 gives 16.
		int length = random.nextInt(9)+8;
		for (int i = 0; i < length; i++) {//生成范围为8-16的密码
			int number = random.nextInt(str.length());
			sb.append(str.charAt(number));
		}
		return sb.toString();
	}
	
	/**
	 * 反馈xml返回值封装
	 * @param returnValue：返回值,errDesc返回信息
	 * @return
	 */
	public String returnXml(String returnValue,String errDesc){
		FourAIntfInfo fourAIntfInfo = new FourAIntfInfo();
		fourAIntfInfo.setErr_desc(errDesc);
		fourAIntfInfo.setReturnValue(returnValue);
		
		StringWriter writer = new StringWriter();
		//把object对象返回xml字符串
		try {
			// A new JAXBContext is built on every call.
			JAXBContext jaxbContext = JAXBContext.newInstance(FourAIntfInfo.class);
			Marshaller marshaller = jaxbContext.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(fourAIntfInfo, writer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If marshalling throws, the exception is only printed, and whatever the writer holds,
		// possibly an empty string, is returned.
		return writer.toString();
	}
}
