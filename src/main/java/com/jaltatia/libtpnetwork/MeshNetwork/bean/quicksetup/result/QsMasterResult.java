/*
 * Carries the master device's quick-setup details parsed by Gson. These are its model, internet
 * status, device and group ids, group key, backhaul and wireless settings, two version numbers and
 * a suit count. Because it implements Serializable, Java serialization of this object succeeds
 * only if the non-null BackhaulBean and QsWirelessBean values are serializable too. Getters and
 * setters only.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.BackhaulBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;

import java.io.Serializable;

public class QsMasterResult implements Serializable {
    /**
     * Fields without SerializedName, such as deviceModel and inetStatus, match JSON keys spelled
     * exactly as the camelCase field name, unlike the snake_case keys below.
     */
    private String deviceModel;
    private String inetStatus;
    @SerializedName("master_device_id")
    private String masterDeviceId;
    @SerializedName("group_id")
    private String groupId;
    @SerializedName("group_key")
    private String groupKey;
    private BackhaulBean backhaul;
    private QsWirelessBean wireless;
    /**
     * Primitive ints read 0 when the reply omits them, so 0 cannot be told apart from a missing
     * version.
     */
    private int supportREModelVersion;
    private int onBoardingVersion;
    /**
     * Boxed Integer, so a missing suit_count stays null instead of 0; callers that unbox it must
     * check for null first.
     */
    @SerializedName("suit_count")
    private Integer suitCount;

    public BackhaulBean getBackhaul() {
        return backhaul;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public String getInetStatus() {
        return inetStatus;
    }

    public String getMasterDeviceId() {
        return masterDeviceId;
    }

    public int getOnBoardingVersion() {
        return onBoardingVersion;
    }

    public Integer getSuitCount() {
        return suitCount;
    }

    public int getSupportREModelVersion() {
        return supportREModelVersion;
    }

    public QsWirelessBean getWireless() {
        return wireless;
    }

    public void setBackhaul(BackhaulBean backhaul) {
        this.backhaul = backhaul;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public void setInetStatus(String inetStatus) {
        this.inetStatus = inetStatus;
    }

    public void setMasterDeviceId(String masterDeviceId) {
        this.masterDeviceId = masterDeviceId;
    }

    public void setOnBoardingVersion(int onBoardingVersion) {
        this.onBoardingVersion = onBoardingVersion;
    }

    public void setSuitCount(Integer suitCount) {
        this.suitCount = suitCount;
    }

    public void setSupportREModelVersion(int supportREModelVersion) {
        this.supportREModelVersion = supportREModelVersion;
    }

    public void setWireless(QsWirelessBean wireless) {
        this.wireless = wireless;
    }
}
