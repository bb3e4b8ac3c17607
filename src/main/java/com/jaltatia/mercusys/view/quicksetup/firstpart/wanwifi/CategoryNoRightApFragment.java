/*
 * Shows a quick-setup error screen saying the chosen device is the wrong model, with one button
 * that hands control on through the event bus. The factory stores the device name in the
 * arguments, and initViews reads it back while the layout is inflated and fills in the texts. The
 * bottom button posts a NavigateEvent tagged with this screen's string. Each resume logs a screen
 * view and an error event to analytics.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.text.TextUtils;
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

public class CategoryNoRightApFragment extends Fragment implements View.OnClickListener {
    /**
     * Read from the "device" argument in initViews; it stays null when there are no arguments or
     * the key is absent.
     */
    private String deviceName;

    private void postNoRightEvent() {
        // Only the tag is sent, with no result bundle; the next step is left to whichever
        // subscriber handles it on the default EventBus.
        NavigateEvent navigateEvent = new NavigateEvent("CategoryNoRightAPFragment");
        EventBus.getDefault().post(navigateEvent);
    }

    private void initViews(ViewGroup fragment) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceName = bundle.getString("device");
        }
        ((TextView) fragment.findViewById(R.id.tv_head)).setText(getString(R.string.quicksetup_category_no_right_check_model));
        TextView tvTip = fragment.findViewById(R.id.tv_tip);
        Button btnBottom = fragment.findViewById(R.id.btn_bottom);
        // A null or empty name falls back to the generic different-model tip; otherwise the tip
        // names the model's short form.
        tvTip.setText(!TextUtils.isEmpty(deviceName) ? getString(R.string.quicksetup_category_no_right_look_device, DeviceModel.getShortNameOrDefault(deviceName)) : getString(R.string.quicksetup_category_no_right_different_model));
        btnBottom.setText(getString(R.string.quicksetup_category_no_right_setup_m5_plc));
        btnBottom.setClickable(true);
        btnBottom.setOnClickListener(this);
        TextView tvContactUs = fragment.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);
    }

    /**
     * The name is stored under "device", the key initViews reads back, so it is kept with the
     * fragment's arguments.
     */
    public static CategoryNoRightApFragment newInstance(String deviceName) {

        Bundle args = new Bundle();
        args.putString("device", deviceName);
        CategoryNoRightApFragment fragment = new CategoryNoRightApFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            postNoRightEvent();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_category_no_right_ap,
                container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // These are the same screen and event names that CategoryNoSameApFragment logs.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBadDesiredDevice");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "ErrorWithReasonBadDesiredDevice");
    }
}
