/*
 * JAXB root element for the XML reply to a 4A push. Field access writes returnValue and err_desc
 * as child elements even though the class has only setters.
 */
package com.melrolix.mvcbms.login.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 返回4A的结果报文
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class FourAIntfInfo {
	private String returnValue;
	private String err_desc;

	public void setReturnValue(String returnValue) {
		this.returnValue = returnValue;
	}

	public void setErr_desc(String err_desc) {
		this.err_desc = err_desc;
	}
}
