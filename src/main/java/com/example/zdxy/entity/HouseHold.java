/*
 * Serializable set of company identity and contact fields with only the default constructor and no
 * accessors. Since every field is private, only this class, serialization or reflection can read
 * or set it. check_result starts at "2".
 */
package com.example.zdxy.entity;

import java.io.Serializable;

/**
 * 户主
 *
 */
public class HouseHold implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 单位名称
	 */
	private String company_name;
	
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
	private String check_result = "2";
}
