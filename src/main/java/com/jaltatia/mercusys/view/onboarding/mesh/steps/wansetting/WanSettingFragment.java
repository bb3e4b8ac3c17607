/*
 * Builds the WAN setting page from the shared mesh step template. onCreateView inflates
 * fragment_setting, and onViewCreated fills a MeshPageViewModel with a title, a tip, the WAN
 * content stub, a Next button and a VLAN bottom tip. It then binds that model through
 * MeshStepViewHolder. The host activity is captured in onAttach as a MeshStepListener; the close
 * icon finishes that activity, while Next reports onboardingState to it through onPageEvent.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.wansetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepListener;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshStepViewHolder;

public class WanSettingFragment extends BaseFragment {
    /**
     * Assigned in onAttach only when the host activity implements MeshStepListener, as
     * WanSettingActivity does; the Next listener calls it.
     */
    private MeshStepListener stepListener;
    private ViewGroup rootLayout;
    private FlowState onboardingState;

    public static String fragmentTag = WanSettingFragment.class.getSimpleName();


    /**
     * No FlowState is written here, so the arguments bundle stays empty.
     */
    public static Fragment newInstance() {
        Bundle fragmentArgs = new Bundle();

        Fragment fragment = new WanSettingFragment();
        fragment.setArguments(fragmentArgs);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof MeshStepListener) {
            this.stepListener = (MeshStepListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (ViewGroup) inflater.inflate(R.layout.fragment_setting, container, false);

        return rootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so view is the fragment_setting layout inflated there and
        // wrapped by MeshStepViewHolder below.
        super.onViewCreated(view, savedInstanceState);

        // Prepare Mesh layout view
        MeshStepViewHolder meshLayout = new MeshStepViewHolder(view);

        // Prepare model
        MeshPageViewModel.Builder viewModelBuilder = new MeshPageViewModel.Builder();
        viewModelBuilder.setBackIconRes(R.mipmap.ic_cross_bold_primary);
        viewModelBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With WanSettingActivity as host, finishing here leaves its preset
                // RESULT_CANCELED as the result.
                getActivity().finish();
            }
        });

        viewModelBuilder.setTitle(getString(R.string.quicksetup_ip_setting));
        viewModelBuilder.setTip(getString(R.string.quicksetup_ip_setting_we_need));
        viewModelBuilder.setContentStubRes(R.layout.viewstub_wan_setting);
        viewModelBuilder.setButtonText(getString(R.string.common_next));
        viewModelBuilder.setBottomTip(getString(R.string.quicksetup_ip_setting_vlan_setting));
        viewModelBuilder.setNextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WanSettingActivity answers this by finishing with RESULT_OK.
                stepListener.onPageEvent(onboardingState);
            }
        });

        // Apply a model to the template
        meshLayout.bindItem(viewModelBuilder.build());

    }

}
