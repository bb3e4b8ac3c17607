/*
 * Reports dial status, internet status and an error code from the Gson-mapped dial_status,
 * inet_status and error_code keys, with no logic of its own.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base;

import app.database.network.enums.DialStatus;
import app.database.network.enums.InternetStatus;

import com.google.gson.annotations.SerializedName;

public class InternetStatusBean {

    @SerializedName("dial_status")
    private DialStatus dialStatus;

    /**
     * A primitive int, so a missing error_code reads as 0, the same value as
     * WanFeatureErrorCode.ErrorCodeWell; negative values such as -2101 match the PPPoE codes
     * defined there.
     */
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("inet_status")
    private InternetStatus internetStatus;

    public DialStatus getDialStatus() {
        return dialStatus;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public InternetStatus getInternetStatus() {
        return internetStatus;
    }

    public void setDialStatus(DialStatus dialStatus) {
        this.dialStatus = dialStatus;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInternetStatus(InternetStatus internetStatus) {
        this.internetStatus = internetStatus;
    }
}
