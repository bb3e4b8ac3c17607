/*
 * Keeps the mesh router's wireless settings as two copies, a confirmed one and a working one, and
 * writes changes to the router through service.send. Each public setter stamps its change with the
 * current time, edits the working copy at once and publishes it to infoLiveData, builds a partial
 * WirelessInfoBean holding only the changed fields, and sends it. On success the sync methods copy
 * the working bands into the confirmed copy; on an error for which ApiException.isError1010 is
 * false, the commit methods copy the confirmed bands back over the working copy. Both steps skip a
 * band whose timestamp is newer than the call's, so a later edit to that band is neither confirmed
 * nor undone by an earlier call. fetchRemoteInfo and onLoad replace both copies from the router or
 * from CacheStorage, and onFetch saves the confirmed copy.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.common.network.type.ModelType;
import app.setup.BeanCopier;

import app.core.storage.cache.CacheStorage;

import c.d.i.error.ApiException;

import com.jaltatia.libtpnetwork.MerNetwork.bean.wireless.params.WirelessGuestConfigBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.BackhaulBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.ChannelBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessFFSBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessGuestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Result;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

/**
 * Which request id is used, which fields are copied and how band 5_1 is looked up all depend on
 * account.isNewProtocol(), so the same call can touch different fields on an old-protocol device
 * than on a new one.
 */
public class MeshWirelessRepository extends ViewModel {

    /**
     * Selects the bands a per-band call touches. In most switches below BAND_5 covers both
     * bandOn5G1 and bandOn5G2, BAND_5_1 maps to bandOn5G, BAND_5_2 to bandOn5G2, and BAND_ALL to
     * 2.4G, 5G and 5G2. A switch with no case for a value leaves the bands alone but still
     * restamps and republishes.
     */
    public enum BandType {
        BAND_2_4,
        BAND_5,
        BAND_60,
        BAND_ALL,
        BAND_5_1,
        BAND_5_2
    }

    // baseInfo holds the confirmed state, workingInfo the optimistic copy shown to observers
    private WirelessInfoBean baseInfo, workingInfo;
    /**
     * Observers get workingInfo after each local edit or rollback, and baseInfo after onLoad,
     * fetchRemoteInfo, or getHostForBand creating it. LiveData.setValue must run on the main
     * thread, so the apply and set helpers that call it need the main thread; the commit methods
     * run in network callbacks and use postValue instead.
     */
    private MutableLiveData<WirelessInfoBean> infoLiveData = new MutableLiveData<>();
    /**
     * Carries each refresh outcome, value or error, to getInfoStream. A PublishSubject replays
     * nothing, so only subscribers present when a refresh ends receive its Result.
     */
    private Subject<Result<WirelessInfoBean>> infoSubject = PublishSubject.create();
    /**
     * True while refreshInfo's fetch runs; a refresh requested meanwhile is filtered out and emits
     * nothing of its own.
     */
    private boolean refreshing = false;


    protected MeshWirelessRepository(NetworkStateBase networkState) {
        super(networkState);
    }

    /**
     * Builds a band holding only a guest part for a request. The enable flag comes from the band's
     * current guest, or is true when that band has no guest yet. Old-protocol devices go through
     * mergeGuest, new ones through merge.
     */
    private WirelessBandBean buildGuestBand(WirelessBandBean oldBandBean, WirelessGuestBean guestBean) {
        WirelessBandBean merge = new WirelessBandBean();
        boolean enable = oldBandBean.getGuest()!=null? oldBandBean.getGuest().isEnable():true;
        if(!account.isNewProtocol()){
            merge.setGuest(guestBean.mergeGuest(enable));
        }else {
            merge.setGuest(guestBean.merge(enable));
        }
        return merge;
    }
    /**
     * Edits the working copy only, and expects workingInfo to be set already. BAND_5 sets the
     * guest on both 5G1 and 5G2; BAND_5_1, BAND_5_2 and BAND_ALL change no band but still restamp
     * and republish workingInfo.
     */
    private void setGuestEnableForBand(long ts,BandType bandType, boolean enable){
        switch (bandType){
            case BAND_60:
                applyGuestEnable(workingInfo.getBandOn60G(),ts,enable,false);
                break;
            case BAND_2_4:
                applyGuestEnable(workingInfo.getBandOn2G4(),ts,enable,false);
                break;
            case BAND_5:
                applyGuestEnable(workingInfo.getBandOn5G1(),ts,enable,false);
                applyGuestEnable(workingInfo.getBandOn5G2(),ts,enable,false);
                break;
        }

        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }

    /**
     * Builds a band holding only a host part, taking enable from the band's current host, or true
     * when it has none, so a request built here keeps each band's on/off state.
     */
    private WirelessBandBean buildHostBand(WirelessBandBean oldBandBean, WirelessHostBean hostBean) {
        WirelessBandBean merge = new WirelessBandBean();
        boolean enable = oldBandBean.getHost()!=null? oldBandBean.getHost().isEnable():true;
        merge.setHost(hostBean.merge(enable));
        return merge;
    }

    /**
     * Unlike the per-band variant, this can run before any load: it creates an empty confirmed
     * copy if needed and derives the working copy from it. Passing true as the last argument also
     * forces hostIsolation on for every guest it enables or disables.
     */
    private void setGuestEnableAllBands(long ts,boolean enable){
        if (workingInfo==null){
            if (baseInfo==null){
                baseInfo = new WirelessInfoBean();
            }
            copyBaseToWorking();
        }

        applyGuestEnable(workingInfo.getBandOn2G4(),ts,enable,true);
        applyGuestEnable(workingInfo.getBandOn5G(),ts,enable,true);
        applyGuestEnable(workingInfo.getBandOn5G1(),ts,enable,true);
        applyGuestEnable(workingInfo.getBandOn5G2(),ts,enable,true);
        applyGuestEnable(workingInfo.getBandOn60G(),ts,enable,true);
        // The guest config's switch is kept in step with the bands' guests only when the working
        // copy has a guest config.
        if (workingInfo.getGuestConfig() != null)
            workingInfo.getGuestConfig().setEnable(enable);
        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }

    /**
     * Reads from the confirmed copy, not the working one, so unconfirmed edits are not seen. It
     * accepts "band2_4", "band5_1", "band5_2" and "band60"; any other key or a missing band gives
     * null. The first call with no confirmed copy creates empty copies and posts them.
     */
    public WirelessHostBean getHostForBand(String bandType) {
        if (baseInfo == null) {
            baseInfo = new WirelessInfoBean();
            workingInfo = BeanCopier.copy(baseInfo);
            infoLiveData.postValue(baseInfo);
        }
        WirelessBandBean bandBean;
        switch (bandType) {
            case "band2_4":
                if (baseInfo.getBandOn2G4() != null)
                    bandBean = baseInfo.getBandOn2G4();
                else
                    return null;
                break;
            case "band5_1":
                // On old-protocol devices band 5_1 is found on bandOn5G, falling back to
                // bandOn5G1; new-protocol devices look only at bandOn5G1.
                if(!account.isNewProtocol()){
                    if (baseInfo.getBandOn5G() != null)
                        bandBean = baseInfo.getBandOn5G();
                    else if (baseInfo.getBandOn5G1() != null)
                        bandBean = baseInfo.getBandOn5G1();
                    else
                        return null;
                    break;
                }else {
                    if (baseInfo.getBandOn5G1() != null)
                        bandBean = baseInfo.getBandOn5G1();
                    else
                        return null;
                }

                break;
            case "band5_2":
                if (baseInfo.getBandOn5G2() != null)
                    bandBean = baseInfo.getBandOn5G2();
                else
                    return null;
                break;
            case "band60":
                if (baseInfo.getBandOn60G() != null)
                    bandBean = baseInfo.getBandOn60G();
                else
                    return null;
                break;
            default:
                return null;
        }
        return bandBean.getHost();
    }

    /**
     * Sets both accessDuration and remainTime to the same value, so a duration of 60 leaves both
     * fields at 60. Bands without a guest part are skipped.
     */
    private void setGuestAccessDuration(WirelessBandBean bandBean, long ts, int duration) {
        if (bandBean != null && bandBean.getGuest() != null) {
            bandBean.setTimestamp(ts);
            bandBean.getGuest().setTimestamp(ts);
            bandBean.getGuest().setAccessDuration(duration);
            bandBean.getGuest().setRemainTime(duration);
        }
    }

    /**
     * Marks the band and its host with ts so that sync and commit can later tell this edit from a
     * newer one.
     */
    private void setHostEnable(WirelessBandBean bandBean, long ts, boolean enable) {
        if (bandBean != null && bandBean.getHost() != null) {
            bandBean.setTimestamp(ts);
            bandBean.getHost().setTimestamp(ts);
            bandBean.getHost().setEnable(enable);
        }
    }

