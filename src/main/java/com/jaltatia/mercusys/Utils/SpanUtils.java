/*
 * Static helpers that put text into a TextView with one substring coloured and, except in the
 * marquee helper, clickable, forwarding clicks to a SpanClickListener. Each helper does nothing
 * when the TextView is null. Two helpers find the link with indexOf, attach the spans themselves
 * and set LinkMovementMethod so that taps reach the ClickableSpan. Two others leave span building
 * and the movement method to TextSpanHelper.
 */
package com.jaltatia.mercusys.Utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class SpanUtils {

    public static void setClickableSpan(TextView tv, String text, String targetStr, int color, final SpanClickListener listener) {
        if (tv != null) {
            // Only the first occurrence of targetStr is linked. targetStr must occur in text, or
            // start becomes -1 and setSpan rejects the range. E.g. text "Read terms" with target
            // "terms" gives start 5 and end 10.
            int start = text.indexOf(targetStr);
            int end = text.indexOf(targetStr) + targetStr.length();
            SpannableString span = new SpannableString(text);
            ClickableSpan privacyClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null)
                        listener.onClick();
                }
            };
            span.setSpan(privacyClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // color is a colour resource id, resolved through the view's context.
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(span);
            // Without this movement method the ClickableSpan would not receive taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    public static void setClickableText(Context context, TextView tv, int resId, String targetStr, final SpanClickListener listener) {
        if (tv != null) {
            // Building the span from the string resource, link colour and highlight colour is left
            // to TextSpanHelper; the lambda only forwards the click when a listener exists.
            Spanned span = TextSpanHelper.getInstance().spanClickableColoredText(context, resId, targetStr, true,
                    UiHelper.getLinkColor(context),
                    UiHelper.getLinkHighlightColor(context),
                    view -> {
                        if (listener != null)
                            listener.onClick();
                    });
            tv.setText(span);
            tv.setClickable(true);
            tv.setMovementMethod(TextSpanHelper.getInstance().createLinkMovementMethod());
        }

    }

    /**
     * Set link text with underline, target text string contain "%s"
     *
     * @param tv           TextView
     * @param text         Target text string
     * @param targetStr    Link string, need to be inside text string
     * @param color        Text link color
     * @param spanListener Span listener
     */
    public static void setUnderlinedLinkSpan(TextView tv, @NonNull String text, @NonNull String targetStr, int color,
                                             final SpanClickListener spanListener) {
        if (tv != null) {
            // The %s in text is filled with targetStr first, so the link is searched for in the
            // final string; e.g. "Read %s now" with "terms" gives "Read terms now" and a span from
            // 5 to 10. If the text before %s already contains targetStr, that earlier copy is the
            // one linked.
            text = String.format(text, targetStr);
            SpannableString ss = new SpannableString(text);

            int start = text.indexOf(targetStr);
            int end = text.indexOf(targetStr) + targetStr.length();

            ClickableSpan span = new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    if (spanListener != null)
                        spanListener.onClick();
                }
            };
            ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tv.getContext(), color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Set marquee style text with underline, target text string contain "%s"
     *
     * @param tv        TextView
     * @param text      Target text string
     * @param targetStr Marquee string, need to be inside text string
     * @param color     Text link color
     */
    public static void setMarqueeUnderline(TextView tv, @NonNull String text, @NonNull String targetStr, int color) {
        if (tv != null) {
            text = String.format(text, targetStr);
            SpannableString ss = new SpannableString(text);

            int start = text.indexOf(targetStr);
            int end = text.indexOf(targetStr) + targetStr.length();

            // An anonymous UnderlineSpan also recolours the text, so one span gives both the
            // underline and the colour; no click handling is attached.
            ss.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(tv.getContext(), color));
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(ss);
            tv.setSingleLine();                       //Disallow multiple line text display
            tv.setMarqueeRepeatLimit(-1);             //Set to loop all the time
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A marquee only scrolls while the view has focus, which these calls request.
            tv.setFocusable(true);
            tv.requestFocus();
            tv.setFocusableInTouchMode(true);
            tv.requestFocusFromTouch();    //All methods are for starting text scrolling
        }
    }

    /**
     * Same as setClickableText, with args also passed to spanSingleLinkTwice.
     */
    public static void setClickableTextWithArgs(Context context, TextView tv, int resId, String targetStr,
                                                String args,
                                                final SpanClickListener listener) {
        if (tv != null) {
            Spanned span = TextSpanHelper.getInstance().spanSingleLinkTwice(context, resId, targetStr, args, true,
                    UiHelper.getLinkColor(context),
                    UiHelper.getLinkHighlightColor(context),
                    view -> {
                        if (listener != null)
                            listener.onClick();
                    });
            tv.setText(span);
            tv.setClickable(true);
            tv.setMovementMethod(TextSpanHelper.getInstance().createLinkMovementMethod());
        }

    }

    /**
     * A click callback with no arguments; the helpers call it only when a non-null listener was
     * given.
     */
    public interface SpanClickListener {
        void onClick();
    }
}
