/*
 * Shows a quick-setup screen built from a device model name and an add-new-device flag passed as
 * fragment arguments. The title and tip texts are filled in with the model's short name, and the
 * screen has one button and a contact link. newInstance packs both arguments into a Bundle;
 * onCreateView inflates the layout, and initViews reads the arguments, fills the texts and wires
 * the button. Pressing the button posts a NavigateEvent tagged with the class name on the default
 * EventBus, and whichever subscriber handles it decides the next step. onResume logs the screen
 * and an error event whose action depends on the flag.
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
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import org.greenrobot.eventbus.EventBus;

public class NoSupportSetupFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null when no arguments were set, and is still passed to DeviceModel for the short
     * name.
     */
    private String deviceName;
    /**
     * Read in initViews, which runs from onCreateView before onResume, so the analytics action
     * sees the argument value rather than this default.
     */
    private boolean isAddNewDevice = false;

    private void postNoSupportEvent() {
        NavigateEvent event = new NavigateEvent("NoSupportSetupFragment");
        EventBus.getDefault().post(event);
    }

    private void initViews(ViewGroup root) {
        // Arguments are read here rather than in onCreate, so the fields are only valid once the
        // view has been created.
        Bundle args = getArguments();
        if (args != null) {
            deviceName = args.getString("device");
            isAddNewDevice = args.getBoolean("isAddNewDevice", false);
        }

        TextView head = root.findViewById(R.id.tv_head);
        String shortName = DeviceModel.getShortNameOrDefault(deviceName);
        head.setText(getString(R.string.quicksetup_no_support_m3m4_title, shortName));
        TextView tip = root.findViewById(R.id.tv_tip);
        // The same short name is passed for both format arguments of the tip string.
        tip.setText(getString(R.string.quicksetup_no_support_m3m4_device, shortName, shortName));

        Button btn = root.findViewById(R.id.btn_bottom);
        btn.setText(getString(R.string.quicksetup_set_again_say_hi_again));
        btn.setClickable(true);
        // Without this listener registration, clicks on the button never reach onClick.
        btn.setOnClickListener(this);

        TextView contactUs = root.findViewById(R.id.tv_contact_us);
        QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);
    }

    public static NoSupportSetupFragment newInstance(String model, boolean addNew) {
        Bundle args = new Bundle();
        args.putString("device", model);
        args.putBoolean("isAddNewDevice", addNew);
        NoSupportSetupFragment fragment = new NoSupportSetupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_bottom) {
            // The event carries only the tag and no Bundle, so the receiver can tell this screen
            // apart only by that string.
            postNoSupportEvent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_no_support_setup, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupBadDesiredDevice");
        // For example, isAddNewDevice true logs ActionQuickSetupRE, while false or a missing
        // argument logs ActionQuickSetupAP. This runs on every resume, so returning to the screen
        // logs it again.
        AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
                isAddNewDevice ? "ActionQuickSetupRE" : "ActionQuickSetupAP",
                "ErrorWithReasonBadDesiredDevice");
    }
}
