/*
 * Plays a detection animation, then asks the new unit for its internet settings and hands the
 * updated onboarding state to the hosting activity. startEarthAnimation grows the globe and its
 * ring, and its final frame starts startArrowLineAnimation, which draws the line band by band;
 * when that ends, the arrows start looping and checkDeviceConnected requests the settings. The
 * answer arrives through wanObserver: handleInternetStatus checks the link, applyWanConfig may put
 * a dynamic-IP WAN into the state, and three seconds later the listener's onPageEvent receives it.
 * onDestroyView tears down the animators, the observer and the delayed post.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.internetdetect;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.InternetVLanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterParams;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.Utils.DensityUtils;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupViewModel;
import core.common.data.model.OnboardingMode;
import app.log.AppLog;
import app.core.analytics.AnalyticsTracker;

public class InternetDetectFragment extends Fragment {

    private static final String CLASS_NAME = InternetDetectFragment.class.getSimpleName();
    /**
     * Carries the delayed hand-off posted by applyWanConfig; onDestroyView clears it.
     */
    private Handler handler = new Handler();
    private ViewGroup rootView;
    /**
     * Set in onAttach only when the host implements MeshStepListener; it stays null otherwise, and
     * the delayed hand-off then reports nothing.
     */
    private MeshStepListener stepListener;
    /**
     * Read from the arguments in onCreateView and replaced in applyWanConfig when a WAN setting is
     * added.
     */
    private FlowState onboardingInfo;
    private QuickSetupViewModel viewModel;
    private RelativeLayout arrowLayout;
    private ImageView earthCircleView;
    private ImageView earthView;
    private ImageView arrowLineView;
    private ImageView arrowUpView;
    private ImageView arrowDownView;
    private ValueAnimator earthAnimator;
    private ValueAnimator arrowLineAnimator;
    private ValueAnimator arrowMoveAnimator;
    /**
     * Number of repeats the line animator has finished; each one lifts the next band by an eighth
     * of the line height, and it is reset to 0 when the animator ends.
     */
    private int cycleIndex = 0;
    /**
     * This bitmap and the paint, canvas and rectangle below are created in startArrowLineAnimation
     * and reused by every frame, so bands drawn earlier stay on the bitmap.
     */
    private Bitmap arrowLineBitmap;
    private Paint arrowLinePaint;
    private Canvas arrowLineCanvas;
    private RectF arrowLineRect;
    private QsWanBean wanBean;

    public static Fragment newInstance(FlowState onboardingState) {
        Fragment fragment = new InternetDetectFragment();
        Bundle bundle = new Bundle();
        OnboardingArgs.writeToBundle(bundle, onboardingState);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the host activity, which then returns the cancel result it set when it
            // started.
            getActivity().finish();
        }
    };

    private Observer<TMPDataWrapper<InternetBean>> wanObserver =
            new Observer<TMPDataWrapper<InternetBean>>() {
                @Override
                public void onChanged(TMPDataWrapper<InternetBean> internetBeanTMPDataWrapper) {
                    // The payload may be null; handleInternetStatus treats null as a failed read.
                    handleInternetStatus(internetBeanTMPDataWrapper.getData());
                }
            };

    /**
     * Called when the arrow line animation ends. It opens this step's session with the new unit on
     * the unit's Wi-Fi, as the search step did, and asks it for the internet settings in router
     * mode; wanObserver gets the answer.
     */
    private void checkDeviceConnected() {
        AppLog.error(CLASS_NAME, "checkDeviceConnect");
        if (isDeviceConnected()) {
            String ssid = TPWifiManager.getInstance().getSsid();
            // A null SSID is sent as an empty string, and the settings request is made only after
            // the session call emits.
            viewModel.obtainSession(ssid == null ? "" : ssid)
                    .subscribe(event -> viewModel.fetchInternetSettings(OnboardingMode.MODE_ROUTER));
        }
    }

    // The device is always treated as connected.
    private boolean isDeviceConnected() {
        boolean isConnected = true;
        return isConnected;
    }

    private int getViewScreenY(View view) {
        int y = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Index 1 of getLocationOnScreen's output is the view's top edge in screen coordinates.
        y = location[1];
        return y;
    }

    private void startArrowMoveAnimation() {
        arrowUpView.setTranslationY(0);
        arrowDownView.setTranslationY(0);
        // Runs 0 to 100 each second after a 200 ms delay and repeats without end.
        arrowMoveAnimator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(1000);
        arrowMoveAnimator.setStartDelay(200);
        arrowMoveAnimator.addUpdateListener(valueAnimator -> {
            float value = (Float) valueAnimator.getAnimatedValue();
            // The arrows move apart by up to half the line height plus 8 px each; for a 240 px
            // line, value 100 puts the down arrow at 128 px and the up arrow at -128 px.
            arrowDownView.setTranslationY((value / 200) * arrowLineView.getHeight() + 8);
            arrowUpView.setTranslationY(-(value / 200) * arrowLineView.getHeight() - 8);
            arrowUpView.setVisibility(View.VISIBLE);
            arrowDownView.setVisibility(View.VISIBLE);
        });
        arrowMoveAnimator.setRepeatMode(ValueAnimator.RESTART);
        arrowMoveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arrowMoveAnimator.start();
    }

    private void startEarthAnimation() {
        // One pass from 0 to 1.6 over 1.5 s is split into phases: up to 1 the globe grows and
        // fades in, from 1 to 1.5 the ring grows to 1.1, and from 1.5 to 1.6 it settles back.
        earthAnimator = ValueAnimator.ofFloat(0.0F, 1.6f).setDuration(1500);
        earthAnimator.setStartDelay(200);
        earthAnimator.addUpdateListener(valueAnimator -> {
            float value = (Float) valueAnimator.getAnimatedValue();
            if (value <= 1) {
                earthView.setScaleX(value);
                earthView.setScaleY(value);
                earthView.setAlpha(value);
                earthView.setVisibility(View.VISIBLE);
            }

            if (value > 1 && value <= 1.5) {
                // Maps 1..1.5 onto 0..1.1; for example value 1.25 gives scale and alpha 0.55.
                earthCircleView.setScaleX((value - 1) * 2.2f);
                earthCircleView.setScaleY((value - 1) * 2.2f);
                earthCircleView.setAlpha((value - 1) * 2.2f);
                earthCircleView.setVisibility(View.VISIBLE);
            }

            if (value >= 1.5 && value <= 1.6f) {
                // Gives 1.1 at value 1.5 and 1.0 at value 1.6, a small bounce at the end of the
                // ring's growth.
                earthCircleView.setScaleX(1.1f - (value - 1.5f));
                earthCircleView.setScaleY(1.1f - (value - 1.5f));
                earthCircleView.setAlpha(1.1f - (value - 1.5f));
                earthCircleView.setVisibility(View.VISIBLE);
            }

            // Only the end value reaches 1.6, so this runs on the last frame, when the views are
            // laid out and their screen positions are known.
            if (value >= 1.6f) {
                // Moves the arrow group so the line's top sits 30 dp above the ring's bottom edge.
                float arrowLayoutTransY =
                        getViewScreenY(earthCircleView)
                                + earthCircleView.getHeight()
                                - DensityUtils.dpToPx(getContext(), 30)
                                - getViewScreenY(arrowLineView);
                arrowLayout.setTranslationY(arrowLayoutTransY);
                startArrowLineAnimation();
            }
        });
        earthAnimator.start();
    }

    private void startArrowLineAnimation() {
        if (arrowLineView == null) {
            return;
        }
        // Clears the drawable so only the bands drawn on the bitmap show.
        arrowLineView.setImageResource(R.color.transparent);
        arrowLineView.setVisibility(View.VISIBLE);
        // Sized from the laid-out view; before layout the width and height are zero, which
        // Bitmap.createBitmap rejects.
        arrowLineBitmap =
                Bitmap.createBitmap(
                        arrowLineView.getWidth(), arrowLineView.getHeight(), Bitmap.Config.ARGB_8888);
        arrowLineCanvas = new Canvas(arrowLineBitmap);
        arrowLinePaint = new Paint();
        arrowLinePaint.setAntiAlias(true);
        arrowLinePaint.setFilterBitmap(true);
        if (isAdded() && getContext() != null) {
            arrowLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        arrowLineRect = new RectF();
        arrowLineRect.left = 0;
        arrowLineRect.right = arrowLineView.getWidth();
        // 80 ms per run with 8 repeats gives nine runs, about 0.7 s after the 200 ms delay.
        arrowLineAnimator = ValueAnimator.ofFloat(0.0F, 100.0F).setDuration(80);
        arrowLineAnimator.setStartDelay(200);
        arrowLineAnimator.addUpdateListener(
                valueAnimator -> {
                    // Each band is H/12 tall, ends 3 px above the bottom and rises by H/8 per
                    // cycle; for H = 240, cycle 0 covers 217 to 237 and cycle 1 covers 187 to 207.
                    // The canvas is never cleared, so the bands pile up into a rising line.
                    arrowLineRect.top =
                            arrowLineView.getHeight()
                                    - arrowLineView.getHeight() / 12.0F
                                    - cycleIndex * arrowLineView.getHeight() / 8.0F
                                    - 3.0F;
                    arrowLineRect.bottom =
                            arrowLineView.getHeight() - cycleIndex * arrowLineView.getHeight() / 8.0F - 3.0F;
                    arrowLineCanvas.drawRoundRect(arrowLineRect, 8.0F, 8.0F, arrowLinePaint);
                    arrowLineView.setImageBitmap(arrowLineBitmap);
                });

        arrowLineAnimator.addListener(
                new ValueAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Reset so a later run starts again from the bottom band.
                        cycleIndex = 0;
                        startArrowMoveAnimation();
                        // The settings request is made only once the line animation ends.
                        checkDeviceConnected();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        cycleIndex++;
                    }
                });
        arrowLineAnimator.setRepeatMode(ValueAnimator.RESTART);
        arrowLineAnimator.setRepeatCount(8);
        arrowLineAnimator.start();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MeshStepListener) {
            stepListener = (MeshStepListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_search_detect_bg, container, false);
        onboardingInfo = OnboardingArgs.readFromBundle(getArguments());
        viewModel = ViewModelProviders.of(this).get(QuickSetupViewModel.class);
        return rootView;
    }

    private void findViews() {
        arrowLayout = rootView.findViewById(R.id.rl_arrow);
        earthCircleView = rootView.findViewById(R.id.image_earth_circle);
        earthView = rootView.findViewById(R.id.image_earth);
        arrowLineView = rootView.findViewById(R.id.arrow_line);
        arrowDownView = rootView.findViewById(R.id.image_arrow_down);
        arrowUpView = rootView.findViewById(R.id.image_arrow_up);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MeshStepViewHolder viewHolder = new MeshStepViewHolder(view);
        MeshPageViewModel.Builder builder = new MeshPageViewModel.Builder();
        builder.setBackIconRes(R.drawable.ic_close);
        builder.setBackClickListener(backClickListener);
        builder.setContentStubRes(R.layout.viewstub_internet_detect);
        builder.setTitle(getString(R.string.quicksetup_deco_connection_type));
        MeshPageViewModel pageViewModel = builder.build();
        viewHolder.bindItem(pageViewModel);
        // The animation, and with it the settings request it triggers, runs only when the state
        // has no result yet; otherwise the page shows without them.
        if (onboardingInfo.getResult() == null) {
            findViews();
            startEarthAnimation();
        }
        // observeForever is not tied to the view lifecycle, which is why onDestroyView removes
        // this observer.
        viewModel.getInternetLiveData().observeForever(wanObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.getInternetLiveData().removeObserver(wanObserver);
        // Drops the pending three-second hand-off, so onPageEvent is not called after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (earthAnimator != null) {
            earthAnimator.cancel();
        }
        if (arrowLineAnimator != null) {
            // Listeners are removed first because cancel would otherwise call onAnimationEnd,
            // starting the arrow loop and the settings request during teardown.
            arrowLineAnimator.removeAllListeners();
            arrowLineAnimator.cancel();
        }
        if (arrowMoveAnimator != null) {
            arrowMoveAnimator.cancel();
        }
    }

    private void handleInternetStatus(InternetBean rsp) {
        String errorStr = null;
        if (rsp != null) {
            String linkStatus = rsp.getLinkStatus();
            // Only "plugged" proceeds; an empty or missing status and any other value each log
            // their own analytics reason, and no hand-off is posted.
            if ("plugged".equals(linkStatus)) {
                applyWanConfig(rsp.getIpv4(), rsp.getVlan());
            } else if (linkStatus == null || linkStatus.isEmpty()) {
                errorStr = "ErrorWithReasonDeviceStatusGetLinkStatusFailed";
            } else {
                errorStr = "ErrorWithReasonDeviceStatusLinkStatusValid";
            }
        } else {
            errorStr = "ErrorWithReasonDeviceStatusGetResultFailed";
        }
        // Only failures are tracked here; success goes on to applyWanConfig.
        if (errorStr != null) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", errorStr);
        }
    }

    private void applyWanConfig(InternetIPBean ipv4, InternetVLanBean vlan) {
        // Only an "online" IPv4 status writes a dynamic-IP WAN into the params; the vlan argument
        // is not read.
        if ("online".equals(ipv4.getInetStatus())) {
            wanBean = new QsWanBean("dynamic_ip", true);
            QsMasterParams qsMasterParams = onboardingInfo.getParams();
            qsMasterParams.setWan(wanBean);
            // A new FlowState is built from the current one with the changed params and replaces
            // onboardingInfo.
            FlowState.FlowStateBuilder builder = new FlowState.FlowStateBuilder<>(onboardingInfo);
            builder.setParams(qsMasterParams);
            onboardingInfo = builder.build();
        }
        // Posted in either case, so the listener gets the state three seconds later whether or not
        // a WAN was set.
        handler.postDelayed(() -> {
            if (stepListener != null) {
                stepListener.onPageEvent(onboardingInfo);
            }
        }, 3000);
    }
}
