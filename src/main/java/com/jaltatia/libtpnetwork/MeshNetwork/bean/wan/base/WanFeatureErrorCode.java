/*
 * Collects int error codes for WAN features: 0 for success, 1 for a common error, and negative
 * codes for PPPoE failures, grouped as -2001 to -2005 for IPv6 and -2101 to -2104 for IPv4.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

public class WanFeatureErrorCode {

    public static final int ErrorCodeWell = 0;                                  // 无错误
    public static final int ErrorCodeCommonError = 1;                           // 公共错误码


    /* V6 PPPoE ErrorCode*/
    public static final int ErrorCodeIPv6PPPoEUsernameIsEmptyForPPPShare = - 2001;          // 使用pppoe共享上网，用户名为空
    /**
     * Unlike IPv4, the IPv6 range starts with an empty-username code, so matching failures sit at
     * different offsets. For example, invalid credentials are -2002 here but -2101 for IPv4, and
     * timeout is -2004 versus -2103.
     */
    public static final int ErrorCodeIPv6PPPoEInvalidUsernameOrPassword = - 2002;               // 无效的用户名或者密码
    public static final int ErrorCodeIPv6PPPoEISPError = - 2003;                                // ISP错误
    public static final int ErrorCodeIPv6PPPoETimeOut = - 2004;                                 // pppoe拨号超时
    public static final int ErrorCodeIPv6PPPoEUnKnowError = - 2005;                             // 未知错误


    /* V4 PPPoE ErrorCode*/
    public static final int ErrorCodeIPv4PPPoEInvalidUsernameOrPassword = - 2101;         // 无效的用户名或者密码
    public static final int ErrorCodeIPv4PPPoEISPError = - 2102;                                    // ISP错误
    public static final int ErrorCodeIPv4PPPoETimeOut = - 2103;                             // pppoe拨号超时
    public static final int ErrorCodeIPv4PPPoEUnKnowError = - 2104;                                 // pppoe未知错误
}
