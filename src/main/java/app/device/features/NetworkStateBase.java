package app.device.features;

import app.core.network.types.ComponentType;
import app.mesh.network.model.ConnectionType2;
import core.common.data.model.OnboardingMode;
import app.core.network.model.UserRole2;
import app.util.DataCodec;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;

import java.util.List;

/**
 * Base for per-device network state. Most flags are left to subclasses; the helpers here all read
 * getState(), which may return null.
 */
public abstract class NetworkStateBase {

    protected CloudContext context;

    protected NetworkStateBase(CloudContext context) {
        this.context = context;
    }

    public abstract boolean isFeature01();

    public abstract boolean isFeature02();

    /**
     * True only if the app accepts maxVersion for this component and the device state reports at
     * least that version. The app check runs first, so a null state is only reached after it
     * passes.
     */
    protected boolean isComponentUponAppSupported(ComponentType comp, int maxVersion) {
        if (!comp.isTargetComponentVersionUponAPPSupport(maxVersion)) {
            return false;
        }
        DeviceComponent state = getState();
        return state != null && state.hasVersionAtLeast(comp, maxVersion);
    }

    public abstract boolean isFeature03();

    public abstract boolean isFeature04();

    public abstract boolean isFeature05();

    public abstract boolean isFeature06();

    public abstract boolean isFeature07();

    public abstract boolean isFeature08();

    public abstract boolean isFeature09();

    public abstract boolean supportsOption01(int version);

    public abstract boolean isFeature10();

    public abstract boolean isFeature11();

    public abstract boolean isFeature12();

    public abstract boolean isFeature13();

    public abstract boolean isFeature14();

    public abstract boolean isFeature15();

    public abstract boolean isFeature16();

    public abstract boolean isFeature17();

    public boolean isLocalConnection() {
        return getConnectionType() == ConnectionType2.LOCAL;
    }

    public abstract boolean supportsOption02(int version);

    public abstract boolean isFeature18();

    public abstract boolean isFeature19();

    public abstract boolean isFeature20();

    public abstract boolean isFeature21();

    public abstract boolean isFeature22();

    public abstract boolean isFeature23();

    public abstract boolean isFeature24();

    public abstract boolean isFeature25();

    public abstract boolean isFeature26();

    public abstract boolean isFeature27();

    public abstract boolean isFeature28();

    public abstract boolean supportsOption03(int version);

    public abstract boolean supportsOption04(int version);

    public abstract boolean isFeature29();

    public abstract boolean isFeature30();

    public boolean isCloudConnection() {
        return getConnectionType() == ConnectionType2.CLOUD;
    }

    public abstract boolean isFeature31();

    public abstract boolean isFeature32();

    public boolean isCellularMode() {
        DeviceComponent state = getState();
        // Both LTE and 5G targets count as cellular. A null state gives false.
        if (state != null && state.getTarget() == OnboardingMode.MODE_LTE) {
            return true;
        }
        return getState() != null && getState().getTarget() == OnboardingMode.MODE_MOBILE_5G;
    }

    public abstract boolean isFeature34();

    public abstract boolean supportsOption05(int version);

    public abstract boolean isFeature36();

    public abstract boolean isFeature37();

    public abstract boolean isFeature35();

    public abstract boolean supportsOption06(int version);

    // Moves the index into the level and reports whether the level changed.
    public boolean applyChannelChange() {
        DeviceComponent state = getState();
        if (state == null) {
            return false;
        }
        // The old level must be read before setLevel overwrites it, or the result would always be
        // false. Example: level -1 and index 3 sets level 3 and returns true; a second call
        // returns false.
        int current = getState().getLevel();
        int index = getState().getIndex();
        getState().setLevel(index);
        return current != index;
    }

    public abstract boolean isFeature38();

    public abstract boolean isFeature39();

    public boolean isMeshLinkReady() {
        DeviceComponent state = getState();
        // The state is required even though only getWirelessInfo() decides the result, so a
        // missing state gives false.
        if (state == null) {
            return false;
        }
        Device wireless = getWirelessInfo();
        return wireless != null && wireless.isInetAvailable();
    }

    public abstract boolean isFeature40();

    public abstract boolean isFeature41();

    public boolean isMeshNodeReady() {
        DeviceComponent state = getState();
        // Same guard as isMeshLinkReady, but this checks the internet error status instead of
        // internet availability.
        if (state == null) {
            return false;
        }
        Device wireless = getWirelessInfo();
        return wireless != null && wireless.isInetErrorNormal();
    }

