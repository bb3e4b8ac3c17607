package com.jaltatia.cloud.bean.update.result;

/**
 * One published app version: its code, its log and how strongly the update is urged (4 and up
 * forces it). Keys are the field names.
 */
public class AppVersionResult implements Cloneable {
    private int versionCode;
    private String versionLog;
    private int appUpdateType;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionLog() {
        return versionLog;
    }

    public int getAppUpdateType() {
        return appUpdateType;
    }

    public void setAppUpdateType(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    @Override
    public AppVersionResult clone() {
        try {
            return (AppVersionResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
