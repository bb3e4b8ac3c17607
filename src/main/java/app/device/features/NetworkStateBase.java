/*
 * Answers feature and mode questions for one network device, mostly by reading a DeviceComponent
 * that subclasses supply through getState(). Most flags are abstract and left to subclasses. The
 * concrete ones combine several sources: the state's operation mode, connection mode, component
 * versions and locks; the wireless Device from getWirelessInfo(); the account role; and the cloud
 * account held by the context. Most concrete readers treat a null state as false, NONE or null.
 * The setters and copyStateInto dereference the state directly, so they need it to exist. Helpers
 * such as isComponentReady and isComponentEnabled give subclasses one shared way to turn component
 * data into flags.
 */
package app.device.features;

import app.core.network.types.ComponentType;
import app.mesh.network.model.ConnectionMode;
import core.common.data.model.OnboardingMode;
import app.core.network.model.AccountRole;
import app.util.DataCodec;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.result.NegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;

import java.util.List;

/**
 * Base for per-device capability checks. No state is held here: getState() is called again on each
 * check, so the answers follow whatever state the subclass returns at that moment.
 */
public abstract class NetworkStateBase {

    /**
     * Source of the signed-in account; read by getCloudUserId and handed out by getContext.
     */
    protected CloudContext context;

    protected NetworkStateBase(CloudContext context) {
        this.context = context;
    }

    public abstract boolean isBlacklistSupported();

    public abstract boolean isIotClientSupported();

    /**
     * Two gates. The component type must first accept maxVersion through its own check; only then
     * is the state asked whether it has at least that version. A null state gives false.
     */
    protected boolean isComponentUponAppSupported(ComponentType comp, int maxVersion) {
        if (!comp.isTargetComponentVersionUponAPPSupport(maxVersion)) {
            return false;
        }
        DeviceComponent state = getState();
        return state != null && state.hasVersionAtLeast(comp, maxVersion);
    }

    public abstract boolean isCellularDataReady();

    public abstract boolean isL2tpReady();

    public abstract boolean isUpnpSupported();

    public abstract boolean isClientDeviceReady();

    public abstract boolean isLedReady();

    public abstract boolean isAutoUpgradeSupported();

    public abstract boolean isClientIpv6Ready();

    public abstract boolean isLedUponAppSupported(int version);

    public abstract boolean isFirmwareReReady();

    public abstract boolean isClientLeaseReady();

    public abstract boolean isLanIpSupported();

    public abstract boolean isFirmwareV3Supported();

    public abstract boolean isClientLinkReady();

    public abstract boolean isLanIpReady();

    public abstract boolean isFirmwareSupported();

    public abstract boolean isClientMeshSupported();

    /**
     * Goes through getConnectionType, so a null state gives NONE and this returns false instead of
     * throwing.
     */
    public boolean isLocalConnection() {
        return getConnectionType() == ConnectionMode.LOCAL;
    }

    public abstract boolean isFirmwareVersionSupported(int version);

    public abstract boolean isClientMeshReady();

    public abstract boolean isMacCloneSupported();

    public abstract boolean isV6PlusReady();

    public abstract boolean isClientSupported();

    public abstract boolean isMacCloneReady();

    public abstract boolean isVlanSupported();

    public abstract boolean isClientSpeedReady();

    public abstract boolean isManagerMode();

    public abstract boolean isVlanReady();

    public abstract boolean isClientReady();

    public abstract boolean isNewProtocol();

    public abstract boolean supportsVlanVersion(int version);

    public abstract boolean isClientUponAppSupported(int version);

    public abstract boolean isMessageCenterSupported();

    public abstract boolean isWpsSupported();

    public boolean isCloudConnection() {
        return getConnectionType() == ConnectionMode.CLOUD;
    }

    public abstract boolean isMobileCpeReady();

    public abstract boolean isWanSupported();

    /**
     * True for either cellular operation mode, LTE or 5G mobile; a null state gives false in both
     * checks.
     */
    public boolean isCellularMode() {
        DeviceComponent state = getState();
        if (state != null && state.getOperationMode() == OnboardingMode.MODE_LTE) {
            return true;
        }
        return getState() != null && getState().getOperationMode() == OnboardingMode.MODE_MOBILE_5G;
    }

    public abstract boolean isMonthlyReportSettingSupported();

    public abstract boolean isWanVersionOk(int version);

    public abstract boolean isDdnsSupported();

