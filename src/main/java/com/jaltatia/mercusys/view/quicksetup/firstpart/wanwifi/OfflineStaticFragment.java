/*
 * Shows a quick-setup error screen with a contact link, a retry button and a button labelled to
 * check settings. Each click posts a NavigateEvent tagged "OfflineStaticFragment" on the default
 * EventBus. The event's Bundle holds "retry" true for the retry button and false for the settings
 * button, and the subscriber handles what follows. There are no arguments or fields. onResume
 * reports the screen and a static-IP error event.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class OfflineStaticFragment extends Fragment implements View.OnClickListener {

    /**
     * One helper serves both buttons so that their events differ only in the boolean.
     */
    private void postRetryEvent(boolean retry) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", retry);
        NavigateEvent event = new NavigateEvent("OfflineStaticFragment", bundle);
        EventBus.getDefault().post(event);
    }

    private void initViews(ViewGroup root) {
        TextView contactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);

        Button btn = root.findViewById(R.id.btn_bottom_try);
        btn.setText(getString(R.string.dashboard_inet_status_btn_retry));
        btn.setClickable(true);
        btn.setOnClickListener(this);
        Button btn2 = root.findViewById(R.id.btn_bottom_set);
        // Same label as the PPPoE screen; only the layout, the event tag and the analytics names
        // differ from it.
        btn2.setText(getString(R.string.quicksetup_offline_check_setting));
        btn2.setClickable(true);
        btn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A retry click posts true, a settings click posts false, and other ids fall through with
        // no event.
        if (id == R.id.btn_bottom_try) {
            postRetryEvent(true);
        } else if (id == R.id.btn_bottom_set) {
            postRetryEvent(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The looked-up ids must exist in this layout, since initViews dereferences them directly.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_offline_static_new_vi, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on each resume of the fragment.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupDeviceOfflineStatic");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                "ActionQuickSetupAP",
                "ErrorWithReasonOfflineStatic");
    }
}
