/*
 * Collects a device's quick-setup details as a Serializable bean: identifier, MAC, nickname,
 * display name, signal level, model, and a support flag. Because it is Serializable, the
 * QsNickNameBean and SignalLevelBean fields must also be serializable when set, or Java
 * serialization of this object fails. Only some of the fields have getters here.
 */
package com.jaltatia.mercusys.model.quicksetup;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.SignalLevelBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.DeviceAliasBatchParams;

import java.io.Serializable;

public class QuickSetupDeviceInfo implements Serializable {
    private String deviceId;
    private String mac;
    private QsNickNameBean nickname;
    private String displayName;
    private SignalLevelBean signalLevel;
    private String deviceModel;
    private boolean avsSupport;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMac() {
        return mac;
    }

    public QsNickNameBean getNickname() {
        return nickname;
    }

    public SignalLevelBean getSignalLevel() {
        return signalLevel;
    }


    public void setIgnored(boolean isIgnored) {
    }

    public void setAvsSupport(boolean avsSupport) {
        this.avsSupport = avsSupport;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNickname(QsNickNameBean nickname) {
        this.nickname = nickname;
    }

    public void setSignalLevel(SignalLevelBean signalLevel) {
        this.signalLevel = signalLevel;
    }

    /**
     * Builds a new alias bean on every call from the current deviceId, mac and nickname. The
     * display name, signal level, model and support flag are not carried over.
     */
    public DeviceAliasBatchParams.DeviceAliasBean toDeviceAliasBean() {
        DeviceAliasBatchParams.DeviceAliasBean deviceAliasBean = new DeviceAliasBatchParams.DeviceAliasBean();
        deviceAliasBean.setDeviceId(deviceId);
        deviceAliasBean.setMac(mac);
        deviceAliasBean.setNickname(nickname);
        return deviceAliasBean;
    }
}
