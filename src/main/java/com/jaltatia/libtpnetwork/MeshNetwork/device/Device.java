/*
 * Wraps one network device that can be described by up to three records: a negotiation record
 * (MeshDevice), a detailed TMPDeviceBean and a TDPMeshDevice. Its getters answer by picking among
 * those records. Each constructor seeds one record, and the others are attached later through
 * setNegotiation, setTmpDevice, copyFrom or setTdpMeshDevice. The flags detailLoaded and
 * negotiationOnly steer the picking. Several getters return an empty value until detailLoaded is
 * true, and chooseNonEmpty orders the tmp and negotiation values by negotiationOnly.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

import android.text.TextUtils;

import app.device.model.DeviceFeatures;
import app.device.model.DeviceInfo;
import app.device.model.MeshDevice;
import app.util.DataCodec;
import app.util.StringUtils;

import app.core.network.types.ComponentType;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.network.model.LinkType;
import app.core.network.model.InetStatus;
import app.core.data.model.InternetErrorType;
import core.common.data.model.OnboardingMode;
import app.core.network.model.AccountRole;
import app.common.database.model.WarningMsg;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceSignalBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.DeviceTopologyBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declares Comparable but does not implement compareTo, so each concrete subclass must supply it
 * along with the name, alias, connection state and router test.
 */
public abstract class Device implements Comparable<Device> {
    //device type
    public static String MESH_TYPE = "MER.MESH";
    public static String ROUTER_TYPE = "MER.ROUTER";
    public static String RE_TYPE = "MER.RE";
    /** Type of a router bound to the cloud account: it logs in with the account's credentials. */
    public static final String DEFAULT_ROUTER_MODEL = "MER.MESH";
    /**
     * Only the MeshDevice constructor sets this to true. The TMPDeviceBean constructor and
     * copyFrom clear it, and the other constructors leave it false.
     */
    protected boolean negotiationOnly;

    /**
     * Only copyFrom and setDetailLoaded turn this on. It gates getSoftwareVersion, isSpeedSupport,
     * getComponentList, getParentDeviceId, getSignalLevel and getDeviceIpAddress, even when a
     * TMPDeviceBean was passed to the constructor.
     */
    protected boolean detailLoaded = false;
    /** Set once the device has its record from the cloud account's device list (negotiation). */
    protected boolean localFlag = false;
    protected MeshDevice negotiation;
    protected TMPDeviceBean tmpDevice;
    protected TDPMeshDevice tdpDevice;
    /**
     * A non-null TDP record turns this on, and nothing here turns it off, so it stays true after
     * setTdpMeshDevice(null).
     */
    protected boolean hasTdpDevice = false;
    protected boolean hasFeatures;

    /**
     * Starts with an empty TMPDeviceBean, so tmpDevice is non-null after this constructor.
     */
    protected Device() {
        tmpDevice = new TMPDeviceBean();
    }

    /**
     * negotiationOnly is true, so chooseNonEmpty prefers negotiation values until copyFrom brings
     * in a detailed bean.
     */
    protected Device(MeshDevice device) {
        negotiation = device;
        localFlag = device != null;
        tmpDevice = new TMPDeviceBean();
        negotiationOnly = true;
    }

    /**
     * The bean is kept as given, so a null here leaves tmpDevice null. getDeviceId, getMacAddress,
     * getDeviceType, getHardwareVersion and getErrorCode read tmpDevice without a check.
     */
    protected Device(TMPDeviceBean device) {
        tmpDevice = device;
        negotiationOnly = false;
    }

    /**
     * The empty TMPDeviceBean makes the tmp values empty, so chooseNonEmpty falls through to the
     * TDP value passed as its third argument.
     */
    protected Device(TDPMeshDevice tdpDevice) {
        this.tdpDevice = tdpDevice;
        tmpDevice = new TMPDeviceBean();
        if (tdpDevice != null) {
            this.hasTdpDevice = true;
        }
    }

    public String getSoftwareVersion() {
        // Returns an empty string rather than null until details are loaded.
        return detailLoaded && tmpDevice != null ? tmpDevice.getSoftwareVer() : "";
    }

    public List<NegotiationComponentBean> getComponentSupportList(ComponentType type) {
        // Returns a fresh empty list when there is no negotiation record, so callers can iterate
        // without a null check.
        return negotiation == null ? new ArrayList<>() : negotiation.getComponents(type);
    }

    public List<Integer> getComponentVersionList(ComponentType type) {
        return negotiation == null ? new ArrayList<>() : negotiation.getComponentVersions(type);
    }

    public TDPMeshDevice getTdpMeshDevice() {
        return tdpDevice;
    }

    public TMPDeviceBean getTmpDevice() {
        return tmpDevice;
    }

    /**
     * Requires negotiation to be set. The same holds for getMeshId, getDeviceType and
     * getHardwareVersion.
     */
    public AccountRole getRole() {
        return negotiation.getRole();
    }

    public boolean isLocalFlag() {
        return localFlag;
    }

    public boolean isTdpFlag() {
        return hasTdpDevice;
    }

    public boolean isDetailLoaded() {
        return detailLoaded;
    }

