package com.jaltatia.mercusys.model.analysis;

import com.google.gson.annotations.SerializedName;

/**
 * 此登录动作最终登录结果。
 */
public enum LoginResultType {
    //此帐号下无路由器
    @SerializedName("no_device")
    NO_DEVICE,

    //登录成功，并跳转到仪表盘
    @SerializedName("success_to_dashboard")
    SUCCESS_TO_DASHBOARD,

    //云登录失败
    @SerializedName("cloud_login_failed")
    CLOUD_LOGIN_FAILED,


    //登录时，手机中无可用网络或原因，失败
    @SerializedName("phone_offline")
    PHONE_OFFLINE,
    //其他原因，失败
    @SerializedName("other_reason_failed")
    OTHER_REASON_FAILED
}
