/*
 * Serializable record of one app version: an int id, a float version number, raw version bytes, a
 * description, a latest-version flag and a force value, each with a plain getter and setter.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

public class Version implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;    // id
	private float versionid; // 版本id
	private byte [] version; // 版本
	private String version_content; // 版本内容
	/**
	 * Both this flag and force are Strings, so "true" and "false" are compared as text, not parsed
	 * as booleans.
	 */
	private String version_flag; // true表示最新版本，false不是最新版本
	private String force;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public float getVersionid() {
		return versionid;
	}
	public void setVersionid(float versionid) {
		this.versionid = versionid;
	}
	
	/**
	 * Returns the stored byte array itself, so changes made through the result show up in this
	 * object.
	 */
	public byte[] getVersion() {
		return version;
	}
	public void setVersion(byte[] version) {
		this.version = version;
	}
	public String getVersion_content() {
		return version_content;
	}
	public void setVersion_content(String version_content) {
		this.version_content = version_content;
	}
	public String getVersion_flag() {
		return version_flag;
	}
	public void setVersion_flag(String version_flag) {
		this.version_flag = version_flag;
	}
	public String getForce() {
		return force;
	}
	public void setForce(String force) {
		this.force = force;
	}
	
	
}
