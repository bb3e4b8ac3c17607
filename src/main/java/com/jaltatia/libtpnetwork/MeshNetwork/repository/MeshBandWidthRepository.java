/*
 * Keeps the device's bandwidth settings in memory, seeds them from CacheStorage on load, writes
 * them back on fetch, and mirrors each change to a LiveData. Reads and writes go through the
 * shared service, with opcodes chosen by the account's protocol flag. Updates are applied locally
 * and posted before the request is sent. They are rolled back on failure unless the error is the
 * 1010 case checked by ApiException. Values handed out through getBandWidthBean are clones, so
 * observers cannot alter the stored bean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import c.d.i.error.ApiException;
import app.device.features.NetworkStateBase;
import app.common.network.type.ModelType;
import app.core.storage.cache.CacheStorage;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jaltatia.libtpnetwork.MerNetwork.bean.bandwidth.EnableBandwidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MeshBandWidthRepository extends ViewModel {
    private BandWidthBean bandWidth;
    /**
     * Snapshot taken just before updateBandWidth edits an existing bean; it is the state restored
     * when that request fails.
     */
    private BandWidthBean previousBandWidth;
    private MutableLiveData<BandWidthBean> bandWidthLiveData;
    private static final String bandWidthModelName = ModelType.BandWidthModel.getName();

    protected MeshBandWidthRepository(NetworkStateBase device) {
        super(device);
        bandWidthLiveData = new MutableLiveData<>();
    }

    @Override
    protected void onLoad(String deviceId) {
        super.onLoad(deviceId);

        // A missing cache entry leaves bandWidth as it was; a hit is cloned before it is kept.
        BandWidthBean cachedBandWidth = CacheStorage.read(deviceId, bandWidthModelName, "BandWidthBean", BandWidthBean.class);

        if (cachedBandWidth != null) {
            bandWidth = cachedBandWidth.clone();
        }
    }

    @Override
    protected void onFetch(String deviceId) {
        super.onFetch(deviceId);

        // Nothing is saved until bandWidth has been loaded, fetched or updated, so a null value is
        // not written to the cache.
        if (bandWidth != null) {
            CacheStorage.save(deviceId, bandWidth, bandWidthModelName, "BandWidthBean");
        }
    }

    public Observable<BandWidthBean> fetchBandWidth() {
        // isNewProtocol picks between two opcode sets. The get opcode here and the set opcodes in
        // updateBandWidth and enableBandWidth must keep following the same flag.
        short ops = !account.isNewProtocol() ? (short) 0xE005 : (short) 0x4219;
        return service.send(ops, null, BandWidthBean.class)
                .map(TMPResult::getResult)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(newBandWidth -> {
                    bandWidth = newBandWidth;
                    fetchAccount();
                    bandWidthLiveData.postValue(getBandWidthBean());
                });
    }

    public LiveData<BandWidthBean> getBandWidthLiveData() {
        return bandWidthLiveData;
    }

    public Observable<Boolean> updateBandWidth( BandWidthBean newBandWidth) {
        // With no prior state the new bean is cloned whole. Otherwise its fields are copied onto
        // the existing bean, and a null bandwidth_mode keeps the current mode.
        if (bandWidth == null) {
            bandWidth = newBandWidth.clone();
        } else {
            previousBandWidth = bandWidth.clone();

            bandWidth.setEnable(newBandWidth.isEnable());
            bandWidth.setHas_set_bandwidth(newBandWidth.isHas_set_bandwidth());
            bandWidth.setDownstream_bandwidth(newBandWidth.getDownstream_bandwidth());
            bandWidth.setUpstream_bandwidth(newBandWidth.getUpstream_bandwidth());
            if (newBandWidth.getBandwidth_mode() != null) {
                bandWidth.setBandwidth_mode(newBandWidth.getBandwidth_mode());
            }

        }

        // The request body is newBandWidth's toString parsed as JSON, so that method must produce
        // JSON; the merged bandWidth is not what gets sent.
        String params = newBandWidth.toString();
        JsonElement reqParams = new JsonParser().parse(params);


        // Posted before the request, so observers see the new values at once.
        bandWidthLiveData.postValue(getBandWidthBean());

        short ops = !account.isNewProtocol() ? (short) 0xE006 : (short) 0x421A;
        return service.send(ops, reqParams, Boolean.class)
                .map(result -> Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    // On a 1010 error the optimistic values stay in place; any other error
                    // restores previousBandWidth and reposts it.
                    if(!ApiException.isError1010(error)){
                        if (previousBandWidth != null) {
                            bandWidth = previousBandWidth.clone();
                            bandWidthLiveData.postValue(getBandWidthBean());
                        }
                    }
                });
    }

    public Observable<Boolean> enableBandWidth(Boolean enable){
        if (bandWidth == null) {
            bandWidth = new BandWidthBean();
        } else {
            bandWidth.setEnable(enable);
        }

        EnableBandwidthBean params = new EnableBandwidthBean();
        params.setEnable(enable);

        bandWidthLiveData.postValue(getBandWidthBean());

        short ops = !account.isNewProtocol() ? (short) 0xE006 : (short) 0x421A;
        return service.send(ops, params, Boolean.class)
                .map(result -> Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    if(!ApiException.isError1010(error)){
                        // Rollback flips enable back to the opposite of the requested value rather
                        // than restoring a snapshot.
                        bandWidth.setEnable(!enable);
                        bandWidthLiveData.postValue(getBandWidthBean());
                    }
                });
    }

    public BandWidthBean getBandWidthBean() {
        // The clone keeps callers and LiveData observers from mutating the repository's own bean;
        // the result is null until the bean is loaded, fetched or updated.
        return bandWidth != null ? bandWidth.clone() : null;
    }

}
