/*
 * Serializable column-style bundle for an admin view. Each field is an array holding one attribute
 * across many resumes, so entry i of every array is meant to describe the same resume. Nothing
 * ties the arrays together: each setter replaces one array on its own and no length check runs. A
 * caller that sets names of length 3 and phones of length 2 therefore leaves index 2 without a
 * phone.
 */
package com.example.zdxy.entity;

import java.io.Serializable;
import java.util.Arrays;

public class ResumeList implements Serializable{
    /**
     * 管理员可用的简历表，每个字段以数组形式保存多条简历的数据
     */
	private static final long serialVersionUID = 1L;
	private String[] telNo;
	private String[] name;
	private String[] gender;
	private String[] birthday;
	private String[] university;
	private String[] telephone;
	private String[] e_mail;
	private String[] area;
	private String[] expect_job;
	private String[] expect_sal;
	private String[] self_introduction;
	private String[] string_time;
	/**
	 * Returns the same array object that was set, not a copy, so writing into it from outside also
	 * changes this bean's contents; every array getter here behaves this way.
	 */
	public String[] getTelNo() {
		return telNo;
	}
	public void setTelNo(String[] telNo) {
		this.telNo = telNo;
	}
	public String[] getName() {
		return name;
	}
	public void setName(String[] name) {
		this.name = name;
	}
	public String[] getGender() {
		return gender;
	}
	public void setGender(String[] gender) {
		this.gender = gender;
	}
	public String[] getBirthday() {
		return birthday;
	}
	public void setBirthday(String[] birthday) {
		this.birthday = birthday;
	}
	public String[] getUniversity() {
		return university;
	}
	public void setUniversity(String[] university) {
		this.university = university;
	}
	public String[] getTelephone() {
		return telephone;
	}
	public void setTelephone(String[] telephone) {
		this.telephone = telephone;
	}
	public String[] getE_mail() {
		return e_mail;
	}
	public void setE_mail(String[] e_mail) {
		this.e_mail = e_mail;
	}
	public String[] getArea() {
		return area;
	}
	public void setArea(String[] area) {
		this.area = area;
	}
	public String[] getExpect_job() {
		return expect_job;
	}
	public void setExpect_job(String[] expect_job) {
		this.expect_job = expect_job;
	}
	public String[] getExpect_sal() {
		return expect_sal;
	}
	public void setExpect_sal(String[] expect_sal) {
		this.expect_sal = expect_sal;
	}
	public String[] getSelf_introduction() {
		return self_introduction;
	}
	public void setSelf_introduction(String[] self_introduction) {
		this.self_introduction = self_introduction;
	}
	
	public String[] getString_time() {
		return string_time;
	}
	public void setString_time(String[] string_time) {
		this.string_time = string_time;
	}
	/**
	 * Arrays.toString renders each array as "[a, b]" and a null array as "null"; for name =
	 * {"A","B"} the output contains name=[A, B].
	 */
	@Override
	public String toString() {
		return "ResumeList [telNo=" + Arrays.toString(telNo) + ", name=" + Arrays.toString(name) + ", gender="
				+ Arrays.toString(gender) + ", birthday=" + Arrays.toString(birthday) + ", university="
				+ Arrays.toString(university) + ", telephone=" + Arrays.toString(telephone) + ", e_mail="
				+ Arrays.toString(e_mail) + ", area=" + Arrays.toString(area) + ", expect_job="
				+ Arrays.toString(expect_job) + ", expect_sal=" + Arrays.toString(expect_sal) + ", self_introduction="
				+ Arrays.toString(self_introduction) + ", string_time=" + Arrays.toString(string_time) + "]";
	}
	
	
	
}
