/*
 * Shows the LED step of add-device setup: a device image with a pulsing LED dot, and a title
 * chosen by whether both the new device and the master are same-PLC models. An underlined tip
 * opens an LED colour legend popup. The pulse runs only while the page is user-visible, according
 * to the pager's setUserVisibleHint, and has a view; updatePulse decides this and rebinds views
 * each time. Next slides the bottom group out and asks the host AddNewDeviceNewVIActivity for the
 * next page, and the back key closes the popup first when it is open.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.PopupOverlay;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;

public class DeviceIntroduceFourthFragment extends Fragment {

    private ViewGroup rootView;
    private TextView tipView;
    private ImageView mainImage;
    private ImageView ledImage;
    private TextView bottomTip;
    private String deviceName;
    private String masterDeviceName;
    private PopupOverlay ledDialog;
    private Button nextButton;
    /**
     * Last pager visibility hint, combined with viewCreated to decide whether the pulse runs.
     */
    private boolean userVisible = false;
    private ValueAnimator pulseAnimator;
    /**
     * True between onCreateView and onDestroyView. setUserVisibleHint can arrive before the view
     * exists, in which case updatePulse does nothing.
     */
    private boolean viewCreated = false;
    private TextView titleView;
    private View contentLayout;

    private void stopPulse() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    /**
     * Called from onCreateView and setUserVisibleHint; whichever comes last starts the pulse.
     * Views are bound first so that ledImage is set before the animator uses it.
     */
    private void updatePulse() {
        if (userVisible && viewCreated) {
            bindViews(rootView);
            startPulse();
        } else if (viewCreated) {
            bindViews(rootView);
            stopPulse();
        }
    }

    private void startPulse() {
        // Alpha goes from 0 to 1 in 1200 ms and back again, with no end, so one blink cycle lasts
        // 2400 ms until cancel.
        pulseAnimator = ValueAnimator.ofFloat(0, 1).setDuration(1200);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                ledImage.setAlpha(value);
            }
        });
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        pulseAnimator.start();
    }

    private void bindViews(ViewGroup root) {
        mainImage = (ImageView) root.findViewById(R.id.img_main);
        ledImage = (ImageView) root.findViewById(R.id.image_led);
        nextButton = (Button) root.findViewById(R.id.quicksetup_create_new_network_next);
        bottomTip = (TextView) root.findViewById(R.id.tv_bottom_tip);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        tipView = (TextView) root.findViewById(R.id.tv_tip);
        contentLayout = root.findViewById(R.id.layout_content);
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceName);
        DeviceModel masterModel = DeviceModel.findModelOrDefault(masterDeviceName);
        // The plug-power title with the tip, and no content layout, shows only when both models
        // report isSamePlc; if either does not, the v2 title and the content layout show.
        if (deviceModel.isSamePlc() && masterModel.isSamePlc()) {
            titleView.setText(R.string.quicksetup_create_new_network_take_out_title_plug_power);
            tipView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.quicksetup_create_new_network_take_out_title_v2);
            tipView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The master name is stored with the device name so that bindViews can check both models.
     */
    public static DeviceIntroduceFourthFragment newInstance(String masterName, String deviceName) {
        DeviceIntroduceFourthFragment fragment = new DeviceIntroduceFourthFragment();
        Bundle args = new Bundle();
        args.putString("device", deviceName);
        args.putString("master_device", masterName);
        fragment.setArguments(args);
        return fragment;
    }

    private void showLedIntroDialog() {
        // A new popup is built on each call while attached. Models where isEnabled is true get
        // white LED images and the tip9/tip10 texts; others get the green ones.
        if (getActivity() != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_network_introduce_led_new_vi, null);
            ImageView solidGreenTransImg = (ImageView) view.findViewById(R.id.img_solid_green);
            TextView solidGreenTransText = (TextView) view.findViewById(R.id.tv_solid_green);
            ImageView pulsingGreenImg = (ImageView) view.findViewById(R.id.img_pulsing_green);
            TextView pulsingGreenText = (TextView) view.findViewById(R.id.tv_pulsing_green);
            DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceName);
            if (deviceModel.isEnabled()) {
                solidGreenTransImg.setImageResource(R.drawable.shape_circle_led_white);
                solidGreenTransText.setText(R.string.quicksetup_create_new_network_led_color_tip9_new);

                pulsingGreenImg.setImageResource(R.drawable.shape_circle_led_white);
                pulsingGreenText.setText(R.string.quicksetup_create_new_network_led_color_tip10_new);
            } else {
                solidGreenTransImg.setImageResource(R.drawable.shape_circle_led_green_trans);
                solidGreenTransText.setText(R.string.quicksetup_create_new_network_led_color_tip4_new);

                pulsingGreenImg.setImageResource(R.drawable.shape_circle_led_green);
                pulsingGreenText.setText(R.string.quicksetup_create_new_network_led_color_tip6_new);
            }
            ledDialog = new PopupOverlay(getActivity(), view);
            // OK dismisses the popup and clears ledDialog, so the back key handler no longer sees
            // a popup.
            view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                if (ledDialog != null) {
                    ledDialog.dismiss();
                    ledDialog = null;
                }
            });
        }
        if (ledDialog != null) {
            ledDialog.showAtTop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_device_introduce_fourth_new_vi, container, false);
        viewCreated = true;
        // Arguments are read before updatePulse because bindViews looks both models up by name.
        Bundle args = getArguments();
        if (args != null) {
            deviceName = args.getString("device");
            masterDeviceName = args.getString("master_device");
        }
        updatePulse();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // The pulse repeats with no end and the popup belongs to the activity, so both are ended
        // here with the view.
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        if (ledDialog != null) {
            ledDialog.dismiss();
            ledDialog = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The root view takes focus so its key listener receives the back key. On key up it
        // dismisses an open popup and consumes the event; otherwise it returns false so the
        // activity handles back.
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (ledDialog != null && ledDialog.isShowing()) {
                                ledDialog.dismiss();
                                ledDialog = null;
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on bindViews having run from onCreateView, which sets nextButton, bottomTip and
        // both images.
        nextButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ViewGroup slidingGroup = (ViewGroup) rootView.findViewById(R.id.ll_bottom);
                // Slides out first, then pages. The casts require the host to be
                // AddNewDeviceNewVIActivity.
                if (getActivity() != null) {
                    ((AddNewDeviceNewVIActivity) getActivity()).slideOutGroup(slidingGroup);
                    ((AddNewDeviceNewVIActivity) getActivity()).nextPage();
                }
            }
        });
        bottomTip.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        bottomTip.setOnClickListener(v -> showLedIntroDialog());
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceName);
        mainImage.setImageResource(deviceModel.getLedIcon());
        // The LED dot image is set only when the model has one, that is when its id is above 0.
        if (deviceModel.getLedDotIcon() > 0) {
            ledImage.setImageResource(deviceModel.getLedDotIcon());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back and re-evaluates the pulse, starting or stopping it when the view
        // exists.
        userVisible = getUserVisibleHint();
        updatePulse();
    }

}
