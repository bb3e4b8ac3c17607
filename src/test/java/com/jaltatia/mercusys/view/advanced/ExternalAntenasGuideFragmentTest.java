/*
 * Shows ExternalAntenasGuideFragment on a plain AppCompatActivity and taps Next twice: the first
 * tap moves the guide from step 1 to step 2 and turns the button into Finish, and the second
 * removes the fragment.
 */
package com.jaltatia.mercusys.view.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalAntenasGuideFragmentTest {

    @Test
    public void nextShowsStepTwoThenFinishesTheGuide() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is set before the fragment is shown, so its views inflate with the app's
        // styles.
        activity.setTheme(R.style.AppTheme);
        ExternalAntenasGuideFragment guide = new ExternalAntenasGuideFragment();
        // showNow commits at once, so the fragment's views are ready for the next line.
        guide.showNow(activity.getSupportFragmentManager(), null);
        assertEquals("1", guide.mGuideIndexTv.getText().toString());

        guide.mGuideNextBtn.performClick();
        // Idling runs any work the click posted to the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", guide.mGuideIndexTv.getText().toString());
        assertEquals(activity.getString(R.string.common_finish), guide.mGuideNextBtn.getText().toString());
        // The fragment is still added after the first tap, so that tap only moved to the next
        // step.
        assertTrue(guide.isAdded());

        guide.mGuideNextBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap, now labelled Finish, removes the guide once the posted work has run.
        assertFalse(guide.isAdded());
    }
}
