package com.garrito.mobile.android.common;

/**
 * 自动更新方式列表
 * 
 */
public interface AutoUpdateMode
{

    /** 强制更新 */
    String FORCE_UPDATE = "Y";
    /** 非强制更新 */
    String NON_FORCE_UPDATE = "N";

    /** 覆盖更新 */
    String UPDATE_TYPE_ALL = "all";
    /** 补充更新 */
    String UPDATE_TYPE_DIFF = "add";

}
