/*
 * Models a device node that is never a router and always reports itself connected, built from a
 * negotiation, TMP or TDP record. Its id and display strings are resolved from those records in a
 * fixed priority, and ids taken from TMP or negotiation data are md5-hashed. Feature flags are
 * raised when a negotiation record with features arrives, either at construction or through
 * setNegotiation.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

import android.text.TextUtils;

import app.log.AppLog;
import app.util.DataCodec;
import app.device.model.MeshDevice;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.network.type.NicknameType;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

public class JsonDeviceNode extends Device {
    public JsonDeviceNode(MeshDevice device) {
        super(device);
        if (device != null && device.getFeatures() != null) {
            this.hasFeatures = true;
        }
    }

    /**
     * TMP and TDP sources get an empty negotiation object because getDeviceName returns ""
     * outright when negotiation is null, which would hide the TMP and TDP names.
     */
    public JsonDeviceNode(TMPDeviceBean device) {
        super(device);
        this.negotiation = new MeshDevice();
    }

    public JsonDeviceNode(TDPMeshDevice device) {
        super(device);
        this.negotiation = new MeshDevice();
    }

    @Override
    public boolean isRouter() {
        return false;
    }

    /**
     * Raises hasFeatures and negotiationOnly only when the new record carries features; a null or
     * feature-less record leaves both flags as they were.
     */
    @Override
    public void setNegotiation(MeshDevice negotiation) {
        super.setNegotiation(negotiation);
        if (negotiation != null && negotiation.getFeatures() != null) {
            this.hasFeatures = true;
            this.negotiationOnly = true;
        }
    }

    /**
     * Orders by name ignoring case; an other with a null name puts this node after it, e.g.
     * "Attic" against null gives 1.
     */
    @Override
    public int compareTo(Device other) {
        AppLog.debugDefault(other.getDeviceName());
        if (other.getDeviceName() == null)
            return 1;
        return this.getDeviceName().compareToIgnoreCase(other.getDeviceName());
    }

    /**
     * Priority is the TDP id unchanged, then the md5 hex of the TMP id, then the md5 hex of the
     * negotiation id, else ""; a node holding only a TMP id "abc" yields md5Hex("abc").
     */
    @Override
    public String getDeviceIdOrModel() {
        if (this.tdpDevice != null && !TextUtils.isEmpty(this.tdpDevice.getDeviceId())) {
            return this.tdpDevice.getDeviceId();
        } else if (this.tmpDevice != null && !TextUtils.isEmpty(this.tmpDevice.getDeviceId())) {
            return DataCodec.md5Hex(this.tmpDevice.getDeviceId());
        } else if (this.negotiation != null && !TextUtils.isEmpty(this.negotiation.getDeviceId())) {
            return DataCodec.md5Hex(this.negotiation.getDeviceId());
        }
        return "";
    }

    @Override
    public String getDeviceName() {
        if (this.negotiation == null) return "";
        String location = this.negotiation.getDisplayName();
        // Without a TMP device there is no custom nickname to consider.
        String nickname = this.tmpDevice != null ? this.tmpDevice.getCustomNickname() : "";
        return chooseNonEmpty(nickname, location, tdpDevice != null ? tdpDevice.getNickname() : NicknameType.fromType(NicknameType.CUSTOM));
    }

    @Override
    public ConnectionState getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    /**
     * The negotiation alias is used only once features have been seen on it.
     */
    @Override
    public String getAlias() {
        String location = "";
        if(negotiation != null && hasFeatures) location = negotiation.getAlias();
        // Discovery's nickname is a place's wire name (shown as the place's word) or the unit's own
        // name.
        return chooseNonEmpty(this.tmpDevice != null ? this.tmpDevice.getCustomNickname() : "", location, tdpDevice != null?NicknameType.getLocation(tdpDevice.getNickname()):NicknameType.CUSTOM.getName());
    }
}
