package app.ui.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;

/**
 * Views of the double NAT fix notice: the two steps, a link and the primary button, below a toolbar.
 */
public final class FragmentDoubleNatIssueFixNoticeBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView step1Detail;

    @NonNull
    public final TextView step2Detail;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final Button primaryButton;

    private FragmentDoubleNatIssueFixNoticeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.step1Detail = find(rootView, R.id.step1_detail);
        this.step2Detail = find(rootView, R.id.step2_detail);
        this.linkText = find(rootView, R.id.link_text);
        this.primaryButton = find(rootView, R.id.primary_button);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDoubleNatIssueFixNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_double_nat_issue_fix_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDoubleNatIssueFixNoticeBinding(root);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
