/*
 * Holds fixed app settings: a 60-second HTTP timeout, the encoding of response text, and the
 * database file path and version.
 */
package com.example.common.util;

public class AppConstant {
	/**
	 * HTTP 连接超时时间 (单位:秒)
	 */
	public static final int TIME_OUT = 60;
	/**
	 * HTTP 接口返回字符串字符编码
	 */
	public static final String SERVICE_ENCODING = "utf-8";
	/**
	 *数据库文件存放路径
	 */
	public static final String DATABASE_FILE_PATH = "/mnt/sdcard/";
	/**
	 * 数据库版本
	 */
	public static final int DATABASE_DEFAULT_VERSION = 1;
	public static final String DATABASE_FILE_VERSION = "1";
	
			
}
