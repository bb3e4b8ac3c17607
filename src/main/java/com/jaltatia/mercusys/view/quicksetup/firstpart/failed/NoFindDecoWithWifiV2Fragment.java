/*
 * Shows a quick-setup failure screen after the device was not found while on Wi-Fi. Its step-one
 * link opens the system Wi-Fi settings directly through TPWifiManager and posts nothing. The
 * bottom button posts a NavigateEvent with only this class's name and no bundle. Both analytics
 * calls run on each resume.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.mercusys.Utils.SpanUtils;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class NoFindDecoWithWifiV2Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses its own layout, which must contain the failed_to_connect_one, btn_bottom,
        // tv_contact_us and networkname ids.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_no_find_deco_with_wifi_v2, container, false);
        setupViews(view);
        return view;
    }

    /**
     * The link stays inside this fragment and passes the host activity to TPWifiManager; it does
     * not go through EventBus.
     */
    private void openWifiSettings() {
        TPWifiManager.getInstance().openWifiSettings(getActivity());
    }

    /**
     * There is no bundle, so the tag is the only information a listener gets.
     */
    private void postPageEvent() {
        EventBus.getDefault().post(new NavigateEvent("NoFindDecoWithWifiV2Fragment"));
    }


    private void setupViews(ViewGroup view) {
        TextView stepOne = view.findViewById(R.id.failed_to_connect_one);
        // The Wi-Fi-settings string is the clickable part of step one, routed to openWifiSettings.
        SpanUtils.setClickableText(getContext(), stepOne, R.string.quicksetup_failed_to_connect_wifi_step_one,
                getString(R.string.quicksetup_failed_to_connect_wifi_settings),
                new SpanUtils.SpanClickListener() {

                    @Override
                    public void onClick() {
                        openWifiSettings();
                    }
                });

        Button btnRetry = view.findViewById(R.id.btn_bottom);
        // Overrides the layout's button label with the set-again string.
        btnRetry.setText(getString(R.string.quicksetup_set_again_say_hi_again));
        btnRetry.setClickable(true);
        btnRetry.setOnClickListener(this);

        TextView contactUs = view.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);

        TextView networkName = view.findViewById(R.id.networkname);
        // The network name is a fixed string resource, not read from the device's current
        // connection.
        networkName.setText(getString(R.string.quicksetup_deco_name));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume logs a screen view and an error event.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBadDevice");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonBadDevice");
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button is handled.
        switch (v.getId()) {
            case R.id.btn_bottom:
                postPageEvent();
                break;
        }
    }
}
