/*
 * Groups the string codes the app compares for job-seeker type, gender, yes/no, part-time job
 * approval, hire progress, sign-up handling, staff type, pay period and message type, plus share
 * texts and a JSON key.
 */
package com.example.common.util;

public class ConstantUtil {
	/**求职方式:1、企业；2、个人*/
	public static final String APP_COMPANY = "1";
	/**
	 * Codes are Strings, so compare them with equals. The same digit means different things in
	 * different groups: "1" is company here, male below and yes further down.
	 */
	public static final String APP_PERSON = "2";
	
	/**性别:1、男； 0、女*/
	public static final String APP_GENDER_MEN = "1";
	public static final String APP_GENDER_WOMEN = "0";
	
	/**是/否:1、是；0、否*/
	public static final String APP_YES = "1";
	public static final String APP_NO = "0";
	
	/**兼职审核状态:
	1 成功
	2 审核中
	3 报名
	0 失败*/
	public static final String DB_PARTTIMEJOB_APPROVAL_STATE_SUCC = "1";
	public static final String DB_PARTTIMEJOB_APPROVAL_STATE_SHZ = "2";
	public static final String DB_PARTTIMEJOB_APPROVAL_STATE_BM = "3";
	public static final String DB_PARTTIMEJOB_APPROVAL_STATE_FAIL = "0";
	

	
	/**录用状态:
	 * 0-淘汰 （录用状态）
	 * 1 待录取
	 * 2 待供职
	 * 3 待评价
	 * 4 完成
	 * 5 评价供方
	 * 6  评价企业
	 **/
	public static final String DB_APPLY_STATE_FAIL = "0";
	public static final String DB_APPLY_STATE_DLQ = "1";
	public static final String DB_APPLY_STATE_DGZ = "2";
	public static final String DB_APPLY_STATE_DPJ = "3";
	public static final String DB_APPLY_STATE_SUCCESS = "4";
	public static final String DB_APPLY_STATE_PJ_OVER_PS = "5";
	public static final String DB_APPLY_STATE_PJ_OVER_CM = "6";
	
	
	
	/**报名处理:2、接受；1、取消*/

	public static final String APP_ACCEPT = "2";
	/**
	 * Accept is "2" and cancel is "1", which is the reverse of the yes/no group, so these two
	 * values must not be mixed with that group.
	 */
	public static final String APP_CANCEL = "1";
	
	
	
	/**兼职招聘人员类型*/
	public static final String DB_PARTTIMEJOB_STAFF_TYPE_HSJ = "1";
	public static final String DB_PARTTIMEJOB_STAFF_TYPE_SX = "2";
	public static final String DB_PARTTIMEJOB_STAFF_TYPE_YJS = "3";	
	public static final String DB_PARTTIMEJOB_STAFF_TYPE_JZ = "4";
	
	
	
	/**薪酬计算方式
	 * 时间段：1、小时；2、天；3、月；*/
	public static final String HOURS = "1";
	public static final String DAY = "2";
	public static final String MONTH = "3";
	
	/**消息类型*/
	public static final String _MSG = "1";
	public static final String COM_MSG = "2";

	/**兼职列表json数组键值 */
	public static final String JSON_PART_LIST = "partList";
	
	/**分享内容,分享标题 */
	public static final String SHARE_CONTENT_STRING = "职达校园专注校园兼职市场，旨在利用移动互联网平台，通过规范兼职市场，解决临时用工需求，让大学生没有难找的工作，让企业没有难招的人才！";
	/**
	 * BaseActivity.showShare writes the same title, text and comment as its own literals, so
	 * editing these constants does not change what it shares.
	 */
	public static final String SHARE_TITLE = "职达校园";
	/**分享评论*/
	public static final String SHARE_COMMENT = "工作兼职神器";


}
