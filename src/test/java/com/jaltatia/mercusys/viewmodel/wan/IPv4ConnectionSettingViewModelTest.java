package com.jaltatia.mercusys.viewmodel.wan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv4InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4LanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.InternetStatusBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWanRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProvider;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelStoreResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cloud.common.CloudConfig;
import app.common.network.model.WanConnectType;
import app.core.storage.cache.CacheStorage;
import app.database.network.enums.DialStatus;
import app.device.features.MeshFeatureSet;
import app.device.features.NetworkStateBase;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Changing the WAN to a static IP: the form is checked before any save, each fault reporting its
 * own code, and an address on the router's own LAN is refused; a cached config tells whether
 * the form changed.
 */
@RunWith(RobolectricTestRunner.class)
public class IPv4ConnectionSettingViewModelTest {

    /**
     * The secondary DNS is always empty; the LAN entry passes null gateway and DNS.
     */
    private static IPInfoBean ip(String ip, String mask, String gateway, String dns) {
        IPInfoBean bean = new IPInfoBean();
        bean.setIp(ip);
        bean.setMask(mask);
        bean.setGateway(gateway);
        bean.setPrimaryDNS(dns);
        bean.setSecondaryDNS("");
        return bean;
    }

    private static IPv4WanBean staticWan(IPInfoBean info) {
        IPv4WanBean wan = new IPv4WanBean();
        wan.setWanConnectType(WanConnectType.STATUIC_IP);
        wan.setIpInfoBean(info);
        return wan;
    }

    /**
     * Asserts the form is refused, idles the main looper so a posted code lands, then unboxes that
     * code; a refusal that sets no code would throw here.
     */
    private static int code(IPv4ConnectionSettingViewModel model, IPv4WanBean wan) {
        assertFalse(model.validateWanConfig(wan, WanConnectType.STATUIC_IP));
        shadowOf(Looper.getMainLooper()).idle();
        return model.getErrorCodeData().getValue();
    }

    @Test
    public void staticIpIsCheckedFieldByFieldAndAgainstTheLan() {
        CacheStorage.init(RuntimeEnvironment.getApplication());
        IPv4InfoBean cached = new IPv4InfoBean();
        IPv4LanBean lan = new IPv4LanBean();
        lan.setIpInfoBean(ip("192.168.1.1", "255.255.255.0", null, null));
        cached.setIPv4LanBean(lan);
        cached.setIPv4WanBean(staticWan(ip("10.0.0.5", "255.255.255.0", "10.0.0.1", "8.8.8.8")));
        // The key "wan-test" matches the network's getDeviceId below, which is how the model is
        // expected to find this cached config.
        CacheStorage.save("wan-test", cached, "WanModel", "mIPv4InfoBean");
        MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                new CloudConfig("http://localhost/", new AppInfo("RouterManager", "app", "uuid")))) {
            @Override
            public String getDeviceId() {
                return "wan-test";
            }
        };
        IPv4ConnectionSettingViewModel model = new IPv4ConnectionSettingViewModel(RuntimeEnvironment.getApplication(), network);
        // Keeps the error code LiveData active so each value set on it is held for code() to read.
        model.getErrorCodeData().observeForever(c -> { });

        // The same values as the cached WAN pass validation.
        assertTrue(model.validateWanConfig(staticWan(ip("10.0.0.5", "255.255.255.0", "10.0.0.1", "8.8.8.8")), WanConnectType.STATUIC_IP));
        assertEquals(4, code(model, staticWan(ip("10.0.0.5", "255.0.255.0", "10.0.0.1", "8.8.8.8"))));
        assertEquals(6, code(model, staticWan(ip("10.0.0.5", "255.255.255.0", "10.0.0.1", "127.0.0.1"))));
        assertEquals(3, code(model, staticWan(ip("10.0.0.255", "255.255.255.0", "10.0.0.1", "8.8.8.8"))));
        assertEquals(22, code(model, staticWan(ip("192.168.1.20", "255.255.255.0", "192.168.1.254", "8.8.8.8"))));

        // Compared with the cached static config: the same values are no change, another gateway is.
        assertFalse(model.isWanConfigChanged(WanConnectType.STATUIC_IP, null, null, false, null, null, false, null, null,
                "10.0.0.5", "255.255.255.0", "10.0.0.1", "8.8.8.8", "", null, null, null, null, null, null, null, null, null, false, null));
        assertTrue(model.isWanConfigChanged(WanConnectType.STATUIC_IP, null, null, false, null, null, false, null, null,
                "10.0.0.5", "255.255.255.0", "10.0.0.2", "8.8.8.8", "", null, null, null, null, null, null, null, null, null, false, null));
        // A PPPoE form compared with the cached static config counts as a change.
        assertTrue(model.isWanConfigChanged(WanConnectType.PPPOE_V4, null, null, true, "u", "********", false, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null));
    }

    @Test
    public void anEarlierSavesWatchdogLeavesANewerSaveToReportItsOwnDial() {
        // TestScheduler replaces the computation scheduler, so RxJava timers run only as the test
        // advances this virtual clock, which starts at 0. Trampoline runs io work at once on the
        // calling thread.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                    new CloudConfig("http://localhost/", new AppInfo("RouterManager", "app", "uuid")))) {
                @Override
                public String getDeviceId() {
                    return "wan-watchdog-test";
                }
            };
            // The router takes each config at once, dials for 42 s, then reports the dial failed.
            new ViewModelProvider(new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(NetworkStateBase account, Class<T> type) {
                    // create() puts this fake in the network's ViewModelStore before the view
                    // model below is made, so the model is expected to use it instead of a real
                    // repository.
                    return (T) new MeshWanRepository(account) {
                        @Override
                        public Observable<Boolean> setIPv4Wan(IPv4WanBean wanBean) {
                            return Observable.just(true);
                        }

                        @Override
                        public Observable<InternetStatusBean> fetchIPv4Status() {
                            InternetStatusBean status = new InternetStatusBean();
                            status.setDialStatus(clock.now(TimeUnit.SECONDS) < 42 ? DialStatus.CONNECTING : DialStatus.DISCONNECTED);
                            return Observable.just(status);
                        }

                        @Override
                        public Observable<IPv4InfoBean> fetchIPv4Info() {
                            // An empty stream completes with no value, so an info fetch changes
                            // none of the model's data.
                            return Observable.empty();
                        }
                    };
                }
            }, ViewModelStoreResolver.getViewModelStore(network)).create(network, MeshWanRepository.class);
            IPv4ConnectionSettingViewModel model = new IPv4ConnectionSettingViewModel(RuntimeEnvironment.getApplication(), network);
            IPv4WanBean wan = staticWan(ip("10.0.0.5", "255.255.255.0", "10.0.0.1", "8.8.8.8"));

            model.saveIpv4Settings(wan);
            // advanceTimeTo runs every task due up to that time in order, so the second save
            // starts at 10 s while the first is still dialling.
            clock.advanceTimeTo(10, TimeUnit.SECONDS);
            model.saveIpv4Settings(wan);
            // The first save's watchdog fires at 40 s; the second save is still dialling then and
            // reports its failed dial at 45 s, before its own watchdog.
            clock.advanceTimeTo(45, TimeUnit.SECONDS);
            // Delivers the LiveData values the model posted to the main looper while the clock
            // advanced.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(DialStatus.DISCONNECTED, model.getInternetStatusData().getValue().getDialStatus());
        } finally {
            // Setting the handlers back to null restores RxJava's default schedulers, even when an
            // assertion failed, so later tests do not run on this clock.
            RxJavaPlugins.setComputationSchedulerHandler(null);
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
