/*
 * Plain, non-serializable holder for a password change request: a phone number, a company name,
 * and the old and new passwords, each set and read as given.
 */
package com.example.zdxy.entity;

public class PasswordMan {
	private String telNo;
	private String oldPassword;
	public String getTelNo() {
		return telNo;
	}
	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}
	/**
	 * These fields are declared between accessors; declaration order has no effect on behavior.
	 */
	private String newPassword;
	private String companyName;
	public String getNewPassword() {
		return newPassword;
	}
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getOldPassword() {
		return oldPassword;
	}
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	
	
	
}
