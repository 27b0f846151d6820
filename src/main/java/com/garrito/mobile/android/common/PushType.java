package com.garrito.mobile.android.common;

import java.io.Serializable;

/**
 * 
 * <推送方式的描述类>
 * 
 */
public class PushType implements Serializable
{

    /** 序列号 */
    private static final long serialVersionUID = 1L;

    /** 按别名推送 */
    public static final String ALIAS = "ALIAS";

    /** 按分组推送 */
    public static final String TAG = "TAG";

}
