package com.garrito.mobile.android.common;

/**
 * Connection type names as strings. Comparison with equals is case-sensitive, so a value must
 * match exactly, including the lower-case x in "1xRTT". Classes implementing this interface can
 * use the constants without qualification.
 */
public interface NetWorkMode
{

    /** 未知网络连接 */
    String NETWORK_TYPE_UNKNOWN = "UNKNOWN";

    /** 无线局域网网络连接 */
    String NETWORK_TYPE_WIFI = "WIFI";

    /**
     * GPRS互联网连接。GPRS(General Packet Radio Services)（通用无线分组业务）是GSM移动电话用户可享受的一种gbps速率的无线数据业
     * 务。GPRS细分了多种编码方案, 通过构造一个新的逻辑信道: 分组数据信道PDCH( Packet Data Channel), 用于传送分组数据。
     */
    String NETWORK_TYPE_GPRS = "GPRS";

    /**
     * EDGE（Enhanced Data GSM Environment）增强型数据速度GSM环境，或者EGPRS（Enhanced
     * GPRS），是GPRS服务的升级版本，可被视为2.75G，以提高数据传输率。EDGE通过采用更高级的调制方案而附加在一个GSM/GPRS网
     * 络的特性。
     */
    String NETWORK_TYPE_EDGE = "EDGE";

    /** CDMA网络连接，包括1xRTT与EvDo，在China Telecom网络中叫做CDMA，在Sprint网络中称做EvDo */
    String NETWORK_TYPE_CDMA = "CDMA";

    /** EVDO网络连接，用于China Telecom网络中的3G服务 */
    String NETWORK_TYPE_EVDO_A = "EVDO_A";

    /** EVDO的0区公用无线服务优化网络连接，用于China Telecom网络中的3G服务 */
    String NETWORK_TYPE_EVDO_0 = "EVDO_0";

    /** EVDO的B区公用无线服务优化网络连接，用于China Telecom网络中的3G服务 */
    String NETWORK_TYPE_EVDO_B = "EVDO_B";

    /** 1xRTT与EvDo并发网络连接,用于China Telecom网络中的3G服务 */
    String NETWORK_TYPE_EHRPD = "EHRPD";

    /**
     * UMTS（通用移动通信系统）是第三代移动电话技术的统称。第三代合作计划（3GPP）为UMTS 开发的主要标准是以 WCDMA
     * （宽频码分多路存取）技术为基础，另外还有两种 TD-CDMA 和TD-SCDMA 技术也包括在UMTS 标准内。UMTS 标准用途广泛，
     * 可以说未来想要进行两百几十个国家之间的通话漫游，UMTS 是目前唯一的技术选择。
     */
    String NETWORK_TYPE_UMTS = "UMTS";

    /**
     * 微波连接，微波是指频率为300MHz 至300GHz之间的电磁波。微波亦称为 "超高频无线电波" 、"特高频" ，是无线电波中一个有限频段的无线电波。
     * 微波频率比一般的无线电波频率高，通常也称为掘高频。微波的绕射现象比较小，因此其传播特性比较直线。
     */
    String NETWORK_TYPE_MICROWAVE = "MICROWAVE";

    /** 蓝牙网络连接 */
    String NETWORK_TYPE_BLUETOOTH = "BLUETOOTH";

    /** 高速下行分组接入 */
    String NETWORK_TYPE_HSDPA = "HSDPA";

    /** 高速上行分组接入 */
    String NETWORK_TYPE_HSUPA = "HSUPA";

    /** 混合型高速分组接入网络 */
    String NETWORK_TYPE_HSPA = "HSPA";

    /** 增强型混合型高速分组接入网络 */
    String NETWORK_TYPE_HSPAP = "HSPAP";

    /** 一种2G移动数据通讯协议，能够达到高速数据率 */
    String NETWORK_TYPE_1xRTT = "1xRTT";

    /** Long Term Evolution，3.9G全球标准成为3G与4G技术之间的一个过渡，可以提供下载速率达到20Mps，相当于普通ADSL 的下载速率 */
    String NETWORK_TYPE_LTE = "LTE";

    /** 以太网网络连接 */
    String NETWORK_TYPE_ETHERNET = "ETHERNET";

    /** 集群通讯技术,它融合了传呼、移动电话、调度和对讲等多种业务功能 */
    String NETWORK_TYPE_IDEN = "IDEN";
}