    /**
     * Used by the commit methods with the working band as old and the confirmed band as new, so it
     * rolls host fields back. It returns false and keeps the edit when the working host's
     * timestamp is newer than ts. For example, an edit at 200 survives the failure of a call made
     * at 100. It also returns false when the band or its host is missing.
     */
    private boolean mergeHost(WirelessBandBean oldBandBean, WirelessBandBean newBandBean, long ts) {
        if (oldBandBean == null || oldBandBean.getHost() == null || ts < oldBandBean.getHost().getTimestamp())
            return false;
        // Taking the smaller stamp restores the band's confirmed timestamp: a working band stamped
        // 100 over a confirmed band stamped 50 ends at 50.
        oldBandBean.setTimestamp(Math.min(newBandBean.getTimestamp(), oldBandBean.getTimestamp()));
        oldBandBean.getHost().setTimestamp(newBandBean.getHost().getTimestamp());
        oldBandBean.getHost().setEnable(newBandBean.getHost().isEnable());
        oldBandBean.getHost().setSsid(newBandBean.getHost().getSsid());
        oldBandBean.getHost().setPassword(newBandBean.getHost().getPassword());
        oldBandBean.getHost().setEnableHideSSID(newBandBean.getHost().isEnableHideSSID());
        oldBandBean.getHost().setEnableWPA3(newBandBean.getHost().getEnableWPA3());
        oldBandBean.getHost().setEncryptionMode(newBandBean.getHost().getEncryptionMode());
        return true;
    }

    /**
     * Replaces workingInfo wholesale, so any local edit not yet confirmed is dropped.
     */
    private void copyBaseToWorking() {
        workingInfo = BeanCopier.copy(baseInfo);
    }

    /**
     * Guest counterpart of mergeHost, with the same timestamp guard; it also rolls back VLAN,
     * isolation, duration, remaining time and bandwidth limit.
     */
    private boolean mergeGuest(WirelessBandBean oldBandBean, WirelessBandBean newBandBean, long ts) {
        if (oldBandBean == null || oldBandBean.getGuest() == null || ts < oldBandBean.getGuest().getTimestamp())
            return false;
        oldBandBean.setTimestamp(Math.min(newBandBean.getTimestamp(), oldBandBean.getTimestamp()));
        oldBandBean.getGuest().setTimestamp(newBandBean.getGuest().getTimestamp());
        oldBandBean.getGuest().setEnable(newBandBean.getGuest().isEnable());
        oldBandBean.getGuest().setSsid(newBandBean.getGuest().getSsid());
        oldBandBean.getGuest().setPassword(newBandBean.getGuest().getPassword());
        oldBandBean.getGuest().setNeedSetVlan(newBandBean.getGuest().isNeedSetVlan());
        oldBandBean.getGuest().setVlanId(newBandBean.getGuest().getVlanId());
        oldBandBean.getGuest().setHostIsolation(newBandBean.getGuest().getHostIsolation());
        oldBandBean.getGuest().setEnableWPA3(newBandBean.getGuest().getEnableWPA3());
        oldBandBean.getGuest().setEncryptionMode(newBandBean.getGuest().getEncryptionMode());
        oldBandBean.getGuest().setAccessDuration(newBandBean.getGuest().getAccessDuration());
        oldBandBean.getGuest().setRemainTime(newBandBean.getGuest().getRemainTime());
        oldBandBean.getGuest().setBandwidthLimit(newBandBean.getGuest().getBandwidthLimit());
        return true;
    }

    /**
     * The guard compares ts with the working copy's overall timestamp, not a per-field one. Only
     * fields that are non-null in the working config are overwritten, so a field the working
     * config never had stays null.
     */
    private boolean mergeGuestConfigBean(WirelessGuestConfigBean oldConfigBean, WirelessGuestConfigBean newConfigBean, long ts) {
        if (oldConfigBean == null || ts < workingInfo.getTimestamp())
            return false;
        if (oldConfigBean.getEnable() != null)
            oldConfigBean.setEnable(newConfigBean.getEnable());
        if (oldConfigBean.getLocalAccess() != null)
            oldConfigBean.setLocalAccess(newConfigBean.getLocalAccess());
        return true;
    }

    /**
     * Rolls back the Amazon FFS switch with the same timestamp guard as the host and guest merges.
     */
    private boolean mergeAmazonFfs(WirelessBandBean oldBand, WirelessBandBean newBandBean, long ts) {
        if (oldBand == null || oldBand.getAmazonFFS() == null || ts < oldBand.getAmazonFFS().getTimestamp())
            return false;
        oldBand.setTimestamp(Math.min(newBandBean.getTimestamp(), oldBand.getTimestamp()));
        oldBand.getAmazonFFS().setTimestamp(newBandBean.getAmazonFFS().getTimestamp());
        oldBand.getAmazonFFS().setEnable(newBandBean.getAmazonFFS().isEnable());
        return true;
    }

    /**
     * Confirms only the enable flag from the working band into the confirmed one. The confirmed
     * FFS timestamp is left as it was, and the step is skipped when the working FFS was stamped
     * after ts.
     */
    private void syncAmazonFfsEnable(WirelessBandBean oldBand, WirelessBandBean newBandBean, long ts) {
        if (newBandBean == null || newBandBean.getAmazonFFS() == null || ts < newBandBean.getAmazonFFS().getTimestamp())
            return;
        oldBand.getAmazonFFS().setEnable(newBandBean.getAmazonFFS().isEnable());
    }

    /**
     * Covers 2.4G, 5G1, 5G2 and 60G; bandOn5G is not touched, though buildInfoFromBand sends the
     * limit to it when the router has that band.
     */
    private void setBandwidthLimitAll(long ts, WirelessGuestBean.BandwidthLimit limit) {
        setGuestBandwidthLimit(workingInfo.getBandOn2G4(), ts, limit);
        setGuestBandwidthLimit(workingInfo.getBandOn5G1(), ts, limit);
        setGuestBandwidthLimit(workingInfo.getBandOn5G2(), ts, limit);
        setGuestBandwidthLimit(workingInfo.getBandOn60G(), ts, limit);
        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }

    private void setGuestBandwidthLimit(WirelessBandBean band, long ts, WirelessGuestBean.BandwidthLimit limit) {
        if (band != null && band.getGuest() != null) {
            band.setTimestamp(ts);
            band.getGuest().setTimestamp(ts);
            band.getGuest().setBandwidthLimit(limit);
        }
    }

    /**
     * Same band set as setBandwidthLimitAll, with bandOn5G left out.
     */
    private void setAccessDurationAll(long ts, int duration) {
        setGuestAccessDuration(workingInfo.getBandOn2G4(), ts, duration);
        setGuestAccessDuration(workingInfo.getBandOn5G1(), ts, duration);
        setGuestAccessDuration(workingInfo.getBandOn5G2(), ts, duration);
        setGuestAccessDuration(workingInfo.getBandOn60G(), ts, duration);
        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }

    /**
     * Edits host enable flags in the working copy for one band selection before the request is
     * sent.
     */
    private void setHostEnableForBand(long ts,BandType bandType, boolean enable){
        switch (bandType){
            case BAND_60:
                setHostEnable(workingInfo.getBandOn60G(),ts,enable);
                break;
            case BAND_2_4:
                setHostEnable(workingInfo.getBandOn2G4(),ts,enable);
                break;
            case BAND_5:
                // BAND_5 has no break, so it goes on into the BAND_5_2 step and sets both 5G1 and
                // 5G2.
                setHostEnable(workingInfo.getBandOn5G1(),ts,enable);
            case BAND_5_2:
                setHostEnable(workingInfo.getBandOn5G2(),ts,enable);
                break;
            // Here BAND_5_1 sets both bandOn5G and bandOn5G1, whereas buildInfoForBand sends only
            // bandOn5G for it.
            case BAND_5_1:
                setHostEnable(workingInfo.getBandOn5G(),ts,enable);
                setHostEnable(workingInfo.getBandOn5G1(),ts,enable);
                break;
        }

        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }

    /**
     * Changes only the guest's hostIsolation flag and stamps it, leaving enable as it is.
     */
    private void setBandHostIsolation(WirelessBandBean bandBean, long ts, boolean enable) {
        if (bandBean != null && bandBean.getGuest() != null) {
            bandBean.setTimestamp(ts);
            bandBean.getGuest().setTimestamp(ts);
            bandBean.getGuest().setHostIsolation(enable);
        }
    }

    /**
     * Covers 2.4G, 5G1, 5G2 and 60G, but not bandOn5G.
     */
    private void setHostIsolationAll(long ts, boolean enable){
        setBandHostIsolation(workingInfo.getBandOn2G4(),ts,enable);
        setBandHostIsolation(workingInfo.getBandOn5G1(),ts,enable);
        setBandHostIsolation(workingInfo.getBandOn5G2(),ts,enable);
        setBandHostIsolation(workingInfo.getBandOn60G(),ts,enable);
        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }

