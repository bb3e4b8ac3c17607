/*
 * Runs the negotiation screen. onViewCreated builds the page, binds views and subscribes to the
 * view model's session: event type 0 starts negotiation in router mode, and other events schedule
 * a fallback that draws a progress bar and starts negotiation 2 s later. Results come through
 * negotiationObserver, which is registered with observeForever in onActivityCreated and removed in
 * onDestroy. An accepted result plays the connect animation, and its last frame posts a
 * NextStepRunnable that passes onboardingInfo to the host. onDestroy clears delayHandler, cancels
 * the three animators and releases the session.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.negotiation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.core.network.types.ComponentType;
import core.common.data.model.OnboardingMode;
import app.log.AppLog;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPHookView;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.ComponentExtraInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsNegotiationResult;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;

/**
 * Negotiation step. It shows a Bluetooth-search animation, then negotiates with the unit found over
 * Bluetooth (or falls back after a delay when none answers).
 * On success it plays the connect animation and reports the flow state to the host.
 */
public class NegotiationFragment extends BaseFragment {

    public static final String TAG = NegotiationFragment.class.getSimpleName();
    /**
     * Set in onAttach only when the host implements MeshStepListener; otherwise it stays null and
     * the step never reports. It is package-private so NextStepRunnable can read it.
     */
    MeshStepListener stepCallback;
    /**
     * Read from the arguments in onCreateView. Package-private for NextStepRunnable.
     */
    FlowState onboardingInfo;
    private QuickSetupViewModel viewModel;
    private View rootView;

    /**
     * One rectangle reused for every bar segment. left and right are fixed to the width of
     * arrowLine, and top and bottom are recomputed on each frame.
     */
    private RectF progressRect;

    private TextView statusText;
    private TPHookView phoneHookView;
    private RelativeLayout deviceHeadLayout;

    private ImageView m5Image;
    private ImageView m5MoveImage;
    private ImageView phoneReceiverImage;
    private ImageView phoneBluetoothImage;
    private ImageView phoneHomeImage;
    private ImageView phoneImage;
    private ImageView phoneMoveImage;
    private ImageView arrowUpImage;
    private ImageView arrowDownImage;
    private ImageView deviceHeadImage;
    private ImageView starImage;

    /**
     * Index of the bar segment being drawn, from 0 to 8. onAnimationRepeat advances it and
     * onAnimationEnd resets it to 0.
     */
    private int progressStep = 0;

    /**
     * Offscreen bitmap the size of arrowLine. The canvas is never cleared, so segments pile up,
     * and the whole bitmap is set as the image after each draw.
     */
    private Bitmap progressBitmap;
    private Canvas progressCanvas;
    private Paint progressPaint;
    private ValueAnimator successAnimator;
    private ValueAnimator connectAnimator;
    private ValueAnimator arrowAnimator;

    private TPRippleBackground m5RippleBackground;
    private TPRippleBackground mobileRippleBackground;
    private TPRippleBackground m5MoveRippleBackground;

    private ImageView arrowLine;
    private ImageView earthCircleImage;

    /**
     * Many frames fall in the 200..340 range, and this flag makes the hook animation and the
     * status text change run once. It is reset to false before and after the animation.
     */
    private boolean connectHookShown;

    /**
     * Handler() binds to the Looper of the thread that creates the fragment. Every post made on it
     * is removed in onDestroy.
     */
    private Handler delayHandler = new Handler();

