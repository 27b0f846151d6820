/*
 * A serializable holder of an account's id, phone number, password and registration SMS code, with
 * plain getters and setters that check nothing.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

/**
 * 用户: the account a phone number logs in with.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 0 until it is set, as long fields default to 0.
	 */
	private long userId;
	/**
	 * 手机号, the account name
	 */
	private String telNo;
	private String password;
	/**
	 * 短信验证码, sent with a registration
	 */
	private String checknum;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getChecknum() {
		return checknum;
	}

	public void setChecknum(String checknum) {
		this.checknum = checknum;
	}
}
