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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cloud.common.CloudConfig;
import app.common.network.model.WanConnectType;
import app.core.storage.cache.CacheStorage;
import app.device.features.MeshFeatureSet;

/**
 * Changing the WAN to a static IP: the form is checked before any save, each fault reporting its
 * own code, and an address on the router's own LAN is refused; a cached config tells whether
 * the form changed.
 */
@RunWith(RobolectricTestRunner.class)
public class IPv4ConnectionSettingViewModelTest {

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
        CacheStorage.save("wan-test", cached, "WanModel", "mIPv4InfoBean");
        MeshFeatureSet network = new MeshFeatureSet("Home", new CloudContext(new TCAccountBean(),
                new CloudConfig("http://localhost/", new AppInfo("RouterManager", "app", "uuid")))) {
            @Override
            public String getDeviceId() {
                return "wan-test";
            }
        };
        IPv4ConnectionSettingViewModel model = new IPv4ConnectionSettingViewModel(RuntimeEnvironment.getApplication(), network);
        model.getErrorCodeData().observeForever(c -> { });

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
        assertTrue(model.isWanConfigChanged(WanConnectType.PPPOE_V4, null, null, true, "u", "********", false, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null));
    }
}
