/*
 * Keeps the device's reboot schedule in a field and a LiveData. fetchSchedule updates both from
 * the device, and saveSchedule updates them once the device accepts a new schedule. Both updates
 * happen inside map on the thread that delivers the reply, and postValue hands the value to
 * LiveData observers on the main thread.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.rebootschedule.RebootScheduleBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class MeshRebootScheduleRepository extends ViewModel {

    /**
     * Null until a fetch or an accepted save. Within this class it is only read back to be posted.
     */
    private RebootScheduleBean schedule = null;
    private MutableLiveData<RebootScheduleBean> liveSchedule = new MutableLiveData<>();

    protected MeshRebootScheduleRepository(NetworkStateBase networkStateBase) {
        super(networkStateBase);
    }

    public LiveData<RebootScheduleBean> getLiveSchedule() {
        return liveSchedule;
    }

    public Observable<RebootScheduleBean> fetchSchedule() {
        return service.send((short) 17120, null, RebootScheduleBean.class)
                .map(new Function<TMPResult<RebootScheduleBean>, RebootScheduleBean>() {
            @Override
            public RebootScheduleBean apply(TMPResult<RebootScheduleBean> tmpResult) {
                // The result is stored and posted before it is returned, so LiveData observers see
                // it even if the subscriber ignores the emitted value.
                MeshRebootScheduleRepository.this.schedule = tmpResult.getResult();
                MeshRebootScheduleRepository.this.liveSchedule.postValue(MeshRebootScheduleRepository.this.schedule);
                return tmpResult.getResult();
            }
        });
    }

    public Observable<Boolean> saveSchedule(final RebootScheduleBean scheduleBean) {
        // Only the reply's error code matters here; its String result is never read.
        return service.send((short) 17121, scheduleBean, String.class)
                .map(new Function<TMPResult<String>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<String> tmpResult) {
                // The submitted bean becomes the local schedule and is published only when the
                // error code is zero. A false result leaves the previous schedule in
                // place.
                boolean accepted = tmpResult.getErrorCode() == 0;
                if (accepted) {
                    // The bean is kept by reference, so if the caller edits it after an accepted
                    // save, the stored schedule changes too.
                    MeshRebootScheduleRepository.this.schedule = scheduleBean;
                    MeshRebootScheduleRepository.this.liveSchedule.postValue(MeshRebootScheduleRepository.this.schedule);
                }
                return accepted;
            }
        });
    }
}
