/*
 * Shows a failure screen whose error image depends on the device name passed to newInstance. A
 * retry button posts a NavigateEvent that returns to the Wi-Fi creation screen, and a contact link
 * is set up through the common utilities. onCreate reads the device name from the arguments before
 * onCreateView runs bindViews, so the icon lookup sees it.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class WifiCreateFailFragment extends Fragment implements View.OnClickListener {

    private String deviceName;

    /**
     * The retry goes back to the screen named in the event; this fragment keeps no other state for
     * it.
     */
    private void postRetryEvent() {
        EventBus.getDefault().post(new NavigateEvent("CreateWifiFailV2Fragment"));
    }

    private void bindViews(ViewGroup rootView) {
        Button retryButton = rootView.findViewById(R.id.quicksetup_setup_fail);
        retryButton.setClickable(true);
        retryButton.setOnClickListener(this);
        TextView contactUsTextView = rootView.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUsTextView);
        ((ImageView) rootView.findViewById(R.id.img_error)).setImageResource(DeviceModel.findModelOrDefault(deviceName).getErrorIcon());
    }

    public static WifiCreateFailFragment newInstance(String deviceName) {
        WifiCreateFailFragment fragment = new WifiCreateFailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device", deviceName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.quicksetup_setup_fail) {
            postRetryEvent();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments deviceName stays null; it is read here so that bindViews, called
            // later from onCreateView, has it.
            deviceName = arguments.getString("device");
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_create_wifi_failed_v2, container, false);
        bindViews(rootView);
        return rootView;
    }

    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("OnBoardingWiFiBadCreatingV2");
    }
}
