/*
 * Draws a day as 48 half-hour cells in four rows of twelve, two rows under a morning marker and
 * two under an afternoon marker, and lets the user drag along one row to switch cells on or off.
 * onDraw both paints and lays out: it fills rowTops, and drawRow sets cellWidth, and the touch hit
 * tests read both, so they only line up after a first draw. Touches change selectedSlots through
 * selectSlot, which reports the array to the listener and keeps rangeStart and rangeEnd for a time
 * bubble. After the finger lifts, the bubble fades out and then clears the drag state. Callers and
 * the listener use time order, while selectedSlots holds cells in left-to-right screen order, so
 * in RTL each row of twelve is reversed between the two.
 */
package com.jaltatia.mercusys.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.mercusys.halo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SlideTimePickerView extends View {
    private float cellPadding;
    private float cornerRadius;
    private float rowHeight;
    private float labelSize;
    private float titleSize;

    private Paint bubbleBackgroundAlphaPaint;
    private Paint linePaint;
    private Paint labelPaint;
    private Paint selectedPaint;
    private Paint titlePaint;
    private Paint bubblePaint;
    private Paint bubbleTextMeasurePaint;
    private Paint bubbleTextPaint;

    private int lineColor;
    private int labelColor;
    private int titleColor;
    private int selectedColor;
    private int bubbleColor;
    private int bubbleTextColor;
    private float bubbleTextSize;

    /**
     * Fixed at 20dp; besides insetting the rows from both sides, onDraw also uses it as the space
     * above the first title and before the second title.
     */
    private final float leftPadding;
    /**
     * Fixed at 10dp; it is the gap between rows and after each title, and drawBubble reuses it as
     * the bubble's side padding and its minimum distance from the view edges.
     */
    private final float topPadding;
    /**
     * Width of one half-hour cell, (view width - 2*leftPadding - 2*cellPadding) / 12; drawRow sets
     * it on every draw, and hit testing and drawSelectedRanges read it.
     */
    private float cellWidth;

    /**
     * Row and column of the cell where the current drag began, which is the anchor for selectSlot;
     * -1 means no drag is active, which also hides the bubble.
     */
    private int selectedRow = -1;
    private int selectedColumn = -1;

    private OnTimeSelectListener listener;
    /**
     * True when the drag began on an unselected cell, so it sets cells; false when it began on a
     * selected cell, so it clears them and no bubble is shown.
     */
    private boolean selectMode = true;
    private TouchState touchState = TouchState.UP;

    /**
     * Bubble opacity from 0 to 1: held at 1 while the finger is down, then lowered by 0.05 on each
     * frame after release.
     */
    private float bubbleAlpha = 0;

    /**
     * Lowest and highest slot touched while selecting in this drag, in screen order; both stay -1
     * until the first selectSlot call, and only the bubble text uses them.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;

    private Context context;

    /**
     * Top y of each of the four rows, written by onDraw and read when placing fills, hit testing
     * and placing the bubble; all entries are zero before the first draw.
     */
    private float[] rowTops = new float[4];
    private boolean isRtl;

    public SlideTimePickerView(Context context) {
        this(context, null);
    }

    public SlideTimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        // The attribute indexes below follow the order of R.styleable.SlideTimePickerView; a
        // theme attribute or fixed value supplies each default.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SlideTimePickerView, defStyleAttr, 0);


        titleSize = ta.getDimension(1, spToPx(16));
        titleColor = ta.getColor(0, context.getResources().getColor(resolveAttrResId(context.getTheme(), android.R.attr.textColorPrimary)));

        lineColor = ta.getColor(2, context.getResources().getColor(resolveAttrResId(context.getTheme(), android.R.attr.textColorSecondary)));
        cellPadding = ta.getDimension(4, dpToPx(1));
        cornerRadius = ta.getDimension(3, dpToPx(4));
        rowHeight = ta.getDimension(8, dpToPx(34));

        selectedColor = ta.getColor(9, context.getResources().getColor(resolveAttrResId(context.getTheme(), com.mercusys.halo.R.attr.colorPrimary)));
        labelColor = ta.getColor(10, context.getResources().getColor(resolveAttrResId(context.getTheme(), android.R.attr.textColorPrimary)));
        labelSize = ta.getDimension(11, spToPx(12));

        bubbleColor = ta.getColor(5, Color.BLACK);
        bubbleTextSize = ta.getDimension(7, spToPx(12));
        bubbleTextColor = ta.getColor(6, Color.WHITE);

        ta.recycle();

        // isRtl and the colors must be set before initPaints, which copies them into the paints
        // once; later changes to these fields do not reach the paints.
        isRtl = AppUtils.isRtlLayout(context);

        initPaints();

        leftPadding = dpToPx(20);
        topPadding = dpToPx(10);

        invalidate();
    }

    /**
     * UI slots: index 0 = 24:00, 47 = 23:30
     * RTL slots: mirror by row (12-slot groups)
     */
    private boolean[] mirrorSlots(boolean[] slots) {
        // In LTR no copy is made, and the caller's array is returned as it is.
        if (!isRtl) return slots;
        boolean[] mirrored = new boolean[slots.length];
        for (int i = 0; i < slots.length; i++) {
            int row = i / 12;
            int offset = i % 12;
            // Each row of twelve is reversed, e.g. index 0 takes slots[11] and index 13 takes
            // slots[22]; doing this twice gives back the input, so the same method converts in
            // both directions.
            mirrored[i] = slots[(row + 1) * 12 - 1 - offset];
        }
        return mirrored;
    }

    private void drawBubble(Canvas canvas) {
        // Nothing is shown before a drag starts or while a drag is clearing cells.
        if (selectedRow < 0 || !selectMode) return;

        switch (touchState) {
            case MOVE:
            case DOWN:
                bubbleAlpha = 1;
                break;
            case UP:
                // After release, each frame lowers the opacity by 0.05, so the bubble fades over
                // about twenty redraws spaced 20 ms apart.
                bubbleAlpha -= 0.05f;
                break;
        }
        if (bubbleAlpha > 1) bubbleAlpha = 1;
        if (bubbleAlpha < 0) bubbleAlpha = 0;

        // The end uses rangeEnd + 1 so it shows where the last half-hour ends, e.g. slots 2 to 4
        // in LTR read 1:00 to 2:30. In RTL a row's last column holds its first half-hour, and
        // rangeEnd + 1 would fall into the next row, so that row's start hour is shown instead.
        String text = formatSlotTime(rangeStart) + "-" + (isRtl && rangeEnd % 12 == 11 ? formatTime(rangeEnd / 12 * 6, 0, "hh:mm a") : formatSlotTime(rangeEnd + 1));
        Paint.FontMetrics fm = bubbleTextPaint.getFontMetrics();
        int textWidth = measureTextWidth(bubbleTextMeasurePaint, text);
        // The bubble centres on the column where the drag began, not on the finger.
        float centerX = leftPadding + cellPadding + (selectedColumn + 0.5f) * cellWidth;

        // topPadding doubles as the horizontal padding inside the bubble.
        float left = centerX - textWidth / 2f - topPadding;
        float right = centerX + textWidth / 2f + topPadding;
        float height = fm.descent - fm.ascent + topPadding;
        float arrowHeight = dpToPx(5);

        // The drawing paints' alpha is overwritten on each frame, so the untouched paints supply
        // the full alpha to scale from; e.g. an opaque colour at bubbleAlpha 0.5 gives alpha 127.
        bubblePaint.setAlpha((int) (bubbleBackgroundAlphaPaint.getAlpha() * bubbleAlpha));
        bubbleTextPaint.setAlpha((int) (bubbleTextMeasurePaint.getAlpha() * bubbleAlpha));

        float xOffset = 0;
        // Only the box is shifted, not the arrow, so that it stays topPadding away from both view
        // edges; e.g. left = -4 with topPadding 10 gives xOffset 14.
        if (left - topPadding < 0) {
            xOffset = -left + topPadding;
        } else if (right + topPadding > getWidth()) {
            xOffset = getWidth() - right - topPadding;
        }

        // The box ends arrowHeight + 3dp above the row top, and the arrow's tip sits 3dp above the
        // row top.
        RectF bubbleRect = new RectF(left + xOffset, rowTops[selectedRow] - arrowHeight - dpToPx(3) - height,
                right + xOffset, rowTops[selectedRow] - arrowHeight - dpToPx(3));
        canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, bubblePaint);

        Path trianglePath = new Path();
        trianglePath.moveTo(centerX, rowTops[selectedRow] - dpToPx(3));
        trianglePath.lineTo(centerX - dpToPx(4), rowTops[selectedRow] - arrowHeight - dpToPx(3));
        trianglePath.lineTo(centerX + dpToPx(4), rowTops[selectedRow] - arrowHeight - dpToPx(3));
        trianglePath.close();
        canvas.drawPath(trianglePath, bubblePaint);

        // The baseline is chosen so that the text's ascent-to-descent box is centred vertically in
        // the bubble.
        canvas.drawText(text, centerX - textWidth / 2f + xOffset,
                rowTops[selectedRow] - arrowHeight - dpToPx(3) - height / 2 + (fm.descent - fm.ascent) / 2 - fm.descent,
                bubbleTextPaint);

        // While fading, the next frame is scheduled. Once fully faded, the anchor and range are
        // cleared, so the next draw returns early and the next drag starts a fresh range.
        if (bubbleAlpha > 0 && bubbleAlpha < 1) {
            // gradual drawing
            postInvalidateDelayed(20);
        } else if (bubbleAlpha <= 0) {
            resetSelection();
        }
    }

    /**
     * Draws one row from startX, extending rightward in LTR and leftward in RTL: the selected
     * fills, a rounded outline, eleven tick marks and six time labels. It returns the y just below
     * the row, and it recomputes cellWidth, which the fill pass and the hit tests read.
     */
    private float drawRow(Canvas canvas, int row, float startX, float startY) {
        final float MANY_HOUR = 11;
        float eachHourWidth;
        float height = rowHeight;
        float endX = leftPadding;
        if (!isRtl) {
            endX = getWidth() - leftPadding;
        }
        float top;
        float left;
        float bottom;
        float right;
        if (isRtl) {
            left = endX + cellPadding / 2;
        } else {
            left = startX + cellPadding / 2;
        }
        top = startY + cellPadding / 2;
        if (isRtl) {
            right = startX - cellPadding / 2;
        } else {
            right = endX - cellPadding / 2;
        }
        bottom = startY + height + cellPadding * 2 - cellPadding / 2;
        // Twelve cells share the inner width; e.g. a 400px view with 20px insets and 1px
        // cellPadding gives (360 - 2) / 12, about 29.8px.
        eachHourWidth = (Math.abs(endX - startX) - cellPadding * 2) / (MANY_HOUR + 1);
        cellWidth = eachHourWidth;

        float middleY = (startY + height + cellPadding * 2 + startY) / 2;

        // Fills are drawn before the outline so that the stroke lies on top of them.
        drawSelectedRanges(canvas, row);

        canvas.drawArc(new RectF(left, top, left + 2 * cornerRadius, top + 2 * cornerRadius), 180f, 90f, false, linePaint);
        canvas.drawArc(new RectF(right - 2 * cornerRadius, top, right, top + 2 * cornerRadius), 270f, 90f, false, linePaint);
        canvas.drawArc(new RectF(right - 2 * cornerRadius, bottom - 2 * cornerRadius, right, bottom), 0f, 90f, false, linePaint);
        canvas.drawArc(new RectF(left, bottom - 2 * cornerRadius, left + 2 * cornerRadius, bottom), 90f, 90f, false, linePaint);

        canvas.drawLine(left + cornerRadius, top, right - cornerRadius, top, linePaint);
        canvas.drawLine(right, top + cornerRadius, right, bottom - cornerRadius, linePaint);
        canvas.drawLine(right - cornerRadius, bottom, left + cornerRadius, bottom, linePaint);
        canvas.drawLine(left, bottom - cornerRadius, left, top + cornerRadius, linePaint);
        Paint.FontMetrics fm = labelPaint.getFontMetrics();

        // Tick c sits on the boundary after cell c and rises from the bottom edge; only even cells
        // get a label, which means one label per full hour.
        for (int c = 0; c < 11; c++) {
            canvas.drawLine(startX + (isRtl ? -(cellPadding + eachHourWidth * (c + 1) + cellPadding / 2) : cellPadding + eachHourWidth * (c + 1) + cellPadding / 2), bottom,
                    startX + (isRtl ? -(cellPadding + eachHourWidth * (c + 1) + cellPadding / 2) : cellPadding + eachHourWidth * (c + 1) + cellPadding / 2), bottom + cellPadding / 2 - dpToPx(5)
                    , linePaint
            );
            if (c % 2 == 0) {
                // Label for half-hour row*12 + c; e.g. row 1 with c = 2 gives 14, shown as 7:00.
                String label = formatHalfHour(row * ((int) MANY_HOUR + 1) + c);
                canvas.drawText(label, startX + (isRtl ? -(cellPadding + eachHourWidth * c + dpToPx(2)) : cellPadding + eachHourWidth * c + dpToPx(2)),
                        middleY + ((fm.descent - fm.ascent) / 2 - fm.descent), labelPaint);
            }
        }
        return startY + height + cellPadding * 2;
    }

    /**
     * Paints each selected cell of the row as three pieces: a left cap, a middle and a right cap.
     * They are laid out left to right from the first column because selectedSlots is in screen
     * order. Caps are rounded only at the ends of the row, and inner right caps grow by 1dp so
     * that neighbouring cells join without a seam.
     */
    private void drawSelectedRanges(Canvas canvas, int row) {
        final float HOURS_PER_ROW = 12;
        float startX = leftPadding + cellPadding;
        float w = cellWidth;
        float h = rowHeight;
        float right = getRight();
        // Fill corners use the outline radius minus the stroke width, so they fit inside the
        // outline.
        float radiusPadding = cornerRadius - cellPadding;

        for (int i = 0; i < HOURS_PER_ROW; i++) {
            if (!selectedSlots[row * (int) HOURS_PER_ROW + i]) {
                continue;
            }

            int slotIndex = i % (int) HOURS_PER_ROW;
            float rectLeft, rectTop, rectRight, rectBottom;
            rectLeft = startX + slotIndex * w;
            rectTop = rowTops[row] + cellPadding;
            rectBottom = rectTop + h;

            RectF rectF = new RectF(rectLeft, rectTop, rectLeft + radiusPadding * 2, rectBottom);
            if (slotIndex == 0) {
                canvas.drawRoundRect(rectF, radiusPadding, radiusPadding, selectedPaint);
            } else {
                canvas.drawRect(rectF, selectedPaint);
            }

            rectF = new RectF(rectLeft + radiusPadding, rectTop, rectLeft + w - radiusPadding, rectBottom);
            canvas.drawRect(rectF, selectedPaint);

            rectF = new RectF(rectLeft + w - radiusPadding * 2, rectTop, rectLeft + w, rectBottom);
            if (slotIndex == HOURS_PER_ROW - 1) {
                canvas.drawRoundRect(rectF, radiusPadding, radiusPadding, selectedPaint);
            } else {
                rectF.right += dpToPx(1);
                canvas.drawRect(rectF, selectedPaint);
            }
        }
    }

    /**
     * Sets today's date to the given hour and minute and formats it with the locale's preferred
     * pattern for the skeleton, so "a" yields only the AM/PM marker and "hh:mm a" yields a time of
     * day.
     */
    private String formatTime(int hour, int minute, String format) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);

        String formatType = DateFormat.getBestDateTimePattern(Locale.getDefault(), format);
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatType, Locale.getDefault());
        return dateFormat.format(c.getTime());
    }

    /**
     * Resolves a theme attribute to the resource id it references; the constructor passes that id
     * to getColor for the default colours.
     */
    private static int resolveAttrResId(@NonNull Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /** slots index: 0=24:00, 47=23:30. Input in UI coordinates. */
    private String formatSlotTime(int slotIndex) {
        int w = slotIndex;
        // In RTL, screen column col of row r stands for the time that ends at half-hour (r+1)*12 -
        // col; e.g. column 0 of row 0 gives 12, which is 6:00, the end of that row's last
        // half-hour.
        if (isRtl) {
            int row = w / 12;
            w = (row + 1) * 12 - w % 12;
        }
        // LTR example: slot 5 gives hour 2 and minute 30.
        int hour = w / 2;
        int minute = w % 2 == 0 ? 0 : 30;
        return formatTime(hour, minute, "hh:mm a");
    }

    /**
     * Labels use a 12-hour clock without AM/PM, because the titles carry that. Values 0 and 24
     * show 12:00, and values above 24 lose 24, e.g. 26 shows 1:00.
     */
    private String formatHalfHour(int halfHour) {
        if (halfHour > 24) {
            halfHour -= 24;
        } else if (halfHour == 0) {
            halfHour = 24;
        }
        return (halfHour / 2) + ":" + (halfHour % 2 == 0 ? "00" : "30");
    }

    /** Hit test in slot index: 0=24:00, 47=23:30 */
    private int slotAt(float x, float y) {
        // Returns row*12 + column for the first row band and column that contain the point, or -1.
        // A row band includes the row's outline (rowHeight + 2*cellPadding), columns are tested in
        // screen order, and a shared border goes to the lower index because the scan stops at the
        // first match.
        int targetRow = -1;
        int targetColumn = -1;
        for (int row = 0; row < rowTops.length; row++, targetColumn = -1) {
            if (y >= rowTops[row] && y <= rowTops[row] + rowHeight + cellPadding * 2) {
                targetRow = row;
                for (int col = 0; col < 12; col++) {
                    if (x >= leftPadding + cellPadding + col * cellWidth
                            && x <= leftPadding + cellPadding + cellWidth * (col + 1)) {
                        targetColumn = col;
                    }
                    if (targetColumn >= 0) break;
                }
            }
            if (targetRow >= 0 && targetColumn >= 0) break;
        }
        if (targetRow >= 0 && targetColumn >= 0) {
            return targetRow * 12 + targetColumn;
        } else {
            return -1;
        }
    }

    /**
     * Uses the same column test as slotAt but ignores the row, so a drag stays in the row it
     * started in; returns -1 to the left or right of the cells.
     */
    private int columnAt(float x) {
        int targetColumn = -1;
        for (int col = 0; col < 12; col++) {
            if (x >= leftPadding + cellPadding + col * cellWidth
                    && x <= leftPadding + cellPadding + cellWidth * (col + 1)) {
                targetColumn = col;
            }
            if (targetColumn >= 0) break;
        }
        return targetColumn;
    }

    /**
     * Selection state in screen order, one entry per cell. setSelectTime can replace it, and any
     * array given there needs at least 48 entries, because drawing and selectSlot index up to 47.
     */
    private boolean[] selectedSlots = new boolean[48];

    /**
     * Sets every cell between the drag anchor and slot to selectMode, e.g. anchor 14 and slot 17
     * write slots 14 to 17, then reports the whole array to the listener in time order.
     */
    private void selectSlot(int slot) {
        if (slot < 0 || slot >= 48) return;
        int slotStartToEnd = selectedColumn + selectedRow * 12;
        int min = Math.min(slotStartToEnd, slot);
        int max = Math.max(slotStartToEnd, slot);
        for (int i = min; i <= max; i++) {
            selectedSlots[i] = selectMode;
        }
        if (listener != null) {
            listener.onTimeSelected(mirrorSlots(selectedSlots));
        }
        // Only selecting drags keep a range, and the range only widens: after slots 14, 17 and 15
        // it is 14 to 17.
        if (selectMode) {
            rangeStart = rangeStart == -1 ? slot : rangeStart;
            rangeStart = Math.min(rangeStart, slot);
            rangeEnd = rangeEnd == -1 ? slot : rangeEnd;
            rangeEnd = Math.max(rangeEnd, slot);
        }
    }

    /**
     * Builds every paint from the fields read in the constructor. In RTL the title and label
     * paints align right, so the x passed to drawText marks where the text ends.
     */
    private void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        titlePaint = new Paint();
        titlePaint.setColor(titleColor);
        titlePaint.setTextSize(titleSize);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        if (isRtl) {
            titlePaint.setTextAlign(Paint.Align.RIGHT);
        }

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        // The outline stroke is cellPadding wide, which is why drawRow and drawSelectedRanges
        // inset by halves and multiples of it.
        linePaint.setStrokeWidth(cellPadding);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        labelPaint = new Paint();
        labelPaint.setColor(labelColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(labelSize);
        if (isRtl) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
        }
        selectedPaint = new Paint();
        selectedPaint.setColor(selectedColor);
        selectedPaint.setAntiAlias(true);

        // Neither this paint nor bubbleTextMeasurePaint has its alpha changed; both keep the full
        // alpha of the bubble colours while drawBubble scales the alpha of bubblePaint and
        // bubbleTextPaint.
        bubbleBackgroundAlphaPaint = new Paint();
        bubbleBackgroundAlphaPaint.setColor(bubbleColor);
        bubbleBackgroundAlphaPaint.setAntiAlias(true);
        bubbleBackgroundAlphaPaint.setStyle(Paint.Style.FILL);

        bubblePaint = new Paint();
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubbleTextMeasurePaint = new Paint();
        bubbleTextMeasurePaint.setColor(bubbleTextColor);
        bubbleTextMeasurePaint.setAntiAlias(true);
        bubbleTextMeasurePaint.setTextSize(bubbleTextSize);

        bubbleTextPaint = new Paint();
        bubbleTextPaint.setColor(bubbleTextColor);
        bubbleTextPaint.setAntiAlias(true);
        bubbleTextPaint.setTextSize(bubbleTextSize);
    }

    /**
     * Ends the drag state; selectedSlots itself is kept.
     */
    private void resetSelection() {
        rangeStart = -1;
        rangeEnd = -1;
        selectedRow = -1;
        selectedColumn = -1;
    }

    public int measureTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /**
     * The result is truncated to whole pixels.
     */
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public int spToPx(float sp) {
        // Like dpToPx, but it also follows the user's font scale.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }


    /**
     * Touches are handled here, and every event returns true, so the view consumes the whole
     * gesture; each event ends with a redraw.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int actionId = event.getAction();
        switch (actionId) {
            case MotionEvent.ACTION_DOWN: {
                int slotAt = slotAt(x, y);
                if (slotAt >= 0) {
                    // A press during a fade drops the old range, so the new bubble shows only the
                    // new drag.
                    if (bubbleAlpha > 0 && bubbleAlpha < 1) {
                        resetSelection();
                    }
                    touchState = TouchState.DOWN;
                    selectedRow = slotAt / 12;
                    // Pressing an empty cell makes the drag select, and pressing a selected cell
                    // makes it clear.
                    selectMode = !selectedSlots[slotAt];
                    selectedColumn = slotAt % 12;
                    selectSlot(slotAt);
                    // Keeps a scrolling parent from taking over the gesture during the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // A press outside the cells ends any drag state at once.
                    resetSelection();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (selectedRow >= 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);

                    // A move only changes the column within the anchor row; the finger's y is
                    // ignored.
                    int column = columnAt(x);
                    if (column >= 0) {
                        touchState = TouchState.MOVE;
                        selectSlot(selectedRow * 12 + columnAt(x));
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The bubble is not hidden here; drawBubble fades it out once it sees the UP
                // state.
                touchState = TouchState.UP;
                break;
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x, y;
        x = leftPadding;
        if (isRtl) {
            x = getWidth() - leftPadding;
        }

        // draw the AM and PM titles
        Paint.FontMetrics fontMetrics = titlePaint.getFontMetrics();
        float titleHeight = fontMetrics.descent - fontMetrics.ascent;
        // Puts the baseline so that the title's text starts roughly leftPadding below the top of
        // the view.
        y = titleHeight - titlePaint.getFontMetrics().bottom + leftPadding;
        canvas.drawText(formatTime(0, 0, "a"), x, y, titlePaint);

        rowTops[0] = leftPadding + titleHeight + topPadding;
        rowTops[1] = drawRow(canvas, 0, x, rowTops[0]) + topPadding;
        // The gap before the second title is leftPadding rather than topPadding.
        rowTops[2] = drawRow(canvas, 1, x, rowTops[1]) + leftPadding;

        // ascent is negative, so this puts the top of the second title at the current y.
        y = rowTops[2] - titlePaint.getFontMetrics().ascent;
        canvas.drawText(formatTime(12, 0, "a"), x, y, titlePaint);

        rowTops[2] = rowTops[2] + titleHeight + topPadding;
        rowTops[3] = drawRow(canvas, 2, x, rowTops[2]) + topPadding + (titlePaint.getFontMetrics().ascent - titlePaint.getFontMetrics().ascent);
        drawRow(canvas, 3, x, rowTops[3]);

        drawBubble(canvas);
    }


    /**
     * The listener is called on the press and on every move that lands on a cell.
     */
    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Set slots in UI coordinates: index 0 = 24:00, 47 = 23:30 */
    public void setSelectTime(boolean[] slots) {
        this.selectedSlots = mirrorSlots(slots);
        invalidate();
    }

    /**
     * Last touch phase, which drawBubble reads to hold or fade the bubble.
     */
    private enum TouchState {
        DOWN,
        MOVE,
        UP
    }

    /**
     * Callback after choose time
     */

    public interface OnTimeSelectListener {
        /**
         * times is in time order; in LTR it is the view's own array, not a copy.
         */
        void onTimeSelected(boolean[] times);
    }
}
