/*
 * Sends a single request for the network's reservation list, unwraps the answer and posts it to
 * reservationLive. Callers observe that list through getReservationLive.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.reservation.ReservationListBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;

import io.reactivex.Observable;

/**
 * The DHCP address reservations of the network: which client always gets which LAN address.
 */
public class MeshReservationRepository extends ViewModel {
    private final MutableLiveData<ReservationListBean> reservationLive = new MutableLiveData<>();

    protected MeshReservationRepository(NetworkStateBase account) {
        super(account);
    }

    public LiveData<ReservationListBean> getReservationLive() {
        return reservationLive;
    }

    public Observable<ReservationListBean> requestReservationList() {
        // Nothing is sent until the observable is subscribed. Each answer is posted, so observers
        // see the list from the last call that succeeded.
        return service.send((short) 0x4218, null, ReservationListBean.class)
                .map(result -> result.getResult())
                .doOnNext(reservationLive::postValue);
    }
}
