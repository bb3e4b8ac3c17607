/*
 * Filled by setters only and has no getters, so it is written once and then serialized whole.
 * Every field is a String, so versions go out as text, and a field never set stays null.
 */
package com.jaltatia.libtpanalytics.bean;

/**
 * The phone and app description sent, hashed, with each upload.
 */
public class EncryptedContent {
    private String appId;
    private String appVersion;
    private String region;
    /**
     * Free text; nothing here limits which network names are taken.
     */
    private String networkType;
    private String mobileBrand;
    private String mobileModel;
    private String systemVersion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }
}