    /**
     * Applies a caller's guest settings to the working 2.4G, 5G and 5G2 bands; 5G1 and 60G are not
     * touched. newInfo is expected to carry each of those bands that the working copy has, plus a
     * guest config, and the working copy needs a guest config for the last two copies.
     */
    private void mergeGuestInfo(long ts, WirelessInfoBean newInfo) {
        if (workingInfo.getBandOn2G4() != null && newInfo.getBandOn2G4().getGuest()!=null)
            applyGuestSettings(workingInfo.getBandOn2G4(), ts, newInfo.getBandOn2G4().getGuest());
        if (workingInfo.getBandOn5G() != null && newInfo.getBandOn5G().getGuest()!=null)
            applyGuestSettings(workingInfo.getBandOn5G(), ts, newInfo.getBandOn5G().getGuest());
        if (workingInfo.getBandOn5G2() != null && newInfo.getBandOn5G2().getGuest()!=null)
            applyGuestSettings(workingInfo.getBandOn5G2(), ts, newInfo.getBandOn5G2().getGuest());
        if(newInfo.getGuestConfig().getLocalAccess()!=null)
            workingInfo.getGuestConfig().setLocalAccess(newInfo.getGuestConfig().getLocalAccess());
        if(newInfo.getGuestConfig().getEnable()!=null)
            workingInfo.getGuestConfig().setEnable(newInfo.getGuestConfig().getEnable());
        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }

    /**
     * The id is narrowed to short for service.send. Any reply is mapped to true, so success emits
     * true and a failure reaches the caller only as an error.
     */
    private Observable<Boolean> sendInfoCommand(WirelessInfoBean wirelessInfoBean) {
        // the request id depends on the device's protocol
        int cmd = 16392;
        if(!account.isNewProtocol()){
            cmd = -8145;
        }
        return service.send((short) cmd, wirelessInfoBean, String.class)
                .map(b -> true);
    }

    /**
     * Truncates to 29 characters before adding "_5G", so the result is at most 32: a 35-character
     * SSID becomes its first 29 plus "_5G", and "Home" becomes "Home_5G".
     */
    private void appendBand5gSuffix(WirelessHostBean oldHost) {
        String oldSsid = oldHost.getSsid();
        oldSsid = oldSsid.length() > 29 ? oldSsid.substring(0, 29) : oldSsid;
        oldSsid = oldSsid + "_5G";
        oldHost.setSsid(oldSsid);
    }

    /**
     * The suffix "_5G-2" is five characters, so the cut is at 27 and the result is at most 32: a
     * 30-character SSID becomes its first 27 plus "_5G-2".
     */
    private void appendBand5g2Suffix(WirelessHostBean oldHost) {
        String oldSsid = oldHost.getSsid();
        oldSsid = oldSsid.length() > 27 ? oldSsid.substring(0, 27) : oldSsid;
        oldSsid = oldSsid + "_5G-2";
        oldHost.setSsid(oldSsid);
    }

    /**
     * Builds the request for addHostForBand. BAND_5 and BAND_60 have no case and yield an info
     * with no band set.
     */
    private WirelessInfoBean buildHostInfoForBand(BandType bandType, WirelessHostBean hostBean) {
        WirelessInfoBean result = new WirelessInfoBean();
        switch (bandType) {
            case BAND_2_4:
                result.setBandOn2G4(buildDefaultHostBand(hostBean));
                break;
            case BAND_5_1:
                result.setBandOn5G(buildDefaultHostBand(hostBean));
                break;
            case BAND_5_2:
                result.setBandOn5G2(buildDefaultHostBand(hostBean));
                break;
            // Turns smart connect on, and sends 5G and 5G2 only when the confirmed copy has those
            // bands.
            case BAND_ALL:
                result.setBandOn2G4(buildDefaultHostBand(hostBean));
                if (baseInfo.getBandOn5G() != null)
                    result.setBandOn5G(buildDefaultHostBand(hostBean));
                if (baseInfo.getBandOn5G2() != null)
                    result.setBandOn5G2(buildDefaultHostBand(hostBean));
                result.setSmartConnect(true);
                break;
        }
        return result;
    }

    /**
     * Unlike buildHostBand, enable comes from the new host itself, so the request carries the
     * caller's on/off choice.
     */
    private WirelessBandBean buildDefaultHostBand(WirelessHostBean hostBean) {
        WirelessBandBean band = new WirelessBandBean();
        boolean enable = hostBean.isEnable();
        band.setHost(hostBean.merge(enable));
        return band;
    }

    /**
     * BAND_5 puts the same band instance on both 5G1 and 5G2. BAND_ALL has no case and yields an
     * empty info.
     */
    private WirelessInfoBean buildInfoForBand(WirelessBandBean bandBean, BandType bandType) {
        WirelessInfoBean infoBean = new WirelessInfoBean();
        switch (bandType) {
            case BAND_60:
                infoBean.setBandOn60G(bandBean);
                break;
            case BAND_2_4:
                infoBean.setBandOn2G4(bandBean);
                break;
            case BAND_5:
                infoBean.setBandOn5G1(bandBean);
                infoBean.setBandOn5G2(bandBean);
                break;
            case BAND_5_1:
                infoBean.setBandOn5G(bandBean);
                break;
            case BAND_5_2:
                infoBean.setBandOn5G2(bandBean);
                break;
        }
        return infoBean;
    }

    /**
     * Puts the same band instance on every band the confirmed copy has. One guest or FFS part
     * therefore goes to all of them, and a change to it shows on all.
     */
    private WirelessInfoBean buildInfoFromBand(WirelessBandBean bandBean) {
        WirelessInfoBean infoBean = new WirelessInfoBean();
        if (baseInfo.getBandOn2G4() != null)
            infoBean.setBandOn2G4(bandBean);
        if (baseInfo.getBandOn5G() != null)
            infoBean.setBandOn5G(bandBean);
        if (baseInfo.getBandOn5G1() != null)
            infoBean.setBandOn5G1(bandBean);
        if (baseInfo.getBandOn5G2() != null)
            infoBean.setBandOn5G2(bandBean);
        if (baseInfo.getBandOn60G() != null)
            infoBean.setBandOn60G(bandBean);
        return infoBean;
    }

    /**
     * Confirms a sent host edit by copying it from the working band into the confirmed one. It
     * skips when the working host was stamped after ts, for example a call at 100 whose band was
     * edited again at 200, leaving that band for the later call's own sync. The confirmed band
     * needs a host whenever the working one has one.
     */
    private void syncHostBandFrom(WirelessBandBean dest, WirelessBandBean hostBandBean, long ts) {
        if (hostBandBean == null || hostBandBean.getHost() == null || ts < hostBandBean.getHost().getTimestamp())
            return;
        // The band stamp only moves forward, so confirming an older call cannot lower a newer
        // confirmed stamp.
        dest.setTimestamp(Math.max(ts, dest.getTimestamp()));
        dest.getHost().setTimestamp(ts);
        dest.getHost().setEnable(hostBandBean.getHost().isEnable());
        dest.getHost().setSsid(hostBandBean.getHost().getSsid());
        dest.getHost().setPassword(hostBandBean.getHost().getPassword());
        dest.getHost().setEnableHideSSID(hostBandBean.getHost().isEnableHideSSID());
        dest.getHost().setEnableWPA3(hostBandBean.getHost().getEnableWPA3());
        dest.getHost().setEncryptionMode(hostBandBean.getHost().getEncryptionMode());
    }

    /**
     * Guest counterpart of syncHostBandFrom, copying every guest field, including VLAN, isolation,
     * duration, remaining time and bandwidth limit.
     */
    private void syncGuestBandFrom(WirelessBandBean dest, WirelessBandBean hostBandBean, long ts) {
        if (hostBandBean == null || hostBandBean.getGuest() == null || ts < hostBandBean.getGuest().getTimestamp())
            return;
        dest.setTimestamp(Math.max(ts, dest.getTimestamp()));
        dest.getGuest().setTimestamp(ts);
        dest.getGuest().setEnable(hostBandBean.getGuest().isEnable());
        dest.getGuest().setSsid(hostBandBean.getGuest().getSsid());
        dest.getGuest().setPassword(hostBandBean.getGuest().getPassword());
        dest.getGuest().setNeedSetVlan(hostBandBean.getGuest().isNeedSetVlan());
        dest.getGuest().setVlanId(hostBandBean.getGuest().getVlanId());
        dest.getGuest().setHostIsolation(hostBandBean.getGuest().getHostIsolation());
        dest.getGuest().setEnableWPA3(hostBandBean.getGuest().getEnableWPA3());
        dest.getGuest().setEncryptionMode(hostBandBean.getGuest().getEncryptionMode());
        dest.getGuest().setAccessDuration(hostBandBean.getGuest().getAccessDuration());
        dest.getGuest().setRemainTime(hostBandBean.getGuest().getRemainTime());
        dest.getGuest().setBandwidthLimit(hostBandBean.getGuest().getBandwidthLimit());
    }

