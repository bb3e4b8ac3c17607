/*
 * Puts one WPS device with an empty WPSBean on the MeshWpsRepository for the network and resets
 * the network's connection entry. It then starts WPS in SCANNING state through WPSListViewModel.
 * Once a result arrives, the screen result must be false, the model must not report WPS running,
 * and the stored device must be back to STATUS_STOP with state IDLE.
 */
package com.jaltatia.mercusys.viewmodel.wps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wps.WPSInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWpsRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.cloud.common.CloudConfig;
import app.device.features.MeshFeatureSet;
import app.core.network.model.WpsState;
import app.tmp.opcodes.ConnectionRegistry;

/**
 * Starting WPS on a router that can't be reached: the screen gets a failed result and the device
 * no longer shows a scan in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class WPSListViewModelTest {

    @Test
    public void failedStartReportsItAndStopsTheScan() throws InterruptedException {
        MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                new CloudConfig("http://localhost/", new AppInfo("RouterManager", "app", "uuid")))) {
            @Override
            public String getDeviceId() {
                return "wps-test";
            }
        };
        WPSListViewModel model = new WPSListViewModel(RuntimeEnvironment.getApplication(), network);
        // Fetched for the same network as the view model, so the test expects both to share this
        // repository and its device list.
        MeshWpsRepository repository = RepositoryProvider.get(network, MeshWpsRepository.class);
        List<WPSInfoBean> devices = new ArrayList<>();
        WPSInfoBean device = new WPSInfoBean();
        // The device needs a WPSBean because its state is read later through getWpsBean.
        device.setWpsBean(new WPSBean());
        devices.add(device);
        repository.setWpsInfoList(devices);
        ConnectionRegistry.getOrCreate(network).reset();
        // Keeps the result LiveData active so the posted result is held for the loop below.
        model.getResultLiveData().observeForever(result -> { });

        WPSBean start = new WPSBean();
        start.setDevice_id("");
        start.setWps_state(WpsState.SCANNING);
        model.startWps(start);
        // Waits up to 30 s of wall time, idling the main looper every 20 ms; if no result arrives,
        // the unboxing in assertFalse fails the test.
        long end = System.currentTimeMillis() + 30000;
        while (model.getResultLiveData().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(model.getResultLiveData().getValue());
        assertFalse(model.isWpsRunning());
        // The device object added above is checked directly, so the model must have changed that
        // same instance.
        assertEquals(WPSInfoBean.STATUS_STOP, device.getStatus());
        assertEquals(WpsState.IDLE, device.getWpsBean().getWps_state());
    }
}
