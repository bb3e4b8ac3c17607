/*
 * Connects the agreement dialog's fields and handlers to its inflated view tree for ButterKnife.
 * The constructor looks up each required view, stores it in the target fragment's field, and
 * attaches listeners that forward checkbox changes and clicks to the fragment's handler methods.
 * It keeps its own references to the views that carry listeners, so unbind can later detach those
 * listeners and clear every field it set.
 */
package com.jaltatia.mercusys.view.welcome;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class AppAgreementFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; this is how a second unbind call is detected.
     */
    private AppAgreementFragment target;

    /**
     * Kept so unbind can remove the listeners without reaching back into the fragment's fields.
     */
    private View appAgreementCbView;
    private View userExperienceCbView;
    private View agreeActionView;
    private View disagreeActionView;

    public AppAgreementFragment_ViewBinding(final AppAgreementFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id; the description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.checkbox_app_agreement, "field 'appAgreementCb' and method 'onAppAgreementCheckedChanged'");
        target.appAgreementCb = Utils.castView(view, R.id.checkbox_app_agreement, "field 'appAgreementCb'", CheckBox.class);
        appAgreementCbView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onAppAgreementCheckedChanged(checked);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkbox_user_experience, "field 'userExperienceCb' and method 'onUserExperienceCheckedChanged'");
        target.userExperienceCb = Utils.castView(view, R.id.checkbox_user_experience, "field 'userExperienceCb'", CheckBox.class);
        userExperienceCbView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onUserExperienceCheckedChanged(checked);
            }
        });
        target.appAgreementTv = Utils.findRequiredViewAsType(source, R.id.textview_app_agreement, "field 'appAgreementTv'", TextView.class);
        target.userExperienceTv = Utils.findRequiredViewAsType(source, R.id.textview_user_experience, "field 'userExperienceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_agree, "field 'agreeActionTv' and method 'onActionAgree'");
        target.agreeActionTv = Utils.castView(view, R.id.action_agree, "field 'agreeActionTv'", TextView.class);
        agreeActionView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so the
        // agree action does not start LoginActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionAgree();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_disagree, "field 'disagreeActionTv' and method 'onActionDisagree'");
        target.disagreeActionTv = Utils.castView(view, R.id.action_disagree, "field 'disagreeActionTv'", TextView.class);
        disagreeActionView = view;
        // Same debouncing applies to disagree, so a double tap does not run the decline handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onActionDisagree();
            }
        });
    }


    @Override
    public void unbind() {
        AppAgreementFragment target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's fields keeps it from holding views after its view tree is gone.
        target.appAgreementCb = null;
        target.userExperienceCb = null;
        target.appAgreementTv = null;
        target.userExperienceTv = null;
        target.agreeActionTv = null;
        target.disagreeActionTv = null;

        ((CompoundButton) appAgreementCbView).setOnCheckedChangeListener(null);
        appAgreementCbView = null;
        ((CompoundButton) userExperienceCbView).setOnCheckedChangeListener(null);
        userExperienceCbView = null;
        agreeActionView.setOnClickListener(null);
        agreeActionView = null;
        disagreeActionView.setOnClickListener(null);
        disagreeActionView = null;
    }
}
