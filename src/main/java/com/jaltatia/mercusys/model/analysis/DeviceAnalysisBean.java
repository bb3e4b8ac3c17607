/*
 * Snapshot of one device's id, model, group role and internet error, copied from a TMPDeviceBean
 * for analytics. The fields are written under the JSON keys in the annotations.
 */
package com.jaltatia.mercusys.model.analysis;

import app.core.network.types.GroupRole;
import app.core.data.model.InternetErrorType;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;

public class DeviceAnalysisBean {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_model")
    private String deviceModel;
    /**
     * Has no SerializedName, so its JSON key follows the field name and the Gson naming policy in
     * use.
     */
    private GroupRole role;

    @SerializedName("inet_error_msg")
    private InternetErrorType inetErrorMsg;

    /**
     * The argument is dereferenced right away, so a null bean throws NullPointerException. There
     * is also no no-argument constructor.
     */
    public DeviceAnalysisBean(TMPDeviceBean tmpDeviceBean) {
        this.deviceId = tmpDeviceBean.getDeviceId();
        this.deviceModel = tmpDeviceBean.getDeviceModel();
        this.role = tmpDeviceBean.getRole();
        this.inetErrorMsg = tmpDeviceBean.getInetErrorMsg();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public InternetErrorType getInetErrorMsg() {
        return inetErrorMsg;
    }

    public GroupRole getRole() {
        return role;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setInetErrorMsg(InternetErrorType inetErrorMsg) {
        this.inetErrorMsg = inetErrorMsg;
    }

    public void setRole(GroupRole role) {
        this.role = role;
    }
}
