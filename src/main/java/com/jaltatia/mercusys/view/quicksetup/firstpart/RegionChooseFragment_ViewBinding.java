/*
 * Connects RegionChooseFragment to its layout for ButterKnife. It fills the three view fields,
 * makes done_tv call done() through a debounced click listener, and forwards each text change in
 * region_search_view to onRegionSearchTextChanged. unbind undoes each step and clears target, so
 * it can run only once; a second call throws IllegalStateException.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.WordIndexView;

public class RegionChooseFragment_ViewBinding implements Unbinder {
    private RegionChooseFragment target;

    private View doneView;
    /**
     * The search view and its watcher are kept as a pair because removeTextChangedListener needs
     * the same watcher instance that was added.
     */
    private View searchView;
    private TextWatcher searchViewTextWatcher;

    public RegionChooseFragment_ViewBinding(final RegionChooseFragment target, View source) {
        this.target = target;

        View view;
        target.mNoMatchTv = Utils.findRequiredViewAsType(source, R.id.region_no_match, "field 'mNoMatchTv'", TextView.class);
        target.mRegionRv = Utils.findRequiredViewAsType(source, R.id.region_list, "field 'mRegionRv'", RecyclerView.class);
        target.mRegionIndexView = Utils.findRequiredViewAsType(source, R.id.region_word_index_view, "field 'mRegionIndexView'", WordIndexView.class);
        view = Utils.findRequiredView(source, R.id.done_tv, "method 'done'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.done();
            }
        });
        // Looked up as a plain View and cast to TextView when the watcher is added, so a view of
        // another type here would throw ClassCastException.
        view = Utils.findRequiredView(source, R.id.region_search_view, "method 'onRegionSearchTextChanged'");
        searchView = view;
        searchViewTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onRegionSearchTextChanged(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) view).addTextChangedListener(searchViewTextWatcher);
    }

    @Override
    public void unbind() {
        RegionChooseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoMatchTv = null;
        target.mRegionRv = null;
        target.mRegionIndexView = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the fragment.
        doneView.setOnClickListener(null);
        doneView = null;
        ((TextView) searchView).removeTextChangedListener(searchViewTextWatcher);
        searchViewTextWatcher = null;
        searchView = null;


    }
}
