package com.jaltatia.mercusys.view.quicksetup.secondpart.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

/**
 * Shown when a main device on older firmware is offline, so the new device cannot be added over Bluetooth.
 */
public class NoInternetOldVersionFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_no_internet_old_version, container, false);
        Button button = view.findViewById(R.id.btn_bottom);
        button.setText(getString(R.string.common_ok));
        button.setOnClickListener(this);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), (TextView) view.findViewById(R.id.tv_contact_us));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupNoInternetOldVersion");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonNoInternetOldVersion");
    }

    /**
     * Leaves adding devices, keeping those already added.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            QuickSetupCommonUtils.finishAddDevice(getActivity());
        }
    }
}
