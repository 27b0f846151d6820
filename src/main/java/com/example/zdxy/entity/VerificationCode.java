/*
 * Serializable holder for a verification code plus its account and password, all in private fields
 * with no accessors declared.
 */
package com.example.zdxy.entity;

import java.io.Serializable;

public class VerificationCode implements Serializable {
	// 有关登陆和注册表单验证的验证码表单
	private static final long serialVersionUID = 1L;
	private String verificationCode;
	private String account;  // 手机号或邮箱
	private String password;  
	
	
}
