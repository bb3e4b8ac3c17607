/*
 * Backs a screen that shows WAN IPv4 details. It reads WAN data from the repository's IPv4
 * LiveData and keeps that data fresh with a 15-second polling loop. It also writes the ping
 * setting and reports the outcome through pingResult. Polling runs only between restartPolling and
 * stopPolling calls. updatePing pauses polling for the length of the write and brings it back
 * through resumePolling. Access flags such as ping permission and owner role come from the network
 * repository's account and the featureSupport held by the base class.
 */
package com.jaltatia.mercusys.viewmodel.wan;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.device.features.NetworkStateBase;
import app.core.network.model.AccountRole;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv4InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class IPv4DetailViewModel extends BaseViewModel {
    private MeshNetworkRepository meshNetworkRepo;
    private MeshWanRepository meshWanRepo;
    /**
     * Receives true after each value the ping write emits and false when the write fails.
     * postValue is used because it can be called from any thread.
     */
    private MutableLiveData<Boolean> pingResult = new MutableLiveData<>();

    /**
     * Handle of the live polling interval, or null when none runs. restartPolling replaces it, and
     * stopPolling disposes and clears it.
     */
    private Disposable pollDisposable;
    /**
     * Set by updatePing to remember whether polling should come back after the ping write. It is
     * volatile because doOnSubscribe and doFinally may run on a different thread from the one the
     * screen calls on.
     */
    private volatile boolean resumePolling;

    public IPv4DetailViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);

        meshNetworkRepo = RepositoryProvider.get(networkStateBase, MeshNetworkRepository.class);
        meshWanRepo = RepositoryProvider.get(networkStateBase, MeshWanRepository.class);
    }

    private Disposable startPolling(){

        // Ticks at once and then every 15 seconds on the io scheduler, so each start fetches
        // immediately instead of waiting one period.
        return Observable.interval(0,15, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Every tick refetches the IPv4 data. Tick 0 also calls refreshIPv4Info,
                        // so that fetch happens once per restartPolling rather than every 15
                        // seconds.
                        refreshWanInfo();
                        if (aLong!=null && aLong == 0)
                            refreshIPv4Info();
                    }
                });
    }

    public void stopPolling(){
        // Clearing the flag here means a stop requested by the screen while a ping write is in
        // flight also cancels the pending resume in updatePing.
        resumePolling = false;
        if (pollDisposable != null && !pollDisposable.isDisposed()){
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    public void refreshWanInfo() {
        // Fire-and-forget: the result reaches observers through the repository's IPv4 LiveData,
        // and the subscription is not kept.
        meshWanRepo.fetchIPv4Info().subscribe();
    }

    public LiveData<IPv4InfoBean> getIPv4Info() {
        return meshWanRepo.getIPv4InfoLiveData();
    }

    public LiveData<Boolean> getPingResult() {
        return pingResult;
    }

    public void refreshIPv4Info(){
        // Fetches IPv6 info, and is called on the first polling tick.
        meshWanRepo.fetchIPv6Info().subscribe();
    }

    public LiveData<Boolean> getPingAllowed() {
        // Each call builds a new mapped LiveData that is recomputed whenever the network LiveData
        // emits. Its value is true only for a non-cloud connection on a device where WAN is
        // supported; the emitted component itself is not used.
        return Transformations.map(meshNetworkRepo.getNetworkLiveData(), deviceComponent ->
                !meshNetworkRepo.getAccount().isCloudConnection() &&
                        isIpv4Supported());
    }
    public boolean isIpv4Supported(){
        return featureSupport.isWanSupported();
    }
    public boolean isIpv6Capable() {
        return featureSupport.isIpv6Capable();
    }

    public boolean isOwner() {
        // Compares the account role from the network repository against the owner role by
        // identity.
        return AccountRole.ROLE_OWNER == meshNetworkRepo.getAccount()
                .getAccountRole();
    }

    public void updatePing(boolean enablePing) {
        IPv4WanBean wanBean = new IPv4WanBean();
        wanBean.setEnablePing(enablePing);
        // Polling is stopped by the doOnSubscribe callback and started again by the doFinally callback, so no polling
        // fetch runs alongside the ping write. It is started again only if it ran before and the
        // screen has not stopped it since.
        meshWanRepo.setIPv4WanPing(wanBean)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable task) throws Exception {
                        // Must be read before stopPolling, because stopPolling disposes the handle
                        // and clears resumePolling; the flag is then set from this saved value.
                        boolean polling = pollDisposable != null && !pollDisposable.isDisposed();
                        stopPolling();
                        resumePolling = polling;
                    }
                })
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() throws Exception {
                        // The flag is cleared before restarting so no stale true is left behind.
                        if (resumePolling) {
                            resumePolling = false;
                            restartPolling();
                        }
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                          @Override
                          public void accept(Boolean result) throws Exception {
                              // Posts true whatever Boolean the write emits; only an error yields
                              // false.
                              pingResult.postValue(true);
                          }
                      },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                pingResult.postValue(false);
                            }
                        });

    }
    public void restartPolling(){
        stopPolling();
        // Stopping first keeps at most one interval alive; otherwise the old handle would be
        // overwritten while it is still ticking.
        pollDisposable = startPolling();
    }

    @Override
    protected void onCleared() {
        // Disposes the interval so fetches stop once the view model is gone.
        stopPolling();
        super.onCleared();
    }
}