    public boolean isNegotiationOnly() {
        return negotiationOnly;
    }

    public abstract boolean isRouter();

    /**
     * With no detailed bean the device counts as having internet. isInetErrorNormal is also true
     * and getInetStatus reports ONLINE, while getInetErrorMsg reports INTERNET_UNKNOWN.
     */
    public boolean isInetAvailable() {
        return tmpDevice == null || tmpDevice.isInetAvailable();
    }

    public boolean isInetBackupOnline() {
        return tmpDevice != null && tmpDevice.isInetBackupOnline();
    }

    public boolean isInetErrorNormal() {
        return tmpDevice == null || tmpDevice.getInetErrorMsg() == InternetErrorType.INTERNET_WELL;
    }

    public boolean isOwnerTransfer() {
        return tmpDevice != null && tmpDevice.isOwnerTransfer();
    }

    public boolean isSpeedDiagnosing() {
        // The null check comes before the Boolean is unboxed, which would otherwise throw a
        // NullPointerException.
        return tmpDevice != null
                && tmpDevice.getSpeedDiagnose() != null
                && tmpDevice.getSpeedDiagnose();
    }

    public boolean isNeedAccountDigest() {
        return tdpDevice != null && tdpDevice.isNeedAccountDigest();
    }

    public boolean isSpeedSupport() {
        return detailLoaded && tmpDevice != null && tmpDevice.isSpeedSupport();
    }

    public boolean supportsComponent(ComponentType type) {
        return negotiation != null && negotiation.hasComponent(type);
    }

    public boolean hasWarningMsg() {
        // Only INDIAN_CPE_LOCKING counts; a list holding other warnings gives false.
        return tmpDevice != null
                && tmpDevice.getWarningMsgList() != null
                && tmpDevice.getWarningMsgList().contains(WarningMsg.INDIAN_CPE_LOCKING);
    }

    /**
     * Takes the other device's bean by reference, so both devices then share one TMPDeviceBean. It
     * also marks details loaded and ends negotiation-first picking. Negotiation and TDP records
     * are not copied, and a null device or a null bean changes nothing.
     */
    public void copyFrom(Device device) {
        if (device == null) {
            return;
        }
        if (device.getTmpDevice() != null) {
            setTmpDevice(device.getTmpDevice());
            setDetailLoaded(true);
            setNegotiationOnly(false);
        }
    }

    public void setNegotiationOnly(boolean negotiationOnly) {
        this.negotiationOnly = negotiationOnly;
    }

    public MeshDevice getNegotiation() {
        return negotiation;
    }

    public void setNegotiation(MeshDevice negotiation) {
        this.negotiation = negotiation;
        // localFlag mirrors whether a negotiation record is set, so passing null clears it.
        localFlag = negotiation != null;
    }

    public void setDetailLoaded(boolean detailLoaded) {
        this.detailLoaded = detailLoaded;
    }

    public void setInetStatus(InetStatus status) {
        if (tmpDevice != null) {
            tmpDevice.setInetStatus(status);
        }
    }

    public void setInetErrorMsg(InternetErrorType msg) {
        if (tmpDevice != null) {
            tmpDevice.setInetErrorMsg(msg);
        }
    }

    public String getMeshId() {
        return negotiation.getGroupId();
    }

    public void setTdpMeshDevice(TDPMeshDevice tdpMeshDevice) {
        if (tdpMeshDevice != null) {
            this.hasTdpDevice = true;
        }
        this.tdpDevice = tdpMeshDevice;
    }

    public DeviceInfo getComponentAccount() {
        return negotiation;
    }

    public void setTmpDevice(TMPDeviceBean tmpDevice) {
        this.tmpDevice = tmpDevice;
    }

    public List<LinkType> getComponentList() {
        // Returns null, not an empty list, until details are loaded.
        return detailLoaded && tmpDevice != null ? tmpDevice.getConnectionTypes() : null;
    }

    public DeviceFeatures getFeatures() {
        return negotiation != null ? negotiation.getFeatures() : null;
    }

    public String getDeviceId() {
        // Only when a TDP record exists is its id the last fallback. Otherwise the result is null
        // when both the tmp and negotiation ids are empty.
        if (tdpDevice != null) {
            return chooseNonEmpty(tmpDevice.getDeviceId(), negotiation != null ? negotiation.getDeviceId() : null, tdpDevice.getDeviceId());
        }
        return chooseNonEmpty(tmpDevice.getDeviceId(), negotiation != null ? negotiation.getDeviceId() : null, null);
    }

    public String getDeviceIdOrModel() {
        // This order ignores negotiationOnly. A TDP id is returned as is, tmp and negotiation ids
        // go through DataCodec.md5Hex, and an empty string is returned when all three are empty.
        if (tdpDevice != null && !TextUtils.isEmpty(tdpDevice.getDeviceId())) {
            return tdpDevice.getDeviceId();
        }
        if (tmpDevice != null && !TextUtils.isEmpty(tmpDevice.getDeviceId())) {
            return DataCodec.md5Hex(tmpDevice.getDeviceId());
        }
        if (negotiation != null && !TextUtils.isEmpty(negotiation.getDeviceId())) {
            return DataCodec.md5Hex(negotiation.getDeviceId());
        }
        return "";
    }

