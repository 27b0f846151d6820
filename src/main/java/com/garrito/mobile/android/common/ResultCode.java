/*
 * String result codes for submitted data: "0" success, "1" failure.
 */
package com.garrito.mobile.android.common;

public class ResultCode
{
    /** 表示数据提交返回成功 */
    public static final String SUCCESS = "0";

    /** 表示数据提交返回失败 */
    public static final String FAIL = "1";
}
