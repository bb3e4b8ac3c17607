/*
 * Holds an app version record that Gson fills from JSON, each field bound to the key named in its
 * SerializedName annotation, and that can be passed along through Java serialization.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.message.content;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppVersionContentV2 implements Serializable {

    @SerializedName("appUpdateType")
    private int appUpdateType;

    @SerializedName("appUrl")
    private String appUrl;

    /**
     * Size is kept as the raw string from JSON and is never parsed into a number here.
     */
    @SerializedName("size")
    private String size;

    @SerializedName("versionCode")
    private int versionCode;

    @SerializedName("versionLog")
    private String versionLog;

    @SerializedName("versionName")
    private String versionName;

    /**
     * Only the version log is set here, so the int fields stay 0 and the other strings stay null
     * until set. Gson does not run this constructor when parsing, because it is not a no-argument
     * one.
     */
    public AppVersionContentV2(String versionLog) {
        this.versionLog = versionLog;
    }

    public int getAppUpdateType() {
        return appUpdateType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getSize() {
        return size;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionLog() {
        return versionLog;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppUpdateType(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionLog(String versionLog) {
        this.versionLog = versionLog;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