    public abstract boolean isMonthlyReportSupported();

    public abstract boolean isWirelessBandReady();

    public abstract boolean isDdnsUponAppSupported(int version);

    // Moves the index into the level and reports whether the level changed.
    public boolean applyChannelChange() {
        DeviceComponent state = getState();
        // A null state has no level to move and reports no change.
        if (state == null) {
            return false;
        }
        // The old level must be read before setLevel overwrites it. With level 2 and index 5, the
        // level becomes 5 and the result is true. With level and index both 3, nothing visible
        // changes and the result is false.
        int current = getState().getLevel();
        int index = getState().getIndex();
        getState().setLevel(index);
        return current != index;
    }

    public abstract boolean isWirelessEncryptionReady();

    public abstract boolean isDslSettingReady();

    /**
     * The state is only checked for presence; the answer comes from the wireless Device reporting
     * internet as available. A null state or a null Device gives false.
     */
    public boolean isMeshLinkReady() {
        DeviceComponent state = getState();
        if (state == null) {
            return false;
        }
        Device wireless = getWirelessInfo();
        return wireless != null && wireless.isInetAvailable();
    }

    public abstract boolean isWirelessGuestNetworkLimitReady();

    public abstract boolean isDsLiteSupported();

    /**
     * Same guards as isMeshLinkReady, but asks whether the Device's internet error status is
     * normal instead of whether internet is available.
     */
    public boolean isMeshNodeReady() {
        DeviceComponent state = getState();
        if (state == null) {
            return false;
        }
        Device wireless = getWirelessInfo();
        return wireless != null && wireless.isInetErrorNormal();
    }

    public abstract boolean isWirelessIsolationReady();

    public abstract boolean isDsLiteReady();

    public abstract boolean isNetworkOptimizationSupported();

    public abstract boolean isWirelessNoOweReady();

    public abstract boolean supportsDataAnalysis();

    public abstract boolean isNetworkOptimizationV2();

    public abstract boolean isWirelessSupported();

    public abstract boolean supportsLogExport();

    public abstract boolean isOperationModeV2();

    public abstract boolean isWirelessEnabled();

    public abstract boolean isDeviceV4();

    public abstract boolean hasOperationModeLock();

    public abstract boolean isWirelessVersionOk(int version);

    public abstract boolean isDeviceV5();

    public abstract boolean isOperationModeSupported();

    public abstract boolean isWirelessVersionSupported(int version);

    public abstract boolean isDeviceReady();

    public abstract boolean isPppoeServiceReady();

    public abstract boolean isWirelessVlanReady();

    public abstract boolean isDeviceEnabled();

    public abstract boolean isPptpSupported();

    public abstract boolean isWpa3Supported();

    public abstract boolean isDeviceVersionOk(int version);

    public abstract boolean isPairSupported();

    /**
     * Unlike the guarded readers, this dereferences getState() directly, so callers need a
     * non-null state; true when that state has no device config.
     */
    public boolean isStateMissing() {
        return getState().getDeviceConfig() == null;
    }

    public CloudContext getContext() {
        return context;
    }

    public abstract boolean isDeviceUponAppSupported(int version);

    public abstract boolean isParentalControlSupported();

    /**
     * Level -1 is the reset value. After it, applyChannelChange reports a change for any index
     * other than -1. Needs a non-null state.
     */
    public void resetChannel() {
        getState().setLevel(-1);
    }

    public abstract String getDeviceId();

    public abstract boolean isDhcpSupported();

    public abstract boolean isParentalControlUponAppSupported(int version);

    /**
     * Sets role, mode, level, index, version, the tmp component and its use flag on target from
     * the current state's getters. It returns target itself, so calls can be chained; all other
     * fields of target keep their values. Both target and the state must be non-null.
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

    public abstract boolean isDhcpReady();

    public abstract boolean isPinReady();

    /**
     * Stores the flag as the state's use-tmp-component setting, the same flag copyStateInto
     * carries over; needs a non-null state.
     */
    public void setOnboarded(boolean onboarded) {
        getState().setUseTmpComponent(onboarded);
    }

    public abstract String getDeviceModel();

    /**
     * A null state gives false; otherwise true only for the DSL modem operation mode.
     */
    public boolean isDslModemMode() {
        DeviceComponent state = getState();
        if (state == null) {
            return false;
        }
        return getState().getOperationMode() == OnboardingMode.MODE_DSL_MODEM;
    }

    public abstract boolean isPortForwardingV3();

