/*
 * Holds one cloud-bound device as the app sees it: identity, formatted MAC, model, hardware
 * version, connection status, the account's role on it and its users. It is built either empty, to
 * be filled through setters, or from a cloud device result, which maps numeric status and role
 * codes to enums. Setters just store their argument, while the result constructor also normalises
 * the MAC.
 */
package app.device.model;

import android.text.TextUtils;

import app.core.device.type.DeviceStatus;
import app.core.network.model.AccountRole;

import com.jaltatia.cloud.bean.device.result.DeviceInfoResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfo implements Serializable {

    /**
     * Copied from the cloud result's same-region flag; MeshDevice children take it from their
     * parent.
     */
    private boolean sameRegion;

    private String alias;
    private String appServerUrl;
    private String deviceId;
    private String mac;
    private String model;
    private String deviceType;

    private AccountRole role;

    private String hwVersion;
    private DeviceStatus status;

    private List<UserInfo> users;

    /** How many more users the cloud lets the device take. */
    private int margin;

    /**
     * Leaves every field except users at its default, so getters return null or false until
     * setters run.
     */
    public DeviceInfo() {
        this.users = new ArrayList<>();
    }

    /**
     * Status code 0 maps to offline and any other value to online; role code 0 maps to owner and
     * any other value to user. Users start empty and are not taken from the result.
     */
    public DeviceInfo(DeviceInfoResult deviceInfo) {
        this.deviceId = deviceInfo.getDeviceId();

        DeviceStatus connectStatus;
        if(deviceInfo.getStatus() == 0){ //offline
            connectStatus = DeviceStatus.STATUS_OFFLINE;
        } else {
            connectStatus = DeviceStatus.STATUS_ONLINE;
        }
        this.status = connectStatus;

        deviceInfo.getDeviceName();
        this.deviceType = deviceInfo.getDeviceType();
        this.alias = deviceInfo.getAlias();

        this.mac = formatMacAddress(deviceInfo.getDeviceMac());
        deviceInfo.getHwId();
        this.model = deviceInfo.getDeviceModel();
        this.hwVersion = deviceInfo.getDeviceHwVer();
        deviceInfo.getFwId();
        deviceInfo.getOemId();
        deviceInfo.getFwVer();
        this.appServerUrl = deviceInfo.getAppServerUrl();
        this.sameRegion = deviceInfo.isSameRegion();

        this.role = deviceInfo.getRole() == 0 ? AccountRole.ROLE_OWNER : AccountRole.ROLE_USER;
        this.users = new ArrayList<>();
    }

    /**
     * Upper-cases and dashes a MAC only when it is exactly 12 characters: "a1b2c3d4e5f6" becomes
     * "A1-B2-C3-D4-E5-F6". Null, empty or any other length, such as an already dashed 17-character
     * form, is returned unchanged, and characters are not checked to be hex.
     */
    private String formatMacAddress(String source) {
        String mac = source;
        if (!TextUtils.isEmpty(source) && source.length() == 12) {
            mac = source.toUpperCase();
            mac = String.format("%s-%s-%s-%s-%s-%s",
                    mac.subSequence(0, 2),
                    mac.substring(2, 4),
                    mac.substring(4, 6),
                    mac.substring(6, 8),
                    mac.substring(8, 10),
                    mac.substring(10, 12)
            );
        }
        return mac;
    }

    public void setSameRegion(boolean sameRegion) {
        this.sameRegion = sameRegion;
    }

    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    public void setDeviceName(String deviceName) {
    }

    public void setHwId(String hwId) {
    }

    public void setFwId(String fwId) {
    }

    public void setOemId(String oemId) {
    }

    public void setFwVersionCode(int fwVersionCode) {
    }

    public void setFwVer(String fwVer) {
    }

    public void setOwner(OwnerInfo owner) {
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getUsers;
     * null is accepted.
     */
    public void setUsers(List<UserInfo> users) {
        this.users = users;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getAppServerUrl() {
        return this.appServerUrl;
    }

    public String getHwVersion() {
        return this.hwVersion;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getMac() {
        return this.mac;
    }

    public String getModel() {
        return this.model;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public AccountRole getRole() {
        return this.role;
    }

    public DeviceStatus getStatus() {
        return this.status;
    }

    public List<UserInfo> getUsers() {
        return this.users;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public boolean isSameRegion() {
        return this.sameRegion;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAppServerUrl(String appServerUrl) {
        this.appServerUrl = appServerUrl;
    }

    public void setHwVersion(String hwVersion) {
        this.hwVersion = hwVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Stores the value unformatted, unlike the result constructor, so callers must pass the exact
     * form that getMac should return.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRole(AccountRole role) {
        this.role = role;
    }


}
