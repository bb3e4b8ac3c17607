/*
 * Backs a router's VLAN and IPTV settings screen. It keeps a working VlanBean fed from
 * MeshAdvancedRepository, builds the list of ISP choices, checks user input, decides whether the
 * form differs from the stored config, and writes a rebuilt bean back through saveVlan. Most
 * branches are gated by featureSupport checks (VLAN versions 2, 3 and 4, DSL modem mode, number of
 * connected mesh units), so one method can keep or drop whole groups of fields. The vlanBean field
 * is the shared state: it is null until the repository supplies a bean, and the public queries
 * that read it test for null first. The port helpers convert between PortItem lists,
 * IPTVPortBean.Port lists and maps of device id to port ids, and they do work only when the
 * network state is a MultiDeviceNetwork.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;
import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import app.core.network.model.IptvMode;
import app.core.data.model.IspPreset;
import app.setup.AppPreferences;
import app.core.ui.viewmodel.BaseViewModel;
import app.ports.PortItem;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VlanSettingViewModel extends BaseViewModel {

    private MeshAdvancedRepository advancedRepository;
    private MeshWirelessRepository wirelessRepository;
    /**
     * Mediator the screen observes; it republishes each bean the repository's VLAN LiveData emits,
     * after storing that bean in vlanBean.
     */
    private MediatorLiveData<VlanBean> vlanLiveData = new MediatorLiveData<>();
    /**
     * Working bean read by the queries and mutated by saveVlanSettings; null until a cached or
     * fetched bean arrives.
     */
    private VlanBean vlanBean;
    private AppPreferences dataManager = AppPreferences.getInstance();

    public VlanSettingViewModel(Application application, NetworkStateBase account) {
        super(application, account);
        advancedRepository = RepositoryProvider.get(account, MeshAdvancedRepository.class);
        wirelessRepository = RepositoryProvider.get(account, MeshWirelessRepository.class);
        // With no cached bean, a fetch is started and its result arrives through the source added
        // below; otherwise the value of clone() is published at once, so the screen need not wait
        // for a fetch.
        if (advancedRepository.getVlanBean() == null) {
            advancedRepository.fetchVlanResult()
                    .subscribe();
        } else {
            vlanBean = advancedRepository.getVlanBean().clone();
            vlanLiveData.setValue(vlanBean);
        }
        // Added in both cases, so any later emission replaces the working bean with the emitted
        // object itself, without clone().
        vlanLiveData.addSource(advancedRepository.getVlanLiveData(), vlanBean -> {
            this.vlanBean = vlanBean;
            vlanLiveData.setValue(vlanBean);
        });
    }

    public Device getCurrentDevice() {
        return featureSupport.getWirelessInfo();
    }

    /**
     * DSL modems get a short, unsorted list: a preset-less entry built from the repository's
     * default-ISP bean, then a CUSTOM entry holding the current working values, or no config when
     * vlanBean is null. Other devices get every preset not skipped below version 3, plus six more
     * presets when VLAN version 3 is supported, then the list is sorted by compareTo.
     */
    public List<IspOption> getIspList() {
        if (isDslDevice()) {
            List<IspOption> ispList = new ArrayList<>();
            VlanBean bridgeModeBean = advancedRepository.getDefaultIspVlan();
            if (bridgeModeBean != null) {
                // When the default bean has neither name, it gets the localized default-ISP name
                // so the first option has a label; this writes into the object returned by
                // getDefaultIspVlan.
                if (bridgeModeBean.getIsp_name() == null && bridgeModeBean.getIptvIspName() == null) {
                    bridgeModeBean.setIsp_name(getApplication().getString(R.string.advanced_iptv_default_isp));
                }
                IspConfig bridgeConfig = new IspConfig(
                        bridgeModeBean.getIsp_name(),
                        bridgeModeBean.getVlanId(),
                        bridgeModeBean.getPriority(),
                        bridgeModeBean.getIptvIspName(),
                        bridgeModeBean.getIptvVlanId(),
                        bridgeModeBean.getIptvVlanPriority(),
                        bridgeModeBean.getIptvWan()
                );
                ispList.add(new IspOption(null, bridgeConfig));
            }
            IspConfig customIspConfig = vlanBean != null ? new IspConfig(
                    vlanBean.getIsp_name(),
                    vlanBean.getVlanId(),
                    vlanBean.getPriority(),
                    vlanBean.getIptvIspName(),
                    vlanBean.getIptvVlanId(),
                    vlanBean.getIptvVlanPriority(),
                    vlanBean.getIptvWan()
            ) : null;
            ispList.add(new IspOption(IspPreset.CUSTOM, customIspConfig));
            return ispList;
        } else {
            List<IspOption> ispList = new ArrayList<>();
            for (IspPreset mode : IspPreset.values()) {
                if (!IspPreset.isSkipModeBelowV3(mode)) {
                    ispList.add(new IspOption(mode));
                }
            }

            if (supportsIptvVlan()) {
                ispList.add(new IspOption(IspPreset.AUSTRALIA_NBN));
                ispList.add(new IspOption(IspPreset.PORTUGAL_VODAFONE));
                ispList.add(new IspOption(IspPreset.VIETNAM_VIETTEL));
                ispList.add(new IspOption(IspPreset.BRIDGE));
                ispList.add(new IspOption(IspPreset.AMERICA_CENTURYLINK_FIBER));
                ispList.add(new IspOption(IspPreset.MALAYSIA_CELCOM));
            }
            // Only this branch is sorted, and every option in it has a preset, which compareTo
            // needs because it calls getVlanIspName on both sides.
            Collections.sort(ispList);
            return ispList;
        }
    }

    /**
     * Builds one PortItem for the connected device listing the ports still free for IPTV: every
     * port index except the WAN port, minus the ports already chosen. Returns null unless the
     * device is an online mesh gateway. Example: 4 ports, WAN port 0 and one selected item on port
     * 2 give [1, 3]. If the port count or WAN port is unknown, the list stays empty.
     */
    public PortItem createPortAssignment(List<PortItem> selectedItems) {
        Device connectedDevice = featureSupport.getWirelessInfo();
        if (!(connectedDevice instanceof MeshDeviceNode)
                || !((MeshDeviceNode) connectedDevice).isOnlineGateway()) {
            return null;
        }
        IPTVPortBean iptvPortBean = getIptvPortBean();
        PortItem portItem = new PortItem(connectedDevice);
        List<Integer> portIds = new ArrayList<>();
        if (connectedDevice.getTmpDevice() != null && connectedDevice.getTmpDevice().getPortCount() != null && iptvPortBean != null && iptvPortBean.getWanPort() != null) {
            for (int i = 0; i < connectedDevice.getTmpDevice().getPortCount(); i++) {
                if (i != iptvPortBean.getWanPort()) {
                    portIds.add(i);
                }
            }
        }

        for (PortItem selectedPort : selectedItems) {
            if (selectedPort.getPort() != null) {
                // Integer.valueOf makes List.remove drop the matching value rather than the
                // element at that index.
                portIds.remove(Integer.valueOf(selectedPort.getPort().getPortId()));
            }
        }

        portItem.setPortIds(portIds);
        return portItem;
    }

    /**
     * Reads the working bean, unlike getIptvPort further down, which reads the repository's
     * default-ISP bean.
     */
    public IPTVPortBean getIptvPortBean() {
        if (vlanBean == null) return null;
        return vlanBean.getIptvPort();
    }

    public List<String> getSupportDialTypes() {
        if (vlanBean == null) return null;
        return vlanBean.getSupportDialTypes();
    }

    public String getTrainedXdslMode() {
        if (vlanBean == null) return null;
        return vlanBean.getTrainedXdslMode();
    }

    public LiveData<VlanBean> getVlanLiveData() {
        return vlanLiveData;
    }

    /**
     * Error codes come straight from the repository, not through the mediator.
     */
    public LiveData<Integer> getStatusLiveData() {
        return advancedRepository.getVlanErrorCodeLiveData();
    }

    /**
     * Only starts a refresh of wireless info and subscribes; the result is not handled here.
     */
    public void applyWirelessSettings() {
        wirelessRepository.fetchRemoteInfo()
                .subscribe();
    }

    /**
     * Version 3 gates every IPTV VLAN field in saveVlanSettings and in isVlanConfigChanged.
     */
    public boolean supportsIptvVlan() {
        return featureSupport.supportsVlanVersion(3);
    }

    public boolean isDslDevice() {
        return featureSupport.isDslModemMode();
    }

    /**
     * Tags count as supported with either IPTV VLAN support or the plain VLAN feature.
     */
    public boolean supportsVlanTag() {
        return supportsIptvVlan() || featureSupport.isVlanSupported();
    }

    /**
     * Version 2 also decides, in saveVlanSettings, whether a CUSTOM provider keeps its priority
     * and Q-tag.
     */
    public boolean supportsIspSelection() {
        return featureSupport.supportsVlanVersion(2);
    }

    /**
     * Holder for an ISP setup copied from a VlanBean. The numeric getters turn a missing value
     * into -1, the same "not set" marker that IspOption and saveVlanSettings use.
     */
    public static class IspConfig {
        private String ispName;
        private Integer vlanId;
        private Integer vlanPriority;
        private String iptvIspName;
        private Integer iptvVlanId;
        private Integer iptvVlanPriority;
        private IPTVWanBean iptvWan;

        public IspConfig(String ispName, Integer vlanId, Integer vlanPriority, String iptvIspName, Integer iptvVlanId, Integer iptvVlanPriority, IPTVWanBean iptvWan) {
            this.ispName = ispName;
            this.vlanId = vlanId;
            this.vlanPriority = vlanPriority;
            this.iptvIspName = iptvIspName;
            this.iptvVlanId = iptvVlanId;
            this.iptvVlanPriority = iptvVlanPriority;
            this.iptvWan = iptvWan;
            if (iptvIspName != null) {
                iptvIspName.isEmpty();
            }
        }

        public String getIptvIspName() {
            return iptvIspName;
        }

        public Integer getIptvVlanId() {
            return iptvVlanId == null ? -1 : iptvVlanId;
        }

        public Integer getIptvVlanPriority() {
            return iptvVlanPriority == null ? -1 : iptvVlanPriority;
        }

        public IPTVWanBean getIptvWan() {
            return iptvWan;
        }

        public String getIspName() {
            return ispName;
        }

        public Integer getVlanPriority() {
            return vlanPriority == null ? -1 : vlanPriority;
        }

        public Integer getVlanId() {
            return vlanId == null ? -1 : vlanId;
        }

        /**
         * Returns the same field as getIspName; hasIspConfigChanged compares names through this
         * getter.
         */
        public String getDisplayIspName() {
            return ispName;
        }

        public void setIptvVlanId(Integer iptvVlanId) {
            this.iptvVlanId = iptvVlanId;
        }

        public void setIptvVlanPriority(Integer iptvVlanPriority) {
            this.iptvVlanPriority = iptvVlanPriority;
        }

        public void setIptvWan(IPTVWanBean iptvWan) {
            this.iptvWan = iptvWan;
        }

        public void setVlanPriority(Integer vlanPriority) {
            this.vlanPriority = vlanPriority;
        }

        public void setVlanId(Integer vlanId) {
            this.vlanId = vlanId;
        }
    }

    /**
     * One row of the ISP picker, declared as an inner class so it can call getApplication for
     * localized labels. A row with a preset takes its VLAN values from that preset, except BRIDGE
     * and CUSTOM rows, which read the custom fields. A row without a preset takes its values from
     * ispConfig.
     */
    public class IspOption implements Comparable<IspOption> {

        private IspConfig ispConfig = null;
        private IspPreset ispType;
        /**
         * -1 means "not entered"; these stay -1 until the screen calls the setters, and
         * saveVlanSettings stores -1 as null.
         */
        private int customVlanId = -1;
        private int customPriority = -1;
        private int customIptvVlanId = -1;
        private int customIptvVlanPriority = -1;

        IspOption(IspPreset ispType) {
            this.ispType = ispType;
        }

        IspOption(IspPreset ispType, IspConfig ispConfig) {
            this.ispConfig = ispConfig;
            this.ispType = ispType;
        }

        @Override
        public int compareTo(IspOption o) {
            if (ispType == IspPreset.CUSTOM) return 1;
            if (o.ispType == IspPreset.CUSTOM) return -1;
            if (ispType == IspPreset.BRIDGE) return 1;
            if (o.ispType == IspPreset.BRIDGE) return -1;
            return ispType.getVlanIspName().compareToIgnoreCase(o.ispType.getVlanIspName());
        }

        /**
         * BRIDGE shows a localized bridge label. A preset-less row with a config shows the
         * config's ISP name, falling back to the IPTV ISP name, with the literal "Personal"
         * replaced by the localized default-ISP name. CUSTOM, or a preset-less row without a
         * config, shows the localized custom label. One preset shows a fixed literal instead of
         * its preset name.
         */
        public String getDisplayName() {
            if (ispType == IspPreset.BRIDGE) {
                return getApplication().getString(R.string.advanced_bridge_ipv6);
            } else if (ispType == null || ispType == IspPreset.CUSTOM) {
                if (ispConfig != null && ispType == null) {
                    String name = ispConfig.getIspName() == null
                            ? ispConfig.getIptvIspName()
                            : ispConfig.getIspName();
                    return "Personal".equals(name)
                            ? getApplication().getString(R.string.advanced_iptv_default_isp)
                            : name;
                } else {
                    return getApplication().getString(R.string.location_custom);
                }
            } else if (ispType == IspPreset.NEW_ZEALAND_UFB_SPARK_FIBRE) {
                return "New Zealand UFB";
            }
            return ispType.getVlanIspName();
        }

        public IspConfig getConfig() {
            return ispConfig;
        }

        /**
         * The order of the test is: preset value; custom field for BRIDGE or CUSTOM; config value
         * (where null becomes -1) when there is no preset; otherwise -1.
         */
        public int getIptvVlanId() {
            if (ispType != null) {
                switch (ispType) {
                    case BRIDGE:
                    case CUSTOM:
                        return customIptvVlanId;
                    default:
                        return ispType.getIptvVlanId();
                }
            } else if (ispConfig != null) {
                return ispConfig.getIptvVlanId();
            } else {
                return -1;
            }
        }

        public int getIptvVlanPriority() {
            if (ispType != null) {
                switch (ispType) {
                    case BRIDGE:
                    case CUSTOM:
                        return customIptvVlanPriority;
                    default:
                        return ispType.getIptvVlanPriority();
                }
            } else if (ispConfig != null) {
                return ispConfig.getIptvVlanPriority();
            } else {
                return -1;
            }
        }

        public IspPreset getIspType() {
            return ispType;
        }

        /**
         * Same selection rule as getIptvVlanId, applied to the main VLAN id.
         */
        public int getVlanId() {
            if (ispType != null) {
                switch (ispType) {
                    case BRIDGE:
                    case CUSTOM:
                        return customVlanId;
                    default:
                        return ispType.getVlanId();
                }
            } else if (ispConfig != null) {
                return ispConfig.getVlanId();
            } else {
                return -1;
            }
        }

        /**
         * Same selection rule again, applied to the main priority.
         */
        public int getVlanPriority() {
            if (ispType != null) {
                switch (ispType) {
                    case BRIDGE:
                    case CUSTOM:
                        return customPriority;
                    default:
                        return ispType.getVlanPriority();
                }
            } else if (ispConfig != null) {
                return ispConfig.getVlanPriority();
            } else {
                return -1;
            }
        }

        public void setCustomIptvVlanId(int customIptvVlanId) {
            this.customIptvVlanId = customIptvVlanId;
        }

        public void setCustomIptvVlanPriority(int customIptvVlanPriority) {
            this.customIptvVlanPriority = customIptvVlanPriority;
        }

        public void setCustomVlanId(int customVlanId) {
            this.customVlanId = customVlanId;
        }

        public void setCustomPriority(int customPriority) {
            this.customPriority = customPriority;
        }
    }

    /**
     * Needs port selection, or a mesh system with exactly one connected unit whose main unit has
     * more than 2 ports.
     */
    public boolean isCustomVlanMode() {
        // The instanceof test must stay ahead of the casts; the && operators stop evaluation as
        // soon as a test fails.
        return featureSupport.isIptvPortReady() ||
                (featureSupport.isMeshSupported() &&
                        featureSupport instanceof DeviceFeatures &&
                        ((DeviceFeatures) featureSupport).getConnectedCount() == 1 &&
                        ((DeviceFeatures) featureSupport).getRadioInfo().getPortCount() != null &&
                        ((DeviceFeatures) featureSupport).getRadioInfo().getPortCount() > 2);
    }

    /**
     * IEEE 802.1Q reserves 0 and 4095. This check also rejects 1, which isVlanIdInRange below
     * accepts: the value 1 fails here but passes there.
     */
    public boolean isValidVlanId(Integer value) {
        return value != null && value >= 2 && value <= 4094;
    }

    public boolean isVlanIdInRange(Integer value) {
        return value != null && value >= 1 && value <= 4094;
    }

    /**
     * Priority is the 3-bit 802.1p field, so 0 to 7.
     */
    public boolean isPriorityValid(Integer value) {
        return value != null && value >= 0 && value <= 7;
    }

    /**
     * Valid when each online gateway has an assigned list whose first port id is neither 0 nor 1;
     * see allPortsAssigned.
     */
    public boolean isPortAssignmentValid(List<PortItem> portItems) {
        return allPortsAssigned(mapAssignedPorts(portItems));
    }

    /**
     * Gives the same labels as IspOption.getDisplayName for a bare preset, without the
     * config-based name.
     */
    public String getIspDisplayName(IspPreset mode) {
        if (mode == IspPreset.BRIDGE) {
            return getApplication().getString(R.string.advanced_bridge_ipv6);
        } else if (mode == null || mode == IspPreset.CUSTOM) {
            return getApplication().getString(R.string.location_custom);
        } else if (mode == IspPreset.NEW_ZEALAND_UFB_SPARK_FIBRE) {
            return "New Zealand UFB";
        }
        return mode.getVlanIspName();
    }

    /**
     * One check per device MAC. Once a bean is present and the migrated flag is unset, the flag is
     * set whatever the result, so later calls for that MAC skip this block while the flag stays
     * set. A null bean leaves the flag unset, so the check runs again on a later call. The result
     * is true only for an enabled config that matches no preset, is not in bridge IPTV mode, and
     * meets the name test below.
     */
    public boolean shouldResetVlan() {
        if (supportsIptvVlan() && advancedRepository.getAccount() instanceof DeviceFeatures) {
            String deviceMac = ((DeviceFeatures) advancedRepository.getAccount()).getDeviceMac();
            if (!dataManager.isVlanIptvMigrated(deviceMac)) {
                if (vlanBean != null) {
                    if (!IspPreset.existMode(vlanBean)) {
                        // The boxed flags may be null; null counts as off.
                        boolean vlanEnable = vlanBean.getEnable() != null ? vlanBean.getEnable() : false;
                        boolean iptvEnable = vlanBean.getIptvEnable() != null ? vlanBean.getIptvEnable() : false;
                        if (vlanEnable || iptvEnable) {
                            // The name test passes when VLAN is on and the IPTV ISP name is
                            // CUSTOM's alternative name, or when IPTV is on with the CUSTOM VLAN
                            // name while the IPTV name differs from CUSTOM's IPTV name.
                            if (vlanBean.getIptvMode() != IptvMode.BRIDGE &&
                                    (
                                            (vlanEnable && IspPreset.CUSTOM.getIptvAlternativeName().equals(vlanBean.getIptvIspName()))
                                                    || (iptvEnable && IspPreset.CUSTOM.getVlanIspName().equals(vlanBean.getIsp_name()) && !IspPreset.CUSTOM.getIptvIspName().equals(vlanBean.getIptvIspName()))
                                    )) {
                                dataManager.markVlanIptvMigrated(deviceMac);
                                return true;
                            }
                        }
                    }
                    dataManager.markVlanIptvMigrated(deviceMac);
                }
            }
        }
        return false;
    }

    public boolean supportsDialVlan() {
        // Requires WAN support plus WAN version 1 or 3; other versions report false.
        return featureSupport.isWanSupported() &&
                (featureSupport.isWanVersionOk(1) || featureSupport.isWanVersionOk(3));
    }

    /**
     * Only devices with IPTV version 2 and without VLAN version 3 consult the separate IPTV bean,
     * which must be enabled and in bridge mode.
     */
    public boolean isBridgeIptvEnabled() {
        if (featureSupport.supportsIptvVersion(2) && !featureSupport.supportsVlanVersion(3)) {
            IPTVBean iptvBean = advancedRepository.getIptvBean();
            return iptvBean != null && iptvBean.isEnable() && iptvBean.getType() == IptvMode.BRIDGE;
        }
        return false;
    }

    public boolean isIptvPortSupported() {
        // True for the single-unit custom case or for any mesh with more than one connected unit.
        return isCustomVlanMode() || isMultiDeviceMode();
    }

    public boolean isPortListValid(List<IPTVPortBean.Port> portList) {
        // Returns false outright in custom VLAN mode; otherwise the ports are grouped by device
        // and checked the same way as in isPortAssignmentValid.
        if (isCustomVlanMode()) return false;
        return allPortsAssigned(mapPortBeansByDevice(portList));
    }

    public boolean isMultiDeviceMode() {
        return featureSupport.isMeshSupported() && featureSupport instanceof DeviceFeatures
                && ((DeviceFeatures) featureSupport).getConnectedCount() > 1;
    }

    /**
     * Rules in order: no port support rejects; a non-DSL device accepts any dial type; a missing
     * or empty supported list accepts any dial type; otherwise the WAN dial type must equal one
     * entry exactly, and a missing WAN bean or dial type is rejected.
     */
    public boolean isDialTypeSupported(IPTVWanBean iptvWan) {
        if (!isIptvPortSupported()) return false;
        if (!isDslDevice()) return true;
        if (getSupportDialTypes() == null || getSupportDialTypes().isEmpty()) return true;
        if (iptvWan == null || iptvWan.getDialType() == null) return false;
        for (String type : getSupportDialTypes()) {
            if (type.equals(iptvWan.getDialType())) return true;
        }
        return false;
    }

    /**
     * Needs VLAN version 4 and a bean; a null support flag on the bean counts as supported.
     */
    public boolean supportsIptvQTag() {
        return featureSupport.supportsVlanVersion(4)
                && vlanBean != null
                && (vlanBean.getSupportIptvQTag() == null || vlanBean.getSupportIptvQTag());
    }

    /**
     * Only an explicit false on a version-3 device turns the Q-tag setting off; a null flag, no
     * bean or a lower version leaves it on.
     */
    public boolean supportsQTagSetting() {
        if (supportsIptvVlan() && vlanBean != null
                && vlanBean.getSupportQTag() != null && !vlanBean.getSupportQTag()) {
            return false;
        }
        return true;
    }

    /**
     * Decides whether the list already fills the first item's device. One port goes to WAN, and
     * one more slot is held back unless the WAN port is -1. Example with 5 ports: with WAN port
     * -1, 4 items are full (5 > 4) and 3 are not; otherwise 3 items are full (4 >= 4). An empty
     * list, an unassigned first item or an unknown port count gives false.
     */
    public boolean isPortCountFull(List<PortItem> portItems) {
        if (portItems != null && !portItems.isEmpty()) {
            PortItem firstItem = portItems.get(0);
            if (firstItem.isUnassigned() || firstItem.getDevice() == null) return false;
            if (firstItem.getDevice().getTmpDevice() == null
                    || firstItem.getDevice().getTmpDevice().getPortCount() == null) return false;

            if (getIptvPortBean() != null && getIptvPortBean().getWanPort() != null
                    && getIptvPortBean().getWanPort() == -1) {
                return portItems.size() + 1 > firstItem.getDevice().getTmpDevice().getPortCount() - 1;
            }
            return portItems.size() + 1 >= firstItem.getDevice().getTmpDevice().getPortCount() - 1;
        }
        return false;
    }

    /**
     * Compares the form with the working bean; true means there is something to save. A missing
     * bean counts as changed, and so does a main switch that matches neither the stored enable
     * flag nor the stored IPTV enable flag.
     */
    public boolean hasIspConfigChanged(
            boolean isEnabled,
            boolean isIptvEnabled,
            boolean qTagEnabled,
            boolean iptvQTagEnabled,
            IspOption selectedIsp,
            IPTVPortBean selectedPort) {

        if (vlanBean == null) return true;
        if (isEnabled == vlanBean.getEnable()
                || (vlanBean.getIptvEnable() != null && isEnabled == vlanBean.getIptvEnable())) {
            // With VLAN on and a row chosen, the branches below test the chosen preset against the
            // stored names.
            if (isEnabled && selectedIsp != null) {
                String ispNameOrg = vlanBean.getIsp_name();
                String iptvIspNameOrg = vlanBean.getIptvIspName();
                IspPreset selectedMode = selectedIsp.getIspType();
                IspConfig config = selectedIsp.getConfig();
                // Preset-less row (the DSL default entry): a null config is unchanged; either
                // non-null name that differs is a change; a null display name is unchanged;
                // otherwise the individual VLAN values decide.
                if (selectedMode == null) {
                    if (config == null) return false;
                    if ((config.getDisplayIspName() != null && !config.getDisplayIspName().equals(ispNameOrg))
                            || (config.getIptvIspName() != null && !config.getIptvIspName().equals(iptvIspNameOrg))) {
                        return true;
                    }
                    if (config.getDisplayIspName() == null || !config.getDisplayIspName().equals(ispNameOrg)) {
                        return false;
                    }
                    return isVlanConfigChanged(isIptvEnabled, qTagEnabled, iptvQTagEnabled, selectedIsp, selectedPort);
                } else if ((selectedMode == IspPreset.PHILIPPINES_PLDT
                        || (selectedMode == IspPreset.BRIDGE && ispNameOrg == null))
                        && vlanBean.getIptvMode() == IptvMode.BRIDGE) {

                    // Reached only in bridge IPTV mode, with one specific preset or with BRIDGE
                    // while no ISP name is stored. That specific preset is a change when it
                    // matches neither stored name; otherwise only the port choice matters.
                    if (selectedMode == IspPreset.PHILIPPINES_PLDT
                            && !selectedMode.getVlanIspName().equals(ispNameOrg)
                            && (iptvIspNameOrg == null || !selectedMode.iptvIspNameEquals(iptvIspNameOrg))) {
                        return true;
                    }
                    if (isIptvPortSupported()) {
                        // The ternary is false when the chosen port set equals the stored one or
                        // both are null, and true otherwise; for example, null chosen against a
                        // stored set gives true.
                        return (selectedPort == null || selectedPort.equals(vlanBean.getIptvPort()))
                                && (selectedPort != null || vlanBean.getIptvPort() == null)
                                ? false : true;
                    }
                    return false;
                } else if (!selectedMode.getVlanIspName().equals(ispNameOrg)
                        && (iptvIspNameOrg == null || !selectedMode.iptvIspNameEquals(iptvIspNameOrg))) {
                    // Any other preset whose names match neither stored name is a change.
                    return true;
                } else if (selectedMode == IspPreset.CUSTOM
                        && (selectedMode.getVlanIspName().equals(ispNameOrg)
                        || IspPreset.CUSTOM.iptvIspNameEquals(iptvIspNameOrg))) {
                    // CUSTOM with a matching stored name compares the individual VLAN values.
                    return isVlanConfigChanged(isIptvEnabled, qTagEnabled, iptvQTagEnabled, selectedIsp, selectedPort);
                } else if (selectedMode.isIptvEnable() && isIptvPortSupported()) {
                    // A matching preset with IPTV compares only the port set; any other matching
                    // preset is unchanged.
                    return (selectedPort == null || selectedPort.equals(vlanBean.getIptvPort()))
                            && (selectedPort != null || vlanBean.getIptvPort() == null)
                            ? false : true;
                } else {
                    return false;
                }
            }
            // Reached when VLAN is off or no row is chosen: the form counts as changed only if the
            // stored bean still has a switch on.
            if (vlanBean.getEnable() || (vlanBean.getIptvEnable() != null && vlanBean.getIptvEnable())) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Field-by-field comparison for rows whose values the user typed. It is called only after
     * hasIspConfigChanged has checked that vlanBean is not null.
     */
    private boolean isVlanConfigChanged(
            boolean isIptvEnabled,
            boolean qTagEnabled,
            boolean iptvQTagEnabled,
            IspOption selectedIsp,
            IPTVPortBean selectedPort) {

        // The main VLAN id is always compared; priority and Q-tag are compared only when a stored
        // value exists.
        if (selectedIsp.getVlanId() != vlanBean.getVlanId()
                || (vlanBean.getPriority() != null && vlanBean.getPriority() != selectedIsp.getVlanPriority())
                || (vlanBean.getEnableQTag() != null && vlanBean.getEnableQTag() != qTagEnabled)) {
            return true;
        }

        if (supportsIptvVlan()) {
            Integer iptvVlanId = vlanBean.getIptvVlanId();
            int selectedIptvVlanId = selectedIsp.getIptvVlanId();
            Integer iptvVlanPriority = vlanBean.getIptvVlanPriority();
            int selectedIptvVlanPriority = selectedIsp.getIptvVlanPriority();
            Boolean enableIptvQTag = vlanBean.getEnableIptvQTag();

            // A stored null matches only the -1 "unset" value: stored null with a row value of 35
            // is a change, while stored null with -1 is not.
            if ((iptvVlanId != null && iptvVlanId != selectedIptvVlanId)
                    || (selectedIptvVlanId != -1 && iptvVlanId == null)) {
                return true;
            }
            if ((iptvVlanPriority != null && iptvVlanPriority != selectedIptvVlanPriority)
                    || (selectedIptvVlanPriority != -1 && iptvVlanPriority == null)) {
                return true;
            }
            // The IPTV Q-tag counts only when the device supports it and a value is stored.
            if (supportsIptvQTag() && enableIptvQTag != null && enableIptvQTag != iptvQTagEnabled) {
                return true;
            }

            // DSL WAN settings are compared only when both the stored bean and the chosen row
            // carry a WAN config; a row without one skips to the port check.
            if (isDslDevice() && vlanBean.getIptvWan() != null) {
                Integer wanVpi = vlanBean.getIptvWan().getVpi();
                Integer wanVci = vlanBean.getIptvWan().getVci();
                String wanDialType = vlanBean.getIptvWan().getDialType();
                String wanXdslMode = vlanBean.getIptvWan().getXdslMode();

                if (selectedIsp.getConfig() == null || selectedIsp.getConfig().getIptvWan() == null) {
                    // No saved WAN config - continue
                } else {
                    Integer selectedVpi = selectedIsp.getConfig().getIptvWan().getVpi();
                    Integer selectedVci = selectedIsp.getConfig().getIptvWan().getVci();
                    String wanConfigDialType = selectedIsp.getConfig().getIptvWan().getDialType();
                    String wanConfigXdslMode = selectedIsp.getConfig().getIptvWan().getXdslMode();

                    // The IPTV switch is compared only here, inside the WAN block; a null stored
                    // flag counts as off.
                    if (isIptvEnabled != Boolean.TRUE.equals(vlanBean.getIptvEnable())) {
                        return true;
                    }
                    if (wanConfigDialType != null && !wanConfigDialType.equals(wanDialType)) {
                        return true;
                    }
                    if (wanConfigXdslMode != null && !wanConfigXdslMode.equals(wanXdslMode)) {
                        return true;
                    }
                    // VPI and VCI are compared only for ADSL; other modes ignore them.
                    if ("adsl".equals(wanConfigXdslMode) && ((selectedVpi != null && !selectedVpi.equals(wanVpi))
                            || (selectedVci != null && !selectedVci.equals(wanVci)))) {
                        return true;
                    }

                    // PPPoE credentials are compared only when the stored dial type is PPPoE and
                    // both sides carry user info.
                    if ("pppoe".equals(wanDialType) && vlanBean.getIptvWan().getUserInfo() != null
                            && selectedIsp.getConfig().getIptvWan().getUserInfo() != null) {
                        String userName = vlanBean.getIptvWan().getUserInfo().getUsername();
                        String userPassword = vlanBean.getIptvWan().getUserInfo().getPassword();
                        String savedUserName = selectedIsp.getConfig().getIptvWan().getUserInfo().getUsername();
                        String savedUserPassword = selectedIsp.getConfig().getIptvWan().getUserInfo().getPassword();

                        if ((userName != null && !userName.equals(savedUserName))
                                || (userPassword != null && !userPassword.equals(savedUserPassword))) {
                            return true;
                        }
                    }
                }
            }

            // The port set is compared for non-DSL devices, or for DSL rows that have a preset and
            // a WAN config with a supported dial type; in other cases ports are ignored and the
            // result is unchanged.
            if ((selectedIsp.getIspType() != null
                    && selectedIsp.getConfig() != null
                    && selectedIsp.getConfig().getIptvWan() != null
                    && isDialTypeSupported(selectedIsp.getConfig().getIptvWan()))
                    || !isDslDevice()) {
                return (selectedPort == null || selectedPort.equals(vlanBean.getIptvPort()))
                        && (selectedPort != null || vlanBean.getIptvPort() == null)
                        ? false : true;
            }
            return false;
        }
        return false;
    }

    /**
     * Writes the form into the working bean, creating one if needed, then subscribes to saveVlan
     * without handling its result here. Each -1 argument is stored as null. Without VLAN version
     * 3, all IPTV fields are cleared, including those the bridge branch set.
     */
    public void saveVlanSettings(
            IptvMode iptvType,
            boolean vlanEnabled,
            boolean iptvVlanEnabled,
            String providerName,
            String iptvIspName,
            int vlanId,
            int vlanPriority,
            int iptvVlanId,
            int iptvVlanPriority,
            boolean qTagEnabled,
            boolean iptvQTagEnabled,
            IPTVPortBean assignmentSet,
            IPTVWanBean iptvWanBean) {

        String providerNameTemp = providerName;
        if (vlanBean == null) {
            vlanBean = new VlanBean();
        }
        if (iptvType == IptvMode.BRIDGE) {
            // In bridge mode, VLAN is on only for one specific preset matched by its name, and
            // IPTV is always on.
            vlanBean.setEnable(IspPreset.PHILIPPINES_PLDT.getVlanIspName().equals(providerName) ? true : false);
            vlanBean.setIptvEnable(true);
            vlanBean.setIptvPort(isIptvPortSupported() ? assignmentSet : null);
        } else {
            // Otherwise VLAN counts as on only when the switch is on and an id or priority was
            // entered; for example, switch on with id -1 and priority -1 is stored as off.
            vlanBean.setEnable(vlanEnabled && (vlanId != -1 || vlanPriority != -1));
        }
        // The ISP name is kept only while VLAN is enabled.
        vlanBean.setIsp_name(vlanBean.getEnable() ? providerNameTemp : null);
        vlanBean.setId(vlanId == -1 ? null : vlanId);
        vlanBean.setIptvMode(iptvType);
        if (supportsIptvVlan()) {
            vlanBean.setPriority(vlanPriority == -1 ? null : vlanPriority);
            vlanBean.setEnableQTag(supportsQTagSetting() ? qTagEnabled : null);
            if (iptvType != IptvMode.BRIDGE) {
                // For non-bridge IPTV, a DSL device takes the switch as it is, while other devices
                // also need both an IPTV id and an IPTV priority entered.
                vlanBean.setIptvEnable(isDslDevice() ?
                        iptvVlanEnabled
                        : iptvVlanEnabled && iptvVlanId != -1 && iptvVlanPriority != -1);
            }
            // Reads the flag set just above, so this line must stay after the iptvEnable
            // assignments.
            vlanBean.setIptvIspName(vlanBean.getIptvEnable() && iptvIspName != null && !iptvIspName.isEmpty() ? iptvIspName : null);
            vlanBean.setIptvVlanId(iptvVlanId == -1 ? null : iptvVlanId);
            vlanBean.setIptvVlanPriority(iptvVlanPriority == -1 ? null : iptvVlanPriority);
            vlanBean.setEnableIptvQTag(supportsIptvQTag() ? iptvQTagEnabled : null);
            vlanBean.setIptvPort(isIptvPortSupported() ? assignmentSet : null);
            if (isDslDevice()) {
                // A WAN bean without an xDSL mode gets the trained mode, or "vdsl" when none is
                // known; this changes the object passed in.
                if (iptvWanBean != null && iptvWanBean.getXdslMode() == null) {
                    iptvWanBean.setXdslMode(vlanBean.getTrainedXdslMode() != null ? vlanBean.getTrainedXdslMode() : "vdsl");
                }
                vlanBean.setIptvWan(iptvWanBean);
                vlanBean.setSupportDialTypes(null);
            }
        } else {
            // Without version 3, priority and Q-tag are kept only for the CUSTOM provider on
            // version-2 devices; every other provider sends them as null.
            if (supportsIspSelection()
                    && IspPreset.CUSTOM.getVlanIspName().equals(providerName)) {
                vlanBean.setPriority(vlanPriority == -1 ? null : vlanPriority);
                vlanBean.setEnableQTag(supportsQTagSetting() ? qTagEnabled : null);
            } else {
                vlanBean.setPriority(null);
                vlanBean.setEnableQTag(null);
            }
            vlanBean.setIptvEnable(null);
            vlanBean.setIptvIspName(null);
            vlanBean.setIptvVlanId(null);
            vlanBean.setIptvVlanPriority(null);
            vlanBean.setEnableIptvQTag(null);
            vlanBean.setIptvPort(null);
            vlanBean.setIptvWan(null);
        }

        advancedRepository.saveVlan(vlanBean).subscribe();
    }

    /**
     * This and the next two getters read the repository's default-ISP bean, not the working bean;
     * getIptvWanBean reads the working bean.
     */
    public IPTVWanBean getSavedIptvWan() {
        VlanBean vlanBean = advancedRepository.getDefaultIspVlan();
        if (vlanBean == null) return null;
        return vlanBean.getIptvWan();
    }

    public VlanBean getVlanBean() {
        return advancedRepository.getDefaultIspVlan();
    }

    public IPTVPortBean getIptvPort() {
        VlanBean vlanBean = advancedRepository.getDefaultIspVlan();
        return vlanBean != null ? vlanBean.getIptvPort() : null;
    }

    public IPTVWanBean getIptvWanBean() {
        if (vlanBean == null) return null;
        return vlanBean.getIptvWan();
    }

    /**
     * Keyed by each port's index; ports whose device cannot be found are skipped, and a repeated
     * index keeps the last port.
     */
    public SparseArray<PortItem> mapPortsByIndex(List<IPTVPortBean.Port> portList) {
        SparseArray<PortItem> assignments = new SparseArray<>();
        if (portList != null) {
            for (IPTVPortBean.Port port : portList) {
                PortItem node = findPortDevice(port);
                if (node != null) {
                    assignments.put(port.getIndex(), node);
                }
            }
        }
        return assignments;
    }

    /**
     * The lookup works only in a MultiDeviceNetwork; otherwise, or when no device has the id, the
     * result is null.
     */
    public PortItem findPortDevice(IPTVPortBean.Port port) {
        if (featureSupport.getState() instanceof MultiDeviceNetwork) {
            MeshDeviceNode node =
                    ((MultiDeviceNetwork) featureSupport.getState()).findDevice(port.getDeviceId());
            if (node != null) {
                return new PortItem(node, port);
            }
        }
        return null;
    }

    /**
     * For each online gateway, lists the ports still free after the given assignments. With a
     * known port count, the other ports are listed: count 4 with [1] assigned gives [0, 2, 3].
     * With no port count, two ports are assumed: none assigned lists 0 and 1, one assigned lists
     * the other, and any other pattern adds no item for that device.
     */
    public List<PortItem> buildPortAssignments(List<PortItem> portItems) {
        Map<String, List<Integer>> assignedMap = mapAssignedPorts(portItems);

        List<PortItem> assignments = new ArrayList<>();
        if (featureSupport.getState() instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork network = (MultiDeviceNetwork) featureSupport.getState();
            for (MeshDeviceNode node : network.getDevices()) {
                if (!node.isOnlineGateway()) continue;
                List<Integer> assigned = assignedMap.get(node.getDeviceId());

                if (node.getPortCount() == null) {
                    if (assigned == null) {
                        assignments.add(new PortItem(node, 0, 1));
                    } else if (assigned.size() == 1 && assigned.get(0) == 0) {
                        assignments.add(new PortItem(node, 1));
                    } else if (assigned.size() == 1 && assigned.get(0) == 1) {
                        assignments.add(new PortItem(node, 0));
                    }
                } else {
                    assignments.add(new PortItem(node, getPortsExcluding(node.getPortCount(), assigned)));
                }
            }
        }
        return assignments;
    }

    /**
     * Each online gateway needs an entry whose first port id is neither 0 nor 1; a missing entry
     * fails. Outside a MultiDeviceNetwork, or with no online gateway, the result is true. Example:
     * {gw: [2, 0]} passes, while {gw: [1, 3]} fails.
     */
    private boolean allPortsAssigned(Map<String, List<Integer>> assignedMap) {
        if (featureSupport.getState() instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork network = (MultiDeviceNetwork) featureSupport.getState();
            for (MeshDeviceNode node : network.getDevices()) {
                if (!node.isOnlineGateway()) continue;
                List<Integer> assigned = assignedMap.get(node.getDeviceId());

                if (assigned == null) {
                    return false;
                } else if (assigned.get(0) == 0 || assigned.get(0) == 1) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Groups port ids by device id in input order; a null list gives an empty map.
     */
    private Map<String, List<Integer>> mapPortBeansByDevice(List<IPTVPortBean.Port> portList) {
        Map<String, List<Integer>> portMap = new HashMap<>();
        if (portList != null) {
            for (IPTVPortBean.Port port : portList) {
                List<Integer> existing = portMap.get(port.getDeviceId());
                if (existing == null) {
                    existing = new ArrayList<>();
                }
                existing.add(port.getPortId());
                portMap.put(port.getDeviceId(), existing);
            }
        }
        return portMap;
    }

    /**
     * Same grouping for PortItems; each item must have a device and a port, because both are
     * dereferenced.
     */
    private Map<String, List<Integer>> mapAssignedPorts(List<PortItem> portItems) {
        Map<String, List<Integer>> portMap = new HashMap<>();
        if (portItems != null) {
            for (PortItem assignment : portItems) {
                List<Integer> assigned = portMap.get(assignment.getDevice().getDeviceId());
                if (assigned == null) {
                    assigned = new ArrayList<>();
                }
                assigned.add(assignment.getPort().getPortId());
                portMap.put(assignment.getDevice().getDeviceId(), assigned);
            }
        }
        return portMap;
    }

    /**
     * Returns ports 0 to portCount-1 minus the excluded ones; a null exclusion list keeps them
     * all, and a count of 0 or less gives an empty list.
     */
    private List<Integer> getPortsExcluding(int portCount, List<Integer> excludePorts) {
        List<Integer> result = new ArrayList<>();
        for (Integer port = 0; port < portCount; port++) {
            if (excludePorts == null || !excludePorts.contains(port)) {
                result.add(port);
            }
        }
        return result;
    }

    /**
     * Reads the device from the network state, whereas getCurrentDevice uses getWirelessInfo.
     */
    public Device getDeviceHandle() {
        return featureSupport.getState().getDevice();
    }
}
