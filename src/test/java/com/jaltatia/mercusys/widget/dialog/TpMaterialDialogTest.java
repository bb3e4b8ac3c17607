/*
 * Checks the dialog that TpMaterialDialogBuilder builds and shows, running under Robolectric at
 * xhdpi with the app theme. One dialog is built with an empty title, a message style and a
 * positive button. The test then reads the message's text size and the title's visibility, and
 * clicks the positive button.
 */
package com.jaltatia.mercusys.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message takes the size of its style in sp, an empty title is hidden, and the positive
 * button closes the dialog before its listener runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class TpMaterialDialogTest {

    @Test
    public void appliesMessageStyleHidesEmptyTitleAndDismissesOnPositive() {
        // The builder needs a themed context so the dialog layout and the message style can
        // resolve their attributes.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // This starts as true, so the later assertFalse passes only if the listener actually ran
        // and saw the dialog closed.
        boolean[] shownWhenClicked = {true};
        // The listener needs the dialog, but the dialog does not exist until showDialog returns.
        // The one-slot array is filled afterwards and read only when the click happens.
        TpMaterialDialog[] holder = new TpMaterialDialog[1];
        holder[0] = new TpMaterialDialog.TpMaterialDialogBuilder(context)
                .setTitle("")
                .setMessage("Router unavailable")
                .setMessageTextSize(R.style.Widget_App_TextView_Primary_Body)
                .setPositiveButtonRes(R.string.common_ok, v -> shownWhenClicked[0] = holder[0].isShowing())
                .showDialog();
        TpMaterialDialog dialog = holder[0];

        TextView message = dialog.findViewById(R.id.tv_message);
        // At xhdpi with the default font scale, 14sp converts to 28px. The delta allows for float
        // rounding.
        float px14sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        assertEquals(px14sp, message.getTextSize(), 0.01f);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_title).getVisibility());

        // performClick returns true only when a click listener is attached, which shows the button
        // was wired.
        assertTrue(dialog.findViewById(R.id.btn_positive).performClick());
        assertFalse(shownWhenClicked[0]);
        assertFalse(dialog.isShowing());
    }
}
