/*
 * Runs the LED status step: it shows the device and LED images for the model found by name, pulses
 * the LED dot while the page is visible and has a view, and offers a tip overlay explaining the
 * LED colours. Two flags, userVisible and viewCreated, gate the pulse so that visibility hints
 * arriving before the view exists or after it is destroyed do not touch the image. onDestroyView
 * stops the animator and dismisses any overlay. The Next button may slide the bottom panel, then
 * hands the click on to the listener given at creation, and the back key closes an open overlay
 * first.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import core.common.data.model.OnboardingMode;
import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.PopupOverlay;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;

/**
 * Onboarding step that shows the device LED status with a pulsing LED image.
 */
public class LedStatusFragment extends BaseFragment {

    private String deviceName;
    private PopupOverlay tipDialog;
    private ImageView ledImage;
    private ValueAnimator pulseAnimator;
    /**
     * Set from setUserVisibleHint; together with viewCreated it decides whether the pulse runs.
     */
    private boolean userVisible = false;
    /**
     * True only between onViewCreated and onDestroyView, which guards every use of ledImage by the
     * pulse code.
     */
    private boolean viewCreated = false;
    /**
     * True only when the factory got MODE_MOBILE_5G; LTE and all other modes store false.
     */
    private boolean is5g = false;
    private ViewGroup rootView;
    private DebouncedClickListener nextListener;

