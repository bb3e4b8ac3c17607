/*
 * Round-trips a map of saved network markers through AppPreferences' device network trait map:
 * entries keyed by name, each a CloudLoginInfo or a NameHolder, are saved and read back. The read
 * map must keep each entry's concrete kind and fields, and a CloudLoginInfo with a group id but no
 * master device id must not come back.
 */
package app.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jaltatia.libtpnetwork.MeshNetwork.device.CloudLoginInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceMarker;
import com.jaltatia.libtpnetwork.MeshNetwork.device.NameHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPreferencesTraitMapTest {

    @Test
    public void lastNetworksComeBackByKindAndHalfFilledOnesAreDropped() {
        AppPreferences.setAppContext(RuntimeEnvironment.getApplication());
        CloudLoginInfo mesh = new CloudLoginInfo();
        mesh.setGroupId("g1");
        mesh.setMasterDeviceId("m1");
        // Group id only, no master device id: the half-filled entry expected to be dropped on
        // reading.
        CloudLoginInfo noMaster = new CloudLoginInfo();
        noMaster.setGroupId("g2");
        NameHolder router = new NameHolder();
        router.setName("d1");
        Map<String, DeviceMarker> saved = new HashMap<>();
        saved.put("alice", mesh);
        saved.put("bob", noMaster);
        saved.put("carol", router);
        AppPreferences.getInstance().saveDeviceNetworkTraitMap(saved);

        Map<String, DeviceMarker> read = AppPreferences.getInstance().getDeviceNetworkTraitMap();
        // Three saved, two read: only bob's entry is gone.
        assertEquals(2, read.size());
        assertEquals("m1", ((CloudLoginInfo) read.get("alice")).getMasterDeviceId());
        assertTrue(read.get("carol") instanceof NameHolder);
        assertEquals("d1", ((NameHolder) read.get("carol")).getName());
    }
}
