/*
 * Pairs a job id with a user id. Both are 0 until set, and the pair is serializable.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

/**
 * 浏览足迹: a job a user opened.
 */
public class User_history implements Serializable {

	private static final long serialVersionUID = 1L;

	private long job_id;
	private long user_id;

	public long getJob_id() {
		return job_id;
	}

	public void setJob_id(long job_id) {
		this.job_id = job_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
