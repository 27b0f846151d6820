/*
 * Serializable record of one application that links a job, the applying user and a company, with a
 * state string and a creation timestamp. Plain getters and setters, no logic.
 */
package com.example.zdxy.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class Apply implements Serializable {
	public  long getCompanId() {
		return companId;
	}

	public  void setCompanId(long companId) {
		this.companId = companId;
	}

	private static final long serialVersionUID = 1L;

	/**
	 * The application, job and user ids are int, while the company id is long.
	 */
	private int apply_id;
	
	private int job_id;
	
	private int apply_userId;
	
	private long companId;

	/**
	 * A new Apply starts in state "1" until setApply_state replaces it.
	 */
	private String apply_state = "1";
	
	private Timestamp create_time;

	
	
	
	public Apply() {
		super();
	}

	public int getApply_id() {
		return apply_id;
	}

	public void setApply_id(int apply_id) {
		this.apply_id = apply_id;
	}

	public int getJob_id() {
		return job_id;
	}

	public void setJob_id(int job_id) {
		this.job_id = job_id;
	}

	public int getApply_userId() {
		return apply_userId;
	}

	public void setApply_userId(int apply_userId) {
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
	 * Static accessor that returns the fixed serialization id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