    public abstract DeviceComponent updateWirelessState(WirelessInfoBean wireless);

    /**
     * Single source for every concrete check here. The guarded readers allow it to return null and
     * map that to false, NONE or null.
     */
    public abstract DeviceComponent getState();

    public abstract boolean isDslQuickSetupReady();

    public abstract boolean isPortForwardingV4();

    public abstract DeviceComponent mergeState(DeviceComponent other);

    public abstract String getFirmwareVersion();

    public abstract boolean isExtAntennaReady();

    public abstract boolean isPortForwardingV2();

    /**
     * Changes the mode on the live state object and returns that same object; with a null state
     * the call throws NullPointerException.
     */
    public DeviceComponent setConnectionType(ConnectionMode type) {
        DeviceComponent state = getState();
        state.setMode(type);
        return state;
    }

    /**
     * NONE stands in when there is no state, so hasConnection, isOfflineMode and the per-type
     * connection checks all work without one.
     */
    public ConnectionMode getConnectionType() {
        return getState() == null ? ConnectionMode.NONE : getState().getMode();
    }

    public abstract boolean isFapIptvPortReady();

    public abstract boolean isQosOrBandwidthReady();

    public abstract DeviceComponent updateDeviceList(List<TMPDeviceBean> devices);

    /**
     * Lowercases the cloud user name before passing it to DataCodec.md5Hex, so names differing
     * only in case, such as "Home" and "HOME", give the same id. No account, a null name or an
     * empty name all give the empty string, which isCloudAccount reads as not signed in.
     */
    public String getCloudUserId() {
        if (context.getAccount() != null) {
            String cloudUserName = context.getAccount().getCloudUserName();
            if (cloudUserName != null && !cloudUserName.isEmpty()) {
                return DataCodec.md5Hex(cloudUserName.toLowerCase());
            }
        }
        return "";
    }

    public abstract boolean isFirewallIpv6Ready();

    public abstract boolean isQosSupported();

    /**
     * Hands the negotiation result to the state's tmp component update; needs a non-null state.
     */
    public void applyNegotiationResult(NegotiationResult result) {
        getState().updateTmpComponent(result);
    }

    public abstract AccountRole getAccountRole();

    public abstract boolean isGoogleAssistantReady();

    public abstract boolean isQuickSetupReady();

    /**
     * Unlike getConnectionType, returns null instead of a placeholder mode when there is no state,
     * so callers comparing the result must allow for null.
     */
    public OnboardingMode getDeviceMode() {
        return getState() == null ? null : getState().getOperationMode();
    }

    public abstract boolean hasWirelessLock4();

    public abstract boolean isQsSupportReModelReady();

    public abstract List<Integer> getSupportREModelVersions();

    public abstract boolean isHomecareV0();

    public abstract boolean isRebootScheduleSupported();

    public abstract List<Integer> getOnBoardingVersions();

    public abstract boolean isHomecareV1();

    /**
     * False for a null state or for any operation mode other than router.
     */
    public boolean isRouterMode() {
        DeviceComponent state = getState();
        if (state != null && state.getOperationMode() == OnboardingMode.MODE_ROUTER) {
            return true;
        }
        return false;
    }

    /**
     * Supplies the Device read by isMeshLinkReady, isMeshNodeReady and getCloudDeviceId; each of
     * those treats null as absent.
     */
    public abstract Device getWirelessInfo();

    public abstract boolean isFastRoamingSupported();

    public boolean isSsh2Connection() {
        return getConnectionType() == ConnectionMode.SSH2;
    }

    public abstract boolean isHomecareReady();

    public abstract boolean isFeature84();

    public abstract boolean isFeature85();

    /**
     * False for a null state or for any operation mode other than AP; hidesClientFeatures relies
     * on this alone.
     */
    public boolean isApMode() {
        DeviceComponent state = getState();
        if (state != null && state.getOperationMode() == OnboardingMode.MODE_AP) {
            return true;
        }
        return false;
    }

    public abstract boolean isSecurityReady();

    public abstract boolean isSecurityV3();

    public abstract boolean isAccountReady();

    public abstract boolean isIpReservationV2();

    public abstract boolean isSipAlgSupported();

    public abstract boolean isAccountUponAppSupported(int version);

    public abstract boolean isIptvPortReady();

    public abstract boolean isSmartDhcpSupported();

    public abstract boolean isAlexaAccountLinkReady();

