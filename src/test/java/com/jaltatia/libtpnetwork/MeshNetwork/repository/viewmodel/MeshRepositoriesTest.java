package com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.data.model.InternetErrorType;
import app.device.features.MeshFeatureSet;
import app.router.RouterStandInSupport;
import app.tmp.opcodes.TmpConnectionManager;

import com.jaltatia.cloud.context.CloudContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsWanParams;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshDeviceRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshQuickSetupRepository;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The mesh repositories' jobs against the router stand-in through the app's link: the request each
 * setting turns into, and what the answer leaves in the repository, its live data and the router.
 */
@RunWith(RobolectricTestRunner.class)
public class MeshRepositoriesTest {
    /**
     * Counter that gives every network built in the run its own device id, so no two share one.
     */
    private static int networks;

    /**
     * Short form with an empty single-device network and no cloud context.
     */
    private static <T extends ViewModel> T repository(Class<T> type, boolean newProtocol, TmpConnectionManager router) {
        return repository(type, newProtocol, router, new SingleDeviceNetwork(), null);
    }

    private static <T extends ViewModel> T repository(Class<T> type, boolean newProtocol, TmpConnectionManager router,
                                                      SingleDeviceNetwork device, CloudContext cloud) {
        String id = "mesh-test-" + networks++;
        // Anonymous network whose device id and protocol flag are fixed by the caller.
        MeshFeatureSet network = new MeshFeatureSet(device, cloud) {
            @Override
            public String getDeviceId() {
                return id;
            }

            @Override
            public boolean isNewProtocol() {
                return newProtocol;
            }
        };
        T repository = ViewModelProviders.get(network, type);
        repository.service = router;
        return repository;
    }

    /** Runs the main looper until the stream ends (answers are delivered on the main thread). */
    private static <T> TestObserver<T> await(Observable<T> stream) throws InterruptedException {
        TestObserver<T> observer = stream.test();
        // Runs up to 2000 rounds of queued main-thread tasks with a 5 ms pause each, about ten
        // seconds at most, and stops as soon as the stream ends.
        for (int i = 0; i < 2000 && !observer.isTerminated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more pass runs any tasks posted while the stream was ending.
        shadowOf(Looper.getMainLooper()).idle();
        return observer;
    }

    @Test
    public void theDeviceListGivesEachDeviceTheNetworkWarningsAndAnInternetStateByRole() throws Exception {
        RouterStandInSupport router = new RouterStandInSupport(false);
        try {
            assertTrue(router.logIn("router-admin").isSuccess());
            JsonObject state = router.state().section("devices");
            state.getAsJsonArray("warnings").add(JsonParser.parseString("{\"msg\":\"indian_cpe_locking\"}"));
            for (JsonElement unit : state.getAsJsonArray("device_list")) {
                unit.getAsJsonObject().add("inet_error_msg", JsonNull.INSTANCE);
            }
            MeshDeviceRepository devices = repository(MeshDeviceRepository.class, true,
                    ViewModelProviders.get(RouterStandInSupport.networks().getCurrentNetwork(), MeshNetworkRepository.class).service);

            List<TMPDeviceBean> list = await(devices.getDeviceList()).values().get(0);
            assertEquals(2, list.size());
            assertEquals(InternetErrorType.INTERNET_UNKNOWN, list.get(0).getInetErrorMsg());
            assertEquals(InternetErrorType.INTERNET_UNKNOWN_SLAVE, list.get(1).getInetErrorMsg());
            // The warning added above appears in the second unit's warning list.
            assertEquals(1, list.get(1).getWarningMsgList().size());
            // The live data holds the same list object the stream emitted, not a copy.
            assertSame(list, devices.getDeviceLiveData().getValue());
            assertTrue(devices.containsDevice(list.get(1).getDeviceId()));
        } finally {
            router.stop();
        }
    }

    @Test
    public void quickSetupSendsTheWanToARouterAndToAnotherDeviceUnderTheirOwnCodes() throws Exception {
        RouterStandInSupport stand = new RouterStandInSupport(false);
        try {
            assertTrue(stand.logIn("router-admin").isSuccess());
            TmpConnectionManager router = ViewModelProviders.get(RouterStandInSupport.networks().getCurrentNetwork(),
                    MeshNetworkRepository.class).service;
            // The router network's node is marked as detail-loaded, while the other network's node
            // is left as a bare new bean.
            MeshDeviceNode master = new MeshDeviceNode(new TMPDeviceBean());
            master.setDetailLoaded(true);
            SingleDeviceNetwork routerNetwork = new SingleDeviceNetwork();
            routerNetwork.setDevice(master);
            SingleDeviceNetwork otherNetwork = new SingleDeviceNetwork();
            otherNetwork.setDevice(new MeshDeviceNode(new TMPDeviceBean()));

            await(repository(MeshQuickSetupRepository.class, true, router, routerNetwork, null)
                    .setWan(new QsWanParams(new QsWanBean("static_ip", false), null, null))).assertValue(true);
            assertEquals("static_ip", stand.state().section("wan_ipv4").getAsJsonObject("wan").get("dial_type").getAsString());
            await(repository(MeshQuickSetupRepository.class, true, router, otherNetwork, null)
                    .setWanWithTimeout(new QsWanParams(new QsWanBean("pppoe", true), null, null), 60)).assertValue(true);
            assertEquals("pppoe", stand.state().section("wan_ipv4").getAsJsonObject("wan").get("dial_type").getAsString());
        } finally {
            stand.stop();
        }
    }
}
