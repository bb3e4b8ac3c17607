/*
 * Answers feature and state queries for a network made of one device, by overriding the
 * NetworkStateBase flags and getters. The held SingleDeviceNetwork is the shared state. getState,
 * getMeshNetwork, updateWirelessState, mergeState and updateDeviceList all return that same
 * object. After construction, only mergeState and setMeshNetwork replace it. Identity comes from
 * the cloud account user name joined to the network name, and the model shown is the custom name
 * if one was given, else the network's category.
 */
package app.device.features;

import android.text.TextUtils;

import app.core.network.types.ComponentType;
import app.core.network.model.AccountRole;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshTopologyUtils;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;

import java.util.List;

/**
 * Feature flags for a single-device mesh network. Most flags are fixed to false. The rest are
 * checked in one of two ways: network.isSupportedDevice, which needs network to be set, or the base
 * class's isComponentReady/isComponentEnabled. Keep each flag on the check it already uses.
 */
public class MeshFeatureSet extends NetworkStateBase {

    /**
     * The one device network that every network-backed flag and getter reads; it stays null after
     * the name-only constructor until it is set later.
     */
    private SingleDeviceNetwork network;
    /**
     * Set only by the name-only constructor; when non-empty it takes priority over
     * network.getCategory() in getDeviceModel.
     */
    private String customName;

    /**
     * The account context goes to the base class, whose component checks and context field serve
     * the readiness flags and getDeviceId; customName stays null, so getDeviceModel falls back to
     * the network category.
     */
    public MeshFeatureSet(SingleDeviceNetwork network, CloudContext accountContext) {
        super(accountContext);
        this.network = network;
    }

    /**
     * This constructor leaves network null. Anything that dereferences network, such as the
     * isSupportedDevice flags, getDeviceName or getWirelessInfo, throws until setMeshNetwork or
     * mergeState supplies one.
     */
    public MeshFeatureSet(String name, CloudContext accountContext) {
        super(accountContext);
        customName = name;
    }

    @Override
    public boolean isBlacklistSupported() {
        // Support is asked of the held network, not the base class, so this flag follows whatever
        // that network reports for MER_BLACKLIST.
        return network.isSupportedDevice(ComponentType.MER_BLACKLIST);
    }

    @Override
    public boolean isIotClientSupported() {
        return false;
    }

    @Override
    public boolean isCellularDataReady() {
        return false;
    }

    @Override
    public boolean isL2tpReady() {
        return false;
    }

    @Override
    public boolean isUpnpSupported() {
        return false;
    }

    @Override
    public boolean isClientDeviceReady() {
        return false;
    }

    @Override
    public boolean isLedReady() {
        // Readiness comes from the base class for MER_LED and does not need the network, so it
        // works after the name-only constructor.
        return isComponentReady(ComponentType.MER_LED);
    }

    @Override
    public boolean isAutoUpgradeSupported() {
        return false;
    }

    @Override
    public boolean isClientIpv6Ready() {
        return false;
    }

    @Override
    public boolean isLedUponAppSupported(int i) {
        // The only flag here that is constantly true; it is true for any value of i, so no version
        // is ever rejected.
        return true;
    }

    @Override
    public boolean isFirmwareReReady() {
        return false;
    }

    @Override
    public boolean isClientLeaseReady() {
        return false;
    }

    @Override
    public boolean isLanIpSupported() {
        return false;
    }

    @Override
    public boolean isFirmwareV3Supported() {
        return false;
    }

    @Override
    public boolean isClientLinkReady() {
        return false;
    }

    @Override
    public boolean isLanIpReady() {
        return false;
    }

    @Override
    public boolean isFirmwareSupported() {
        return false;
    }

    @Override
    public boolean isClientMeshSupported() {
        return false;
    }

    @Override
    public boolean isFirmwareVersionSupported(int i) {
        return false;
    }

    @Override
    public boolean isClientMeshReady() {
        return false;
    }

    @Override
    public boolean isMacCloneSupported() {
        return false;
    }

    @Override
    public boolean isV6PlusReady() {
        // Another base-class readiness check, independent of the held network.
        return isComponentReady(ComponentType.MER_V6_PLUS);
    }

    @Override
    public boolean isClientSupported() {
        return false;
    }

    @Override
    public boolean isMacCloneReady() {
        return false;
    }

    @Override
    public boolean isVlanSupported() {
        return false;
    }

    @Override
    public boolean isClientSpeedReady() {
        // Mirrors isClientReady, so any change to MER_CLIENT gating changes both flags.
        return isClientReady();
    }

    @Override
    public boolean isManagerMode() {
        // Manager mode uses base-class readiness for MER_DEVICE_MANAGER, while isManagerSupported
        // asks the network about the same component type, so the two flags can disagree.
        return isComponentReady(ComponentType.MER_DEVICE_MANAGER);
    }

