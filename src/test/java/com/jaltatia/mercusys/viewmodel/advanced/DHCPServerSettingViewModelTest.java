package com.jaltatia.mercusys.viewmodel.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DHCPServerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshAdvancedRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.storage.cache.CacheStorage;
import app.device.features.MeshFeatureSet;
import app.tmp.opcodes.ConnectionRegistry;

/**
 * Changing the DHCP address pool while the router can't be reached: the save is reported as
 * failed and the screen shows the router's pool again.
 */
@RunWith(RobolectricTestRunner.class)
public class DHCPServerSettingViewModelTest {

    private static DHCPServerBean pool(String start, String end) {
        DHCPServerBean bean = new DHCPServerBean();
        bean.setStartIP(start);
        bean.setEndIP(end);
        return bean;
    }

    @Test
    public void failedSaveShowsTheRoutersPoolAgain() throws InterruptedException {
        CacheStorage.init(RuntimeEnvironment.getApplication());
        CacheStorage.save("dhcp-test", pool("192.168.1.100", "192.168.1.199"), "AdvancedV2Model", "mDHCPInfo");
        MeshFeatureSet network = new MeshFeatureSet("Home", null) {
            @Override
            public String getDeviceId() {
                return "dhcp-test";
            }
        };
        DHCPServerSettingViewModel model = new DHCPServerSettingViewModel(RuntimeEnvironment.getApplication(), network);
        model.getDhcpServer().observeForever(bean -> { });
        ConnectionRegistry.getOrCreate(network).reset();

        MeshAdvancedRepository repository = ViewModelProviders.get(network, MeshAdvancedRepository.class);
        repository.getDhcpSaveStatus().observeForever(saved -> { });

        model.saveDhcpServer(pool("192.168.1.10", "192.168.1.50"));
        long end = System.currentTimeMillis() + 30000;
        while (repository.getDhcpSaveStatus().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(repository.getDhcpSaveStatus().getValue());
        assertEquals("192.168.1.100", model.getDhcpServer().getValue().getStartIP());
        assertEquals("192.168.1.199", model.getDhcpServer().getValue().getEndIP());
    }
}
