/*
 * Manages the IPTV and VLAN settings screen. Saved settings come from the repository's IPTV
 * LiveData through getBeanLiveData, whose mapping also records each bean in cachedBean; loadBean
 * triggers a fetch and uses the loading flag to decide when that record may change.
 * isConfigChanged compares the screen's chosen VlanOption with cachedBean. saveIPTV sends the
 * chosen values and reports an integer code through saveStatus. getModeOptions and isVlanRequired
 * shape the choices by IPTV version support and VLAN readiness.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.core.network.model.IptvMode;
import app.core.network.model.VlanPreset;
import app.device.features.NetworkStateBase;
import app.error.ServiceException;
import app.core.ui.viewmodel.BaseViewModel;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class IPTVViewModel extends BaseViewModel {

    /**
     * Null while a save is in flight, 0 on success, and on failure either a ServiceException
     * sub-code or 1 for any other error.
     */
    private MutableLiveData<Integer> saveStatus = new MutableLiveData<>();
    /**
     * Baseline for isConfigChanged; written only through cacheBean, so it changes only while
     * loading is false.
     */
    private IPTVBean cachedBean;
    /**
     * Starts false, so beans seen before any load update the baseline; loadBean keeps it false
     * while its fetch runs and sets it true when the fetch ends, and a dirty bridge in
     * isConfigChanged also sets it true, freezing cachedBean and enabling the comparisons there.
     */
    private boolean loading = false;
    private MeshAdvancedRepository advancedRepository;

    public IPTVViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
    }

    private void cacheBean(IPTVBean bean) {
        if (!loading) {
            cachedBean = bean;
        }
    }

    /**
     * While loading is false this returns false without comparing, so before a load has finished
     * nothing counts as changed unless isBridgeDirty is passed, which sets loading to true until
     * the next loadBean; a null option stands for IPTV switched off.
     */
    public boolean isConfigChanged(boolean isBridgeDirty, VlanOption option) {
        IptvMode mode = null;
        VlanPreset type = null;
        if (isBridgeDirty) {
            loading = true;
        }
        if (option != null) {
            mode = option.getMode();
            type = option.getType();
        }
        if (loading) {
            if (cachedBean == null) {
                return true;
            }
            // The enable state differs when an enabled bean meets a null option or a disabled bean
            // meets a non-null option; e.g. cached enabled with option null gives true.
            if (cachedBean.isEnable() == (option == null)) {
                return true;
            }
            // Mode is compared only for an enabled bean that has a type; a bridge option carries a
            // null type, so a cached normal type against a bridge option returns true here.
            if (cachedBean.isEnable() && cachedBean.getType() != null) {
                if (cachedBean.getType() != mode) {
                    return true;
                }
            }
            // The preset derived from the bean must match the option's type exactly, null
            // included.
            if (VlanPreset.fromIPTVBean(cachedBean) != type) {
                return true;
            }
            // Only when both sides are CUSTOM are id and priority compared; option is non-null
            // here because its type was CUSTOM, and ids or priorities never set on the option stay
            // null.
            if (VlanPreset.fromIPTVBean(cachedBean) == VlanPreset.CUSTOM
                    && type == VlanPreset.CUSTOM) {
                if (!cachedBean.getVlanId().equals(option.getVlanId())) {
                    return true;
                }
                if (!cachedBean.getVlanPriority().equals(option.getVlanPriority())) {
                    return true;
                }
            }
        }
        return false;
    }


    public void saveIPTV(final boolean enable, final IptvMode mode, final VlanPreset type, Integer vlanId, Integer vlanPriority) {
        advancedRepository.saveIptv(enable, mode, type, vlanId, vlanPriority)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // setValue runs synchronously on the subscribing thread, so observers see
                        // null before any result; saveIPTV must therefore be called on the main
                        // thread.
                        saveStatus.setValue(null);
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Success is posted before the VLAN follow-up, so the screen does not wait
                        // for the VLAN fetch.
                        saveStatus.postValue(0);
                        // After a bridge save on isVlanReady devices, VLAN is disabled in the
                        // repository and fetched again, so the VLAN data matches the device.
                        if (featureSupport.isVlanReady() && mode == IptvMode.BRIDGE) {
                            advancedRepository.disableVlan();
                            advancedRepository.fetchVlanResult()
                                    .subscribe();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof ServiceException) {
                            // The ServiceException sub-code is passed through unchanged; every
                            // other error collapses to 1.
                            saveStatus.postValue(((ServiceException) throwable).getSubCode());
                        } else {
                            saveStatus.postValue(1);
                        }
                    }
                });
    }


    /**
     * On subscribe, loading is set false so each bean delivered during this fetch, through this
     * subscriber or the mapping in getBeanLiveData, updates cachedBean; doFinally sets it true
     * after completion, error or disposal, freezing the baseline.
     */
    public void loadBean() {
        advancedRepository.fetchIptv()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        loading = false;
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        loading = true;
                    }
                })
                .subscribe(new Consumer<IPTVBean>() {
                    @Override
                    public void accept(IPTVBean bean) {
                        cacheBean(bean);
                    }
                });
    }

    public LiveData<Integer> getSaveStatus() {
        return saveStatus;
    }

    public LiveData<IPTVBean> getBeanLiveData() {
        // Each call builds a new mapped LiveData whose apply also feeds cacheBean, so the baseline
        // is updated only while some observer is attached.
        return Transformations.map(advancedRepository.getIptvLiveData(), new Function<IPTVBean, IPTVBean>() {
            public IPTVBean cache(IPTVBean bean) {
                cacheBean(bean);
                return bean;
            }

            @Override
            public IPTVBean apply(IPTVBean input) {
                return cache(input);
            }
        });
    }


    /**
     * NORMAL mode with every preset except CUSTOM, in enum order. Bridge and custom are appended
     * only when supportsIptvVersion(2) holds.
     */
    public List<VlanOption> getModeOptions() {
        List<VlanOption> list = new ArrayList<>();
        for (VlanPreset preset : VlanPreset.values()) {
            if (preset == VlanPreset.CUSTOM) {
                continue;
            }
            list.add(new VlanOption(IptvMode.NORMAL, preset));
        }
        if (featureSupport.supportsIptvVersion(2)) {
            // The bridge option has a null type, so getDisplayName labels it by mode alone and
            // isConfigChanged compares its null type against the cached preset.
            list.add(new VlanOption(IptvMode.BRIDGE, null));
            list.add(new VlanOption(IptvMode.NORMAL, VlanPreset.CUSTOM));
        }
        return list;
    }

    /**
     * Bridge needs VLAN only when supportsIptvVersion(2) and isVlanReady both hold and the VLAN bean
     * is missing or enabled.
     */
    public boolean isVlanRequired(IptvMode mode) {
        if (featureSupport.supportsIptvVersion(2)
                && featureSupport.isVlanReady()) {
            if (mode == IptvMode.BRIDGE) {
                VlanBean bean = advancedRepository.getVlanBean();
                if (bean == null || bean.getEnable()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isVlanReady() {
        return featureSupport.isVlanReady();
    }

    /**
     * Non-static so getDisplayName can reach getApplication for string resources; vlanId and
     * vlanPriority stay null until their setters are called.
     */
    public class VlanOption {
        private IptvMode mode;
        private VlanPreset type;
        private Integer vlanId;
        private Integer vlanPriority;

        VlanOption(IptvMode mode, VlanPreset type) {
            this.mode = mode;
            this.type = type;
        }

        public Integer getVlanId() {
            return vlanId;
        }

        public Integer getVlanPriority() {
            return vlanPriority;
        }

        public String getDisplayName() {
            // Bridge mode wins regardless of type; a non-custom preset shows its own getMode text,
            // and CUSTOM or a null type in normal mode falls back to the custom label.
            if (mode == IptvMode.BRIDGE) {
                return getApplication().getString(R.string.advanced_bridge_ipv6);
            } else if (type != null && type != VlanPreset.CUSTOM) {
                return type.getMode();
            } else {
                return getApplication().getString(R.string.location_custom);
            }
        }

        public VlanPreset getType() {
            return type;
        }

        public IptvMode getMode() {
            return mode;
        }

        /**
         * The int argument is boxed into the Integer field, so once set it is never null again.
         */
        public void setVlanId(int tag) {
            vlanId = tag;
        }

        public void setVlanPriority(int tag) {
            vlanPriority = tag;
        }
    }
}
