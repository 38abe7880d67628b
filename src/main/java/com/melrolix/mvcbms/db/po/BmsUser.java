/*
 * Hibernate entity for a BMS_USER row: login name, password, contact details and a location id.
 * Spring's BeanUtils copies it through its plain getters and setters in the login and add-user
 * services.
 */
package com.melrolix.mvcbms.db.po;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * BMS用户
 */
@Entity
@Table(name = "BMS_USER")
public class BmsUser {
	/**
	 * Hibernate's uuid2 generator fills the id when the entity is saved, so a new user has no
	 * generated id until UserDao.save runs. UserDeleteService looks users up by this id.
	 */
	@Id
	@GeneratedValue(generator = "uuid")
	@GenericGenerator(name = "uuid", strategy = "uuid2")
	private String id;
	private String userLoginName;
	private String userLoginPassword;
	private String userPhone;
	private String userRealName;
	private String userEmail;
	/**
	 * The test expects the ORG_ID of a 4A push to be stored here.
	 */
	private String bmsLocationId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserLoginName() {
		return userLoginName;
	}

	public void setUserLoginName(String userLoginName) {
		this.userLoginName = userLoginName;
	}

	public String getUserLoginPassword() {
		return userLoginPassword;
	}

	public void setUserLoginPassword(String userLoginPassword) {
		this.userLoginPassword = userLoginPassword;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserRealName() {
		return userRealName;
	}

	public void setUserRealName(String userRealName) {
		this.userRealName = userRealName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getBmsLocationId() {
		return bmsLocationId;
	}

	public void setBmsLocationId(String bmsLocationId) {
		this.bmsLocationId = bmsLocationId;
	}
}
