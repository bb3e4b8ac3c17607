/*
 * Builds the list of entries for the advanced settings screen and keeps each entry's status text
 * current. refreshItems runs whenever the negotiation result LiveData emits. It clears the shared
 * items map, adds an entry for each feature the featureSupport flags allow, and seeds status
 * entries from the repositories' current values. It then attaches or detaches one observer per
 * repository LiveData on the liveItems mediator. Each observer rebuilds its one entry in the map
 * and publishes a fresh copy of the list. loadAdvancedSources and loadBasicSources start
 * repository fetches, and their results reach the list through the observers that refreshItems has
 * attached.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import core.common.data.model.OnboardingMode;
import app.common.network.model.WanConnectType;
import app.model.config.ConfigItem;
import app.ipsettings.IpTypeStrings;
import app.core.ui.viewmodel.BaseViewModel;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.AntennaSwitchBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.BandwidthEnhanceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.BeamformingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.MacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.SipAlgBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.SmartDHCPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.UPnPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns.DDNSInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ddns.DDNSSettingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv4InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv6InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.WorkingModeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDDNSRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshMonthlyReportRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNegotiationRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshOperationModeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSystemTimeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.Utils.NotificationHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**存放高级设置导航源的列表和刷新备注**/
public class AdvancedSettingViewModel extends BaseViewModel {
    /**
     * Published through getItems. Every publish wraps items.values() in a new ArrayList, so a list
     * already handed to the screen does not change when the map changes later. Entry order follows
     * HashMap iteration, not the order of the puts or the categories.
     */
    private MediatorLiveData<List<ConfigItem>> liveItems = new MediatorLiveData<>();
    /**
     * Holds at most one entry per feature key. A repeated put replaces the old entry, so every
     * update method can run any number of times without creating duplicates. refreshItems clears
     * the map at the start of each run.
     */
    private Map<ConfigItem.Feature, ConfigItem> items = new HashMap<>();

    /**
     * All six repositories are assigned once in the constructor, looked up through
     * ViewModelProviders with the network state as the key. The observers and refreshItems read
     * them later.
     */
    private MeshDDNSRepository ddnsRepository;
    private MeshAdvancedRepository advancedRepository;
    private MeshWanRepository wanRepository;
    private MeshMonthlyReportRepository monthlyReportRepository;
    private MeshOperationModeRepository operationModeRepository;
    private MeshSystemTimeRepository systemTimeRepository;



    // IPv4变化时按当前缓存的IPv4信息更新列表
    private Observer<IPv4InfoBean> ipv4Observer = l -> {


    // The emitted value l is not used. The entry is rebuilt from wanRepository.getIPv4Info()
    // instead. The WAN checks repeat the ones in refreshItems, so a late emission after
    // hasWanLock4 turns on does not bring the entry back.
    if (featureSupport.isWanSupported() && !featureSupport.hasWanLock4()) {


    // isNewProtocol picks the key: IPv4 with it, INTERNET_CONNECTION without it. This matches the
    // choice made in refreshItems.
    if (featureSupport.isNewProtocol()) {

    updateIpv4(wanRepository.getIPv4Info());


    } else {
    updateIpv4Item(wanRepository.getIPv4Info());


    }
    // Only publishes when the WAN check passed. Otherwise the list stays as it was.
    liveItems.setValue(new ArrayList<>(items.values()));

    }

    };


