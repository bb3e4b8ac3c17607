/*
 * Bottom sheet that edits the PPPoE service and server names and their switch. newInstance stores
 * the starting values in the fragment's arguments, and onCreateView fills the switch and both
 * fields from them. The Done text reads the current values back, passes them to the listener set
 * through setOnDoneListener if there is one, then dismisses the sheet. The listener is held only
 * in a field, so it has to be set again on a fragment the system recreates.
 */
package com.jaltatia.mercusys.view.wan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.mercusys.halo.R;

/**
 * PPPoE advanced settings: whether to ask for a given service and access concentrator, and their
 * names. Done hands the three values to the listener and closes the sheet; the names are handed
 * on as typed, whether or not the switch is on.
 */
public class WanPPPoEAdvancedFragment extends BaseBottomSheetDialogFragment {
    /**
     * newInstance writes and onCreateView reads under these same three keys, so renaming one on
     * one side only leaves that value at its default.
     */
    private static final String ARG_ENABLE = "pppoe_service_enable";
    private static final String ARG_SERVICE = "pppoe_service_name";
    private static final String ARG_SERVER = "pppoe_server_name";

    public interface OnDoneListener {
        void onDone(boolean enable, String service, String server);
    }

    private OnDoneListener onDoneListener;
    private TPSwitchCompat enableSwitch;
    private EditText serviceText;
    private EditText serverText;

    /**
     * Null names are stored as given, and setText with null later leaves the field empty.
     */
    public static WanPPPoEAdvancedFragment newInstance(boolean enable, String service, String server) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_ENABLE, enable);
        args.putString(ARG_SERVICE, service);
        args.putString(ARG_SERVER, server);
        WanPPPoEAdvancedFragment fragment = new WanPPPoEAdvancedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        this.onDoneListener = onDoneListener;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wan_pppoe_advanced, container, false);
        enableSwitch = view.findViewById(R.id.pppoe_service_enable_switch);
        serviceText = view.findViewById(R.id.pppoe_service_name_edit);
        serverText = view.findViewById(R.id.pppoe_server_name_edit);
        Bundle args = getArguments();
        // Without arguments, as after a plain constructor, the switch and fields keep the layout's
        // defaults.
        if (args != null) {
            enableSwitch.setChecked(args.getBoolean(ARG_ENABLE));
            serviceText.setText(args.getString(ARG_SERVICE));
            serverText.setText(args.getString(ARG_SERVER));
        }
        TextView doneText = view.findViewById(R.id.pppoe_advanced_done_tv);
        doneText.setOnClickListener(v -> {
            // With no listener, Done only closes the sheet and the edits are dropped.
            if (onDoneListener != null) {
                onDoneListener.onDone(enableSwitch.isChecked(), serviceText.getText().toString(),
                        serverText.getText().toString());
            }
            dismiss();
        });
        return view;
    }
}
