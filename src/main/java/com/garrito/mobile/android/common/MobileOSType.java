package com.garrito.mobile.android.common;

/**
 * 
 * <移动操作系统列表>
 * 
 */
public interface MobileOSType
{
    /** Android操作系统 */
    String ANDROID = "ANDROID";

    /** Symbian操作系统 */
    String SYMBIAN = "SYMBIAN";

    /** BlackBerry操作系统 */
    String BLACKBERRY = "BLACKBERRY";

    /** IPhone操作系统 */
    String IPHONE = "IPHONE";

    /** Windows Phone操作系统 */
    String WINDOWSPHONE = "WINDOWSPHONE";

}
