/*
 * Starts the manifest's AppContext and checks what it sets up: the static instance, the activity
 * stack tracking, the crash handler and the Wi-Fi manager.
 */
package com.jaltatia.mercusys.core;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.jaltatia.libtpwifi.TPWifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application named in the manifest starts, and the components it starts are up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextStartTest {

    @Test
    public void startsTheManifestApplicationWithItsComponents() {
        // With no application set in Config, Robolectric builds the one named in the manifest, so
        // the cast holds only if that is AppContext.
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertSame(app, AppContext.instance);

        // A newly set up activity becomes current only if AppContext registered
        // LifecycleActivityStack during start.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, LifecycleActivityStack.getCurrentActivity());
        // CrashHandler must be installed as the process-wide default handler, compared by identity
        // with its singleton.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(TPWifiManager.getInstance().getWifiManager());
    }
}
