/*
 * Binds IspChooseFragment's views for ButterKnife: the constructor fills the RecyclerView field
 * and attaches a debounced click listener on done_tv that calls done(), and unbind releases both.
 * unbind can run once; a second call throws IllegalStateException because target has already been
 * cleared.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class IspChooseFragment_ViewBinding implements Unbinder {
    private IspChooseFragment target;

    /**
     * Kept only so unbind can detach the click listener it added.
     */
    private View doneView;

    public IspChooseFragment_ViewBinding(final IspChooseFragment target, View source) {
        this.target = target;

        View view;
        target.mIspProfileRv = Utils.findRequiredViewAsType(source, R.id.isp_profile_list_rv, "field 'mIspProfileRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.done_tv, "method 'done'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.done();
            }
        });
    }

    @Override
    public void unbind() {
        IspChooseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIspProfileRv = null;

        doneView.setOnClickListener(null);
        doneView = null;


    }
}
