/*
 * Keeps an in-memory copy of a mesh router's advanced settings: LED, VLAN and IPTV, LAN IP, DHCP
 * server, fast roaming, UPnP, SIP ALG, beamforming, bandwidth enhancement, smart DHCP, antenna
 * switch, DSL and MAC clone. It reads and writes them through the inherited service as RxJava
 * Observables and publishes changes through LiveData. Fetch methods replace the stored bean with
 * the device's reply and post it. Most save methods post the new value before the request
 * completes and roll it back when the request errors. The on/off toggles pair a confirmed bean
 * with a pending bean stamped with its save time, so a failed older save never undoes a newer one.
 * onLoad seeds state from CacheStorage, and onDispatch writes dispatched values back under the
 * same keys.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.DeviceFeatures;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.setup.BeanCopier;
import app.net.address.IpAddressUtils;
import app.setup.SingleLiveEvent;
import c.d.i.error.ApiException;

import app.common.network.type.ModelType;
import app.core.network.model.IptvMode;
import app.core.network.model.MacCloneMode;
import app.core.network.model.VlanPreset;
import app.core.storage.cache.CacheStorage;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.AntennaSwitchBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.BandwidthEnhanceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.BeamformingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DHCPServerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DSLSettingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.FastRoamingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.LEDBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.LanIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.MacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.SipAlgBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.SmartDHCPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.UPnPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.params.LanIPParam;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.params.VlanParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.results.FeedbackLogResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.results.LanIPResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.results.VlanResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * Stored state lives in plain fields, and callers see it only through read-only LiveData views and
 * getters. Requests run only when a caller subscribes to the returned Observable, and most state
 * changes happen inside its operators. The protected constructor means instances come from
 * subclasses or from code in the same package.
 */
public class MeshAdvancedRepository extends ViewModel {

    /**
     * vlanInfo is the current VLAN state, built up from fetches and merged saves. vlanSnapshot is
     * the copy taken just before a merge, so that a failed save can put it back.
     */
    private VlanBean vlanInfo, vlanSnapshot;
    private IPTVBean iptvInfo;
    private MacCloneBean macCloneInfo;
    /**
     * bandwidthEnhanceInfo holds the last value the device confirmed and starts null.
     * bandwidthEnhancePending holds what observers are shown, including an unconfirmed save,
     * together with the timestamp of the save that set it.
     */
    private BandwidthEnhanceBean bandwidthEnhanceInfo, bandwidthEnhancePending;
    /**
     * These pending counterparts are created by their update method on the first save, or are
     * replaced by a copy of the confirmed bean when a fetch arrives.
     */
    private UPnPBean upnpPending;
    private BeamformingBean beamformingPending;
    private SipAlgBean sipAlgPending;
    private SmartDHCPBean smartDhcpPending;
    private AntennaSwitchBean antennaSwitchInfo;
    /**
     * saveLed takes ledSnapshot before merging and restores it on failure; onLoad also seeds it
     * from the cache.
     */
    private LEDBean ledInfo, ledSnapshot;
    /**
     * This is the default ISP VLAN from the last fetchVlanResult, and getDefaultIspVlan returns it
     * unchanged.
     */
    private VlanBean defaultIspVlanInfo;
    /**
     * All LiveData here is written with postValue, so the Rx chains may run on any thread, and
     * observers receive the values on the main thread.
     */
    private MutableLiveData<VlanBean> vlanLiveData = new MutableLiveData<>();
    private MutableLiveData<LEDBean> ledLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> fastRoamingLiveData = new MutableLiveData<>();
    private MutableLiveData<LanIPResult> lanIpLiveData = new MutableLiveData<>();
    private MutableLiveData<DHCPServerBean> dhcpServerLiveData = new MutableLiveData<>();
    private MutableLiveData<BeamformingBean> beamformingLiveData = new MutableLiveData<>();
    private MutableLiveData<SipAlgBean> sipAlgLiveData = new MutableLiveData<>();
    private MutableLiveData<IPTVBean> iptvLiveData = new MutableLiveData<>();
    private MutableLiveData<MacCloneBean> macCloneLiveData = new MutableLiveData<>();
    private MutableLiveData<BandwidthEnhanceBean> bandwidthEnhanceLiveData = new MutableLiveData<>();
    private MutableLiveData<UPnPBean> upnpLiveData = new MutableLiveData<>();
    private MutableLiveData<SmartDHCPBean> smartDhcpLiveData = new MutableLiveData<>();
    private MutableLiveData<AntennaSwitchBean> antennaSwitchLiveData = new MutableLiveData<>();
    private MutableLiveData<DSLSettingBean> dslSettingLiveData = new MutableLiveData<>();
    /**
     * These SingleLiveEvent fields carry one-shot save outcomes. lanIpSaveStatus and
     * dhcpSaveStatus report success or failure, vlanErrorCode reports 0 or an error sub code, and
     * lanIpSavingStatus is raised when a LAN IP save is subscribed.
     */
    private SingleLiveEvent<Boolean> lanIpSaveStatus = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> dhcpSaveStatus = new SingleLiveEvent<>();
    private SingleLiveEvent<Integer> vlanErrorCode = new SingleLiveEvent<>();
    private SingleLiveEvent<Boolean> lanIpSavingStatus  = new SingleLiveEvent<>();
    /**
     * The flag reads true before any fetch. saveFastRoaming sets it optimistically, and negates it
     * again after a failed save.
     */
    private boolean fastRoamingEnabled = true;
    /**
     * lanIpResult and dhcpServerInfo start as empty beans rather than null, so isIpOutOfDhcpRange,
     * isIpInLanSubnet and saveDhcpServer can read them before any fetch. The LanIPBean inside
     * lanIpResult can still be null.
     */
    private LanIPResult lanIpResult = new LanIPResult();
    private DHCPServerBean dhcpServerInfo = new DHCPServerBean();
    private BeamformingBean beamformingInfo = new BeamformingBean();

    /**
     * The SIP ALG, UPnP, smart DHCP and beamforming confirmed beans also start as defaults, so
     * their push methods have a bean to revert to before any fetch. bandwidthEnhanceInfo starts
     * null, which is why pushBandwidthEnhanceIfNewer has its own fallback.
     */
    private SipAlgBean sipAlgInfo = new SipAlgBean();
    private UPnPBean upnpInfo = new UPnPBean();
    private SmartDHCPBean smartDhcpInfo = new SmartDHCPBean();

    /**
     * The account is handed to ViewModel. Later, isNewProtocol is read from it to pick the LED
     * request codes, and fetchFeedbackLogUrl checks whether it is a DeviceFeatures.
     */
    protected MeshAdvancedRepository(NetworkStateBase account) {
        super(account);
    }

    /**
     * Merges a partial LED bean into ledInfo one field at a time, and only non-null fields
     * overwrite. saveLedEnable sets only enable, so night mode and its begin and end times keep
     * their stored values. ledInfo is created when nothing was loaded yet. The clone is posted
     * right away, which is the optimistic update that saveLed relies on.
     */
    private void mergeLedInfo(LEDBean bean) {
        if (ledInfo == null) {
            ledInfo = new LEDBean();
        }

        if (bean.isEnable() != null) {
            ledInfo.setEnable(bean.isEnable());
        }

        if (bean.isEnable_night_mode() != null) {
            ledInfo.setEnable_night_mode(bean.isEnable_night_mode());
        }

        if (bean.getTime_begin() != null) {
            ledInfo.setTime_begin(bean.getTime_begin());
        }

        if (bean.getTime_end() != null) {
            ledInfo.setTime_end(bean.getTime_end());
        }
        ledLiveData.postValue(ledInfo.clone());
    }

