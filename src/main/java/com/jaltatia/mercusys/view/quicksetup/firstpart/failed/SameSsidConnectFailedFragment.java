/*
 * Shows a static failure screen for a phone that could not connect because several networks share
 * the same SSID. It takes no arguments. bindViews relabels the bottom button, which posts a
 * NavigateEvent with a fixed tag and no Bundle, and wires up the contact-us link.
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

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class SameSsidConnectFailedFragment extends Fragment implements View.OnClickListener {

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment;
     * this screen holds no per-instance state.
     */
    public SameSsidConnectFailedFragment() {
    }

    private void postRetryEvent() {
        // Carries only the tag, so retrying here passes no options to the subscriber.
        EventBus.getDefault().post(new NavigateEvent("SameSSIDConnectFailedV2Fragment"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom:
                postRetryEvent();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_connect_multi_same_ssid_failed_v2, container, false);
        bindViews(root);
        return root;
    }

    private void bindViews(@NonNull ViewGroup rootView) {
        Button btn = rootView.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.quicksetup_set_again_say_hi_again));
        // The button is made clickable and given a listener, and its label is replaced with the
        // say-hi-again text.
        btn.setClickable(true);
        btn.setOnClickListener(this);

        TextView tvContactUs = rootView.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), tvContactUs);
    }
}
