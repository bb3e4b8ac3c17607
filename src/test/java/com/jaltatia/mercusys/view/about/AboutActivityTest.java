/*
 * Opens AboutActivity, taps the licences entry and checks the opened LicensesActivity lists the
 * libraries' licences.
 */
package com.jaltatia.mercusys.view.about;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.router.Screens;

/** About lists its pages; Open Source Licenses shows the licences of the libraries the app ships. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void theLicencesPageShowsTheLibrariesLicences() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The click only starts the next activity; Screens.next gives the LicensesActivity it
        // started.
        about.findViewById(R.id.licenses).performClick();
        LicensesActivity licences = Screens.next(about, LicensesActivity.class);
        String text = ((TextView) licences.findViewById(R.id.licenses_content_tv)).getText().toString();
        // The whole text is the failure message, so a failing run shows what the page held.
        assertTrue(text, text.contains("RxJava") && text.contains("Apache License 2.0"));
    }
}