    @Override
    public boolean isVlanReady() {
        return false;
    }

    @Override
    public boolean isClientReady() {
        return isComponentReady(ComponentType.MER_CLIENT);
    }

    @Override
    public boolean isNewProtocol() {
        return false;
    }

    @Override
    public boolean supportsVlanVersion(int i) {
        return false;
    }

    @Override
    public boolean isClientUponAppSupported(int i) {
        return false;
    }

    @Override
    public boolean isMessageCenterSupported() {
        return false;
    }

    @Override
    public boolean isWpsSupported() {
        return false;
    }

    @Override
    public boolean isMobileCpeReady() {
        return false;
    }

    @Override
    public boolean isWanSupported() {
        // WAN support comes from the network; the related isWanVersionOk still returns false for
        // every version.
        return network.isSupportedDevice(ComponentType.MER_WAN);
    }

    @Override
    public boolean isMonthlyReportSettingSupported() {
        return false;
    }

    @Override
    public boolean isWanVersionOk(int i) {
        return false;
    }

    @Override
    public boolean isDdnsSupported() {
        return false;
    }

    @Override
    public boolean isMonthlyReportSupported() {
        return false;
    }

    @Override
    public boolean isWirelessBandReady() {
        return false;
    }

    @Override
    public boolean isDdnsUponAppSupported(int i) {
        return false;
    }

    @Override
    public boolean isWirelessEncryptionReady() {
        // Encryption readiness is answered through network support rather than isComponentReady,
        // unlike most other Ready flags in this class.
        return network.isSupportedDevice(ComponentType.MER_WIRELESS_ENCRYPTION);
    }

    @Override
    public boolean isDslSettingReady() {
        return false;
    }

    @Override
    public boolean isWirelessGuestNetworkLimitReady() {
        return false;
    }

    @Override
    public boolean isDsLiteSupported() {
        // isDsLiteSupported and isDsLiteReady make the same MER_DS_LITE check, so they always
        // return the same value.
        return isComponentReady(ComponentType.MER_DS_LITE);
    }

    @Override
    public boolean isWirelessIsolationReady() {
        return false;
    }

    @Override
    public boolean isDsLiteReady() {
        return isComponentReady(ComponentType.MER_DS_LITE);
    }

    @Override
    public boolean isNetworkOptimizationSupported() {
        return false;
    }

    @Override
    public boolean isWirelessNoOweReady() {
        return false;
    }

    @Override
    public boolean supportsDataAnalysis() {
        return false;
    }

    @Override
    public boolean isNetworkOptimizationV2() {
        return false;
    }

    @Override
    public boolean isWirelessSupported() {
        // isWirelessEnabled stays false even when this returns true, so callers must not treat
        // support as enabled.
        return network.isSupportedDevice(ComponentType.MER_WIRELESS);

    }

    @Override
    public boolean supportsLogExport() {
        return false;
    }

    @Override
    public boolean isOperationModeV2() {
        return false;
    }

    @Override
    public boolean isWirelessEnabled() {
        return false;
    }

    @Override
    public boolean isDeviceV4() {
        return false;
    }

    @Override
    public boolean hasOperationModeLock() {
        return false;
    }

    @Override
    public boolean isWirelessVersionOk(int i) {
        return false;
    }

    @Override
    public boolean isDeviceV5() {
        return false;
    }

    @Override
    public boolean isOperationModeSupported() {
        // Operation mode support comes from the network, yet isOperationModeV2 and
        // hasOperationModeLock are fixed to false.
        return network.isSupportedDevice(ComponentType.MER_OPERATION_MODE);
    }

    @Override
    public boolean isWirelessVersionSupported(int i) {
        return false;
    }

    @Override
    public boolean isDeviceReady() {
        // isDeviceReady and isDeviceEnabled look at the same MER_DEVICE type through two different
        // base-class checks, so ready and enabled can differ.
        return isComponentReady(ComponentType.MER_DEVICE);
    }

    @Override
    public boolean isPppoeServiceReady() {
        return false;
    }

    @Override
    public boolean isWirelessVlanReady() {
        return false;
    }

    @Override
    public boolean isDeviceEnabled() {
        return isComponentEnabled(ComponentType.MER_DEVICE);
    }

    @Override
    public boolean isPptpSupported() {
        return false;
    }

    @Override
    public boolean isWpa3Supported() {
        return false;
    }

    @Override
    public boolean isDeviceVersionOk(int i) {
        return false;
    }

    @Override
    public boolean isPairSupported() {
        return false;
    }

    @Override
    public boolean isDeviceUponAppSupported(int version) {
        return false;
    }

