package com.jaltatia.nbu.bean.homecare;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AntivirusStateBean {

    /**
     * The antivirus device id.
     */
    private String deviceId;

    /**
     * The state of this AntivirusStateBean.
     */
    private int state;

    /**
     * Leaves state at 0, which equals AntivirusState.DISABLED.
     */
    public AntivirusStateBean() {
    }

    public AntivirusStateBean(String deviceId, int state) {
        this.deviceId = deviceId;
        this.state = state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getState() {
        return state;
    }

    /**
     * True only for state 1. Both 0 and any unexpected value read as disabled.
     */
    public boolean isEnabled() {
        return state == AntivirusState.ENABLED;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The state infos of this AntivirusStateBean.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AntivirusState {

        /**
         * The antivirus is disabled.
         */
        int DISABLED = 0;

        /**
         * The antivirus is enabled.
         */
        int ENABLED = 1;
    }
}
