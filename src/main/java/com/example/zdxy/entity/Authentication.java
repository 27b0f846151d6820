/*
 * Serializable holder for a company's verification data. It carries a long company id and strings
 * for name, logo, organization, industry, address, synopsis, business licence, ID number, officer,
 * contact person, landline, position, honours and phone, plus a Timestamp. Every field has a plain
 * getter and setter with no checks. check_result starts at "3" for a new object until it is set.
 * toString lists the descriptive fields but leaves out companyId, graceful, phone and time.
 */
package com.example.zdxy.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 用于封装单位认证信息请求数据
 *
 */
public class Authentication implements Serializable {
	
	/**
	 * Held as long here, while CompanyData keeps its company id as int.
	 */
	private long companyId;
	
	public long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	/**
	 * 荣誉
	 */
	private String graceful;
	
	/**
	 * 联系方式
	 */
	private String phone;
	
	/**
	 * 时间
	 */
	private Timestamp time;
	
	/**
	 * 单位名称
	 */
	private String company_name;
	
	/**
	 * LOGO
	 */
	private String logo;
	
	/**
	 * 工作岗位-组织机构
	 */
	private String organization_names;
	
	/**
	 * 行业类别
	 */
	private String industry_type;
	
	/**
	 * 联系地址
	 */
	private String company_address;
	
	/**
	 * 单位简介
	 */
	private String company_synopsis;
	
	/**
	 * 营业执照
	 */
	private String business_license;
	
	/**
	 * 身份证号
	 */
	private String IDcard;
	
	/**
	 * 负责人
	 */
	private String duty_officer;
	
	/**
	 * 联系人
	 */
	private String contact_person;
	
	/**
	 * 座机
	 */
	private String telephone;
	
	/**
	 * 职务
	 */
	private String position;
	
	/**
	 * 验证结果
	 */
	private String check_result = "3";

	public String getGraceful() {
		return graceful;
	}

	public void setGraceful(String graceful) {
		this.graceful = graceful;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Timestamp getTime() {
		return time;
	}

	public void setTime(Timestamp time) {
		this.time = time;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getOrganization_names() {
		return organization_names;
	}

	public void setOrganization_names(String organization_names) {
		this.organization_names = organization_names;
	}

	public String getIndustry_type() {
		return industry_type;
	}

	public void setIndustry_type(String industry_type) {
		this.industry_type = industry_type;
	}

	public String getCompany_address() {
		return company_address;
	}

	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}

	public String getCompany_synopsis() {
		return company_synopsis;
	}

	public void setCompany_synopsis(String company_synopsis) {
		this.company_synopsis = company_synopsis;
	}

	public String getBusiness_license() {
		return business_license;
	}

	public void setBusiness_license(String business_license) {
		this.business_license = business_license;
	}

	public String getIDcard() {
		return IDcard;
	}

	/**
	 * The parameter is named iDcard, so the bare name IDcard on the left is the field and needs no
	 * "this.".
	 */
	public void setIDcard(String iDcard) {
		IDcard = iDcard;
	}

	public String getDuty_officer() {
		return duty_officer;
	}

	public void setDuty_officer(String duty_officer) {
		this.duty_officer = duty_officer;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCheck_result() {
		return check_result;
	}

	public void setCheck_result(String check_result) {
		this.check_result = check_result;
	}

	public String getContact_person() {
		return contact_person;
	}

	public void setContact_person(String contact_person) {
		this.contact_person = contact_person;
	}

	/**
	 * The output includes the ID number and licence values as they are, so any log that prints
	 * this object carries them.
	 */
	@Override
	public String toString() {
		return "Authentication [company_name=" + company_name + ", logo="
				+ logo + ", organization_names=" + organization_names
				+ ", industry_type=" + industry_type + ", company_address="
				+ company_address + ", company_synopsis=" + company_synopsis
				+ ", business_license=" + business_license + ", IDcard="
				+ IDcard + ", duty_officer=" + duty_officer
				+ ", contact_person=" + contact_person + ", telephone="
				+ telephone + ", position=" + position + ", check_result="
				+ check_result + "]";
	}

	/**
	 * Fixed at 1L. Java serialization compares this value when it reads an object back, so stored
	 * streams stay readable only while it matches.
	 */
	private static final long serialVersionUID = 1L;
}
