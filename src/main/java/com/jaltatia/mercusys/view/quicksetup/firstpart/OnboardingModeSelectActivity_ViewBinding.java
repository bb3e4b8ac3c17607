/*
 * Assigns OnboardingModeSelectActivity's RecyclerView and tip TextView fields from the source view
 * for ButterKnife, failing if either id is missing, and sets both to null in unbind. Clearing
 * target makes a second unbind throw IllegalStateException.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class OnboardingModeSelectActivity_ViewBinding implements Unbinder {
    private OnboardingModeSelectActivity target;

    public OnboardingModeSelectActivity_ViewBinding(OnboardingModeSelectActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is absent or of another type; the string names
        // the field in that error.
        target.mModeListRv = Utils.findRequiredViewAsType(source, R.id.mode_list_rv, "field 'mModeListRv'", RecyclerView.class);
        target.mModeTipTv = Utils.findRequiredViewAsType(source, R.id.mode_tip_tv, "field 'mModeTipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        OnboardingModeSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mModeListRv = null;
        target.mModeTipTv = null;
    }
}
