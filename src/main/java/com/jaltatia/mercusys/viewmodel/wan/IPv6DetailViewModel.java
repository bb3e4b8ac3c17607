package com.jaltatia.mercusys.viewmodel.wan;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.y;

import app.device.features.NetworkStateBase;
import app.core.network.type.AddressType;
import app.core.network.model.UserRole2;
import app.common.network.model.WanConnectType;
import app.core.ui.viewmodel.BaseViewModel;
import app.log.AppLog;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv6InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import d.b.a0.b_2;
import d.b.c0.d_2;
import d.b.c0.f_2;
import d.b.m;
import d.b.p;

import java.util.concurrent.TimeUnit;

/**
 * Detail screen model for switching IPv6 on or off and polling its info. The switch outcome goes
 * to toggleSuccess, or to toggleTimeout through the 30-second guard.
 */
public class IPv6DetailViewModel extends BaseViewModel {
    private MeshNetworkRepository meshNetworkRepo;
    private MeshWanRepository meshWanRepo;
    private q<Boolean> toggleSuccess = new q<>();
    private q<Boolean> toggleTimeout = new q<>();

    private b_2 toggleDisposable;

    public IPv6DetailViewModel(Application application, NetworkStateBase networkStateBase) {
        super(application, networkStateBase);
        meshNetworkRepo = RepositoryProvider.get(networkStateBase, MeshNetworkRepository.class);
        meshWanRepo = RepositoryProvider.get(networkStateBase, MeshWanRepository.class);
    }

    private b_2 pollDisposable;


    private b_2 startPolling() {
        // Called with 0 and 15 in SECONDS. Every tick refetches IPv6 info.
        return m.R(0, 15, TimeUnit.SECONDS)
                .B0(d.b.g0.a_2.c())
                .c0(d.b.g0.a_2.c())
                .w0(new d_2<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        refreshIpv6Info();
                    }
                });
    }
    public boolean isOwner() {
        return UserRole2.ROLE_OWNER == meshNetworkRepo.getCurrentNetwork().getFirmwareType();
    }

    public boolean isCapabilitySupported(int capability) {
        return FeatureSupport.isCapabilitySupported(capability);
    }

    public void setIpv6Enabled(boolean enable) {
        // A previous toggle chain that is still active is disposed, so only the latest request
        // posts a result.
        if (toggleDisposable != null && !toggleDisposable.g())
            toggleDisposable.dispose();
        IPv6WanBean bean = null; //for disabling, bean should be null
        // Enabling always sends the same defaults: dynamic IPv6, stateful addressing and automatic
        // DNS.
        if (enable) {
            bean = new IPv6WanBean();
            bean.setWanConnectType(WanConnectType.DYNAMIC_IPV6);
            bean.setAddressType(AddressType.STATEFUL);
            bean.setEnableAutoDNS(true);
        }


        toggleDisposable = meshWanRepo.setIPv6Wan(enable, bean)
                .F(new f_2<Boolean, p<IPv6InfoBean>>() {
                    @Override
                    public p<IPv6InfoBean> apply(Boolean aBoolean) throws Exception {
                        // The Boolean from setIPv6Wan is not checked. Any value leads to an info
                        // fetch with a 5-second argument, and toggleSuccess becomes true once that
                        // fetch emits.
                        return m.K0(5, TimeUnit.SECONDS)
                                .F(new f_2<Long, p<IPv6InfoBean>>() {
                                    @Override
                                    public p<IPv6InfoBean> apply(Long aLong) throws Exception {
                                        AppLog.logMessage("get ipv6 info");
                                        return meshWanRepo.fetchIPv6Info();
                                    }
                                });
                    }
                })
                .y(new d_2<IPv6InfoBean>() {
                    @Override
                    public void accept(IPv6InfoBean ipv6Info) throws Exception {
                        toggleSuccess.k(true);
                    }
                })
                .w(new d_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        toggleSuccess.k(false);
                    }
                })
                .B0(d.b.g0.a_2.c())
                .v0();

        // If the toggle chain is still active when this fires, it is disposed and toggleTimeout is
        // set to true, and toggleSuccess is not posted. This subscription is not stored, so it
        // cannot be cancelled.
        m.K0(30, TimeUnit.SECONDS)
                .B0(d.b.g0.a_2.c())
                .w0(new d_2<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        if (toggleDisposable != null && !toggleDisposable.g()){
                            toggleDisposable.dispose();
                            AppLog.logMessage("IPv6 open/close timeout");
                            toggleTimeout.k(true);
                        }
                    }
                });
    }

    public void restartPolling() {
        // Stopping first keeps a single polling subscription. Assigning over a live one would
        // leave it running with no reference to dispose.
        stopPolling();
        pollDisposable = startPolling();
    }

    public void stopPolling() {
        // Disposes and clears only an active subscription. Calling it before any start, or twice,
        // does nothing.
        if (pollDisposable != null && !pollDisposable.g()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    public void refreshIpv6Info() {
        meshWanRepo.fetchIPv6Info().v0();
    }

    public LiveData<IPv6InfoBean> getIPv6Info() {
        return meshWanRepo.getIPv6InfoLiveData();
    }

    public LiveData<Boolean> getToggleSuccess() {
        return toggleSuccess;
    }

    public LiveData<Boolean> getToggleAllowed() {
        // Recomputed on each network emission from getCurrentNetwork(). The result is false for a
        // cloud connection or while isIpv6ToggleLocked is true.
        return y.a(meshNetworkRepo.getNetworkLiveData(), new b.b.a.c.a_2<DeviceComponent, Boolean>() {
            @Override
            public Boolean apply(DeviceComponent deviceComponent) {
                return !meshNetworkRepo.getCurrentNetwork().isCloudConnection() &&
                        !FeatureSupport.isIpv6ToggleLocked();
            }
        });
    }

    public LiveData<Boolean> getToggleTimeout() {
        return toggleTimeout;
    }

    public boolean isIpv6Available() {
        return FeatureSupport.isIpv6Available();
    }
}