    public abstract boolean isFeature42();

    public abstract boolean isFeature43();

    public abstract boolean isFeature44();

    public abstract boolean isFeature45();

    public abstract boolean isFeature46();

    public abstract boolean isFeature47();

    public abstract boolean isFeature48();

    public abstract boolean isFeature49();

    public abstract boolean isFeature50();

    public abstract boolean isFeature51();

    public abstract boolean isFeature52();

    public abstract boolean isFeature53();

    public abstract boolean supportsOption12(int version);

    public abstract boolean isFeature54();

    public abstract boolean isFeature55();

    public abstract boolean supportsOption13(int version);

    public abstract boolean isFeature56();

    public abstract boolean isFeature57();

    public abstract boolean isFeature58();

    public abstract boolean isFeature59();

    public abstract boolean isFeature60();

    public abstract boolean isFeature61();

    public abstract boolean supportsOption07(int version);

    public abstract boolean isFeature62();

    /**
     * Unlike the mode checks, this has no null guard, so getState() must be non-null here. The
     * same holds for resetChannel, copyStateInto, setOnboarded, setConnectionType and
     * applyNegotiationResult.
     */
    public boolean isStateMissing() {
        return getState().getDeviceConfig() == null;
    }

    public CloudContext getContext() {
        return context;
    }

    public abstract boolean supportsOption08(int version);

    public abstract boolean isFeature63();

    public void resetChannel() {
        // Sets the level to -1, so the next applyChannelChange returns true unless the index is
        // also -1.
        getState().setLevel(-1);
    }

    public abstract String getDeviceId();

    public abstract boolean isFeature64();

    public abstract boolean supportsOption09(int version);

    /**
     * Copies seven fields into target and returns that same object. The onboarding target and the
     * device config are not copied, so target keeps its own values for them. target must be
     * non-null.
     */
    public DeviceComponent copyStateInto(DeviceComponent target) {
        target.setRole(getState().getRole());
        target.setMode(getState().getMode());
        target.setLevel(getState().getLevel());
        target.setIndex(getState().getIndex());
        target.setVersion(getState().getVersion());
        target.setTmpComponent(getState().getTmpComponent());
        target.setUseTmpComponent(getState().isUseTmpComponent());
        return target;
    }

    public abstract String getDeviceName();

    public abstract boolean isFeature65();

    public abstract boolean isFeature66();

    public void setOnboarded(boolean onboarded) {
        // Only sets the useTmpComponent flag. The stored tmp component itself is left unchanged.
        getState().setUseTmpComponent(onboarded);
    }

    public abstract String getDeviceModel();

    public boolean isDslModemMode() {
        DeviceComponent state = getState();
        if (state == null) {
            return false;
        }
        return getState().getTarget() == OnboardingMode.MODE_DSL_MODEM;
    }

    public abstract boolean isFeature67();

    public abstract DeviceComponent updateWirelessState(WirelessInfoBean wireless);

    public abstract DeviceComponent getState();

    public abstract boolean isFeature68();

    public abstract boolean isFeature69();

    public abstract DeviceComponent mergeState(DeviceComponent other);

    public abstract String getFirmwareVersion();

    public abstract boolean isFeature70();

    public abstract boolean isFeature71();

    public DeviceComponent setConnectionType(ConnectionType2 type) {
        DeviceComponent state = getState();
        state.setMode(type);
        return state;
    }

    public ConnectionType2 getConnectionType() {
        // Returns NONE when there is no state, so isLocalConnection, isCloudConnection and
        // isSsh2Connection are all false without one.
        return getState() == null ? ConnectionType2.NONE : getState().getMode();
    }

    public abstract boolean isFeature72();

    public abstract boolean isFeature73();

    public abstract DeviceComponent updateDeviceList(List<TMPDeviceBean> devices);

    public String getCloudUserId() {
        // Returns "" when there is no account info, or when the name is null or empty. The name is
        // lowercased before hashing, so names that differ only in case give the same id.
        if (context.getAccount() != null) {
            String cloudUserName = context.getAccount().getCloudUserName();
            if (cloudUserName != null && !cloudUserName.isEmpty()) {
                return DataCodec.md5Hex(cloudUserName.toLowerCase());
            }
        }
        return "";
    }

    public abstract boolean isFeature74();

    public abstract boolean isFeature75();

    public void applyNegotiationResult(NegotiationResult result) {
        getState().updateTmpComponent(result);
    }

    public abstract UserRole2 getFirmwareType();

    public abstract boolean isFeature76();

    public abstract boolean isFeature77();

