/*
 * Extends the inherited firmware record with a device model, hw id and oem id, two upgrade flags
 * and two int timing values, each filled by Gson from the snake_case key in its SerializedName
 * annotation. No field is validated; a missing key leaves strings null, flags false and ints zero.
 */
package com.jaltatia.libtpnetwork.MerNetwork.bean.firmware;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.firmware.LatestFirmBean;

import java.io.Serializable;

public final class LatestFirmMerBean extends LatestFirmBean implements Serializable {
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("hw_id")
    private String hwId;
    @SerializedName("need_force_upgrade")
    private boolean needForceUpgrade;
    /**
     * The field name is shorter than its key need_update_immediately_after_download; renaming the
     * field leaves the JSON mapping intact, but editing the annotation stops that flag from being
     * read.
     */
    @SerializedName("need_update_immediately_after_download")
    private boolean needUpdateImmediately;
    @SerializedName("oem_id")
    private String oemId;
    /**
     * Both timing ints are stored as received with no unit conversion; zero can mean a reported
     * zero or an absent key, which this class cannot tell apart.
     */
    @SerializedName("reboot_time")
    private int rebootTime;
    @SerializedName("upgrade_time")
    private int upgradeTime;

    public final String getDeviceModel() {
        return this.deviceModel;
    }

    public final String getHwId() {
        return this.hwId;
    }

    public final boolean getNeedForceUpgrade() {
        return this.needForceUpgrade;
    }

    public final boolean getNeedUpdateImmediately() {
        return this.needUpdateImmediately;
    }

    public final String getOemId() {
        return this.oemId;
    }

    public final int getRebootTime() {
        return this.rebootTime;
    }

    public final int getUpgradeTime() {
        return this.upgradeTime;
    }

    public final void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public final void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public final void setNeedForceUpgrade(boolean needForceUpgrade) {
        this.needForceUpgrade = needForceUpgrade;
    }

    public final void setNeedUpdateImmediately(boolean needUpdateImmediately) {
        this.needUpdateImmediately = needUpdateImmediately;
    }

    public final void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public final void setRebootTime(int rebootTime) {
        this.rebootTime = rebootTime;
    }

    public final void setUpgradeTime(int upgradeTime) {
        this.upgradeTime = upgradeTime;
    }
}
