/*
 * Checks DebouncedClickListener on a plain view: two clicks in a row reach onDebouncedClick once,
 * and a click after a 250 ms pause reaches it again.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebouncedClickListenerTest {

    @Test
    public void aQuickSetupButtonTappedTwiceAtOnceActsOnceAndAgainAfterTheWindow() throws Exception {
        // A one-element array lets the anonymous listener count clicks, because it can only
        // capture effectively final locals.
        final int[] clicks = new int[1];
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                clicks[0]++;
            }
        });

        button.performClick();
        button.performClick();
        assertEquals(1, clicks[0]);

        Thread.sleep(250);
        button.performClick();
        assertEquals(2, clicks[0]);
    }
}
