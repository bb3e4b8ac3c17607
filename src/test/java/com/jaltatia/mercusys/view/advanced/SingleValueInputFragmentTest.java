/*
 * Checks the single-value input sheet's save button. Each test shows the sheet in a bare AppCompat
 * activity, types a value, clicks save and drains the main looper. It then checks the confirm
 * listener, whether the sheet is still added, and the field's error. A refused value keeps the
 * sheet open with an error set, while an accepted one reaches the listener and removes the sheet.
 */
package com.jaltatia.mercusys.view.advanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleValueInputFragmentTest {

    @Test
    public void vpiOutOfRangeStaysOpenAndInRangeIsHandedOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is set before the sheet is shown, so its layout inflates under the app's
        // styles.
        activity.setTheme(R.style.AppTheme);
        // Passing true with "8" opens the field filled with 8, which the assertion below checks;
        // the vci test passes false and an empty value.
        SingleValueInputFragment sheet = SingleValueInputFragment.newInstance(true, "8");
        List<String> confirmed = new ArrayList<>();
        // Confirmed values are collected in order, so an empty list means the listener never ran.
        sheet.setOnConfirmListener(confirmed::add);
        sheet.showNow(activity.getSupportFragmentManager(), null);
        EditText input = sheet.requireView().findViewById(R.id.single_value_et);
        assertEquals("8", input.getText().toString());

        input.setText("256");
        sheet.requireView().findViewById(R.id.single_value_save_tv).performClick();
        // Draining the main looper runs work the click posted, so any listener call or dismissal
        // has happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.isEmpty());
        assertTrue(sheet.isAdded());
        assertNotNull(input.getError());

        // 255 sits just below the refused 256 and is accepted.
        input.setText("255");
        sheet.requireView().findViewById(R.id.single_value_save_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("255", confirmed.get(0));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void vciZeroIsRefused() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        SingleValueInputFragment sheet = SingleValueInputFragment.newInstance(false, "");
        List<String> confirmed = new ArrayList<>();
        sheet.setOnConfirmListener(confirmed::add);
        sheet.showNow(activity.getSupportFragmentManager(), null);
        EditText input = sheet.requireView().findViewById(R.id.single_value_et);
        // With an empty starting value the field shows no error until save is pressed.
        assertNull(input.getError());

        input.setText("0");
        sheet.requireView().findViewById(R.id.single_value_save_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.isEmpty());
        assertEquals(activity.getString(R.string.quicksetup_ip_setting_vci_invalid), input.getError().toString());
    }
}
