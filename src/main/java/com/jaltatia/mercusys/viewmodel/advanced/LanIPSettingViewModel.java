/*
 * Backs the LAN IP settings screen, which also shows the WAN IPv4 address and the DHCP reservation
 * list. The constructor mirrors three repository LiveData sources into MediatorLiveData owned here
 * and keeps the latest LAN result in a field for getLanIP and getLanMask. saveLanIP sends the new
 * address; in a non-cloud session it waits for the phone's network to drop and return before
 * posting success, then requests a fresh device list. The refresh methods only trigger repository
 * fetches whose results arrive through the mirrored sources.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.core.ui.viewmodel.BaseViewModel;

import app.core.common.util.DisplayHelper;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.LanIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.results.LanIPResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.reservation.ReservationBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.reservation.ReservationListBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv4InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshReservationRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LanIPSettingViewModel extends BaseViewModel {


    /*数据相关*/
    private final MediatorLiveData<LanIPResult> lanIPLiveData = new MediatorLiveData<>();
    /**
     * Holds only the IPv4 WAN part of each IPv4 info bean.
     */
    private final MediatorLiveData<IPv4WanBean> wanIPLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<List<ReservationBean>> reservationLiveData = new MediatorLiveData<>();
    /**
     * 0 after a successful save and reconnect wait; on failure a ServiceException sub-code, or 1
     * for any other error.
     */
    private final MutableLiveData<Integer> saveStatus = new MutableLiveData<>();

    /**
     * Last LAN result seen, null included; getLanIP and getLanMask return "" when it or its
     * LanIPBean is missing.
     */
    private LanIPResult lanIPResult = null;
    private final MeshAdvancedRepository advancedRepository;
    private final MeshWanRepository wanRepository;
    private final MeshReservationRepository reservationRepository;


    public LanIPSettingViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);

        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
        wanRepository = ViewModelProviders.get(networkState, MeshWanRepository.class);
        reservationRepository = ViewModelProviders.get(networkState, MeshReservationRepository.class);
        lanIPLiveData.addSource(advancedRepository.getLanIpLiveData(), new Observer<LanIPResult>() {
            @Override
            public void onChanged(@Nullable LanIPResult result) {
                lanIPResult = result;
                lanIPLiveData.setValue(result);
            }
        });

        wanIPLiveData.addSource(wanRepository.getIPv4InfoLiveData(), new Observer<IPv4InfoBean>() {
            @Override
            public void onChanged(@Nullable IPv4InfoBean bean) {
                // Null beans are skipped, so the WAN value keeps its last address instead of being
                // cleared.
                if (bean!=null){
                    wanIPLiveData.setValue(bean.getIPv4WanBean());
                }
            }
        });
        reservationLiveData.addSource(reservationRepository.getReservationLive(), new Observer<ReservationListBean>() {
            @Override
            public void onChanged(@Nullable ReservationListBean bean) {
                if (bean!=null&&bean.getReservationList()!=null){
                    // The list is copied, so later structural changes to the bean's list do not
                    // reach observers.
                    reservationLiveData.postValue(new ArrayList<>(bean.getReservationList()));
                }
            }
        });
    }


    private Observable<Boolean> createPollingObservable() {
        // Two polling phases of up to 30 checks each: every second from time 0 until the network
        // reports unavailable, then, starting 1 s later, every 500 ms until it is available again;
        // defaultIfEmpty makes each phase go on even if its condition never holds, so the stream
        // always emits TRUE, at worst after about 29 s plus 15.5 s.
        return Observable.intervalRange(0L, 30L, 0L, 1000L, TimeUnit.MILLISECONDS)
                // 轮询直到断网
                .filter(aLong -> !DisplayHelper.isNetworkAvailable(getApplication()))
                .defaultIfEmpty((long) 1)
                .take(1L)
                // 延迟一会儿再轮询
                .flatMap(aLong -> Observable.intervalRange(0L, 30L, 1000L, 500L, TimeUnit.MILLISECONDS))
                // 轮询直到联网
                .filter(aLong -> DisplayHelper.isNetworkAvailable(getApplication()))
                .defaultIfEmpty((long) 1)
                .take(1L)
                .map(aLong -> Boolean.TRUE);
    }

    public void saveLanIP(LanIPBean bean) {
        advancedRepository.saveLanIp(bean)
                .flatMap(result -> {
                    /*如果是是本地管理*/
                    if (isNotLocked()){
                        // In a non-cloud session the LAN IP change is expected to cut the phone's
                        // connection, so success waits for polling; cloud sessions succeed at
                        // once.
                        return createPollingObservable();
                    }else {
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean voidResult) {
                        saveStatus.postValue(0);
                        /*保存成功后尝试去刷新一下设备列表*/
                        MeshDeviceRepository deviceRepository = ViewModelProviders.get(featureSupport, MeshDeviceRepository.class);
                        deviceRepository.getDeviceList()
                                .subscribe();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors from both the save and the polling stream land here.
                        if (throwable instanceof ServiceException) {
                            saveStatus.postValue(((ServiceException) throwable).getSubCode());
                        } else {
                            saveStatus.postValue(1);
                        }
                    }
                });
    }

    public String getLanIP() {
        if (lanIPResult != null) {
            if (lanIPResult.getLanIPBean()!=null){
                return lanIPResult.getLanIPBean().getIp();
            }
        }
        return "";
    }

    public String getLanMask() {
        if (lanIPResult != null) {
            if (lanIPResult.getLanIPBean()!=null){
                return lanIPResult.getLanIPBean().getMask();
            }
        }
        return "";
    }

    public void resetLanIP() {
        advancedRepository.fetchLanIp()
                .subscribe();
    }

    public LiveData<LanIPResult> getLanIPLiveData() {
        return lanIPLiveData;
    }

    public LiveData<Integer> getSaveStatusLiveData() {
        return saveStatus;
    }

    public String getDeviceName() {
        return advancedRepository.getAccount().getDeviceName();
    }


    public LiveData<List<ReservationBean>> getReservationLiveData() {
        return reservationLiveData;
    }


    public void refreshReservations() {
        reservationRepository.requestReservationList()
                .subscribe();
    }

    public void refreshWanIP() {
        // The result reaches the screen through wanIPLiveData, which keeps only the IPv4 WAN part.
        wanRepository.fetchIPv4Info().subscribe();
    }

    public LiveData<IPv4WanBean> getWanIPLiveData() {
        return wanIPLiveData;
    }

    /** The id of the device this session manages, for the screen to reconnect to after the LAN IP changes. */
    public String getReconnectDeviceId() {
        Device device = featureSupport.getWirelessInfo();
        // A missing device gives an empty id rather than null.
        return device == null ? "" : device.getDeviceId();
    }

    public boolean isNotLocked() {
        // True for any non-cloud connection; it decides whether saveLanIP waits for the reconnect
        // polling.
        return !advancedRepository.getAccount().isCloudConnection();
    }
}