    @Override
    public boolean isParentalControlSupported() {
        // Parental control support comes from the network; the version-specific
        // isParentalControlUponAppSupported is false for every i.
        return network.isSupportedDevice(ComponentType.MER_PARENTAL_CONTROL);
    }

    @Override
    public String getDeviceId() {
        String tcName;
        String name;

        // Unlike the flag methods, this checks network for null, so after the name-only
        // constructor it returns null instead of throwing.
        TCAccountBean account = context.getAccount();
        if (account == null || network == null)
            return null;
        tcName = account.getCloudUserName();
        name = network.getName();
        // A network without a name gives no id, even when an account is present.
        if (name == null || name.isEmpty())
            return null;
        // Joins user name and network name with an underscore, e.g. user name "u1" and network
        // name "Den" give "u1_Den".
        return tcName + "_" + name;
    }

    @Override
    public boolean isDhcpSupported() {
        return false;
    }

    @Override
    public boolean isParentalControlUponAppSupported(int i) {
        return false;
    }

    @Override
    public String getDeviceName() {
        // Reads the name through getState, which returns the held network, so a null network
        // throws here.
        return getState().getName();
    }

    @Override
    public boolean isDhcpReady() {
        return false;
    }

    @Override
    public boolean isPinReady() {
        return false;
    }

    @Override
    public String getDeviceModel() {
        // TextUtils.isEmpty treats null and "" the same: with customName null or "" the network
        // category is used, and with customName "X" the result is "X" and the network is never
        // read.
        return TextUtils.isEmpty(customName) ? network.getCategory() : customName;
    }

    @Override
    public boolean isPortForwardingV3() {
        return false;
    }

    @Override
    public DeviceComponent updateWirelessState(WirelessInfoBean wirelessInfoBean) {
        // The bean is ignored and the network is returned unchanged, so wireless updates leave no
        // trace in this object.
        return this.network;
    }

    @Override
    public DeviceComponent getState() {
        // State is the held network itself, so everything read through getState shares one object
        // with mergeState and updateDeviceList.
        return getMeshNetwork();
    }

    @Override
    public boolean isDslQuickSetupReady() {
        return false;
    }

    @Override
    public boolean isPortForwardingV4() {
        return false;
    }

    @Override
    public DeviceComponent mergeState(DeviceComponent deviceComponent) {
        // Only a SingleDeviceNetwork replaces the held network. Any other component, or null
        // (instanceof is false for null), leaves it as it was.
        if (deviceComponent instanceof SingleDeviceNetwork) {
            this.network = (SingleDeviceNetwork) deviceComponent;
            return network;
        }
        // In both branches the caller gets the network now held, whether or not the argument was
        // taken.
        return network;
    }

    @Override
    public String getFirmwareVersion() {
        // Returns the same value as getDeviceName, so it has the same need for a non-null network.
        return getDeviceName();
    }

    @Override
    public boolean isExtAntennaReady() {
        return false;
    }

    @Override
    public boolean isPortForwardingV2() {
        return false;
    }

    @Override
    public boolean isFapIptvPortReady() {
        return false;
    }

    @Override
    public boolean isQosOrBandwidthReady() {
        // isQosSupported and isAviraBandwidthReady are always false here, so in practice this
        // equals isBandwidthSupported.
        return isQosSupported() || isBandwidthSupported() || isAviraBandwidthReady();
    }

    @Override
    public DeviceComponent updateDeviceList(List<TMPDeviceBean> list) {
        // Device status is refreshed before the empty check, so an empty list still passes through
        // refreshDeviceStatus; the list must be non-null for the isEmpty call.
        MeshTopologyUtils.refreshDeviceStatus(network, list);
        if (!list.isEmpty()) {
            // Use the custom nickname of the first TMPDeviceBean.
            network.setCustomName(list.get(0).getCustomNickname());
        }

        // The network is updated in place and returned as the same instance, not copied.
        return network;
    }

    @Override
    public boolean isFirewallIpv6Ready() {
        return false;
    }

    @Override
    public boolean isQosSupported() {
        return false;
    }

    @Override
    public AccountRole getAccountRole() {
        AccountRole role;

        // A null network or a null role both fall back to ROLE_OWNER, so this never returns null
        // and also works after the name-only constructor.
        role = network != null ? network.getRole() : null;
        return role == null ? AccountRole.ROLE_OWNER : role;
    }

    @Override
    public boolean isGoogleAssistantReady() {
        return false;
    }

    @Override
    public boolean isQuickSetupReady() {
        // Quick setup readiness is asked of the network, like the other network-backed flags.
        return network.isSupportedDevice(ComponentType.MER_QUICK_SETUP);
    }

    public SingleDeviceNetwork getMeshNetwork() {
        return network;
    }

    @Override
    public boolean hasWirelessLock4() {
        return false;
    }

