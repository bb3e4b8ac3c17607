package com.jaltatia.mercusys.view.onboarding.mesh.steps;

import com.jaltatia.mercusys.view.onboarding.flow.FlowState;

/**
 * Receives the FlowState a mesh onboarding page reports through onPageEvent.
 */
public interface MeshStepListener {
    void onPageEvent(FlowState state);
}
