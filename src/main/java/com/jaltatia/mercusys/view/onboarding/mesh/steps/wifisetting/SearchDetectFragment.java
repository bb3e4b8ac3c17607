/*
 * Plays the animated search-and-detect step of mesh onboarding, then either hands the flow back to
 * the activity or swaps in the Wi-Fi setting screen. After the view is created, timed stages run
 * in order: a band fills the arrow line, then a hook pops in and draws itself. The hook's
 * completion callback picks the branch from whether the flow state's enabled value is null. On
 * null, the earth spins, the device graphics fade out, and the earth ring is redrawn frame by
 * frame as it flattens, slides and widens, ending with WifiSettingFragment in the content
 * container; otherwise the listener gets the flow state. Stages hand over through animator
 * callbacks and a shared Handler, and onDestroyView tears both down.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.wifisetting;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;

public class SearchDetectFragment extends BaseFragment {
    public static final String TAG = SearchDetectFragment.class.getSimpleName();
    private TPHookView hookView;
    private ImageView arrowDownView;
    private ImageView earthRingView;
    private ImageView deviceRouterView;
    private ImageView arrowUpView;
    private RelativeLayout deviceHeadLayout;
    private TextView statusText;
    private ImageView arrowLineView;
    private FrameLayout contentContainer;
    private ImageView earthView;
    private ImageView earthRingMoveView;
    private ImageView starView;
    private ValueAnimator hookAnimator;
    private ValueAnimator arrowLineAnimator;
    private ValueAnimator earthAnimator;
    private ValueAnimator arrowsAnimator;
    private ValueAnimator fadeOutAnimator;
    private Fragment contentFragment;
    private FragmentManager fragmentManager;
    private MeshStepListener listener;
    /**
     * Handler bound to the thread that creates the fragment; every timed stage is posted here so
     * onDestroyView can drop them all with one call.
     */
    private Handler delayHandler = new Handler();
    /**
     * Number of repeats the arrow line animator has finished; each one moves the drawn band up by
     * an eighth of the line height. Reset to 0 when the blink ends.
     */
    private int blinkCount = 0;
    /**
     * Offscreen bitmaps and canvases that the animators draw into and then set as the images of
     * the arrow line, earth ring and moving ring views; each is rebuilt from the views' current
     * sizes when its stage starts.
     */
    private Bitmap arrowBitmap;
    private Canvas arrowCanvas;
    private Paint arrowPaint;
    private Bitmap ringBitmap;
    private Bitmap moveRingBitmap;
    private Canvas ringCanvas;
    private Canvas moveRingCanvas;
    private Paint ringPaint;
    private RectF arrowRect;
    private View rootView;
    /**
     * Onboarding flow state read from the arguments in onCreateView; whether its enabled value is
     * null picks the status texts and the branch taken after detection.
     */
    private FlowState params;


    /**
     * Starts the looping spin of the earth. 100 ms later it fades out the device graphics and
     * draws the full ring, and 200 ms after that it starts the ring morph, which has its own 200
     * ms start delay.
     */
    private void startEarthSpin() {
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        earthView.startAnimation(rotateAnimation);

        delayHandler.postDelayed(()-> {
            playFadeOut();
            delayHandler.postDelayed(() ->
                animateEarthRing(true), 200);
            },100);
    }

    /**
     * Returns the top edge of the view in screen pixels; this includes any translation already
     * applied, so a difference of two such values is relative to where the views are drawn now.
     */
    private int getScreenY(View view){
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Completion callback of the hook drawing. A null enabled value goes on to the earth
     * animation; any other value hides the earth and passes the flow state to the listener set in
     * onAttach.
     */
    private void onDetectionDone() {
        deviceRouterView.setVisibility(View.INVISIBLE);

        if(params.getEnabled()==null)
        {
            startEarthSpin();
        }
        else {
            earthRingView.setVisibility(View.INVISIBLE);
            earthView.setVisibility(View.INVISIBLE);
            listener.onPageEvent(params);
        }

    }

    /**
     * Moves the up and down arrows apart from the middle of the line, restarting every second
     * without end. The offset is value/200 of the line height plus 8 px; e.g. a 240 px line at
     * value 100 gives 128 px down for one arrow and 128 px up for the other.
     */
    private void startArrowAnimation(){
        arrowUpView.setTranslationY(0);
        arrowDownView.setTranslationY(0);
        arrowsAnimator = ValueAnimator.ofFloat(0, 100).setDuration(1000);
        arrowsAnimator.setStartDelay(200);
        arrowsAnimator.addUpdateListener(animation-> {
            float value = (float) animation.getAnimatedValue();
            arrowDownView.setTranslationY(((value/200)*arrowLineView.getHeight())+8);
            arrowUpView.setTranslationY(-((value/200)*arrowLineView.getHeight())-8);
            arrowUpView.setVisibility(View.VISIBLE);
            arrowDownView.setVisibility(View.VISIBLE);
        });
        arrowsAnimator.setRepeatMode(ValueAnimator.RESTART);
        arrowsAnimator.setRepeatCount(Animation.INFINITE);
        arrowsAnimator.start();
    }

    /**
     * Hides the arrows and stops their animator. It then places the hook over the lower part of
     * the earth ring and grows it from nothing to full size; at full size the hook drawing starts,
     * and its completion runs onDetectionDone.
     */
    private void showHookView(){
        arrowUpView.setVisibility(View.INVISIBLE);
        arrowDownView.setVisibility(View.INVISIBLE);
        if(arrowsAnimator!=null){
            arrowsAnimator.cancel();
        }

        statusText.setText(params.getEnabled()==null?"":
                getString(R.string.quicksetup_create_new_network_online));
        int deviceHeadY = getScreenY(hookView);
        int earthRingY = getScreenY(earthRingView);

        // ty is the distance from the hook's centre to a point 30 dp above the ring's bottom edge
        // plus half the arrow line height; translating by -ty moves the centre onto that point.
        // Example: hook top 500, height 100; ring top 800, height 300; 30 dp = 90 px; line height
        // 200. Then ty = 550 - 1110 = -560, so the hook moves 560 px down.
        float ty = (deviceHeadY + hookView.getHeight()/2f) -
                (earthRingY+earthRingView.getHeight()- DensityUtils.dpToPx(getContext(), 30) +
                        arrowLineView.getHeight() / 2f);

        hookView.setVisibility(View.GONE);
        hookView.setTranslationY(-ty);

        // Visibility is restored inside the update, so the hook stays hidden through the start
        // delay and first appears at scale 0.
        hookAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1000);
        hookAnimator.setStartDelay(200);
        hookAnimator.addUpdateListener(animation-> {
            float value = (float) animation.getAnimatedValue();
            hookView.setScaleX((float) value);
            hookView.setScaleY((float) value);
            hookView.setVisibility(View.VISIBLE);

            // Only the final frame reaches 1, so the hook drawing and its completion listener are
            // set up once per run.
            if(value>=1){
                hookView.startHookAnimation();
                hookView.setOnCompletedListener(()-> onDetectionDone());
            }
        });
        hookAnimator.start();
    }

    /**
     * Draws the earth ring into bitmaps instead of using its image. With isBegin false it draws
     * one full circle at once. With isBegin true it runs a two-second animator from 250 down to
     * -150 whose value ranges drive, in turn, the earth scale, the ring collapsing into two lines,
     * the lines sliding in the moving ring view, that view widening, and, at the final value, the
     * switch to the Wi-Fi setting screen.
     */
    private void animateEarthRing(boolean isBegin) {
        statusText.setVisibility(View.INVISIBLE);
        // ty is the vertical screen offset of the ring view from the moving ring view, so lines
        // drawn in the moving bitmap start where the ring's lines were.
        int deviceHeadY = getScreenY(earthRingView);
        int earthRingY = getScreenY(earthRingMoveView);
        int ty = (deviceHeadY - earthRingY);
        int padding = DensityUtils.dpToPx(getContext(), 30);
        // radius is half the ring view width less 30 dp; the ring bitmap is a square of side
        // 2*radius. E.g. a 600 px wide view with 30 dp = 90 px gives radius 210 and a 420 px
        // bitmap.
        float radius = earthRingView.getWidth() / 2f-padding;
        ringBitmap = Bitmap.createBitmap(earthRingView.getWidth() - padding * 2,
                earthRingView.getWidth() - padding * 2, Bitmap.Config.ARGB_8888);
        moveRingBitmap = Bitmap.createBitmap(earthRingMoveView.getWidth() - padding * 2,
                earthRingMoveView.getHeight(), Bitmap.Config.ARGB_8888);

        ringCanvas = new Canvas(ringBitmap);
        moveRingCanvas = new Canvas(moveRingBitmap);
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        if (isAdded() && getContext() != null) {
            ringPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        ringPaint.setStrokeWidth(6f);
        ringPaint.setStyle(Paint.Style.STROKE);

        // Inset that keeps the stroke inside the bitmap edges.
        float strokeWidth = 4f;
        if (!isBegin) {
            RectF rectF = new RectF();
            rectF.left = strokeWidth; // 左上角x
            rectF.top = strokeWidth; // 左上角y
            rectF.bottom = radius * 2 - strokeWidth; // 右下角y
            rectF.right = radius * 2 - strokeWidth;
            ringCanvas.drawArc(rectF, 0, 360, false, ringPaint);
            earthRingView.setImageBitmap(ringBitmap);
        } else {
            // ValueAnimator's default interpolation eases in and out, so the value ranges below do
            // not take equal times.
            earthAnimator = ValueAnimator.ofFloat(250f, -150f).setDuration(2000);
            earthAnimator.setStartDelay(200);
            earthAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                float earthScale;
                // Earth scale: from 250 to 230 it grows from 1.0 to 1.1, e.g. 240 gives 1.05. From
                // 230 down it shrinks by 1/160 per unit, e.g. 150 gives 0.6, reaching 0 at 54,
                // where it is clamped.
                if (value >= 50) {
                    if (value > 230) {
                        float layoutWidth = 250 - value;
                        earthScale = layoutWidth / 200 + 1f;
                        earthView.setScaleX(earthScale);
                        earthView.setScaleY(earthScale);
                    } else {
                        float layoutWidth = 230f - value;
                        earthScale = 1.1f - layoutWidth / 160;
                        earthScale = Math.max(earthScale, 0f);
                        earthView.setScaleX(earthScale);
                        earthView.setScaleY(earthScale);
                    }
                }
                // From 180 down to 0 the ring flattens. The bitmap is cleared each frame and
                // redrawn as two arcs that together sweep 2*value degrees.
                if (value <= 180 && value >= 0) {
                    ringCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    // Below 2 the arcs are drawn as straight lines at the top and bottom insets,
                    // which avoids dividing by a sine near zero.
                    if (value < 2) {
                        ringCanvas.drawLine(0, strokeWidth, radius * 2, strokeWidth, ringPaint);
                        ringCanvas.drawLine(0, radius * 2 - strokeWidth, radius * 2, radius * 2 - strokeWidth, ringPaint);
                    } else {
                        // With half-angle a = value/2, each arc lies on a circle of radius
                        // radius/sin(a). That circle's chord for a 2a-degree arc is always
                        // 2*radius, so the arcs keep spanning the ring's width while getting
                        // flatter. At 180, a is 90 and both arcs are half circles of the ring
                        // itself; at 60, a is 30 and the circle radius doubles.
                        float animatedValue = value / 2;

                        float angleR = radius / (float) Math.sin(Math.toRadians((double) (animatedValue)));
                        RectF leftTop = new RectF();
                        leftTop.left = radius - angleR + strokeWidth;
                        leftTop.top = strokeWidth;
                        leftTop.right = radius + angleR - strokeWidth;
                        leftTop.bottom = angleR * 2 - strokeWidth;
                        // The top arc is centred on -90 degrees (straight up): it starts at
                        // -(a+90) and sweeps 2a.
                        ringCanvas.drawArc(leftTop, -(animatedValue + 90), value, false, ringPaint);

                        // The bottom arc's oval touches the lower inset, and the arc is centred on
                        // 90 degrees (straight down).
                        RectF rightTop = new RectF();
                        rightTop.left = radius - angleR + strokeWidth;
                        rightTop.top = radius * 2 - angleR * 2 + strokeWidth;
                        rightTop.right = radius + angleR - strokeWidth;
                        rightTop.bottom = radius * 2 - strokeWidth;
                        ringCanvas.drawArc(rightTop, (90 - animatedValue), value, false, ringPaint);
                    }

                    earthRingView.setImageBitmap(ringBitmap);
                }

                // From 0 to -100 the ring view is hidden and the two lines are redrawn in the
                // moving ring bitmap, offset by ty and moving down as value falls. At 0 they sit
                // at ty+4 and ty+2r-4; at -100 they sit at ty+3r and ty+4r-4, so the gap halves
                // from 2r-8 to r-4.
                if (value <= 0 && value >= -100) {
                    earthRingView.setVisibility(View.INVISIBLE);
                    moveRingCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    moveRingCanvas.drawLine(0, ty + strokeWidth - (radius - strokeWidth) / 100 * value - radius * 2 / 100 * value,
                            radius * 2, ty + strokeWidth - (radius - strokeWidth) / 100 * value - radius * 2 / 100 * value, ringPaint);
                    moveRingCanvas.drawLine(0, ty + radius * 2 - strokeWidth - radius * 2 / 100 * value,
                            radius * 2, ty + radius * 2 - strokeWidth - radius * 2 / 100 * value, ringPaint);

                    earthRingMoveView.setImageBitmap(moveRingBitmap);
                    earthRingMoveView.setVisibility(View.VISIBLE);
                }
                // Then the moving ring view widens: scaleX runs from 1 at -100 towards 1.5 at
                // -150, e.g. 1.25 at -125.
                if ((value > -150) && (value <= -100)) {
                    earthRingMoveView.setScaleX(1 - (value + 100) / 100);
                }
                // Only the final frame lands exactly on -150, so the content swap runs once when
                // the morph completes, and not at all if the animator is cancelled first.
                if (value == -150) {
                    earthView.clearAnimation();

                    contentFragment = WifiSettingFragment.newInstance(params);
                    showContentFragment(contentFragment);
                    contentContainer.setBackgroundResource(R.color.white);
                    earthRingMoveView.setVisibility(View.INVISIBLE);
                }
            });
            earthAnimator.start();
        }

    }

    /**
     * Fills the arrow line from the bottom up with rounded white bands, one per run of an 80 ms
     * animator that repeats 8 times, 9 runs in all. The bitmap is never cleared, so bands pile up.
     * When the last run ends, the arrow and hook stages start.
     */
    private void startArrowLineBlink() {
        if (arrowLineView != null) {
            arrowLineView.setImageResource(R.color.transparent);
            arrowLineView.setVisibility(View.VISIBLE);
            arrowBitmap = Bitmap.createBitmap(arrowLineView.getWidth(), arrowLineView.getHeight(),
                    Bitmap.Config.ARGB_8888);

            arrowCanvas = new Canvas(arrowBitmap);
            arrowPaint = new Paint();
            arrowPaint.setAntiAlias(true);
            arrowPaint.setFilterBitmap(true);
            if (isAdded() && getContext() != null) {
                arrowPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            }
            arrowRect = new RectF();
            arrowRect.left = 0;
            arrowRect.right = arrowLineView.getWidth();
            arrowLineAnimator = ValueAnimator.ofFloat(0, 100).setDuration(80);
            arrowLineAnimator.setStartDelay(200);
            arrowLineAnimator.addUpdateListener(animation-> {
                // Band height is 1/12 of the line, and each repeat lifts it by 1/8. For a 240 px
                // line, run 0 covers 217 to 237 and run 4 covers 97 to 117. The rect only changes
                // between runs, so every frame of a run redraws the same band.
                arrowRect.top = arrowLineView.getHeight() - arrowLineView.getHeight() / 12f -
                        arrowLineView.getHeight() * blinkCount / 8f-3;
                arrowRect.bottom = arrowLineView.getHeight()  -
                        arrowLineView.getHeight() * blinkCount / 8f-3;

                arrowCanvas.drawRoundRect(arrowRect, 8, 8, arrowPaint);
                arrowLineView.setImageBitmap(arrowBitmap);
            });
            arrowLineAnimator.addListener(new ValueAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Reset so a later blink would start again at the bottom.
                    blinkCount = 0;
                    startArrowAnimation();
                    showHookView();
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {
                    blinkCount++;
                }
            });
            arrowLineAnimator.setRepeatMode(ValueAnimator.RESTART);
            arrowLineAnimator.setRepeatCount(8);
            arrowLineAnimator.start();
        }
    }


    /**
     * Replaces the contents of the replace_fl container with the fragment through the activity's
     * fragment manager. commitAllowingStateLoss lets the commit go through even after the activity
     * has saved its state, though the change is then missing from that saved state. A null
     * fragment leaves the transaction uncommitted.
     */
    private void showContentFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            fragmentTransaction.replace(R.id.replace_fl, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
    /**
     * Looks up the views and returns them to their starting look: visible, unscaled, opaque, not
     * offset and showing their drawable images, since later stages replace the ring images with
     * drawn bitmaps and change scale, alpha and visibility. The status text names the connection
     * type when the enabled value is null, and the internet test otherwise.
     */
    private void initViews() {
        hookView = rootView.findViewById(R.id.hook_view);
        final ImageView deviceHeadView = rootView.findViewById(R.id.qs_m5);
        contentContainer = rootView.findViewById(R.id.replace_fl);
        deviceHeadLayout = rootView.findViewById(R.id.rl_device_head);
        arrowLineView = rootView.findViewById(R.id.arrow_line);
        earthRingView = rootView.findViewById(R.id.image_earth_circle);
        earthRingMoveView = rootView.findViewById(R.id.image_earth_circle_move);
        earthView = rootView.findViewById(R.id.image_earth);
        final ImageView deviceHeadBigView = rootView.findViewById(R.id.qs_device_head);
        deviceRouterView = rootView.findViewById(R.id.qs_device_rp);
        starView = rootView.findViewById(R.id.image_star);
        RelativeLayout arrowView = rootView.findViewById(R.id.rl_arrow);
        final ImageView phoneHeadView = rootView.findViewById(R.id.qs_phone);
        final ImageView deviceHeadCenterView = rootView.findViewById(R.id.img_device);
        ImageView m5MoveView = rootView.findViewById(R.id.qs_m5_move);
        ImageView m5MoveRouterView = rootView.findViewById(R.id.qs_phone_receiver);
        ImageView phoneHeadBigView = rootView.findViewById(R.id.qs_phone_bluetooth);
        ImageView phoneHeadCenterView = rootView.findViewById(R.id.qs_phone_home);
        ImageView phhoneHeadMoveView = rootView.findViewById(R.id.qs_phone_move);
        arrowDownView = rootView.findViewById(R.id.image_arrow_down);
        arrowUpView = rootView.findViewById(R.id.image_arrow_up);
        final TPRippleBackground leftTPRippleBackground = rootView.findViewById(R.id.qs_m5_ripple_bg);
        final TPRippleBackground rightTPRippleBackground = rootView.findViewById(R.id.qs_mobile_ripple_bg);
        TPRippleBackground m5MoveTPRippleBackground = rootView.findViewById(R.id.qs_m5_ripple_bg_move);
        statusText = rootView.findViewById(R.id.qs_tv_status);
        TPHookView phoneHookView = rootView.findViewById(R.id.hook_view_phone);

        deviceRouterView.setVisibility(View.VISIBLE);
        earthRingView.setVisibility(View.VISIBLE);
        earthView.setVisibility(View.VISIBLE);
        statusText.setText(params.getEnabled()==null?R.string.quicksetup_deco_connection_type:
                R.string.quicksetup_testing_internet);
        statusText.setVisibility(View.VISIBLE);

        earthRingView.setTranslationY(0);
        earthRingView.setAlpha(1);
        earthRingView.setScaleX(1);
        earthRingView.setScaleY(1);
        earthRingView.setImageResource(R.mipmap.ill_earth_ring);

        earthView.setTranslationY(0);
        earthView.setAlpha(1);
        earthView.setScaleX(1);
        earthView.setScaleY(1);
        earthView.setImageResource(R.mipmap.ill_earth);

        earthRingMoveView.setTranslationY(0);
        earthRingMoveView.setAlpha(1);
        earthRingMoveView.setScaleX(1);
        earthRingMoveView.setScaleY(1);
        earthRingMoveView.setImageResource(R.mipmap.ill_earth_ring);
    }
    /**
     * Switches the header to the create-network look, draws the full ring bitmap, then crossfades
     * over 400 ms: the arrow line, hook and device head fade out while the star, status text and
     * ring fade in from alpha 0. Colours and text are set only while attached, because getString
     * and getContext need an attached fragment.
     */
    private void playFadeOut(){
        if (isAdded() && getContext() != null) {
            starView.setColorFilter(ContextCompat.getColor(getContext(), R.color.teal), PorterDuff.Mode.SRC_ATOP);
            statusText.setText(getString(R.string.quicksetup_create_new_network_let_us_create));
            statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.green));
        }
        animateEarthRing(false);
        earthRingView.setAlpha(0f);
        fadeOutAnimator = ValueAnimator.ofFloat(1, 0).setDuration(400);
        fadeOutAnimator.addUpdateListener(animation-> {
            float value = (float) animation.getAnimatedValue();
            arrowLineView.setAlpha(value);
            hookView.setAlpha(value);
            deviceHeadLayout.setAlpha(value);
            arrowLineView.setAlpha(value);
            starView.setAlpha(1-value);
            statusText.setAlpha(1-value);
            earthRingView.setAlpha(1-value);
            // The animator's end value is exactly 0, so on the last frame the faded views are
            // hidden and the hook drawing is stopped.
            if (value==0){
                arrowLineView.setVisibility(View.INVISIBLE);
                hookView.stopHookAnimation();
                hookView.setVisibility(View.INVISIBLE);
                deviceHeadLayout.setVisibility(View.INVISIBLE);
            }
        });
        fadeOutAnimator.start();
    }
    /**
     * Stores the flow state in the arguments bundle, which the framework keeps across recreation;
     * onCreateView reads it back.
     */
    public static Fragment newInstance(FlowState params) {
        Fragment fragment = new SearchDetectFragment();
        Bundle args = new Bundle();
        OnboardingArgs.writeToBundle(args, params);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is set only when the hosting activity implements MeshStepListener.
        if (activity instanceof MeshStepListener) {
            listener = (MeshStepListener) activity;
        }
    }
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_detect_bg, container, false);
        // params is read here, before onViewCreated, which uses it through initViews.
        params = OnboardingArgs.readFromBundle(getArguments());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Builds the page frame: a close icon that finishes the activity, the background, and the
        // stub layout for the search content.
        MeshStepViewHolder meshStepViewHolder = new MeshStepViewHolder(view);
        MeshPageViewModel.Builder builder = new MeshPageViewModel.Builder();
        builder.setBackIconRes(R.drawable.ic_close);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        builder.setBackgroundRes(R.mipmap.ill_quicksetup_bg_line_medium);
        builder.setContentStubRes(R.layout.viewstub_search_device);
        meshStepViewHolder.bindItem(builder.build());

        // The activity's fragment manager, used later to put the Wi-Fi setting screen into the
        // content container.
        if (getActivity() != null) {
            fragmentManager = getActivity().getSupportFragmentManager();
        }

        initViews();

        // The first stage starts after 500 ms, which gives layout time to run; the stages size
        // their bitmaps from view widths and heights.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startArrowLineBlink();
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending runnable, so no delayed stage runs against a
        // destroyed view.
        delayHandler.removeCallbacksAndMessages(null);
        cancelAnimator(arrowLineAnimator);
        cancelAnimator(arrowsAnimator);
        cancelAnimator(hookAnimator);
        cancelAnimator(fadeOutAnimator);
        cancelAnimator(earthAnimator);
        super.onDestroyView();
    }

    /**
     * Listeners are removed before cancel because cancel reports onAnimationEnd, which for the
     * arrow line animator would start the arrow and hook stages.
     */
    private void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
