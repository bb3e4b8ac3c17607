package com.jaltatia.mercusys.viewmodel.wan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaltatia.cloud.context.AppInfo;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.IPv6InfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv6WanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cloud.common.CloudConfig;
import app.common.network.model.WanConnectType;
import app.device.features.MeshFeatureSet;

/**
 * Changing the IPv6 connection to PPPoE with its own account and set DNS servers: an over-long
 * user name and DNS servers that are not global addresses are refused with their codes.
 */
@RunWith(RobolectricTestRunner.class)
public class IPv6ConnectionSettingViewModelTest {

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
        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 256; i++) {
            longName.append('u');
        }

        assertTrue(model.validateSettings(pppoe("user", "2001:4860:4860::8888", ""), WanConnectType.PPPOE_V6));
        assertFalse(model.validateSettings(pppoe(longName.toString(), "2001:4860:4860::8888", ""), WanConnectType.PPPOE_V6));
        assertEquals(12, (int) model.getValidationError().getValue());
        assertFalse(model.validateSettings(pppoe("user", "fe80::1", ""), WanConnectType.PPPOE_V6));
        assertEquals(10, (int) model.getValidationError().getValue());
        assertFalse(model.validateSettings(pppoe("user", "2001:4860:4860::8888", "fd00::1"), WanConnectType.PPPOE_V6));
        assertEquals(11, (int) model.getValidationError().getValue());
    }
}
