/*
 * Holds two tests of IPv6ConnectionSettingViewModel for PPPoE. The first runs validateSettings on
 * forms that differ only in user name or DNS servers and reads the code left in getValidationError
 * after each refusal. The second installs a fake MeshWanRepository in the network's ViewModelStore
 * and drives time with a TestScheduler. It applies the same settings twice, 10 s apart, and checks
 * that the final status is the newer apply's failed dial.
 */
package com.jaltatia.mercusys.viewmodel.wan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv6InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6LanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.InternetStatusBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;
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
import app.database.network.enums.DialStatus;
import app.device.features.MeshFeatureSet;
import app.device.features.NetworkStateBase;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/**
 * Changing the IPv6 connection to PPPoE with its own account and set DNS servers: an over-long
 * user name and DNS servers that are not global addresses are refused with their codes.
 */
@RunWith(RobolectricTestRunner.class)
public class IPv6ConnectionSettingViewModelTest {

    /**
     * Builds a PPPoE WAN with its own account, because sharing the IPv4 account is off, and with
     * auto DNS off, so the DNS servers given are expected to be the ones checked; the password is
     * always "secret".
     */
    private static IPv6InfoBean pppoe(String username, String dns1, String dns2) {
        UserInfoBean user = new UserInfoBean();
        user.setUsername(username);
        user.setPassword("secret");
        IPInfoBean dns = new IPInfoBean();
        dns.setPrimaryDNS(dns1);
        dns.setSecondaryDNS(dns2);
        IPv6WanBean wan = new IPv6WanBean();
        wan.setWanConnectType(WanConnectType.PPPOE_V6);
        wan.setEnableShareIPv4UserInfo(false);
        wan.setEnableAutoDNS(false);
        wan.setUserInfoBean(user);
        wan.setIpInfoBean(dns);
        IPv6InfoBean info = new IPv6InfoBean();
        info.setIPv6WanBean(wan);
        return info;
    }

    @Test
    public void pppoeAccountAndDnsServersAreChecked() {
        MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                new CloudConfig("http://localhost/", new AppInfo("RouterManager", "app", "uuid")))) {
            @Override
            public String getDeviceId() {
                return "ipv6-test";
            }
        };
        IPv6ConnectionSettingViewModel model = new IPv6ConnectionSettingViewModel(RuntimeEnvironment.getApplication(), network);
        // Builds 256 copies of 'u', a name the test expects to exceed the allowed length.
        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 256; i++) {
            longName.append('u');
        }

        // A global unicast primary DNS with an empty secondary passes, so an empty secondary is
        // not an error.
        assertTrue(model.validateSettings(pppoe("user", "2001:4860:4860::8888", ""), WanConnectType.PPPOE_V6));
        assertFalse(model.validateSettings(pppoe(longName.toString(), "2001:4860:4860::8888", ""), WanConnectType.PPPOE_V6));
        // Each code is read right after its call, since the LiveData holds only the latest value.
        assertEquals(12, (int) model.getValidationError().getValue());
        // fe80::1 is link-local, not global, and as the primary DNS it gives 10.
        assertFalse(model.validateSettings(pppoe("user", "fe80::1", ""), WanConnectType.PPPOE_V6));
        assertEquals(10, (int) model.getValidationError().getValue());
        // fd00::1 is a unique local address; as the secondary it gives 11, while the same primary
        // as before still passes.
        assertFalse(model.validateSettings(pppoe("user", "2001:4860:4860::8888", "fd00::1"), WanConnectType.PPPOE_V6));
        assertEquals(11, (int) model.getValidationError().getValue());
    }

    @Test
    public void anEarlierApplysFallbackLeavesANewerApplyToReportItsOwnDial() {
        // Timers on the computation scheduler follow this virtual clock, which starts at 0, and io
        // work runs synchronously on the test thread.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                    new CloudConfig("http://localhost/", new AppInfo("RouterManager", "app", "uuid")))) {
                @Override
                public String getDeviceId() {
                    return "ipv6-fallback-test";
                }
            };
            // The router takes each config at once, dials for 41 s, then reports the dial failed.
            new ViewModelProvider(new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(NetworkStateBase account, Class<T> type) {
                    // create() registers this fake in the network's ViewModelStore before the view
                    // model is made, so the model is expected to use it.
                    return (T) new MeshWanRepository(account) {
                        @Override
                        public Observable<Boolean> setIPv6WanAndLan(boolean enable, IPv6WanBean wanBean, IPv6LanBean lanBean) {
                            return Observable.just(true);
                        }

                        @Override
                        public Observable<InternetStatusBean> fetchIPv6Status() {
                            InternetStatusBean status = new InternetStatusBean();
                            // The dial status depends only on virtual time, so every status poll
                            // at 41 s or later reports the failure.
                            status.setDialStatus(clock.now(TimeUnit.SECONDS) < 41 ? DialStatus.CONNECTING : DialStatus.DISCONNECTED);
                            return Observable.just(status);
                        }

                        @Override
                        public Observable<IPv6InfoBean> fetchIPv6Info() {
                            // Completes without a value, so an info fetch changes none of the
                            // model's data.
                            return Observable.empty();
                        }
                    };
                }
            }, ViewModelStoreResolver.getViewModelStore(network)).create(network, MeshWanRepository.class);
            IPv6ConnectionSettingViewModel model = new IPv6ConnectionSettingViewModel(RuntimeEnvironment.getApplication(), network);

            model.applyIpv6Settings(pppoe("user", "2001:4860:4860::8888", ""));
            // The second apply starts at 10 s while the first is still dialling.
            clock.advanceTimeTo(10, TimeUnit.SECONDS);
            model.applyIpv6Settings(pppoe("user", "2001:4860:4860::8888", ""));
            // The first apply's fallback fires at 40 s; the second apply is still dialling then and
            // reports its failed dial at 42 s, before its own fallback.
            clock.advanceTimeTo(45, TimeUnit.SECONDS);
            // Delivers the values the model posted to the main looper while the clock advanced.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(DialStatus.DISCONNECTED, model.getStatusResult().getValue().getDialStatus());
        } finally {
            // Restores RxJava's default schedulers even when an assertion failed, so later tests
            // do not run on this clock.
            RxJavaPlugins.setComputationSchedulerHandler(null);
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
