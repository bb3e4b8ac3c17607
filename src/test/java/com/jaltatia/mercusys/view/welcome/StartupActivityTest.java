/*
 * Runs the first start with the region set to DE. It finds the agreement dialog fragment by its
 * simple class name and checks that the agreement text carries two clickable links. It also checks
 * that agree stays disabled until the box is ticked. Pressing agree must store the acceptance,
 * start the login screen and finish the startup screen.
 */
package com.jaltatia.mercusys.view.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.setup.AppPreferences;

import com.jaltatia.mercusys.view.login.LoginActivity;
import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first start asks for the agreement, with its privacy and terms links; for an EU region agree
 * waits for the box to be ticked, and agreeing opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Test
    public void firstStartAsksForTheAgreementAndAgreeingOpensLogin() {
        // The region is set before the activity starts, so the dialog is built for the EU case
        // where agree needs the tick.
        AppPreferences.getInstance().setUserRegion("DE");
        StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // Runs the posted work that adds the agreement fragment, so the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle();
        AppAgreementFragment dialog = (AppAgreementFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AppAgreementFragment.class.getSimpleName());
        View view = dialog.requireView();

        TextView terms = view.findViewById(R.id.textview_app_agreement);
        Spanned text = (Spanned) terms.getText();
        // Exactly two clickable spans: the privacy link and the terms link.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);

        View agree = view.findViewById(R.id.action_agree);
        assertFalse(agree.isEnabled());
        ((CheckBox) view.findViewById(R.id.checkbox_app_agreement)).setChecked(true);
        assertTrue(agree.isEnabled());
        agree.performClick();
        // Lets the click listener's debounce re-enable clicks for the tests that follow.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPreferences.getInstance().isAppAgreementAccepted());
        // The intent is read from the application's shadow, so it is the next activity started
        // anywhere in the app.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
