/*
 * Caches bandwidth rates of 102400 down and 20480 up for a network whose device id is fixed to the
 * cache key. It then asks the view model to save 51200 and 10240 while no router answers. The test
 * polls until a switch result arrives and checks that the result carries error code 1 and no data.
 * It also checks that the current rates went back to the cached values.
 */
package com.jaltatia.mercusys.viewmodel.bandwidth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.storage.cache.CacheStorage;
import app.device.features.MeshFeatureSet;
import app.tmp.opcodes.ConnectionRegistry;

/**
 * Setting the QoS bandwidth while the router can't be reached: the screen gets the failure code,
 * and the rates shown go back to those held before the change.
 */
@RunWith(RobolectricTestRunner.class)
public class BandWidthViewModelTest {

    /**
     * Builds an enabled bean marked as having a bandwidth set, with the given down and up rates.
     */
    private static BandWidthBean rates(int down, int up) {
        BandWidthBean bean = new BandWidthBean();
        bean.setEnable(true);
        bean.setHas_set_bandwidth(true);
        bean.setDownstream_bandwidth(down);
        bean.setUpstream_bandwidth(up);
        return bean;
    }

    @Test
    public void failedSaveReportsItAndRestoresTheHeldRates() throws InterruptedException {
        // The cache must be initialised before the save below, or the view model has no held rates
        // to load.
        CacheStorage.init(RuntimeEnvironment.getApplication());
        CacheStorage.save("bandwidth-test", rates(102400, 20480), "BandWidthModel", "BandWidthBean");
        // Overriding getDeviceId ties the network to the "bandwidth-test" key used for the cached
        // rates.
        MeshFeatureSet network = new MeshFeatureSet("Home", null) {
            @Override
            public String getDeviceId() {
                return "bandwidth-test";
            }
        };
        BandWidthViewModel model = new BandWidthViewModel(RuntimeEnvironment.getApplication(), network);
        ConnectionRegistry.getOrCreate(network).reset();
        // An active observer keeps the result live data active while the loop below polls its
        // value.
        model.getSwitchResultData().observeForever(r -> { });

        model.saveBandWidth(rates(51200, 10240));
        // Polls for up to 30 seconds, sleeping 20 ms and running the main looper each turn, so
        // values posted from other threads are delivered.
        long end = System.currentTimeMillis() + 30000;
        while (model.getSwitchResultData().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        TMPDataWrapper<Boolean> result = model.getSwitchResultData().getValue();
        assertEquals(1, result.getErrorCode());
        assertNull(result.getData());
        // The rates are the cached 102400 and 20480, not the 51200 and 10240 that were being
        // saved.
        assertEquals(102400, model.getCurrentBandWidth().getDownstream_bandwidth());
        assertEquals(20480, model.getCurrentBandWidth().getUpstream_bandwidth());
    }
}
