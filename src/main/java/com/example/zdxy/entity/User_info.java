/*
 * Serializable bean for one user's profile: a numeric id plus phone, avatar, name, gender, height,
 * birthday, identity number, QQ number, mail, school and city, all stored as text. Each field has
 * a plain getter and setter with no parsing, so height and birthday keep whatever string form the
 * caller supplies. userId is a primitive long that reads 0 until set.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

public class User_info implements Serializable {
    /**
     * 员工信息表(用户信息表)
     */
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive long, so a profile built without setUserId carries 0 rather than null.
	 */
	private long userId;  // id
	private String telNo;  // 手机号
	private String head_portrait;  //头像
	private String name_info;  // 姓名
	private String gender_info;  // 性别
	private String height_info;  // 身高
	private String birthday_info;  // 生日
	private String id_number;  // 身份证号
	private String qq;    // qq号
	private String mail_info;  // 邮箱
	private String school_name;  // 学校名字
	private String city;  // 城市
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	/**
	 * Static accessor for the constant 1L; it needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getHead_portrait() {
		return head_portrait;
	}
	public void setHead_portrait(String head_portrait) {
		this.head_portrait = head_portrait;
	}
	
	public String getTelNo() {
		return telNo;
	}
	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
	public String getName_info() {
		return name_info;
	}
	public void setName_info(String name_info) {
		this.name_info = name_info;
	}
	public String getGender_info() {
		return gender_info;
	}
	public void setGender_info(String gender_info) {
		this.gender_info = gender_info;
	}
	public String getHeight_info() {
		return height_info;
	}
	public void setHeight_info(String height_info) {
		this.height_info = height_info;
	}
	public String getBirthday_info() {
		return birthday_info;
	}
	public void setBirthday_info(String birthday_info) {
		this.birthday_info = birthday_info;
	}
	public String getId_number() {
		return id_number;
	}
	public void setId_number(String id_number) {
		this.id_number = id_number;
	}
	public String getQq() {
		return qq;
	}
	public void setQq(String qq) {
		this.qq = qq;
	}
	public String getMail_info() {
		return mail_info;
	}
	public void setMail_info(String mail_info) {
		this.mail_info = mail_info;
	}
	public String getSchool_name() {
		return school_name;
	}
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}	
	/**
	 * Prints every field except userId. The id_number label reads "ID_number", and head_portrait
	 * comes last with no space after its comma, so log searches must use those exact labels.
	 */
	@Override
	public String toString() {
		return "User_info [telNo=" + telNo + ", name_info=" + name_info + ", gender_info=" + gender_info
				+ ", height_info=" + height_info + ", birthday_info=" + birthday_info + ", ID_number=" + id_number
				+ ", qq=" + qq + ", mail_info=" + mail_info + ", school_name=" + school_name + ", city=" + city
				+ ",head_portrait=" + head_portrait + "]";
	}
	
}
