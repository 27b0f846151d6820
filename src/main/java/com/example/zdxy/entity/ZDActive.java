/*
 * A serializable record of an event's id, title, head count, address, notes, content and time,
 * each held exactly as given. persons and time are strings, so no number or date parsing happens
 * here.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

/**
 * 最新活动: an event the server announces.
 */
public class ZDActive implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	/**
	 * 人数
	 */
	private String persons;
	private String address;
	/**
	 * 其他说明
	 */
	private String other;
	private String content;
	/**
	 * ActivityAdapter shows this as it is, so its format is whatever the value was set to.
	 */
	private String time;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPersons() {
		return persons;
	}

	public void setPersons(String persons) {
		this.persons = persons;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
