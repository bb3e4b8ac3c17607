/*
 * Binds the problem fragment's tip text and action button from its layout, and forwards debounced
 * button clicks to onProblemAction. unbind clears those fields and the click listener and may run
 * only once; a second call throws IllegalStateException.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class ISPOnboardingProblemFragment_ViewBinding implements Unbinder {
    private ISPOnboardingProblemFragment target;

    private View actionView;

    public ISPOnboardingProblemFragment_ViewBinding(final ISPOnboardingProblemFragment target, View view) {
        this.target = target;
        target.mProblemTip1Tv = Utils.findRequiredViewAsType(view, R.id.problem_tip_1_tv, "field 'mProblemTip1Tv'",
                TextView.class);
        // One lookup serves as both the field and the click target, so a missing view fails with a
        // message naming both uses.
        View view1 = Utils.findRequiredView(view, R.id.problem_action_btn, "field 'mProblemActionBtn' and method 'onProblemAction'");
        target.mProblemActionBtn = Utils.castView(view1, R.id.problem_action_btn, "field 'mProblemActionBtn'",
                Button.class);
        View actionView = view1;
        this.actionView = actionView;
        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onProblemAction();
            }
        });
    }

    @Override
    public void unbind() {
        ISPOnboardingProblemFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mProblemTip1Tv = null;
        target.mProblemActionBtn = null;

        // The listener is removed so the button no longer calls into the fragment after unbinding.
        actionView.setOnClickListener(null);
        actionView = null;
    }
}
