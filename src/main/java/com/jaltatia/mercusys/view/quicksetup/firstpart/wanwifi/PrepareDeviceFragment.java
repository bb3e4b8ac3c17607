/*
 * Runs the unpacking step. The factory stores the device name and onboarding mode in the arguments
 * and keeps the Next listener in a field, and onCreate reads the arguments back. onViewCreated
 * sets the texts, shows the SIM label only for 5G and plays a Lottie animation. When that
 * animation ends, the device, power and cable labels fade in through one shared alpha animation.
 * An extra tip line appears only for models that the DeviceModel lookup marks as excluded.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.common.data.model.OnboardingMode;
import app.core.analytics.AnalyticsTracker;

import com.airbnb.lottie.LottieAnimationView;
import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.DrawableTextView;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;

/**
 * Onboarding step that lists the items to take out of the package.
 */
public class PrepareDeviceFragment extends BaseFragment {

    private String deviceName;
    /**
     * Stays MODE_ROUTER only when no arguments are present.
     */
    private OnboardingMode onboardingMode = OnboardingMode.MODE_ROUTER;
    /**
     * Not stored in the arguments, so it is present only when set through the factory or
     * setOnNextListener.
     */
    private DebouncedClickListener nextListener;

    public static PrepareDeviceFragment newInstance(String deviceName, OnboardingMode onboardingMode, DebouncedClickListener nextListener) {
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceName);
        bundle.putSerializable("onboarding_mode", onboardingMode);
        PrepareDeviceFragment prepareDeviceFragment = new PrepareDeviceFragment();
        prepareDeviceFragment.setArguments(bundle);
        prepareDeviceFragment.setOnNextListener(nextListener);
        return prepareDeviceFragment;
    }

    public void setOnNextListener(DebouncedClickListener nextListener) {
        this.nextListener = nextListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceName = bundle.getString("device");
            onboardingMode = (OnboardingMode) bundle.getSerializable("onboarding_mode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_introduce_first_new_vi, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("OnBoardingGuidePrepareDevice");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView tvTipAnother = view.findViewById(R.id.tv_tip_another);
        Button btnNext = view.findViewById(R.id.quicksetup_create_new_network_next);
        final TextView tvDevice = view.findViewById(R.id.tv_device);
        final DrawableTextView tvSim = view.findViewById(R.id.tv_sim);
        final TextView tvElectric = view.findViewById(R.id.tv_electric);
        final TextView tvEthernetCable = view.findViewById(R.id.tv_ethernet_cable);

        DeviceModel model = DeviceModel.findModelOrDefault(deviceName);
        // One animation object is shared by all three labels, so they fade from alpha 0 to 1
        // together over 800 ms. fillAfter keeps them at full alpha afterwards.
        AlphaAnimation fadeInAnim = new AlphaAnimation(0, 1);
        fadeInAnim.setDuration(800);
        fadeInAnim.setFillAfter(true);

        tvTitle.setText(getString(R.string.quicksetup_create_new_network_take_out_title));
        tvTip.setText(getString(R.string.quicksetup_find_in_package_need_only_one));
        // When the model is not excluded, the second tip keeps whatever text and visibility the
        // layout gives it.
        if (model.isExcluded()) {
            tvTipAnother.setText(getString(R.string.quicksetup_find_in_package_cable_x90_need));
            tvTipAnother.setVisibility(View.VISIBLE);
        }
        btnNext.setText(getString(R.string.common_next));
        // The listener held at view creation is bound here, and later changes do not reach the
        // button.
        btnNext.setOnClickListener(nextListener);

        // Only MODE_MOBILE_5G shows the SIM label; LTE and all other modes hide it.
        tvSim.setVisibility(onboardingMode == OnboardingMode.MODE_MOBILE_5G ? View.VISIBLE : View.GONE);

        LottieAnimationView animationView = view.findViewById(R.id.animation_view);
        animationView.playAnimation();
        // Fade in the item labels once the animation has finished
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            // Nothing happens at start, on cancel or on repeat; only the end of the animation
            // triggers the fade.
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Each label gets the animation before it is made visible, which makes the fade
                // run as the label appears.
                tvDevice.setAnimation(fadeInAnim);
                tvDevice.setVisibility(View.VISIBLE);
                tvElectric.setAnimation(fadeInAnim);
                tvElectric.setVisibility(View.VISIBLE);
                tvEthernetCable.setAnimation(fadeInAnim);
                tvEthernetCable.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }
}
