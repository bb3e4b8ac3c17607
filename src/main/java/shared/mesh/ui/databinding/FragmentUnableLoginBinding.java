package shared.mesh.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mercusys.halo.R;

/**
 * Binds the fragment_unable_login layout, whose root must be a LinearLayout.
 */
public final class FragmentUnableLoginBinding {
    private final LinearLayout rootView;
    public final TextView loginFailedRetryBtn;
    public final TextView loginFailedTip1;

    private FragmentUnableLoginBinding(LinearLayout rootView, TextView loginFailedRetryBtn, TextView loginFailedTip1) {
        this.rootView = rootView;
        this.loginFailedRetryBtn = loginFailedRetryBtn;
        this.loginFailedTip1 = loginFailedTip1;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent only supplies layout params; the root is attached by hand when asked.
     */
    public static FragmentUnableLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_unable_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnableLoginBinding bind(View rootView) {
        TextView retry = rootView.findViewById(R.id.login_failed_retry_btn);
        TextView tip = rootView.findViewById(R.id.login_failed_tip_1);
        if (retry == null || tip == null) {
            int id = retry == null ? R.id.login_failed_retry_btn : R.id.login_failed_tip_1;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new FragmentUnableLoginBinding((LinearLayout) rootView, retry, tip);
    }
}
