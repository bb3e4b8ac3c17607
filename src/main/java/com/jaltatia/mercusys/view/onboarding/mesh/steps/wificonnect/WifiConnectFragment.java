/*
 * Shows the Wi-Fi details page built on the mesh step template. newInstance stores a
 * QsWirelessBean and a FlowState in the arguments, and onCreateView inflates fragment_setting and
 * reads the FlowState back. onViewCreated binds the page model, then writes the bean's SSID and
 * password into the networkname and password views. Next marks the FlowState enabled and passes
 * that new state to the host activity through MeshStepListener.onPageEvent. The close icon
 * finishes the host activity instead.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.wificonnect;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;

public class WifiConnectFragment extends BaseFragment {
    /**
     * Assigned in onAttach only when the host activity implements MeshStepListener; the Next
     * listener reports through it.
     */
    private MeshStepListener stepListener;
    private ViewGroup rootLayout;
    private FlowState onboardingState; // Holds the FlowState passed in the arguments
    private String networkName; // the network name (SSID) from the wireless details
    private String wifiPassword; // the wifi password from the wireless details

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof MeshStepListener) {
            this.stepListener = (MeshStepListener) activity;
        }
    }

    public static WifiConnectFragment newInstance(QsWirelessBean wirelessBean, FlowState flowState) {
        Bundle bundle = new Bundle();
        // The key must match the one bindWifiDetails reads back. putSerializable accepts only a
        // Serializable, which QsWirelessBean therefore is.
        bundle.putSerializable("M5WirelessBean", wirelessBean);
        OnboardingArgs.writeToBundle(bundle, flowState);

        WifiConnectFragment wifiConnectFragment = new WifiConnectFragment();
        wifiConnectFragment.setArguments(bundle);

        return wifiConnectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_setting, container, false);

        // Read in onCreateView, so the state is in place before onViewCreated installs the Next
        // listener that uses it.
        onboardingState = OnboardingArgs.readFromBundle(getArguments()); // populate with the passed flow state

        return rootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MeshStepViewHolder meshLayout = new MeshStepViewHolder(view); // Prepare Mesh layout view

        // Prepare model
        MeshPageViewModel.Builder viewModelBuilder = new MeshPageViewModel.Builder();
        viewModelBuilder.setBackIconRes(R.mipmap.ic_cross_bold_primary);

        // Set onClickListener for back button
        viewModelBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { getActivity().finish(); }
        });

        // Assign values
        viewModelBuilder.setTitle(getString(R.string.quicksetup_connect_wifi_title));
        viewModelBuilder.setTip(getString(R.string.quicksetup_connect_wifi_hint));
        viewModelBuilder.setContentStubRes(R.layout.viewstub_create_wifi_success);
        viewModelBuilder.setButtonText(getString(R.string.common_next));

        // Set onClickListener for next button
        viewModelBuilder.setNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder starts from the current state and only setEnabled is applied before
                // build(). The built state replaces onboardingState, so a second tap starts from
                // the already enabled state.
                FlowState.FlowStateBuilder flowStateBuilder = new FlowState.FlowStateBuilder<>(onboardingState);
                flowStateBuilder.setEnabled(true);
                onboardingState = flowStateBuilder.build();

                stepListener.onPageEvent(onboardingState);
            }
        });

        // Apply the template with specific values
        meshLayout.bindItem(viewModelBuilder.build());

        // Bind network and password details
        bindWifiDetails(rootLayout);
    }

    // Helper function to assign wireless data to respective views
    private void bindWifiDetails(ViewGroup rootView) {
        // With no arguments, or no bean under the key, networkName and wifiPassword keep their
        // earlier values, which are null on the first call.
        Bundle fragmentArgs = getArguments();

        // Populate the network details
        if(fragmentArgs != null) {
            // Extract the wireless details passed as argument
            QsWirelessBean wirelessBean = (QsWirelessBean) fragmentArgs.getSerializable("M5WirelessBean");

            if(wirelessBean != null) {
                networkName = wirelessBean.getSsid();
                wifiPassword = wirelessBean.getPassword();
            }
        }
        // These lookups run only after bindItem has been given viewstub_create_wifi_success as the
        // content stub, since onViewCreated calls this method last.
        TextView network = rootView.findViewById(R.id.networkname);
        TextView password = rootView.findViewById(R.id.password);

        // Fill in the values to respective views
        network.setText(this.networkName);
        password.setText(this.wifiPassword);
    }
}
