/*
 * Loads, caches and saves the router's MAC clone setting. Fetched beans flow through cacheBean,
 * which records a baseline only until the first fetch finishes. isCloneChanged compares the user's
 * edited values against that baseline to decide whether anything needs saving. saveCloneConfig
 * sends new values and reports the outcome through operationResult.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.core.network.model.MacCloneMode;
import app.core.network.model.AccountRole;
import app.device.features.NetworkStateBase;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.MacCloneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class MacCloneViewModel extends BaseViewModel {

    private MeshAdvancedRepository advancedRepository;

    private MeshNetworkRepository networkRepository;

    // MAC 克隆配置编辑操作结果
    private MutableLiveData<Boolean> operationResult = new MutableLiveData<>();

    // MAC 克隆数据缓存
    private MacCloneBean cachedBean;
    /**
     * False while a fetch is in flight and true once it ends; while false, cacheBean keeps
     * replacing cachedBean, and once true the baseline is frozen and isCloneChanged starts
     * comparing against it.
     */
    private boolean cacheValid = false;

    public MacCloneViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
        networkRepository = ViewModelProviders.get(networkState, MeshNetworkRepository.class);
    }

    /**
     * Values arriving after the fetch has finished do not replace the baseline used by
     * isCloneChanged.
     */
    private void cacheBean(MacCloneBean macCloneBean) {
        if (!cacheValid) {
            cachedBean = macCloneBean;
        }
    }

    public LiveData<Boolean> getEditableState() {
        // 配置是否可编辑
        return Transformations.map(networkRepository.getNetworkLiveData(),
                (Function<DeviceComponent, Boolean>) input -> !featureSupport.inRestrictedMode());
    }

    public void loadCloneBean() {
        advancedRepository.fetchMacClone()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Reopening the cache at subscription lets the incoming bean replace any
                        // earlier baseline.
                        cacheValid = false;
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs on success, error or disposal, so the cache is frozen
                        // even when the fetch fails, leaving cachedBean as it was, possibly null.
                        cacheValid = true;
                    }
                })
                .subscribe(new Consumer<MacCloneBean>() {
                    @Override
                    public void accept(MacCloneBean macCloneBean) throws Exception {
                        cacheBean(macCloneBean);
                    }
                });
    }

    public LiveData<Boolean> getOperationResult() {
        return operationResult;
    }

    public LiveData<MacCloneBean> getCloneBeanLiveData() {
        LiveData<MacCloneBean> liveData = advancedRepository.getMacCloneLiveData();
        return Transformations.map(liveData, new Function<MacCloneBean, MacCloneBean>() {
            @Override
            public MacCloneBean apply(MacCloneBean input) {
                // Emissions of the repository's LiveData also become the baseline, but only while
                // cacheValid is false.
                cacheBean(input);
                return input;
            }
        });
    }

    public boolean isOwner() {
        return AccountRole.ROLE_OWNER == featureSupport.getAccountRole();
    }

    // 配置是否有更改
    public boolean isCloneChanged(boolean slaveRequest, boolean enable, MacCloneMode mode, String mac) {
        if (slaveRequest) {
            // A slave request forces a comparison against whatever is cached, even when no fetch
            // has completed.
            cacheValid = true;
        }
        if (cacheValid) {
            if (cachedBean == null) {
                // cache 数据为初始数据
                return enable;
            }
            // Worked cases: cached disabled with enable false gives false; cached enabled with
            // mode M, edited enable true with mode M and the same MAC in other letter case gives
            // false, and a null mac counts as matching; any change of enable gives true.
            if (cachedBean.isEnable() == enable) {
                if (!enable) {
                    return false;
                }
                return !(mode == cachedBean.getMode() && (mac == null || mac.equalsIgnoreCase(cachedBean.getMac())));
            } else {
                return true;
            }
        }
        // Before any fetch has finished, and without a slave request, nothing is reported as
        // changed.
        return false;
    }

    // 设置 MAC 克隆参数
    public void saveCloneConfig(boolean enable, MacCloneMode mode, String mac) {
        advancedRepository.saveMacClone(enable, mode, mac)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Clearing to null first means a repeated outcome, such as true after
                        // true, still arrives as a new value.
                        operationResult.setValue(null);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        // postValue hands the result to the main thread, so it can be reported
                        // from whatever thread the save completes on.
                        operationResult.postValue(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error is reported only as false; the throwable itself is not passed
                        // on.
                        operationResult.postValue(false);
                    }
                });
    }
}
