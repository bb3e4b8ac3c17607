/*
 * Shows a quick-setup failure screen with a single button that posts a NavigateEvent carrying only
 * this class's name, with no bundle. Each resume logs a screen view and an error event, so
 * returning to the screen counts both again. A contact link completes the view.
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
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class NoFindDecoWithWifiShowLabelV2Fragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is specific to this screen; setupViews relies on its btn_bottom and
        // tv_contact_us ids.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_no_find_deco_with_wifi_show_label_v2, container, false);
        setupViews(view);
        return view;
    }

    /**
     * The event has no bundle, so the tag alone is what a listener sees.
     */
    private void postPageEvent() {
        EventBus.getDefault().post(new NavigateEvent("NoFindDecoWithWifiShowLabelV2Fragment"));
    }


    private void setupViews(ViewGroup view) {
        Button btnRetry = view.findViewById(R.id.btn_bottom);
        // The button label is replaced at runtime with the set-again string.
        btnRetry.setText(getString(R.string.quicksetup_set_again_say_hi_again));
        btnRetry.setClickable(true);
        btnRetry.setOnClickListener(this);

        TextView contactUs = view.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name matches the one used by the other device-not-found screens, so the
        // analytics tell them apart only by the extra event below.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBadDevice");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "ErrorWithReasonBadDevice");

    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_bottom:
                postPageEvent();
                break;
        }
    }
}
