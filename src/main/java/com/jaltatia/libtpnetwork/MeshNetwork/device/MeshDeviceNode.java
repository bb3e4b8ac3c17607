/*
 * Models one unit of a mesh group, merging what is known about it from a negotiation record, a TMP
 * record and a TDP record. Most getters pick one source by priority: getGroupId and
 * getMasterDeviceId return TDP values as stored and md5-hash negotiation ones, and isRouter and
 * isGatewaySupported prefer TMP values once details are loaded. Router status drives sort order,
 * so routers lead a sorted list. Feature and negotiation-only flags are set from negotiation
 * records and read back by isActiveMaster.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.device;

import android.text.TextUtils;

import app.log.AppLog;
import app.util.DataCodec;
import app.device.model.MeshDevice;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.network.type.NicknameType;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ProviderExtraBean;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;

public class MeshDeviceNode extends Device {
    /**
     * Has no source record, so it starts with an empty negotiation object for the name getters to
     * read.
     */
    public MeshDeviceNode() {
        this.negotiation = new MeshDevice();
    }

    public MeshDeviceNode(MeshDevice negotiation) {
        super(negotiation);
        if (negotiation != null && negotiation.getFeatures() != null) {
            this.hasFeatures = true;
        }
    }

    /**
     * TMP and TDP sources get an empty negotiation object because getDeviceName returns ""
     * outright when negotiation is null.
     */
    public MeshDeviceNode(TMPDeviceBean device) {
        super(device);
        this.negotiation = new MeshDevice();
    }

    public MeshDeviceNode(TDPMeshDevice device) {
        super(device);
        this.negotiation = new MeshDevice();
    }

    /**
     * Loaded TMP details decide first; otherwise a local node asks its negotiation record;
     * anything else is not the router.
     */
    @Override
    public boolean isRouter() {
        if (this.detailLoaded && this.tmpDevice != null) {
            return this.tmpDevice.isMaster();
        } else if (this.isLocalFlag() && this.negotiation != null) {
            return this.negotiation.isMaster();
        }
        return false;
    }

    @Override
    public void setNegotiation(MeshDevice negotiation) {
        super.setNegotiation(negotiation);
        if (negotiation != null && negotiation.getFeatures() != null) {
            this.hasFeatures = true;
            this.negotiationOnly = true;
        }
    }

    /**
     * Routers sort first and other nodes by name ignoring case, e.g. router "Zeta" before "alpha",
     * and "alpha" before "Beta"; a non-MeshDeviceNode compares as equal.
     */
    @Override
    public int compareTo(Device other) {
        if (other instanceof MeshDeviceNode) {
            AppLog.debugDefault(other.getDeviceName() + " is master = " + ((MeshDeviceNode) other).isRouter());
            if (this.isRouter()) return -1;
            if (((MeshDeviceNode) other).isRouter()) return 1;
            if (other.getDeviceName() == null)
                return 1;
            return this.getDeviceName().compareToIgnoreCase(other.getDeviceName());
        }
        return 0;
    }

    public ProviderExtraBean getExtraIsp() {
        if (this.negotiation != null) {
            return this.negotiation.getProviderExtra();
        }
        return null;
    }

    /**
     * Returns the negotiation group id unhashed, or "" when absent; MultiDeviceNetwork uses it as
     * the master's group id source.
     */
    public String getNegotiationGroupId() {
        if (this.negotiation != null && !TextUtils.isEmpty(this.negotiation.getGroupId())) {
            return this.negotiation.getGroupId();
        }
        return "";
    }

    /**
     * The TDP group id is returned as stored and the negotiation one is md5-hashed. getNegotiationGroupId
     * returns the negotiation value unhashed.
     */
    public String getGroupId() {
        if (this.tdpDevice != null && !TextUtils.isEmpty(this.tdpDevice.getGroupId())) {
            return this.tdpDevice.getGroupId();
        } else if (this.negotiation != null && !TextUtils.isEmpty(this.negotiation.getGroupId()))
            return DataCodec.md5Hex(this.negotiation.getGroupId());
        return "";
    }

    /**
     * The flags, not just record presence, gate each source: TDP-flagged nodes give the TDP group
     * name, local nodes the negotiation one.
     */
    public String getGroupName() {
        if (this.isTdpFlag() && !TextUtils.isEmpty(this.tdpDevice.getGroupName())) return this.tdpDevice.getGroupName();
        else if (this.isLocalFlag() && this.negotiation != null && !TextUtils.isEmpty(this.negotiation.getGroupName())) return this.negotiation.getGroupName();
        return "";
    }

    /**
     * Raw negotiation master id; getMasterDeviceId prefers the TDP value and hashes the
     * negotiation one instead.
     */
    public String getMasterId() {
        if (this.negotiation != null && !TextUtils.isEmpty(this.negotiation.getMasterDeviceId()))
            return this.negotiation.getMasterDeviceId();
        return "";
    }

    public String getMasterDeviceId() {
        if (this.tdpDevice != null && !TextUtils.isEmpty(this.tdpDevice.getMasterDeviceId()))
            return this.tdpDevice.getMasterDeviceId();
        else if (this.negotiation != null && !TextUtils.isEmpty(this.negotiation.getMasterDeviceId()))
            return DataCodec.md5Hex(this.negotiation.getMasterDeviceId());
        return "";
    }

    /**
     * Without a TMP record the node counts as an online gateway; with one, the gateway feature
     * must be on and the group status CONNECTED.
     */
    public boolean isOnlineGateway() {
        if (this.tmpDevice != null)
            return this.tmpDevice.isEnableGatewayFeature() && this.tmpDevice.getGroupStatus() == ConnectionState.CONNECTED;
        return true;
    }

    /**
     * A TDP record with a non-empty group id, together with hasTdpDevice, is authoritative;
     * otherwise a negotiation-only node asks its negotiation record, then the TMP record, else
     * false.
     */
    public boolean isActiveMaster() {
        if (this.tdpDevice == null || !this.hasTdpDevice || TextUtils.isEmpty(this.tdpDevice.getGroupId())) {
            if (this.isNegotiationOnly() && this.negotiation != null)
                return this.negotiation.isMaster();
            if (this.tmpDevice != null) {
                return this.tmpDevice.isMaster();
            }
            return false;
        }
        return this.tdpDevice.isMaster();
    }

    @Override
    public String getDeviceName() {
        // The local name is the TMP custom nickname when the TMP nickname type is CUSTOM, else
        // that type's text; it goes to chooseNonEmpty before the negotiation display name and the
        // CUSTOM type's text.
        if (this.negotiation == null) return "";
        String location = this.negotiation.getDisplayName();
        // The local nickname is read only when TMP data is present.
        NicknameType nickname = tmpDevice != null ? tmpDevice.getNickname() : null;
        String localName;
        if (tmpDevice == null) {
            localName = "";
        } else if (nickname == NicknameType.CUSTOM) {
            localName = tmpDevice.getCustomNickname();
        } else {
            localName = NicknameType.fromType(nickname);
        }
        return chooseNonEmpty(localName, location, NicknameType.fromType(NicknameType.CUSTOM));
    }

    public boolean isGatewaySupported() {
        if (this.detailLoaded && this.tmpDevice != null) {
            return this.tmpDevice.isGatewaySupport();
        }
        if (this.negotiation != null) {
            return this.negotiation.isGatewaySupport();
        }
        return false;
    }

    /**
     * When details are not loaded and there is no TMP record, the node is DISCONNECTED; otherwise
     * the TMP group status is reported.
     */
    @Override
    public ConnectionState getConnectionState() {
        boolean detailLoaded = this.detailLoaded;
        if (detailLoaded) {
            return this.tmpDevice.getGroupStatus();
        } else if (this.tmpDevice != null) {
            return this.tmpDevice.getGroupStatus();
        } else return ConnectionState.DISCONNECTED;
    }

    @Override
    public String getAlias() {
        String location = "";
        if (this.negotiation != null) {
            location = this.negotiation.getLocation();
            if (!TextUtils.isEmpty(location)) {
                // A location not recognised by NicknameType.fromString becomes CUSTOM, so an
                // unknown location yields CUSTOM's name, not the raw text.
                NicknameType nickname = NicknameType.fromString(location);
                if (nickname == null) {
                    nickname = NicknameType.CUSTOM;
                }
                location = nickname.getName();
            }
        }
        // The unit's own name first, as getDeviceName reads it (its custom nickname or its place).
        return chooseNonEmpty(tmpDevice == null ? "" : (tmpDevice.getNickname() == NicknameType.CUSTOM ? tmpDevice.getCustomNickname() : NicknameType.fromType(tmpDevice.getNickname())), location, NicknameType.CUSTOM.getName());
    }
}
