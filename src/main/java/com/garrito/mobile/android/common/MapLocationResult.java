package com.garrito.mobile.android.common;

import java.io.Serializable;

/**
 * 
 * <地图类应用获得的位置信息>
 * 
 */
public class MapLocationResult implements Serializable
{

    /** 序列号 */
    private static final long serialVersionUID = 1L;

}