    /**
     * Stops the search visuals (arrow loop, both ripples, arrows), then runs a 4 s animator from 0
     * to 400. Each frame picks its stages by the current progress value, and the ranges overlap.
     */
    private void playConnectAnimation() {
        m5Image.setVisibility(View.INVISIBLE);
        m5MoveImage.setVisibility(View.VISIBLE);
        arrowLine.setVisibility(View.INVISIBLE);
        if(arrowAnimator != null){
            arrowAnimator.cancel();
        }

        m5RippleBackground.stop();
        mobileRippleBackground.stop();

        arrowDownImage.setVisibility(View.INVISIBLE);
        arrowUpImage.setVisibility(View.INVISIBLE);
        connectHookShown = false;

        // Measured once, before the animation starts, in screen pixels: the distance from the top
        // of deviceHeadLayout to the bottom of arrowLine. Example: arrowLine top 600 and height
        // 300, head top 200, gives 700. The head slides down this far over progress 50..100.
        float targetDistance = getViewScreenY(arrowLine) + arrowLine.getHeight() -
                getViewScreenY(deviceHeadLayout);

        getViewScreenY(earthCircleImage);
        earthCircleImage.getHeight();
        DensityUtils.dpToPx(getContext(), 30);
        getViewScreenY(arrowLine);
        connectAnimator = ValueAnimator.ofFloat(0, 400).setDuration(4000);

        // The 200 ms delay lets the reset visibilities draw before the first frame.
        connectAnimator.setStartDelay(200);
        connectAnimator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();

            // Frames can still arrive while views are being torn down, so these checks end the
            // frame early.
            if (phoneMoveImage == null) return;
            if (phoneHookView == null) return;

            // Moves the ripple down by up to half of the arrowLine and m5Image heights combined.
            // Example: heights 300 and 100, progress 25, gives a 100 px translation.
            if (progress < 50) {
                m5MoveRippleBackground.setTranslationY(progress / 100 *
                        (arrowLine.getHeight() + m5Image.getHeight()));

            }

            // Swaps the static phone images for phoneMoveImage, which carries the motion from here
            // on.
            if (progress > 45 && progress <= 100) {
                phoneBluetoothImage.setVisibility(View.INVISIBLE);
                phoneImage.setVisibility(View.INVISIBLE);

                phoneMoveImage.setVisibility(View.VISIBLE);
                phoneReceiverImage.setVisibility(View.INVISIBLE);
                phoneHomeImage.setVisibility(View.INVISIBLE);
            }

            // Fades the ripple out over 20 units while it moves from 0.5 to 0.55 of the combined
            // height. Example: progress 60 gives alpha 0.5 and a factor of 0.525.
            if (progress > 50 && progress <= 70) {
                m5MoveRippleBackground.setAlpha((70 - progress) / 20);
                m5MoveRippleBackground.setTranslationY(((float) (progress - 50) * 0.05f / 20f + 0.5f) *
                        (arrowLine.getHeight() + m5Image.getHeight()));
            }

            // The head fades in from alpha 0 to 1 as it slides toward targetDistance. At progress
            // 75 it is half visible and halfway there.
            if (progress > 50 && progress <= 100) {
                deviceHeadImage.setAlpha((progress - 50) / 50);
                deviceHeadLayout.setVisibility(View.VISIBLE);
                deviceHeadLayout.setTranslationY(targetDistance * (((progress - 50) / 50)));
            }


            // Lifts the phone by up to 0.6 of the arrowLine height and scales it from 1 to 1.6.
            // Example: progress 100 with an arrowLine height of 300 gives -180 px and scale 1.6.
            if (progress > 40 && progress <= 100) {
                phoneMoveImage.setTranslationY((40 - progress) / 100 * arrowLine.getHeight());
                phoneMoveImage.setScaleX(1 + (progress - 40) / 100);
                phoneMoveImage.setScaleY(1 + (progress - 40) / 100);
            }


            // The hook grows from scale 0 at progress 100 to scale 1 at progress 200.
            if (progress >= 100 && progress <= 200) {
                m5MoveRippleBackground.setVisibility(View.INVISIBLE);
                phoneHookView.setScaleX((progress - 100) / 100);
                phoneHookView.setScaleY((progress - 100) / 100);
                phoneHookView.setVisibility(View.VISIBLE);
            }


            if (progress >= 200 && progress <= 340) {
                if (!connectHookShown) {
                    phoneHookView.startHookAnimation();
                    if(isAdded()){
                        statusText.setText(getString(R.string.quicksetup_search_device_connect_aria));
                    }
                    connectHookShown = true;
                }
            }

            // Past 340 the star is sized to 60% of the screen height. getScreenHeight returns -1
            // when there is no display, and (int)(-0.6) gives a height of 0.
            if (progress > 340) {
                ViewGroup.LayoutParams params = starImage.getLayoutParams();
                int changeHeight = (int) (getScreenHeight() * 0.6);
                params.height = changeHeight;
                starImage.setLayoutParams(params);

                starImage.setVisibility(View.VISIBLE);
                phoneHookView.setScaleX((400 - progress) / 70);
                phoneHookView.setScaleY((400 - progress) / 700);
                phoneHookView.setAlpha((400 - progress) / 700);
                // The status text fades from 1 to 0 over the last 60 units; at 370 its alpha is
                // 0.5.
                statusText.setAlpha((400 - progress) * 1f / 60);

                // Float arithmetic: at progress 400 the phone's scale reaches 1.6 + 60 * 14 / 100
                // = 10.
                phoneMoveImage.setScaleX(1.6f + (progress - 340) * 14 / 100);
                phoneMoveImage.setScaleY(1.6f + (progress - 340) * 14 / 100);

            }

            // Only the end value 400 reaches this branch. It hides the hook and the moving phone
            // and resets their translation, alpha and scale, so the views are left in their
            // default state.
            if (progress >= 400) {
                connectAnimator.cancel();
                connectHookShown = false;
                float headViewY = getViewScreenY(deviceHeadLayout);
                phoneHookView.setVisibility(View.INVISIBLE);
                phoneHookView.setTranslationY(0);
                phoneHookView.setAlpha(1);
                phoneHookView.setScaleX(1);
                phoneHookView.setScaleY(1);

                phoneMoveImage.setVisibility(View.INVISIBLE);
                phoneMoveImage.setTranslationY(0);
                phoneMoveImage.setAlpha(1);
                phoneMoveImage.setScaleX(1);
                phoneMoveImage.setScaleY(1);

                // This post runs once, on the final frame. It calls the host's onPageEvent 3 s
                // later, which finishes the activity with RESULT_OK.
                delayHandler.postDelayed(new NextStepRunnable(this), 3000);
            }

        });
        connectAnimator.start();

    }

    /**
     * Makes two posts on delayHandler. At 100 ms it shows the no-device text and starts the
     * progress bar, and it skips both when the fragment is detached. At 2000 ms it starts
     * negotiation in router mode with no isAdded check, so only onDestroy's
     * removeCallbacksAndMessages keeps it from running after destruction.
     */
    private void scheduleBluetoothFallback() {
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                statusText.setText(getString(R.string.quicksetup_no_bluetooth_found_m5));
                startProgressBar();
            }
        }, 100l);

        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.startNegotiation(OnboardingMode.MODE_ROUTER);
            }
        }, 2000l);

    }

    /**
     * Returns the display height in pixels, or -1 when there is no activity, window manager or
     * display.
     */
    private int getScreenHeight() {
        if (getActivity() != null) {
            WindowManager wm = getActivity().getWindowManager();
            if (wm != null && wm.getDefaultDisplay() != null) {
                return wm.getDefaultDisplay().getHeight();
            }
        }
        return -1;

    }

    // Y position of the view on screen, taken from getLocationOnScreen
    private int getViewScreenY(View v) {
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        int y = location[1];
        return y;
    }

    /**
     * Restarting loop of 1 s that moves the up and down arrows apart from the middle of arrowLine.
     * Example: arrowLine height 300 at progress 100 gives +158 px and -158 px, including the fixed
     * 8 px offset. With an infinite repeat count it runs until playConnectAnimation or onDestroy
     * cancels it.
     */
    private void startArrowAnimation() {
        arrowUpImage.setTranslationY(0);
        arrowDownImage.setTranslationY(0);

        arrowAnimator = ValueAnimator.ofFloat(0, 100).setDuration(1000);


        arrowAnimator.setStartDelay(200);
        arrowAnimator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();

            arrowDownImage.setTranslationY(progress / 200 * arrowLine.getHeight() + 8);
            arrowUpImage.setTranslationY(-progress / 200 * arrowLine.getHeight() - 8);

            // Visibility is set on every frame, so the arrows first appear only after the 200 ms
            // start delay.
            arrowUpImage.setVisibility(View.VISIBLE);
            arrowDownImage.setVisibility(View.VISIBLE);
        });

        arrowAnimator.setRepeatMode(ValueAnimator.RESTART);
        arrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arrowAnimator.start();
    }


    /**
     * arrowLine must already be laid out: Bitmap.createBitmap throws IllegalArgumentException when
     * the width or height is 0.
     */
    private void startProgressBar() {
        if (arrowLine == null) {
            return;
        }

        arrowLine.setImageResource(R.color.transparent);
        arrowLine.setVisibility(View.VISIBLE);
        progressBitmap = Bitmap.createBitmap(
                arrowLine.getWidth(),
                arrowLine.getHeight(),
                Bitmap.Config.ARGB_8888);
        progressCanvas = new Canvas(progressBitmap);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setFilterBitmap(true);

        // When the fragment is detached the paint keeps Paint's default black.
        if (isAdded() && getContext() != null) {
            progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        progressRect = new RectF();
        progressRect.left = 0;
        progressRect.right = arrowLine.getWidth();
        // An 80 ms pass repeated 8 times gives 9 passes in total, one for each segment from 0 to
        // 8. Every frame of a pass redraws the same rectangle.
        successAnimator = ValueAnimator.ofFloat(0, 100).setDuration(80);

        successAnimator.setStartDelay(200);
        // Each repeat draws one more segment of the bar, from the bottom up
        successAnimator.addUpdateListener(animation -> {
            // Each segment is 1/12 of the arrowLine height tall, steps up by 1/8 of the height,
            // and sits 3 px above the bottom. Example: height 240 gives step 0 at 217..237 and
            // step 1 at 187..207.
            progressRect.top = arrowLine.getHeight() - arrowLine.getHeight() / 12f - progressStep * arrowLine.getHeight() / 8f - 3;
            progressRect.bottom = arrowLine.getHeight() - progressStep * arrowLine.getHeight() / 8f - 3;
            progressCanvas.drawRoundRect(progressRect, 8, 8, progressPaint);

            arrowLine.setImageBitmap(progressBitmap);

        });
        successAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the bar is full, the step resets and the arrow loop takes over.
                progressStep = 0;
                startArrowAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Runs between passes, so the next pass draws the next segment higher up.
                progressStep++;
            }
        });
        successAnimator.setRepeatMode(ValueAnimator.RESTART);
        successAnimator.setRepeatCount(8);
        successAnimator.start();

    }

    /**
     * Must run after rootView is inflated and before any animation method, because those read
     * these fields mostly without null checks. It ends by making the static phone, m5Image and the
     * status text visible.
     */
    private void bindViews() {
        TPHookView hookView = rootView.findViewById(R.id.hook_view);
        m5Image = rootView.findViewById(R.id.qs_m5);
        deviceHeadLayout = rootView.findViewById(R.id.rl_device_head);
        arrowLine = rootView.findViewById(R.id.arrow_line);
        earthCircleImage = rootView.findViewById(R.id.image_earth_circle);
        ImageView earthCircleMoveImage = rootView.findViewById(R.id.image_earth_circle_move);
        ImageView earthImage = rootView.findViewById(R.id.image_earth);
        deviceHeadImage = rootView.findViewById(R.id.qs_device_head);
        starImage = rootView.findViewById(R.id.image_star);
        RelativeLayout arrowLayout = rootView.findViewById(R.id.rl_arrow);
        phoneImage = rootView.findViewById(R.id.qs_phone);
        ImageView phoneBtIconImage = rootView.findViewById(R.id.img_device);
        m5MoveImage = rootView.findViewById(R.id.qs_m5_move);

        phoneReceiverImage = rootView.findViewById(R.id.qs_phone_receiver);
        phoneBluetoothImage = rootView.findViewById(R.id.qs_phone_bluetooth);
        phoneHomeImage = rootView.findViewById(R.id.qs_phone_home);
        phoneMoveImage = rootView.findViewById(R.id.qs_phone_move);
        arrowDownImage = rootView.findViewById(R.id.image_arrow_down);
        arrowUpImage = rootView.findViewById(R.id.image_arrow_up);

        m5RippleBackground = rootView.findViewById(R.id.qs_m5_ripple_bg);
        mobileRippleBackground = rootView.findViewById(R.id.qs_mobile_ripple_bg);
        m5MoveRippleBackground = rootView.findViewById(R.id.qs_m5_ripple_bg_move);
        statusText = rootView.findViewById(R.id.qs_tv_status);
        phoneHookView = rootView.findViewById(R.id.hook_view_phone);

        m5Image.setVisibility(View.VISIBLE);
        phoneImage.setVisibility(View.VISIBLE);
        phoneReceiverImage.setVisibility(View.VISIBLE);
        phoneHomeImage.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        phoneBluetoothImage.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the flow state in the arguments bundle, which survives recreation. onCreateView reads
     * it back.
     */
    public static Fragment newInstance(FlowState onboardingInfo) {
        Fragment fragment = new NegotiationFragment();
        Bundle args = new Bundle();
        OnboardingArgs.writeToBundle(args, onboardingInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null result only logs an analytics event. A QUICK_SETUP version below 1 returns with no
     * event and no animation. Otherwise the version is stored, and the connect animation plays
     * only when extra info is present.
     */
    private void handleNegotiationResult(QsNegotiationResult result) {
        if (result != null) {
            int componentVersion = result.getComponentVersion(ComponentType.QUICK_SETUP);
            if (componentVersion < 1) {
                return;
            }
            int vlanVersion = result.getComponentVersion(ComponentType.VLAN);
            int pptpVersion = result.getComponentVersion(ComponentType.PPTP);
            int l2tpVersion = result.getComponentVersion(ComponentType.L2TP);
            int qsSupportReModelVersion = result.getComponentVersion(ComponentType.QS_SUPPORT_RE_MODEL);
            int macCloneVersion = result.getComponentVersion(ComponentType.MAC_CLONE);
            int dsLiteVersion = result.getComponentVersion(ComponentType.DS_LITE);
            int v6Plus = result.getComponentVersion(ComponentType.V6_PLUS);
            int pppoeService = result.getComponentVersion(ComponentType.PPPOE_SERVICE);
            int deviceVersion = result.getComponentVersion(ComponentType.DEVICE);
            int wanVersion = result.getComponentVersion(ComponentType.WAN);
            int wirelessVersion = result.getComponentVersion(ComponentType.WIRELESS);
            int firmwareVersion = result.getComponentVersion(ComponentType.FIRMWARE);
            int quickSetupIspVersion = result.getComponentVersion(ComponentType.QUICK_SETUP_ISP);
            this.componentVersion = componentVersion;
            ComponentExtraInfoBean extraInfo = result.getExtraInfo();
            if (extraInfo != null) {
                boolean requireStrongPassword = extraInfo.isRequireStrongPassword();
                playConnectAnimation();
            }
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonNegotiateComponentVersion");
        }


    }

    /**
     * Keeps the default of 2 until a result whose QUICK_SETUP version is at least 1 replaces it.
     */
    private int componentVersion = 2;

    /**
     * Error code 0 counts as success and its data is passed on. A null wrapper or any other code
     * logs the failure event.
     */
    private Observer<TMPDataWrapper<QsNegotiationResult>> negotiationObserver = wrapper -> {
        AppLog.debugDefault("iouowjfoihgore------------" + (wrapper != null ? wrapper.getErrorCode() : null));
        if (wrapper != null && wrapper.getErrorCode() == 0) {
            handleNegotiationResult(wrapper.getData());
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonNegotiateComponentFailed");
        }
    };

    /**
     * viewModel is created in onCreateView, which runs before this. observeForever is not tied to
     * the lifecycle, so the matching removeObserver in onDestroy is required.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.getNegotiationLiveData().observeForever(negotiationObserver);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MeshStepListener) {
            stepCallback = (MeshStepListener) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_detect_bg, container, false);
        onboardingInfo = OnboardingArgs.readFromBundle(getArguments());
        viewModel = ViewModelProviders.of(this).get(QuickSetupViewModel.class);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending post, including the fallback steps and a queued NextStepRunnable, so
        // neither can act on a destroyed fragment.
        delayHandler.removeCallbacksAndMessages(null);
        if (successAnimator != null) {
            successAnimator.cancel();
        }
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
        if (connectAnimator != null) {
            connectAnimator.cancel();
        }
        // The observer is removed before releaseSession.
        viewModel.getNegotiationLiveData().removeObserver(negotiationObserver);
        viewModel.releaseSession();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MeshStepViewHolder meshStepViewHolder = new MeshStepViewHolder(view);
        MeshPageViewModel.Builder builder = new MeshPageViewModel.Builder();
        builder.setBackIconRes(R.drawable.ic_close);
        builder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NegotiationFragment.this.getActivity().finish();
            }
        });
        builder.setBackgroundRes(R.mipmap.ill_quicksetup_bg_line_medium);
        builder.setContentStubRes(R.layout.viewstub_search_device);
        meshStepViewHolder.bindItem(builder.build());
        bindViews();
        // The unit is found over Bluetooth; negotiation runs over that session, and the fallback
        // follows when no unit answers.
        viewModel.initSession().subscribe(event -> {
            if (event.getType() == 0) {
                viewModel.startNegotiation(OnboardingMode.MODE_ROUTER);
            } else if (isAdded()) {
                scheduleBluetoothFallback();
            }
        });
    }
}
