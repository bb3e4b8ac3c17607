/*
 * Names the control signals passed between flow screens as a string extra under the key
 * "EXTRA_FLOW_CONTROL_STATE". writeToIntent stores a value's string, and fromIntent or fromBundle
 * read it back through fromValue.
 */
package com.jaltatia.mercusys.view.onboarding.flow;

import android.content.Intent;
import android.os.Bundle;

/**
 * How the flow is being controlled; passed between steps as an intent or bundle extra.
 */
public enum FlowControlState {
    RESTART("RESTART"),
    EXIT("EXIT"),
    NAVIGATE_PREV_STEP("NAVIGATE_PREV_STEP"),
    NAVIGATE_END_OF_PREV_STEP("NAVIGATE_END_OF_PREV_STEP"),
    NAVIGATE_END_OF_STEP("NAVIGATE_END_OF_STEP");

    private final String value;

    FlowControlState(String value) {
        this.value = value;
    }

    public static FlowControlState fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }

        // An intent without the extra gives null before any lookup.
        if (!intent.hasExtra("EXTRA_FLOW_CONTROL_STATE")) {
            return null;
        }
        return fromValue(intent.getStringExtra("EXTRA_FLOW_CONTROL_STATE"));
    }

    public static FlowControlState fromBundle(Bundle intent) {
        if (intent == null) {
            return null;
        }
        return fromValue(intent.getString("EXTRA_FLOW_CONTROL_STATE"));
    }

    /**
     * Matching ignores case; a null or unknown string matches no value and gives null.
     */
    public static FlowControlState fromValue(String value) {
        for (FlowControlState step : FlowControlState.values()) {
            if (step.getValue().equalsIgnoreCase(value)) {
                return step;
            }
        }
        return null;
    }

    public static Intent writeToIntent(Intent intent, FlowControlState state) {
        // state must not be null, since its value is read before it is stored.
        return intent.putExtra("EXTRA_FLOW_CONTROL_STATE", state.getValue());
    }

    public String getValue() {
        return value;
    }
}
