/*
 * Checks that selecting the home item in BaseActivity's options menu is handled and finishes the
 * activity, as the back key would.
 */
package com.jaltatia.mercusys.base;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    @Test
    public void upArrowGoesBackLikeTheBackKey() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

        // RoboMenuItem carries only the id, so android.R.id.home alone must be enough for
        // BaseActivity to handle it.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
