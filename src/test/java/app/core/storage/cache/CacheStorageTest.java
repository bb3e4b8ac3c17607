/*
 * Checks that CacheStorage, after init with the application, saves single values and lists per
 * owner id under a class name and a field name. It also checks that they are read back as the
 * requested type.
 */
package app.core.storage.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStorageTest {
    static class Bean {
        String name;
        int count;
    }

    @Test
    public void savedValuesComeBackPerOwnerUntilRemoved() {
        // init runs before any save or read.
        CacheStorage.init(RuntimeEnvironment.getApplication());
        Bean bean = new Bean();
        bean.name = "led";
        bean.count = 3;
        CacheStorage.save("dev-1", bean, "AdvancedModel", "mLedBean");
        CacheStorage.save("dev-1", Arrays.asList(bean, bean), "AdvancedModel", "list");

        assertEquals("led", CacheStorage.read("dev-1", "AdvancedModel", "mLedBean", Bean.class).name);
        assertEquals(3, CacheStorage.readList("dev-1", "AdvancedModel", "list", Bean.class).get(1).count);
        // The same names under another owner id read as null.
        assertNull(CacheStorage.read("dev-2", "AdvancedModel", "mLedBean", Bean.class));

        CacheStorage.remove("dev-1", "AdvancedModel", "list");
        // After remove, readList gives an empty list, not null.
        assertTrue(CacheStorage.readList("dev-1", "AdvancedModel", "list", Bean.class).isEmpty());
    }
}
