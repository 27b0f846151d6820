/*
 * Holds one application record together with the details of the job it belongs to. It is a plain
 * serializable bean with no logic beyond getters, setters and toString. The fragments in this
 * document receive lists of it from a Gson-parsed server reply through Common.getVoApplyList() and
 * pass them to ApplyAdapter for display. Under Gson's default mapping, each field name is also the
 * JSON key it is filled from, so renaming a field changes what the server must send.
 */
package com.example.zdxy.entity.vo;

import java.io.Serializable;
import java.sql.Timestamp;

public class VO_Apply implements Serializable {
	/**
	 * Fixed at 1L so Java serialization still accepts copies serialized earlier; changing it makes
	 * those copies fail with InvalidClassException. Gson skips it because it is static.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The ids are primitive longs, so an id missing from the reply reads as 0 rather than null.
	 */
	private long apply_id;
	private long job_id;
	private long apply_userId;
	/**
	 * Kept as text; ApplyDGZFragment filters its server query with apply_state=2, sent as a
	 * string.
	 */
	private String apply_state;
	private Timestamp create_time;
	private String secondary_job_type;
	private String job_title;
	private String job_content;
	private String organization_names;
	private String work_area;
	private String work_date;
	private String work_date_end;
	/**
	 * salary is the only int among the job fields. Counts such as recruit_numbers and
	 * apply_numbers are strings and must be parsed before any arithmetic.
	 */
	private int salary;
	private String recruit_numbers;
	private String apply_numbers;
	private String has_remind;
	private String day_report;// 日薪
	
	private String fat_salary;  // 预计离职之后到账的薪资的时间
	
	public String getSecondary_job_type() {
		return secondary_job_type;
	}
	public void setSecondary_job_type(String secondary_job_type) {
		this.secondary_job_type = secondary_job_type;
	}
	public long getApply_id() {
		return apply_id;
	}
	public void setApply_id(long apply_id) {
		this.apply_id = apply_id;
	}
	public long getJob_id() {
		return job_id;
	}
	public void setJob_id(long job_id) {
		this.job_id = job_id;
	}
	public long getApply_userId() {
		return apply_userId;
	}
	public void setApply_userId(long apply_userId) {
		this.apply_userId = apply_userId;
	}
	public String getApply_state() {
		return apply_state;
	}
	public void setApply_state(String apply_state) {
		this.apply_state = apply_state;
	}
	public Timestamp getCreate_time() {
		return create_time;
	}
	public void setCreate_time(Timestamp create_time) {
		this.create_time = create_time;
	}
	/**
	 * Static accessor for the serialization constant, not an instance property of a row.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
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
	public String getOrganization_names() {
		return organization_names;
	}
	public void setOrganization_names(String organization_names) {
		this.organization_names = organization_names;
	}
	public String getWork_area() {
		return work_area;
	}
	public void setWork_area(String work_area) {
		this.work_area = work_area;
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
	public int getSalary() {
		return salary;
	}
	public void setSalary(int salary) {
		this.salary = salary;
	}
	public String getRecruit_numbers() {
		return recruit_numbers;
	}
	public void setRecruit_numbers(String recruit_numbers) {
		this.recruit_numbers = recruit_numbers;
	}
	public String getApply_numbers() {
		return apply_numbers;
	}
	public void setApply_numbers(String apply_numbers) {
		this.apply_numbers = apply_numbers;
	}
	public String getHas_remind() {
		return has_remind;
	}
	public void setHas_remind(String has_remind) {
		this.has_remind = has_remind;
	}
	public String getDay_report() {
		return day_report;
	}
	public void setDay_report(String day_report) {
		this.day_report = day_report;
	}
	public String getFat_salary() {
		return fat_salary;
	}
	public void setFat_salary(String fat_salary) {
		this.fat_salary = fat_salary;
	}
	
	/**
	 * Lists the fields mostly in alphabetical order, with fat_salary at the end;
	 * secondary_job_type is not part of the text, so log output does not show it.
	 */
	@Override
	public String toString() {
		return "VO_Apply [apply_id=" + apply_id + ", apply_numbers="
				+ apply_numbers + ", apply_state=" + apply_state
				+ ", apply_userId=" + apply_userId + ", create_time="
				+ create_time + ", day_report=" + day_report + ", has_remind="
				+ has_remind + ", job_content=" + job_content + ", job_id="
				+ job_id + ", job_title=" + job_title + ", organization_names="
				+ organization_names + ", recruit_numbers=" + recruit_numbers
				+ ", salary=" + salary + ", work_area=" + work_area
				+ ", work_date=" + work_date + ", work_date_end="
				+ work_date_end + ", fat_salary=" + fat_salary + "]";
	}

	
	
}
