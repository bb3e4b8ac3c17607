package com.jaltatia.mercusys.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.appcompat.view.ContextThemeWrapper;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screens send a change to the device only when the switch reports it as the user's, so a switch
 * refreshed from device state must not report its change as the user's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TPSwitchCompatTest {

    @Test
    public void reportsOnlyTapsAsFromUser() {
        TPSwitchCompat view = new TPSwitchCompat(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<Boolean> fromUser = new ArrayList<>();
        view.setOnSwitchCheckedChangeListener((button, checked, user) -> fromUser.add(user));

        view.setChecked(true);
        view.performClick();

        assertEquals(2, fromUser.size());
        assertEquals(false, fromUser.get(0));
        assertEquals(true, fromUser.get(1));
        assertEquals(false, view.isChecked());
    }
}