    /**
     * Merges an incoming VLAN bean into vlanInfo for saveVlan. Enable, IPTV enable and IPTV WAN
     * keep their old values when the incoming field is null. The ISP name, VLAN id, priority, Q
     * tag and the IPTV mode, ISP name, VLAN id, priority and Q tag are copied even when null.
     * Nothing is posted here; saveVlan posts once the reply arrives.
     */
    private void mergeVlanInfo(VlanBean bean) {
        if (vlanInfo == null) {
            vlanInfo = new VlanBean();
        }

        if (bean.getEnable() != null) {
            vlanInfo.setEnable(bean.getEnable());
        }

        vlanInfo.setIsp_name(bean.getIsp_name());
        vlanInfo.setId(bean.getId());
        vlanInfo.setPriority(bean.getPriority());
        vlanInfo.setEnableQTag(bean.getEnableQTag());

        if (bean.getIptvEnable() != null) {
            vlanInfo.setIptvEnable(bean.getIptvEnable());
        }

        vlanInfo.setIptvMode(bean.getIptvMode());
        vlanInfo.setIptvIspName(bean.getIptvIspName());
        vlanInfo.setIptvVlanId(bean.getIptvVlanId());
        vlanInfo.setIptvVlanPriority(bean.getIptvVlanPriority());
        vlanInfo.setEnableIptvQTag(bean.getEnableIptvQTag());

        if (bean.getIptvWan() != null) {
            vlanInfo.setIptvWan(bean.getIptvWan());
        }

        // A clone of the incoming port bean supplies the port mode. WAN port and max port are
        // taken from the stored bean. The uplink port is also kept from the stored bean, or set to
        // null when no ports were stored yet.
        if (bean.getIptvPort() != null) {
            IPTVPortBean.Port uplinkPort = null;
            IPTVPortBean iptvPort = bean.getIptvPort().clone();
            if (vlanInfo.getIptvPort() != null) {
                uplinkPort = vlanInfo.getIptvPort().getUplinkPort();
                iptvPort.setWanPort(vlanInfo.getIptvPort().getWanPort());
                iptvPort.setMaxPort(vlanInfo.getIptvPort().getMaxPort());
            }
            iptvPort.setUplinkPort(uplinkPort);
            vlanInfo.setIptvPort(iptvPort);
        } else {
            // With neither incoming nor stored ports there is nothing to rebuild, so the merge
            // ends here. Every other field has already been applied by this point.
            if (vlanInfo.getIptvPort() == null) return;

            // The stored ports are rebuilt with only WAN, max, port mode and uplink copied over,
            // so any other IPTVPortBean field keeps the value a new bean has.
            IPTVPortBean iptvPort = new IPTVPortBean();
            iptvPort.setWanPort(vlanInfo.getIptvPort().getWanPort());
            iptvPort.setMaxPort(vlanInfo.getIptvPort().getMaxPort());
            iptvPort.setPortMode(vlanInfo.getIptvPort().getPortMode());
            iptvPort.setUplinkPort(vlanInfo.getIptvPort().getUplinkPort());
            vlanInfo.setIptvPort(iptvPort);
        }
    }

    /**
     * Does nothing before ledInfo exists, which leaves any earlier snapshot in place, or null if
     * there was none.
     */
    private void snapshotLedInfo() {
        if (ledInfo == null) return;
        ledSnapshot = ledInfo.clone();
    }

    private void snapshotVlanInfo() {
        if (vlanInfo == null) return;
        vlanSnapshot = vlanInfo.clone();
    }

    /**
     * The snapshot object itself is assigned, so ledInfo and ledSnapshot become the same object.
     * saveLed takes a fresh snapshot before each merge, so that shared object is replaced before
     * it is changed again. With no snapshot, the merged value remains.
     */
    private void restoreLedSnapshot() {
        if (ledSnapshot != null) {
            ledInfo = ledSnapshot;
        }
    }

    /**
     * Works like restoreLedSnapshot, but for the VLAN bean. saveVlan snapshots inside its first
     * map step, just before merging.
     */
    private void restoreVlanSnapshot() {
        if (vlanSnapshot != null) {
            vlanInfo = vlanSnapshot;
        }
    }

    //Bandwidth Enhance
    private BandwidthEnhanceBean updateBandwidthEnhance(long timeStamp, boolean enable) {
        // Starts a bandwidth-enhance save. The pending bean is stamped with the save time and the
        // requested flag, then posted, so observers see the change before any reply. The returned
        // bean is new and built from the flag alone, not the pending bean, and it is what
        // saveBandwidthEnhance sends.
        if (bandwidthEnhancePending == null) {
            bandwidthEnhancePending = new BandwidthEnhanceBean();
        }
        bandwidthEnhancePending.setTimestamp(timeStamp);

        bandwidthEnhancePending.setEnableHt160(enable);

        bandwidthEnhanceLiveData.postValue(bandwidthEnhancePending);

        return new BandwidthEnhanceBean(enable);
    }

    /**
     * Called with a fetched bean. It becomes the confirmed value, and pending is reset to
     * BeanCopier.copy of it, so a fetch overrides any pending value that was not yet confirmed.
     */
    private BandwidthEnhanceBean applyBandwidthEnhance(BandwidthEnhanceBean bandwidthEnhanceBean) {
        bandwidthEnhanceInfo = bandwidthEnhanceBean;
        bandwidthEnhancePending = BeanCopier.copy(bandwidthEnhanceInfo);
        return bandwidthEnhanceInfo;
    }

    /**
     * Runs after a successful save. When there is no confirmed bean yet, one is built from pending
     * whatever the timestamp. Otherwise, a save older than the pending stamp returns early,
     * because a later save now owns pending and its own reply will confirm it. For example, saves
     * at 100 (on) and 200 (off) leave pending stamped 200, so the reply for 100 changes nothing.
     */
    private void syncBandwidthEnhanceInfo(long timeStamp) {
        if (bandwidthEnhanceInfo == null) {
            bandwidthEnhanceInfo = new BandwidthEnhanceBean(bandwidthEnhancePending.isEnableHt160());
        } else {
            if (timeStamp < bandwidthEnhancePending.getTimestamp()) return;

            bandwidthEnhanceInfo.setEnableHt160(bandwidthEnhancePending.isEnableHt160());
        }
        bandwidthEnhanceInfo.setTimestamp(bandwidthEnhancePending.getTimestamp());
    }

    /**
     * Runs when a save fails. Only the latest save may roll back. If saves at 100 and 200 are both
     * in flight and 100 fails, 100 is below the pending 200 and the method returns. If 200 fails,
     * pending takes back the confirmed value and timestamp and is posted, so observers return to
     * the last confirmed state.
     */
    private void pushBandwidthEnhanceIfNewer(long timeStamp) {
        if (bandwidthEnhancePending == null) {
            return;
        }

        if (timeStamp < bandwidthEnhancePending.getTimestamp()) return;

        // Before any fetch there is no confirmed bean, so the default bean is used instead.
        BandwidthEnhanceBean confirmed = bandwidthEnhanceInfo != null
                ? bandwidthEnhanceInfo : new BandwidthEnhanceBean();
        bandwidthEnhancePending.setEnableHt160(confirmed.isEnableHt160());
        bandwidthEnhancePending.setTimestamp(confirmed.getTimestamp());

        bandwidthEnhanceLiveData.postValue(bandwidthEnhancePending);
    }

