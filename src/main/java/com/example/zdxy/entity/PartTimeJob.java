/*
 * Serializable bean for one part-time job posting: an id, the owning company's id, text fields for
 * title, content, pay, area, contact and schedule, a numeric salary and a creation timestamp. Each
 * field has a plain getter and setter with no validation or conversion, so category, gender, staff
 * and settlement codes travel as strings exactly as given. A new instance starts with settlement
 * set to "2", salary at 0 and every other field null. toString renders all fields on one line for
 * logging.
 */
package com.example.zdxy.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * The serialVersionUID is fixed at 1L, so adding or removing fields does not block deserializing
 * an older stream; fields absent from the stream take their Java defaults.
 */
public class PartTimeJob implements Serializable {
    /**
     * 兼职表
     */
	private static final long serialVersionUID = 1L;
	/**
	 * These are Long wrappers rather than long, so both ids stay null until set, and null can be
	 * told apart from an id of 0.
	 */
	private Long job_id;  // 兼职id
    private Long job_companyId;  // 拥有这个兼职的企业Id
    private String job_title;  // 标题
    private String job_content;  // 内容
    /**
     * Stored as a String, so a category is matched by string equality: "1" and " 1" differ.
     * Nothing holds the value to the listed codes.
     */
    private String job_type;  // 类别：1.广告  2.导购 3.派单 4.促销 5.文秘 6.游戏 7.网店 8.服务员 9.话务员 10.销售 11.礼仪 12.保洁 13.翻译 14.其他 15文员 16家教
    private String secondary_job_type;  // 二级类别:1：网咖，2：蛋糕店，3：咖啡屋，4：点唱机，5：卡拉OK，6：茶馆，7：自助火锅，8：饭店
    /**
     * Primitive int, unlike royalty and fat_salary, so it reads 0 when never set and can never be
     * null.
     */
    private int salary;  // 基本工资(试用)
    /**
     * Kept as text, so a value such as "10" is never parsed or checked as a number; apply_numbers
     * works the same way.
     */
    private String recruit_numbers;  // 招聘人数
    private String royalty;  // 提成
    private String work_area;  // 工作区域
    private String gender_need;  // 性别需求:1:限女  2:限男  3:男女不限
    private String contact_name;  // 联系人姓名
    private String contact_phone;  // 联系人电话
    private String staff_type;  // 人员类型：1：在校生 ;2：工薪族 ;3：待业 ;4：家庭主妇 ;
    private String day_report;  // 日报
    private String fat_salary;  // 旺季日薪
    private String active;  // 企业活动
    private String welfare;  // 福利：食宿 宿舍 班车 加班费双倍 年终奖 奖金 血费
    /**
     * The default applies only at construction; a later setSettlement(null) replaces it with null,
     * and nothing restores "2".
     */
    private String settlement = "2";  // 结算：1.日结 2.周结 3.月结 4.时结 5.完工结
    private String work_date;  // 工作日期
    private String work_date_end;  // 工作结束日期
    private String work_start;  // 工作开始时间
    private String work_end;  // 工作结束时间
    private String work_area1;  // 工作区域(企业页面上填写的)
    private String apply_numbers;  // 申请人数(岗位要几人)
    /**
     * java.sql.Timestamp carries nanoseconds on top of its Date value, and it stays null until
     * setCreate_time assigns it.
     */
    private Timestamp create_time;  // 创建时间   

	public Long getJob_id() {
		return job_id;
	}
	public void setJob_id(Long job_id) {
		this.job_id = job_id;
	}
	public Long getJob_companyId() {
		return job_companyId;
	}
	public void setJob_companyId(Long job_companyId) {
		this.job_companyId = job_companyId;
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
	public String getFat_salary() {
		return fat_salary;
	}
	public void setFat_salary(String fat_salary) {
		this.fat_salary = fat_salary;
	}
	public String getActive() {
		return active;
	}
	public void setActive(String active) {
		this.active = active;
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
	/**
	 * The parameter name differs from the field, so the bare assignment writes the field without
	 * needing a this qualifier.
	 */
	public void setWork_date_end(String workDateEnd) {
		work_date_end = workDateEnd;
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
	/**
	 * Static accessor that returns the class constant 1L and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Builds one line listing all 26 fields in name order. Null references print as "null" and
	 * salary as its int, so an unset posting shows salary=0.
	 */
	@Override
	public String toString() {
		return "PartTimeJob [active=" + active + ", apply_numbers=" + apply_numbers + ", contact_name=" + contact_name
				+ ", contact_phone=" + contact_phone + ", create_time=" + create_time + ", day_report=" + day_report
				+ ", fat_salary=" + fat_salary + ", gender_need=" + gender_need + ", job_companyId=" + job_companyId
				+ ", job_content=" + job_content + ", job_id=" + job_id + ", job_title=" + job_title + ", job_type="
				+ job_type + ", recruit_numbers=" + recruit_numbers + ", royalty=" + royalty + ", salary=" + salary
				+ ", secondary_job_type=" + secondary_job_type + ", settlement=" + settlement + ", staff_type="
				+ staff_type + ", welfare=" + welfare + ", work_area=" + work_area + ", work_area1=" + work_area1
				+ ", work_date=" + work_date + ", work_date_end=" + work_date_end + ", work_end=" + work_end
				+ ", work_start=" + work_start + "]";
	}
	
	
}
