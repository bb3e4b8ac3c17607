/*
 * Error page of add-device setup that offers to try again. Its button posts a NavigateEvent tagged
 * SetAgainFragment on the default EventBus for any subscriber that handles navigation. A
 * contact-us link is set up, and the error image comes from the device model looked up by name.
 * Each resume logs the failure screen and a bind-owner error event.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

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

public class SetAgainFragment extends Fragment {
    private String deviceName;

    private void postSetAgainEvent() {
        EventBus.getDefault().post(new NavigateEvent("SetAgainFragment"));
    }

    private void setupViews(ViewGroup root) {
        TextView contactUsTextView = (TextView) root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUsTextView);
        Button setAgainBtn = (Button) root.findViewById(R.id.btn_set_again);
        setAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postSetAgainEvent();
            }
        });

        ImageView errorImage = root.findViewById(R.id.img_error);
        // Looks the model up by the deviceName read in onCreate, which runs before onCreateView.
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceName);
        errorImage.setImageResource(deviceModel.getErrorIcon());
    }

    public static SetAgainFragment newInstance(String deviceName) {
        SetAgainFragment fragment = new SetAgainFragment();
        Bundle args = new Bundle();
        args.putString("device", deviceName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments deviceName stays null, and the model lookup in setupViews receives
            // null.
            deviceName = args.getString("device");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_set_again_new_vi, container, false);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to the page logs the screen and the error event
        // again.
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupREFail");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE","ErrorWithReasonBindOwnerError");
    }
}
