package com.jaltatia.mercusys.viewmodel.wan;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.y;

import app.device.features.NetworkStateBase;
import app.core.network.model.UserRole2;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv4InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import d.b.a0.b_2;
import d.b.c0.d_2;
import d.b.m;

import java.util.concurrent.TimeUnit;

/**
 * Detail screen model for IPv4 WAN. Periodic refresh is held in pollDisposable, which only
 * restartPolling and stopPolling change.
 */
public class IPv4DetailViewModel extends BaseViewModel {
    private MeshNetworkRepository meshNetworkRepo;
    private MeshWanRepository meshWanRepo;
    private q<Boolean> pingResult = new q<>();

    private b_2 pollDisposable;

    public IPv4DetailViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);

        meshNetworkRepo = RepositoryProvider.get(networkStateBase, MeshNetworkRepository.class);
        meshWanRepo = RepositoryProvider.get(networkStateBase, MeshWanRepository.class);
    }

    private b_2 startPolling(){

        // Called with 0 and 15 in SECONDS. Every tick refreshes WAN info, and refreshIPv4Info runs
        // only when the tick value is 0.
        return m.R(0,15, TimeUnit.SECONDS)
                .B0(d.b.g0.a_2.c())
                .c0(d.b.g0.a_2.c())
                .w0(new d_2<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        refreshWanInfo();
                        // The null check must come first, because comparing a null Long with 0
                        // unboxes it and throws NullPointerException.
                        if (aLong!=null && aLong == 0)
                            refreshIPv4Info();
                    }
                });
    }

    /**
     * Disposes and clears only an active subscription. Calling it before any start, or twice, does
     * nothing.
     */
    public void stopPolling(){
        if (pollDisposable != null && !pollDisposable.g()){
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    public void refreshWanInfo() {
        meshWanRepo.fetchIPv4Info().v0();
    }

    public LiveData<IPv4InfoBean> getIPv4Info() {
        return meshWanRepo.getIPv4InfoLiveData();
    }

    public LiveData<Boolean> getPingResult() {
        return pingResult;
    }

    public void refreshIPv4Info(){
        meshWanRepo.fetchIPv6Info().v0();
    }

    public LiveData<Boolean> getPingAllowed() {
        return y.a(meshNetworkRepo.getNetworkLiveData(), deviceComponent ->
                !meshNetworkRepo.getCurrentNetwork().isCloudConnection() &&
                        !isIpv4Supported());
    }
    public boolean isIpv4Supported(){
        return FeatureSupport.isIpv4Supported();
    }
    public boolean isIpv6Capable() {
        return FeatureSupport.isIpv6Capable();
    }

    public boolean isOwner() {
        return UserRole2.ROLE_OWNER == meshNetworkRepo.getCurrentNetwork()
                .getFirmwareType();
    }

    public void updatePing(boolean enablePing) {
        IPv4WanBean IPv4WanBean = new IPv4WanBean();
        IPv4WanBean.setEnablePing(enablePing);
        // Polling is stopped by the z callback and started again by the s callback, so no polling
        // fetch runs alongside the ping write.
        meshWanRepo.setIPv4WanPing(IPv4WanBean)
                .z(new d_2<b_2>() {
                    @Override
                    public void accept(b_2 task) throws Exception {
                        stopPolling();
                    }
                })
                .s(new d.b.c0.a_2() {
                    @Override
                    public void run() throws Exception {
                        restartPolling();
                    }
                })
                .x0(new d_2<Boolean>() {
                          @Override
                          public void accept(Boolean result) throws Exception {
                              // The emitted Boolean is not inspected. Any result, including false,
                              // posts true, and only an error posts false.
                              pingResult.k(true);
                          }
                      },
                        new d_2<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                pingResult.k(false);
                            }
                        });

    }
    /**
     * Stopping first keeps a single polling subscription. Assigning over a live one would leave it
     * running with no reference to dispose.
     */
    public void restartPolling(){
        stopPolling();
        pollDisposable = startPolling();
    }
}
