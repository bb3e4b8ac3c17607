/*
 * Checks FirmwareViewModel against a device list stored in CacheStorage under the network's id.
 * hasOversizedFirmware answers from the stored flags. checkUpdate, run after the network's
 * connection entry is reset, must end in a result with error code 1. The test polls in real time
 * while draining the Robolectric main looper, because the result arrives as a posted LiveData
 * value.
 */
package com.jaltatia.mercusys.viewmodel.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import app.cloud.common.CloudConfig;
import app.core.storage.cache.CacheStorage;
import app.device.features.MeshFeatureSet;
import app.tmp.opcodes.ConnectionRegistry;

/**
 * Firmware check and upgrade: an upgrade that names a device whose firmware is too big for it is
 * blocked, and a check the router can't answer is reported as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareViewModelTest {

    /**
     * Builds a bean that carries only an id and the oversized-firmware flag.
     */
    private static TMPDeviceBean device(String id, boolean oversized) {
        TMPDeviceBean bean = new TMPDeviceBean();
        bean.setDeviceId(id);
        bean.setOversizedFirmware(oversized);
        return bean;
    }

    @Test
    public void oversizedDeviceBlocksAndFailedCheckIsReported() throws InterruptedException {
        CacheStorage.init(RuntimeEnvironment.getApplication());
        // The key "firmware-test" is the id the network below reports, so the model is expected to
        // find "main" as normal and "sat" as oversized.
        CacheStorage.save("firmware-test", Arrays.asList(device("main", false), device("sat", true)),
                "DeviceModel", "mTMPDeviceList");
        MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                new CloudConfig("http://localhost/", new AppInfo("RouterManager", "app", "uuid")))) {
            @Override
            public String getDeviceId() {
                return "firmware-test";
            }
        };
        FirmwareViewModel model = new FirmwareViewModel(RuntimeEnvironment.getApplication(), network);

        // One oversized device among those named is enough to block: ["main", "sat"] is true
        // because of "sat", while "main" alone is false.
        assertTrue(model.hasOversizedFirmware(Arrays.asList("main", "sat")));
        assertFalse(model.hasOversizedFirmware(Collections.singletonList("main")));

        ConnectionRegistry.getOrCreate(network).reset();
        model.checkUpdate();
        // Waits at most 30 s of wall time and idles the main looper every 20 ms so posted values
        // reach the LiveData; a value still null after that fails the test on the next line.
        long end = System.currentTimeMillis() + 30000;
        while (model.getUpgradeDoneLiveData().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, model.getUpgradeDoneLiveData().getValue().getErrorCode());
    }
}