    public OnboardingMode getDeviceMode() {
        // Returns null rather than a default when there is no state, so callers must handle null.
        return getState() == null ? null : getState().getTarget();
    }

    public abstract boolean isFeature78();

    public abstract boolean isFeature79();

    public abstract List<Integer> getSupportedChannels();

    public abstract boolean isFeature80();

    public abstract boolean isFeature81();

    public abstract List<Integer> getOptionalChannels();

    public abstract boolean isFeature82();

    public boolean isRouterMode() {
        DeviceComponent state = getState();
        if (state != null && state.getTarget() == OnboardingMode.MODE_ROUTER) {
            return true;
        }
        return false;
    }

    public abstract Device getWirelessInfo();

    public abstract boolean isFeature83();

    public boolean isSsh2Connection() {
        return getConnectionType() == ConnectionType2.SSH2;
    }

    public abstract boolean isFeature33();

    public abstract boolean isFeature84();

    public abstract boolean isFeature85();

    public boolean isApMode() {
        DeviceComponent state = getState();
        if (state != null && state.getTarget() == OnboardingMode.MODE_AP) {
            return true;
        }
        return false;
    }

    public abstract boolean isFeature86();

    public abstract boolean isFeature87();

    public abstract boolean isFeature88();

    public abstract boolean isFeature89();

    public abstract boolean isFeature90();

    public abstract boolean supportsOption10(int version);

    public abstract boolean isFeature91();

    public abstract boolean isFeature92();

    public abstract boolean isFeature93();

    public abstract boolean isFeature94();

    public abstract boolean isFeature95();

    public abstract boolean isFeature96();

    public abstract boolean isFeature97();

    public abstract boolean isFeature98();

    public abstract boolean isFeature99();

    public abstract boolean supportsOption11(int version);

    public abstract boolean isFeature100();

    public abstract boolean isFeature101();

    public abstract boolean isFeature102();

    public abstract boolean isFeature103();

    public abstract boolean isFeature104();

    public abstract boolean isFeature105();

    public abstract boolean isFeature106();

    public abstract boolean isFeature107();

    public abstract boolean isFeature108();

    protected boolean isComponentSupported(ComponentType comp) {
        boolean supported;
        DeviceComponent state = getState();
        // Checks hasLock with a fixed second argument of 1.
        if (state != null && state.hasLock(comp, 1)) {
            supported = true;
        } else {
            supported = false;
        }
        return supported;
    }

    public abstract boolean isFeature109();

    public abstract boolean isFeature110();

    protected boolean isComponentReady(ComponentType comp) {
        DeviceComponent state = getState();
        // The device must list the component, and the component type must accept the versions the
        // device reports for it.
        if (state == null || !state.isSupportedDevice(comp)) {
            return false;
        }
        return comp.isTargetComponentSupport(getState().getComponentVersions(comp));
    }

    public abstract boolean isFeature111();

    public abstract boolean isFeature112();

    /**
     * Truth table: not ready gives false. If ready and isFeature25() is false, the result is true.
     * If ready and isFeature25() is true, the result is true only when isComponentSupported is
     * false.
     */
    protected boolean isComponentEnabled(ComponentType comp) {
        if (!isComponentReady(comp)) {
            return false;
        }
        if (!isFeature25()) {
            return true;
        }
        return !isComponentSupported(comp);
    }

    public abstract boolean isFeature113();

    public abstract boolean isFeature114();

    protected boolean isComponentAppVersionOk(ComponentType type, int version) {
        DeviceComponent state = getState();
        // The app-side version check short-circuits first, so supportsVersion is only called on a
        // non-null state.
        return type.isTargetComponentVersionAPPSupport(version) && state != null && state.supportsVersion(type, version);
    }

    /** A multi-device (mesh group) network speaks the newer TMP opcodes; a single router the MER ones. */
    public boolean isMultiDeviceSupported() {
        return this instanceof DeviceFeatures;
    }

    public boolean isNewProtocol() {
        return isMultiDeviceSupported();
    }

    public boolean isMeshNetwork() {
        return isMultiDeviceSupported();
    }

    /** True once a connection of any type has been recorded for the state. */
    public boolean hasConnection() {
        return getConnectionType() != ConnectionType2.NONE;
    }

    /** The id the cloud knows the device by: that of its cloud record, null when it has none. */
    public String getCloudDeviceId() {
        Device device = getWirelessInfo();
        return device == null || device.getComponentAccount() == null ? null : device.getComponentAccount().getDeviceId();
    }
}
