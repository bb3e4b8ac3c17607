/*
 * Runs the modem check step: it fills in fixed title, tip and button texts and offers two tip
 * overlays, one about what a modem is and one about reading its online LED. Both overlays share
 * the single tipDialog field, so opening one replaces the reference to the other. The back key
 * closes the current overlay first, and onDestroyView dismisses it. There is no factory, so the
 * Next button gets whatever listener was set through setOnNextListener before the view was
 * created.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.PopupOverlay;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;

import app.core.analytics.AnalyticsTracker;

/**
 * Onboarding step that asks the user to check the modem.
 */
public class ModemCheckFragment extends BaseFragment {

    /**
     * Holds the overlay last opened by either tip method, and is set back to null when that
     * overlay is closed through this fragment.
     */
    private PopupOverlay tipDialog;

    /**
     * Read once in onViewCreated, so it must be set before the view is created to reach the
     * button.
     */
    private DebouncedClickListener nextListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_network_introduce_four_new_vi, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
            // Focus lets the key listener below receive the back key.
            getView().requestFocus();
            getView().setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Only a back key release while an overlay is showing is consumed; everything
                    // else returns false for normal back handling.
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

        AnalyticsTracker.getInstance().trackScreen("OnBoardingGuideFocusedOn");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps an overlay from outliving the view it was opened from.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        Button btnNext = view.findViewById(R.id.quicksetup_create_new_network_next);
        TextView tvBottomTip = view.findViewById(R.id.tv_bottom_tip);

        ImageView modemAbout = view.findViewById(R.id.img_modem_about);
        modemAbout.setOnClickListener(v -> {
            AnalyticsTracker.getInstance().trackEvent("ScreenOnBoarding", "CategoryButtonClicks", "ActionOnBoarding", "OnBoardingWhatIsModem");
            showModemTipDialog();
        });

        tvTitle.setText(getString(R.string.quicksetup_create_new_network_check_modem_title));
        tvTip.setText(getString(R.string.quicksetup_create_new_network_check_modem));
        btnNext.setText(getString(R.string.quicksetup_create_new_network_online_led_stable));

        // The underline marks the bottom tip as a tappable link-like control.
        tvBottomTip.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvBottomTip.setOnClickListener(v -> {
            AnalyticsTracker.getInstance().trackEvent("ScreenOnBoarding", "CategoryButtonClicks", "ActionOnBoarding", "OnBoardingModemLEDNotSureHow");
            showOnlineTipDialog();
        });

        // If no listener was set beforehand, null is passed and the button gets no click handler.
        btnNext.setOnClickListener(nextListener);
    }

    private void showModemTipDialog() {
        if (getActivity() != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_network_introduce_modem_new_vi, null);
            // Each call builds a new overlay and stores it in the shared field.
            tipDialog = new PopupOverlay(getActivity(), view);

            TextView okText = view.findViewById(R.id.tv_ok);
            okText.setOnClickListener(v -> {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
            });
        }

        // With no activity, only an overlay already held, if any, is shown.
        if (tipDialog != null) {
            tipDialog.showAtTop();
        }
    }

    private void showOnlineTipDialog() {
        if (getActivity() != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_network_introduce_online_new_vi, null);
            // Follows the same pattern as the modem tip, using the online LED layout.
            tipDialog = new PopupOverlay(getActivity(), view);

            TextView okText = view.findViewById(R.id.tv_ok);
            okText.setOnClickListener(v -> {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                    tipDialog = null;
                }
            });
        }

        if (tipDialog != null) {
            tipDialog.showAtTop();
        }
    }

    public void setOnNextListener(DebouncedClickListener listener) {
        nextListener = listener;
    }
}