    //Beamforming
    private BeamformingBean updateBeamforming(long timeStamp, boolean enable) {
        // Follows the same optimistic start as updateBandwidthEnhance, applied to the beamforming
        // pending bean.
        if (beamformingPending == null) {
            beamformingPending = new BeamformingBean();
        }
        beamformingPending.setTimestamp(timeStamp);

        beamformingPending.setEnable(enable);

        beamformingLiveData.postValue(beamformingPending);

        return new BeamformingBean(enable);
    }

    /**
     * Unlike the other apply methods, this one also dispatches the confirmed bean under
     * mBeamformingInfo. onLoad does not read that key back.
     */
    private BeamformingBean applyBeamforming(BeamformingBean beamformingBean) {
        beamformingInfo = beamformingBean;
        beamformingPending = BeanCopier.copy(beamformingInfo);
        dispatchAccount(beamformingInfo, "mBeamformingInfo");
        return beamformingInfo;
    }

    /**
     * Applies the same timestamp rule as syncBandwidthEnhanceInfo, written as one else-if. It
     * dispatches beamformingInfo afterwards even when an older save skipped the update.
     */
    private void syncBeamformingInfo(long timeStamp) {
        if (beamformingInfo == null) {
            beamformingInfo = new BeamformingBean(beamformingPending.isEnable());
            beamformingInfo.setTimestamp(beamformingPending.getTimestamp());
        } else if (timeStamp >= beamformingPending.getTimestamp()) {
            beamformingInfo.setEnable(beamformingPending.isEnable());
            beamformingInfo.setTimestamp(beamformingPending.getTimestamp());
        }
        dispatchAccount(beamformingInfo, "mBeamformingInfo");
    }

    /**
     * Reverts pending to beamformingInfo. That field starts as a default bean, so a failure before
     * any fetch falls back to the default.
     */
    private void pushBeamformingIfNewer(long timeStamp) {
        if (beamformingPending == null) {
            return;
        }
        if (timeStamp < beamformingPending.getTimestamp()) return;

        beamformingPending.setEnable(beamformingInfo.isEnable());
        beamformingPending.setTimestamp(beamformingInfo.getTimestamp());

        beamformingLiveData.postValue(beamformingPending);
    }

    //IPTV
    private void updateIptvInfo(boolean iptvEnabled, IptvMode iptvMode,
                                VlanPreset vlanPreset, Integer vlanId, Integer vlanPriority) {
        // Records an IPTV save once the device has answered. On an existing bean, enable and type
        // are overwritten on every call, and a preset replaces mode, VLAN id and priority. An
        // explicit vlanId or vlanPriority then wins over the preset: preset id 10 with vlanId 20
        // stores 20. The result is dispatched under mIPTVInfo and the field itself is posted.
        if (iptvInfo == null) {
            iptvInfo = new IPTVBean(iptvEnabled, iptvMode, vlanPreset, vlanId, vlanPriority);
        } else {
            iptvInfo.setEnable(iptvEnabled);
            iptvInfo.setType(iptvMode);
            if (vlanPreset != null) {
                iptvInfo.setMode(vlanPreset.getMode());
                iptvInfo.setVlanId(vlanPreset.getVlanId());
                iptvInfo.setVlanPriority(vlanPreset.getVlanPriority());
            }

            if (vlanId != null) {
                iptvInfo.setVlanId(vlanId);
            }
            if (vlanPriority != null) {
                iptvInfo.setVlanPriority(vlanPriority);
            }
        }
        dispatchAccount(iptvInfo, "mIPTVInfo");
        iptvLiveData.postValue(iptvInfo);
    }

    /**
     * Follows the updateIptvInfo pattern. Enable is set on every call, but mode and mac only when
     * given, so a null mac keeps the stored address. The bean is dispatched under mMacCloneInfo.
     */
    private void updateMacCloneInfo(boolean enable, MacCloneMode mode, String mac) {
        if (macCloneInfo == null) {
            macCloneInfo = new MacCloneBean(enable, mode, mac);
        } else {
            macCloneInfo.setEnable(enable);

            if (mode != null) {
                macCloneInfo.setMode(mode);
            }

            if (mac != null) {
                macCloneInfo.setMac(mac);
            }
        }
        dispatchAccount(macCloneInfo, "mMacCloneInfo");
        macCloneLiveData.postValue(macCloneInfo);
    }

    //SipAlg
    private SipAlgBean updateSipAlg(long timeStamp, boolean enable) {
        // Starts a SIP ALG save the same way updateBandwidthEnhance does. Pending carries the
        // stamp, and the returned bean carries only the flag.
        if (sipAlgPending == null) {
            sipAlgPending = new SipAlgBean();
        }
        sipAlgPending.setTimestamp(timeStamp);

        sipAlgPending.setEnable(enable);

        sipAlgLiveData.postValue(sipAlgPending);

        return new SipAlgBean(enable);
    }

    /**
     * Called with a fetched SIP ALG bean. It becomes the confirmed bean, and pending is reset from
     * it.
     */
    private SipAlgBean applySipAlg(SipAlgBean sipAlgBean) {
        sipAlgInfo = sipAlgBean;
        sipAlgPending = BeanCopier.copy(sipAlgInfo);
        return sipAlgInfo;
    }

    /**
     * Confirms pending into sipAlgInfo unless a later save has restamped pending. sipAlgInfo
     * starts non-null, so the first branch runs only when a fetch stored a null result.
     */
    private void syncSipAlgInfo(long timeStamp) {
        if (sipAlgInfo == null) {
            sipAlgInfo = new SipAlgBean(sipAlgPending.isEnable());
        } else {
            if (timeStamp < sipAlgPending.getTimestamp()) return;

            sipAlgInfo.setEnable(sipAlgPending.isEnable());
        }
        sipAlgInfo.setTimestamp(sipAlgPending.getTimestamp());
    }

    /**
     * Rolls pending back to the confirmed SIP ALG state and posts it, but only when the failing
     * save is still the latest.
     */
    private void pushSipAlgIfNewer(long timeStamp) {
        if (sipAlgPending == null) {
            return;
        }

        if (timeStamp < sipAlgPending.getTimestamp()) return;

        sipAlgPending.setEnable(sipAlgInfo.isEnable());
        sipAlgPending.setTimestamp(sipAlgInfo.getTimestamp());

        sipAlgLiveData.postValue(sipAlgPending);
    }

    //Smart DHCP
    private SmartDHCPBean updateSmartDhcp(long timeStamp, boolean enable) {
        // Starts a smart DHCP save with the same pending stamp and post. Note that saveSmartDhcp
        // calls this directly rather than from inside an operator.
        if (smartDhcpPending == null) {
            smartDhcpPending = new SmartDHCPBean();
        }
        smartDhcpPending.setTimestamp(timeStamp);

        smartDhcpPending.setEnable(enable);

        smartDhcpLiveData.postValue(smartDhcpPending);

        return new SmartDHCPBean(enable);
    }

    /**
     * Makes the fetched smart DHCP bean the confirmed bean, and resets pending from it.
     */
    private SmartDHCPBean applySmartDhcp(SmartDHCPBean smartDhcpBean) {
        smartDhcpInfo = smartDhcpBean;
        smartDhcpPending = BeanCopier.copy(smartDhcpInfo);
        return smartDhcpInfo;
    }

    /**
     * Confirms the pending smart DHCP value unless a newer save has taken over pending.
     */
    private void syncSmartDhcpInfo(long timeStamp) {
        if (smartDhcpInfo == null) {
            smartDhcpInfo = new SmartDHCPBean(smartDhcpPending.isEnable());
        } else {
            if (timeStamp < smartDhcpPending.getTimestamp()) return;

            smartDhcpInfo.setEnable(smartDhcpPending.isEnable());
        }
        smartDhcpInfo.setTimestamp(smartDhcpPending.getTimestamp());
    }

