/*
 * Seeds CacheStorage with a STANDARD QosBean under the network's id, resets the network's
 * connection entry, then asks QosSettingViewModel to save GAMING. It polls until getQosLive holds
 * a Boolean and expects false. getCurrentQosMode must still give the cached STANDARD mode.
 */
package com.jaltatia.mercusys.viewmodel.qos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cloud.common.CloudConfig;
import app.common.network.model.QosMode;
import app.core.storage.cache.CacheStorage;
import app.device.features.MeshFeatureSet;
import app.tmp.opcodes.ConnectionRegistry;

/**
 * Changing the QoS priority while the router can't be reached: the save is reported as failed and
 * the screen keeps showing the mode the router still has.
 */
@RunWith(RobolectricTestRunner.class)
public class QosSettingViewModelTest {

    @Test
    public void failedSaveKeepsTheRoutersMode() throws InterruptedException {
        CacheStorage.init(RuntimeEnvironment.getApplication());
        // The key "qos-test" is the id the network below reports, so this bean is the mode the
        // model is expected to start from.
        CacheStorage.save("qos-test", new QosBean(QosMode.STANDARD), "QosModel", "mLocalQosBean");
        MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                new CloudConfig("http://localhost/", new AppInfo("RouterManager", "app", "uuid")))) {
            @Override
            public String getDeviceId() {
                return "qos-test";
            }
        };
        QosSettingViewModel model = new QosSettingViewModel(RuntimeEnvironment.getApplication(), network);
        ConnectionRegistry.getOrCreate(network).reset();
        // Observed so the save result is delivered to an active LiveData.
        model.getQosLive().observeForever(saved -> { });

        model.saveQos(new QosBean(QosMode.GAMING));
        // Polls for up to 30 s of wall time, draining the main looper every 20 ms; a value still
        // null after the deadline fails the test when assertFalse unboxes it.
        long end = System.currentTimeMillis() + 30000;
        while (model.getQosLive().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertFalse(model.getQosLive().getValue());
        assertEquals(QosMode.STANDARD, model.getCurrentQosMode());
    }
}
