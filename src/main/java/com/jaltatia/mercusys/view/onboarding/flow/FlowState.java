/*
 * Holds one point in a flow: the current step, a generic payload, quick-setup parameters and
 * result, the neighbouring steps and an enabled flag. New states usually come from
 * FlowStateBuilder, which copies every field of an existing state so that a caller changes only
 * what it sets before build. Only previousStep and nextStep can be changed on the state itself;
 * the other fields have no setters. Neither public constructor sets the neighbour steps, so they
 * start null.
 */
package com.jaltatia.mercusys.view.onboarding.flow;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsMasterParams;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;

public class FlowState<T> {
    private T data;
    private OnboardingStep step;
    private QsMasterParams params;
    private QsMasterResult result;
    private OnboardingStep previousStep;
    private OnboardingStep nextStep;
    /**
     * Boxed so that null is its own case: getNextStep looks up the first position of a step when
     * this is null and the last when it is non-null, whether true or false.
     */
    private Boolean enabled;

    /**
     * Leaves params, result, enabled and both neighbour steps null.
     */
    public FlowState(T data, OnboardingStep step) {
        this.data = data;
        this.step = step;
    }

    public FlowState(T data, OnboardingStep step, QsMasterParams params, Boolean enabled, QsMasterResult result) {
        this(data, step);
        this.params = params;
        this.enabled = enabled;
        this.result = result;
    }

    /**
     * Reached only through FlowStateBuilder.build.
     */
    private FlowState(FlowStateBuilder<T> b) {
        this.data = b.data;
        this.step = b.step;
        this.params = b.params;
        this.enabled = b.enabled;
        this.result = b.result;
        this.previousStep = b.previousStep;
        this.nextStep = b.nextStep;
    }

    public OnboardingStep getStep() {
        return step;
    }

    public QsMasterParams getParams() {
        return params;
    }

    public QsMasterResult getResult() {
        return result;
    }

    public OnboardingStep getPreviousStep() {
        return previousStep;
    }

    public T getData() {
        return data;
    }

    public OnboardingStep getNextStep() {
        return nextStep;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * Changes this instance in place, so every holder of the object sees it, but copies already
     * built from it do not.
     */
    public void setPreviousStep(OnboardingStep previousStep) {
        this.previousStep = previousStep;
    }

    public void setNextStep(OnboardingStep nextStep) {
        this.nextStep = nextStep;
    }

    public final static class FlowStateBuilder<T> {
        private T data;
        private OnboardingStep step;
        private QsMasterParams params;
        private QsMasterResult result;
        private OnboardingStep previousStep;
        private OnboardingStep nextStep;
        private Boolean enabled;

        /**
         * The fields are copied as references, so data, params and result objects are shared
         * between the source state and every state built from it.
         */
        public FlowStateBuilder(FlowState<T> flowState) {

            this.data = flowState.getData();
            this.step = flowState.getStep();
            this.params = flowState.getParams();
            this.result = flowState.getResult();
            this.enabled = flowState.getEnabled();
            this.previousStep = flowState.getPreviousStep();
            this.nextStep = flowState.getNextStep();
        }

        /**
         * Can be called more than once; each call gives a new state with the builder's current
         * values.
         */
        public FlowState<T> build() {
            return new FlowState<>(this);
        }

        public FlowStateBuilder<T> setStep(OnboardingStep step) {
            this.step = step;
            return this;
        }

        public FlowStateBuilder<T> setParams(QsMasterParams params) {
            this.params = params;
            return this;
        }

        public FlowStateBuilder<T> setResult(QsMasterResult result) {
            this.result = result;
            return this;
        }

        public FlowStateBuilder<T> setPreviousStep(OnboardingStep previousStep) {
            this.previousStep = previousStep;
            return this;
        }

        public FlowStateBuilder<T> setData(T data) {
            this.data = data;
            return this;
        }

        public FlowStateBuilder<T> setNextStep(OnboardingStep nextStep) {
            this.nextStep = nextStep;
            return this;
        }

        public FlowStateBuilder<T> setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
