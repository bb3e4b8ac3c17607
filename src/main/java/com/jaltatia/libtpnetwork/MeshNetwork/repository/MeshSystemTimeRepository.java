/*
 * Reads and writes the device system time through the service and caches it in systemTimeData, and
 * loads the time zone list from a bundled asset into timezoneData. Each cache is filled only as a
 * side effect of the matching request or load, and the two getters expose them as read-only
 * LiveData.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.setup.GsonProvider;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimezoneBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MeshSystemTimeRepository extends ViewModel {

    private MutableLiveData<SystemTimeBean> systemTimeData;
    private MutableLiveData<SystemTimezoneBean> timezoneData;

    protected MeshSystemTimeRepository(NetworkStateBase account) {
        super(account);
        systemTimeData = new MutableLiveData<>();
        timezoneData = new MutableLiveData<>();
    }

    /**
     * Each result is posted to systemTimeData before it is emitted to the caller.
     */
    public Observable<SystemTimeBean> fetchSystemTime() {
        return service.send((short) 17020, null, SystemTimeBean.class).map(new Function<TMPResult<SystemTimeBean>, SystemTimeBean>() {
            @Override
            public SystemTimeBean apply(TMPResult<SystemTimeBean> systemTimeBeanTMPResult) {
                SystemTimeBean systemTime = systemTimeBeanTMPResult.getResult();
                systemTimeData.postValue(systemTime);
                return systemTime;
            }
        });
    }

    public LiveData<SystemTimeBean> getSystemTimeData() {
        return systemTimeData;
    }

    public LiveData<SystemTimezoneBean> getTimezoneData() {
        return timezoneData;
    }

    public Observable<SystemTimezoneBean> loadTimezoneList(Context context) {
        // Reads and parses the "timezone.json" asset on Schedulers.io(). The result is also stored
        // in timezoneData. An error opening the asset is passed on as an error.
        return Observable.just(1).map(new Function<Integer, SystemTimezoneBean>() {
            @Override
            public SystemTimezoneBean apply(Integer integer) throws Exception {
                AssetManager assetManager = context.getAssets();
                InputStream is = assetManager.open("timezone.json");
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                // Gson maps the whole asset onto SystemTimezoneBean; malformed JSON makes the
                // stream fail just like an I/O error does.
                SystemTimezoneBean timezone = GsonProvider.get().fromJson(reader, SystemTimezoneBean.class);
                timezoneData.postValue(timezone);
                return timezone;
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> setSystemTime(final SystemTimeBean systemTime) {
        // The reply's value is not inspected: any reply emits true, and the settings sent become
        // the cached value.
        return service.send((short) 17021, systemTime, Boolean.class).map(new Function<TMPResult<Boolean>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<Boolean> booleanTMPResult) {
                // keep the cached time value
                if (systemTimeData.getValue() != null) {
                    // Modifies the caller's bean, replacing its time field with the cached one
                    // before the bean is posted as the new cache.
                    systemTime.setTime(systemTimeData.getValue().getTime());
                }
                systemTimeData.postValue(systemTime);
                return true;
            }
        });
    }

}
