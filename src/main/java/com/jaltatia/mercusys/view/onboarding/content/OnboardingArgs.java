package com.jaltatia.mercusys.view.onboarding.content;

import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.PagerPageViewModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands the onboarding FlowState from one step to the next through an Intent or a Bundle, and a
 * pager page's model through a Bundle. FlowState is not Parcelable, so it stays in this process
 * and only its key travels; a key that is unknown (or absent) reads back as null.
 */
public final class OnboardingArgs {
    static final String EXTRA_FLOW_STATE = "EXTRA_FLOW_STATE";
    static final String EXTRA_PAGE_VIEW_MODEL = "EXTRA_PAGE_VIEW_MODEL";

    private static final Map<String, FlowState> STATES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_KEY = new AtomicLong();

    private OnboardingArgs() {
    }

    private static String keep(FlowState state) {
        if (state == null) {
            return null;
        }
        String key = "flow-" + NEXT_KEY.incrementAndGet();
        STATES.put(key, state);
        return key;
    }

    private static <T> FlowState<T> find(String key) {
        return key == null ? null : (FlowState<T>) STATES.get(key);
    }

    public static void writeToIntent(Intent intent, FlowState state) {
        intent.putExtra(EXTRA_FLOW_STATE, keep(state));
    }

    public static <T> FlowState<T> readFromIntent(Intent intent) {
        return intent == null ? null : find(intent.getStringExtra(EXTRA_FLOW_STATE));
    }

    public static void writeToBundle(Bundle bundle, FlowState state) {
        bundle.putString(EXTRA_FLOW_STATE, keep(state));
    }

    public static <T> FlowState<T> readFromBundle(Bundle bundle) {
        return bundle == null ? null : find(bundle.getString(EXTRA_FLOW_STATE));
    }

    public static void writeModel(Bundle bundle, PagerPageViewModel model) {
        bundle.putParcelable(EXTRA_PAGE_VIEW_MODEL, model);
    }

    public static <T extends ParcelableViewModel> PagerPageViewModel<T> getModel(Bundle bundle, Class<T> type) {
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(type.getClassLoader());
        return (PagerPageViewModel<T>) bundle.getParcelable(EXTRA_PAGE_VIEW_MODEL);
    }
}
