/*
 * A serializable record of a message's id, title, content and time, each held as given with no
 * checks.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

/**
 * 消息: a message the server sent a user.
 */
public class ZDMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String title;
	private String content;
	/**
	 * Messageadapter shows this text unchanged.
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
