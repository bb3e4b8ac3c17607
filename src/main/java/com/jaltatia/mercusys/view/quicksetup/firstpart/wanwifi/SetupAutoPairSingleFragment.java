/*
 * Shows the closing auto-pair page for a single device, with the model's icon and two buttons,
 * hosted by SetupAutoPairActivity. newInstance stores the model name, onCreate reads it, and
 * onCreateView inflates the layout, binds the views and positions the icon. The add-another button
 * asks the host to open its result page and the done button asks it to open the main activity.
 * These calls go straight to the host activity rather than through an event bus.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

public class SetupAutoPairSingleFragment extends Fragment implements View.OnClickListener {
    ImageView deviceImage;
    Button doneButton;
    Button addAnotherButton;
    /**
     * Null without arguments, and still passed to findModelOrDefault.
     */
    String deviceName;

    /**
     * Kept from onAttach and used both as the click target and as the Context for the dp
     * conversion.
     */
    SetupAutoPairActivity activity;

    public static SetupAutoPairSingleFragment newInstance(String model) {
        SetupAutoPairSingleFragment fragment = new SetupAutoPairSingleFragment();
        Bundle args = new Bundle();
        args.putString("device", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SetupAutoPairActivity, or this cast throws ClassCastException.
        activity = (SetupAutoPairActivity) context;
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in onCreateView reach here; other ids are ignored.
        int id = view.getId();
        if (id == R.id.quicksetup_add_another_device) {
            activity.openResultPage();
        } else if (id == R.id.quicksetup_done_for_now) {
            activity.openMainActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            deviceName = args.getString("device");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup_auto_pair_single, container, false);
        deviceImage = view.findViewById(R.id.image_device);
        doneButton = view.findViewById(R.id.quicksetup_done_for_now);
        addAnotherButton = view.findViewById(R.id.quicksetup_add_another_device);

        doneButton.setOnClickListener(this);
        addAnotherButton.setOnClickListener(this);

        // deviceName is already set because onCreate runs before onCreateView.
        DeviceModel deviceModel = DeviceModel.findModelOrDefault(deviceName);
        deviceImage.setImageResource(deviceModel.getFallbackIcon());
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) deviceImage.getLayoutParams();
        // The bottom margin is the model's signal threshold in dp, converted to pixels with the
        // attached activity, the same as page 0 of the multi-page fragment.
        params.setMargins(0, 0, 0, DisplayUtils.dpToPx(activity, deviceModel.getSignalThreshold()));
        deviceImage.setLayoutParams(params);

        return view;
    }
}
