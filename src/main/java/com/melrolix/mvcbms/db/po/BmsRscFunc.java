/*
 * Entity for BMS_RSC_FUNC rows, each tying one function code to a user id.
 */
package com.melrolix.mvcbms.db.po;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 用户拥有的功能
 */
@Entity
@Table(name = "BMS_RSC_FUNC")
public class BmsRscFunc {
	@Id
	private String id;
	private String userId;
	private String funcCode;
}
