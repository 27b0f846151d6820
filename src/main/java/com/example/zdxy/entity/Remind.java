/*
 * Serializable record of one notification tied to an application id. It holds the message text,
 * its time, the recipient's phone or account, and a flag telling company from person, each exposed
 * by a plain getter and setter.
 */
package com.example.zdxy.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class Remind implements Serializable{
	/**
	 * 提醒表
	 * 示例：
	 * 您已成功申请某某公司的某个职位！
	 * 应聘结果：面试邀请
	 * 您收到某某公司的面试邀请，点击详细内容
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive long, so an unset application id reads 0, never null.
	 */
	private long apply_id;  // 申请id
	private String remind;  // 提醒内容
	private Timestamp time;  // 插入时间
	private String telNo;  // 个人或者企业的手机号或者账号
	/**
	 * Held as a String, so the two owners are told apart by comparing "0" and "1" as text; other
	 * values are not rejected.
	 */
	private String flag;  // 0代表是企业的，1代表个人的
	
	public String getTelNo() {
		return telNo;
	}
	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
	public String getRemind() {
		return remind;
	}
	public void setRemind(String remind) {
		this.remind = remind;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
	public long getApply_id() {
		return apply_id;
	}
	public void setApply_id(long apply_id) {
		this.apply_id = apply_id;
	}
	public Timestamp getTime() {
		return time;
	}
	public void setTime(Timestamp time) {
		this.time = time;
	}
	
}
