/*
 * Wraps each quick-setup step for a mesh device as one request through the inherited service, with
 * the request code and result type fixed per method. Most methods hand back the unwrapped result.
 * setWan, setWanWithTimeout, tryMasterWan and trySlaver instead map any emitted result to true,
 * and checkSetupState turns it into a strict boolean. Methods with a timeout parameter use
 * sendWithTimeout, and setDeviceAliases passes a fixed value. Besides the account used to pick the
 * WAN request code, the only shared state is a static field where queryEponymous stores its latest
 * result for getEponymousResult.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.DeviceAliasBatchParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.EponymousParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterTryParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsModeParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsSlaverParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsSlaverTryParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsWanParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.DeviceAliasBatchResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.DiscoveredDeviceListResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.EponymousResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsLocationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsRouterResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsSlaverResult;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Quick-setup requests. Each one unwraps the TMPResult and moves delivery to the scheduler from
 * io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
 */
public class MeshQuickSetupRepository extends ViewModel {
    /**
     * Because the field is static, the latest query result is shared by every instance of this
     * repository. It starts as a default-constructed EponymousResult rather than null.
     */
    private static EponymousResult eponymousResult = new EponymousResult();

    protected MeshQuickSetupRepository(NetworkStateBase networkStateBase) {
        super(networkStateBase);
    }

    public Observable<QsSlaverResult> setupSlaver(QsSlaverParams params) {
        return service.send((short) 16417, params, QsSlaverResult.class).map(new Function<TMPResult<QsSlaverResult>, QsSlaverResult>() {
            @Override
            public QsSlaverResult apply(TMPResult<QsSlaverResult> tmpResult) {
                return tmpResult.getResult();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<QsMasterResult> setupMaster(QsMasterParams params, long timeout) {
        // timeout is passed straight to sendWithTimeout, in whatever unit that method uses.
        return service.sendWithTimeout((short) 16416, params, QsMasterResult.class, timeout).map(new Function<TMPResult<QsMasterResult>, QsMasterResult>() {
            @Override
            public QsMasterResult apply(TMPResult<QsMasterResult> tmpResult) {
                return tmpResult.getResult();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<QsRouterResult> setupRouter(QsMasterParams params, long timeout) {
        // Takes the same QsMasterParams as setupMaster but uses a different request code and
        // result type.
        return service.sendWithTimeout((short) -8150, params, QsRouterResult.class, timeout).map(TMPResult::getResult).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> setWan(QsWanParams params) {
        // 路由器与其他设备使用不同的请求码
        short method = account.getWirelessInfo().isRouter() ? (short) 16908 : (short) -8149;
        // The reply payload is ignored and any emitted result becomes true, so the only non-true
        // outcomes are an error or no emission from the stream.
        return service.send(method, params, Boolean.class).map(result -> true).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> setWanWithTimeout(QsWanParams params, long timeout) {
        // Repeats the request-code choice from setWan, so a change to one must be made to both.
        short method = account.getWirelessInfo().isRouter() ? (short) 16908 : (short) -8149;
        return service.sendWithTimeout(method, params, Boolean.class, timeout).map(result -> true).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> tryMasterWan(QsWanBean wan) {
        // The given WAN bean is wrapped in QsMasterTryParams. As in trySlaver, the payload is
        // discarded and each emission becomes TRUE.
        return service.send((short) 16415, new QsMasterTryParams(wan), Boolean.class).map(new Function<TMPResult<Boolean>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<Boolean> booleanTMPResult) {
                return Boolean.TRUE;
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> trySlaver(QsSlaverTryParams params) {
        return service.send((short) 16395, params, Boolean.class)
                .map(new Function<TMPResult<Boolean>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<Boolean> booleanTMPResult) {
                return Boolean.TRUE;
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<DiscoveredDeviceListResult> discoverDevices() {
        // Sends a null body, as do checkSetupState, getInternet, getLocation and getNegotiation.
        return service.send((short) 16906, null, DiscoveredDeviceListResult.class)
                .map(new Function<TMPResult<DiscoveredDeviceListResult>, DiscoveredDeviceListResult>() {
            @Override
            public DiscoveredDeviceListResult apply(TMPResult<DiscoveredDeviceListResult> tmpResult) {
                return tmpResult.getResult();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public EponymousResult getEponymousResult() {
        return eponymousResult;
    }

    public Observable<Boolean> checkSetupState() {
        return service.send((short) 16902, null, Boolean.class).map(new Function<TMPResult<Boolean>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<Boolean> booleanTMPResult) {
                // Boolean.TRUE.equals yields false for both a null and a false result instead of
                // throwing on unboxing.
                return Boolean.TRUE.equals(booleanTMPResult.getResult());
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<InternetBean> getInternet() {
        return service.send((short) -8152, null, InternetBean.class).map(TMPResult::getResult).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<InternetBean> setInternetMode(QsModeParams params) {
        // Takes the same QsModeParams as negotiateMode but returns the resulting InternetBean.
        return service.send((short) 16396, params, InternetBean.class).map(new Function<TMPResult<InternetBean>, InternetBean>() {
            @Override
            public InternetBean apply(TMPResult<InternetBean> tmpResult) {
                return tmpResult.getResult();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<QsLocationResult> getLocation() {
        return service.send((short) 16394, null, QsLocationResult.class).map(new Function<TMPResult<QsLocationResult>, QsLocationResult>() {
            @Override
            public QsLocationResult apply(TMPResult<QsLocationResult> tmpResult) {
                return tmpResult.getResult();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<QsNegotiationResult> negotiateMode(QsModeParams params) {
        return service.send((short) 16386, params, QsNegotiationResult.class).map(new Function<TMPResult<QsNegotiationResult>, QsNegotiationResult>() {
            @Override
            public QsNegotiationResult apply(TMPResult<QsNegotiationResult> tmpResult) {
                return tmpResult.getResult();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<QsNegotiationResult> getNegotiation() {
        return service.send((short) -8154, null, QsNegotiationResult.class).map(TMPResult::getResult).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<DeviceAliasBatchResult> setDeviceAliases(List<DeviceAliasBatchParams.DeviceAliasBean> devAliases, QsCloudAccountBean emailAccountBean) {
        // The aliases and the cloud account go out together in one DeviceAliasBatchParams, with a
        // fixed timeout of 60 passed to sendWithTimeout.
        return service.sendWithTimeout((short) 16907, new DeviceAliasBatchParams(devAliases, emailAccountBean), DeviceAliasBatchResult.class, 60).map(new Function<TMPResult<DeviceAliasBatchResult>, DeviceAliasBatchResult>() {
            @Override
            public DeviceAliasBatchResult apply(TMPResult<DeviceAliasBatchResult> tmpResult) {
                return tmpResult.getResult();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<EponymousResult> queryEponymous(EponymousParams params) {
        return service.send((short) 16903, params, EponymousResult.class).map(new Function<TMPResult<EponymousResult>, EponymousResult>() {
            @Override
            public EponymousResult apply(TMPResult<EponymousResult> tmpResult) {
                return tmpResult.getResult();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnNext(new Consumer<EponymousResult>() {
            @Override
            public void accept(EponymousResult result) {
                MeshQuickSetupRepository.eponymousResult = result;
            }
        });
    }
}
