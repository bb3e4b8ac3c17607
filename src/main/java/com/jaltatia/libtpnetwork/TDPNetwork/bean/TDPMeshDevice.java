/*
 * Gson-mapped description of one mesh device: radio channels, group membership, master device,
 * address, ports, owner, an account-digest flag and provider extras, on top of the shared identity
 * fields. Group name and nickname pass through Base64TypeAdapter, so they are base64-encoded in
 * JSON but held and set as plain text. Fields without SerializedName, such as owner and role, use
 * the field name as their JSON key. getTmpPort and isMaster turn the raw port list and role into a
 * single port and a master check.
 */
package com.jaltatia.libtpnetwork.TDPNetwork.bean;

import app.core.network.types.GroupRole;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ProviderExtraBean;

import java.util.List;

public class TDPMeshDevice extends TDPJsonDevice {

    @SerializedName("channel_2g")
    private String                      channel2G;
    @SerializedName("channel_5g")
    private String                      channel5G;
    @SerializedName("channel_5g_2")
    private String                      channel5G2;
    @SerializedName("extra_isp")
    private ProviderExtraBean           extraISP;
    /**
     * Accepts either "firmware_ver" or "firmware_version" on read and writes "firmware_ver", the
     * same mapping as in TDPEncryptDevice.
     */
    @SerializedName(value = "firmware_ver", alternate = {"firmware_version"})
    private String                      firmwareVer;
    @SerializedName("group_id")
    private String                      groupId;
    /**
     * The adapter decodes the base64 value on read and encodes it on write, so setGroupName and
     * getGroupName deal in plain text.
     */
    @SerializedName("group_name")
    @JsonAdapter(value = Base64TypeAdapter.class)
    private String                      groupName;
    @SerializedName("hardware_version")
    private String                      hardwareVer;
    @SerializedName("ip")
    private String                      ip;
    @SerializedName("master_device_id")
    private String                      masterDeviceId;
    @SerializedName("need_account_digest")
    private boolean                     needAccountDigest;
    /**
     * Uses the JSON key "nickname" and the same base64 handling as groupName.
     */
    @JsonAdapter(value = Base64TypeAdapter.class)
    private String                      nickname;
    private String                      owner;
    /**
     * May be null or empty when the device reports no ports; getTmpPort covers both cases.
     */
    @SerializedName("tmp_port")
    private List<Integer>               tmpPorts;

    /**
     * This initializer makes ROLE_MASTER the default, so isMaster is true until the JSON or
     * setRole supplies another role.
     */
    private GroupRole                   role = GroupRole.ROLE_MASTER;

    public String getChannel2G() {
        return channel2G;
    }

    public String getChannel5G() {
        return channel5G;
    }

    public String getChannel5G2() {
        return channel5G2;
    }

    public ProviderExtraBean getExtraISP() {
        return extraISP;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHardwareVer() {
        return hardwareVer;
    }

    public String getMasterDeviceId() {
        return masterDeviceId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIp() {
        return ip;
    }

    public String getOwner() {
        return owner;
    }

    public GroupRole getRole() {
        return role;
    }

    /**
     * Returns the first listed port and falls back to 22 when the list is null or empty: [20001,
     * 20002] gives 20001, while null or [] gives 22.
     */
    public int getTmpPort() {
        if (tmpPorts == null || tmpPorts.isEmpty()) {
            return 22;
        }
        return tmpPorts.get(0);
    }

    public List<Integer> getTmpPorts() {
        return tmpPorts;
    }

    public boolean isMaster() {
        return role == GroupRole.ROLE_MASTER;
    }

    public boolean isNeedAccountDigest() {
        return needAccountDigest;
    }

    public void setChannel2G(String channel2G) {
        this.channel2G = channel2G;
    }

    public void setChannel5G(String channel5G) {
        this.channel5G = channel5G;
    }

    public void setChannel5G2(String channel5G2) {
        this.channel5G2 = channel5G2;
    }

    public void setExtraISP(ProviderExtraBean extraISP) {
        this.extraISP = extraISP;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHardwareVer(String hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    public void setMasterDeviceId(String masterDeviceId) {
        this.masterDeviceId = masterDeviceId;
    }

    public void setNeedAccountDigest(boolean needAccountDigest) {
        this.needAccountDigest = needAccountDigest;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRole(GroupRole role) {
        this.role = role;
    }

    public void setTmpPorts(List<Integer> tmpPorts) {
        this.tmpPorts = tmpPorts;
    }
}
