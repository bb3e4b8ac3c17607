/*
 * Shows two tip dialogs 1500 ms apart on a live activity and steps the paused main looper by hand
 * to check the second dialog's own timer decides when it closes.
 */
package com.jaltatia.mercusys.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {
    /** A tip shown while an earlier one's 2000 ms run stays its own 2000 ms. */
    @Test
    public void aTipShownAfterAnotherStaysItsOwnTime() {
        // A fully set up activity is needed as the window host for the dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiHelper.showTipDialog(activity, "first");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        UiHelper.showTipDialog(activity, "second");
        // At 2500 ms the first tip's 2000 ms have passed, so if its timer closed the latest dialog
        // this check would fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // At 3500 ms the second tip, shown at 1500 ms, has had its 2000 ms and must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
