/*
 * Connects a TimezoneSelectFragment to its views: it fills the fragment's search field, no-match
 * text and list fields, feeds every finished edit of the search text to
 * onTimezoneSearchTextChanged, and routes cancel and done clicks to onViewClicked. It keeps the
 * views and the watcher so unbind can detach them and clear the fragment's fields, and unbind may
 * run only once.
 */
package com.jaltatia.mercusys.view.systemtime;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class TimezoneSelectFragment_ViewBinding implements Unbinder {

    private TimezoneSelectFragment target;

    private View searchView;
    private TextWatcher searchTextWatcher;
    private View cancelView;
    private View doneView;

    public TimezoneSelectFragment_ViewBinding(
            final TimezoneSelectFragment target,
            View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent from source; the quoted text names the field
        // and method in that error.
        view = Utils.findRequiredView(
                source,
                R.id.timezone_search_view,
                "field 'mSearchView' and method 'onTimezoneSearchTextChanged'");

        target.mSearchView = Utils.castView(
                view,
                R.id.timezone_search_view,
                "field 'mSearchView'",
                AppCompatEditText.class);

        this.searchView = view;

        this.searchTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // castParam passes the Editable on as a CharSequence; only afterTextChanged
                // forwards, so the fragment gets the full text once per edit.
                target.onTimezoneSearchTextChanged(
                        Utils.castParam(editable, "afterTextChanged", 0, "onTimezoneSearchTextChanged", 0,
                                CharSequence.class));
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start,
                                          int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before,
                                      int count) {
            }
        };

        ((TextView) view).addTextChangedListener(this.searchTextWatcher);

        target.mNoMatchTv =
                Utils.findRequiredViewAsType(source, R.id.timezone_no_match, "field 'mNoMatchTv'", TextView.class);

        target.mTimezoneRv =
                Utils.findRequiredViewAsType(source, R.id.timezone_list, "field 'mTimezoneRv'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.timezone_cancel_tv,
                "method 'onViewClicked'");

        this.cancelView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.timezone_done,
                "method 'onViewClicked'");

        this.doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        TimezoneSelectFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mSearchView = null;
            target.mNoMatchTv = null;
            target.mTimezoneRv = null;

            ((TextView) this.searchView).removeTextChangedListener(
                    this.searchTextWatcher);

            this.searchTextWatcher = null;
            this.searchView = null;

            // Clearing the click listeners and the text watcher leaves no view holding callbacks
            // into the released fragment.
            this.cancelView.setOnClickListener(null);

            this.cancelView = null;

            this.doneView.setOnClickListener(null);

            this.doneView = null;
        }
    }
}
