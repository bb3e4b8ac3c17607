/*
 * Drives LifecycleActivityStack through real activity lifecycles: which activity counts as
 * current, what clearStack finishes, and when the app stops being in the foreground.
 */
package com.jaltatia.mercusys.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifecycleActivityStackTest {

    /**
     * The stack is static, so without clearing and unregistering here one test's activities and
     * callbacks would carry into the next.
     */
    @After
    public void tearDown() {
        LifecycleActivityStack.clear();
        LifecycleActivityStack.unregister(RuntimeEnvironment.getApplication());
    }

    @Test
    public void currentIsTheLatestLiveActivityAndClearStackFinishesOnlyThoseBelow() {
        // Registering hooks the stack into the application's lifecycle callbacks; activities built
        // before this would not be tracked.
        LifecycleActivityStack.register(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> third = Robolectric.buildActivity(Activity.class).setup();
        assertSame(third.get(), LifecycleActivityStack.getCurrentActivity());

        // Destroying the top activity removes it, so current falls back to the one started before
        // it.
        third.pause().stop().destroy();
        assertSame(second, LifecycleActivityStack.getCurrentActivity());

        // With second now current, clearStack must finish only first below it and leave second
        // running.
        LifecycleActivityStack.clearStack();
        assertTrue(first.isFinishing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void foregroundEndsWhenTheLastStartedActivityStops() {
        LifecycleActivityStack.register(RuntimeEnvironment.getApplication());
        ActivityController<Activity> one = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> two = Robolectric.buildActivity(Activity.class).setup();
        // Stopping one of two started activities leaves one still started, so the app is still in
        // the foreground.
        one.pause().stop();
        assertTrue(LifecycleActivityStack.isForeground());
        // With the last started activity stopped, the count reaches zero and the foreground ends.
        two.pause().stop();
        assertFalse(LifecycleActivityStack.isForeground());
    }
}