    public abstract boolean isIptvSupported();

    public abstract boolean isSmsSupported();

    public abstract boolean isAlexaSupported();

    public abstract boolean isIptvReady();

    public abstract boolean isSpeedTestV2();

    public abstract boolean isAmazonFfsReady();

    public abstract boolean supportsIptvVersion(int version);

    public abstract boolean isSpeedTestSupported();

    public abstract boolean isAviraBandwidthReady();

    public abstract boolean isIptvWanReady();

    public abstract boolean supportsSynchronize();

    public abstract boolean isBandwidthEnhanceSupported();

    public abstract boolean hasWanLock4();

    public abstract boolean isSystemTimeSupported();

    public abstract boolean isBandwidthSupported();

    public abstract boolean hasWanLock2();

    /**
     * True only when the state is non-null and its hasLock reports true for this component with
     * argument 1. isComponentEnabled inverts this result in manager mode.
     */
    protected boolean isComponentSupported(ComponentType comp) {
        boolean supported;
        DeviceComponent state = getState();
        if (state != null && state.hasLock(comp, 1)) {
            supported = true;
        } else {
            supported = false;
        }
        return supported;
    }

    public abstract boolean isBandwidthSwitchReady();

    public abstract boolean hasWanLock16();

    /**
     * The state must list the component as supported before its version list goes to the type's
     * own support check. A null state or an unlisted component gives false without consulting the
     * type.
     */
    protected boolean isComponentReady(ComponentType comp) {
        DeviceComponent state = getState();
        if (state == null || !state.isSupportedDevice(comp)) {
            return false;
        }
        return comp.isTargetComponentSupport(getState().getComponentVersions(comp));
    }

    public abstract boolean isBeamformingSupported();

    public abstract boolean hasWanLock8();

    /**
     * Truth table: not ready gives false. If ready and isManagerMode() is false, the result is true.
     * If ready and isManagerMode() is true, the result is true only when isComponentSupported is
     * false.
     */
    protected boolean isComponentEnabled(ComponentType comp) {
        if (!isComponentReady(comp)) {
            return false;
        }
        if (!isManagerMode()) {
            return true;
        }
        return !isComponentSupported(comp);
    }

    public abstract boolean hasBlacklistLock();

    public abstract boolean isIotClientMeshSupported();

    /**
     * Checks the type first, so a rejected version returns false without touching the state.
     * Unlike isComponentUponAppSupported, it uses the type's APP check and the state's
     * supportsVersion instead of hasVersionAtLeast.
     */
    protected boolean isComponentAppVersionOk(ComponentType type, int version) {
        DeviceComponent state = getState();
        return type.isTargetComponentVersionAPPSupport(version) && state != null && state.supportsVersion(type, version);
    }

    /** True once a connection of any type has been recorded for the state. */
    public boolean hasConnection() {
        return getConnectionType() != ConnectionMode.NONE;
    }

    /** The id the cloud knows the device by: that of its cloud record, null when it has none. */
    public String getCloudDeviceId() {
        // Both the Device and its component account must be present; if either is missing the
        // result is null, not an empty string.
        Device device = getWirelessInfo();
        return device == null || device.getComponentAccount() == null ? null : device.getComponentAccount().getDeviceId();
    }

    public abstract boolean isMeshSupported();

    public abstract boolean isManagerSupported();

    public abstract boolean isUsageEnabled();

    public abstract boolean hasHomeCareEnabled();

    /** Client features (parental control, antivirus, QoS) have no use in AP mode. */
    public boolean hidesClientFeatures() {
        return isApMode();
    }

    /** True when the context is signed in to a cloud account. */
    public boolean isCloudAccount() {
        // Relies on getCloudUserId returning the empty string when there is no usable account
        // name.
        return !getCloudUserId().isEmpty();
    }

    /**
     * Only the owner role counts; any other role, or a null role from the subclass, gives false.
     */
    public boolean isOwnerFeature() {
        return getAccountRole() == AccountRole.ROLE_OWNER;
    }

    /** A shared (non-owner) user sees the network in restricted mode. */
    public boolean inRestrictedMode() {
        return getAccountRole() == AccountRole.ROLE_USER;
    }

    /**
     * With no state the connection type is NONE, so a device without state counts as offline.
     */
    public boolean isOfflineMode() {
        return !hasConnection();
    }

    public boolean isLegacyModeSupported() {
        return !isNewProtocol();
    }

