/*
 * Deferred step that passes the fragment's onboardingInfo to its stepCallback, and does nothing
 * when no callback is attached.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.negotiation;

class NextStepRunnable implements Runnable  {
    final NegotiationFragment fragment ;
    NextStepRunnable(NegotiationFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if (fragment.stepCallback != null) {
            fragment.stepCallback.onPageEvent(fragment.onboardingInfo);
        }
    }
}
