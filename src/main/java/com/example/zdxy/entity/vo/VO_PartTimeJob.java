/*
 * Carries the full description of a posted job: content and type, pay, area, dates and working
 * times, contact data, company fields, and the counts of places and applications. It is a
 * serializable bean with no behaviour besides getters, setters and a toString. Only settlement has
 * a starting value; every other reference field starts as null and every numeric field as 0. Under
 * Gson's default mapping, each field name is also the JSON key it is read from, so a rename must
 * match the server's keys.
 */
package com.example.zdxy.entity.vo;

import java.io.Serializable;
import java.sql.Timestamp;

public class VO_PartTimeJob implements Serializable{
	/**
	 * Fixed serialization id; changing it breaks reading instances serialized earlier. Gson skips
	 * it because it is static.
	 */
	private static final long serialVersionUID = 1L;
	private String job_title;
	private String job_content;
	private String job_type;
	private String secondary_job_type;
	/**
	 * Only salary is an int. recruit_numbers, apply_numbers, royalty and the dates are strings, so
	 * comparing or summing them needs parsing first.
	 */
	private int salary;
	private String work_area;
	private String recruit_numbers;
	/**
	 * gender_need, contact_name and contact_phone are free strings; nothing here checks their
	 * format.
	 */
	private String gender_need;
	private String contact_name;
	private String contact_phone;
	private String day_report; //日薪
	private String staff_type;  //岗位正职性质  正职  兼职

	/**
	 * Primitive ids, so an unset job or company id is 0, not null; code that looks for a missing
	 * id has to test for 0.
	 */
	private long job_id;
	private long job_companyId;
	/**
	 * Kept as a string, so callers compare text rather than a boolean.
	 */
	private String active;
	
	private String organization_names;
	private String company_address;
	private String fat_salary;  // 预计离职之后到账的薪资的时间
	private String royalty;     // 分成
	
	private String welfare;     // 福利
	
	/**
	 * The only field with a default value. A freshly constructed object starts with "2" rather
	 * than null, and setSettlement can overwrite it with any value, null included.
	 */
	private String settlement = "2";  // 薪资结算方式
	private String work_date;
	private String work_date_end;
	/**
	 * work_area1 is a separate field from work_area; setting one leaves the other unchanged.
	 */
	private String work_area1;
	private String apply_numbers;
	
	/**
	 * work_start and work_end are stored as plain strings, apart from work_date and work_date_end;
	 * no code here checks that start comes before end.
	 */
	private String work_start;
	private String work_end;
	
	/**
	 * The getter returns the stored Timestamp object itself, so changing it through setTime also
	 * changes this bean.
	 */
	private Timestamp create_time;
	
	public String getJob_title() {
		return job_title;
	}
	public void setJob_title(String job_title) {
		this.job_title = job_title;
	}
	public String getJob_content() {
		return job_content;
	}
	public void setJob_content(String job_content) {
		this.job_content = job_content;
	}
	public String getJob_type() {
		return job_type;
	}
	public void setJob_type(String job_type) {
		this.job_type = job_type;
	}
	public String getSecondary_job_type() {
		return secondary_job_type;
	}
	public void setSecondary_job_type(String secondary_job_type) {
		this.secondary_job_type = secondary_job_type;
	}
	public int getSalary() {
		return salary;
	}
	public void setSalary(int salary) {
		this.salary = salary;
	}
	public String getWork_area() {
		return work_area;
	}
	public void setWork_area(String work_area) {
		this.work_area = work_area;
	}
	public String getRecruit_numbers() {
		return recruit_numbers;
	}
	public void setRecruit_numbers(String recruit_numbers) {
		this.recruit_numbers = recruit_numbers;
	}
	public String getGender_need() {
		return gender_need;
	}
	public void setGender_need(String gender_need) {
		this.gender_need = gender_need;
	}
	public String getContact_name() {
		return contact_name;
	}
	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}
	public String getContact_phone() {
		return contact_phone;
	}
	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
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
	public long getJob_id() {
		return job_id;
	}
	public void setJob_id(long job_id) {
		this.job_id = job_id;
	}
	public long getJob_companyId() {
		return job_companyId;
	}
	public void setJob_companyId(long job_companyId) {
		this.job_companyId = job_companyId;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public String getFat_salary() {
		return fat_salary;
	}
	public void setFat_salary(String fat_salary) {
		this.fat_salary = fat_salary;
	}
	public String getRoyalty() {
		return royalty;
	}
	public void setRoyalty(String royalty) {
		this.royalty = royalty;
	}
	public String getWelfare() {
		return welfare;
	}
	public void setWelfare(String welfare) {
		this.welfare = welfare;
	}
	
	public String getSettlement() {
		return settlement;
	}
	public void setSettlement(String settlement) {
		this.settlement = settlement;
	}
	public String getWork_date() {
		return work_date;
	}
	public void setWork_date(String work_date) {
		this.work_date = work_date;
	}
	
	public String getWork_date_end() {
		return work_date_end;
	}
	public void setWork_date_end(String work_date_end) {
		this.work_date_end = work_date_end;
	}
	public String getWork_area1() {
		return work_area1;
	}
	public void setWork_area1(String work_area1) {
		this.work_area1 = work_area1;
	}
	public String getApply_numbers() {
		return apply_numbers;
	}
	public void setApply_numbers(String apply_numbers) {
		this.apply_numbers = apply_numbers;
	}
	public String getWork_start() {
		return work_start;
	}
	public void setWork_start(String work_start) {
		this.work_start = work_start;
	}
	public String getWork_end() {
		return work_end;
	}
	public void setWork_end(String work_end) {
		this.work_end = work_end;
	}
	public Timestamp getCreate_time() {
		return create_time;
	}
	public void setCreate_time(Timestamp create_time) {
		this.create_time = create_time;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getOrganization_names() {
		return organization_names;
	}
	public void setOrganization_names(String organization_names) {
		this.organization_names = organization_names;
	}
	public String getCompany_address() {
		return company_address;
	}
	public void setCompany_address(String company_address) {
		this.company_address = company_address;
	}
	
	@Override
	public String toString() {
		// Prints the fields mostly alphabetically, with settlement and company_address moved near
		// the front; work_date_end is not part of the text.
		return "VO_PartTimeJob [active=" + active + ", apply_numbers="
				+ apply_numbers + ", settlement=" + settlement + ", company_address=" + company_address+
				", contact_name=" + contact_name
				+ ", contact_phone=" + contact_phone + ", create_time="
				+ create_time + ", day_report=" + day_report + ", fat_salary="
				+ fat_salary + ", gender_need=" + gender_need
				+ ", job_companyId=" + job_companyId + ", job_content="
				+ job_content + ", job_id=" + job_id + ", job_title="
				+ job_title + ", job_type=" + job_type
				+ ", organization_names=" + organization_names
				+ ", recruit_numbers=" + recruit_numbers + ", royalty="
				+ royalty + ", salary=" + salary + ", secondary_job_type="
				+ secondary_job_type + ", staff_type=" + staff_type
				+ ", welfare=" + welfare + ", work_area=" + work_area
				+ ", work_area1=" + work_area1 + ", work_date=" + work_date
				+ ", work_end=" + work_end + ", work_start=" + work_start + "]";
	}
	
	
}
