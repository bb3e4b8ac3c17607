/*
 * Builds styled CharSequences for TextViews from a string resource or format that takes one
 * argument, or two for spanTwoClickableTexts, styling only the part where the argument lands:
 * bold, size, typeface, color, underline or a click handler. Most builders find that part by
 * formatting once with a fixed marker string and taking the marker's index, then formatting with
 * the real value and spanning value.length() characters from there; spanUnderlineClickableText and
 * spanTwoClickableTexts search the final text for the value instead. Spans built on PressableSpan
 * only change color while pressed when the TextView uses the PressableLinkMovementMethod from
 * createLinkMovementMethod, which tracks the press across touch events and hands the release to
 * LinkMovementMethod to fire the click. IconSpan draws a drawable in place of an "icon" token.
 */
package com.jaltatia.mercusys.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextSpanHelper {
    /**
     * Holder-class singleton; the helper keeps no state, so sharing it is harmless.
     */
    public static TextSpanHelper getInstance() {
        return TextSpanHelperHolder.INSTANCE;
    }

    /**
     * The text before the argument is the same in both formatted strings, so the marker's index is
     * also the value's index. For "Connected to %1$s" and "Home" the marker is at 13, so
     * characters 13 to 17 are bold.
     */
    public SpannableString spanBoldText(Context context, int resId, String value) {
        // Format once with a marker to find where the argument lands in the formatted text
        String placeholder = "deco_m6_divider-span-symbol";
        String template = context.getString(resId, placeholder);
        int start = template.indexOf(placeholder);
        // If the resource has no argument, indexOf returns -1 and setSpan throws. If the argument
        // appears twice, only the first place is styled.
        int end = start + value.length();
        String text = context.getString(resId, value);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The span goes on the first occurrence of value in the final text, which can be a matching
     * word in the template before the argument. With no listener and no underline, the text comes
     * back unstyled.
     */
    public SpannableString spanUnderlineClickableText(Context context,
                                                      int resId,
                                                      String value,
                                                      boolean underline,
                                                      int textColorResId,
                                                      OnSpanClickListener clickListener) {
        String text = context.getString(resId, value);
        int start = text.indexOf(value);
        int end = start + value.length();
        SpannableString spannable = new SpannableString(text);
        if (clickListener != null) {
            // Clicks reach this span only if the TextView has a LinkMovementMethod, such as the
            // one from createLinkMovementMethod.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    clickListener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(underline);
                    // The color is resolved from the resource on every redraw and replaces the
                    // default link color.
                    ds.setColor(ContextCompat.getColor(context, textColorResId));
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (underline) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * A null value returns null, and any failure while formatting or spanning, such as a resource
     * without an argument, is caught and also returns null.
     */
    public SpannableString spanSizedText(Context context, int resId, String value, int sizePx) {
        if (value == null) {
            return null;
        }
        try {
            String placeholder = "deco_m6_divider-span-symbol";
            String template = context.getString(resId, placeholder);
            int start = template.indexOf(placeholder);
            int end = start + value.length();
            String text = context.getString(resId, value);
            SpannableString spannable = new SpannableString(text);
            // A size of zero or less leaves the text formatted but without a size span.
            if (sizePx > 0) {
                // The true flag makes AbsoluteSizeSpan read the size as density-independent
                // pixels.
                spannable.setSpan(new AbsoluteSizeSpan(sizePx, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null or empty fontFamily skips the typeface span; otherwise TypefaceSpan takes a family
     * name such as "sans-serif-medium".
     */
    public SpannableString spanStyledText(Context context,
                                          int resId,
                                          String value,
                                          String fontFamily,
                                          int sizePx) {
        String placeholder = "deco_m6_divider-span-symbol";
        String template = context.getString(resId, placeholder);
        int start = template.indexOf(placeholder);
        int end = start + value.length();
        String text = context.getString(resId, value);
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(fontFamily)) {
            spannable.setSpan(new TypefaceSpan(fontFamily), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (sizePx > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(sizePx, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Same as spanStyledText plus a color span that is always applied, so textColorResId must be a
     * valid color resource.
     */
    public SpannableString spanStyledColoredText(Context context,
                                                 int resId,
                                                 String value,
                                                 String fontFamily,
                                                 int sizePx,
                                                 int textColorResId) {
        String placeholder = "deco_m6_divider-span-symbol";
        String template = context.getString(resId, placeholder);
        int start = template.indexOf(placeholder);
        int end = start + value.length();
        String text = context.getString(resId, value);
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(fontFamily)) {
            spannable.setSpan(new TypefaceSpan(fontFamily), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (sizePx > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(sizePx, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, textColorResId)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * The suffix is appended after the span positions are computed, so it follows the formatted
     * text and is never styled. The typeface span is applied whether or not there is a listener.
     */
    public SpannableString spanClickableWithSuffix(Context context,
                                                   int resId,
                                                   String value,
                                                   String fontFamily,
                                                   String suffix,
                                                   boolean underline,
                                                   int normalColorResId,
                                                   int pressedColorResId,
                                                   OnSpanClickListener clickListener) {
        String placeholder = "deco_m6_divider-span-symbol";
        String template = context.getString(resId, placeholder);
        int start = template.indexOf(placeholder);
        int end = start + value.length();
        String text = context.getString(resId, value);
        // A null suffix adds nothing.
        if (suffix != null) {
            text = text + suffix;
        }
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(fontFamily)) {
            spannable.setSpan(new TypefaceSpan(fontFamily), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickListener != null) {
            // The anonymous subclass only forwards the click; color and underline handling come
            // from PressableSpan.
            spannable.setSpan(new PressableSpan(ContextCompat.getColor(context, normalColorResId),
                    ContextCompat.getColor(context, pressedColorResId),
                    underline) {
                @Override
                public void onClick(@NonNull View widget) {
                    clickListener.onClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (underline) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Same as spanClickableWithSuffix without the suffix.
     */
    public SpannableString spanClickableStyledText(Context context,
                                                   int resId,
                                                   String value,
                                                   String fontFamily,
                                                   boolean underline,
                                                   int normalColorResId,
                                                   int pressedColorResId,
                                                   OnSpanClickListener clickListener) {
        String placeholder = "deco_m6_divider-span-symbol";
        String template = context.getString(resId, placeholder);
        int start = template.indexOf(placeholder);
        int end = start + value.length();
        String text = context.getString(resId, value);
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(fontFamily)) {
            spannable.setSpan(new TypefaceSpan(fontFamily), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickListener != null) {
            spannable.setSpan(new PressableSpan(ContextCompat.getColor(context, normalColorResId),
                    ContextCompat.getColor(context, pressedColorResId),
                    underline) {
                @Override
                public void onClick(@NonNull View widget) {
                    clickListener.onClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (underline) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Same as spanClickableStyledText without the typeface span.
     */
    public SpannableString spanClickableColoredText(Context context,
                                                    int resId,
                                                    String value,
                                                    boolean underline,
                                                    int normalColorResId,
                                                    int pressedColorResId,
                                                    OnSpanClickListener clickListener) {
        String placeholder = "deco_m6_divider-span-symbol";
        String template = context.getString(resId, placeholder);
        int start = template.indexOf(placeholder);
        int end = start + value.length();
        String text = context.getString(resId, value);
        SpannableString spannable = new SpannableString(text);
        if (clickListener != null) {
            spannable.setSpan(new PressableSpan(ContextCompat.getColor(context, normalColorResId),
                    ContextCompat.getColor(context, pressedColorResId),
                    underline) {
                @Override
                public void onClick(@NonNull View widget) {
                    clickListener.onClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (underline) {
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Works like the resource-based builders but takes a format string, uses String.format with
     * the default locale, and takes a color value rather than a resource id.
     */
    public SpannableString formatColoredText(String template, String value, String fontFamily, int sizePx, int textColor) {
        String placeholder = "deco_m6_divider-span-symbol";
        int start = String.format(template, placeholder).indexOf(placeholder);
        int end = start + value.length();
        String text = String.format(template, value);
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(fontFamily)) {
            spannable.setSpan(new TypefaceSpan(fontFamily), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (sizePx > 0) {
            spannable.setSpan(new AbsoluteSizeSpan(sizePx, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannable.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Wires one listener to both clickable parts of spanTwoClickableTexts.
     */
    public SpannableString spanSingleLinkTwice(Context context,
                                               int resId,
                                               String linkText,
                                               String trailingText,
                                               boolean underline,
                                               int normalColorResId,
                                               int pressedColorResId,
                                               OnSpanClickListener clickListener) {
        return spanTwoClickableTexts(context,
                resId,
                linkText,
                trailingText,
                underline,
                normalColorResId,
                pressedColorResId,
                clickListener,
                clickListener);
    }

    /**
     * Both arguments are found with indexOf on the final text, so each span covers the first
     * occurrence of its string; if one string contains the other, the two spans can land on
     * overlapping text. Both parts share the same normal and pressed colors.
     */
    public SpannableString spanTwoClickableTexts(Context context,
                                                 int resId,
                                                 String linkText,
                                                 String trailingText,
                                                 boolean underline,
                                                 int normalColorResId,
                                                 int pressedColorResId,
                                                 OnSpanClickListener firstClickListener,
                                                 OnSpanClickListener secondClickListener) {
        String text = context.getString(resId, linkText, trailingText);
        int firstStart = text.indexOf(linkText);
        int firstEnd = firstStart + linkText.length();
        int secondStart = text.indexOf(trailingText);
        int secondEnd = secondStart + trailingText.length();
        SpannableString spannable = new SpannableString(text);
        if (firstClickListener != null) {
            spannable.setSpan(new PressableSpan(ContextCompat.getColor(context, normalColorResId),
                    ContextCompat.getColor(context, pressedColorResId),
                    underline) {
                @Override
                public void onClick(@NonNull View widget) {
                    firstClickListener.onClick(widget);
                }
            }, firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (underline) {
            spannable.setSpan(new UnderlineSpan(), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (secondClickListener != null) {
            spannable.setSpan(new PressableSpan(ContextCompat.getColor(context, normalColorResId),
                    ContextCompat.getColor(context, pressedColorResId),
                    underline) {
                @Override
                public void onClick(@NonNull View widget) {
                    secondClickListener.onClick(widget);
                }
            }, secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (underline) {
            spannable.setSpan(new UnderlineSpan(), secondStart, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Null or empty text returns null. With iconBeforeText the result is "icon Wi-Fi" for "Wi-Fi",
     * and characters 0 to 4 become the image.
     */
    public SpannableStringBuilder appendIconSpan(Context context, String text, int iconResId, boolean iconBeforeText) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The "icon" token is replaced visually by the image span
        String iconText = iconBeforeText ? ("icon" + " " + text) : (text + " " + "icon");
        SpannableStringBuilder builder = new SpannableStringBuilder(iconText);
        // Every "icon" match gets an image, including one inside the caller's own text, so "Set
        // icon" with the icon after becomes two images.
        Matcher matcher = Pattern.compile("icon").matcher(iconText);
        while (matcher.find()) {
            builder.setSpan(new IconSpan(context, iconResId), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * A new instance each call, since the method holds the span pressed on that TextView.
     */
    public LinkMovementMethod createLinkMovementMethod() {
        return new PressableLinkMovementMethod();
    }

    public interface OnSpanClickListener {
        void onClick(View view);
    }

    /**
     * ImageSpan that centers its drawable in the line and adjusts line metrics to fit the icon's
     * height.
     */
    public static class IconSpan extends ImageSpan {
        public IconSpan(Context context, int resourceId) {
            super(context, resourceId);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float left, int top, int baseline, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // Center the drawable vertically within the line
            canvas.translate(left, top + (bottom - top - drawable.getBounds().bottom) / 2);
            drawable.draw(canvas);
            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            Rect bounds = getDrawable().getBounds();
            if (fm != null) {
                Paint.FontMetricsInt fmMetricsInt = paint.getFontMetricsInt();
                int fontHeight = fmMetricsInt.bottom - fmMetricsInt.top;
                int bounded = bounds.bottom - bounds.top;
                int extra = (bounded / 2) - (fontHeight / 4);
                fm.ascent = -((bounded / 2) + (fontHeight / 4));
                fm.top = fm.ascent;
                fm.bottom = extra;
                fm.descent = extra;
            }
            return bounds.right;
        }
    }

    private static class TextSpanHelperHolder {
        private static final TextSpanHelper INSTANCE = new TextSpanHelper();
    }

    /**
     * Clickable span with separate normal and pressed colors; the pressed flag is set by
     * PressableLinkMovementMethod and read on each redraw. Subclasses supply onClick.
     */
    public static abstract class PressableSpan extends ClickableSpan {
        private final int normalColor;
        private final int pressedColor;
        private final boolean underlined;
        private boolean pressed;

        public PressableSpan(int normalColor, int pressedColor, boolean underlined) {
            this.normalColor = normalColor;
            this.pressedColor = pressedColor;
            this.underlined = underlined;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The base call applies the default link color and underline; both are then
            // overridden.
            super.updateDrawState(ds);
            ds.setColor(this.pressed ? this.pressedColor : this.normalColor);
            ds.setUnderlineText(this.underlined);
        }
    }

    public static class PressableLinkMovementMethod extends LinkMovementMethod {
        /**
         * The span under the current press, or null when no press is active or the finger has left
         * it.
         */
        private PressableSpan pressedSpan;

        /**
         * Converts touch coordinates into the text layout's space by removing the padding and
         * adding the scroll offset, then finds the character offset under the touch. Only the
         * first PressableSpan covering that offset is returned, or null.
         */
        public PressableSpan findPressableSpan(TextView widget, Spannable buffer, MotionEvent event) {
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            touchX -= widget.getTotalPaddingLeft();
            touchY -= widget.getTotalPaddingTop();
            touchX += widget.getScrollX();
            touchY += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(touchY);
            int offset = layout.getOffsetForHorizontal(line, touchX);
            PressableSpan[] spans = buffer.getSpans(offset, offset, PressableSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.pressedSpan = findPressableSpan(widget, buffer, event);
                PressableSpan currentSpan = this.pressedSpan;
                if (currentSpan != null) {
                    currentSpan.setPressed(true);
                    // Selecting the span's range shows the press as a highlight.
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(this.pressedSpan),
                            buffer.getSpanEnd(this.pressedSpan));
                }
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Release the pressed state once the finger leaves the span
                PressableSpan currentSpan = findPressableSpan(widget, buffer, event);
                if (this.pressedSpan != null && currentSpan != this.pressedSpan) {
                    this.pressedSpan.setPressed(false);
                    this.pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
                return true;
            }
            // Release and cancel reach here; the click only runs if the press is still on its
            // span.
            PressableSpan currentSpan = this.pressedSpan;
            if (currentSpan != null) {
                currentSpan.setPressed(false);
                // On ACTION_UP, LinkMovementMethod calls onClick of the clickable span under the
                // touch.
                super.onTouchEvent(widget, buffer, event);
            }
            // The press state and selection are cleared whether or not a click ran, so the next
            // press starts fresh.
            this.pressedSpan = null;
            Selection.removeSelection(buffer);
            return true;
        }
    }
}
