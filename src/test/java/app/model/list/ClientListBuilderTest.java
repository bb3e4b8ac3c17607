/*
 * Checks how ClientListBuilder sorts clients into group tree nodes. A helper makes ClientBeans
 * that differ only in MAC, interface type and online state. Each test passes a list of them with
 * two empty lists and inspects the groups, each group's counted value, and each group's children.
 */
package app.model.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltatia.libtpcontrols.tree.TreeNode;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientListBuilderTest {
    /**
     * Name, remain time and priority are the same for every client, so a test's outcome can turn
     * only on MAC, interface type and online state.
     */
    private static ClientBean client(String mac, String interfaceType, boolean online) {
        ClientBean client = new ClientBean();
        client.setMac(mac);
        client.setName("bmFtZQ==");
        client.setInterfaceType(interfaceType);
        client.setOnline(online);
        client.setRemain_time(0);
        client.setEnable_priority(false);
        return client;
    }

    @Test
    public void clientsAreGroupedMainFirstWithTheOfflineOnesUnderTheMainGroup() {
        List<TreeNode<ClientCounter>> groups = new ClientListBuilder(true, false, true, false,
                Arrays.asList(client("AA", "guest", true), client("BB", "main", true), client("CC", "main", false)),
                Collections.emptyList(), Collections.emptyList()).getGroups();

        assertEquals(2, groups.size());
        TreeNode<ClientCounter> main = groups.get(0);
        // The main group's key is a fixed label joined directly to the interface type, with no
        // separator.
        assertEquals("Network Devicemain", main.getKey());
        // Only the online main client is counted: main holds BB and CC, but CC is offline and sits
        // under the Offline_Device child instead.
        assertEquals(1, main.getValue().getCount());
        assertEquals("BB", main.getChildren().get(0).getKey());
        assertEquals("Offline_Device", main.getChildren().get(1).getKey());
        // The offline node's children are not typed as TreeNode here, hence the cast.
        assertEquals("CC", ((TreeNode<?>) main.getChildren().get(1).getChildren().get(0)).getKey());
        assertTrue(groups.get(1).getValue().isGuest());
        assertEquals(1, groups.get(1).getChildren().size());
    }

    @Test
    public void anOnlineWiredClientIsListedInTheMainGroupAsWhenItIsOffline() {
        List<TreeNode<ClientCounter>> groups = new ClientListBuilder(true, false, true, false,
                Arrays.asList(client("BB", "main", true), client("DD", "wired", true)),
                Collections.emptyList(), Collections.emptyList()).getGroups();

        // The wired client joins the main group rather than forming its own, so one group counts
        // both BB and DD as children, and no offline node is added.
        assertEquals(1, groups.size());
        assertEquals(2, groups.get(0).getValue().getCount());
        assertEquals(2, groups.get(0).getChildren().size());
    }
}
