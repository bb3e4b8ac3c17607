package app.device.features;

import android.text.TextUtils;

import app.core.network.types.ComponentType;
import app.core.network.model.UserRole2;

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

    private SingleDeviceNetwork network;
    private String customName;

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
    public boolean isFeature01() {
        // Reads the component straight from network rather than through isComponentReady, so this
        // throws when network is null.
        return network.isSupportedDevice(ComponentType.MER_BLACKLIST);
    }

    @Override
    public boolean isFeature02() {
        return false;
    }

    @Override
    public boolean isFeature03() {
        return false;
    }

    @Override
    public boolean isFeature04() {
        return false;
    }

    @Override
    public boolean isFeature05() {
        return false;
    }

    @Override
    public boolean isFeature06() {
        return false;
    }

    @Override
    public boolean isFeature07() {
        return isComponentReady(ComponentType.MER_LED);
    }

    @Override
    public boolean isFeature08() {
        return false;
    }

    @Override
    public boolean isFeature09() {
        return false;
    }

    @Override
    public boolean supportsOption01(int i) {
        // True for every argument. The parameter is ignored.
        return true;
    }

    @Override
    public boolean isFeature10() {
        return false;
    }

    @Override
    public boolean isFeature11() {
        return false;
    }

    @Override
    public boolean isFeature12() {
        return false;
    }

    @Override
    public boolean isFeature13() {
        return false;
    }

    @Override
    public boolean isFeature14() {
        return false;
    }

    @Override
    public boolean isFeature15() {
        return false;
    }

    @Override
    public boolean isFeature16() {
        return false;
    }

    @Override
    public boolean isFeature17() {
        return false;
    }

    @Override
    public boolean supportsOption02(int i) {
        return false;
    }

    @Override
    public boolean isFeature18() {
        return false;
    }

    @Override
    public boolean isFeature19() {
        return false;
    }

    @Override
    public boolean isFeature20() {
        return isComponentReady(ComponentType.MER_V6_PLUS);
    }

    @Override
    public boolean isFeature21() {
        return false;
    }

    @Override
    public boolean isFeature22() {
        return false;
    }

    @Override
    public boolean isFeature23() {
        return false;
    }

    @Override
    public boolean isFeature24() {
        // Mirrors isClientSupported, so any change to MER_CLIENT gating changes both flags.
        return isFeature27();
    }

    @Override
    public boolean isFeature25() {
        return isComponentReady(ComponentType.MER_DEVICE_MANAGER);
    }

    @Override
    public boolean isFeature26() {
        return false;
    }

    @Override
    public boolean isFeature27() {
        return isComponentReady(ComponentType.MER_CLIENT);
    }

    @Override
    public boolean isFeature28() {
        return false;
    }

    @Override
    public boolean supportsOption03(int i) {
        return false;
    }

    @Override
    public boolean supportsOption04(int i) {
        return false;
    }

    @Override
    public boolean isFeature29() {
        return false;
    }

    @Override
    public boolean isFeature30() {
        return false;
    }

    @Override
    public boolean isFeature31() {
        return false;
    }

    @Override
    public boolean isFeature32() {
        return network.isSupportedDevice(ComponentType.MER_WAN);
    }

    @Override
    public boolean isFeature34() {
        return false;
    }

    @Override
    public boolean supportsOption05(int i) {
        return false;
    }

    @Override
    public boolean isFeature36() {
        return false;
    }

    @Override
    public boolean isFeature37() {
        return false;
    }

    @Override
    public boolean isFeature35() {
        return false;
    }

    @Override
    public boolean supportsOption06(int i) {
        return false;
    }

    @Override
    public boolean isFeature38() {
        return network.isSupportedDevice(ComponentType.MER_WIRELESS_ENCRYPTION);
    }

    @Override
    public boolean isFeature39() {
        return false;
    }

    @Override
    public boolean isFeature40() {
        return false;
    }

    @Override
    public boolean isFeature41() {
        return isComponentReady(ComponentType.MER_DS_LITE);
    }

    @Override
    public boolean isFeature42() {
        return false;
    }

    @Override
    public boolean isFeature43() {
        // Same component as isDsLiteSupported, so the two flags always agree.
        return isComponentReady(ComponentType.MER_DS_LITE);
    }

    @Override
    public boolean isFeature44() {
        return false;
    }

    @Override
    public boolean isFeature45() {
        return false;
    }

    @Override
    public boolean isFeature46() {
        return false;
    }

    @Override
    public boolean isFeature47() {
        return false;
    }

    @Override
    public boolean isFeature48() {
        return network.isSupportedDevice(ComponentType.MER_WIRELESS);

    }

    @Override
    public boolean isFeature49() {
        return false;
    }

    @Override
    public boolean isFeature50() {
        return false;
    }

    @Override
    public boolean isFeature51() {
        return false;
    }

    @Override
    public boolean isFeature52() {
        return false;
    }

    @Override
    public boolean isFeature53() {
        return false;
    }

    @Override
    public boolean supportsOption12(int i) {
        return false;
    }

    @Override
    public boolean isFeature54() {
        return false;
    }

    @Override
    public boolean isFeature55() {
        return network.isSupportedDevice(ComponentType.MER_OPERATION_MODE);
    }

    @Override
    public boolean supportsOption13(int i) {
        return false;
    }

    @Override
    public boolean isFeature56() {
        return isComponentReady(ComponentType.MER_DEVICE);
    }

    @Override
    public boolean isFeature57() {
        return false;
    }

    @Override
    public boolean isFeature58() {
        return false;
    }

    @Override
    public boolean isFeature59() {
        return isComponentEnabled(ComponentType.MER_DEVICE);
    }

    @Override
    public boolean isFeature60() {
        return false;
    }

    @Override
    public boolean isFeature61() {
        return false;
    }

    @Override
    public boolean supportsOption07(int i) {
        return false;
    }

    @Override
    public boolean isFeature62() {
        return false;
    }

    @Override
    public boolean supportsOption08(int i) {
        return false;
    }

    @Override
    public boolean isFeature63() {
        return network.isSupportedDevice(ComponentType.MER_PARENTAL_CONTROL);
    }

    /**
     * Builds "<cloud user name>_<network name>", for example "user1" and "Office" give
     * "user1_Office". Returns null when there is no account, no network, or the network name is
     * null or empty.
     */
    @Override
    public String getDeviceId() {
        String tcName;
        String name;

        TCAccountBean account = context.getAccount();
        if (account == null || network == null)
            return null;
        // A null cloud user name is not rejected. String concatenation turns it into
        // "null_Office".
        tcName = account.getCloudUserName();
        name = network.getName();
        if (name == null || name.isEmpty())
            return null;
        return tcName + "_" + name;
    }

    @Override
    public boolean isFeature64() {
        return false;
    }

    @Override
    public boolean supportsOption09(int i) {
        return false;
    }

    @Override
    public String getDeviceName() {
        // Goes through getState and getMeshNetwork, so it throws when network is null.
        return getState().getName();
    }

    @Override
    public boolean isFeature65() {
        return false;
    }

    @Override
    public boolean isFeature66() {
        return false;
    }

    @Override
    public String getDeviceModel() {
        // A custom name given to the second constructor wins. TextUtils.isEmpty treats both null
        // and "" as absent, and only then is the network category used.
        return TextUtils.isEmpty(customName) ? network.getCategory() : customName;
    }

    @Override
    public boolean isFeature67() {
        return false;
    }

    /**
     * The wireless info is ignored. The stored network is returned unchanged.
     */
    @Override
    public DeviceComponent updateWirelessState(WirelessInfoBean wirelessInfoBean) {
        return this.network;
    }

    @Override
    public DeviceComponent getState() {
        return getMeshNetwork();
    }

    @Override
    public boolean isFeature68() {
        return false;
    }

    @Override
    public boolean isFeature69() {
        return false;
    }

    /**
     * Only a SingleDeviceNetwork replaces the stored network. Any other component, including null,
     * leaves it as is, and the current network is returned either way.
     */
    @Override
    public DeviceComponent mergeState(DeviceComponent deviceComponent) {
        if (deviceComponent instanceof SingleDeviceNetwork) {
            this.network = (SingleDeviceNetwork) deviceComponent;
            return network;
        }
        return network;
    }

    @Override
    public String getFirmwareVersion() {
        // Returns the device name, not a firmware string, so it has the same null-network
        // behaviour as getDeviceName.
        return getDeviceName();
    }

    @Override
    public boolean isFeature70() {
        return false;
    }

    @Override
    public boolean isFeature71() {
        return false;
    }

    @Override
    public boolean isFeature72() {
        return false;
    }

    @Override
    public boolean isFeature73() {
        // isFeature75 and isFeature101 are always false here, so in practice this equals
        // isBandwidthSupported.
        return isFeature75() || isFeature107() || isFeature101();
    }

    @Override
    public DeviceComponent updateDeviceList(List<TMPDeviceBean> list) {
        // Status is refreshed before the empty check, so an empty list still reaches
        // refreshDeviceStatus. The list must not be null.
        MeshTopologyUtils.refreshDeviceStatus(network, list);
        if (!list.isEmpty()) {
            // Use the custom nickname of the first TMPDeviceBean.
            network.setCustomName(list.get(0).getCustomNickname());
        }

        return network;
    }

    @Override
    public boolean isFeature74() {
        return false;
    }

    @Override
    public boolean isFeature75() {
        return false;
    }

    @Override
    public UserRole2 getFirmwareType() {
        UserRole2 role;

        // A missing network or a null role both fall back to ROLE_OWNER, so this never returns
        // null.
        role = network != null ? network.getRole() : null;
        return role == null ? UserRole2.ROLE_OWNER : role;
    }

    @Override
    public boolean isFeature76() {
        return false;
    }

    @Override
    public boolean isFeature77() {
        return network.isSupportedDevice(ComponentType.MER_QUICK_SETUP);
    }

    public SingleDeviceNetwork getMeshNetwork() {
        return network;
    }

    @Override
    public boolean isFeature78() {
        return false;
    }

    @Override
    public boolean isFeature79() {
        return false;
    }

    public void setMeshNetwork(SingleDeviceNetwork network) {
        this.network = network;
    }

    @Override
    public List<Integer> getSupportedChannels() {
        // Returns null, not an empty list, so callers must check for null.
        return null;
    }

    @Override
    public boolean isFeature80() {
        return false;
    }

    @Override
    public boolean isFeature81() {
        return false;
    }

    @Override
    public List<Integer> getOptionalChannels() {
        // Returns null, not an empty list, so callers must check for null.
        return null;
    }

    @Override
    public boolean isFeature82() {
        return false;
    }

    @Override
    public Device getWirelessInfo() {
        return network.getDevice2();
    }

    @Override
    public boolean isFeature83() {
        return false;
    }

    @Override
    public boolean isFeature33() {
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
    public boolean isFeature86() {
        return false;
    }

    @Override
    public boolean isFeature87() {
        return false;
    }

    @Override
    public boolean isFeature88() {
        return isComponentReady(ComponentType.MER_ACCOUNT);
    }

    @Override
    public boolean isFeature89() {
        return false;
    }

    @Override
    public boolean isFeature90() {
        return false;
    }

    @Override
    public boolean supportsOption10(int i) {
        // Uses ComponentType.ACCOUNT, whereas isAccountSupported uses MER_ACCOUNT. Keep the two
        // distinct.
        return isComponentUponAppSupported(ComponentType.ACCOUNT, i);
    }

    @Override
    public boolean isFeature91() {
        return false;
    }

    @Override
    public boolean isFeature92() {
        return false;
    }

    @Override
    public boolean isFeature93() {
        return false;
    }

    @Override
    public boolean isFeature94() {
        return false;
    }

    @Override
    public boolean isFeature95() {
        return false;
    }

    @Override
    public boolean isFeature96() {
        return false;
    }

    @Override
    public boolean isFeature97() {
        return false;
    }

    @Override
    public boolean isFeature98() {
        return false;
    }

    @Override
    public boolean isFeature99() {
        return false;
    }

    @Override
    public boolean supportsOption11(int i) {
        return false;
    }

    @Override
    public boolean isFeature100() {
        return false;
    }

    @Override
    public boolean isFeature101() {
        return false;
    }

    @Override
    public boolean isFeature102() {
        return false;
    }

    @Override
    public boolean isFeature103() {
        return false;
    }

    @Override
    public boolean isFeature104() {
        return false;
    }

    @Override
    public boolean isFeature105() {
        return false;
    }

    @Override
    public boolean isFeature106() {
        return isComponentReady(ComponentType.MER_SYSTEM_TIME);
    }

    @Override
    public boolean isFeature107() {
        return network.isSupportedDevice(ComponentType.MER_BANDWIDTH);
    }

    @Override
    public boolean isFeature108() {
        return false;
    }

    @Override
    public boolean isFeature109() {
        return false;
    }

    @Override
    public boolean isFeature110() {
        return false;
    }

    @Override
    public boolean isFeature111() {
        return false;
    }

    @Override
    public boolean isFeature112() {
        return false;
    }

    @Override
    public boolean isFeature113() {
        return false;
    }

    @Override
    public boolean isFeature114() {
        return false;
    }
}
