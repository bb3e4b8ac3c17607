/*
 * Shows the PPPoE connection failure screen with a retry button and a bottom text that declines to
 * retry. Both post a NavigateEvent with the same tag on the default EventBus, with a retry flag in
 * the Bundle. The is_pppoa argument changes only the analytics screen name logged in onResume; it
 * is read in bindViews, which runs from onCreateView before onResume.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.failed;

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

public class PppoeFailedFragment extends Fragment implements View.OnClickListener {

    /**
     * Used only to choose the analytics name; false unless the argument says otherwise.
     */
    private boolean isPppoa = false;

    public static PppoeFailedFragment newInstance(boolean isPppoa) {
        Bundle args = new Bundle();
        PppoeFailedFragment fragment = new PppoeFailedFragment();
        args.putBoolean("is_pppoa", isPppoa);
        fragment.setArguments(args);
        return fragment;
    }

    private void postNoRetryEvent() {
        Bundle args = new Bundle();
        args.putBoolean("retry", false);
        postEvent(args);
    }

    private void postRetryEvent() {
        Bundle args = new Bundle();
        args.putBoolean("retry", true);
        postEvent(args);
    }

    private void postEvent(Bundle args) {
        // Both actions share this tag and differ only in the retry value.
        EventBus.getDefault().post(new NavigateEvent("connectedPPPoEFailedV2Fragment", args));
    }

    @Override
    public void onClick(View v) {
        // The button sends retry=true and the bottom text sends retry=false; other views are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_bottom: {
                postRetryEvent();
                break;
            }
            case R.id.text_bottom: {
                postNoRetryEvent();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_connected_pppoe_failed_v2, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(ViewGroup root) {
        Bundle args = getArguments();
        if (args != null) {
            // An explicit false default, so a missing key logs the PPPoE name.
            isPppoa = args.getBoolean("is_pppoa", false);
        }

        Button btn = root.findViewById(R.id.btn_bottom);
        btn.setOnClickListener(this);

        TextView tv = root.findViewById(R.id.text_bottom);
        tv.setOnClickListener(this);

        TextView tvContactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // true logs the PPPoA name and false logs the PPPoE name.
        AnalyticsTracker.getInstance().trackScreen(isPppoa ? "OnBoardingConnectToInternetFailedPPPOAIP" : "OnBoardingConnectToInternetFailedPPPOEIP");
    }
}
