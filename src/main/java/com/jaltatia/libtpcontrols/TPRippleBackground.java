/*
 * Draws circles that grow and fade one after another, giving a ripple effect centred in the
 * layout. initAttributes reads the look and timing from XML attributes, adds one circle child per
 * ripple, and builds scale and alpha animators that all play in one AnimatorSet. start and stop
 * show or hide the circles and start or end that set, guarded by the running flag. The circles
 * stay hidden until start is called.
 */
package com.jaltatia.libtpcontrols;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.Iterator;

public class TPRippleBackground extends RelativeLayout {
    private Paint paint;
    private int rippleAmount;
    private int duration;
    private int color;
    private int type;
    private int staggerDelay;
    private float radius;
    private float strokeWidth;
    private float scale;

    /**
     * Holds three animators per ripple (scale X, scale Y and alpha), and all of them are handed to
     * animatorSet together.
     */
    private ArrayList<Animator> animators;
    private ArrayList<RippleCircleView> ripples = new ArrayList();
    private AnimatorSet animatorSet;
    private android.widget.RelativeLayout.LayoutParams layoutParams;
    private boolean running = false;

    public TPRippleBackground(Context context) {
        super(context);
    }

    public TPRippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initAttributes(context, attrs);
    }

    public TPRippleBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initAttributes(context, attrs);
    }

    /**
     * Only the constructors that take attributes call this. A view made with just a Context, or
     * one shown in the layout editor, therefore has no circles and a null animatorSet.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (this.isInEditMode()) {
            return;
        }

        if (attrs == null) {
            throw new IllegalArgumentException("Attributes should be provided to this view,");
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TPRippleBackground);
        this.color = typedArray.getColor(R.styleable.TPRippleBackground_rb_color, this.getResources().getColor(R.color.tp_rippelColor));
        this.strokeWidth = typedArray.getDimension(R.styleable.TPRippleBackground_rb_strokeWidth, this.getResources().getDimension(R.dimen.tp_rippleStrokeWidth));
        this.radius = typedArray.getDimension(R.styleable.TPRippleBackground_rb_radius, this.getResources().getDimension(R.dimen.tp_rippleRadius));
        this.duration = typedArray.getInt(R.styleable.TPRippleBackground_rb_duration, 3000);
        this.rippleAmount = typedArray.getInt(R.styleable.TPRippleBackground_rb_rippleAmount, 6);
        this.scale = typedArray.getFloat(R.styleable.TPRippleBackground_rb_scale, 6.0f);
        this.type = typedArray.getInt(R.styleable.TPRippleBackground_rb_type, 0);
        typedArray.recycle();
        // Spreads the ripple starts evenly over one duration. With the defaults, 3000 / 6 gives
        // 500 ms, so ripple i begins i × 500 ms after start.
        this.staggerDelay = this.duration / this.rippleAmount;
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        // Type 0 draws filled discs, so the stroke width is zeroed and adds nothing to the child
        // size or the drawn radius. Any other type draws rings.
        if(this.type == 0) {
            this.strokeWidth = 0.0F;
            this.paint.setStyle(Paint.Style.FILL);
        } else {
            this.paint.setStyle(Paint.Style.STROKE);
        }

        this.paint.setColor(this.color);
        // Each circle child is a square whose side is twice (radius + strokeWidth), the outer
        // diameter. All children share this one params object.
        this.layoutParams = new LayoutParams((int)((this.radius + this.strokeWidth) * 2.0F), (int)((this.radius + this.strokeWidth) * 2.0F));
        // Every ripple sits centred on top of the others.
        this.layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        this.animators = new ArrayList();

        for(int i = 0; i < this.rippleAmount; ++i) {
            RippleCircleView rippleView = new RippleCircleView(this.getContext());
            this.addView(rippleView, this.layoutParams);
            this.ripples.add(rippleView);
            // Grows the circle from its laid-out size up to scale times that size, about the
            // view's default centre pivot.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(rippleView, "ScaleX", new float[]{1.0F, this.scale});
            // Each ripple loops from scale 1 and alpha 1 again.
            animatorX.setRepeatCount(ValueAnimator.INFINITE);
            animatorX.setRepeatMode(ValueAnimator.RESTART);
            // The start delay applies only before the first run, and RESTART repeats follow back
            // to back, so the stagger set here holds on every later cycle.
            animatorX.setStartDelay(this.staggerDelay * i);
            animatorX.setDuration(this.duration);
            this.animators.add(animatorX);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(rippleView, "ScaleY", new float[]{1.0F, this.scale});
            animatorY.setRepeatCount(ValueAnimator.INFINITE);
            animatorY.setRepeatMode(ValueAnimator.RESTART);
            animatorY.setStartDelay(this.staggerDelay * i);
            animatorY.setDuration(this.duration);
            this.animators.add(animatorY);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(rippleView, "Alpha", new float[]{1.0F, 0.0F});
            animatorAlpha.setRepeatCount(ValueAnimator.INFINITE);
            animatorAlpha.setRepeatMode(ValueAnimator.RESTART);
            animatorAlpha.setStartDelay(this.staggerDelay * i);
            animatorAlpha.setDuration(this.duration);
            this.animators.add(animatorAlpha);
        }

        // Playing the animators together still lets each one keep its own start delay, so the
        // ripples stay staggered.
        this.animatorSet.playTogether(this.animators);
    }

    public boolean isRunning() {
        return this.running;
    }

    public void start() {
        // The null check covers views built without attributes, where no animators exist; in that
        // case start does nothing.
        if(!this.isRunning() && this.animatorSet != null) {
            Iterator ripplesIterator = this.ripples.iterator();

            while(ripplesIterator.hasNext()) {
                RippleCircleView p = (RippleCircleView)ripplesIterator.next();
                p.setVisibility(View.VISIBLE);
            }

            this.animatorSet.start();
            this.running = true;
        }

    }

    public void stop() {
        if(this.isRunning()) {
            Iterator ripplesIterator = this.ripples.iterator();

            while(ripplesIterator.hasNext()) {
                RippleCircleView p = (RippleCircleView)ripplesIterator.next();
                p.setVisibility(View.INVISIBLE);
            }

            // end jumps the animators to their final values instead of leaving them mid-cycle. The
            // circles are already hidden, so the jump is not visible.
            this.animatorSet.end();
            this.running = false;
        }

    }

    private class RippleCircleView extends View {
        public RippleCircleView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Uses half the shorter side so the circle fits its square child. Subtracting the
            // stroke width then leaves exactly the configured radius, because the child side is 2
            // × (radius + strokeWidth).
            int radius = Math.min(this.getWidth(), this.getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - TPRippleBackground.this.strokeWidth, TPRippleBackground.this.paint);
        }
    }
}