    /**
     * Confirms hosts on all five bands, moves the confirmed copy's stamp forward to at least ts,
     * then calls fetchAccount.
     */
    private void syncAllHostBands(long ts) {
        syncHostBandFrom(baseInfo.getBandOn2G4(), workingInfo.getBandOn2G4(), ts);
        syncHostBandFrom(baseInfo.getBandOn5G(), workingInfo.getBandOn5G(), ts);
        syncHostBandFrom(baseInfo.getBandOn5G1(), workingInfo.getBandOn5G1(), ts);
        syncHostBandFrom(baseInfo.getBandOn5G2(), workingInfo.getBandOn5G2(), ts);
        syncHostBandFrom(baseInfo.getBandOn60G(), workingInfo.getBandOn60G(), ts);
        baseInfo.setTimestamp(Math.max(ts, baseInfo.getTimestamp()));
        fetchAccount();
    }

    /**
     * Uses the same band mapping as commitHostBand, so success confirms exactly the bands that
     * failure would roll back.
     */
    private void syncHostBand(long ts, BandType bandType) {
        switch (bandType) {
            case BAND_ALL:
                syncHostBandFrom(baseInfo.getBandOn2G4(), workingInfo.getBandOn2G4(), ts);
                syncHostBandFrom(baseInfo.getBandOn5G(), workingInfo.getBandOn5G(), ts);
                syncHostBandFrom(baseInfo.getBandOn5G2(), workingInfo.getBandOn5G2(), ts);
                break;
            case BAND_2_4:
                syncHostBandFrom(baseInfo.getBandOn2G4(), workingInfo.getBandOn2G4(), ts);
                break;
            case BAND_5:
                syncHostBandFrom(baseInfo.getBandOn5G1(), workingInfo.getBandOn5G1(), ts);
                syncHostBandFrom(baseInfo.getBandOn5G2(), workingInfo.getBandOn5G2(), ts);
                break;
            case BAND_5_1:
                syncHostBandFrom(baseInfo.getBandOn5G(), workingInfo.getBandOn5G(), ts);
                break;
            case BAND_5_2:
                syncHostBandFrom(baseInfo.getBandOn5G2(), workingInfo.getBandOn5G2(), ts);
                break;
            case BAND_60:
                syncHostBandFrom(baseInfo.getBandOn60G(), workingInfo.getBandOn60G(), ts);
                break;
            default:
                break;
        }
        baseInfo.setTimestamp(Math.max(ts, baseInfo.getTimestamp()));
        fetchAccount();
    }

    /**
     * Confirms guests on all five bands. Guest config is not handled here; callers that send it
     * call applyGuestConfigEnable first.
     */
    private void syncAllGuestBands(long ts) {
        syncGuestBandFrom(baseInfo.getBandOn2G4(), workingInfo.getBandOn2G4(), ts);
        syncGuestBandFrom(baseInfo.getBandOn5G(), workingInfo.getBandOn5G(), ts);
        syncGuestBandFrom(baseInfo.getBandOn5G1(), workingInfo.getBandOn5G1(), ts);
        syncGuestBandFrom(baseInfo.getBandOn5G2(), workingInfo.getBandOn5G2(), ts);
        syncGuestBandFrom(baseInfo.getBandOn60G(), workingInfo.getBandOn60G(), ts);
        baseInfo.setTimestamp(Math.max(ts, baseInfo.getTimestamp()));
        fetchAccount();
    }

    /**
     * BAND_ALL has no case here, so it confirms no band but still moves the confirmed stamp
     * forward and calls fetchAccount.
     */
    private void syncGuestBand(long ts, BandType bandType) {
        switch (bandType) {
            case BAND_2_4:
                syncGuestBandFrom(baseInfo.getBandOn2G4(), workingInfo.getBandOn2G4(), ts);
                break;
            case BAND_5_1:
                syncGuestBandFrom(baseInfo.getBandOn5G(), workingInfo.getBandOn5G(), ts);
                break;
            case BAND_5_2:
                syncGuestBandFrom(baseInfo.getBandOn5G2(), workingInfo.getBandOn5G2(), ts);
                break;
            case BAND_5:
                syncGuestBandFrom(baseInfo.getBandOn5G1(), workingInfo.getBandOn5G1(), ts);
                syncGuestBandFrom(baseInfo.getBandOn5G2(), workingInfo.getBandOn5G2(), ts);
                break;
            case BAND_60:
                syncGuestBandFrom(baseInfo.getBandOn60G(), workingInfo.getBandOn60G(), ts);
                break;
            default:
                break;
        }
        baseInfo.setTimestamp(Math.max(ts, baseInfo.getTimestamp()));
        fetchAccount();
    }

    /**
     * Only the 2.4G band carries the FFS switch, matching buildAmazonFfsInfo.
     */
    private void syncAmazonFfs(long ts) {
        syncAmazonFfsEnable(baseInfo.getBandOn2G4(), workingInfo.getBandOn2G4(), ts);
        baseInfo.setTimestamp(Math.max(ts, baseInfo.getTimestamp()));
        fetchAccount();
    }

    // the commit methods roll the working copy back to the confirmed state
    private void commitAllChanges(long ts) {
        // changed is placed after || so every merge runs; with it first, one successful merge
        // would short-circuit the rest and leave later bands unrolled.
        boolean changed = false;
        changed = mergeGuest(workingInfo.getBandOn2G4(), baseInfo.getBandOn2G4(), ts) || changed;
        changed = mergeGuest(workingInfo.getBandOn5G(), baseInfo.getBandOn5G(), ts) || changed;
        changed = mergeGuest(workingInfo.getBandOn5G1(), baseInfo.getBandOn5G1(), ts) || changed;
        changed = mergeGuest(workingInfo.getBandOn5G2(), baseInfo.getBandOn5G2(), ts) || changed;
        changed = mergeGuest(workingInfo.getBandOn60G(), baseInfo.getBandOn60G(), ts) || changed;
        changed = mergeHost(workingInfo.getBandOn2G4(), baseInfo.getBandOn2G4(), ts) || changed;
        changed = mergeHost(workingInfo.getBandOn5G(), baseInfo.getBandOn5G(), ts) || changed;
        changed = mergeHost(workingInfo.getBandOn5G1(), baseInfo.getBandOn5G1(), ts) || changed;
        changed = mergeHost(workingInfo.getBandOn5G2(), baseInfo.getBandOn5G2(), ts) || changed;
        changed = mergeHost(workingInfo.getBandOn60G(), baseInfo.getBandOn60G(), ts) || changed;
        changed = mergeGuestConfigBean(workingInfo.getGuestConfig(), baseInfo.getGuestConfig(), ts) || changed;
        // Publishes only when something was rolled back. The working stamp is lowered to ts at
        // most, so a newer edit elsewhere does not keep its later stamp after the rollback.
        if (changed) {
            workingInfo.setTimestamp(Math.min(ts, workingInfo.getTimestamp()));
            infoLiveData.postValue(workingInfo);
        }
    }

    /**
     * Rolls back the same four bands applyHostToAllBands edits, leaving bandOn5G as it is.
     */
    private void commitHostBands(long ts) {
        boolean changed = false;
        changed = mergeHost(workingInfo.getBandOn2G4(), baseInfo.getBandOn2G4(), ts) || changed;
        changed = mergeHost(workingInfo.getBandOn5G1(), baseInfo.getBandOn5G1(), ts) || changed;
        changed = mergeHost(workingInfo.getBandOn5G2(), baseInfo.getBandOn5G2(), ts) || changed;
        changed = mergeHost(workingInfo.getBandOn60G(), baseInfo.getBandOn60G(), ts) || changed;
        if (changed) {
            workingInfo.setTimestamp(Math.min(ts, workingInfo.getTimestamp()));
            infoLiveData.postValue(workingInfo);
        }
    }

    /**
     * Per-band rollback for host edits, with a band mapping that matches syncHostBand.
     */
    private void commitHostBand(long ts, BandType bandType) {
        boolean change = false;
        switch (bandType) {
            case BAND_ALL:
                change = mergeHost(workingInfo.getBandOn2G4(), baseInfo.getBandOn2G4(), ts);
                change = mergeHost(workingInfo.getBandOn5G(), baseInfo.getBandOn5G(), ts) || change;
                change = mergeHost(workingInfo.getBandOn5G2(), baseInfo.getBandOn5G2(), ts) || change;
                break;
            case BAND_2_4:
                change = mergeHost(workingInfo.getBandOn2G4(), baseInfo.getBandOn2G4(), ts);
                break;
            case BAND_5:
                // Both 5G halves are merged before the result is used, so one half failing its
                // timestamp check does not stop the other from rolling back.
                boolean ch = mergeHost(workingInfo.getBandOn5G1(), baseInfo.getBandOn5G1(), ts);
                ch = mergeHost(workingInfo.getBandOn5G2(), baseInfo.getBandOn5G2(), ts) || ch;
                if (ch)
                    change = true;
                break;
            case BAND_5_1:
                change = mergeHost(workingInfo.getBandOn5G(), baseInfo.getBandOn5G(), ts);
                break;
            case BAND_5_2:
                change = mergeHost(workingInfo.getBandOn5G2(), baseInfo.getBandOn5G2(), ts);
                break;
            case BAND_60:
                change = mergeHost(workingInfo.getBandOn60G(), baseInfo.getBandOn60G(), ts);
                break;
            default:
                break;
        }
        if (change) {
            workingInfo.setTimestamp(Math.min(ts, workingInfo.getTimestamp()));
            infoLiveData.postValue(workingInfo);
        }
    }

