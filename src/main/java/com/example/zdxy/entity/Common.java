/*
 * Serializable wrapper for list results. It holds ten typed lists: part-time jobs, applications,
 * two forms of resumes, evaluations, apply results, reminders, company data, messages and
 * activities. Each list starts as an empty ArrayList, so a fresh object returns empty lists rather
 * than null. Any setter can replace a list with another list, or with null. Getters return the
 * held list itself, so changes made through a getter show in this object.
 */
package com.example.zdxy.entity;

import com.example.zdxy.entity.vo.VO_Apply;
import com.example.zdxy.entity.vo.VO_PartTimeJob;
import com.example.zdxy.entity.vo.VO_Resume;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 返回对象列表复合实体类
 */
public class Common implements Serializable{
	/**
	 * Serializing this object also writes every element of each list, so the element types must be
	 * Serializable too, or writing fails with NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 兼职列表
	 */
	private List<VO_PartTimeJob> voPartTimeJobList = new ArrayList<VO_PartTimeJob>();
	/**
	 * 投递列表
	 */
	private List<VO_Apply> voApplyList = new ArrayList<VO_Apply>();
	/**
	 * 简历列表
	 */
	private List<VO_Resume> voResumeList = new ArrayList<VO_Resume>();
	/**
	 * 评价列表
	 */
	private List<Evalute> evaluteList =  new ArrayList<Evalute>();
	/**
	 * 招聘结果消息列表
	 */
	private List<ApplyResult> applyResultList =  new ArrayList<ApplyResult>();
	/**
	 * 提醒列表
	 */
	private List<Remind> remindList =  new ArrayList<Remind>();
	/**
	 * 简历数据列表
	 */
	private List<Resume> resumeList  = new ArrayList<Resume>();
	
	/**
	 * 单位数据列表
	 */
	private List<Authentication> authList  = new ArrayList<Authentication>();
	
	/**
	 * 招多兼消息列表
	 */
	private List<ZDMessage> zdmsgList  = new ArrayList<ZDMessage>();
	/**
	 * 活动列表
	 */
	private List<ZDActive> activeList  = new ArrayList<ZDActive>();
	
	/**
	 * Returns the stored list, not a copy.
	 */
	public List<ZDActive> getActiveList() {
		return activeList;
	}
	/**
	 * Replaces the list reference, so the caller's list is held directly.
	 */
	public void setActiveList(List<ZDActive> activeList) {
		this.activeList = activeList;
	}
	public List<VO_PartTimeJob> getVoPartTimeJobList() {
		return voPartTimeJobList;
	}
	public void setVoPartTimeJobList(List<VO_PartTimeJob> voPartTimeJobList) {
		this.voPartTimeJobList = voPartTimeJobList;
	}
	public List<VO_Apply> getVoApplyList() {
		return voApplyList;
	}
	public void setVoApplyList(List<VO_Apply> voApplyList) {
		this.voApplyList = voApplyList;
	}
	public List<Evalute> getEvaluteList() {
		return evaluteList;
	}
	public void setEvaluteList(List<Evalute> evaluteList) {
		this.evaluteList = evaluteList;
	}
	public List<ApplyResult> getApplyResultList() {
		return applyResultList;
	}
	public void setApplyResultList(List<ApplyResult> applyResultList) {
		this.applyResultList = applyResultList;
	}
	public List<Resume> getResumeList() {
		return resumeList;
	}
	public void setResumeList(List<Resume> resumeList) {
		this.resumeList = resumeList;
	}
	
	public List<Authentication> getAuthList() {
		return authList;
	}
	public void setAuthList(List<Authentication> authList) {
		this.authList = authList;
	}
	
	public List<ZDMessage> getZdmsgList() {
		return zdmsgList;
	}
	public void setZdmsgList(List<ZDMessage> zdmsgList) {
		this.zdmsgList = zdmsgList;
	}
	/**
	 * Static accessor for the fixed serialization id, not tied to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public List<Remind> getRemindList() {
		return remindList;
	}
	public void setRemindList(List<Remind> remindList) {
		this.remindList = remindList;
	}
	public List<VO_Resume> getVoResumeList() {
		return voResumeList;
	}
	public void setVoResumeList(List<VO_Resume> voResumeList) {
		this.voResumeList = voResumeList;
	}
}