    public String getMacAddress() {
        // The third argument is an empty string, so the result is never null. The TDP value is
        // tried only after this gives an empty string.
        String deviceMac = chooseNonEmpty(tmpDevice.getMac(), negotiation != null ? negotiation.getMac() : null, "");
        if (StringUtils.isEmpty(deviceMac)) {
            if (tdpDevice != null && tdpDevice.getMac() != null) {
                // Colons become hyphens, e.g. "aa:bb" becomes "aa-bb".
                deviceMac = tdpDevice.getMac().replaceAll(":", "-");
            }
        }
        return deviceMac;
    }

    public String getDeviceModel() {
        // A non-null tmp model wins even when it is empty, so an empty tmp model returns ""
        // without consulting TDP. The result is never null.
        if(tmpDevice != null && tmpDevice.getDeviceModel() != null) {
            return tmpDevice.getDeviceModel();
        } else {
            return tdpDevice != null && tdpDevice.getDeviceModel() != null ? tdpDevice.getDeviceModel() : "";
        }
    }

    public String getDisplayModel() {
        String model = getDeviceModel();
        // The negotiation model is used only when the tmp and TDP lookup gave an empty string.
        if(model.isEmpty() && negotiation != null && negotiation.getModel() != null ) {
            model = negotiation.getModel();
        }
        return model;
    }

    public DeviceTopologyBean getTopology() {
        return tmpDevice != null ? tmpDevice.getTopology() : null;
    }

    public String getDeviceType() {
        // Both branches read tmpDevice and negotiation unguarded. Without a TDP record the last
        // fallback is null.
        return tdpDevice != null ? chooseNonEmpty(tmpDevice.getDeviceType(), negotiation.getDeviceType(), tdpDevice.getDeviceType()) : chooseNonEmpty(tmpDevice.getDeviceType(), negotiation.getDeviceType(), null);
    }

    /** The device type from whichever record is held, without needing the negotiation record. */
    public String getRouterModel() {
        // Same order as getDeviceType, but each record is null-checked first.
        return chooseNonEmpty(tmpDevice != null ? tmpDevice.getDeviceType() : null,
                negotiation != null ? negotiation.getDeviceType() : null,
                tdpDevice != null ? tdpDevice.getDeviceType() : null);
    }

    public abstract String getDeviceName();

    public abstract ConnectionState getConnectionState();

    public String getHardwareVersion() {
        return chooseNonEmpty(tmpDevice.getHardwareVer(), negotiation.getHwVersion(), "");
    }

    public InetStatus getInetStatus() {
        return tmpDevice == null ? InetStatus.DEVICE_INET_STATUS_ONLINE : tmpDevice.getInetStatus();
    }

    public InternetErrorType getInetErrorMsg() {
        return tmpDevice == null ? InternetErrorType.INTERNET_UNKNOWN : tmpDevice.getInetErrorMsg();
    }

    public String getIp() {
        // The TDP address, unlike getDeviceIpAddress, which reads the detailed bean.
        return tdpDevice == null ? "" : tdpDevice.getIp();
    }

    public int getErrorCode() {
        // Needs both tmpDevice and its detail to be non-null.
        return tmpDevice.getDetail().getErrorCode();
    }

    public abstract String getAlias();

    public OnboardingMode getOperationMode() {
        return negotiation != null ? negotiation.getOperationMode() : null;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("NAME", getDeviceName());
            jsonObject.put("Internet ErrorType", getInetErrorMsg());
            jsonObject.put("MAC", getMacAddress());
            jsonObject.put("Device ID", getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public String getParentDeviceId() {
        return detailLoaded && tmpDevice != null ? tmpDevice.getParentDeviceId() : null;
    }

    public int getTmpPort() {
        // Returns 22 when there is no TDP record.
        return tdpDevice == null ? 22 : tdpDevice.getTmpPort();
    }

    public Integer getPortCount() {
        return tmpDevice != null ? tmpDevice.getPortCount() : null;
    }

    public DeviceSignalBean getSignalLevel() {
        return detailLoaded && tmpDevice != null ? tmpDevice.getSignalLevel() : null;
    }

    // Negotiation-only devices prefer the negotiated value over the detailed one
    protected String chooseNonEmpty(String first, String second, String third) {
        // With negotiationOnly set, first "A" and second "" return "A", while second "B" returns
        // "B". Without the flag, "A" wins in both cases. TextUtils.isEmpty treats null and ""
        // alike, and third is returned unchecked, so it may be null or empty.
        if (negotiationOnly) {
            if (!TextUtils.isEmpty(second)) {
                return second;
            }
            if (!TextUtils.isEmpty(first)) {
                return first;
            }
            return third;
        }
        if (!TextUtils.isEmpty(first)) {
            return first;
        }
        if (!TextUtils.isEmpty(second)) {
            return second;
        }

        return third;
    }

    public String getDeviceIpAddress() {
        return detailLoaded && tmpDevice != null ? tmpDevice.getIp() : null;
    }

}