    /**
     * Publishes only when the 2.4G FFS switch was actually rolled back.
     */
    private void commitAmazonFfs(long ts) {
        if (mergeAmazonFfs(workingInfo.getBandOn2G4(), baseInfo.getBandOn2G4(), ts)) {
            workingInfo.setTimestamp(Math.min(ts, workingInfo.getTimestamp()));
            infoLiveData.postValue(workingInfo);
        }
    }

    /**
     * Rolls back all five guest bands and the guest config, matching what syncAllGuestBands and
     * applyGuestConfigEnable confirm on success.
     */
    private void commitGuestBands(long ts) {
        boolean changed = false;
        changed = mergeGuest(workingInfo.getBandOn2G4(), baseInfo.getBandOn2G4(), ts) || changed;
        changed = mergeGuest(workingInfo.getBandOn5G(), baseInfo.getBandOn5G(), ts) || changed;
        changed = mergeGuest(workingInfo.getBandOn5G1(), baseInfo.getBandOn5G1(), ts) || changed;
        changed = mergeGuest(workingInfo.getBandOn5G2(), baseInfo.getBandOn5G2(), ts) || changed;
        changed = mergeGuest(workingInfo.getBandOn60G(), baseInfo.getBandOn60G(), ts) || changed;
        changed = mergeGuestConfigBean(workingInfo.getGuestConfig(), baseInfo.getGuestConfig(), ts) || changed;
        if (changed) {
            workingInfo.setTimestamp(Math.min(ts, workingInfo.getTimestamp()));
            infoLiveData.postValue(workingInfo);
        }
    }

    /**
     * BAND_ALL has no case here, so a failed BAND_ALL guest change leaves the working copy edited.
     */
    private void commitGuestBand(long ts, BandType bandType) {
        boolean change = false;
        switch (bandType) {
            case BAND_2_4:
                change = mergeGuest(workingInfo.getBandOn2G4(), baseInfo.getBandOn2G4(), ts);
                break;
            case BAND_5_1:
                change = mergeGuest(workingInfo.getBandOn5G(), baseInfo.getBandOn5G(), ts);
                break;
            case BAND_5_2:
                change = mergeGuest(workingInfo.getBandOn5G2(), baseInfo.getBandOn5G2(), ts);
                break;
            case BAND_5:
                boolean ch = mergeGuest(workingInfo.getBandOn5G1(), baseInfo.getBandOn5G1(), ts);
                ch = mergeGuest(workingInfo.getBandOn5G2(), baseInfo.getBandOn5G2(), ts) || ch;
                if (ch)
                    change = true;
                break;
            case BAND_60:
                change = mergeGuest(workingInfo.getBandOn60G(), baseInfo.getBandOn60G(), ts);
                break;
            default:
                break;
        }
        if (change) {
            workingInfo.setTimestamp(Math.min(ts, workingInfo.getTimestamp()));
            infoLiveData.postValue(workingInfo);
        }
    }

    /**
     * Copies SSID, password, hidden-SSID, WPA3 and encryption from the new host. Only old-protocol
     * devices also take its enable flag; on new ones the band's on/off state stays as it was.
     * Bands without a host part are skipped.
     */
    private void applyHostSettings(WirelessBandBean destBand, long ts, WirelessHostBean hostBean) {
        if (destBand == null || destBand.getHost() == null)
            return;
        destBand.setTimestamp(ts);
        destBand.getHost().setTimestamp(ts);
        destBand.getHost().setSsid(hostBean.getSsid());
        destBand.getHost().setPassword(hostBean.getPassword());
        destBand.getHost().setEnableHideSSID(hostBean.isEnableHideSSID());
        destBand.getHost().setEnableWPA3(hostBean.getEnableWPA3());
        destBand.getHost().setEncryptionMode(hostBean.getEncryptionMode());
        if(!account.isNewProtocol()){
            destBand.getHost().setEnable(hostBean.isEnable());
        }
    }

    /**
     * SSID, password, WPA3 and encryption are copied on both protocols. Old-protocol devices also
     * take enable and hidden-SSID; new ones take VLAN, access duration, remaining time and
     * bandwidth limit instead.
     */
    private void applyGuestSettings(WirelessBandBean destBand, long ts, WirelessGuestBean guestBean) {
        if (destBand == null || destBand.getGuest() == null)
            return;
        destBand.setTimestamp(ts);
        destBand.getGuest().setTimestamp(ts);

        destBand.getGuest().setSsid(guestBean.getSsid());
        destBand.getGuest().setPassword(guestBean.getPassword());
        destBand.getGuest().setEnableWPA3(guestBean.getEnableWPA3());
        destBand.getGuest().setEncryptionMode(guestBean.getEncryptionMode());

        if(!account.isNewProtocol()){
            destBand.getGuest().setEnable(guestBean.isEnable());
            destBand.getGuest().setEnableHideSSID(guestBean.isEnableHideSSID());
        }else {
            destBand.getGuest().setNeedSetVlan(guestBean.isNeedSetVlan());
            destBand.getGuest().setVlanId(guestBean.getVlanId());
            destBand.getGuest().setAccessDuration(guestBean.getAccessDuration());
            destBand.getGuest().setRemainTime(guestBean.getRemainTime());
            destBand.getGuest().setBandwidthLimit(guestBean.getBandwidthLimit());
        }
    }

    /**
     * With isHostIsolation true the guest's hostIsolation is forced on as well; a false flag
     * leaves isolation unchanged rather than clearing it.
     */
    private void applyGuestEnable(WirelessBandBean destBand,long ts,boolean enable,boolean isHostIsolation){
        if (destBand == null || destBand.getGuest() == null)
            return;
        destBand.setTimestamp(ts);
        destBand.getGuest().setTimestamp(ts);
        destBand.getGuest().setEnable(enable);
        if(isHostIsolation)
            destBand.getGuest().setHostIsolation(true);

    }