    /**
     * Reverts a failed smart DHCP save to the confirmed bean, but only when no later save has
     * restamped pending.
     */
    private void pushSmartDhcpIfNewer(long timeStamp) {
        if (smartDhcpPending == null) {
            return;
        }

        if (timeStamp < smartDhcpPending.getTimestamp()) return;

        smartDhcpPending.setEnable(smartDhcpInfo.isEnable());
        smartDhcpPending.setTimestamp(smartDhcpInfo.getTimestamp());

        smartDhcpLiveData.postValue(smartDhcpPending);
    }

    //UPnP
    private UPnPBean updateUpnp(long timeStamp, boolean enable) {
        // Starts a UPnP save: pending is stamped and posted, and a flag-only bean is returned for
        // sending.
        if (upnpPending == null) {
            upnpPending = new UPnPBean();
        }
        upnpPending.setTimestamp(timeStamp);

        upnpPending.setEnable(enable);

        upnpLiveData.postValue(upnpPending);

        return new UPnPBean(enable);
    }

    /**
     * Makes a fetched UPnP bean the confirmed bean, and resets pending from it.
     */
    private UPnPBean applyUpnp(UPnPBean upnpBean) {
        upnpInfo = upnpBean;
        upnpPending = BeanCopier.copy(upnpInfo);
        return upnpInfo;
    }

    /**
     * Confirms a successful UPnP save under the same timestamp rule as the other toggles.
     */
    private void syncUpnpInfo(long timeStamp) {
        if (upnpInfo == null) {
            upnpInfo = new UPnPBean(upnpPending.isEnable());
        } else {
            if (timeStamp < upnpPending.getTimestamp()) return;

            upnpInfo.setEnable(upnpPending.isEnable());
        }
        upnpInfo.setTimestamp(upnpPending.getTimestamp());
    }

    /**
     * Reverts pending UPnP to the confirmed bean after a failed save that is still the latest.
     */
    private void pushUpnpIfNewer(long timeStamp) {
        if (upnpPending == null) {
            return;
        }

        if (timeStamp < upnpPending.getTimestamp()) return;

        upnpPending.setEnable(upnpInfo.isEnable());
        upnpPending.setTimestamp(upnpInfo.getTimestamp());

        upnpLiveData.postValue(upnpPending);
    }

    /**
     * Sends code 16970 with no body. The reply passes through applyUpnp, which also resets
     * pending, and then the confirmed bean is posted. An error leaves the stored state untouched.
     */
    public Observable<UPnPBean> fetchUpnpInfo() {
        return service.send((short) 16970, null, UPnPBean.class)
                .map(new Function<TMPResult<UPnPBean>, UPnPBean>() {
                    @Override
                    public UPnPBean apply(TMPResult<UPnPBean> upnpBeanTMPResult) {
                        return applyUpnp(upnpBeanTMPResult.getResult());
                    }
                })
                .doOnNext(new Consumer<UPnPBean>() {
                    @Override
                    public void accept(UPnPBean upnpBean) {
                        upnpLiveData.postValue(upnpBean);
                    }
                });
    }

    public LiveData<UPnPBean> getUpnpLiveData() {
        return upnpLiveData;
    }

    /**
     * Replaces vlanInfo wholesale with the fetched VLAN, without any merge, and stores the default
     * ISP VLAN beside it. Ports are sorted before the bean is dispatched under mVlanBean and
     * posted, so both the cache and observers get the sorted order. vlanSnapshot is not touched,
     * because saveVlan snapshots again before each merge.
     */
    public Observable<VlanResult> fetchVlanResult() {
        return service.send((short) 16909, null, VlanResult.class)
                .map(TMPResult::getResult)
                .doOnNext(new Consumer<VlanResult>() {
                    @Override
                    public void accept(VlanResult vlanResult) {
                        vlanInfo = vlanResult.getVlan();
                        defaultIspVlanInfo = vlanResult.getDefaultISP();
                        vlanInfo.sortPorts();
                        dispatchAccount(vlanInfo, "mVlanBean");
                        vlanLiveData.postValue(vlanInfo.clone());
                    }
                });
    }

    /**
     * Returns the field itself rather than a clone, so a caller that changes it changes the
     * repository state.
     */
    public VlanBean getVlanBean() {
        return vlanInfo;
    }

    public LiveData<VlanBean> getVlanLiveData() {
        return vlanLiveData;
    }

    public LiveData<Integer> getVlanErrorCodeLiveData() {
        return vlanErrorCode;
    }

    public boolean isFastRoamingEnabled() {
        return fastRoamingEnabled;
    }

    public boolean isIpOutOfDhcpRange(String ip) {
        LanIPBean lanIPBean = lanIpResult.getLanIPBean();
        if (lanIPBean != null) {
            int ipInt = IpAddressUtils.ipToInt(ip) & IpAddressUtils.ipToInt(lanIPBean.getMask());
            int lanInt = IpAddressUtils.ipToInt(lanIPBean.getIp()) & IpAddressUtils.ipToInt(lanIPBean.getMask());
            if (ipInt != lanInt) return true;
        }

        int ipInt = IpAddressUtils.ipToInt(ip);
        int startIPInt = IpAddressUtils.ipToInt(dhcpServerInfo.getStartIP());
        int endIPInt = IpAddressUtils.ipToInt(dhcpServerInfo.getEndIP());

        return ipInt < startIPInt || ipInt > endIPInt;
    }

    /**
     * Masks both ip and the LAN IP with the LAN mask and compares the results. With no LanIPBean
     * loaded yet, it returns false.
     */
    public boolean isIpInLanSubnet(String ip) {
        LanIPBean lanIPBean = lanIpResult.getLanIPBean();
        if (lanIPBean != null) {
            int ipInt = IpAddressUtils.ipToInt(ip) & IpAddressUtils.ipToInt(lanIPBean.getMask());
            int lanInt = IpAddressUtils.ipToInt(lanIPBean.getIp()) & IpAddressUtils.ipToInt(lanIPBean.getMask());
            return ipInt == lanInt;
        }

        return false;
    }

    /**
     * Builds the feedback log URL from the device's reply and the member IP held by the account.
     * The IP is read only when the account is a DeviceFeatures, and is an empty string otherwise.
     */
    public Observable<String> fetchFeedbackLogUrl() {
        return service.send((short) 16942, null, FeedbackLogResult.class)
                .map(new Function<TMPResult<FeedbackLogResult>, String>() {
                    @Override
                    public String apply(TMPResult<FeedbackLogResult> feedbackLogResultTMPResult) {
                        FeedbackLogResult feedbackLogResult = feedbackLogResultTMPResult.getResult();
                        String deviceIp = account instanceof DeviceFeatures?((DeviceFeatures)account).getMemberInfo().getIp():"";

                        // With no result, a DeviceFeatures account gets a fixed http URL on port
                        // 30000, and any other account gets an empty string.
                        if (feedbackLogResult == null) {
                            if (account instanceof DeviceFeatures) {
                                return "http://" + deviceIp + ":30000/log_export/feedback.log";
                            } else {
                                return "";
                            }
                        }

                        String protocol = feedbackLogResult.getProtocol();
                        String port = feedbackLogResult.getPort();
                        String logPath = feedbackLogResult.getLogPath();

                        String baseUrl = protocol + "://" + deviceIp + ":" + port;

                        // Joins the base and the path with exactly one slash. Protocol "https",
                        // port "8443" and logPath "logs/feedback.log" give the base followed by
                        // "/logs/feedback.log", the same result as a logPath of
                        // "/logs/feedback.log".
                        if (logPath.startsWith("/")) {
                            return baseUrl + logPath;
                        } else {
                            return baseUrl + "/" + logPath;
                        }
                    }
                });
    }