    @Override
    public boolean isQsSupportReModelReady() {
        return false;
    }

    /**
     * Unlike mergeState, this replaces the network with any value, including null, after which
     * network-backed flags throw.
     */
    public void setMeshNetwork(SingleDeviceNetwork network) {
        this.network = network;
    }

    @Override
    public List<Integer> getSupportREModelVersions() {
        // Returns null rather than an empty list, so callers must null-check before iterating.
        return null;
    }

    @Override
    public boolean isHomecareV0() {
        return false;
    }

    @Override
    public boolean isRebootScheduleSupported() {
        return false;
    }

    @Override
    public List<Integer> getOnBoardingVersions() {
        // Also null rather than an empty list.
        return null;
    }

    @Override
    public boolean isHomecareV1() {
        return false;
    }

    @Override
    public Device getWirelessInfo() {
        // The device is read straight from the held network; no wireless data is fetched or merged
        // here.
        return network.getDevice2();
    }

    @Override
    public boolean isFastRoamingSupported() {
        return false;
    }

    @Override
    public boolean isHomecareReady() {
        return false;
    }

    @Override
    public boolean isFeature84() {
        return false;
    }

    @Override
    public boolean isFeature85() {
        return false;
    }

    @Override
    public boolean isSecurityReady() {
        return false;
    }

    @Override
    public boolean isSecurityV3() {
        return false;
    }

    @Override
    public boolean isAccountReady() {
        // Readiness uses MER_ACCOUNT from the base class, independent of the held network.
        return isComponentReady(ComponentType.MER_ACCOUNT);
    }

    @Override
    public boolean isIpReservationV2() {
        return false;
    }

    @Override
    public boolean isSipAlgSupported() {
        return false;
    }

    @Override
    public boolean isAccountUponAppSupported(int i) {
        // Uses ComponentType.ACCOUNT, whereas isAccountReady uses MER_ACCOUNT. Keep the two
        // distinct.
        return isComponentUponAppSupported(ComponentType.ACCOUNT, i);
    }

    @Override
    public boolean isIptvPortReady() {
        return false;
    }

    @Override
    public boolean isSmartDhcpSupported() {
        return false;
    }

    @Override
    public boolean isAlexaAccountLinkReady() {
        return false;
    }

    @Override
    public boolean isIptvSupported() {
        return false;
    }

    @Override
    public boolean isSmsSupported() {
        return false;
    }

    @Override
    public boolean isAlexaSupported() {
        return false;
    }

    @Override
    public boolean isIptvReady() {
        return false;
    }

    @Override
    public boolean isSpeedTestV2() {
        return false;
    }

    @Override
    public boolean isAmazonFfsReady() {
        return false;
    }

    @Override
    public boolean supportsIptvVersion(int i) {
        return false;
    }

    @Override
    public boolean isSpeedTestSupported() {
        return false;
    }

    @Override
    public boolean isAviraBandwidthReady() {
        return false;
    }

    @Override
    public boolean isIptvWanReady() {
        return false;
    }

    @Override
    public boolean supportsSynchronize() {
        return false;
    }

    @Override
    public boolean isBandwidthEnhanceSupported() {
        return false;
    }

    @Override
    public boolean hasWanLock4() {
        return false;
    }

    @Override
    public boolean isSystemTimeSupported() {
        // Support is judged by base-class readiness of MER_SYSTEM_TIME rather than by asking the
        // network.
        return isComponentReady(ComponentType.MER_SYSTEM_TIME);
    }

    @Override
    public boolean isBandwidthSupported() {
        // This is the only term of isQosOrBandwidthReady that can be true, so a network without
        // MER_BANDWIDTH makes that flag false.
        return network.isSupportedDevice(ComponentType.MER_BANDWIDTH);
    }

    @Override
    public boolean hasWanLock2() {
        return false;
    }

    @Override
    public boolean isBandwidthSwitchReady() {
        return false;
    }

    @Override
    public boolean hasWanLock16() {
        return false;
    }

    @Override
    public boolean isBeamformingSupported() {
        return false;
    }

    @Override
    public boolean hasWanLock8() {
        return false;
    }

    @Override
    public boolean hasBlacklistLock() {
        return false;
    }

    @Override
    public boolean isIotClientMeshSupported() {
        return false;
    }

    /** A single device, not a mesh. */
    @Override
    public boolean isMeshSupported() {
        return false;
    }

    @Override
    public boolean isManagerSupported() {
        // Network-reported support; isManagerMode answers the readiness side of the same component
        // type.
        return network.isSupportedDevice(ComponentType.MER_DEVICE_MANAGER);
    }

    @Override
    public boolean isUsageEnabled() {
        return false;
    }

    @Override
    public boolean hasHomeCareEnabled() {
        return false;
    }
}
