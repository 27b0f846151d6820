/*
 * Serializable feedback entry that carries a user id, a phone number, the message text and a
 * contact way, with plain accessors. toString prints the three strings but not user_id.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

/**
 * 意见反馈实体
 *
 */
public class Feedback implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Kept as long; a new object holds 0 until it is set.
	 */
	private long user_id;

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
	/**
	 * 手机号
	 */
	private String telNo;
	
	/**
	 * 反馈信息
	 */
	private String information;
	
	/**
	 * 联系方式
	 */
	private String contact_way;

	
	public String getTelNo() {
		return telNo;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public String getInformation() {
		return information;
	}

	public void setInformation(String information) {
		this.information = information;
	}

	public String getContact_way() {
		return contact_way;
	}

	public void setContact_way(String contact_way) {
		this.contact_way = contact_way;
	}

	@Override
	public String toString() {
		return "Feedback [telNo=" + telNo + ", information=" + information
				+ ", contact_way=" + contact_way + "]";
	}

	
}