    public boolean isLocalAdminSupported() {
        return isLocalConnection();
    }

    /**
     * Since isLocalAdminBlocked is false here, this equals isLocalConnection unless a subclass
     * overrides the blocked flag.
     */
    public boolean isLocalAdmin() {
        return isLocalAdminSupported() && !isLocalAdminBlocked();
    }

    /** The VPN connection types of the WAN. */
    public boolean isVpnSupported() {
        // Mixes a supported flag with a ready flag: either PPTP support or L2TP readiness is
        // enough.
        return isPptpSupported() || isL2tpReady();
    }

    public boolean isMeshSpeedTestFeature() {
        return isMeshSupported() && isSpeedTestSupported();
    }

    public boolean isSecurityReportSupported() {
        // Needs the monthly report and the security component together; isParentalReportSupported
        // pairs the monthly report with parental control the same way.
        return isMonthlyReportSupported() && isSecurityReady();
    }

    public boolean isParentalReportSupported() {
        return isMonthlyReportSupported() && isParentalControlSupported();
    }

    /** Client priority comes with these versions of QoS. */
    public boolean isPrioritySupported(int version) {
        // For example, isPrioritySupported(2) holds only if QOS accepts version 2 and the state
        // has at least version 2 of QOS.
        return isComponentUponAppSupported(ComponentType.QOS, version);
    }

    // No component, state or account field reports the flags below; like the classes' other
    // unknown flags (isFeature84, isFeature85) they are false.
    public boolean isNewReportSupported() {
        return false;
    }

    public boolean isPlatformSupported() {
        return false;
    }

    public boolean supportsMuMimo() {
        return false;
    }

    public boolean supportsAirtimeFairness() {
        return false;
    }

    public boolean supportsTwt() {
        return false;
    }

    public boolean supportsOfdma() {
        return false;
    }

    public boolean supportsSmartConnect() {
        return false;
    }

    public boolean isOpenPasswordAllowed() {
        return false;
    }

    public boolean isSecondaryWifiSupported() {
        return false;
    }

    public boolean isAdvancedFeature() {
        return false;
    }

    public boolean isFirmwareCheckDisabled() {
        return false;
    }

    public boolean isGuestNetworkSupported() {
        return false;
    }

    public boolean isSpeedLimitSupported() {
        return false;
    }

    public boolean isPriorityRestricted() {
        return false;
    }

    public boolean isDeviceMonitorSupported() {
        return false;
    }

    public boolean isClientMonitorSupported() {
        return false;
    }

    public boolean isTrafficStatsSupported() {
        return false;
    }

    /**
     * Overridable. A true value here makes isLocalAdmin false even on a local connection.
     */
    public boolean isLocalAdminBlocked() {
        return false;
    }

    public boolean needsHomeCarePushReset() {
        return false;
    }

    /** The HomeCare page's antivirus card: the router's security component, as in settings. */
    public boolean isUpgradeSupported() {
        return isSecurityReady();
    }

    /** The HomeCare page's parental control card: as parental control in settings. */
    public boolean hasHomeCareUpgradeSupport() {
        return isParentalControlSupported();
    }

    /**
     * The remaining flags default to false. None is final, so a subclass can override each one on
     * its own.
     */
    public boolean hasDashboardSupport() {
        return false;
    }

    public boolean hasMeshResetSupport() {
        return false;
    }

    public boolean isIpv6Supported() {
        return false;
    }

    public boolean isIpv6Capable() {
        return false;
    }

    public boolean isIpv6PrefixSupported() {
        return false;
    }

    public boolean isIpv6ToggleLocked() {
        return false;
    }

    public boolean isMultiWanSupported() {
        return false;
    }

    public boolean isRepeatSaveSupported() {
        return false;
    }

    public boolean isReportListSyncSupported() {
        return false;
    }

    public boolean isParentalInsightSupported() {
        return false;
    }

    public boolean isDefaultBrand() {
        return false;
    }

    public boolean supportsBackup() {
        return false;
    }

    public boolean supportsWifiAdvanced() {
        return false;
    }

    public boolean supportsWirelessDetail() {
        return false;
    }

    public boolean supportsWirelessExtra() {
        return false;
    }

    /**
     * The three embed flags are independent of one another here, and each defaults to false.
     */
    public boolean isEmbedSelectable() {
        return false;
    }

    public boolean isEmbedSelected() {
        return false;
    }

    public boolean isEmbedVisible() {
        return false;
    }
}
