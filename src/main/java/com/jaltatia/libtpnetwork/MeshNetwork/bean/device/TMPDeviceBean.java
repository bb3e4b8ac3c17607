/*
 * Describes one mesh device as received in JSON: identity and version strings, addressing, its
 * role in the group, link types, signal and topology details, internet state and capability flags.
 * Several fields carry initializers, and the implicit no-argument constructor keeps those values
 * for any key the JSON omits, so an entry without role or internet data reads as an online master.
 * The derived checks isMaster, isInetAvailable and isInetBackupOnline compare enum fields by
 * identity and change no state. warningMsgList is transient, so it is excluded from Gson's default
 * handling and set only from code.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.device;

import app.core.network.model.LinkType;
import app.core.network.types.GroupRole;
import app.core.network.model.InetStatus;
import app.core.data.model.InternetErrorType;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.network.type.NicknameType;
import app.common.database.model.WarningMsg;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;
import java.util.List;

public class TMPDeviceBean implements Serializable {
    @SerializedName("connection_type")
    private List<LinkType> connectionTypes;
    /**
     * Passes through Base64TypeAdapter on read and write rather than being taken as a plain
     * string.
     */
    @SerializedName("custom_nickname")
    @JsonAdapter(Base64TypeAdapter.class)
    private String customNickname;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("device_type")
    private String deviceType;
    private GroupRole role = GroupRole.ROLE_MASTER;
    @SerializedName("hardware_ver")
    private String hardwareVer;
    @SerializedName("hw_id")
    private String hwId;
    private String ip;
    private String mac;
    @SerializedName("master_device_id")
    private String masterDeviceId;
    @SerializedName("oem_id")
    private String oemId;
    /**
     * Boxed, so a device that reports no port count keeps null rather than 0; speedDiagnose below
     * is boxed the same way.
     */
    @SerializedName("port_count")
    private Integer portCount;
    @SerializedName("signal_level")
    private DeviceSignalBean signalLevel;
    @SerializedName("software_ver")
    private String softwareVer;
    @SerializedName("speed_diagnose")
    private Boolean speedDiagnose;
    private DeviceTopologyBean topology;
    /**
     * Being transient keeps this list out of Gson's default handling and out of Java
     * serialization, so after either it is null until setWarningMsgList is called.
     */
    private transient List<WarningMsg> warningMsgList;
    /**
     * Binds to "nickname" and stays CUSTOM when the key is absent.
     */
    private NicknameType nickname = NicknameType.CUSTOM;
    /**
     * Starts as an empty DeviceDetailBean, so getDetail returns null only if the JSON sends null
     * for "detail" or setDetail(null) is called.
     */
    private DeviceDetailBean detail = new DeviceDetailBean();
    /**
     * Both internet fields default to the healthy values, so a device that sends neither counts as
     * available in isInetAvailable.
     */
    @SerializedName("inet_status")
    private InetStatus inetStatus = InetStatus.DEVICE_INET_STATUS_ONLINE;
    @SerializedName("inet_error_msg")
    private InternetErrorType inetErrorMsg = InternetErrorType.INTERNET_WELL;
    @SerializedName("is_wired")
    private boolean isWired = false;
    /**
     * Stays CONNECTED when "group_status" is absent.
     */
    @SerializedName("group_status")
    private ConnectionState groupStatus = ConnectionState.CONNECTED;
    @SerializedName("oversized_firmware")
    private boolean oversizedFirmware;
    /**
     * Gateway support and the gateway feature start true, and speed support starts false. The
     * remaining primitive flags start false, and each flag keeps its default only when its key is
     * missing.
     */
    @SerializedName("set_gateway_support")
    private boolean isGatewaySupport = true;
    @SerializedName("speed_get_support")
    private boolean isSpeedSupport = false;
    @SerializedName("support_plc")
    private boolean supportPlc;
    @SerializedName("owner_transfer")
    private boolean ownerTransfer;
    @SerializedName("parent_device_id")
    private String parentDeviceId;
    @SerializedName("enable_gateway_feature")
    private boolean enableGatewayFeature = true;

    /**
     * Null when "connection_type" is absent; otherwise Gson builds the list from the JSON array.
     */
    public List<LinkType> getConnectionTypes() {
        return this.connectionTypes;
    }

    public String getCustomNickname() {
        return this.customNickname;
    }

    public DeviceDetailBean getDetail() {
        return this.detail;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public ConnectionState getGroupStatus() {
        return this.groupStatus;
    }

    public String getHardwareVer() {
        return this.hardwareVer;
    }

    public String getHwId() {
        return this.hwId;
    }

    public InternetErrorType getInetErrorMsg() {
        return this.inetErrorMsg;
    }

    public InetStatus getInetStatus() {
        return this.inetStatus;
    }

    public String getIp() {
        return this.ip;
    }

    public String getMac() {
        return this.mac;
    }

    public String getMasterDeviceId() {
        return this.masterDeviceId;
    }

    public NicknameType getNickname() {
        return this.nickname;
    }

    public String getOemId() {
        return this.oemId;
    }

    public String getParentDeviceId() {
        return this.parentDeviceId;
    }

    public Integer getPortCount() {
        return this.portCount;
    }

    public GroupRole getRole() {
        return this.role;
    }

    public DeviceSignalBean getSignalLevel() {
        return this.signalLevel;
    }

    public String getSoftwareVer() {
        return this.softwareVer;
    }

    public Boolean getSpeedDiagnose() {
        return this.speedDiagnose;
    }

    public DeviceTopologyBean getTopology() {
        return this.topology;
    }

    public List<WarningMsg> getWarningMsgList() {
        return this.warningMsgList;
    }

    public boolean isEnableGatewayFeature() {
        return this.enableGatewayFeature;
    }

    public boolean isGatewaySupport() {
        return this.isGatewaySupport;
    }

    /**
     * True when the status is DEVICE_INET_STATUS_ONLINE or the error is INTERNET_WELL; one good
     * value is enough. For example, ONLINE with any other error type returns true, and only a
     * device failing both checks returns false.
     */
    public boolean isInetAvailable() {
        return InetStatus.DEVICE_INET_STATUS_ONLINE == this.inetStatus || InternetErrorType.INTERNET_WELL == this.inetErrorMsg;
    }

    /**
     * True only for the two backup-online error types. It reads inetErrorMsg alone, so it can be
     * true together with isInetAvailable when the status is ONLINE.
     */
    public boolean isInetBackupOnline() {
        return InternetErrorType.LTE_BACKUP_ONLINE == this.inetErrorMsg || InternetErrorType.MOBILE_5G_BACKUP_ONLINE == this.inetErrorMsg;
    }

    /**
     * Identity comparison against ROLE_MASTER; a null role, from setRole(null) or a JSON null,
     * gives false rather than throwing.
     */
    public boolean isMaster() {
        return GroupRole.ROLE_MASTER == this.role;
    }

    public boolean isOversizedFirmware() {
        return this.oversizedFirmware;
    }

    public boolean isOwnerTransfer() {
        return this.ownerTransfer;
    }

    public boolean isSpeedSupport() {
        return this.isSpeedSupport;
    }

    public boolean isSupportPlc() {
        return this.supportPlc;
    }

    public boolean isWired() {
        return this.isWired;
    }

    public void setConnectionTypes(List<LinkType> connectionTypes) {
        this.connectionTypes = connectionTypes;
    }

    public void setCustomNickname(String customNickname) {
        this.customNickname = customNickname;
    }

    public void setDetail(DeviceDetailBean detail) {
        this.detail = detail;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * enableGatewayFeature and isGatewaySupport are separate flags bound to different JSON keys;
     * setting one leaves the other unchanged.
     */
    public void setEnableGatewayFeature(boolean enableGatewayFeature) {
        this.enableGatewayFeature = enableGatewayFeature;
    }

    public void setGatewaySupport(boolean isGatewaySupport) {
        this.isGatewaySupport = isGatewaySupport;
    }

    public void setGroupStatus(ConnectionState groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setHardwareVer(String hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public void setInetErrorMsg(InternetErrorType inetErrorMsg) {
        this.inetErrorMsg = inetErrorMsg;
    }

    public void setInetStatus(InetStatus inetStatus) {
        this.inetStatus = inetStatus;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMasterDeviceId(String masterDeviceId) {
        this.masterDeviceId = masterDeviceId;
    }

    public void setNickname(NicknameType nickname) {
        this.nickname = nickname;
    }

    public void setOemId(String oemId) {
        this.oemId = oemId;
    }

    public void setOversizedFirmware(boolean oversizedFirmware) {
        this.oversizedFirmware = oversizedFirmware;
    }

    public void setOwnerTransfer(boolean ownerTransfer) {
        this.ownerTransfer = ownerTransfer;
    }

    public void setParentDeviceId(String parentDeviceId) {
        this.parentDeviceId = parentDeviceId;
    }

    public void setPortCount(Integer portCount) {
        this.portCount = portCount;
    }

    public void setRole(GroupRole role) {
        this.role = role;
    }

    public void setSignalLevel(DeviceSignalBean signalLevel) {
        this.signalLevel = signalLevel;
    }

    public void setSoftwareVer(String softwareVer) {
        this.softwareVer = softwareVer;
    }

    public void setSpeedDiagnose(Boolean speedDiagnose) {
        this.speedDiagnose = speedDiagnose;
    }

    public void setSpeedSupport(boolean speedSupport) {
        this.isSpeedSupport = speedSupport;
    }

    public void setSupportPlc(boolean supportPlc) {
        this.supportPlc = supportPlc;
    }

    public void setTopology(DeviceTopologyBean topology) {
        this.topology = topology;
    }

    /**
     * The only way this list gets a value, since the field is excluded from both Gson and Java
     * serialization.
     */
    public void setWarningMsgList(List<WarningMsg> warningMsgList) {
        this.warningMsgList = warningMsgList;
    }

    public void setWired(boolean wired) {
        this.isWired = wired;
    }
}
