/*
 * Shows a quick-setup error screen with a contact link and two buttons: one labelled retry and one
 * labelled to set the connection type. Each button posts a NavigateEvent tagged with the class
 * name on the default EventBus, with a Bundle whose "retry" entry is true or false, and the
 * subscriber decides what follows. The fragment takes no arguments. onResume logs the screen and
 * the matching error event each time the fragment resumes.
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

public class OfflineDynamicConnectFragment extends Fragment implements View.OnClickListener {

    /**
     * Both buttons go through this one helper, so they always share the same tag and bundle key.
     */
    private void postRetryEvent(boolean retry) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("retry", retry);
        NavigateEvent event = new NavigateEvent("OfflineDynamicConnectFragment", bundle);
        EventBus.getDefault().post(event);
    }

    private void initViews(ViewGroup root) {
        TextView contactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);

        Button btn = root.findViewById(R.id.btn_bottom_try);
        // Button texts are set in code and replace any text given in the layout.
        btn.setText(getString(R.string.dashboard_inet_status_btn_retry));
        btn.setClickable(true);
        btn.setOnClickListener(this);
        Button btn2 = root.findViewById(R.id.btn_bottom_set);
        btn2.setText(getString(R.string.quicksetup_offline_dynamic_set_type));
        btn2.setClickable(true);
        btn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // btn_bottom_try posts retry true and btn_bottom_set posts retry false; any other id is
        // ignored.
        if(id == R.id.btn_bottom_try){
            postRetryEvent(true);
        }else if(id == R.id.btn_bottom_set){
            postRetryEvent(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain tv_contact_us, btn_bottom_try and btn_bottom_set, since
        // initViews looks them up without null checks.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_offline_connected_new_vi, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the background logs the screen again.
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupDeviceOfflineDynamicConnect");
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                "ActionQuickSetupAP",
                "ErrorWithReasonOfflineDynamicConnect");
    }
}
