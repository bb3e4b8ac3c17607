/*
 * Seeds the cache with two online clients, AA and BB, and builds a ClientViewModel on a network
 * whose device id matches the cache key. Every list the merged client data emits is recorded, and
 * the last one recorded is treated as what the screen shows. A priority change with a new name for
 * AA must appear there at once. Registering BB must then leave only AA in the list.
 */
package com.jaltatia.mercusys.viewmodel.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.common.network.type.ModelType;
import app.core.storage.cache.CacheStorage;
import app.device.features.MeshFeatureSet;

/**
 * The client list starts from the cached list; a rename with priority on shows at once on the
 * matching client (before the router answers), and a blocked client leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientViewModelTest {

    /**
     * Builds an online client with priority off; the names are kept exactly as given.
     */
    private static ClientBean client(String mac, String name) {
        ClientBean client = new ClientBean();
        client.setMac(mac);
        client.setName(name);
        client.setEnable_priority(false);
        client.setOnline(true);
        return client;
    }

    @Test
    public void renamedPriorityClientShowsAtOnceAndBlockedClientLeaves() {
        MeshFeatureSet network = new MeshFeatureSet("Home", null) {
            @Override
            public String getDeviceId() {
                return "client-test";
            }
        };
        // Stored under the client model's name and the "clientListNewC" key, so the view model's
        // cache read finds these two clients.
        CacheStorage.save("client-test", Arrays.asList(client("AA", "b2xk"), client("BB", "dHY=")),
                ModelType.ClientModel.getName(), "clientListNewC");
        ClientViewModel viewModel = new ClientViewModel(RuntimeEnvironment.getApplication(), network);
        List<TMPDataWrapper<List<ClientBean>>> shown = new ArrayList<>();
        viewModel.getMergedClientData().observeForever(shown::add);
        // Both cached clients are present before any call to the router.
        assertEquals(2, viewModel.getClients().size());

        ClientBean change = new ClientBean();
        change.setMac("AA");
        change.setName("bmV3");
        change.setEnable_priority(true);
        viewModel.applyClientPriority(Collections.singletonList(change));

        // AA is first in the cached order, so index 0 is the renamed client.
        ClientBean renamed = shown.get(shown.size() - 1).getData().get(0);
        assertEquals("bmV3", renamed.getName());
        assertTrue(renamed.isEnable_priority());
        // Only AA has priority on, so the count is 1.
        assertEquals(1, viewModel.countPriorityClients());

        // BB is registered with no name, and the assertions below expect it to be gone from the
        // shown list.
        viewModel.registerClients(Collections.singletonList(client("BB", null)));

        List<ClientBean> left = shown.get(shown.size() - 1).getData();
        assertEquals(1, left.size());
        assertEquals("AA", left.get(0).getMac());
    }
}