    /**
     * The timestamp is taken when this method is called, while updateBandwidthEnhance runs only on
     * subscribe. The stamp ties the request to its pending state, so sync and push can tell
     * whether a later save overtook it. The reply's error code is not checked; any emitted reply
     * maps to true, and only onError triggers a rollback.
     */
    public Observable<Boolean> saveBandwidthEnhance(boolean enable) {
        final long timeStamp = System.currentTimeMillis();
        return Observable.just(enable)
                .map(new Function<Boolean, BandwidthEnhanceBean>() {
                    @Override
                    public BandwidthEnhanceBean apply(Boolean enable) {
                        return updateBandwidthEnhance(timeStamp, enable);
                    }
                })
                .flatMap(new Function<BandwidthEnhanceBean, ObservableSource<TMPResult<String>>>() {
                    @Override
                    public ObservableSource<TMPResult<String>> apply(BandwidthEnhanceBean
                                                                             bandwidthEnhanceBean) {
                        return service.send((short) 16978,
                                bandwidthEnhanceBean, String.class);
                    }
                })
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        syncBandwidthEnhanceInfo(timeStamp);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors that ApiException.isError1010 matches skip the rollback, so the
                        // optimistic value stays on screen.
                        if (ApiException.isError1010(throwable)) return;

                        pushBandwidthEnhanceIfNewer(timeStamp);
                    }
                });
    }

    /**
     * Runs the same stamped save flow as saveBandwidthEnhance for beamforming, sending code 16924.
     * On success, syncBeamformingInfo also re-dispatches the confirmed bean.
     */
    public Observable<Boolean> saveBeamforming(boolean enable) {
        final long timeStamp = System.currentTimeMillis();
        return Observable.just(enable)
                .map(new Function<Boolean, BeamformingBean>() {
                    @Override
                    public BeamformingBean apply(Boolean enable) {
                        return updateBeamforming(timeStamp, enable);
                    }
                })
                .flatMap(new Function<BeamformingBean, ObservableSource<TMPResult<String>>>() {
                    @Override
                    public ObservableSource<TMPResult<String>> apply(BeamformingBean beamformingBean) {
                        return service.send((short) 16924,
                                beamformingBean, String.class);
                    }
                })
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        syncBeamformingInfo(timeStamp);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (ApiException.isError1010(throwable)) return;

                        pushBeamformingIfNewer(timeStamp);
                    }
                });
    }

    /**
     * Nothing changes locally before the reply. The bean is built from the arguments and sent with
     * code 16933, and only an emitted reply updates iptvInfo. On error, nothing is stored or
     * posted.
     */
    public Observable<Boolean> saveIptv(final boolean iptvEnabled, final IptvMode iptvMode,
                                      VlanPreset vlanPreset, Integer vlanId, Integer vlanPriority) {
        return Observable.just(new IPTVBean(iptvEnabled, iptvMode, vlanPreset,
                vlanId, vlanPriority))
                .flatMap(new Function<IPTVBean, ObservableSource<TMPResult<String>>>() {
                    @Override
                    public ObservableSource<TMPResult<String>> apply(IPTVBean iptvBean) {
                        return service.send((short) 16933, iptvBean, String.class);
                    }
                })
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        updateIptvInfo(iptvEnabled, iptvMode, vlanPreset, vlanId, vlanPriority);
                    }
                });
    }

    /**
     * Sends a bean with only enable set. mergeLedInfo skips the null fields, so the night-mode
     * settings are kept.
     */
    public Observable<Boolean> saveLedEnable(boolean ledEnabled) {
        LEDBean ledBean = new LEDBean();
        ledBean.setEnable(ledEnabled);
        return saveLed(ledBean);
    }

    /**
     * Runs the stamped save flow for SIP ALG with code 16926, confirming through syncSipAlgInfo or
     * rolling back through pushSipAlgIfNewer.
     */
    public Observable<Boolean> saveSipAlg(boolean enable) {
        final long timeStamp = System.currentTimeMillis();
        return Observable.just(enable)
                .map(new Function<Boolean, SipAlgBean>() {
                    @Override
                    public SipAlgBean apply(Boolean enable) {
                        return updateSipAlg(timeStamp, enable);
                    }
                })
                .flatMap(new Function<SipAlgBean, ObservableSource<TMPResult<String>>>() {
                    @Override
                    public ObservableSource<TMPResult<String>> apply(SipAlgBean sipAlgBean) {
                        return service.send((short) 16926, sipAlgBean, String.class);
                    }
                })
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        syncSipAlgInfo(timeStamp);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (ApiException.isError1010(throwable)) return;

                        pushSipAlgIfNewer(timeStamp);
                    }
                });
    }

    /**
     * The flag is updated and posted as soon as the method is called, before any subscriber
     * exists. The result is whether the reply's error code is 0. Only an onError outside the
     * isError1010 case negates the flag back; a false result leaves the new value in place.
     */
    public Observable<Boolean> saveFastRoaming(Boolean enable) {
        FastRoamingBean fastRoamingBean = new FastRoamingBean();
        fastRoamingBean.setEnable(enable);
        fastRoamingEnabled = enable;
        fastRoamingLiveData.postValue(fastRoamingEnabled);
        return service.send((short) 16905, fastRoamingBean, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return stringTMPResult.getErrorCode() == 0;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (ApiException.isError1010(throwable)) return;

                        fastRoamingEnabled = !fastRoamingEnabled;
                        fastRoamingLiveData.postValue(fastRoamingEnabled);
                    }
                });
    }

    /**
     * Unlike the other toggles, updateSmartDhcp runs immediately when this method is called, not
     * on subscribe, so the pending value is posted even if the Observable is never subscribed.
     * Confirmation happens inside map rather than doOnNext, and each reply still calls
     * syncSmartDhcpInfo.
     */
    public Observable<Boolean> saveSmartDhcp(boolean enable) {
        final long timeStamp = System.currentTimeMillis();
        return service.send((short) 16531, updateSmartDhcp(timeStamp, enable), String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        syncSmartDhcpInfo(timeStamp);
                        return true;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (ApiException.isError1010(throwable)) return;

                        pushSmartDhcpIfNewer(timeStamp);
                    }
                });
    }

    /**
     * On success, only the enable flag is copied into the stored antennaSwitchInfo, which is then
     * posted. On an error outside the isError1010 case, the stored bean is posted again so
     * observers fall back to it. The stored bean comes from fetchAntennaSwitch.
     */
    public Observable<Boolean> saveAntennaSwitch(AntennaSwitchBean bean) {
        return service.send((short) 17097, bean, Boolean.class)
                .map(new Function<TMPResult<Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<Boolean> booleanTMPResult) {
                        antennaSwitchInfo.setEnable(bean.isEnable());
                        antennaSwitchLiveData.postValue(antennaSwitchInfo);
                        return true;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (ApiException.isError1010(throwable)) return;
                        antennaSwitchLiveData.postValue(antennaSwitchInfo);
                    }
                });
    }

    /**
     * Runs the stamped save flow for UPnP with code 16971, confirming through syncUpnpInfo and
     * reverting through pushUpnpIfNewer.
     */
    public Observable<Boolean> saveUpnp(boolean enable) {
        final long timeStamp = System.currentTimeMillis();
        return Observable.just(enable)
                .map(new Function<Boolean, UPnPBean>() {
                    @Override
                    public UPnPBean apply(Boolean enable) {
                        return updateUpnp(timeStamp, enable);
                    }
                })
                .flatMap(new Function<UPnPBean, ObservableSource<TMPResult<String>>>() {
                    @Override
                    public ObservableSource<TMPResult<String>> apply(UPnPBean upnpBean) {
                        return service.send((short) 16971, upnpBean, String.class);
                    }
                })
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        syncUpnpInfo(timeStamp);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (ApiException.isError1010(throwable)) return;

                        pushUpnpIfNewer(timeStamp);
                    }
                });
    }

    /**
     * Keeps a clone of the old bean, applies start, end and both DNS fields to the stored bean,
     * and posts a clone, all before sending. The caller's bean is sent, not the merged one. Any
     * error, with no isError1010 exemption, restores the old bean and posts false. Every reply
     * posts true on dhcpSaveStatus, while the Observable emits whether the error code was 0.
     */
    public Observable<Boolean> saveDhcpServer(DHCPServerBean dhcpServerBean) {
        final DHCPServerBean oldDhcpServerInfo = dhcpServerInfo.clone();
        dhcpServerInfo.setStartIP(dhcpServerBean.getStartIP());
        dhcpServerInfo.setEndIP(dhcpServerBean.getEndIP());
        dhcpServerInfo.setPrimaryDNS(dhcpServerBean.getPrimaryDNS());
        dhcpServerInfo.setSecondaryDNS(dhcpServerBean.getSecondaryDNS());
        dhcpServerLiveData.postValue(dhcpServerInfo.clone());

        return service.send((short) 16916, dhcpServerBean, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return stringTMPResult.getErrorCode() == 0;
                    }
                }).doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        dhcpSaveStatus.postValue(true);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dhcpServerInfo = oldDhcpServerInfo;
                        dhcpServerLiveData.postValue(dhcpServerInfo.clone());
                        dhcpSaveStatus.postValue(false);
                    }
                });
    }

    /**
     * Turns VLAN off in local state only and posts the change; nothing is sent to the device. A
     * null or already false enable leaves both state and observers untouched.
     */
    public void disableVlan() {
        if (vlanInfo != null && vlanInfo.getEnable() != null && vlanInfo.getEnable()) {
            vlanInfo.setEnable(false);
            vlanLiveData.postValue(vlanInfo.clone());
        }
    }

    /**
     * Once any reply arrives, the caller's setting is posted as the current one. There is no
     * optimistic update and no rollback, and the setting is kept in neither a field nor the cache.
     */
    public Observable<Boolean> saveDslSetting(DSLSettingBean setting) {
        return service.send((short) 17057, setting, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        dslSettingLiveData.postValue(setting);
                        return true;
                    }
                });
    }

    public LiveData<Boolean> getFastRoamingLiveData() {
        return fastRoamingLiveData;
    }

    /**
     * Snapshot and merge run when the method is called, so observers see the merged LED state at
     * once. The request code is chosen through account.isNewProtocol() in the same way as
     * fetchLed, and the body is the caller's partial bean, not the merged ledInfo. An error
     * outside the isError1010 case restores the snapshot and posts it. A nonzero error code in a
     * reply only makes the Observable emit false.
     */
    public Observable<Boolean> saveLed(final LEDBean ledBean) {
        snapshotLedInfo();
        mergeLedInfo(ledBean);
        return service.send(account.isNewProtocol() ? (short) 16411 : (short) -8134, ledBean, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return stringTMPResult.getErrorCode() == 0;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (ApiException.isError1010(throwable)) return;

                        restoreLedSnapshot();
                        ledLiveData.postValue(ledInfo.clone());

                    }
                });
    }

    /**
     * Reads the enable flag from the reply and overwrites the local flag, which replaces any value
     * left there by an earlier save.
     */
    public Observable<Boolean> fetchFastRoaming() {
        return service.send((short) 16904, null, FastRoamingBean.class)
                .map(new Function<TMPResult<FastRoamingBean>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<FastRoamingBean> fastRoamingBeanTMPResult) {
                        return fastRoamingBeanTMPResult.getResult().getEnable();
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean enable) {
                        fastRoamingEnabled = enable;
                        fastRoamingLiveData.postValue(fastRoamingEnabled);
                    }
                });
    }

    /**
     * Backs up the current LanIPBean, then shows the new settings right away. When subscribed,
     * lanIpSavingStatus is raised. Any reply posts true on lanIpSaveStatus, and any error posts
     * false. The backup is restored only when one existed; before any fetch there is none, so
     * lanIpResult keeps the new bean. The bean is sent wrapped in a LanIPParam.
     */
    public Observable<Boolean> saveLanIp(LanIPBean lanIPBean) {
        final LanIPBean backupBean = lanIpResult.getLanIPBean() != null ? lanIpResult.getLanIPBean().clone() : null;

        lanIpResult.setLanIPBean(lanIPBean);
        lanIpLiveData.postValue(lanIpResult.clone());

        LanIPParam param = new LanIPParam();
        param.setLanIPBean(lanIPBean);

        return service.send((short) 16914, param, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return stringTMPResult.getErrorCode() == 0;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        lanIpSavingStatus.postValue(true);
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        lanIpSaveStatus.postValue(true);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (backupBean != null) {
                            lanIpResult.setLanIPBean(backupBean);
                        }

                        lanIpLiveData.postValue(lanIpResult.clone());
                        lanIpSaveStatus.postValue(false);
                    }
                });
    }

    /**
     * Stores and posts the result inside map, so the state is already updated when downstream
     * operators receive it. saveAntennaSwitch later edits this same stored bean.
     */
    public Observable<AntennaSwitchBean> fetchAntennaSwitch() {
        return service.send((short) 17096, null, AntennaSwitchBean.class)
                .map(new Function<TMPResult<AntennaSwitchBean>, AntennaSwitchBean>() {
                    @Override
                    public AntennaSwitchBean apply(TMPResult<AntennaSwitchBean> antennaSwitchBeanTMPResult) {
                        antennaSwitchLiveData.postValue(antennaSwitchInfo = antennaSwitchBeanTMPResult.getResult());
                        return antennaSwitchBeanTMPResult.getResult();
                    }
                });
    }

    /**
     * Mirrors saveIptv: local state changes only after a reply, through updateMacCloneInfo, and
     * errors change nothing.
     */
    public Observable<Boolean> saveMacClone(final boolean enable, final MacCloneMode mode, final String mac) {
        return Observable.just(new MacCloneBean(enable, mode, mac))
                .flatMap(new Function<MacCloneBean, ObservableSource<TMPResult<String>>>() {
                    @Override
                    public ObservableSource<TMPResult<String>> apply(final MacCloneBean macCloneBean) {
                        return service.send((short) 16935, macCloneBean, String.class);
                    }
                })
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return true;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        updateMacCloneInfo(enable, mode, mac);
                    }
                });
    }

    public LiveData<AntennaSwitchBean> getAntennaSwitchLiveData() {
        return antennaSwitchLiveData;
    }

    /**
     * Snapshot and merge happen on subscribe, inside map, before the request is made. The request
     * wraps the caller's bean in VlanParams, not the merged vlanInfo.
     */
    public Observable<Boolean> saveVlan(final VlanBean vlanBean) {
       return Observable.just(vlanBean)
                .map(new Function<VlanBean, VlanParams>() {
                    @Override
                    public VlanParams apply(VlanBean vlanBean) {
                        snapshotVlanInfo();
                        mergeVlanInfo(vlanBean);

                        return new VlanParams(vlanBean);
                    }
                })
                .flatMap(new Function<VlanParams, ObservableSource<TMPResult<String>>>() {
                    @Override
                    public ObservableSource<TMPResult<String>> apply(VlanParams vlanParams) {
                        return service.send((short) 16910, vlanParams, String.class);
                    }
                })
                .map(new Function<TMPResult<String>, Boolean>() {
                    @Override
                    public Boolean apply(TMPResult<String> stringTMPResult) {
                        return stringTMPResult.getErrorCode() == 0;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // On a reply, 0 is published and the merged state is posted, even when the
                        // reply carried a nonzero error code. The Observable itself emits whether
                        // that code was 0.
                        vlanErrorCode.postValue(0);
                        vlanLiveData.postValue(vlanInfo.clone());
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The code is posted before the isError1010 check, so that case still
                        // reports a code while keeping the merged state. A ServiceException gives
                        // its sub code, and any other throwable gives 1.
                        vlanErrorCode.postValue(throwable instanceof ServiceException?
                                ((ServiceException) throwable).getSubCode():1);

                        if (ApiException.isError1010(throwable)) return;
                        // Any other error puts back the pre-merge snapshot and posts it.
                        restoreVlanSnapshot();
                        vlanLiveData.postValue(vlanInfo.clone());
                    }
                });
    }

    public LiveData<Boolean> getLanIpSavingLiveData() {
        return lanIpSavingStatus;
    }

    /**
     * Through applyBandwidthEnhance, the fetched bean becomes both confirmed and pending at once.
     * Before the first fetch, bandwidthEnhanceInfo is null.
     */
    public Observable<BandwidthEnhanceBean> fetchBandwidthEnhance() {
        return service.send((short) 16977, null, BandwidthEnhanceBean.class)
                .map(new Function<TMPResult<BandwidthEnhanceBean>, BandwidthEnhanceBean>() {
                    @Override
                    public BandwidthEnhanceBean apply(TMPResult<BandwidthEnhanceBean> bandwidthEnhanceBeanTMPResult) {
                        return applyBandwidthEnhance(bandwidthEnhanceBeanTMPResult.getResult());
                    }
                })
                .doOnNext(new Consumer<BandwidthEnhanceBean>() {
                    @Override
                    public void accept(BandwidthEnhanceBean bean) {
                        bandwidthEnhanceLiveData.postValue(bean);
                    }
                });
    }

    public LiveData<BandwidthEnhanceBean> getBandwidthEnhanceLiveData() {
        return bandwidthEnhanceLiveData;
    }

    /**
     * Sends code 16923 and passes the reply through applyBeamforming, which caches it under
     * mBeamformingInfo and resets pending before the bean is posted.
     */
    public Observable<BeamformingBean> fetchBeamforming() {
        return service.send((short) 16923, null, BeamformingBean.class)
                .map(new Function<TMPResult<BeamformingBean>, BeamformingBean>() {
                    @Override
                    public BeamformingBean apply(TMPResult<BeamformingBean> beamformingBeanTMPResult) {
                        return applyBeamforming(beamformingBeanTMPResult.getResult());
                    }
                })
                .doOnNext(new Consumer<BeamformingBean>() {
                    @Override
                    public void accept(BeamformingBean bean) {
                        beamformingLiveData.postValue(bean);
                    }
                });
    }

    /**
     * Runs the base load, then removes keys stored under the AdvancedModel and AdvancedV2Model
     * names. The removed names differ from the ones read below (for example LEDBean versus
     * mLedBean), so those reads are unaffected. Each cached bean that exists replaces its field
     * and is posted. LED and VLAN also get a BeanCopier copy as their snapshot. A missing entry
     * leaves its field as it was.
     */
    @Override
    protected void onLoad(String deviceId) {
        super.onLoad(deviceId);

        String advancedModel = ModelType.AdvancedModel.getName();
        String advancedV2Model = ModelType.AdvancedV2Model.getName();

        CacheStorage.remove(deviceId, advancedModel, "mAdvancedBean");
        CacheStorage.remove(deviceId, advancedV2Model, "LEDBean");
        CacheStorage.remove(deviceId, advancedV2Model, "IPv4Bean");
        CacheStorage.remove(deviceId, advancedV2Model, "IPv6Bean");
        CacheStorage.remove(deviceId, advancedV2Model, "VlanBean");

        LEDBean cacheLedInfo = CacheStorage.read(deviceId, advancedV2Model, "mLedBean",
                LEDBean.class);
        if (cacheLedInfo != null) {
            ledInfo = cacheLedInfo;
            ledSnapshot = BeanCopier.copy(ledInfo);
            ledLiveData.postValue(ledInfo.clone());
        }

        VlanBean cacheVlanInfo = CacheStorage.read(deviceId, advancedV2Model, "mVlanBean",
                VlanBean.class);
        if (cacheVlanInfo != null) {
            vlanInfo = cacheVlanInfo;
            vlanSnapshot = BeanCopier.copy(vlanInfo);
            vlanLiveData.postValue(vlanInfo.clone());
        }

        LanIPResult cacheLanIp = CacheStorage.read(deviceId, advancedV2Model, "mLanIPInfo",
                LanIPResult.class);
        if (cacheLanIp != null) {
            lanIpResult = cacheLanIp;
            lanIpLiveData.postValue(lanIpResult.clone());
        }

        DHCPServerBean cacheDHCP = CacheStorage.read(deviceId, advancedV2Model, "mDHCPInfo",
                DHCPServerBean.class);
        if (cacheDHCP != null) {
            dhcpServerInfo = cacheDHCP;
            dhcpServerLiveData.postValue(dhcpServerInfo.clone());
        }

        IPTVBean cacheIptv = CacheStorage.read(deviceId, advancedV2Model, "mIPTVInfo", IPTVBean.class);
        if (cacheIptv != null) {
            iptvInfo = cacheIptv;
            iptvLiveData.postValue(iptvInfo);
        }

        MacCloneBean cacheMacClone = CacheStorage.read(deviceId, advancedV2Model, "mMacCloneInfo", MacCloneBean.class);
        if (cacheMacClone != null) {
            macCloneInfo = cacheMacClone;
            macCloneLiveData.postValue(macCloneInfo);
        }
    }

    public LiveData<BeamformingBean> getBeamformingLiveData() {
        return beamformingLiveData;
    }

    public LiveData<DHCPServerBean> getDhcpServerLiveData() {
        return dhcpServerLiveData;
    }

    /**
     * Dispatches the reply under mDHCPInfo before storing it, then posts a clone. The stored bean
     * is what saveDhcpServer clones as its rollback point, and what isIpOutOfDhcpRange reads the
     * pool from.
     */
    public Observable<DHCPServerBean> fetchDhcpServer() {
        return service.send((short) 16915, null, DHCPServerBean.class)
                .map(new Function<TMPResult<DHCPServerBean>, DHCPServerBean>() {
                    @Override
                    public DHCPServerBean apply(TMPResult<DHCPServerBean> dhcpServerBeanTMPResult) {
                        return dhcpServerBeanTMPResult.getResult();
                    }
                })
                .doOnNext(new Consumer<DHCPServerBean>() {
                    @Override
                    public void accept(DHCPServerBean dhcpServerBean) {
                        dispatchAccount(dhcpServerBean, "mDHCPInfo");
                        dhcpServerInfo = dhcpServerBean;
                        dhcpServerLiveData.postValue(dhcpServerInfo.clone());
                    }
                });
    }

    public LiveData<Boolean> getDhcpSaveStatus() {
        return dhcpSaveStatus;
    }

    /**
     * Posts the reply inside map and keeps no copy of it in a field.
     */
    public Observable<DSLSettingBean> fetchDslSetting() {
        return service.send((short) 17056, null, DSLSettingBean.class)
                .map(new Function<TMPResult<DSLSettingBean>, DSLSettingBean>() {
                    @Override
                    public DSLSettingBean apply(TMPResult<DSLSettingBean> dslSettingTMPResult) {
                        dslSettingLiveData.postValue(dslSettingTMPResult.getResult());
                        return dslSettingTMPResult.getResult();
                    }
                });
    }

    public LiveData<DSLSettingBean> getDslSettingLiveData() {
        return dslSettingLiveData;
    }

    /**
     * Returns the field itself, which is null until fetchVlanResult has run.
     */
    public VlanBean getDefaultIspVlan() {
        return defaultIspVlanInfo;
    }

    /**
     * Returns the field itself, which is null until fetchIptv, a successful saveIptv or a cached
     * bean read in onLoad sets it.
     */
    public IPTVBean getIptvBean() {
        return iptvInfo;
    }

    /**
     * Saves each dispatched value to CacheStorage under the AdvancedV2Model name and the given
     * key, which are the same name and keys that onLoad reads back.
     */
    @Override
    protected void onDispatch(String deviceId, Object value, String key) {
        super.onDispatch(deviceId, value, key);
        CacheStorage.save(deviceId, value, ModelType.AdvancedV2Model.getName(), key);
    }

    /**
     * Replaces iptvInfo wholesale and caches it under mIPTVInfo. updateIptvInfo later edits this
     * same object in place.
     */
    public Observable<IPTVBean> fetchIptv() {
        return service.send((short) 16932, null, IPTVBean.class)
                .map(new Function<TMPResult<IPTVBean>, IPTVBean>() {
                    @Override
                    public IPTVBean apply(TMPResult<IPTVBean> iptvBeanTMPResult) {
                        iptvInfo = iptvBeanTMPResult.getResult();
                        return iptvInfo;
                    }
                })
                .doOnNext(new Consumer<IPTVBean>() {
                    @Override
                    public void accept(IPTVBean iptvBean) {
                        dispatchAccount(iptvInfo, "mIPTVInfo");
                        iptvLiveData.postValue(iptvBean);
                    }
                });
    }

    public LiveData<IPTVBean> getIptvLiveData() {
        return iptvLiveData;
    }

    /**
     * Chooses the request code through isNewProtocol, as saveLed does. The fetched bean replaces
     * ledInfo wholesale, is cached under mLedBean and posted as a clone. ledSnapshot is left
     * alone, because saveLed snapshots before each merge.
     */
    public Observable<LEDBean> fetchLed() {
        return service.send(account.isNewProtocol() ? (short) 16410 : (short) -8135, null, LEDBean.class)
                .map(new Function<TMPResult<LEDBean>, LEDBean>() {
                    @Override
                    public LEDBean apply(TMPResult<LEDBean> ledBeanTMPResult) {
                        return ledBeanTMPResult.getResult();
                    }
                })
                .doOnNext(new Consumer<LEDBean>() {
                    @Override
                    public void accept(LEDBean ledBean) {
                        dispatchAccount(ledBean, "mLedBean");
                        ledInfo = ledBean;
                        ledLiveData.postValue(ledInfo.clone());
                    }
                });
    }

    public LiveData<LEDBean> getLedLiveData() {
        return ledLiveData;
    }

    /**
     * Caches the result under mLanIPInfo and makes it the lanIpResult that saveLanIp backs up and
     * that both subnet checks read.
     */
    public Observable<LanIPResult> fetchLanIp() {
        return service.send((short) 16913, null, LanIPResult.class)
                .map(new Function<TMPResult<LanIPResult>, LanIPResult>() {
                    @Override
                    public LanIPResult apply(TMPResult<LanIPResult> lanIPResultTMPResult) {
                        return lanIPResultTMPResult.getResult();
                    }
                })
                .doOnNext(new Consumer<LanIPResult>() {
                    @Override
                    public void accept(LanIPResult lanIPResult) {
                        dispatchAccount(lanIPResult, "mLanIPInfo");
                        MeshAdvancedRepository.this.lanIpResult = lanIPResult;
                        lanIpLiveData.postValue(lanIpResult.clone());
                    }
                });
    }

    public LiveData<LanIPResult> getLanIpLiveData() {
        return lanIpLiveData;
    }

    public LiveData<Boolean> getLanIpSaveLiveData() {
        return lanIpSaveStatus;
    }

    /**
     * Returns the field itself. After a failed save, this is the restored snapshot object.
     */
    public LEDBean getLedBean() {
        return ledInfo;
    }

    /**
     * Replaces macCloneInfo wholesale, caches it under mMacCloneInfo and posts the field itself.
     * updateMacCloneInfo later edits this same object.
     */
    public Observable<MacCloneBean> fetchMacClone() {
        return service.send((short) 16934, null, MacCloneBean.class)
                .map(new Function<TMPResult<MacCloneBean>, MacCloneBean>() {
                    @Override
                    public MacCloneBean apply(TMPResult<MacCloneBean> macCloneBeanTMPResult) {
                        macCloneInfo = macCloneBeanTMPResult.getResult();
                        return macCloneInfo;
                    }
                }).doOnNext(new Consumer<MacCloneBean>() {
                    @Override
                    public void accept(MacCloneBean macCloneBean) {
                        dispatchAccount(macCloneInfo, "mMacCloneInfo");
                        macCloneLiveData.postValue(macCloneInfo);
                    }
                });
    }

    public LiveData<MacCloneBean> getMacCloneLiveData() {
        return macCloneLiveData;
    }

    /**
     * Sends code 16925 and passes the reply through applySipAlg, so a fetch resets any pending SIP
     * ALG value before the confirmed bean is posted.
     */
    public Observable<SipAlgBean> fetchSipAlg() {
        return service.send((short) 16925, null, SipAlgBean.class)
                .map(new Function<TMPResult<SipAlgBean>, SipAlgBean>() {
                    @Override
                    public SipAlgBean apply(TMPResult<SipAlgBean> sipAlgBeanTMPResult) {
                        return applySipAlg(sipAlgBeanTMPResult.getResult());
                    }
                })
                .doOnNext(new Consumer<SipAlgBean>() {
                    @Override
                    public void accept(SipAlgBean bean) {
                        sipAlgLiveData.postValue(bean);
                    }
                });
    }

    public LiveData<SipAlgBean> getSipAlgLiveData() {
        return sipAlgLiveData;
    }

    /**
     * Sends code 16530 and passes the reply through applySmartDhcp, which makes it both confirmed
     * and pending before it is posted.
     */
    public Observable<SmartDHCPBean> fetchSmartDhcp() {
        return service.send((short) 16530, null, SmartDHCPBean.class)
                .map(new Function<TMPResult<SmartDHCPBean>, SmartDHCPBean>() {
                    @Override
                    public SmartDHCPBean apply(TMPResult<SmartDHCPBean> smartDhcpBeanTMPResult) {
                        return applySmartDhcp(smartDhcpBeanTMPResult.getResult());
                    }
                })
                .doOnNext(new Consumer<SmartDHCPBean>() {
                    @Override
                    public void accept(SmartDHCPBean bean) {
                        smartDhcpLiveData.postValue(bean);
                    }
                });
    }

    public LiveData<SmartDHCPBean> getSmartDhcpLiveData() {
        return smartDhcpLiveData;
    }
}