     //更新IPV6项
    private Observer<IPv6InfoBean> ipv6Observer = l -> {
        // Uses the emitted bean directly. There is no isNewProtocol check here, but refreshItems
        // only attaches this observer when isNewProtocol holds.
        if (featureSupport.isWanSupported() && !featureSupport.hasWanLock16()) {
            updateIpv6(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新VLAN项
    private Observer<VlanBean> vlanObserver = l -> {
        // Both VLAN observers go through updateVlan, which keeps exactly one of the VLAN and
        // IPTV_VLAN keys.
        if (featureSupport.isVlanReady()) {
            updateVlan(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新天线切换项
    private Observer<AntennaSwitchBean> antennaObserver = l -> {
        // Every feature observer re-checks the same flag refreshItems used when attaching it. If
        // the flag has turned false, the emission changes nothing.
        if (featureSupport.isExtAntennaReady()) {
            updateAntennaSwitch(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新VLAN的code
    private Observer<Integer> vlanIdObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer s) {
            // The error code value s is ignored. Any emission from the error-code LiveData
            // re-reads advancedRepository.getVlanBean() and rebuilds the VLAN entry from it. This
            // way a failed VLAN save also refreshes the shown status.
            if (featureSupport.isVlanReady()) {
                updateVlan(advancedRepository.getVlanBean());
                liveItems.setValue(new ArrayList<>(items.values()));
            }
        }
    };

     //更新IPTV项
    private Observer<IPTVBean> iptvObserver = l -> {
        if (featureSupport.isIptvReady()) {
            updateIptv(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新mac
    private Observer<MacCloneBean> macCloneObserver = l -> {
        if (featureSupport.isMacCloneReady()) {
            updateMacClone(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新带宽增强
    private Observer<BandwidthEnhanceBean> bandwidthObserver = l -> {
        if (featureSupport.isBandwidthEnhanceSupported()) {
            updateBandwidthEnhance(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新ddns项
    private Observer<DDNSSettingBean> ddnsObserver = l -> {
        // updateDdns may store the domain name as a label instead of a status string, so this
        // entry can show free text.
        if (featureSupport.isDdnsSupported()) {
            updateDdns(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

    //更新sipalg项
    private Observer<SipAlgBean> sipAlgObserver = l -> {
        if (featureSupport.isSipAlgSupported()) {
            updateSipAlg(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新upnp
    private Observer<UPnPBean> upnpObserver = l -> {
        if (featureSupport.isUpnpSupported()) {
            updateUpnp(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新smartdhcp项
    private Observer<SmartDHCPBean> smartDhcpObserver = l -> {
        if (featureSupport.isSmartDhcpSupported()) {
            updateSmartDhcp(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新快速漫游项
    private Observer<Boolean> fastRoamingObserver = l -> {
        // A null value counts as disabled, just as in updateFastRoaming.
        if (featureSupport.isFastRoamingSupported()) {
            updateFastRoaming(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新beamforming项
    private Observer<BeamformingBean> beamformingObserver = l -> {
        // Unlike the other toggles, a null bean here shows as enabled. See updateBeamforming.
        if (featureSupport.isBeamformingSupported()) {
            updateBeamforming(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新工作模式项
    private Observer<WorkingModeBean> workingModeObserver = l -> {
        // Any mode that updateWorkingMode does not map falls back to the wireless router string.
        if (featureSupport.isOperationModeSupported()) {
            updateWorkingMode(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };

     //更新月度报告项
    private Observer<Boolean> monthlyReportObserver = l -> {
        // Same two-flag test as refreshItems: isDdnsSupported hides the monthly report even when
        // isMonthlyReportSettingSupported is set.
        if (!featureSupport.isDdnsSupported() && featureSupport.isMonthlyReportSettingSupported()) {
            updateMonthlyReport(l);
            liveItems.setValue(new ArrayList<>(items.values()));
        }
    };



     //构造函数获取各个仓库
    public AdvancedSettingViewModel(Application application, NetworkStateBase mNetworkState) {
        super(application, mNetworkState);
        // refreshItems reads all of these repositories. They must therefore be assigned before the
        // negotiation source below is attached, because that source triggers refreshItems.
        wanRepository = ViewModelProviders.get(mNetworkState, MeshWanRepository.class);
        ddnsRepository = ViewModelProviders.get(mNetworkState, MeshDDNSRepository.class);
        advancedRepository = ViewModelProviders.get(mNetworkState, MeshAdvancedRepository.class);
        monthlyReportRepository = ViewModelProviders.get(mNetworkState, MeshMonthlyReportRepository.class);
        operationModeRepository = ViewModelProviders.get(mNetworkState, MeshOperationModeRepository.class);
        // MediatorLiveData only passes on source values while liveItems has an active observer.
        // refreshItems therefore first runs once the screen observes getItems and the negotiation
        // LiveData holds a value.
        systemTimeRepository = ViewModelProviders.get(mNetworkState, MeshSystemTimeRepository.class);

        //协商结果变化时刷新列表
        liveItems.addSource(ViewModelProviders.get(mNetworkState, MeshNegotiationRepository.class).getResultLiveData(),
                l -> refreshItems());


    }

    /**
     * Used when isNewProtocol is false, and stores under INTERNET_CONNECTION instead of IPv4. A missing
     * bean or WAN bean hands a null type to IpTypeStrings.
     */
    private void updateIpv4Item(IPv4InfoBean ipv4InfoBean) {




    // The key is INTERNET_CONNECTION, but the category is IP, the same as the IPv4 entry built by
    // updateIpv4.
    items.put(ConfigItem.Feature.INTERNET_CONNECTION,
    new  ConfigItem(ConfigItem.Category.IP,
    ConfigItem.Feature.INTERNET_CONNECTION,
    IpTypeStrings.getConnectionTypeRes(getIpv4ConnectType(ipv4InfoBean)

    )));




    }

     // 更新IPV6项
    private void updateIpv6(IPv6InfoBean l) {
        // The disabled string is used for a null bean or for IPv6 switched off. Only an enabled
        // bean gets a connection-type string, and that type is still null when the bean has no
        // IPv6 WAN bean.
        int resId = R.string.common_disabled;
        if (l != null && l.isEnable()) {
            resId = IpTypeStrings.getConnectionTypeRes(getIpv6ConnectType(l));
        }
        items.put(ConfigItem.Feature.IPv6, new ConfigItem(ConfigItem.Category.IP, ConfigItem.Feature.IPv6, resId));
    }

    // 更新IPV4的项,并集合到高级设置的列表中
    private void updateIpv4(IPv4InfoBean l) {
        // Unlike updateIpv6, no enable flag is checked. Every IPv4 entry shows a connection-type
        // string, even when the type is null.
        WanConnectType connectType = getIpv4ConnectType(l);
        items.put(ConfigItem.Feature.IPv4,
                new ConfigItem(ConfigItem.Category.IP, ConfigItem.Feature.IPv4, IpTypeStrings.getConnectionTypeRes(connectType)));
    }

    /**
     * Returns null rather than throwing when the bean or its WAN bean is absent. This lets callers
     * pass repository values that are still null.
     */
    private WanConnectType getIpv4ConnectType(IPv4InfoBean l) {
        if (l != null && l.getIPv4WanBean() != null) {
            return l.getIPv4WanBean().getWanConnectType();
        }
        return null;
    }

    private WanConnectType getIpv6ConnectType(IPv6InfoBean l) {
        // Same null handling as getIpv4ConnectType, applied to the IPv6 WAN bean.
        if (l != null && l.getIPv6WanBean() != null) {
            return l.getIPv6WanBean().getWanConnectType();
        }
        return null;
    }

    //更新IPTV项
    private void updateIptv(IPTVBean l) {
        int resId = R.string.common_disabled;
        if (l != null && l.isEnable()) {
            resId = R.string.common_enabled;
        }
        items.put(ConfigItem.Feature.IPTV, new ConfigItem(ConfigItem.Category.NETWORK, ConfigItem.Feature.IPTV, resId));
    }

    private void updateVlan(VlanBean l) {
        int resId = R.string.common_disabled;
        // The entry shows enabled when either plain VLAN or IPTV is on. For example, getEnable
        // false with getIptvEnable true gives enabled. getIptvEnable is null-checked before it is
        // unboxed, so a null value counts as off.
        if (l != null && (l.getEnable() || (l.getIptvEnable() != null && l.getIptvEnable()))) {
            resId = R.string.common_enabled;
        }
        // supportsVlanVersion(3) decides which of the two keys is used. The other key is removed, so
        // the list never holds both VLAN and IPTV_VLAN.
        if (featureSupport.supportsVlanVersion(3)) {
            items.remove(ConfigItem.Feature.VLAN);
            items.put(ConfigItem.Feature.IPTV_VLAN, new ConfigItem(ConfigItem.Category.NETWORK, ConfigItem.Feature.IPTV_VLAN, resId));
        } else {
            items.remove(ConfigItem.Feature.IPTV_VLAN);
            items.put(ConfigItem.Feature.VLAN, new ConfigItem(ConfigItem.Category.NETWORK, ConfigItem.Feature.VLAN, resId));
        }
    }

    private void updateBandwidthEnhance(BandwidthEnhanceBean l) {
        int resId = R.string.common_disabled;
        // Only the HT160 flag decides the status. It is the same flag BandwidthEnhanceViewModel
        // reads and saves.
        if (l != null && l.isEnableHt160()) {
            resId = R.string.common_enabled;
        }
        items.put(ConfigItem.Feature.BANDWIDTH_ENHANCE, new ConfigItem(ConfigItem.Category.NETWORK, ConfigItem.Feature.BANDWIDTH_ENHANCE, resId));
    }

    private void updateMacClone(MacCloneBean l) {
        int resId = R.string.common_disabled;
        if (l != null && l.isEnable()) {
            resId = R.string.common_enabled;
        }
        items.put(ConfigItem.Feature.MAC_CLONE, new ConfigItem(ConfigItem.Category.NETWORK, ConfigItem.Feature.MAC_CLONE, resId));
    }

    private void updateWorkingMode(WorkingModeBean l) {
        // The router string is the default. It covers a null bean, a null mode and any mode
        // outside the chain below. The MODE_ROUTER branch sets the same value again.
        int resId = R.string.working_mode_wireless_router;
        OnboardingMode mode = null;
        if (l != null) {
            mode = l.getMode();
        }
        if (OnboardingMode.MODE_ROUTER == mode) {
            resId = R.string.working_mode_wireless_router;
        } else if (OnboardingMode.MODE_AP == mode) {
            resId = R.string.working_mode_ap;
        } else if (OnboardingMode.MODE_MOBILE_5G == mode) {
            resId = R.string.working_mode_5g;
        } else if (OnboardingMode.MODE_LTE == mode) {
            resId = R.string.working_mode_lte;
        } else if (OnboardingMode.MODE_DSL_MODEM == mode) {
            resId = R.string.working_mode_dsl;
        }
        items.put(ConfigItem.Feature.WORKING_MODE, new ConfigItem(ConfigItem.Category.CONTROL, ConfigItem.Feature.WORKING_MODE, resId));
    }

    private void updateDdns(DDNSSettingBean l) {
        // Stays disabled unless DDNS is enabled and the info bean reports a true status.
        int resId = R.string.common_disabled;
        String domain = null;
        if (l != null && l.isDdnsEnable()) {
            final DDNSInfoBean ddnsInfoBean = l.getDDNSInfo();
            if (ddnsInfoBean != null && ddnsInfoBean.isDdnsStatus()) {
                // With DDNS active, a status of connecting maps to reacquiring, fail maps to
                // connection failed, and any other status, including null, falls to the domain
                // branch.
                if (ddnsInfoBean.getConnectionStatus() != null
                        && "connecting".equals(ddnsInfoBean.getConnectionStatus())) {

                    resId = R.string.dashboard_network_reacquiring_network;

                } else if (ddnsInfoBean.getConnectionStatus() != null
                        && "fail".equals(ddnsInfoBean.getConnectionStatus())) {

                    resId = R.string.common_connection_failed;
                } else {
                    // -1 is a marker for "no string resource". The entry shows the domain through
                    // its label instead.
                    resId = -1;
                    domain = ddnsInfoBean.getDomainName();
                }
            }
        }
        ConfigItem configItem = new ConfigItem(ConfigItem.Category.PORT, ConfigItem.Feature.DDNS, resId);
        // The label is set only for the -1 marker. domain can still be null if getDomainName
        // returns null.
        if (resId == -1) {
            configItem.setLabel(domain);
        }
        items.put(ConfigItem.Feature.DDNS, configItem);
    }

    private void updateSipAlg(SipAlgBean l) {
        int resId = R.string.common_disabled;
        if (l != null && l.isEnable()) {
            resId = R.string.common_enabled;
        }
        items.put(ConfigItem.Feature.SIP_ALG, new ConfigItem(ConfigItem.Category.PORT, ConfigItem.Feature.SIP_ALG, resId));
    }

    private void updateUpnp(UPnPBean l) {
        int resId = R.string.common_disabled;
        if (l != null && l.isEnable()) {
            resId = R.string.common_enabled;
        }
        items.put(ConfigItem.Feature.UPNP, new ConfigItem(ConfigItem.Category.PORT, ConfigItem.Feature.UPNP, resId));
    }

    private void updateSmartDhcp(SmartDHCPBean l) {
        int resId = R.string.common_disabled;
        if (l != null && l.isEnable()) {
            resId = R.string.common_enabled;
        }
        items.put(ConfigItem.Feature.SMART_DHCP, new ConfigItem(ConfigItem.Category.NETWORK, ConfigItem.Feature.SMART_DHCP, resId));
    }

    private void updateFastRoaming(Boolean l) {
        int resId = R.string.common_disabled;
        if (l != null && l) {
            resId = R.string.common_enabled;
        }
        items.put(ConfigItem.Feature.FAST_ROAMING, new ConfigItem(ConfigItem.Category.CONTROL, ConfigItem.Feature.FAST_ROAMING, resId));
    }

    private void updateBeamforming(BeamformingBean l) {
        // Starts at enabled, so a null bean shows enabled. Only a bean that reports disabled
        // changes the value.
        int resId = R.string.common_enabled;
        if (l != null && !l.isEnable()) {
            resId = R.string.common_disabled;
        }
        items.put(ConfigItem.Feature.BEAMFORMING, new ConfigItem(ConfigItem.Category.CONTROL, ConfigItem.Feature.BEAMFORMING, resId));
    }

    private void updateMonthlyReport(Boolean l) {
        int resId = R.string.common_disabled;
        // A null value counts as disabled.
        if (l != null && l) {
            resId = R.string.common_enabled;
        }
        items.put(ConfigItem.Feature.MONTHLY_REPORT_MGR, new ConfigItem(ConfigItem.Category.OTHER, ConfigItem.Feature.MONTHLY_REPORT_MGR, resId));
    }

    private void updateAntennaSwitch(AntennaSwitchBean l) {
        int resId = R.string.common_disabled;
        if (l != null && l.isEnable()) {
            resId = R.string.common_enabled;
        }
        items.put(ConfigItem.Feature.EXTERNAL_ANTENNAS, new ConfigItem(ConfigItem.Category.CONTROL, ConfigItem.Feature.EXTERNAL_ANTENNAS, resId));
    }

    /**
     * Returns the mediator itself. Observing it is what makes the constructor's negotiation source
     * and every source from refreshItems deliver values.
     */
    public LiveData<List<ConfigItem>> getItems() {
        return liveItems;
    }

    // 该方法主要进行刷新备注

    private void refreshItems() {
        // Clearing first removes any feature whose flag has turned false since the last run.
        // Everything below adds entries back from flags and current values.
        items.clear();
        //Quick Setup
        if ((featureSupport.isDslQuickSetupReady() && (featureSupport.isSsh2Connection() || featureSupport.isLocalConnection()))
                || (featureSupport.isQuickSetupReady() && !featureSupport.isNewProtocol())) {
            // Added in two cases: DSL quick setup over an SSH2 or local connection, or regular
            // quick setup on the old protocol only.
            items.put(ConfigItem.Feature.QUICK_SETUP,
                    new ConfigItem(ConfigItem.Category.IP,
                            ConfigItem.Feature.QUICK_SETUP));
        }
        // WAN
        if (featureSupport.isMobileCpeReady()) {
            // Plain navigation entries use the two-argument ConfigItem, with no status resource
            // and no observer. They change only when refreshItems runs again.
            items.put(ConfigItem.Feature.INTERNET,
                    new ConfigItem(ConfigItem.Category.IP,
                            ConfigItem.Feature.INTERNET));
        }
        //IPv4/IPV6

        if (featureSupport.isWanSupported()) {

            // With hasWanLock4 the IPv4 source is detached and no IPv4 or INTERNET_CONNECTION item
            // is built.
            if (featureSupport.hasWanLock4()){

            liveItems.removeSource(wanRepository.getIPv4InfoLiveData());

            }else {


            if (featureSupport.isNewProtocol()) {

            updateIpv4(wanRepository.getIPv4Info());


            } else {
            updateIpv4Item(wanRepository.getIPv4Info());


            }
            // Adding the same LiveData with the same observer again on a later refresh is accepted
            // by MediatorLiveData. Adding it with a different observer would throw, which is why
            // every observer is a field and not a new lambda.
            liveItems.addSource(wanRepository.getIPv4InfoLiveData(), ipv4Observer);
            }

            // hasWanLock16 detaches IPv6. Otherwise the IPv6 item exists only with isNewProtocol.
            if(featureSupport.hasWanLock16()) {


            liveItems.removeSource(wanRepository.getIPv6InfoLiveData());

            } else
             if (featureSupport.isNewProtocol()) {
            // Seeded from the cached IPv6 info before the observer is attached, so the entry
            // exists even if no fetch has delivered yet.
            updateIpv6(wanRepository.getIPv6Info());
            liveItems.addSource(wanRepository.getIPv6InfoLiveData(), ipv6Observer);
            }


        }else {

            // Without isWanSupported both WAN sources are detached, so their observers stop updating
            // the list.
            liveItems.removeSource(wanRepository.getIPv4InfoLiveData());
            liveItems.removeSource(wanRepository.getIPv6InfoLiveData());



        }
        // PIN管理
        if (featureSupport.isPinReady()) {
            items.put(ConfigItem.Feature.PIN_MANAGEMENT,
                    new ConfigItem(ConfigItem.Category.NETWORK,
                            ConfigItem.Feature.PIN_MANAGEMENT));
        }
        // LAN IP
        if (featureSupport.isLanIpReady()) {
            items.put(ConfigItem.Feature.LAN_IP,
                    new ConfigItem(ConfigItem.Category.NETWORK,
                            ConfigItem.Feature.LAN_IP));
        }
        //DHCP
        if (featureSupport.isDhcpReady()) {
            items.put(ConfigItem.Feature.DHCP,
                    new ConfigItem(ConfigItem.Category.NETWORK,
                            ConfigItem.Feature.DHCP));
        }
        //Smart DHCP
        if (featureSupport.isSmartDhcpSupported()) {
            // Status features follow one pattern. The entry is seeded from the LiveData's current
            // value, which may be null before any fetch; update methods treat null as their
            // default. The observer is then attached for later changes, and the else branch
            // detaches it so later emissions are ignored.
            updateSmartDhcp(advancedRepository.getSmartDhcpLiveData().getValue());
            liveItems.addSource(advancedRepository.getSmartDhcpLiveData(), smartDhcpObserver);
        } else {
            liveItems.removeSource(advancedRepository.getSmartDhcpLiveData());
        }
        //VLAN
        if (featureSupport.isVlanReady()) {
            // VLAN is seeded from getVlanBean() and not from a LiveData value. It attaches two
            // sources, the VLAN bean and its error code, and both are detached together.
            updateVlan(advancedRepository.getVlanBean());
            liveItems.addSource(advancedRepository.getVlanLiveData(), vlanObserver);
            liveItems.addSource(advancedRepository.getVlanErrorCodeLiveData(), vlanIdObserver);
        } else {
            liveItems.removeSource(advancedRepository.getVlanLiveData());
            liveItems.removeSource(advancedRepository.getVlanErrorCodeLiveData());
        }
        //IPTV
        if (featureSupport.isIptvReady()) {
            updateIptv(advancedRepository.getIptvLiveData().getValue());
            liveItems.addSource(advancedRepository.getIptvLiveData(), iptvObserver);
        } else {
            liveItems.removeSource(advancedRepository.getIptvLiveData());
        }
        //DSL Setting
        if (featureSupport.isDslSettingReady()) {
            items.put(ConfigItem.Feature.DSL_SETTING,
                    new ConfigItem(ConfigItem.Category.NETWORK,
                            ConfigItem.Feature.DSL_SETTING));
        }
        //MAC clone
        if (featureSupport.isMacCloneReady()) {
            // A null value before the first fetch shows as disabled.
            updateMacClone(advancedRepository.getMacCloneLiveData().getValue());
            liveItems.addSource(advancedRepository.getMacCloneLiveData(), macCloneObserver);
        } else {
            liveItems.removeSource(advancedRepository.getMacCloneLiveData());
        }
        //Bandwidth Enhance
        if (featureSupport.isBandwidthEnhanceSupported()) {
            updateBandwidthEnhance(advancedRepository.getBandwidthEnhanceLiveData().getValue());
            liveItems.addSource(advancedRepository.getBandwidthEnhanceLiveData(), bandwidthObserver);
        } else {
            liveItems.removeSource(advancedRepository.getBandwidthEnhanceLiveData());
        }
        //Address Reservation
        if (featureSupport.isIpReservationV2()) {
            items.put(ConfigItem.Feature.ADDRESS_RESERVATION,
                    new ConfigItem(ConfigItem.Category.PORT,
                            ConfigItem.Feature.ADDRESS_RESERVATION));
        }
        //Port Forwarding
        if (featureSupport.isPortForwardingV2()) {
            items.put(ConfigItem.Feature.PORT_FORWARDING,
                    new ConfigItem(ConfigItem.Category.PORT,
                            ConfigItem.Feature.PORT_FORWARDING));
        }
        //DDNS
        if (featureSupport.isDdnsSupported()) {
            // Seeded from the current DDNS setting. DDNS support also decides, further down,
            // whether the monthly report entry is built.
            updateDdns(ddnsRepository.getSettingLiveData().getValue());
            liveItems.addSource(ddnsRepository.getSettingLiveData(), ddnsObserver);
        } else {
            liveItems.removeSource(ddnsRepository.getSettingLiveData());
        }
        //Sip ALG
        if (featureSupport.isSipAlgSupported()) {
            updateSipAlg(advancedRepository.getSipAlgLiveData().getValue());
            liveItems.addSource(advancedRepository.getSipAlgLiveData(), sipAlgObserver);
        } else {
            liveItems.removeSource(advancedRepository.getSipAlgLiveData());
        }
        //UPnP
        if (featureSupport.isUpnpSupported()) {
            updateUpnp(advancedRepository.getUpnpLiveData().getValue());
            liveItems.addSource(advancedRepository.getUpnpLiveData(), upnpObserver);
        } else {
            liveItems.removeSource(advancedRepository.getUpnpLiveData());
        }
        //Fast Romaing
        if (featureSupport.isFastRoamingSupported()) {
            // Seeded from isFastRoamingEnabled(). The observer is attached to a separate LiveData.
            updateFastRoaming(advancedRepository.isFastRoamingEnabled());
            liveItems.addSource(advancedRepository.getFastRoamingLiveData(), fastRoamingObserver);
        } else {
            liveItems.removeSource(advancedRepository.getFastRoamingLiveData());
        }
        //Beamforming
        if (featureSupport.isBeamformingSupported()) {
            updateBeamforming(advancedRepository.getBeamformingLiveData().getValue());
            liveItems.addSource(advancedRepository.getBeamformingLiveData(), beamformingObserver);
        } else {
            liveItems.removeSource(advancedRepository.getBeamformingLiveData());
        }
        //LED
        if (featureSupport.isLedReady()) {
            items.put(ConfigItem.Feature.LED,
                    new ConfigItem(ConfigItem.Category.CONTROL,
                            ConfigItem.Feature.LED));
        }
        //系统时间
        if (featureSupport.isSystemTimeSupported() && featureSupport.isNewProtocol()) {
            // Needs both flags. loadAdvancedSources uses the same pair to decide whether to fetch
            // the system time.
            items.put(ConfigItem.Feature.SYSTEM_TIME,
                    new ConfigItem(ConfigItem.Category.CONTROL,
                            ConfigItem.Feature.SYSTEM_TIME));
        }
        //工作模式
        if (featureSupport.isOperationModeSupported()) {
            // Seeded from the current working mode. A null value there shows the wireless router
            // string.
            updateWorkingMode(operationModeRepository.getWorkingModeLiveData().getValue());
            liveItems.addSource(operationModeRepository.getWorkingModeLiveData(), workingModeObserver);
        } else {
            liveItems.removeSource(operationModeRepository.getWorkingModeLiveData());
        }
        // 天线切换
        if (featureSupport.isExtAntennaReady()) {
            updateAntennaSwitch(advancedRepository.getAntennaSwitchLiveData().getValue());
            liveItems.addSource(advancedRepository.getAntennaSwitchLiveData(), antennaObserver);
        } else {
            liveItems.removeSource(advancedRepository.getAntennaSwitchLiveData());
        }


        // The notification status is read from the system setting once per refresh. No source is
        // attached, so a change made outside the app shows only after the next refreshItems.
        if (featureSupport.isNewProtocol()) {

        //通知
        items.put(ConfigItem.Feature.NOTIFICATION,
        new ConfigItem(ConfigItem.Category.OTHER,
        ConfigItem.Feature.NOTIFICATION,
        getNotificationState()));

        }



        // Without braces, only the single put below depends on this condition. The monthly report
        // block that follows always runs.
        if (!featureSupport.isNewProtocol() && (featureSupport.isLocalConnection() || featureSupport.isSsh2Connection()))
            //更多设置
            items.put(ConfigItem.Feature.MORE_SETTINGS,
                    new ConfigItem(ConfigItem.Category.OTHER,
                            ConfigItem.Feature.MORE_SETTINGS));
        //月度报告
        if (!featureSupport.isDdnsSupported() && featureSupport.isMonthlyReportSettingSupported()) {
            // Seeded only when DDNS is not supported. Otherwise the source is detached, matching
            // the test in monthlyReportObserver.
            updateMonthlyReport(monthlyReportRepository.getEnabledLiveData().getValue());
            liveItems.addSource(monthlyReportRepository.getEnabledLiveData(), monthlyReportObserver);
        } else {
            liveItems.removeSource(monthlyReportRepository.getEnabledLiveData());
        }
        // If liveItems is active, addSource above can deliver a source's current value at once.
        // Intermediate lists may therefore be published before this final one.
        liveItems.setValue(new ArrayList<>(items.values()));
    }

    private int getNotificationState() {
        // Checked against the app context on each call. The result picks the enabled or disabled
        // string for the NOTIFICATION entry.
        if (NotificationHelper.areNotificationsEnabled(getContext())) {
            return R.string.common_enabled;
        } else {
            return R.string.common_disabled;
        }
    }

    public boolean isDdnsV3Supported() {
        // Passes version 3 to the DDNS-in-app check.
        return featureSupport.isDdnsUponAppSupported(3);
    }

    public boolean isDhcpSupported() {
        return featureSupport.isDhcpSupported();
    }

    public boolean isIptvSupported() {
        return featureSupport.isIptvSupported();
    }

    public boolean isLanIpSupported() {
        return featureSupport.isLanIpSupported();
    }

    public boolean isSsh2OrLocalConnection() {
        // True for either connection type. The same pair gates the QUICK_SETUP and MORE_SETTINGS
        // entries in refreshItems.
        return featureSupport.isSsh2Connection() || featureSupport.isLocalConnection();
    }

    public boolean isMacCloneSupported() {
        return featureSupport.isMacCloneSupported();
    }


    public boolean isNewProtocol() {
        return featureSupport.isNewProtocol();
    }

    public boolean isVlanSupported() {
        return featureSupport.isVlanSupported();
    }

    public LiveData<Boolean> getDhcpSaveStatus() {
        return advancedRepository.getDhcpSaveStatus();
    }

    public LiveData<Boolean> getLanIpSaveStatus() {
        return advancedRepository.getLanIpSaveLiveData();
    }

    // 按支持的特征拉取各项设置
    public void loadAdvancedSources() {

        // A raw List lets fetches with different result types be merged into one subscription.
        List observables = new ArrayList<>();
        // WAN IPv4/IPv6
        if (featureSupport.isWanSupported()) {
            // IPv4 is skipped with hasWanLock4, and IPv6 is skipped with hasWanLock16 or without
            // isNewProtocol. These match the sources refreshItems attaches.
            if(!featureSupport.hasWanLock4())
            observables.add(wanRepository.fetchIPv4Info());
            if(!featureSupport.hasWanLock16())
                if(featureSupport.isNewProtocol())
                    observables.add(wanRepository.fetchIPv6Info());

        }

        //DDNS
        if (featureSupport.isDdnsSupported()) {
            // DDNS is started through observeSetting. Its result reaches the list through the
            // setting LiveData that ddnsObserver watches.
            observables.add(ddnsRepository.observeSetting());
        }
        // LED
        if (featureSupport.isLedReady()) {
            // LED, LAN IP and DHCP are fetched even though their entries carry no status. Their
            // results feed the repository for other screens and for the save-status getters.
            observables.add(advancedRepository.fetchLed());
        }
        //VLAN
        if (featureSupport.isVlanReady()) {
            observables.add(advancedRepository.fetchVlanResult());
        }
        //Fast Romaing
        if (featureSupport.isFastRoamingSupported()) {
            observables.add(advancedRepository.fetchFastRoaming());
        }
        //工作模式
        if (featureSupport.isOperationModeSupported()) {
            observables.add(operationModeRepository.fetchWorkingMode());
        }
        //天线切换
        if (featureSupport.isExtAntennaReady()) {
            observables.add(advancedRepository.fetchAntennaSwitch());
        }
        //系统时间
        if (featureSupport.isSystemTimeSupported() && featureSupport.isNewProtocol()) {
            // Same condition as the SYSTEM_TIME entry in refreshItems.
            observables.add(systemTimeRepository.fetchSystemTime());
        }
        // LAN IP
        if (featureSupport.isLanIpReady()) {
            observables.add(advancedRepository.fetchLanIp());
        }
        //DHCP
        if (featureSupport.isDhcpReady()) {
            observables.add(advancedRepository.fetchDhcpServer());
        }
        //月度报告
        if (featureSupport.isMonthlyReportSettingSupported()) {
            // Fetched whenever the setting is supported.
            observables.add(monthlyReportRepository.fetchEnabledState());
        }
        //Beamforming
        if (featureSupport.isBeamformingSupported()) {
            observables.add(advancedRepository.fetchBeamforming());
        }
        //SIP ALG
        if (featureSupport.isSipAlgSupported()) {
            observables.add(advancedRepository.fetchSipAlg());
        }
        //IPTV
        if (featureSupport.isIptvReady()) {
            observables.add(advancedRepository.fetchIptv());
        }
        //DSL设置
        if (featureSupport.isDslSettingReady()) {
            observables.add(advancedRepository.fetchDslSetting());
        }
        //MAC Clone
        if (featureSupport.isMacCloneReady()) {
            observables.add(advancedRepository.fetchMacClone());
        }
        //带宽增强
        if (featureSupport.isBandwidthEnhanceSupported()) {
            observables.add(advancedRepository.fetchBandwidthEnhance());
        }
        //UPnP
        if (featureSupport.isUpnpSupported()) {
            observables.add(advancedRepository.fetchUpnpInfo());
        }
        //Smart DHCP
        if (featureSupport.isSmartDhcpSupported()) {
            observables.add(advancedRepository.fetchSmartDhcp());
        }
        // merge subscribes to at most 4 fetches at a time and starts the next one when one
        // completes. An error from any fetch ends the merge and disposes the fetches still
        // running. The emitted values are not used here.
        Observable.merge(observables, 4)
                .subscribe();
    }

    public void loadBasicSources() {
        // Unlike loadAdvancedSources, IPv4 is added here with no isWanSupported or hasWanLock4 check.
        List observables = new ArrayList<>();
        //lanip
        if (featureSupport.isLanIpReady()) {
            observables.add(advancedRepository.fetchLanIp());
        }
        //dhcpserver
        if (featureSupport.isDhcpReady()) {
            observables.add(advancedRepository.fetchDhcpServer());
        }
        //ipv4
        observables.add(wanRepository.fetchIPv4Info());
        // Without a concurrency limit, every fetch in the list is subscribed at once.
        Observable.merge(observables).subscribe();
    }

}
