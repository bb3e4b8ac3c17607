package com.jaltatia.mercusys.view.onboarding.mesh.steps.successfulsetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterParams;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

/**
 * This fragment displays the complete setup page with two buttons: "Add another device" and "Done for now"
 */
public class SuccessfulSetupFragment extends BaseFragment implements View.OnClickListener {

    Button doneButton; // button to handle user finished setting up, go to Home page
    Button addAnotherDeviceButton; // "add another device" button
    public static final String fragmentTag = SuccessfulSetupFragment.class.getSimpleName(); // fragment tag used for fragment transactions

    private View rootView;
    private FlowState onboardingState;

    // Factory method
    public static Fragment newInstance(FlowState state) {
        Bundle bundle = new Bundle();
        OnboardingArgs.writeToBundle(bundle, state);

        Fragment fragment = new SuccessfulSetupFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    // Event listener for the buttons; only the "done" button is handled
    @Override
    public void onClick(View v) {
        // onboardingState is read in onCreateView, so it is set before any button can be clicked.
        // Its result is handed to the home page.
        if (v.getId() == R.id.quicksetup_done_for_now) {
            // Onboarding is complete, launch the home page activity
            QuickSetupCommonUtils.startActivityWithMaster(getActivity(), MainActivity.class, true, false, this.onboardingState.getResult());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_complete_setup, container, false);
        // Read again on every view creation from the arguments, so the state is not lost when the
        // view is rebuilt.
        this.onboardingState = OnboardingArgs.readFromBundle(getArguments());

        doneButton = rootView.findViewById(R.id.quicksetup_done_for_now);
        addAnotherDeviceButton = rootView.findViewById(R.id.quicksetup_add_another_device);
        // The new network the phone is on, worded as the joining flow's success page words it.
        QsMasterParams params = onboardingState != null ? onboardingState.getParams() : null;
        if (params != null && params.getWireless() != null) {
            ((TextView) rootView.findViewById(R.id.tv_tip2)).setText(
                    getString(R.string.quicksetup_success_connect_device) + params.getWireless().getSsid());
        }

        // Set onClickListener handler for buttons
        doneButton.setOnClickListener(this);
        addAnotherDeviceButton.setOnClickListener(this);

        return rootView;
    }
}
