/*
 * Shows the guest network's bandwidth limit and saves edits to it. The constructor wires the guest
 * LiveData to the wireless repository's info LiveData, and resolveGuest caches the first guest
 * entry it finds in a field. isBandwidthChanged compares form values against that cached entry.
 * saveBandwidthLimit sends a new limit and reports progress and outcome as integer codes on the
 * result LiveData.
 */
package com.jaltatia.mercusys.viewmodel.wireless;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.error.ServiceException;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessGuestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

public class WirelessGuestBandwidthViewModel extends BaseViewModel {

    // ViewModel with data domain.
    private MeshWirelessRepository wirelessRepository;
    /**
     * Emits the cached guest, and is fed only by the repository info source added in the
     * constructor.
     */
    private MediatorLiveData<WirelessGuestBean> guestLiveData = new MediatorLiveData<>();
    private MutableLiveData<Integer> resultLiveData = new MutableLiveData<>();

    // Keep it here for convenience to interact with backend and UI.
    private WirelessGuestBean guest = null;

    public WirelessGuestBandwidthViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);

        wirelessRepository = RepositoryProvider.get(networkState, MeshWirelessRepository.class);
        guestLiveData.addSource(wirelessRepository.getInfoLiveData(), wirelessInfoBean -> resolveGuest(wirelessInfoBean));
    }

    private void resolveGuest(WirelessInfoBean info) {
        // The guest is resolved once: after a non-null guest is cached, later info updates leave
        // both it and guestLiveData unchanged. Bands are tried in the order 2.4 GHz, 5G1, 5G2 and
        // then 60G, and the first one carrying a guest wins. If none has a guest, nothing is
        // emitted and the next update tries again.
        if (guest == null) {
            if (info.getBandOn2G4() != null && info.getBandOn2G4().getGuest() != null) {
                guest = info.getBandOn2G4().getGuest();
            } else if (info.getBandOn5G1() != null && info.getBandOn5G1().getGuest() != null) {
                guest = info.getBandOn5G1().getGuest();
            } else if (info.getBandOn5G2() != null && info.getBandOn5G2().getGuest() != null) {
                guest = info.getBandOn5G2().getGuest();
            } else if (info.getBandOn60G() != null && info.getBandOn60G().getGuest() != null) {
                guest = info.getBandOn60G().getGuest();
            }

            if (guest != null) {
                guestLiveData.setValue(guest);
            }
        }
    }

    public LiveData<Integer> getResult() {
        return resultLiveData;
    }

    public LiveData<WirelessGuestBean> getGuest() {
        return guestLiveData;
    }

    /**
     * Stored bandwidths are divided by 1024 with integer truncation before the comparison. For
     * example, a stored upstream of 2560 becomes 2, so an input of 2 counts as unchanged. With no
     * guest cached yet the answer is false. With a guest but no limit object, any input counts as
     * a change.
     */
    public boolean isBandwidthChanged(boolean isEnable, int upBandwidth, int downBandwidth) {
        if (guest == null) {
            return false;
        }

        if (guest.getBandwidthLimit() != null) {
            return isEnable != guest.getBandwidthLimit().isEnable() ||
                    upBandwidth != guest.getBandwidthLimit().getUpstreamBandwidth() / 1024 ||
                    downBandwidth != guest.getBandwidthLimit().getDownstreamBandwidth() / 1024;
        }

        return true;
    }

    public void saveBandwidthLimit(WirelessGuestBean.BandwidthLimit bandwidthLimit) {
        // Result codes are -1 on subscribe, 0 on success, the ServiceException sub code on a
        // service error, and 1 on any other error. The subscribe-time setValue needs the caller on
        // the main thread, while the later updates use postValue, which works from any thread.
        wirelessRepository.setGuestBandwidth(bandwidthLimit)
                .doOnSubscribe(disposable -> resultLiveData.setValue(-1))
                .subscribe(ignored -> resultLiveData.postValue(0), throwable -> {
                    if (throwable instanceof ServiceException) {
                        resultLiveData.postValue(((ServiceException) throwable).getSubCode());
                    } else {
                        resultLiveData.postValue(1);
                    }
                });
    }
}
