/*
 * Serializable bean for one person's resume. It links a resume id to the owning user id and
 * carries contact details, education, expected job and pay, category codes, a shield state and
 * timestamps. Every field has a plain getter and setter that stores the argument unchanged, so any
 * formatting or code checks happen outside this class. The two ids are primitive longs that read 0
 * until set; all other fields start null. toString prints a one-line summary for logs.
 */
package com.example.zdxy.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class Resume implements Serializable {
    /**
     * 简历表(个人信息表）
     */
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive long ids cannot be null, so 0 is the value an unassigned resume or user link
	 * carries.
	 */
	private long resumeId;  // id 
	private long user_id; // 用户id，也就是user_info的id;
	private String telNo;  // 手机号
	private String name;  // 姓名
	private String gender;  // 性别
	private String birthday;  // 生日
	private String university;  // 大学
	private String telephone;  // 电话
	private String e_mail;  // 邮箱
	private String area;  // 地点
	private String expect_job;  // 期望工作
	private String expect_sal;  // 期望薪资
	private String self_introduction;  // 个人介绍
	private String job_type;  // 期望行业类别
	private String secondary_job_type;  // 二级行业
	/**
	 * The Timestamp and the text in string_time are set independently. Writing one leaves the
	 * other unchanged, so code that shows string_time must fill it itself.
	 */
	private Timestamp time;  // 时间
	private String string_time;
	private String day_report;  // 日报
	private String staff_type;  // 人员类型：1：在校生；2：工薪阶层；3：待业；4：家庭主妇。。。
	/**
	 * 投递的状态
	 * （1）:没有屏蔽 (2):屏蔽了
	 */
	private String state;  
	
	public long getResumeId() {
		return resumeId;
	}
	public void setResumeId(long resumeId) {
		this.resumeId = resumeId;
	}
	public long getUser_id() {
		return user_id;
	}
	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
	
	public String getSecondary_job_type() {
		return secondary_job_type;
	}
	public void setSecondary_job_type(String secondary_job_type) {
		this.secondary_job_type = secondary_job_type;
	}
	
	
	
	/**
	 * state is a String, so the documented values are compared as the text "1" and "2"; any other
	 * string passes through unchecked.
	 */
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getJob_type() {
		return job_type;
	}
	public void setJob_type(String job_type) {
		this.job_type = job_type;
	}
	public String getTelNo() {
		return telNo;
	}
	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getUniversity() {
		return university;
	}
	public void setUniversity(String university) {
		this.university = university;
	}
	public String getTelephone() {
		return telephone;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public String getE_mail() {
		return e_mail;
	}
	public void setE_mail(String e_mail) {
		this.e_mail = e_mail;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getExpect_job() {
		return expect_job;
	}
	public void setExpect_job(String expect_job) {
		this.expect_job = expect_job;
	}
	public String getExpect_sal() {
		return expect_sal;
	}
	public void setExpect_sal(String expect_sal) {
		this.expect_sal = expect_sal;
	}
	public String getSelf_introduction() {
		return self_introduction;
	}
	public void setSelf_introduction(String self_introduction) {
		this.self_introduction = self_introduction;
	}
	
	public Timestamp getTime() {
		return time;
	}
	public void setTime(Timestamp time) {
		this.time = time;
	}
	public String getString_time() {
		return string_time;
	}
	public void setString_time(String string_time) {
		this.string_time = string_time;
	}
	public String getDay_report() {
		return day_report;
	}
	public void setDay_report(String day_report) {
		this.day_report = day_report;
	}
	public String getStaff_type() {
		return staff_type;
	}
	public void setStaff_type(String staff_type) {
		this.staff_type = staff_type;
	}
	/**
	 * Lists every field except resumeId and user_id, so two resumes that differ only in their ids
	 * print the same. The last five labels follow a comma with no space, for example ",state=2]".
	 */
	@Override
	public String toString() {
		return "Resume [telNo=" + telNo + ", name=" + name + ", gender=" + gender + ", birthday=" + birthday
				+ ", university=" + university + ", telephone=" + telephone + ", e_mail=" + e_mail + ", area=" + area
				+ ", expect_job=" + expect_job + ", expect_sal=" + expect_sal + ", self_introduction="
				+ self_introduction + ", time=" + time + ", string_time=" + string_time + ",day_report=" + day_report+""
						+ ",staff_type=" + staff_type + ",job_type=" + job_type + ",secondary_job_type=" + secondary_job_type
						+ ",state=" + state + "]";
	}
	
	

	
}
