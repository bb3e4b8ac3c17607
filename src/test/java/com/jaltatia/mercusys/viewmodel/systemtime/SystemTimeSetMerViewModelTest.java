package com.jaltatia.mercusys.viewmodel.systemtime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerType;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSystemTimeMerRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cloud.common.CloudConfig;
import app.device.features.MeshFeatureSet;
import app.tmp.opcodes.ConnectionRegistry;

/**
 * Setting the system time from the internet: the edit starts from the router's settings, a changed
 * NTP server counts as unsaved, and a save the router can't take is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemTimeSetMerViewModelTest {

    @Test
    public void changedNtpServerIsUnsavedAndAFailedSaveIsReported() throws InterruptedException {
        MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                new CloudConfig("http://localhost/", new AppInfo("halo", "app", "uuid")))) {
            @Override
            public String getDeviceId() {
                return "time-test";
            }
        };
        SystemTimeSetMerViewModel model = new SystemTimeSetMerViewModel(RuntimeEnvironment.getApplication(), network);
        MeshSystemTimeMerRepository repository = ViewModelProviders.get(network, MeshSystemTimeMerRepository.class);
        SystemTimeMerBean device = new SystemTimeMerBean();
        device.setType(SystemTimeMerType.FROM_INTERNET);
        device.setTimezone(8);
        device.setZoneId(3);
        device.setNtpServer1("ntp1.example.org");
        device.setNtpServer2("ntp2.example.org");
        device.setTimestamp(1000L);
        repository.getSystemTimeData().setValue(device);
        ((MutableLiveData<Long>) repository.getTimestampData()).setValue(1000L);

        model.onCreate();
        assertFalse(model.hasUnsavedChanges());
        model.setNtpServer("time.example.org", false);
        assertTrue(model.hasUnsavedChanges());
        assertTrue(model.getSyncNeededLive().getValue());

        ConnectionRegistry.getOrCreate(network).reset();
        model.getSaveCompleteLive().observeForever(done -> { });
        model.saveSystemTime();
        long end = System.currentTimeMillis() + 30000;
        while (model.getSaveCompleteLive().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(model.getSaveCompleteLive().getValue());
        assertFalse(model.getSaveSuccess().getValue());
        model.onCleared();
    }
}
