/*
 * Binds the device search result screen: a LinearLayout root with a bottom link text and a
 * ViewStub for the result content. inflate creates the layout and calls bind, which finds both
 * views in order and throws, naming the first missing id. The stub is returned as found, so the
 * caller decides when to inflate it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mercusys.halo.R;

public final class SearchResultBinding {
    private final LinearLayout rootView;

    public final TextView bottomLinkText;

    public final ViewStub resultStub;

    private SearchResultBinding(LinearLayout rootView, TextView bottomLinkText,
            ViewStub resultStub) {
        this.rootView = rootView;
        this.bottomLinkText = bottomLinkText;
        this.resultStub = resultStub;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Detached inflate plus an explicit addView keeps layout params from parent; a true flag
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_devices_searching_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchResultBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_link_text;
            TextView bottomLinkText = rootView.findViewById(id);
            if (bottomLinkText == null) {
                break missingId;
            }

            // Looked up as a ViewStub, so bind has to run while the stub is still in the hierarchy
            // rather than after it is replaced by its inflated content.
            id = R.id.searching_result_content;
            ViewStub resultStub = rootView.findViewById(id);
            if (resultStub == null) {
                break missingId;
            }

            return new SearchResultBinding((LinearLayout) rootView, bottomLinkText, resultStub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
