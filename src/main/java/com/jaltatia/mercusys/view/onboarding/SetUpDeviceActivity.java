package com.jaltatia.mercusys.view.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowControlState;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.activity.MeshFlowController;
import com.jaltatia.mercusys.view.onboarding.router.RouterOnboardingActivity;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.ChooseRECategoryActivity;
import com.mercusys.halo.R;

import java.util.Arrays;

import app.ui.binding.SetUpDeviceBinding;
import app.ui.onboarding.adapters.DeviceTypeAdapter;

/**
 * Starts setting up a new device: the kinds of device to choose from (a mesh unit goes through
 * the mesh flow from its first step, a router to router onboarding, a range extender to its
 * models), and a link to the compatibility list. The mesh flow's steps come back here as results:
 * each done step opens the one after it, a step sent back opens the one before.
 */
public class SetUpDeviceActivity extends BaseActivity {
    private final MeshFlowController meshFlow = new MeshFlowController();
    private FlowState meshState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetUpDeviceBinding binding = SetUpDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(R.string.set_up_device_title);
        binding.deviceTypeChooseRv.setLayoutManager(new LinearLayoutManager(this));
        binding.deviceTypeChooseRv.setAdapter(new DeviceTypeAdapter(this,
                Arrays.asList(OnboardingDeviceType.values()), this::openDeviceType));
        binding.seeCompatibilityListTv.setOnClickListener(v -> launchActivity(CompatibilityListActivity.class));
    }

    private void openDeviceType(OnboardingDeviceType deviceType) {
        switch (deviceType) {
            case ROUTER:
                // The router entry is the model its icon shows.
                RouterOnboardingActivity.Companion.start(this, DeviceModel.MR70X);
                break;
            case RANGE_EXTENDER:
                launchActivity(ChooseRECategoryActivity.class);
                break;
            default:
                meshState = meshFlow.navigate(this, new FlowState<>(null, meshFlow.getFirstStep()), null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (meshState == null || meshState.getStep() == null || resultCode != RESULT_OK) {
            return;
        }
        // A step that hands back its flow state (what it set up) carries it on to the next.
        FlowState handedBack = data == null ? null : OnboardingArgs.readFromIntent(data);
        if (handedBack != null && handedBack.getStep() != null) {
            meshState = handedBack;
        }
        FlowControlState control = FlowControlState.fromIntent(data);
        if (control == FlowControlState.NAVIGATE_PREV_STEP) {
            meshState = meshFlow.navigatePrevious(this, meshState, null);
        } else {
            meshState = meshFlow.navigateNext(this, meshState, control);
        }
    }
}
