/*
 * Reads and writes the DSL WAN settings of the device. refresh fetches them from
 * MeshDslWanRepository into a LiveData owned here. saveDslWan converts a quick-setup bean into
 * DslWanParams and posts the outcome to saveStatus. On success it also refreshes WAN and VLAN data
 * in the other repositories, so they reflect the new setting. getCountryCode picks a country for
 * the screen from the cloud account, then the stored region, then the system locale.
 */
package com.jaltatia.mercusys.viewmodel.advanced;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.setup.AppPreferences;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.params.DslWanParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDslWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;
import com.jaltatia.mercusys.model.login.RegionCode;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DslWanViewModel extends BaseViewModel {

    private MeshDslWanRepository dslWanRepository;
    /**
     * Filled only by refresh, not backed by repository LiveData, so it changes only when this view
     * model fetches.
     */
    private MutableLiveData<DslWanBean> dslWanLiveData = new MutableLiveData<>();
    /**
     * True after a successful save; false is posted both when a save fails and when refresh fails.
     */
    private MutableLiveData<Boolean> saveStatus = new MutableLiveData<>();
    private MeshAdvancedRepository advancedRepository;
    private MeshWanRepository wanRepository;

    public DslWanViewModel(@NonNull Application application, @NonNull NetworkStateBase networkState) {
        super(application, networkState);
        dslWanRepository = ViewModelProviders.get(networkState, MeshDslWanRepository.class);
        wanRepository = ViewModelProviders.get(networkState, MeshWanRepository.class);
        advancedRepository = ViewModelProviders.get(networkState, MeshAdvancedRepository.class);
    }

    /**
     * What is refreshed depends on the features: IPv4 only with isWanSupported, IPv6 only when
     * isNewProtocol is also set, VLAN with isVlanReady. If none apply, the list is empty.
     */
    private void refreshWanAndAdvanced() {
        // A raw List holds the differently typed fetch streams so they can be merged; merge
        // subscribes to all at once, completes immediately on an empty list, and results land in
        // each repository's own LiveData.
        List list = new ArrayList<>();
        if (featureSupport.isWanSupported()) {
            list.add(wanRepository.fetchIPv4Info());
            if (featureSupport.isNewProtocol()) {
                list.add(wanRepository.fetchIPv6Info());
            }
        }
        if (featureSupport.isVlanReady()) {
            list.add(advancedRepository.fetchVlanResult());
        }
        Observable.merge(list).subscribe();
    }

    public String getDeviceName() {
        // Requires featureSupport to have wireless info; the device name is read from it directly.
        return featureSupport.getWirelessInfo().getDeviceName();
    }


    public LiveData<Boolean> getSaveStatus() {
        return saveStatus;
    }

    public void refresh() {
        dslWanRepository.getDslWan().subscribe(new Consumer<DslWanBean>() {
            @Override
            public void accept(DslWanBean bean) {
                dslWanLiveData.postValue(bean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                saveStatus.postValue(false);
            }
        });
    }


    public LiveData<DslWanBean> getDslWanLiveData() {
        return dslWanLiveData;
    }

    public String getCountryCode() {
        CloudContext cloudContext = CloudContextManager.getActiveContext();
        // Each link in the chain is null-checked, so a missing context, account or country code
        // falls through to the region lookup instead of returning null.
        if (cloudContext != null && cloudContext.getAccount() != null && cloudContext.getAccount().getCountryCode() != null) {
            return cloudContext.getAccount().getCountryCode();
        } else {
            // The stored region symbol is tried first; if it maps to no RegionCode, one is derived
            // from the application, and only when both fail is the default Locale's country
            // returned, which may be an empty string.
            RegionCode code = RegionCode.fromSymbol(AppPreferences.getInstance().getUserRegion());
            if (code == null) {
                code = RegionCode.getRegion(getApplication());
            }

            if (code == null) {
                return Locale.getDefault().getCountry();
            } else {
                return code.getRegionCode();
            }
        }

    }

    public void saveDslWan(QsDslWanBean bean) {
        // Analytics in both callbacks receive the original quick-setup bean, not the params object
        // that was sent.
        dslWanRepository.setDslWan(new DslWanParams(bean)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean result) {
                // Success is posted before the WAN and VLAN refresh starts, so the screen does not
                // wait for those fetches.
                saveStatus.postValue(true);
                /*这里需要刷新wan口和vlan配置*/
                refreshWanAndAdvanced();
                AnalyticsManager.getInstance().trackDslWan(bean, true);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                saveStatus.postValue(false);
                AnalyticsManager.getInstance().trackDslWan(bean, false);

            }
        });
    }

}
