package com.jaltatia.mercusys.Utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.mercusys.halo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The argument of the string resource becomes a link in the theme's link colors, and tapping it
 * reaches the listener. (Pending: SpanUtils joins the build with UiHelper.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpanUtilsTest {

    @Test
    public void resourceArgumentBecomesLinkThatReachesListener() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TextView view = new TextView(context);
        int[] clicks = {0};

        // common_gb_no_blank is "%sGB": the link is "12" at 0..2.
        SpanUtils.setClickableText(context, view, R.string.common_gb_no_blank, "12", () -> clicks[0]++);

        Spanned text = (Spanned) view.getText();
        assertEquals("12GB", text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(0, text.getSpanStart(links[0]));
        assertEquals(2, text.getSpanEnd(links[0]));
        links[0].onClick(view);
        assertEquals(1, clicks[0]);
    }
}
