/*
 * Draws a multi-phase loading animation around the centre of the view: four dots rise from the
 * centre, swing around it, then over three rounds one dot orbits and leaves an arc centred on top
 * of a larger ring, and finally a dot loops on the outer ring until stop() or finish() runs a
 * closing sweep and calls the OnCompleteListener. Each phase is started from an update or end
 * callback of the one before. The ValueAnimators only write the shared fields angle, turnAround
 * and pulseFromAngle and invalidate; onDraw chooses what to draw from the phase flags. Ring radii
 * split dotRadius into mRaundDotGap steps, and the centre comes from rectF, built from the
 * measured size.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.mercusys.halo.R;


public class TPProgressPointWheel
        extends View {

    /**
     * Starting value of mRaundDotGap, the number of equal steps dotRadius is split into for the
     * ring radii.
     */
    private static final int GAP_DOT_TO_DOT = 5;
    /**
     * Extra pixels added to the ring diameter for the minimum size reported by onMeasure.
     */
    private static final int INITIAL_OFFSET = 50;
    /**
     * Canvas.drawArc counts degrees clockwise from three o'clock, so -90 is twelve o'clock; each
     * arc starts half its span before this, so it ends up centred on the top.
     */
    private static final int BEGIN_FROM_ANGLE_TOP = -90;
    /**
     * Default in dp; parseAttributes converts it to pixels unless the layout overrides it, and it
     * is the radius of the outer ring.
     */
    private static final int DOT_RADIUS = 28;// ring_radius
    private static final int DEFAULT_DOT_COLOR = 0xffffffff;
    /**
     * The arc on the ring k steps out spans DEFAULT_ARC_BASIC + DEFAULT_ARC_STEP * (k - 2)
     * degrees: 45, 52, 59 and 66 for k = 2 to 5.
     */
    private final static int DEFAULT_ARC_STEP = 7;
    private final static int DEFAULT_ARC_BASIC = 45;
    /**
     * Length in milliseconds of the swinging-dots phase.
     */
    private final static int DEFAULT_BOUNCE_DOT_DURATION = 1000;
    /**
     * Starts at 1; rounds 1 to 3 each draw one arc, on the ring mRoundCount + 1 steps out, and at
     * 4 the outer ring loops until stopped; reset puts it back to 1.
     */
    private int mRoundCount = 1;
    //表示已经旋转过几圈了
    private int turnAround;
    //目前跳动半径的角度
    private int pulseFromAngle;
    /**
     * Default in dp; dots are drawn with radius dotSize / 2, arcs with stroke width dotSize / 2,
     * and rectF is inset by dotSize on every side.
     */
    private int dotSize = 5;
    private int dotRadius = DOT_RADIUS;
    private int mDotColor = DEFAULT_DOT_COLOR;
    /**
     * Ring k's radius is dotRadius * k / mRaundDotGap; with 5, ring 5 equals dotRadius.
     */
    float mRaundDotGap = GAP_DOT_TO_DOT;
    /**
     * Rising dots start this many ring steps above the centre.
     */
    float mRaundDotGapf = 1.2f;
    private Paint mDotPaint = new Paint();
    private Paint arcPaint = new Paint();
    private RectF rectF = new RectF();
    /**
     * When true, the next onDraw rebuilds rectF and the paints from mScreenWidth and
     * mScreenHeight.
     */
    private boolean needToUpdate = true;

    // State flags
    private boolean isSpinning = false, stopAni = false, isEnding = false;
    /**
     * startBounce, isBouncing and isRaund mark the rising, swinging and arc phases in that order;
     * onDraw draws each one that is set.
     */
    private boolean startBounce = false, isBouncing = false, isRaund = false;
    /**
     * True once the moving dot's arc has begun on the current ring; drawCircleArc then stops
     * drawing the dot.
     */
    private boolean isArcDown = false;

    // angles are kept in tenths of a degree
    private int dotNum = 0, angle;
    /**
     * Size chosen in onMeasure and read by createBounds.
     */
    private int mScreenWidth, mScreenHeight;

    private OnCompleteListener mCompleteListener;
    /**
     * Set when the looping phase ends while the view has no window; onAttachedToWindow clears it
     * and restarts the loop.
     */
    private boolean mLoopPaused = false;

    public TPProgressPointWheel(final Context context) {
        this(context, null);
    }

    public TPProgressPointWheel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TPProgressPointWheel);
        parseAttributes(a);
    }

    /**
     * Looping phase once mRoundCount reaches 4: one 1000 ms linear turn from 0 to 3600 tenths,
     * restarted from its own end callback, so each turn boundary can check stopAni and the window;
     * turnAround is not written here, so it keeps the 0 set when round 3 ended.
     */
    private void startArcAnimateip() {

        ValueAnimator animator = ValueAnimator.ofInt(0, 3600)
                .setDuration(1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int fromAngle = (int) animation.getAnimatedValue();
                angle = fromAngle % 3600;
                invalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // stopAni is checked first, so a stop() or finish() made at any earlier point,
                // even during the dot phases, only takes effect when the current one-second turn
                // ends.
                if (stopAni) {
                    startArcAnimate();
                } else if (getWindowToken() == null) {
                    mLoopPaused = true;
                } else {
                    startArcAnimateip();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    private void startArcAnimate() {

        // mRoundCount is 4 by now, so totalAngle = 45 + 7 * 3 = 66 degrees and finalAngle = 5 * 66
        // + 7200 = 7530 tenths, two full turns plus 33 degrees (half the arc); the duration of
        // 7530 * 1000 / 3600 = 2091 ms keeps one turn per second.
        int totalAngle = DEFAULT_ARC_BASIC + DEFAULT_ARC_STEP * (mRoundCount - 1);
        int initAngle = 7200;//直接旋转2周开始
        int finalAngle = 5*totalAngle + initAngle;
        int totalDuration = finalAngle * 1000 / 3600;
        ValueAnimator animator = ValueAnimator.ofInt(0, finalAngle)
                .setDuration(totalDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int fromAngle = (int) animation.getAnimatedValue();
                angle = fromAngle % 3600;
                turnAround = fromAngle / 3600;
                // The last value, equal to finalAngle, is redrawn only after finish(); after
                // stop() the frame before it stays on screen.
                if (fromAngle < finalAngle || (fromAngle == finalAngle && isEnding)) {
                    invalidate();
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // notifyComplete clears every phase flag before the listener runs, so start()
                // called from the listener begins a new run.
                notifyComplete();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    private void startArcAni() {

        // Round 1 gives (45 + 0) * 5 + 7200 = 7425 tenths, two turns plus 22.5 degrees, which
        // carries the arc past the top; its duration is 7425 * 1000 / 3600 = 2062 ms. Round 3
        // gives (45 + 14) * 5 + 7200 = 7495.
        int totalAngle = (DEFAULT_ARC_BASIC + DEFAULT_ARC_STEP * (mRoundCount - 1)) * 5 + 7200;
        ValueAnimator animator = ValueAnimator.ofInt(0, totalAngle)
                .setDuration(totalAngle * 1000L / 3600);

        //时间插值 这里为匀速
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int fromAngle = (int) animation.getAnimatedValue();
                angle = fromAngle % 3600;
                // turnAround goes 0, 1, 2 and tells drawCircleArc which turn the dot is in.
                turnAround = fromAngle / 3600;
                invalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Clears the per-round state so the next ring's dot starts visible at the top.
                turnAround = 0;
                angle = 0;
                isArcDown = false;
                mRoundCount++;
                animator.cancel();
                // Rounds 1 to 3 chain into each other; after round 3 ends mRoundCount is 4 and the
                // looping phase starts.
                if (mRoundCount < 4) {
                    startArcAni();
                } else if (mRoundCount >= 4) {
                    startArcAnimateip();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    private void bounceDotAnimation() {

        ValueAnimator animator = ValueAnimator
                .ofInt(0, 3600)
                .setDuration(DEFAULT_BOUNCE_DOT_DURATION);
        animator.setInterpolator(new CosineInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // pulseFromAngle, in tenths of a degree, positions the four swinging dots in
                // drawRaundArcDot.
                pulseFromAngle = (int) animation.getAnimatedValue();
                invalidate();
                // The phase change happens inside the update callback once the value reaches 3600:
                // the dots stop swinging and the first arc round starts.
                if (pulseFromAngle >= 3600) {
                    pulseFromAngle = 0;
                    isBouncing = false;
                    isRaund = true;
                    startArcAni();
                }
            }
        });
        animator.start();
    }

    /**
     * Rising phase, driven by onDraw itself rather than by an animator: each call draws one frame
     * and schedules the next redraw 20 ms later, so 11 frames (dotNum 0 to 10) take about 220 ms;
     * any other invalidate also moves it on a step.
     */
    private void dotLoadingAnimation(Canvas canvas) {
        float centerX, centerY;
        centerX = rectF.centerX();
        centerY = rectF.centerY();
        if (dotNum <= 10) {
            // On these four lines k is 3, 2, 1 and 0: each dot sits (1.2 + (5 - 1.2 - k) * dotNum
            // / 10) * dotRadius / 5 above the centre, so all start at 1.2 steps and at dotNum 10
            // reach 2, 3, 4 and 5 steps, the top positions the swinging phase starts from.
            canvas.drawCircle(centerX, centerY - (mRaundDotGapf * dotRadius / mRaundDotGap) - (mRaundDotGap - mRaundDotGapf - 3) * dotRadius / mRaundDotGap * dotNum / 10, dotSize / 2, mDotPaint);
            canvas.drawCircle(centerX, centerY - (mRaundDotGapf * dotRadius / mRaundDotGap) - (mRaundDotGap - mRaundDotGapf - 2) * dotRadius / mRaundDotGap * dotNum / 10, dotSize / 2, mDotPaint);
            canvas.drawCircle(centerX, centerY - (mRaundDotGapf * dotRadius / mRaundDotGap) - (mRaundDotGap - mRaundDotGapf - 1) * dotRadius / mRaundDotGap * dotNum / 10, dotSize / 2, mDotPaint);
            canvas.drawCircle(centerX, centerY - (mRaundDotGapf * dotRadius / mRaundDotGap) - (mRaundDotGap - mRaundDotGapf) * dotRadius / mRaundDotGap * dotNum / 10, dotSize / 2, mDotPaint);
            dotNum++;
            postInvalidateDelayed(20l);
        } else {

            // dotNum is cleared here, so the next start() replays the rise from the centre.
            dotNum = 0;
            startBounce = false;
            isBouncing = true;
            bounceDotAnimation();
        }
    }

    /**
     * Draws the orbiting dot on the ring i + 1 steps out and, near the top, the arc it leaves;
     * roundsOver selects the outer ring's closing logic.
     */
    private void drawCircleArc(Canvas canvas, int i, boolean roundsOver) {
        float centerX, centerY;
        centerX = rectF.centerX();
        centerY = rectF.centerY();
        RectF tmp = new RectF();
        tmp.left = centerX - (dotRadius * (i + 1) / mRaundDotGap);
        tmp.top = centerY - (dotRadius * (i + 1) / mRaundDotGap);
        tmp.right = centerX + (dotRadius * (i + 1) / mRaundDotGap);
        tmp.bottom = centerY + (dotRadius * (i + 1) / mRaundDotGap);
        // angle / 10 is integer division, so the dot moves in whole-degree steps; sin feeds x and
        // cos feeds y with a minus sign, so 0 is the top and rising values move clockwise.
        float y = (float) Math.sin(Math.toRadians(angle / 10));
        float x = (float) Math.cos(Math.toRadians(angle / 10));
        // isArcDown is set below this check, so the dot vanishes from the frame after the arc
        // begins.
        if (!isArcDown) {
            canvas.drawCircle(centerX + dotRadius * (i + 1) / mRaundDotGap * y, centerY - dotRadius * (i + 1) / mRaundDotGap * x, dotSize / 2, mDotPaint);
        }

        if (!roundsOver) {
            int arcTotalAngle = DEFAULT_ARC_BASIC + DEFAULT_ARC_STEP * (i - 1);
            if (turnAround == 1) {
                // For i = 1, arcTotalAngle is 45 and arcTotalAngle * 5 = 225 tenths is half the
                // span; in turn 1 the arc appears once angle passes 3377, starting 22 degrees
                // before the top and sweeping (angle - 3375) / 10 degrees, at least 1, so it ends
                // at the dot.
                if (angle > (3600 - arcTotalAngle * 5 + 2)) {
                    isArcDown = true;
                    canvas.drawArc(tmp, BEGIN_FROM_ANGLE_TOP - arcTotalAngle / 2, Math.max((angle - (3600 - arcTotalAngle * 5)) / 10, 1), false, arcPaint);
                }
            }
            if (turnAround != 2) {
                return;
            }
            // In turn 2 the sweep grows to arcTotalAngle / 2 + angle / 10, following the dot past
            // the top; round 1's last value 7425 leaves angle at 225, giving 22 + 22 = 44 degrees.
            if (angle <= arcTotalAngle * 5 + 2) {
                isArcDown = true;
                canvas.drawArc(tmp, BEGIN_FROM_ANGLE_TOP - arcTotalAngle / 2, arcTotalAngle / 2 + angle / 10, false, arcPaint);
            }
        } else if (roundsOver) {
            // This branch acts only after stop() or finish(); while the outer ring loops without
            // them, only the dot is drawn.
            if (stopAni) {
                // Outer ring: 66 degrees. After stop() its arc grows as in the earlier rounds;
                // after finish() no arc is drawn and isArcDown only shows the dot as it nears the
                // top in turn 1 and hides it once it passes the top in turn 2.
                int arcTotalAngle = DEFAULT_ARC_BASIC + DEFAULT_ARC_STEP * 3;
                if (!isEnding) {
                    if (turnAround == 1) {
                        if (angle > (3600 - arcTotalAngle * 5 + 2)) {
                            isArcDown = true;
                            canvas.drawArc(tmp,
                                    BEGIN_FROM_ANGLE_TOP - arcTotalAngle / 2,
                                    Math.max(
                                            (angle - (3600 - arcTotalAngle * 5))
                                                    / 10, 1), false, arcPaint);
                        }
                    }
                    if (turnAround != 2) {
                        return;
                    } else if (angle <= arcTotalAngle * 5 + 2) {
                        isArcDown = true;
                        canvas.drawArc(tmp,
                                BEGIN_FROM_ANGLE_TOP - arcTotalAngle / 2,
                                arcTotalAngle / 2 + angle / 10, false, arcPaint);
                    }
                } else {
                    if (turnAround == 1
                            && angle > (3600 - arcTotalAngle * 5 + 2)) {
                        isArcDown = false;
                    }
                    if (turnAround == 2 && angle <= arcTotalAngle * 5 + 2) {
                        isArcDown = true;
                    }
                }
            }
        }
    }

    /**
     * Draws the finished arcs at full span for the rings from i steps down to 2; with i = 1, in
     * round 1, no case matches and nothing is drawn.
     */
    private void drawRaundArcRect(Canvas canvas, int i) {
        float centerX, centerY;
        centerX = rectF.centerX();
        centerY = rectF.centerY();
        int arcTotalAngle;
        RectF tmp;
        // falls through so every inner ring is drawn as well
        switch (i) {
            case 5:
                arcTotalAngle = DEFAULT_ARC_BASIC + DEFAULT_ARC_STEP * 3;
                tmp = new RectF();
                tmp.left = centerX - (dotRadius * 5 / mRaundDotGap);
                tmp.top = centerY - (dotRadius * 5 / mRaundDotGap);
                tmp.right = centerX + (dotRadius * 5 / mRaundDotGap);
                tmp.bottom = centerY + (dotRadius * 5 / mRaundDotGap);
                canvas.drawArc(tmp,
                        BEGIN_FROM_ANGLE_TOP - arcTotalAngle / 2, arcTotalAngle,
                        false, arcPaint);
            case 4:
                arcTotalAngle = DEFAULT_ARC_BASIC + DEFAULT_ARC_STEP * 2;
                tmp = new RectF();
                tmp.left = centerX - (dotRadius * 4 / mRaundDotGap);
                tmp.top = centerY - (dotRadius * 4 / mRaundDotGap);
                tmp.right = centerX + (dotRadius * 4 / mRaundDotGap);
                tmp.bottom = centerY + (dotRadius * 4 / mRaundDotGap);
                canvas.drawArc(tmp,
                        BEGIN_FROM_ANGLE_TOP - arcTotalAngle / 2, arcTotalAngle,
                        false, arcPaint);
            case 3:
                arcTotalAngle = DEFAULT_ARC_BASIC + DEFAULT_ARC_STEP;
                tmp = new RectF();
                tmp.left = centerX - (dotRadius * 3 / mRaundDotGap);
                tmp.top = centerY - (dotRadius * 3 / mRaundDotGap);
                tmp.right = centerX + (dotRadius * 3 / mRaundDotGap);
                tmp.bottom = centerY + (dotRadius * 3 / mRaundDotGap);
                canvas.drawArc(tmp,
                        BEGIN_FROM_ANGLE_TOP - arcTotalAngle / 2, arcTotalAngle,
                        false, arcPaint);
            case 2:
                arcTotalAngle = DEFAULT_ARC_BASIC;
                tmp = new RectF();
                tmp.left = centerX - (dotRadius * 2 / mRaundDotGap);
                tmp.top = centerY - (dotRadius * 2 / mRaundDotGap);
                tmp.right = centerX + (dotRadius * 2 / mRaundDotGap);
                tmp.bottom = centerY + (dotRadius * 2 / mRaundDotGap);
                canvas.drawArc(tmp,
                        BEGIN_FROM_ANGLE_TOP - arcTotalAngle / 2, arcTotalAngle,
                        false, arcPaint);
            default:
                break;
        }
    }

    /**
     * Draws the dots not yet turned into arcs: case 4 adds the dot at 2 steps, case 3 at 3, case 2
     * at 4 and case 1 at 5, so i = 4 - mRoundCount leaves out the rings already used (round 1
     * draws 3, 4 and 5 steps; round 4 draws none).
     */
    private void drawRaundArcDot(Canvas canvas, int i) {
        // After the swinging phase pulseFromAngle is 0, so in the arc rounds these dots sit
        // straight above the centre.
        float y = (float) Math.sin(Math.toRadians(pulseFromAngle / 10));
        float x = (float) Math.cos(Math.toRadians(pulseFromAngle / 10));
        float centerX, centerY;
        float Dotradiu;
        centerX = rectF.centerX();
        centerY = rectF.centerY();

        // falls through to the outer dots; neighbouring dots swing to opposite sides
        switch (i) {
            case 4:
                Dotradiu = (mRaundDotGap - 3) * dotRadius / mRaundDotGap;
                canvas.drawCircle(Dotradiu * y + centerX, centerY - Dotradiu * x, dotSize / 2, mDotPaint);
            case 3:
                Dotradiu = (mRaundDotGap - 2) * dotRadius / mRaundDotGap;
                canvas.drawCircle(centerX - Dotradiu * y, centerY - Dotradiu * x, dotSize / 2, mDotPaint);
            case 2:
                Dotradiu = (mRaundDotGap - 1) * dotRadius / mRaundDotGap;
                canvas.drawCircle(Dotradiu * y + centerX, centerY - Dotradiu * x, dotSize / 2, mDotPaint);
            case 1:
                // dotRadius * mRaundDotGap / mRaundDotGap equals dotRadius, the outer ring at 5
                // steps.
                Dotradiu = dotRadius * mRaundDotGap / mRaundDotGap;
                canvas.drawCircle(centerX - y * Dotradiu, centerY - Dotradiu * x, dotSize / 2, mDotPaint);
            default:
                break;
        }
    }

    /**
     * Runs from the closing sweep's end; reset comes first so that isSpinning is already false
     * when the listener runs.
     */
    private void notifyComplete() {
        reset();
        if (mCompleteListener != null) {
            mCompleteListener.onComplete();
        }

    }

    /**
     * Uses the size saved by onMeasure, not the final layout size, which onSizeChanged handles.
     */
    private void createBounds() {
        initWheelSize(mScreenWidth, mScreenHeight);
        initLoadingPaint();
    }

    /**
     * Defaults are converted from dp first, so at a density of 2 dotSize becomes 10 px and
     * dotRadius 56 px; attribute indices 1, 2 and 0 of the styleable array then override size,
     * radius and colour, and the array is recycled once read.
     */
    private void parseAttributes(TypedArray a) {
        Resources r = getContext().getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        dotSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dotSize, dm);
        dotRadius = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dotRadius, dm);

        dotSize = (int) a.getDimension(1,
                dotSize);
        dotRadius = (int) a.getDimension(
                2, dotRadius);

        mDotColor = a.getColor(0,
                mDotColor);
        a.recycle();
    }

    private void initWheelSize(int width, int height) {

        // Example: dotRadius 56 and dotSize 10 give dotLength 92; in a 200 x 200 view without
        // padding graphicSize is 92, the corner is (200 - 92) / 2 = 54, and rectF spans 64 to 136,
        // centred on 100; only its centre is used for drawing.
        int dotLength = dotRadius * 2 - dotSize * 2;
        final int paddedTop = getPaddingTop();
        final int paddedBottom = getPaddingBottom();
        final int paddedLeft = getPaddingLeft();
        final int paddedRight = getPaddingRight();
        final int width1 = width - paddedLeft - paddedRight;
        final int height1 = height - paddedBottom - paddedTop;
        int graphicSize = Math.min(width1, height1);
        graphicSize = Math.min(graphicSize, dotLength);

        // Centres the square in the padded area, so padding shifts the wheel's centre.
        int dotCenterX = ((width - paddedLeft - paddedRight) - graphicSize) / 2 + paddedLeft;
        int dotCenterY = ((height - paddedTop - paddedBottom) - graphicSize)
                / 2 + paddedTop;
        rectF = new RectF(dotCenterX + dotSize, dotCenterY + dotSize,
                dotCenterX + graphicSize - dotSize, dotCenterY + graphicSize
                - dotSize);
    }

    private void initLoadingPaint() {

        mDotPaint.setColor(mDotColor);
        mDotPaint.setAntiAlias(true);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setStrokeWidth(dotSize);

        arcPaint.setColor(mDotColor);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        // Arcs are as thick as a dot's radius.
        arcPaint.setStrokeWidth(dotSize / 2);
    }

    /**
     * Does nothing while already spinning; the rising phase begins on the next onDraw.
     */
    public void start() {
        if (!isSpinning) {
            isSpinning = true;
            startBounce = true;
            invalidate();
        }
    }

    /**
     * Only while spinning; it never interrupts a phase, and the closing sweep waits for the end of
     * the current loop turn, without drawing the outer arc and with the last frame redrawn.
     */
    public void finish() {

        if (isSpinning) {
            isEnding = true;
            stopAni = true;
            invalidate();
        }
    }

    /**
     * Like finish(), but the closing sweep draws the outer arc and the final frame is not redrawn.
     */
    public void stop() {

        if (isSpinning) {
            isEnding = false;
            stopAni = true;
            invalidate();
        }
    }

    public int getBarColor() {
        return mDotColor;
    }

    public int getBarWidth() {
        return dotSize;
    }

    public int getCircleRadius() {
        return dotRadius;
    }

    /**
     * Bounds are rebuilt before any drawing; in the arc phase the three calls draw the remaining
     * dots, the finished arcs, and then the moving dot with its growing arc.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (needToUpdate) {
            createBounds();
            needToUpdate = false;
        }
        if (startBounce) {

            dotLoadingAnimation(canvas);

        }
        if (isBouncing) {
            drawRaundArcDot(canvas, 4);
        }

        if (isRaund) {
            drawRaundArcDot(canvas, 4 - mRoundCount);
            drawRaundArcRect(canvas, mRoundCount);
            drawCircleArc(canvas, mRoundCount, mRoundCount > 3);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: dotRadius 56 gives a minimum of 112 + 50 = 162 px plus padding; an EXACTLY spec
        // uses its size, any other mode takes the smaller of the minimum and the given size.
        final int minimumWidth = dotRadius * 2 + INITIAL_OFFSET + getPaddingLeft()
                + getPaddingRight();
        final int minimumHeight = dotRadius * 2 + INITIAL_OFFSET + getPaddingTop()
                + getPaddingBottom();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        mScreenWidth = (widthMode == MeasureSpec.EXACTLY) ? widthSize
                : Math.min(minimumWidth, widthSize);
        mScreenHeight = (heightMode == MeasureSpec.EXACTLY) ? heightSize
                : Math.min(minimumHeight, heightSize);

        setMeasuredDimension(mScreenWidth,
                mScreenHeight);
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // States not written by onSaveInstanceState go straight to the superclass.
        if (!(state instanceof WheelSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        WheelSavedState ss = (WheelSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // stopAni, isEnding, startBounce, dotNum and pulseFromAngle are not part of the saved
        // state; a spinning wheel starts over from the dot phase.
        dotSize = ss.mDotSize;
        mDotColor = ss.mDotColor;
        dotRadius = ss.mDotRadius;

        needToUpdate = ss.needToUpdate;
        isSpinning = ss.isSpinning;
        isBouncing = ss.isBouncing;
        isRaund = ss.isRaund;
        isArcDown = ss.isArcDown;

        mRoundCount = ss.mRaundCount;
        angle = ss.fromAngle;
        turnAround = ss.turnAround;
        // reset clears the round, angle and flags just restored, so for a spinning wheel only dot
        // size, colour and radius carry over.
        if (isSpinning) {
            reset();
            start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the looping phase halted when a turn ended while detached, unless a reset came
        // in between.
        if (mLoopPaused) {
            mLoopPaused = false;
            if (isSpinning) {
                startArcAnimateip();
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Fields are written in the same order that the Parcel constructor of WheelSavedState
        // reads them.
        Parcelable superState = super.onSaveInstanceState();
        WheelSavedState ss = new WheelSavedState(superState);
        ss.needToUpdate = this.needToUpdate;
        ss.isSpinning = this.isSpinning;
        ss.isBouncing = this.isBouncing;
        ss.isRaund = this.isRaund;
        ss.isArcDown = this.isArcDown;
        ss.mDotSize = this.dotSize;
        ss.mDotColor = this.mDotColor;
        ss.mDotRadius = this.dotRadius;
        ss.mRaundCount = this.mRoundCount;
        ss.fromAngle = this.angle;
        ss.turnAround = this.turnAround;
        return ss;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds bounds from the new size at once, whatever needToUpdate holds.
        initWheelSize(w, h);
        initLoadingPaint();
        invalidate();
    }

    /**
     * The paints change immediately; while spinning, the running animation's next invalidate shows
     * the new colour.
     */
    public void setBarColor(final int color) {
        mDotColor = color;
        initLoadingPaint();
        if (!isSpinning) {
            invalidate();
        }
    }

    /**
     * While spinning the width is only stored; rectF and the paints pick it up on the next size
     * change or a later rebuild through needToUpdate.
     */
    public void setBarWidth(final int pixels) {
        dotSize = pixels;
        if (!isSpinning) {
            needToUpdate = true;
            invalidate();
        }
    }

    public void setCircleRadius(final int pixels) {
        dotRadius = pixels;
        if (!isSpinning) {
            needToUpdate = true;
            // requestLayout because onMeasure's minimum size depends on dotRadius.
            requestLayout();
        }
    }

    public void setOnCompleteListener(final OnCompleteListener Listener) {
        mCompleteListener = Listener;
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Returns the wheel to idle so start() works again; needToUpdate is cleared, so the next draw
     * does not rebuild bounds.
     */
    public void reset() {
        needToUpdate = false;
        isSpinning = false;
        isBouncing = false;
        isRaund = false;
        isArcDown = false;
        stopAni = false;
        isEnding = false;
        turnAround = 0;
        angle = 0;
        mRoundCount = 1;
        mLoopPaused = false;
    }

    /**
     * Parcelable copy of the wheel's size, colour and phase fields, kept by the View state
     * mechanism across recreation.
     */
    private static class WheelSavedState extends BaseSavedState {
        // required field that makes Parcelables from a Parcel
        public static final Parcelable.Creator<WheelSavedState> CREATOR = new Parcelable.Creator<WheelSavedState>() {
            @Override
            public WheelSavedState createFromParcel(final Parcel in) {
                return new WheelSavedState(in);
            }

            @Override
            public WheelSavedState[] newArray(final int size) {
                return new WheelSavedState[size];
            }
        };
        boolean needToUpdate;
        boolean isSpinning;
        boolean isBouncing;
        boolean isRaund;
        boolean isArcDown;
        int mDotSize;
        int mDotColor;
        int mDotRadius;
        int mRaundCount;

        // 目前已经旋转的角度
        int fromAngle;
        // 表示已经旋转过几圈了
        int turnAround;

        /**
         * Reads must follow the order in writeToParcel; each boolean travels as one byte, 1 for
         * true.
         */
        private WheelSavedState(final Parcel in) {
            super(in);
            needToUpdate = in.readByte() != 0;
            isSpinning = in.readByte() != 0;
            isBouncing = in.readByte() != 0;
            isRaund = in.readByte() != 0;
            isArcDown = in.readByte() != 0;
            mDotSize = in.readInt();
            mDotColor = in.readInt();
            mDotRadius = in.readInt();
            mRaundCount = in.readInt();
            fromAngle = in.readInt();
            turnAround = in.readInt();
        }

        WheelSavedState(final Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (needToUpdate ? 1 : 0));
            dest.writeByte((byte) (isSpinning ? 1 : 0));
            dest.writeByte((byte) (isBouncing ? 1 : 0));
            dest.writeByte((byte) (isRaund ? 1 : 0));
            dest.writeByte((byte) (isArcDown ? 1 : 0));
            dest.writeInt(mDotSize);
            dest.writeInt(mDotColor);
            dest.writeInt(mDotRadius);
            dest.writeInt(mRaundCount);
            dest.writeInt(fromAngle);
            dest.writeInt(turnAround);
        }
    }

}
