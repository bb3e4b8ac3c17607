/*
 * Shows a screen with a Retry button, a skip link and a contact link. Retry posts a NavigateEvent
 * naming DeviceTooFarV2Fragment, skip calls advanceAddDeviceStepOne, and QuickSetupCommonUtils
 * sets up the contact link.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class DeviceTooFarFragment extends Fragment implements View.OnClickListener {
    /**
     * The event carries no bundle; the subscriber decides what Retry leads to.
     */
    private void navigateToTooFar() {
        EventBus.getDefault().post(new NavigateEvent("DeviceTooFarV2Fragment"));
    }

    private void initViews(ViewGroup rootView) {
        Button retryButton = rootView.findViewById(R.id.btn_bottom);
        retryButton.setText(R.string.dashboard_inet_status_btn_retry);
        retryButton.setOnClickListener(this);

        TextView skipTextView = rootView.findViewById(R.id.text_bottom);
        skipTextView.setOnClickListener(this);

        TextView contactUsTextView = rootView.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUsTextView);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks on other views are ignored.
        switch (view.getId()) {
            case R.id.btn_bottom:
                navigateToTooFar();
                break;
            case R.id.text_bottom:
                QuickSetupCommonUtils.advanceAddDeviceStepOne(getActivity());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_device_too_far_apart, container, false);
        initViews(rootView);

        return rootView;
    }
}
