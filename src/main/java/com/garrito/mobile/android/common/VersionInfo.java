/*
 * Holds the version details the client sends to the server: OS type, app version, OS version,
 * phone id, app name, patch-update flag and platform. It is Serializable so it can be passed
 * whole, and its accessors do no checking.
 */
package com.garrito.mobile.android.common;

import java.io.Serializable;

/**
 * 用来保存和服务端交互时，客户端提交的版本信息
 * 
 */
public class VersionInfo implements Serializable {
	/**
	 * Fixed at 1, so serialized forms are matched by field shape only.
	 */
	private static final long serialVersionUID = 1L;

	private String mobileOSType;
	/**
	 * Stored as a float, so "1.10" and "1.1" both become 1.1 and cannot be told apart.
	 */
	private float appVersion;
	private float osVersion;
	private int phoneId;
	private String appName;
	/**
	 * A string flag rather than a boolean. No allowed values are defined here.
	 */
	private String isPatchUpdate;
	private String physicalPlat;

	public String getMobileOSType() {
		return mobileOSType;
	}

	public void setMobileOSType(String mobileOSType) {
		this.mobileOSType = mobileOSType;
	}

	public float getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(float appVersion) {
		this.appVersion = appVersion;
	}

	public float getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(float osVersion) {
		this.osVersion = osVersion;
	}

	public int getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(int phoneId) {
		this.phoneId = phoneId;
	}

	/**
	 * Static accessor that always returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getIsPatchUpdate() {
		return isPatchUpdate;
	}

	public void setIsPatchUpdate(String isPatchUpdate) {
		this.isPatchUpdate = isPatchUpdate;
	}

	public String getPhysicalPlat() {
		return physicalPlat;
	}

	public void setPhysicalPlat(String physicalPlat) {
		this.physicalPlat = physicalPlat;
	}

}
