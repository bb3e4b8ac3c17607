/*
 * Backs the reboot schedule screen: it reads the schedule and the router's system time from
 * repositories obtained for the given network state, compares edits against the cached schedule,
 * and saves changes. Saving reports progress through a single event that first receives null and
 * then the outcome. The refresh methods start fetches without keeping the subscription, and the
 * calendar and change checks read whatever value the repositories currently hold.
 */
package com.jaltatia.mercusys.viewmodel.rebootschedule;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.device.features.NetworkStateBase;
import app.setup.SingleLiveEvent;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.rebootschedule.RebootScheduleBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshRebootScheduleRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSystemTimeRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.Utils.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class RebootScheduleViewModel extends BaseViewModel {
    private MeshRebootScheduleRepository rebootScheduleRepository;
    private MeshSystemTimeRepository systemTimeRepository;
    //save state
    private SingleLiveEvent<Boolean> enableState = new SingleLiveEvent<>();

    public RebootScheduleViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        rebootScheduleRepository = ViewModelProviders.get(networkState, MeshRebootScheduleRepository.class);
        systemTimeRepository = ViewModelProviders.get(networkState, MeshSystemTimeRepository.class);
    }

    public LiveData<RebootScheduleBean> getRebootSchedule() {
        return rebootScheduleRepository.getLiveSchedule();
    }

    public SingleLiveEvent<Boolean> getSaveState() {
        return enableState;
    }

    public void refreshRebootSchedule() {
        // The subscription is not kept, so this fetch cannot be cancelled from here.
        rebootScheduleRepository.fetchSchedule().subscribe();
    }

    public Calendar getSystemCalendar() {
        // The device calendar is the fallback until a system time with both a time and a region
        // has been fetched.
        Calendar calendar = TimeUtils.getCurrentCalendar();
        SystemTimeBean systemTimeBean = systemTimeRepository.getSystemTimeData().getValue();
        if (systemTimeBean != null && systemTimeBean.getTime() != null && systemTimeBean.getRegion() != null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(systemTimeBean.getRegion()));
            // The stored time is in seconds and Date takes milliseconds, so 90 becomes 90,000.
            calendar.setTime(new Date(systemTimeBean.getTime() * 1000));
        }
        return calendar;
    }

    public void refreshSystemTime() {
        // Fetches only when the device supports system time; otherwise getSystemCalendar keeps
        // using the device fallback.
        if (featureSupport.isSystemTimeSupported()) {
            systemTimeRepository.fetchSystemTime().subscribe();
        }
    }

    /**
     * Returns true whenever there is no cached schedule or setting to compare with. The days value
     * counts only when everyday is false; for example enable true, everyday true and time 180
     * against a cached enabled every_day schedule at 180 gives false whatever days holds.
     */
    public boolean isScheduleChanged(boolean enable, boolean everyday, int days, int time) {
        RebootScheduleBean rebootScheduleBean = getRebootSchedule().getValue();
        if (rebootScheduleBean == null) return true;
        if (enable != rebootScheduleBean.isEnable()) return true;
        if (rebootScheduleBean.getSetting() == null) return true;
        if (everyday != "every_day".equals(rebootScheduleBean.getSetting().getMode())) return true;
        if (!everyday && (rebootScheduleBean.getSetting().getDay() == null || days != rebootScheduleBean.getSetting().getDay())) return true;
        return time != rebootScheduleBean.getSetting().getTime();

    }

    public void saveRebootSchedule(RebootScheduleBean rebootSchedule) {
        // doOnSubscribe posts null before the request so observers can show a pending state, and
        // the error handler posts false instead of letting the failure propagate; postValue lets
        // both run off the main thread.
        rebootScheduleRepository.saveSchedule(rebootSchedule)
                .doOnSubscribe(disposable -> enableState.postValue(null))
                .subscribe(aBoolean -> enableState.postValue(aBoolean), e -> enableState.postValue(false));
    }
}
