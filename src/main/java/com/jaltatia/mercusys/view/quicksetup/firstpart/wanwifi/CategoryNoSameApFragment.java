/*
 * Shows a quick-setup screen for a device that does not fit this setup path, with two buttons. The
 * factory stores the device name and a special-mode flag in the arguments. initViews reads both
 * back, fills the title and tip with the model's short name, and registers both buttons with this
 * listener. The upper button either finishes the activity with the device name (special mode) or
 * posts a NavigateEvent tagged with this screen's string. The lower button finishes with an OK
 * result. Each resume logs the same screen and error event as CategoryNoRightApFragment.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class CategoryNoSameApFragment extends Fragment implements View.OnClickListener {

    private String deviceName;

    /**
     * Chooses what the upper button does; it is false when no arguments were set, and getBoolean
     * is also given false as its default.
     */
    private boolean specialMode;

    private void postNoSameEvent() {
        NavigateEvent navigateEvent = new NavigateEvent("CategoryNoSameAPFragment");
        EventBus.getDefault().post(navigateEvent);
    }

    private void initViews(ViewGroup fragment) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceName = bundle.getString("device");
            specialMode = bundle.getBoolean("is_special_mode", false);
        }

        TextView titleText = fragment.findViewById(R.id.tv_head);
        TextView tipText = fragment.findViewById(R.id.tv_tip);
        Button btnBottomTop = fragment.findViewById(R.id.btn_bottom_top);
        Button btnBottom = fragment.findViewById(R.id.btn_bottom);

        String shortDeviceName = DeviceModel.getShortNameOrDefault(deviceName);
        titleText.setText(getString(R.string.quicksetup_no_support_m3m4_title, shortDeviceName));
        // The same short name is passed as both format arguments of the tip string.
        tipText.setText(getString(R.string.quicksetup_create_network_category_nor_right_ap_off, shortDeviceName, shortDeviceName));

        btnBottomTop.setClickable(true);
        btnBottomTop.setOnClickListener(this);
        btnBottom.setClickable(true);
        btnBottom.setOnClickListener(this);

        TextView tvContactUs = fragment.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);
    }

    public static CategoryNoSameApFragment newInstance(String deviceName, boolean specialMode) {

        Bundle args = new Bundle();
        args.putString("device", deviceName);
        args.putBoolean("is_special_mode", specialMode);
        CategoryNoSameApFragment fragment = new CategoryNoSameApFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom_top: {
                // In special mode the flow ends here, with the device name handed to the
                // activity's finish helper instead of moving to another screen.
                if (specialMode) {
                    QuickSetupCommonUtils.finishWithDevice(getActivity(), deviceName);
                } else {
                    postNoSameEvent();
                }
                break;
            }
            case R.id.btn_bottom: {
                // Ends the setup activity with an OK result whatever the special-mode flag is.
                QuickSetupCommonUtils.finishWithResultOk(getActivity());
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_category_no_same_ap, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBadDesiredDevice");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBadDesiredDevice");
    }
}
