/*
 * Extends the device record with mesh group data held in a DeviceFeatures object. A mesh device is
 * made empty, from a cloud device result, or as a child built from an RE entry that takes shared
 * attributes from its parent. Group queries go to the features object and fall back to empty
 * strings, empty lists, null or false while no features are set.
 */
package app.device.model;

import android.text.TextUtils;

import app.util.DataCodec;

import app.core.network.types.ComponentType;
import app.core.network.types.GroupRole;
import app.core.network.type.NicknameType;
import core.common.data.model.OnboardingMode;

import com.jaltatia.cloud.bean.device.result.DeviceInfoResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ProviderExtraBean;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.DeviceFeatureReDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeshDevice extends DeviceInfo implements Serializable {
    private DeviceFeatures features;
    /**
     * Defaults to true; only the RE constructor and updateFrom change it.
     */
    private boolean gatewaySupport = true;

    public MeshDevice() {
        setUsers(new ArrayList<>());
    }

    /**
     * Features stay null until setFeatures is called, so group getters return their defaults.
     */
    public MeshDevice(DeviceInfoResult deviceInfo) {
        super(deviceInfo);
    }

    /**
     * Identity comes from the RE entry and shared attributes from parent, so parent must be
     * non-null. A CUSTOM nickname uses the custom text, and any other nickname uses its type name,
     * which needs a non-null nickname. Children built here get no features of their own.
     */
    public MeshDevice(MeshDevice parent, DeviceFeatureReDataBean deviceFeatureReInfo) {
        setDeviceId(deviceFeatureReInfo.getDeviceId());
        setModel(deviceFeatureReInfo.getDeviceModel());
        setMac(formatMacAddress(deviceFeatureReInfo.getMac()));
        setAlias(deviceFeatureReInfo.getNickname() == NicknameType.CUSTOM ? deviceFeatureReInfo.getCustomNickname() : deviceFeatureReInfo.getNickname().getName());
        this.gatewaySupport = deviceFeatureReInfo.isGatewaySupport();

        setStatus(parent.getStatus());
        setDeviceType(parent.getDeviceType());
        setAppServerUrl(parent.getAppServerUrl());
        setRole(parent.getRole());
        setSameRegion(parent.isSameRegion());
    }

    /**
     * DeviceInfo's formatter is private, so this class keeps its own with the same rule: only
     * 12-character input is upper-cased and dashed.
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

    /**
     * Prefers the group location and falls back to the alias when that is empty. A known nickname
     * token is mapped to its display text. Otherwise a name whose whole text fits the padded
     * Base64 pattern is decoded, which also catches any plain four-character word of letters or
     * digits. Null or empty names are returned as they are.
     */
    public String getDisplayName() {
        String name = getLocation();
        if (TextUtils.isEmpty(name)) {
            name = getAlias();
        }
        if (!TextUtils.isEmpty(name)) {
            NicknameType nickname = NicknameType.fromString(name);
            if (nickname != null) {
                name = NicknameType.fromType(nickname);
            } else if (name.matches("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")) {
                // names that look like Base64 are decoded
                name = DataCodec.base64Decode(name);
            }
        }
        return name;
    }

    public ProviderExtraBean getProviderExtra() {
        return this.features != null ? this.features.getProviderExtra() : null;
    }

    public DeviceFeatures getFeatures() {
        return features;
    }

    public String getGroupId() {
        // Only this getter turns a null group id into an empty string; group name, location and
        // master id pass a null through when features exist.
        return this.features != null && this.features.getGroupId() != null ? this.features.getGroupId() : "";
    }

    public String getGroupName() {
        return this.features != null ? this.features.getGroupName() : "";
    }

    public String getLocation() {
        return this.features != null ? this.features.getLocation() : "";
    }

    public String getMasterDeviceId() {
        return this.features != null ? this.features.getMasterDeviceId() : "";
    }

    public OnboardingMode getOperationMode() {
        return this.features != null ? this.features.getOperationMode() : null;
    }

    public List<MeshDevice> getChildren() {
        // Without features, a new list is returned on each call, so additions to it are not kept.
        return this.features != null ? this.features.getChildren() : new ArrayList<>();
    }

    public List<NegotiationComponentBean> getComponents(ComponentType type) {
        return this.features == null ? new ArrayList<>() : this.features.getComponents(getRole(), type);
    }

    public List<Integer> getComponentVersions(ComponentType type) {
        return this.features == null ? new ArrayList<>() : this.features.getComponentVersions(getRole(), type);
    }

    public boolean isGatewaySupport() {
        return this.gatewaySupport;
    }

    public boolean isMaster() {
        return this.features != null && GroupRole.ROLE_MASTER == this.features.getRole();
    }

    public boolean hasComponent(ComponentType type) {
        return this.features != null && this.features.hasComponent(getRole(), type);
    }

    public void setFeatures(DeviceFeatures features) {
        this.features = features;
    }

    /**
     * Copies identity and gateway support but leaves features, status, role and region unchanged;
     * a null alias keeps the current one. The MAC is copied as stored, with no reformatting.
     */
    public void updateFrom(MeshDevice meshDevice) {
        setDeviceId(meshDevice.getDeviceId());
        setModel(meshDevice.getModel());
        setMac(meshDevice.getMac());

        if (meshDevice.getAlias() != null) {
            setAlias(meshDevice.getAlias());
        }

        this.gatewaySupport = meshDevice.isGatewaySupport();
    }
}
