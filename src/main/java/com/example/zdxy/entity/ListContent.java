/*
 * Serializable list item that holds four display strings, a job title, an area, a publish time and
 * a wage text, all kept exactly as given.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

/**
 * 兼职列表项实体类
 */

public class ListContent implements Serializable  {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 工作名称
	 */
	private String title;
	

	/**
	 * 工作区域
	 */
	private String location_title;
	
	/**
	 * 发布时间
	 */
	private String publishtime;
	
	/**
	 * 工资信息
	 */
	private String wage_title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation_title() {
		return location_title;
	}

	public void setLocation_title(String location_title) {
		this.location_title = location_title;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}

	public String getWage_title() {
		return wage_title;
	}

	public void setWage_title(String wage_title) {
		this.wage_title = wage_title;
	}
	
	/**
	 * Sets the fields in the order title, location, publish time, wage; all four are Strings, so
	 * swapped arguments still compile and simply land in the wrong fields.
	 */
	public ListContent(String title, String location_title,
			String publishtime, String wage_title) {
		super();
		this.title = title;
		this.location_title = location_title;
		this.publishtime = publishtime;
		this.wage_title = wage_title;
	}

	/**
	 * Leaves all four fields null until the setters fill them.
	 */
	public ListContent() {
		super();
	}
	
}
