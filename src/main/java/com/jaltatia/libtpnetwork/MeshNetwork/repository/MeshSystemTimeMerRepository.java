/*
 * Keeps the device system time as a local timestamp in seconds, ticking it forward once a second
 * between fetches. fetchSystemTime stops the ticker, reads the time, shifts the device timestamp
 * by the difference between the device and phone time zones, posts it to systemTimeData and
 * timestampData, and restarts the ticker. applySystemTime shifts the other way before sending, and
 * on success merges the new values into the cached bean. getSnapshot combines the cached bean with
 * the ticking timestamp.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.TimezoneListMerBean;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 以时间戳（秒）表示的系统时间仓库。
 */
public class MeshSystemTimeMerRepository extends MeshNetworkRepository {

    /**
     * Last fetched or applied time settings; getSnapshot hands out clones, while
     * updateSystemTimeData mutates and re-posts this one instance.
     */
    private final MutableLiveData<SystemTimeMerBean> systemTimeData = new MutableLiveData<>();
    /**
     * Current local timestamp, set by fetchSystemTime and raised by one each second by the ticker.
     */
    private final MediatorLiveData<Long> timestampData = new MediatorLiveData<>();
    /**
     * Set when the interval is subscribed, so stopTicker can end it.
     */
    private Disposable tickerDisposable;

    protected MeshSystemTimeMerRepository(NetworkStateBase account) {
        super(account);
    }

    /**
     * 获取系统时间数据的当前快照，时间戳取自 timestampData。
     *
     * @return 尚无数据时返回新建并写入 systemTimeData 的对象；否则返回当前数据的副本
     */
    public SystemTimeMerBean getSnapshot() {
        SystemTimeMerBean snapshot;
        // postValue is applied later on the main thread, so getValue stays null until then, and a
        // second call before that also builds a new bean.
        if (systemTimeData.getValue() == null) {
            // 第一次访问
            snapshot = new SystemTimeMerBean();
            snapshot.setTimestamp(timestampData.getValue());
            systemTimeData.postValue(snapshot);
        } else {
            snapshot = systemTimeData.getValue().clone();
            snapshot.setTimestamp(timestampData.getValue());
        }
        return snapshot;
    }

    /**
     * 停止仓库自有的时间戳 ticker。
     */
    public void stopTicker() {
        if (tickerDisposable != null) {
            tickerDisposable.dispose();
            tickerDisposable = null;
        }
    }

    // ==================== 内部方法 ====================

    /**
     * 根据当前设备时区，在 DeviceTimestamp 和 PCTimestamp 之间转换。
     *
     * @param data           系统时间数据，可为空
     * @param deviceToLocal  true: DeviceTimestamp → PCTimestamp；false: PCTimestamp → DeviceTimestamp
     */
    private void adjustTimestampForTimezone(SystemTimeMerBean data, boolean deviceToLocal) {
        // Leaves data unchanged when it or its timestamp is null, or when neither data nor the
        // cache has a time zone.
        if (data == null || data.getTimestamp() == null) {
            return;
        }
        Integer timezoneMinutes = data.getTimezone();
        if (timezoneMinutes == null && systemTimeData.getValue() != null) {
            timezoneMinutes = systemTimeData.getValue().getTimezone();
        }
        if (timezoneMinutes == null) {
            return;
        }
        // MER timezone 单位是分钟，换算成秒后与本地时区的秒偏移量相减
        long diffSeconds = timezoneMinutes * 60 - TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
        long newTimestamp = deviceToLocal
                ? data.getTimestamp() + diffSeconds
                : data.getTimestamp() - diffSeconds;
        data.setTimestamp(newTimestamp);
    }

    // ==================== 时间戳 ticker ====================

    private void startTimestampTicker() {
        // Ends any earlier ticker first so only one interval increments the value.
        stopTicker();
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .doOnNext(aLong -> {
                    Long ts = timestampData.getValue();
                    if (ts != null) {
                        timestampData.postValue(ts + 1);
                    }
                })
                .doOnSubscribe(disposable -> tickerDisposable = disposable)
                .subscribe();
    }

    // ==================== 私有方法 ====================

    private void updateSystemTimeData(SystemTimeMerBean newData) {
        // Does nothing until a fetch or snapshot has set a bean; otherwise copies newData into the
        // existing bean through updateFrom and re-posts that same object.
        SystemTimeMerBean prev = systemTimeData.getValue();
        if (prev != null) {
            prev.updateFrom(newData);
            systemTimeData.postValue(prev);
        }
    }

    // ==================== LiveData 访问 ====================

    public MutableLiveData<SystemTimeMerBean> getSystemTimeData() {
        return systemTimeData;
    }

    public LiveData<Long> getTimestampData() {
        return timestampData;
    }

    // ==================== 网络请求 ====================

    public Observable<TimezoneListMerBean> fetchTimezoneList() {
        return service.send((short) -8131, null, TimezoneListMerBean.class)
                .map(TMPResult::getResult);
    }

    /**
     * 获取系统时间。成功后会将设备侧 timestamp 转换为本地 PC 时间戳，
     * 并同步到内部 systemTimeData / timestampData 数据源。
     */
    public Observable<SystemTimeMerBean> fetchSystemTime() {
        return service.send((short) -8133, null, SystemTimeMerBean.class)
                .map(result -> {
                    SystemTimeMerBean time = result.getResult();
                    adjustTimestampForTimezone(time, true);

                    systemTimeData.postValue(time);
                    timestampData.postValue(time.getTimestamp());
                    // startTimestampTicker stops any earlier ticker, so this leaves a single
                    // ticker running.
                    startTimestampTicker();

                    return time;
                })
                .doOnSubscribe(disposable -> stopTicker());
    }

    /**
     * 设置系统时间。
     *
     * @param data 新的系统时间数据。
     * @param useSystemCurrentTimestamp 为 false 时，设置成功后以 {@link #timestampData} 的当前值作为缓存数据的时间戳
     */
    public Observable<Boolean> applySystemTime(SystemTimeMerBean data, boolean useSystemCurrentTimestamp) {
        // Shifts data in place, so the caller's bean holds the device timestamp after this call.
        adjustTimestampForTimezone(data, false);
        return service.send((short) -8132, data, Boolean.class)
                .map(booleanTMPResult -> {
                    boolean success = booleanTMPResult.getErrorCode() == 0;
                    // Without a cached bean, success is still returned but nothing is cached.
                    if (success && systemTimeData.getValue() != null) {
                        if (!useSystemCurrentTimestamp) {
                            data.setTimestamp(timestampData.getValue());
                        }
                        updateSystemTimeData(data);
                    }
                    return success;
                });
    }

    /**
     * 默认使用 APP 时间作为设置后的时间戳
     */
    public Observable<Boolean> setSystemTime(SystemTimeMerBean data) {
        return applySystemTime(data, false);
    }
}
