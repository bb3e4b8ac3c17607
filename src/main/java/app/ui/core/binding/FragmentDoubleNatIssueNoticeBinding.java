package app.ui.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;

/**
 * Views of the double NAT notice: an illustration, its text, two buttons and a link, below a toolbar.
 */
public final class FragmentDoubleNatIssueNoticeBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView doubleNatIllustration;

    @NonNull
    public final TextView subContent;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView bottomLinkText;

    private FragmentDoubleNatIssueNoticeBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.doubleNatIllustration = find(rootView, R.id.double_nat_illustration);
        this.subContent = find(rootView, R.id.sub_content);
        this.primaryButton = find(rootView, R.id.primary_button);
        this.secondaryButton = find(rootView, R.id.secondary_button);
        this.bottomLinkText = find(rootView, R.id.bottom_link_text);
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDoubleNatIssueNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_double_nat_issue_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentDoubleNatIssueNoticeBinding(root);
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
