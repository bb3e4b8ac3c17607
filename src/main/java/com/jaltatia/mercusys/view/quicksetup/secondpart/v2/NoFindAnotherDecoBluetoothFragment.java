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
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown when no new device answered over Bluetooth. Trying again searches over Wi-Fi instead.
 */
public class NoFindAnotherDecoBluetoothFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_no_find_another_deco_bluetooth, container, false);
        Button button = view.findViewById(R.id.btn_bottom);
        button.setText(getString(R.string.quicksetup_set_again_say_hi_again));
        button.setOnClickListener(this);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), (TextView) view.findViewById(R.id.tv_contact_us));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupNoFindAnotherDeviceBluetooth");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonNoFindAnotherDeviceBluetooth");
    }

    /**
     * The search page takes the event, switches to Wi-Fi onboarding and searches again.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            EventBus.getDefault().post(new NavigateEvent("NoFindAnotherDecoShowBTV2Fragment"));
        }
    }
}
