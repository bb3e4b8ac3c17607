/*
 * Checks that PreferenceStore values written under a file name are read back by a second store
 * opened on the same name. It also checks how string sets behave when an empty set is written or
 * the key is removed.
 */
package com.app.common.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {

    @Test
    public void settingsSurviveANewStoreOnTheSameFile() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceStore store = new PreferenceStore(app, "aria_sp");
        store.putString("user_region", "EU");
        store.putStringSet("parent_control_usage_a", new HashSet<>(Arrays.asList("x", "y")));

        // A separate instance sees both the string and the set, so the values live in the named
        // file rather than in the first store object.
        PreferenceStore again = new PreferenceStore(app, "aria_sp");
        assertEquals("EU", again.getString("user_region", null));
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), again.getStringSet("parent_control_usage_a"));
    }

    @Test
    public void anEmptySetLeavesTheOldOneAndRemoveClearsIt() {
        PreferenceStore store = new PreferenceStore(RuntimeEnvironment.getApplication(), "aria_sp");
        store.putStringSet("k", Collections.singleton("x"));
        // Writing an empty set does not replace the stored one. Only remove clears it, after which
        // getStringSet gives null.
        store.putStringSet("k", Collections.<String>emptySet());
        assertEquals(Collections.singleton("x"), store.getStringSet("k"));

        store.remove("k");
        Set<String> none = store.getStringSet("k");
        assertNull(none);
    }
}
