package com.jaltatia.mercusys.viewmodel.parentalcontrol.timecontrol;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.BedTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.TimeLimitBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.device.features.MeshFeatureSet;

/**
 * An owner's time limits screen saves only what changed: the stored limits and bedtimes compared
 * with the form, a daily time counting only while its limit is on.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeControlViewModelTest {

    @Test
    public void onlyAChangedLimitOrBedtimeCountsAsAChange() {
        MeshFeatureSet network = new MeshFeatureSet("Home", null) {
            @Override
            public String getDeviceId() {
                return "time-control-test";
            }
        };
        TimeLimitBean limits = new TimeLimitBean();
        limits.setWorkdayLimitTime(true);
        limits.setWorkdayDailyTime(120);
        limits.setWeekendDailyTime(240);
        BedTimeBean bedtime = new BedTimeBean();
        bedtime.setSetupSchoolNightBedTime(true);
        bedtime.setSchoolNightTimeToSleep(1320);
        bedtime.setSchoolNightTimeToWeekUp(420);
        OwnerBean owner = new OwnerBean();
        owner.setOwnerId("o1");
        owner.setTimeLimitBean(limits);
        owner.setBedTimeBean(bedtime);
        ViewModelProviders.get(network, MeshParentalControlRepository.class).onOwnerListLoaded(Collections.singletonList(owner));
        TimeControlViewModel viewModel = new TimeControlViewModel(RuntimeEnvironment.getApplication(), network);
        int workday = owner.getWorkDayValue();
        int weekend = owner.getWeekendValue();

        assertFalse(viewModel.hasOwnerChanged("o1", true, 120, false, 90, true, 1320, 420, false, 0, 0, workday, weekend));
        assertTrue(viewModel.hasOwnerChanged("o1", true, 90, false, 240, true, 1320, 420, false, 0, 0, workday, weekend));
        assertTrue(viewModel.hasOwnerChanged("o1", true, 120, false, 240, true, 1380, 420, false, 0, 0, workday, weekend));
        assertTrue(viewModel.hasOwnerChanged("o1", true, 120, true, 240, true, 1320, 420, false, 0, 0, workday, weekend));
        assertTrue(viewModel.hasOwnerChanged("", true, 120, false, 240, true, 1320, 420, false, 0, 0, workday, weekend));
    }
}
