/*
 * Answers feature and identity queries for one multi-device network. Most feature checks pass a
 * ComponentType, and sometimes a version, to a helper inherited from NetworkStateBase; the rest
 * ask the held MultiDeviceNetwork about locks, members or ids. The network comes from the first
 * constructor, mergeState or setDevice, and stays null after the key-and-model constructor;
 * getters such as getDeviceKey, getDeviceModel2 and getDeviceMac then fall back to the stored
 * values or to an empty string. equals and hashCode build identity from key, model and cloud
 * context, and getDeviceId joins the account's cloud user name with the group and master ids.
 */
package app.device.features;

import app.core.network.types.ComponentType;
import com.jaltatia.mercusys.core.ConnectionState;
import app.core.network.model.AccountRole;

import app.util.DataCodec;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshTopologyUtils;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.ProviderExtraBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;

import java.util.Arrays;
import java.util.List;

public class DeviceFeatures
        extends NetworkStateBase {

    /**
     * Set by either constructor, from the network's group id in the first. getDeviceKey prefers
     * the live network's group id and uses this field only while the network is null, but equals
     * and hashCode read the field directly.
     */
    private String deviceKey;

    /**
     * Set by either constructor, from the network's master key in the first. getDeviceModel2
     * prefers the live network's master key and uses this field only while the network is null;
     * equals and hashCode read the field directly.
     */
    private String deviceModel;

    /**
     * Null after the second constructor until setDevice or mergeState supplies a network.
     * getWirelessInfo, getRadioInfo, hasDeviceData, allMembersHealthy, removeMemberByName and
     * updateWirelessState dereference it without a null check, so they need it set first.
     */
    private MultiDeviceNetwork device;

    /**
     * Constructor.
     * @param context Cloud context
     * @param device Device object
     */
    public DeviceFeatures(CloudContext context, MultiDeviceNetwork device) {
        // The base class keeps the cloud context, which getContext, getDeviceId and equals later
        // read as the inherited context field.
        super(context);

        this.device = device;

        // Key and model are copied once here, so a later mergeState or setDevice does not refresh
        // them, and equals and hashCode keep comparing these copies.
        this.deviceKey = device.getGroupId();
        this.deviceModel = this.device.getMasterKey();
    }

    /**
     * Constructor.
     * @param deviceKey Device key
     * @param model Device model
     * @param context Cloud context
     */
    public DeviceFeatures(String deviceKey, String model, CloudContext context) {
        // No network is attached, so getDeviceKey and getDeviceModel2 answer from these two values
        // until setDevice or mergeState provides one.
        super(context);

        this.deviceKey = deviceKey;
        this.deviceModel = model;
    }

    @Override
    public boolean isBlacklistSupported() {
        // Answers from the readiness check. The isComponentSupported answer for the same component
        // is what hasBlacklistLock returns.
        return isComponentReady(ComponentType.BLACKLIST);
    }

    @Override
    public boolean isIotClientSupported() {
        // Uses isComponentSupported, not the readiness check that most neighbouring methods use.
        return isComponentSupported(ComponentType.IOT_CLIENT);
    }

    /**
     * 移除信息
     */
    public MultiDeviceNetwork removeMemberByName(String groupId) {
        // A null or empty id removes nothing. Only the first member whose getNegotiationGroupId equals the
        // id is removed, and the same network instance is returned either way.
        MeshDeviceNode node = null;
        if(groupId!=null&&!groupId.isEmpty()) {
            for (MeshDeviceNode n : device.getDevices()) {
                if(groupId.equals(n.getNegotiationGroupId())){
                    node = n;
                    break;
                }
            }
        }
        if(node!=null){
            // Removal runs only after the loop has ended, so the for-each over getDevices never
            // sees the network change while it iterates.
            device.removeDevice(node);
        }
        return device;
    }

    @Override
    public boolean isCellularDataReady() {
        return isComponentReady(ComponentType.CELLULAR_DATA);
    }

    @Override
    public boolean isL2tpReady() {
        return isComponentReady(ComponentType.L2TP);
    }

    @Override
    public boolean isUpnpSupported() {
        return isComponentReady(ComponentType.UPNP);
    }

    @Override
    public boolean isClientDeviceReady() {
        return isComponentReady(ComponentType.CLIENT_DEVICE);
    }

    @Override
    public boolean isLedReady() {
        return isComponentReady(ComponentType.LED);
    }

    @Override
    public boolean isAutoUpgradeSupported() {
        return isComponentReady(ComponentType.FIRMWARE_AUTO);
    }

    @Override
    public boolean isClientIpv6Ready() {
        return isComponentReady(ComponentType.CLIENT_IPV6);
    }

    @Override
    public boolean isLedUponAppSupported(int version) {
        return isComponentUponAppSupported(ComponentType.LED, version);
    }

    @Override
    public boolean isFirmwareReReady() {
        // Needs FIRMWARE at version 4 through isFirmwareVersionSupported and readiness of
        // FIRMWARE_RE; the && skips the readiness call when the version test fails.
        return isFirmwareVersionSupported(4) && isComponentReady(ComponentType.FIRMWARE_RE);
    }

    @Override
    public boolean isClientLeaseReady() {
        return isComponentReady(ComponentType.CLIENT_LEASE);
    }

    @Override
    public boolean isLanIpSupported() {
        return isComponentSupported(ComponentType.LAN_IP);
    }

    @Override
    public boolean isFirmwareV3Supported() {
        // Same path as isFirmwareVersionSupported, fixed at version 3 of the FIRMWARE component.
        return isFirmwareVersionSupported(3);
    }

    @Override
    public boolean isClientLinkReady() {
        return isComponentReady(ComponentType.CLIENT_LINK);
    }

    @Override
    public boolean isLanIpReady() {
        return isComponentReady(ComponentType.LAN_IP);
    }

    @Override
    public boolean isFirmwareSupported() {
        return isComponentReady(ComponentType.FIRMWARE);
    }

    @Override
    public boolean isClientMeshSupported() {
        return isComponentSupported(ComponentType.CLIENT_MESH);
    }

    @Override
    public boolean isFirmwareVersionSupported(int version) {
        return isComponentUponAppSupported(ComponentType.FIRMWARE, version);
    }

    @Override
    public boolean isClientMeshReady() {
        return isComponentReady(ComponentType.CLIENT_MESH);
    }

    @Override
    public boolean isMacCloneSupported() {
        return isComponentSupported(ComponentType.MAC_CLONE);
    }

    @Override
    public boolean isV6PlusReady() {
        return isComponentReady(ComponentType.V6_PLUS);
    }

    @Override
    public boolean isClientSupported() {
        return isComponentSupported(ComponentType.CLIENT);
    }

    @Override
    public boolean isMacCloneReady() {
        return isComponentReady(ComponentType.MAC_CLONE);
    }

    @Override
    public boolean isVlanSupported() {
        return isComponentSupported(ComponentType.VLAN);
    }

    @Override
    public boolean isClientSpeedReady() {
        return isComponentReady(ComponentType.CLIENT_SPEED);
    }

    @Override
    public boolean isManagerMode() {
        // Asks for MANAGER readiness, while isManagerSupported asks isComponentSupported for the
        // same component.
        return isComponentReady(ComponentType.MANAGER);
    }

    @Override
    public boolean isVlanReady() {
        return isComponentReady(ComponentType.VLAN);
    }

    @Override
    public boolean isClientReady() {
        return isComponentReady(ComponentType.CLIENT);
    }

    @Override
    public boolean isNewProtocol() {
        // Constant true, whatever the network's components say.
        return true;
    }

    @Override
    public boolean supportsVlanVersion(int version) {
        return isComponentUponAppSupported(ComponentType.VLAN, version);
    }

    @Override
    public boolean isClientUponAppSupported(int version) {
        return isComponentUponAppSupported(ComponentType.CLIENT, version);
    }

    @Override
    public boolean isMessageCenterSupported() {
        return isComponentReady(ComponentType.MESSAGE_CENTER);
    }

    @Override
    public boolean isWpsSupported() {
        return isComponentReady(ComponentType.WPS);
    }

    @Override
    public boolean isMobileCpeReady() {
        return isComponentReady(ComponentType.MOBILE_CPE);
    }

    @Override
    public boolean isWanSupported() {
        return isComponentReady(ComponentType.WAN);
    }

    @Override
    public boolean isMonthlyReportSettingSupported() {
        return isComponentReady(ComponentType.MONTHLY_REPORT_MGR);
    }

    @Override
    public boolean isWanVersionOk(int version) {
        // Uses isComponentAppVersionOk, a different helper from isComponentUponAppSupported used
        // by the other versioned checks such as supportsVlanVersion.
        return isComponentAppVersionOk(ComponentType.WAN, version);
    }

    @Override
    public boolean isDdnsSupported() {
        // Same answer as isDdnsUponAppSupported(2).
        return isComponentUponAppSupported(ComponentType.DDNS, 2);
    }

    @Override
    public boolean isMonthlyReportSupported() {
        return isComponentReady(ComponentType.MONTHLY_REPORT);
    }

    @Override
    public boolean isWirelessBandReady() {
        return isComponentReady(ComponentType.WIRELESS_BAND);
    }

    @Override
    public boolean isDdnsUponAppSupported(int version) {
        return isComponentUponAppSupported(ComponentType.DDNS, version);
    }

    @Override
    public boolean isWirelessEncryptionReady() {
        return isComponentReady(ComponentType.WIRELESS_ENCRYPTION);
    }

    @Override
    public boolean isDslSettingReady() {
        return isComponentReady(ComponentType.DSL_SETTING);
    }

    @Override
    public boolean isWirelessGuestNetworkLimitReady() {
        return isComponentReady(ComponentType.WIRELESS_GUEST_NETWORK_LIMIT);
    }

    @Override
    public boolean isDsLiteSupported() {
        // Version check through isComponentAppVersionOk with 2, while isDsLiteReady asks only for
        // readiness of DS_LITE.
        return isComponentAppVersionOk(ComponentType.DS_LITE, 2);
    }

    @Override
    public boolean isWirelessIsolationReady() {
        return isComponentReady(ComponentType.WIRELESS_ISOLATION);
    }

    @Override
    public boolean isDsLiteReady() {
        return isComponentReady(ComponentType.DS_LITE);
    }

    @Override
    public boolean isNetworkOptimizationSupported() {
        return isComponentReady(ComponentType.NETWORK_OPTIMIZATION);
    }

    @Override
    public boolean isWirelessNoOweReady() {
        return isComponentReady(ComponentType.WIRELESS_NO_OWE);
    }

    @Override
    public boolean supportsDataAnalysis() {
        return isComponentReady(ComponentType.DATA_ANALYSIS);
    }

    @Override
    public boolean isNetworkOptimizationV2() {
        // Same component as isNetworkOptimizationSupported, but answered by the version helper
        // with 2 instead of readiness.
        return isComponentAppVersionOk(ComponentType.NETWORK_OPTIMIZATION, 2);
    }

    @Override
    public boolean isWirelessSupported() {
        return isComponentReady(ComponentType.WIRELESS);
    }

    @Override
    public boolean supportsLogExport() {
        return isComponentReady(ComponentType.FEEDBACK_LOG);
    }

    @Override
    public boolean isOperationModeV2() {
        // Checks OPERATION_MODE at version 2 through isComponentUponAppSupported.
        return isComponentUponAppSupported(ComponentType.OPERATION_MODE, 2);
    }

    @Override
    public boolean isWirelessEnabled() {
        return isComponentEnabled(ComponentType.WIRELESS);
    }

    @Override
    public boolean isDeviceV4() {
        // Goes through isDeviceUponAppSupported, so it checks the DEVICE component at version 4.
        return isDeviceUponAppSupported(4);
    }

    @Override
    public boolean hasOperationModeLock() {
        // Answered by isComponentSupported for OPERATION_MODE, not by a network hasLock call as
        // hasWanLock2 and the other lock checks are.
        return isComponentSupported(ComponentType.OPERATION_MODE);
    }

    @Override
    public boolean isWirelessVersionOk(int version) {
        return isComponentAppVersionOk(ComponentType.WIRELESS, version);
    }

    @Override
    public boolean isDeviceV5() {
        return isDeviceUponAppSupported(5);
    }

    @Override
    public boolean isOperationModeSupported() {
        return isComponentReady(ComponentType.OPERATION_MODE);
    }

    @Override
    public boolean isWirelessVersionSupported(int version) {
        // Identical to isWirelessVersionOk: both pass the same arguments to
        // isComponentAppVersionOk.
        return isComponentAppVersionOk(ComponentType.WIRELESS, version);
    }

    @Override
    public boolean isDeviceReady() {
        return isComponentReady(ComponentType.DEVICE);
    }

    @Override
    public boolean isPppoeServiceReady() {
        return isComponentReady(ComponentType.PPPOE_SERVICE);
    }

    @Override
    public boolean isWirelessVlanReady() {
        return isComponentReady(ComponentType.WIRELESS_VLAN);
    }

    @Override
    public boolean isDeviceEnabled() {
        return isComponentEnabled(ComponentType.DEVICE);
    }

    @Override
    public boolean isPptpSupported() {
        return isComponentReady(ComponentType.PPTP);
    }

    @Override
    public boolean isWpa3Supported() {
        return isComponentReady(ComponentType.WIRELESS_WPA3);
    }

    @Override
    public boolean isDeviceVersionOk(int version) {
        return isComponentAppVersionOk(ComponentType.DEVICE, version);
    }

    @Override
    public boolean isPairSupported() {
        return isComponentReady(ComponentType.PLC_PAIR);
    }

    @Override
    public CloudContext getContext() {
        // Returns the context stored by the base class constructor.
        return context;
    }

    @Override
    public boolean isDeviceUponAppSupported(int version) {
        return isComponentUponAppSupported(ComponentType.DEVICE,version);
    }

    @Override
    public boolean isParentalControlSupported() {
        return isComponentReady(ComponentType.PARENTAL_CONTROL);
    }

    @Override
    public String getDeviceId() {
        // A missing account or a missing network gives null before any ids are read.
        TCAccountBean account = context.getAccount();
        if (account == null || device == null){
            return null;
        }
        String cloudUserName = account.getCloudUserName();
        String nickname = device.getMasterId();

        String groupId = device.getGroupIdOrDefault();
        // The joined id is built before the group check and used only when the group id is
        // non-empty, for example group g1 and master id aa give g1_aa.
        String UUID = groupId + "_" + nickname;
        if(groupId!=null&& !groupId.isEmpty()){
            nickname = UUID;
        }

        // A null master id is still joined when a group id exists, so null comes back only when
        // the group id is null or empty and the master id is null or empty.
        if(nickname == null || nickname.isEmpty()){
            return null;
        }

        // Example: cloud user u, group g1 and master id aa give u_g1_aa; with an empty group id
        // the result is u_aa.
        return cloudUserName+"_"+nickname;
    }

    @Override
    public boolean isDhcpSupported() {
        return isComponentSupported(ComponentType.DHCP);
    }

    @Override
    public boolean isParentalControlUponAppSupported(int version) {
        return isComponentUponAppSupported(ComponentType.PARENTAL_CONTROL,version);
    }

    @Override
    public String getDeviceName() {
        // Returns the network's master id, the same value as getDeviceMac, or an empty string when
        // there is no network.
        return getDeviceMac();
    }

    @Override
    public boolean isDhcpReady() {
        return isComponentReady(ComponentType.DHCP);
    }

    @Override
    public boolean isPinReady() {
        return isComponentReady(ComponentType.PIN);
    }

    @Override
    public String getDeviceModel() {
        // Prefers the live network's master key and falls back to the stored model.
        return getDeviceModel2();
    }

    @Override
    public boolean isPortForwardingV3() {
        return isComponentUponAppSupported(ComponentType.PORT_FORWARDING, 3);
    }

    @Override
    public DeviceComponent updateWirelessState(WirelessInfoBean wirelessStatus) {
        // The SSID is written through setVersion only when the getBandOn2G4 band, its host and its
        // SSID are all non-null; otherwise the network comes back unchanged.
        if(null != wirelessStatus){
            if(wirelessStatus.getBandOn2G4()!=null&&wirelessStatus.getBandOn2G4().getHost()!=null&&wirelessStatus.getBandOn2G4().getHost().getSsid()!=null){
                device.setVersion(wirelessStatus.getBandOn2G4().getHost().getSsid());
            }
        }
        return device;
    }

    @Override
    public DeviceComponent getState() {
        // Returns the held network itself, which is null before one is set.
        return getDevice();
    }

    @Override
    public boolean isDslQuickSetupReady() {
        return isComponentReady(ComponentType.DSL_QUICK_SETUP);
    }

    @Override
    public boolean isPortForwardingV4() {
        return isComponentUponAppSupported(ComponentType.PORT_FORWARDING, 4);
    }

    @Override
    public DeviceComponent mergeState(DeviceComponent newState) {
        // Only a MultiDeviceNetwork replaces the held one, and it is sorted in place. Any other
        // DeviceComponent, or null, is ignored and the current network is returned. The stored key
        // and model are not updated.
        if (newState instanceof MultiDeviceNetwork) {
            this.device = (MultiDeviceNetwork) newState;
            this.device.sortDevices();
        }
        return device;
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (!(obj instanceof DeviceFeatures)) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // An instance with no stored model or no context can equal only itself, because the
        // identity check above is its one path to true.
        if (null == this.deviceModel || null == this.context) {
            return false;
        }

        DeviceFeatures stateObj = (DeviceFeatures) obj;

        // The other object is read through getDeviceModel2 and getDeviceKey, which prefer its
        // network's values, while this side compares its stored fields.
        if (null == stateObj.getDeviceModel2() || null == stateObj.getContext()) {
            return false;
        }

        // A non-null deviceKey must match the other's key
        if (null != this.deviceKey && !this.deviceKey.equals(stateObj.getDeviceKey())) {
            return false;
        }

        // With the check above, a null key matches only a null key.
        if (null == this.deviceKey && null != stateObj.getDeviceKey()) {
            return false;
        }

        return (this.deviceModel.equals(stateObj.getDeviceModel2())) && (this.context.equals(stateObj.getContext()));
    }

    @Override
    public String getFirmwareVersion() {
        // With no network both parts are empty strings, so the empty string is returned unhashed.
        // Otherwise, for example group g1 and master id aa, the result is DataCodec.md5Hex of
        // "g1aa".
        String version = getGroupIdOrDefault() + getDeviceMac();
        if (version.isEmpty()) {
            return version;
        } else {
            return DataCodec.md5Hex(version);
        }
    }

    @Override
    public boolean isExtAntennaReady() {
        return isComponentReady(ComponentType.EXT_ANTENNA);
    }

    @Override
    public boolean isPortForwardingV2() {
        return isComponentUponAppSupported(ComponentType.PORT_FORWARDING, 2);
    }

    @Override
    public boolean isFapIptvPortReady() {
        return isComponentReady(ComponentType.FAP_IPTV_PORT);
    }

    @Override
    public boolean isQosOrBandwidthReady() {
        // True if any one of the QoS, bandwidth or Avira-bandwidth readiness checks holds, tested
        // in that order and stopping at the first true.
        return isQosSupported() || isBandwidthSupported() || isAviraBandwidthReady();
    }

    @Override
    public DeviceComponent updateDeviceList(List<TMPDeviceBean> devices) {
        // The held network is updated by MeshTopologyUtils from the given device list, and that
        // same instance is returned.
        MeshTopologyUtils.refreshGroupStatus(this.device, devices);
        return device;
    }

    @Override
    public boolean isFirewallIpv6Ready() {
        return isComponentReady(ComponentType.FIREWALL_IPV6);
    }

    @Override
    public boolean isQosSupported() {
        return isComponentReady(ComponentType.QOS);
    }

    @Override
    public int hashCode() {
        // Hashes the stored fields rather than the network's current values, so swapping the
        // network with mergeState or setDevice does not change it.
        return Arrays.hashCode(new Object[] {deviceKey, deviceModel, context});
    }

    @Override
    public AccountRole getAccountRole() {
        // Falls back to ROLE_OWNER when there is no network or the network reports no role.
        AccountRole type = null != device ? device.getRole() : null;
        return null != type ? type : AccountRole.ROLE_OWNER;
    }

    @Override
    public boolean isGoogleAssistantReady() {
        return isComponentReady(ComponentType.GOOGLE_ASSISTANT);
    }

    @Override
    public boolean isQuickSetupReady() {
        return isComponentReady(ComponentType.QUICK_SETUP);
    }

    public int getConnectedCount(){
        // Zero with no network, otherwise the network's own device count.
        return device!=null?device.getDeviceCount():0;
    }

    @Override
    public boolean hasWirelessLock4() {
        // False with no network; otherwise the network's hasLock answer for WIRELESS with 4.
        return device != null && device.hasLock(ComponentType.WIRELESS, 4);
    }

    @Override
    public boolean isQsSupportReModelReady() {
        return isComponentReady(ComponentType.QS_SUPPORT_RE_MODEL);
    }

    public ProviderExtraBean getProviderExtra(){
        // Null with no network, otherwise the network's getExtraIsp value.
        return device==null?null:device.getExtraIsp();
    }

    @Override
    public List<Integer> getSupportREModelVersions() {
        // Null, not an empty list, when there is no network.
        return device == null ? null : device.getComponentVersions(ComponentType.QS_SUPPORT_RE_MODEL);
    }

    @Override
    public boolean isHomecareV0() {
        // Version helper on HOMECARE with 0; isHomecareV1 uses the same call with 1.
        return isComponentAppVersionOk(ComponentType.HOMECARE, 0);
    }

    @Override
    public boolean isRebootScheduleSupported() {
        return isComponentReady(ComponentType.REBOOT_SCHEDULE);
    }

    public MeshDeviceNode getMemberInfo(){
        // Null with no network, otherwise the network's getOnlineMaster result.
        return device==null?null:device.getOnlineMaster();
    }

    @Override
    public List<Integer> getOnBoardingVersions() {
        // Versions of QUICK_SETUP, or null when there is no network.
        return device == null ? null : device.getComponentVersions(ComponentType.QUICK_SETUP);
    }

    @Override
    public boolean isHomecareV1() {
        return isComponentAppVersionOk(ComponentType.HOMECARE, 1);
    }

    @Override
    public boolean isRouterMode() {
        // Same answer as isHomecareReady.
        return isHomecareReady();
    }

    public String getDeviceKey() {
        // The live network's group id wins over the key stored at construction.
        return null != device ? device.getGroupId() : deviceKey;
    }

    @Override
    public Device getWirelessInfo() {
        // Requires a network; returns the same master device as getRadioInfo.
        return device.getMasterDevice();
    }

    public MeshDeviceNode getRadioInfo(){
        return device.getMasterDevice();
    }

    @Override
    public boolean isFastRoamingSupported() {
        return isComponentReady(ComponentType.R_11R);
    }

    @Override
    public boolean isHomecareReady() {
        return isComponentReady(ComponentType.HOMECARE);
    }

    public String getDeviceModel2(){
        // Used by getDeviceModel and equals; the live network's master key wins over the stored
        // model.
        return device!=null?device.getMasterKey():deviceModel;
    }

    @Override
    public boolean isApMode() {
        // A lock check on WIRELESS with 2, the same kind of call as hasWirelessLock4, with no
        // readiness check.
        return device != null && device.hasLock(ComponentType.WIRELESS, 2);
    }

    @Override
    public boolean isSecurityReady() {
        return isComponentReady(ComponentType.SECURITY);
    }

    @Override
    public boolean isSecurityV3() {
        // Goes through hasSecurityFeature, so it checks SECURITY at version 3 through
        // isComponentUponAppSupported.
        return hasSecurityFeature(3);
    }

    public MultiDeviceNetwork getDevice(){
        return this.device;
    }

    @Override
    public boolean isAccountReady() {
        return isComponentReady(ComponentType.ACCOUNT);
    }

    @Override
    public boolean isIpReservationV2() {
        return isComponentUponAppSupported(ComponentType.IP_RESERVATION, 2);
    }

    @Override
    public boolean isSipAlgSupported() {
        return isComponentReady(ComponentType.SIP_ALG);
    }

    public String getGroupIdOrDefault() {
        // Empty string with no network, so getFirmwareVersion can join it safely.
        return null != device ? device.getGroupIdOrDefault() : "";
    }

    @Override
    public boolean isAccountUponAppSupported(int version) {
        return isComponentUponAppSupported(ComponentType.ACCOUNT, version);
    }

    @Override
    public boolean isIptvPortReady() {
        return isComponentReady(ComponentType.IPTV_PORT);
    }

    @Override
    public boolean isSmartDhcpSupported() {
        return isComponentReady(ComponentType.SMART_DHCP);
    }

    public String getGroupId() {
        return null != device ? device.getGroupId() : "";
    }

    @Override
    public boolean isAlexaAccountLinkReady() {
        return isComponentReady(ComponentType.ALEXA_ACCOUNT_LINK);
    }

    @Override
    public boolean isIptvSupported() {
        return isComponentSupported(ComponentType.IPTV);
    }

    @Override
    public boolean isSmsSupported() {
        return isComponentReady(ComponentType.SMS);
    }

    public String getHardwareVersion() {
        // Returns the network's group key, or an empty string with no network.
        return null != device ? device.getGroupKey() : "";
    }

    @Override
    public boolean isAlexaSupported() {
        return isComponentReady(ComponentType.ALEXA_VOICE_SERVICE);
    }

    @Override
    public boolean isIptvReady() {
        return isComponentReady(ComponentType.IPTV);
    }

    @Override
    public boolean isSpeedTestV2() {
        // Goes through hasSpeedTestFeature, which uses isComponentAppVersionOk, unlike
        // hasSecurityFeature.
        return hasSpeedTestFeature(2);
    }

    public String getDeviceMac(){
        // Master id of the network, or an empty string with no network.
        return device!=null?device.getMasterId():"";
    }

    @Override
    public boolean isAmazonFfsReady() {
        return isComponentReady(ComponentType.AMAZON_FFS);
    }

    @Override
    public boolean supportsIptvVersion(int version) {
        return isComponentUponAppSupported(ComponentType.IPTV, version);
    }

    @Override
    public boolean isSpeedTestSupported() {
        return isComponentReady(ComponentType.SPEED_TEST);
    }

    public boolean isDeviceOnline(){
        // False with no network; otherwise whether the network reports its master as connected.
        return device!=null&&device.isMasterConnected();
    }

    @Override
    public boolean isAviraBandwidthReady() {
        return isComponentReady(ComponentType.AVIRA_BANDWIDTH);
    }

    @Override
    public boolean isIptvWanReady() {
        return isComponentReady(ComponentType.IPTV_WAN);
    }

    @Override
    public boolean supportsSynchronize() {
        return isComponentReady(ComponentType.SYNCHRONIZE);
    }

    public boolean isDeviceMeshCapable(){
        // False with no network; otherwise the network's isNonQualifiedMaster answer.
        return device!=null&&device.isNonQualifiedMaster();
    }

    @Override
    public boolean isBandwidthEnhanceSupported() {
        return isComponentReady(ComponentType.WIRELESS_BANDWIDTH_ENHANCE);
    }

    @Override
    public boolean hasWanLock4() {
        return device != null && device.hasLock(ComponentType.WAN, 4);
    }

    @Override
    public boolean isSystemTimeSupported() {
        return isComponentReady(ComponentType.SYSTEM_TIME);
    }

    /**
     * Returns false as soon as a connected member is supported, either by its own flag
     * or, on older firmware, by being one of the listed models.
     */
    public boolean allMembersHealthy() {
        // Requires a network. An empty member list, or members none of which are connected, leaves
        // the loop with true.
        for(MeshDeviceNode member:this.device.getDevices()){
            boolean supported = true;
            if(member.getConnectionState() == ConnectionState.CONNECTED){
                // The version test is on the whole network, not the member, so every member takes
                // the same branch.
                if(isDeviceUponAppSupported(4)){
                    supported = member.isGatewaySupported();
                } else {
                    String modelId = member.getDeviceModel();
                    // Listed models return false at once. Any other model sets supported to false
                    // and the member is skipped. A null model makes the String switch throw
                    // NullPointerException.
                    switch (modelId) {
                        case "M5":
                        case "P7":
                        case "P9":
                        case "M1300":
                        case "M9Plus":
                        case "M5INDHW": {
                            return false;
                        }
                        default:
                            supported = false;
                    }
                }

                if(supported){
                    return false;
                }
            }
        }
        // Example: on a network below version 4, members X1 connected and P9 disconnected give
        // true, while P9 connected gives false.
        return true;
    }

    @Override
    public boolean isBandwidthSupported() {
        return isComponentReady(ComponentType.BANDWIDTH);
    }

    @Override
    public boolean hasWanLock2() {
        return device != null && device.hasLock(ComponentType.WAN, 2);
    }

    public boolean hasSecurityFeature(int feature){
        // Shared by isSecurityV3; checks SECURITY at the given version through
        // isComponentUponAppSupported.
        return isComponentUponAppSupported(ComponentType.SECURITY, feature);
    }

    @Override
    public boolean isBandwidthSwitchReady() {
        return isComponentReady(ComponentType.BANDWIDTH_SWITCH);
    }

    @Override
    public boolean hasWanLock16() {
        return device != null && device.hasLock(ComponentType.WAN, 16);
    }

    public boolean hasSpeedTestFeature(int version){
        // Shared by isSpeedTestV2; uses the app-version helper on SPEED_TEST.
        return isComponentAppVersionOk(ComponentType.SPEED_TEST, version);
    }

    @Override
    public boolean isBeamformingSupported() {
        return isComponentReady(ComponentType.BEAMFORMING);
    }

    @Override
    public boolean hasWanLock8() {
        return device != null && device.hasLock(ComponentType.WAN, 8);
    }

    public boolean hasDeviceData(){
        // Requires both a network and a master device from it; neither is null-checked.
        return device.getMasterDevice().isActiveMaster();
    }

    @Override
    public boolean hasBlacklistLock() {
        // isComponentSupported on BLACKLIST, while isBlacklistSupported uses readiness.
        return isComponentSupported(ComponentType.BLACKLIST);
    }

    @Override
    public boolean isIotClientMeshSupported() {
        return isComponentSupported(ComponentType.IOT_CLIENT_MESH);
    }

    public void setDevice(MultiDeviceNetwork device) {
        // Unlike mergeState, the given network is not sorted, and null is accepted. The stored key
        // and model stay as they were.
        this.device = device;
    }

    @Override
    public boolean isFeature84() {
        // Constant false, as is isFeature85.
        return false;
    }

    @Override
    public boolean isFeature85() {
        return false;
    }

    /** Its network is a mesh of several devices. */
    @Override
    public boolean isMeshSupported() {
        return true;
    }

    @Override
    public boolean isManagerSupported() {
        return isComponentSupported(ComponentType.MANAGER);
    }

    @Override
    public boolean isUsageEnabled() {
        // Reads the enabled state of CELLULAR_DATA, the component that isCellularDataReady checks
        // for readiness.
        return isComponentEnabled(ComponentType.CELLULAR_DATA);
    }

    @Override
    public boolean hasHomeCareEnabled() {
        // Enabled state of HOMECARE, separate from the readiness check in isHomecareReady.
        return isComponentEnabled(ComponentType.HOMECARE);
    }
}
