/*
 * Serializable record of a company's profile: an int id plus strings for name, logo, organization,
 * industry, address, synopsis, licence, ID number, officer, contact person, honours, phone,
 * landline, add time, position and check result. Each field has a plain getter and setter. Unlike
 * Authentication, time is a String and check_result has no default, so a fresh object returns null
 * for it.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

/**
 * 单位数据源
 *
 */
public class CompanyData implements Serializable {
	
    private static final long serialVersionUID = 1L;
	
	/**
	 * An int, so an id beyond Integer.MAX_VALUE cannot be held here, though Authentication stores
	 * its company id as long.
	 */
	private int companyId;
	
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}
	
	/**
	 * 单位名称
	 */
	private String companyName;
	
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
	 * 荣誉
	 */
	private String graceful;
	
	/**
	 * 联系电话
	 */
	private String phone;
	
	/**
	 * 座机
	 */
	private String telephone;
	
	/**
	 * 添加时间
	 */
	private String time;
	
	/**
	 * 职务
	 */
	private String position;
	
	/**
	 * 认证结果
	 */
	private String check_result;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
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
	 * The lower-case parameter keeps the bare name IDcard pointing at the field.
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

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	/**
	 * Returned as stored text, with no parsing or format check on set.
	 */
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Static accessor for the fixed serialization id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
	
}
