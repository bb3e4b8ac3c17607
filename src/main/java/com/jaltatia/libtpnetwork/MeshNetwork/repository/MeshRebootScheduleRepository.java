package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.rebootschedule.RebootScheduleBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import d.b.m;
import d.b.c0.f_2;

/**
 * Caches the last reboot schedule and mirrors it into live data.
 */
public class MeshRebootScheduleRepository extends ViewModel {

    private RebootScheduleBean schedule = null;
    private q<RebootScheduleBean> liveSchedule = new q<>();

    protected MeshRebootScheduleRepository(NetworkStateBase networkStateBase) {
        super(networkStateBase);
    }

    public LiveData<RebootScheduleBean> getLiveSchedule() {
        return liveSchedule;
    }

    public m<RebootScheduleBean> fetchSchedule() {
        return service.request((short) 17120, null, RebootScheduleBean.class)
                .X(new f_2<TMPResult<RebootScheduleBean>, RebootScheduleBean>() {
            @Override
            public RebootScheduleBean apply(TMPResult<RebootScheduleBean> tmpResult) {
                // The field and live data are updated inside the mapper, so observers see the
                // schedule before subscribers get the value.
                MeshRebootScheduleRepository.this.schedule = tmpResult.getResult();
                MeshRebootScheduleRepository.this.liveSchedule.k(MeshRebootScheduleRepository.this.schedule);
                return tmpResult.getResult();
            }
        });
    }

    public m<Boolean> saveSchedule(final RebootScheduleBean scheduleBean) {
        return service.request((short) 17121, scheduleBean, String.class)
                .X(new f_2<TMPResult<String>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<String> tmpResult) {
                // The submitted bean becomes the local schedule and is published for any reply,
                // before the error code is checked. A false result therefore still leaves it in
                // place.
                MeshRebootScheduleRepository.this.schedule = scheduleBean;
                MeshRebootScheduleRepository.this.liveSchedule.k(MeshRebootScheduleRepository.this.schedule);
                return tmpResult.getErrorCode() == 0;
            }
        });
    }
}
