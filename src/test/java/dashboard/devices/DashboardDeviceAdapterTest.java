/*
 * Builds a small client tree and checks how DashboardDeviceAdapter flattens it into rows as a
 * category opens and closes. The tree is a level-0 category holding one client and an offline
 * marker, and the marker holds its own client at level 2. The test counts rows and view types
 * after each toggle.
 */
package dashboard.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltatia.libtpcontrols.tree.TreeNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.common.database.settings.ClientCategory;
import app.model.list.ClientCounter;
import app.model.list.ClientItem;
import app.model.list.OfflineDeviceMarker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DashboardDeviceAdapterTest {

    /**
     * Builds a tree node with the payload, depth and key the adapter reads.
     */
    private static TreeNode node(Object value, int level, String key) {
        TreeNode<Object> node = new TreeNode<>(value);
        node.setLevel(level);
        node.setKey(key);
        return node;
    }

    @Test
    public void aTappedCategoryShowsItsClientsAndTheClosedOfflineRow() {
        TreeNode offline = node(new OfflineDeviceMarker(), 1, "Offline_Device");
        // This client sits under the marker, so it stays hidden while the marker is closed.
        offline.addChildren(Collections.singletonList(node(new ClientItem(), 2, "mac-3")));
        TreeNode group = node(new ClientCounter(ClientCategory.NETWORK_DEVICE), 0, "home");
        group.addChildren(Arrays.asList(node(new ClientItem(), 1, "mac-1"), offline));
        // Only the root category is passed in. Its children appear as rows only after a toggle.
        DashboardDeviceAdapter adapter = new DashboardDeviceAdapter(new ArrayList<>(Collections.singletonList(group)), false, false);

        assertEquals(1, adapter.getItemCount());
        // onNodeToggle returns true when the node is now open.
        assertTrue(adapter.onNodeToggle(0));
        // The category, a client row, and the closed offline marker row.
        assertEquals(3, adapter.getItemCount());
        // View types in row order: 0 for the category, 2 for the client, 1 for the offline marker.
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(1, adapter.getItemViewType(2));

        // A second toggle closes the category and returns false. The count drops back to one row.
        assertFalse(adapter.onNodeToggle(0));
        assertEquals(1, adapter.getItemCount());
    }
}
