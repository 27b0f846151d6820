/*
 * Holds the values sent back for a version check: server API version, top version, description,
 * phone id and a force-update flag. Its getters and setters add no logic.
 */
package com.garrito.mobile.android.common;

import java.io.Serializable;

public class VersionResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int serverAPIVersion;
	/**
	 * Kept as text, while VersionInfo.appVersion is a float, so comparing the two needs a
	 * conversion.
	 */
	private String topVersion;
	private String versionDescription;
	private int phoneId;
	/**
	 * A string flag, not a boolean. The accepted values are not defined in this class.
	 */
	private String forceUpdate;

	public int getServerAPIVersion() {
		return serverAPIVersion;
	}

	public void setServerAPIVersion(int serverAPIVersion) {
		this.serverAPIVersion = serverAPIVersion;
	}

	public String getTopVersion() {
		return topVersion;
	}

	public void setTopVersion(String topVersion) {
		this.topVersion = topVersion;
	}

	public String getVersionDescription() {
		return versionDescription;
	}

	public void setVersionDescription(String versionDescription) {
		this.versionDescription = versionDescription;
	}

	public int getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(int phoneId) {
		this.phoneId = phoneId;
	}

	public String getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(String forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

}