    /**
     * Built from the confirmed copy, so baseInfo must have been set by onLoad, a fetch or
     * getHostForBand. A band with no backhaul is left unset, and bandOn5G is not read.
     */
    public BackhaulBean getBackhaul() {
        BackhaulBean backhaulBean = new BackhaulBean();
        if (baseInfo.getBandOn2G4() != null && baseInfo.getBandOn2G4().getBackhaul() != null) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannel(baseInfo.getBandOn2G4().getBackhaul().getChannel());
            backhaulBean.setBand2G4(channelBean);
        }
        if (baseInfo.getBandOn5G1() != null &&
                baseInfo.getBandOn5G1().getBackhaul() != null) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannel(baseInfo.getBandOn5G1().getBackhaul().getChannel());
            backhaulBean.setBand5G1(channelBean);
        }
        if (baseInfo.getBandOn5G2() != null &&
                baseInfo.getBandOn5G2().getBackhaul() != null) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannel(baseInfo.getBandOn5G2().getBackhaul().getChannel());
            backhaulBean.setBand5G2(channelBean);
        }
        if (baseInfo.getBandOn60G() != null &&
                baseInfo.getBandOn60G().getBackhaul() != null) {
            ChannelBean channelBean = new ChannelBean();
            channelBean.setChannel(baseInfo.getBandOn60G().getBackhaul().getChannel());
            backhaulBean.setBand60G(channelBean);
        }
        return backhaulBean;
    }


    public LiveData<WirelessInfoBean> getInfoLiveData() {
        return infoLiveData;
    }

    /**
     * The request id again depends on the protocol. Nothing is sent until the returned Observable
     * is subscribed; each reply then replaces both copies through updateBaseInfo and is posted to
     * observers.
     */
    public Observable<WirelessInfoBean> fetchRemoteInfo() {
        int cmd = 16393;
        if(!account.isNewProtocol()){
            cmd = -8146;
        }
        return service.send((short) cmd, null, WirelessInfoBean.class)
                .map(r -> updateBaseInfo(r.getResult()))
                .doOnNext(b -> infoLiveData.postValue(b));
    }

    /**
     * A non-null reply replaces the confirmed copy and resets the working copy from it, discarding
     * unconfirmed edits. A null reply keeps the current copies, or creates empty ones when none
     * exist yet, so callers get a non-null bean.
     */
    private WirelessInfoBean updateBaseInfo(WirelessInfoBean result) {
        if (result != null) {
            baseInfo = result;
            copyBaseToWorking();
            fetchAccount();
        } else if (baseInfo == null) {
            baseInfo = new WirelessInfoBean();
            workingInfo = BeanCopier.copy(baseInfo);
        }
        return baseInfo;
    }

    // runs a single fetch at a time and publishes its outcome to infoSubject
    private void refreshInfo() {
        // When a fetch is already running, the filter drops this run. The running fetch still
        // publishes to infoSubject, so a getInfoStream subscriber that triggered the dropped run
        // is served by it.
        Observable.just(1).subscribeOn(Schedulers.newThread())
                .filter(i -> !refreshing)
                .flatMap(i -> {
                    // Set inside flatMap so only the run that passed the filter marks the fetch as
                    // running.
                    refreshing = true;
                    return fetchRemoteInfo();
                })
                .observeOn(Schedulers.newThread())
                .subscribe(info -> {
                    // Cleared on both success and error; otherwise one failed fetch would block
                    // every later refresh.
                    refreshing = false;
                    infoSubject.onNext(new Result<>(info));
                }, e -> {
                    refreshing = false;
                    infoSubject.onNext(new Result<>(e));
                });
    }

    /**
     * Emits the next refresh Result and completes. Subscribing starts a refresh on a new thread,
     * and downstream work moves to the io scheduler.
     */
    public Observable<WirelessInfoBean> getInfoStream() {
        return infoSubject
                .take(1L)
                .doOnSubscribe(s -> refreshInfo())
                .observeOn(Schedulers.io())
                .flatMap(r -> {
                    // A Result without a value is turned into that Result's error, so subscribers
                    // see a failed fetch as onError.
                    if (r.getValue() == null)
                        return Observable.error(r.getError());
                    else
                        return Observable.just(r.getValue());
                });
    }

    /**
     * buildGuestEnableInfo runs when this method is called, not on subscription, so the working
     * copy is edited and published at once, on the caller's thread, even if the Observable is
     * never subscribed.
     */
    public Observable<Boolean> setGuestEnabledForBand(BandType bandType, boolean enable) {
        long ts = System.currentTimeMillis();

        return sendInfoCommand(buildGuestEnableInfo(ts,bandType, enable))
                .doOnNext(r -> syncGuestBand(ts, bandType))
                .doOnError(t -> {
                    // An error for which ApiException.isError1010 is true keeps the working edit;
                    // any other error rolls back the chosen bands.
                    if (!ApiException.isError1010(t))
                        commitGuestBand(ts, bandType);
                });
    }
    /**
     * Sends the new state to every band the router has, plus the guest config when the confirmed
     * copy has one. On success the config switch is written into the confirmed copy before the
     * bands are confirmed.
     */
    public Observable<Boolean> setGuestEnabled(boolean enable) {
        long ts = System.currentTimeMillis();
        WirelessInfoBean info = buildHostIsolationInfo(ts,enable);
        return sendInfoCommand(info)
                .doOnNext(r -> {
                    if (info.getGuestConfig() != null)
                        applyGuestConfigEnable(info);
                    syncAllGuestBands(ts);
                    // A fetch answered before this write but delivered after the switch was
                    // tapped has put the old state on both copies, and nothing above shows the
                    // write; a fresh fetch, as in addHost, shows the router's state.
                    fetchRemoteInfo().subscribe();
                })
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitGuestBands(ts);
                });
    }

    /**
     * Edits the working copy first, then builds a request whose guest carries only the enable
     * flag.
     */
    private WirelessInfoBean buildGuestEnableInfo(long ts,BandType by, boolean enable) {
        setGuestEnableForBand(ts, by,enable);
        WirelessGuestBean guestBean = new WirelessGuestBean();
        guestBean.setEnable(enable);
        WirelessBandBean bandBean = new WirelessBandBean();
        bandBean.setGuest(guestBean);
        return buildInfoForBand(bandBean,by);
    }

    /**
     * Sends every band a guest with the given enable flag and hostIsolation forced on, matching
     * what setGuestEnableAllBands writes locally.
     */
    private WirelessInfoBean buildHostIsolationInfo(long ts,boolean enable){
        setGuestEnableAllBands(ts,enable);
        WirelessGuestBean guestBean = new WirelessGuestBean();
        guestBean.setEnable(enable);
        guestBean.setHostIsolation(true);
        WirelessBandBean bandBean = new WirelessBandBean();
        bandBean.setGuest(guestBean);
        WirelessInfoBean info = buildInfoFromBand(bandBean);
        // The guest network's own switch, which the router keeps apart from the bands' guests.
        if (baseInfo.getGuestConfig() != null) {
            info.setGuestConfig(new WirelessGuestConfigBean());
            info.getGuestConfig().setEnable(enable);
        }
        return info;
    }

    /**
     * On success all guest bands are confirmed; on other failures all of them and the guest config
     * are rolled back.
     */
    public Observable<Boolean> setGuestIsolationEnabled(boolean enable) {
        long ts = System.currentTimeMillis();
        return sendInfoCommand(buildGuestIsolationInfo(ts,enable))
                .doOnNext(r -> syncAllGuestBands(ts))
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitGuestBands(ts);
                });
    }

    /**
     * The request sends enable true with the isolation value to every band, while the local edit
     * changes only isolation.
     */
    private WirelessInfoBean buildGuestIsolationInfo(long ts,boolean enable) {
        setHostIsolationAll(ts,enable);
        WirelessGuestBean guestBean = new WirelessGuestBean();
        guestBean.setEnable(true);
        guestBean.setHostIsolation(enable);
        WirelessBandBean bandBean = new WirelessBandBean();
        bandBean.setGuest(guestBean);
        return buildInfoFromBand(bandBean);
    }

    /**
     * Same confirm and rollback path as the other all-band guest setters.
     */
    public Observable<Boolean> setGuestBandwidth(WirelessGuestBean.BandwidthLimit limit) {
        long ts = System.currentTimeMillis();
        return sendInfoCommand(buildBandwidthLimitInfo(ts,limit))
                .doOnNext(r -> syncAllGuestBands(ts))
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitGuestBands(ts);
                });
    }

    /**
     * The request sends enable true together with the limit to every band the confirmed copy has.
     */
    private WirelessInfoBean buildBandwidthLimitInfo(long ts,WirelessGuestBean.BandwidthLimit limit){
        setBandwidthLimitAll(ts,limit);
        WirelessGuestBean wirelessGuestBean = new WirelessGuestBean();
        wirelessGuestBean.setEnable(true);
        wirelessGuestBean.setBandwidthLimit(limit);
        WirelessBandBean band = new WirelessBandBean();
        band.setGuest(wirelessGuestBean);
        return buildInfoFromBand(band);
    }

    /**
     * Applies one access duration to all guest bands through the shared confirm and rollback path.
     */
    public Observable<Boolean> setGuestAccessDurationAll(int duration) {
        long ts = System.currentTimeMillis();
        return sendInfoCommand(buildAccessDurationInfo(ts,duration))
                .doOnNext(r -> syncAllGuestBands(ts))
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitGuestBands(ts);
                });
    }

    /**
     * As with the bandwidth limit, the request sends enable true with the duration.
     */
    private WirelessInfoBean buildAccessDurationInfo(long ts,int duration){
        setAccessDurationAll(ts,duration);
        WirelessGuestBean wirelessGuestBean = new WirelessGuestBean();
        wirelessGuestBean.setEnable(true);
        wirelessGuestBean.setAccessDuration(duration);
        WirelessBandBean band = new WirelessBandBean();
        band.setGuest(wirelessGuestBean);
        return buildInfoFromBand(band);

    }

    /**
     * The host request is built at call time, and the same BandType picks the bands for confirm
     * and for rollback.
     */
    public Observable<Boolean> setHostEnabledForBand(BandType bandType, boolean enable) {
        long ts = System.currentTimeMillis();
        return sendInfoCommand(buildHostEnableInfo(ts,bandType,enable))
                .doOnNext(r -> syncHostBand(ts, bandType))
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitHostBand(ts, bandType);
                });
    }

    /**
     * The request carries only the enable flag. For BAND_5_1 the local edit also touches
     * bandOn5G1, but only bandOn5G is sent.
     */
    private WirelessInfoBean buildHostEnableInfo(long ts,BandType bandType, boolean enable) {
        setHostEnableForBand(ts, bandType, enable);
        WirelessHostBean hostBean = new WirelessHostBean();
        hostBean.setEnable(enable);
        WirelessBandBean bandBean = new WirelessBandBean();
        bandBean.setHost(hostBean);
        return buildInfoForBand(bandBean,bandType);
    }


    /**
     * Covers all five bands, so the local edit matches the band set buildGuestInfo sends.
     */
    private void applyGuestToAllBands(long ts,WirelessGuestBean guestBean){
        applyGuestSettings(workingInfo.getBandOn2G4(),ts,guestBean);
        applyGuestSettings(workingInfo.getBandOn5G(),ts,guestBean);
        applyGuestSettings(workingInfo.getBandOn5G1(),ts,guestBean);
        applyGuestSettings(workingInfo.getBandOn5G2(),ts,guestBean);
        applyGuestSettings(workingInfo.getBandOn60G(),ts,guestBean);
        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }
    /**
     * Covers every band the router has (2.4G, 5G, 5G1, 5G2 and 60G), as buildHostInfo does.
     */
    private WirelessInfoBean buildGuestInfo(WirelessGuestBean guestBean) {
        WirelessInfoBean result = new WirelessInfoBean();
        if (baseInfo.getBandOn2G4() != null)
            result.setBandOn2G4(buildGuestBand(baseInfo.getBandOn2G4(), guestBean));
        if (baseInfo.getBandOn5G() != null)
            result.setBandOn5G(buildGuestBand(baseInfo.getBandOn5G(), guestBean));
        if (baseInfo.getBandOn5G1() != null)
            result.setBandOn5G1(buildGuestBand(baseInfo.getBandOn5G1(), guestBean));
        if (baseInfo.getBandOn5G2() != null)
            result.setBandOn5G2(buildGuestBand(baseInfo.getBandOn5G2(), guestBean));
        if (baseInfo.getBandOn60G() != null)
            result.setBandOn60G(buildGuestBand(baseInfo.getBandOn60G(),guestBean));

        return result;
    }

    /**
     * Edits the working copy first, then builds the request from the confirmed copy's bands and
     * their current guest enable flags.
     */
    private WirelessInfoBean prepareGuestInfo(long ts,WirelessGuestBean guestBean){
        applyGuestToAllBands(ts,guestBean);
        return buildGuestInfo(guestBean);
    }

    /**
     * Unlike the setters above, the edit runs inside map, so it happens on the subscribing thread
     * when the Observable is subscribed. Nothing changes if it is never subscribed.
     */
    public Observable<Boolean> addGuest(String ssid, String password, Boolean enableHideSSID, int accessDuration, String encryption) {
        long ts = System.currentTimeMillis();
        return Observable.just(new WirelessGuestBean(ssid, password, enableHideSSID, encryption, accessDuration))
                .map(guestBean -> prepareGuestInfo(ts,guestBean))
                .flatMap(info -> sendInfoCommand(info))
                .doOnNext(r -> syncAllGuestBands(ts))
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitGuestBands(ts);
                });
    }


    /**
     * Same path as addGuest, using the WirelessGuestBean constructor without an access duration.
     */
    public Observable<Boolean> addGuestNoDuration(String ssid, String passwd, Boolean enable, String encryptionMode) {
        long ts = System.currentTimeMillis();
        return Observable.just(new WirelessGuestBean(ssid, passwd, enable, encryptionMode))
                .map(r -> prepareGuestInfo(ts, r))
                .flatMap(info -> sendInfoCommand(info))
                .doOnNext(r -> syncAllGuestBands(ts))
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitGuestBands(ts);
                });
    }


    /**
     * Edits 2.4G, 5G1, 5G2 and 60G locally. buildHostInfo also sends bandOn5G, so that band's
     * working host changes only when a later fetch or sync brings it in.
     */
    private void applyHostToAllBands(long ts,WirelessHostBean hostBean) {
        applyHostSettings(workingInfo.getBandOn2G4(), ts, hostBean);
        applyHostSettings(workingInfo.getBandOn5G1(), ts, hostBean);
        applyHostSettings(workingInfo.getBandOn5G2(), ts, hostBean);
        applyHostSettings(workingInfo.getBandOn60G(),ts,hostBean);
        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }

    /**
     * Each band present in the confirmed copy gets its own new band bean carrying that band's
     * current host enable flag.
     */
    private WirelessInfoBean buildHostInfo(WirelessHostBean hostBean) {
        WirelessInfoBean result = new WirelessInfoBean();
        if (baseInfo.getBandOn2G4() != null)
            result.setBandOn2G4(buildHostBand(baseInfo.getBandOn2G4(), hostBean));
        if (baseInfo.getBandOn5G() != null)
            result.setBandOn5G(buildHostBand(baseInfo.getBandOn5G(), hostBean));
        if (baseInfo.getBandOn5G1() != null)
            result.setBandOn5G1(buildHostBand(baseInfo.getBandOn5G1(), hostBean));
        if (baseInfo.getBandOn5G2() != null)
            result.setBandOn5G2(buildHostBand(baseInfo.getBandOn5G2(), hostBean));
        if (baseInfo.getBandOn60G() != null)
            result.setBandOn60G(buildHostBand(baseInfo.getBandOn60G(),hostBean));

        return result;
    }

    private WirelessInfoBean prepareHostInfo(long ts,WirelessHostBean hostBean){
        applyHostToAllBands(ts,hostBean);
        return buildHostInfo(hostBean);
    }

    /**
     * After confirming, a fresh fetch is started and left to run; its reply replaces both copies
     * with the router's state.
     */
    public Observable<Boolean> addHost(String newSsid, String password, boolean enabled, Boolean enableHideSSID, String encryption) {
        long ts = System.currentTimeMillis();
        return Observable.just(new WirelessHostBean(newSsid, password, enabled, enableHideSSID, encryption))
                .map(r -> prepareHostInfo(ts,r))
                .flatMap(info -> sendInfoCommand(info))
                .doOnNext(r -> {
                    syncAllHostBands(ts);
                    fetchRemoteInfo().subscribe();
                })
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitHostBands(ts);
                });
    }



    /**
     * Edits working hosts for one band selection before a per-band host request.
     */
    private void applyHostToBand(BandType bandType, long ts,WirelessHostBean hostBean){
        switch (bandType){
            case BAND_2_4:
                applyHostSettings(workingInfo.getBandOn2G4(), ts,hostBean);
                break;
            case BAND_5_1:
                applyHostSettings(workingInfo.getBandOn5G(), ts, hostBean);
                break;
            // BAND_ALL has no break, so after 2.4G and 5G it goes on into the BAND_5_2 step and
            // also sets 5G2. BAND_5 and BAND_60 change nothing here.
            case BAND_ALL:
                applyHostSettings(workingInfo.getBandOn2G4(), ts, hostBean);
                applyHostSettings(workingInfo.getBandOn5G(), ts, hostBean);
            case BAND_5_2:
                applyHostSettings(workingInfo.getBandOn5G2(), ts, hostBean);
                break;
            default:
                break;
        }
        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);

    }
    private WirelessInfoBean prepareHostBandInfo(BandType bandType,long ts, WirelessHostBean hostBean){
        applyHostToBand(bandType,ts,hostBean);
        return buildHostInfoForBand(bandType,hostBean);
    }


    /**
     * Uses the WirelessHostBean constructor that takes the enable flag first. After confirming the
     * chosen bands, a fresh fetch replaces both copies.
     */
    public Observable<Boolean> addHostForBand(BandType bandType, boolean enabled, String newSsid, String password, boolean enableHideSSID, String encryption) {
        long ts = System.currentTimeMillis();
        return Observable.just(new WirelessHostBean(Boolean.valueOf(enabled), newSsid,password,enableHideSSID,encryption))
                .map(host -> prepareHostBandInfo(bandType,ts,host))
                .flatMap(info -> sendInfoCommand(info))
                .doOnNext(r -> {
                    syncHostBand(ts, bandType);
                    fetchRemoteInfo().subscribe();
                })
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitHostBand(ts, bandType);
                });
    }

    /**
     * On success the smart-connect flag is written into the confirmed copy and all host bands are
     * confirmed. On other failures the 2.4G, 5G and 5G2 hosts are rolled back as for BAND_ALL.
     */
    public Observable<Boolean> setSmartConnect(WirelessHostBean hostBean, boolean smartConnectEnabled) {
        long ts = System.currentTimeMillis();
        return sendInfoCommand(buildSmartConnectHostInfo(ts,hostBean, smartConnectEnabled))
                .doOnNext(r -> {
                    baseInfo.setSmartConnect(smartConnectEnabled);
                    syncAllHostBands(ts);
                })
                .doOnError(e -> {

                    if (!ApiException.isError1010(e)) {
                        // commitHostBand does not touch the smart-connect flag, so it is flipped
                        // back here by hand.
                        workingInfo.setSmartConnect(!smartConnectEnabled);
                        commitHostBand(ts, BandType.BAND_ALL);
                    }
                });
    }

    /**
     * Sets enable to true on the caller's hostBean itself before it is applied and sent.
     */
    private WirelessInfoBean buildSmartConnectHostInfo(long ts,WirelessHostBean hostBean,boolean enable){
        hostBean.setEnable(true);
        applySmartConnectHost(ts,hostBean,enable);
        return buildSmartConnectInfo(hostBean,enable);
    }

    // without smart connect the 5G bands get their own suffixed SSIDs
    private void applySmartConnectHost(long ts, WirelessHostBean hostBean, boolean smartConnectEnabled) {
        // 2.4G takes hostBean as given. The 5G bands get BeanCopier copies, which the suffix
        // methods change instead of hostBean.
        applyHostSettings(workingInfo.getBandOn2G4(), ts, hostBean);
        WirelessHostBean host5g1 = BeanCopier.copy(hostBean), host5g2 = BeanCopier.copy(hostBean);
        if (!smartConnectEnabled) {
            appendBand5gSuffix(host5g1);
        }
        applyHostSettings(workingInfo.getBandOn5G(), ts, host5g1);
        if (!smartConnectEnabled)
            appendBand5g2Suffix(host5g2);
        applyHostSettings(workingInfo.getBandOn5G2(), ts, host5g2);
        workingInfo.setSmartConnect(smartConnectEnabled);
        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }
    /**
     * Unlike the other builders, this checks which bands the working copy has. Each band's enable
     * flag comes from that band's working host, and with smart connect off the 5G SSIDs get the
     * same suffixes as applySmartConnectHost gives them.
     */
    private WirelessInfoBean buildSmartConnectInfo(WirelessHostBean hostBean,boolean enabled) {
        WirelessInfoBean infoBean = new WirelessInfoBean();
        if (workingInfo.getBandOn2G4() != null)
            infoBean.setBandOn2G4(buildHostBand(workingInfo.getBandOn2G4(), hostBean));
        if (workingInfo.getBandOn5G() != null) {
            WirelessHostBean host5g1 = BeanCopier.copy(hostBean);
            if (!enabled)
                appendBand5gSuffix(host5g1);
            infoBean.setBandOn5G(buildHostBand(workingInfo.getBandOn5G(), host5g1));
        }
        if (workingInfo.getBandOn5G2() != null) {
            WirelessHostBean host5g2 = BeanCopier.copy(hostBean);
            if (!enabled)
                appendBand5g2Suffix(host5g2);
            infoBean.setBandOn5G2(buildHostBand(workingInfo.getBandOn5G2(), host5g2));
        }

        infoBean.setSmartConnect(enabled);
        return infoBean;
    }

    /**
     * Edits the working copy from newInfo and returns newInfo unchanged, so the caller's bean is
     * what gets sent.
     */
    private WirelessInfoBean prepareInfoMerge(long ts,WirelessInfoBean newInfo){
        applyInfoToBands(ts,newInfo);
        return newInfo;
    }
    /**
     * Covers 2.4G, 5G, 5G1 and 5G2, but not 60G. newInfo is expected to carry each of those bands
     * that the working copy has, and each of them with a host part.
     */
    private void applyInfoToBands(long ts, WirelessInfoBean newInfo)
    {

        if (workingInfo.getBandOn2G4() != null){
            applyHostSettings(workingInfo.getBandOn2G4(),ts,newInfo.getBandOn2G4().getHost());
            if(newInfo.getBandOn2G4().getGuest()!=null)
                applyGuestSettings(workingInfo.getBandOn2G4(),ts,newInfo.getBandOn2G4().getGuest());
        }
        if (workingInfo.getBandOn5G() != null){
            applyHostSettings(workingInfo.getBandOn5G(),ts,newInfo.getBandOn5G().getHost());
            if(newInfo.getBandOn5G().getGuest()!=null)
                applyGuestSettings(workingInfo.getBandOn5G(),ts,newInfo.getBandOn5G().getGuest());
        }
        if (workingInfo.getBandOn5G1() != null){
            applyHostSettings(workingInfo.getBandOn5G1(),ts,newInfo.getBandOn5G1().getHost());
            if(newInfo.getBandOn5G1().getGuest()!=null)
                applyGuestSettings(workingInfo.getBandOn5G1(),ts,newInfo.getBandOn5G1().getGuest());
        }

        if (workingInfo.getBandOn5G2() != null){
            applyHostSettings(workingInfo.getBandOn5G2(),ts,newInfo.getBandOn5G2().getHost());
            if(newInfo.getBandOn5G2().getGuest()!=null)
                applyGuestSettings(workingInfo.getBandOn5G2(),ts,newInfo.getBandOn5G2().getGuest());
        }

        applyGuestConfigInfo(newInfo,ts);

        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);

    }

    /**
     * Copies only the config fields newInfo sets, and only when the working copy has a guest
     * config.
     */
    private void applyGuestConfigInfo(WirelessInfoBean newInfo,long ts){
        if (workingInfo.getGuestConfig() != null) {
            if (newInfo.getGuestConfig().getEnable() != null)
                workingInfo.getGuestConfig().setEnable(newInfo.getGuestConfig().getEnable());
            if (newInfo.getGuestConfig().getLocalAccess() != null)
                workingInfo.getGuestConfig().setLocalAccess(newInfo.getGuestConfig().getLocalAccess());
            workingInfo.setTimestamp(ts);
        }

    }

    /**
     * The local edit happens at call time. On success the guest config, hosts and guests are all
     * confirmed; on other failures commitAllChanges rolls back every band and the guest config.
     */
    public Observable<Boolean> updateInfo(WirelessInfoBean newInfo) {
        long ts = System.currentTimeMillis();
        prepareInfoMerge(ts, newInfo);
        return sendInfoCommand(newInfo)
                .doOnNext(r -> {
                    applyGuestConfigEnable(newInfo);
                    syncAllHostBands(ts);
                    syncAllGuestBands(ts);
                })
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitAllChanges(ts);
                });
    }

    /**
     * Goes through the same confirm and rollback path, but only for the 2.4G band's FFS switch.
     */
    public Observable<Boolean> setAmazonFfsEnabled(boolean amazonFfsEnabled) {
        long ts = System.currentTimeMillis();
        return sendInfoCommand(buildAmazonFfsInfo(ts,amazonFfsEnabled))
                .doOnNext(r -> syncAmazonFfs(ts))
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitAmazonFfs(ts);
                });
    }

    /**
     * If the confirmed copy has no 2.4G band, the request carries no band at all.
     */
    private WirelessInfoBean buildAmazonFfsInfo(long ts,boolean amazonFfsEnabled){
        setAmazonFfsEnable(ts,amazonFfsEnabled);
        WirelessFFSBean amazonFFSBean = new WirelessFFSBean();
        amazonFFSBean.setEnable(amazonFfsEnabled);
        WirelessBandBean bandBean = new WirelessBandBean();
        bandBean.setAmazonFFS(amazonFFSBean);
        WirelessInfoBean infoBean = new WirelessInfoBean();
        if(baseInfo.getBandOn2G4()!=null)
            infoBean.setBandOn2G4(bandBean);
        return infoBean;
    }
    /**
     * The working copy is restamped and republished even when the 2.4G band has no FFS part.
     */
    private void setAmazonFfsEnable(long ts,boolean amazonFfsEnabled){

        if(workingInfo.getBandOn2G4()!=null&&workingInfo.getBandOn2G4().getAmazonFFS()!=null){
            workingInfo.getBandOn2G4().setTimestamp(ts);
            workingInfo.getBandOn2G4().getAmazonFFS().setEnable(amazonFfsEnabled);
            workingInfo.getBandOn2G4().getAmazonFFS().setTimestamp(ts);
        }

        workingInfo.setTimestamp(ts);
        infoLiveData.setValue(workingInfo);
    }

    /**
     * Guest-only counterpart of updateInfo: newInfo is sent as given, and only guest bands and the
     * guest config are confirmed or rolled back.
     */
    public Observable<Boolean> updateGuestConfig(WirelessInfoBean newInfo) {
        long ts = System.currentTimeMillis();
        prepareGuestMerge(ts,newInfo);
        return sendInfoCommand(newInfo)
                .doOnNext(r -> {
                    applyGuestConfigEnable(newInfo);
                    syncAllGuestBands(ts);
                })
                .doOnError(t -> {
                    if (!ApiException.isError1010(t))
                        commitGuestBands(ts);
                });
    }
    private WirelessInfoBean prepareGuestMerge(long ts,WirelessInfoBean newInfo){

        mergeGuestInfo(ts,newInfo);
        return newInfo;
    }
    /**
     * Writes into the confirmed copy only the config fields the sent info set. Both beans need a
     * guest config.
     */
    private void applyGuestConfigEnable(WirelessInfoBean different) {
        if (different.getGuestConfig().getLocalAccess() != null)
            baseInfo.getGuestConfig().setLocalAccess(different.getGuestConfig().getLocalAccess());
        if (different.getGuestConfig().getEnable() != null)
            baseInfo.getGuestConfig().setEnable(different.getGuestConfig().getEnable());
    }

    /**
     * Drops the mHostModelMap and mGuestModelMap entries for this key, then starts both copies
     * from the cached info, or empty ones when nothing is cached, and posts the confirmed copy.
     */
    @Override
    protected void onLoad(String key) {
        super.onLoad(key);
        String name = ModelType.WirelessModel.getName();
        CacheStorage.remove(key, name, "mHostModelMap");
        CacheStorage.remove(key, name, "mGuestModelMap");
        WirelessInfoBean cached = CacheStorage.read(key, name, "mWirelessInfo", WirelessInfoBean.class);
        baseInfo = cached == null ? new WirelessInfoBean() : cached;
        workingInfo = BeanCopier.copy(baseInfo);
        infoLiveData.postValue(baseInfo);
    }

    /**
     * Saves the confirmed copy under "mWirelessInfo", the entry onLoad reads back, so unconfirmed
     * working edits are not cached.
     */
    @Override
    protected void onFetch(String key) {
        super.onFetch(key);
        CacheStorage.save(key, baseInfo, ModelType.WirelessModel.getName(), "mWirelessInfo");
    }


}