    public static LedStatusFragment newInstance(String deviceName, OnboardingMode onboardingMode, DebouncedClickListener nextListener) {
        LedStatusFragment ledStatusFragment = new LedStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceName);
        bundle.putBoolean("is_mobile_5g", onboardingMode == OnboardingMode.MODE_MOBILE_5G);
        ledStatusFragment.setArguments(bundle);
        ledStatusFragment.setOnNextListener(nextListener);
        return ledStatusFragment;
    }

    public void setOnNextListener(DebouncedClickListener nextListener) {
        this.nextListener = nextListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_network_introduce_fifth_new_vi, container, false);
        // Kept so that slideInBottomView can look up the bottom panel from the inflated root.
        this.rootView = (ViewGroup) view;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // The view needs focus for the key listener below to receive the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Only the release of the back key is consumed, and only while an overlay is
                    // showing. Every other key returns false, so normal back handling goes on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (tipDialog != null && tipDialog.isShowing()) {
                            tipDialog.dismiss();
                            tipDialog = null;
                            return true;
                        }
                    }
                }
                return false;
            });
        }

        AnalyticsTracker.getInstance().trackScreen("OnBoardingGuideModemLEDStatus");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops the update listener from writing alpha to an image whose view is
        // gone.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        // Cleared so that a visibility hint arriving after this point neither starts nor cancels
        // the pulse.
        viewCreated = false;
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceName = bundle.getString("device");
            is5g = bundle.getBoolean("is_mobile_5g", false);
        }

        ImageView device = view.findViewById(R.id.image_device);
        Button btnNext = view.findViewById(R.id.quicksetup_create_new_network_next);
        TextView tvBlueLight = view.findViewById(R.id.tv_bottom_tip);
        ledImage = view.findViewById(R.id.image_led);

        DeviceModel model = DeviceModel.findModelOrDefault(deviceName);
        ledImage.setImageResource(model.getLedDotIcon());
        device.setImageResource(model.getLedIcon());
        btnNext.setText(getString(R.string.quicksetup_create_new_network_led_blue));

        tvBlueLight.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvBlueLight.setOnClickListener(v -> {
            AnalyticsTracker.getInstance().trackEvent("ScreenOnBoarding", "CategoryButtonClicks", "ActionOnBoarding", "OnBoardingWhyIsMyLEDNotPlusingBlue");
            showLedTipDialog();
        });

        btnNext.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The panel slides only when isFullScreen() reports false; the listener is called
                // in either case.
                if (!isFullScreen()) {
                    slideInBottomView();
                }
                if (nextListener != null) {
                    // The button is made unclickable before forwarding, so a further tap cannot
                    // fire the step twice. Nothing in this class makes it clickable again.
                    btnNext.setClickable(false);
                    nextListener.onDebouncedClick(v);
                }
            }
        });

        // Covers the case where the page was already marked visible before its view existed.
        updatePulseState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read back through getUserVisibleHint so that the flag matches the value the base class
        // stored.
        userVisible = getUserVisibleHint();
        updatePulseState();
    }

    private void updatePulseState() {
        if (userVisible && viewCreated) {
            startPulseAnimation();
        } else if (viewCreated) {
            cancelPulseAnimation();
        }
    }

    private void startPulseAnimation() {
        // Cancelling first keeps at most one animator alive when visibility hints repeat.
        cancelPulseAnimation();
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1200L);
        pulseAnimator.addUpdateListener(animation -> {
            float value = ((float) animation.getAnimatedValue());
            ledImage.setAlpha(value);
        });
        // With reverse repeat, alpha goes from 0 to 1 over 1200 ms and back over the next 1200 ms.
        // One dim-bright-dim cycle therefore takes 2400 ms, and it runs until cancelled.
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.start();
    }

    private void cancelPulseAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
    }

    private void slideInBottomView() {
        final NestedScrollView bottom = rootView.findViewById(R.id.ll_bottom);
        // Translation grows from 0 to the panel's full height over 800 ms. For a 300 px panel it
        // is 150 px halfway through, and at the end the panel has moved down by its own height.
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0, 1).setDuration(800);
        fadeAnim.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            // The null check covers a layout that has no such panel.
            if (bottom != null) {
                bottom.setTranslationY(value * bottom.getHeight());
            }
        });
        fadeAnim.start();
    }

    private void showLedTipDialog() {
        if (getActivity() != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_network_introduce_led_new_vi, null);
            LinearLayout llSolidPurpleLayout = view.findViewById(R.id.ll_solid_purple);
            // The purple row starts hidden and is shown only in the 5G branch below.
            llSolidPurpleLayout.setVisibility(View.GONE);

            ImageView imgSolidGreen = view.findViewById(R.id.img_solid_green);
            TextView tvSolidGreen = view.findViewById(R.id.tv_solid_green);
            ImageView imgPulsingGreen = view.findViewById(R.id.img_pulsing_green);
            TextView tvPulsingGreen = view.findViewById(R.id.tv_pulsing_green);

            DeviceModel model = DeviceModel.findModelOrDefault(deviceName);
            // There are three cases. A 5G onboarding on a model reporting isBeta shows the purple
            // row with green dots, an isEnabled model shows white dots with its own texts, and any
            // other model shows green dots. The 5G check wins when both model flags hold.
            if (is5g && model.isBeta()) {
                llSolidPurpleLayout.setVisibility(View.VISIBLE);
                imgSolidGreen.setImageResource(R.drawable.shape_circle_led_green_trans);
                tvSolidGreen.setText(R.string.quicksetup_create_new_network_led_color_tip12_new);
                imgPulsingGreen.setImageResource(R.drawable.shape_circle_led_green);
                tvPulsingGreen.setText(R.string.quicksetup_create_new_network_led_color_tip6_new);
            } else if (model.isEnabled()) {
                imgSolidGreen.setImageResource(R.drawable.shape_circle_led_white);
                tvSolidGreen.setText(R.string.quicksetup_create_new_network_led_color_tip9_new);
                imgPulsingGreen.setImageResource(R.drawable.shape_circle_led_white);
                tvPulsingGreen.setText(R.string.quicksetup_create_new_network_led_color_tip10_new);
            } else {
                imgSolidGreen.setImageResource(R.drawable.shape_circle_led_green_trans);
                tvSolidGreen.setText(R.string.quicksetup_create_new_network_led_color_tip4_new);
                imgPulsingGreen.setImageResource(R.drawable.shape_circle_led_green);
                tvPulsingGreen.setText(R.string.quicksetup_create_new_network_led_color_tip6_new);
            }

            // Each call builds a fresh overlay and stores it in the field, so the back key and
            // onDestroyView act on the latest one.
            tipDialog = new PopupOverlay(getActivity(), view);
            TextView okText = view.findViewById(R.id.tv_ok);
            okText.setOnClickListener(v -> {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
            });
        }

        // Without an activity no new overlay is built, and only an overlay already held, if any,
        // is shown.
        if (tipDialog != null) {
            tipDialog.showAtTop();
        }
    }


}
