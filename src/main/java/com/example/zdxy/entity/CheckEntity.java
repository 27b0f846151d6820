/*
 * Serializable record that pairs a phone number with a check code and a timestamp, through plain
 * getters and setters.
 */
package com.example.zdxy.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 *  添加验证码对象
 */
public class CheckEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 验证码对应的手机号
	 */
	private String telNo;
	
	public String getTelNo() {
		return telNo;
	}
	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
	public String getCheckNum() {
		return checkNum;
	}
	public void setCheckNum(String checkNum) {
		this.checkNum = checkNum;
	}
	public Timestamp getTime() {
		return time;
	}
	public void setTime(Timestamp time) {
		this.time = time;
	}
	/**
	 * The code is kept as a String, so leading zeros survive as typed.
	 */
	private String checkNum;
	/**
	 * 时间
	 */
	private Timestamp time;
	
}
