package com.garrito.mobile.android.common;

/**
 * 
 * <登录方式列表>
 * 
 */
public interface LoginMode
{

    /**
     * 普通登录方式
     */
    String DEFAULT = "0";

    /**
     * SIM卡登录方式
     */
    String SIM = "1";

    /**
     * 绑定设备登录方式
     */
    String DEVICE = "2";

}
