/*
 * Binds the create-password screen. inflate builds the layout, and bind resolves seven required
 * children in a fixed order: two password fields, a button, three text views and a toolbar. A
 * missing child stops the lookup at once and raises an exception carrying that child's resource
 * name. The resulting object exposes five of those views as final fields, plus the root, and holds
 * no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText;

public final class CreatePasswordBinding {
    private final ConstraintLayout rootView;

    public final TPMaterialEditText confirmPasswordEt;

    public final TPMaterialEditText newPasswordEt;

    public final Button primaryButton;

    public final TextView titleView;

    public final Toolbar toolbar;

    /**
     * Receives every looked-up view but stores only the root, both password fields, the button,
     * the title and the toolbar; sub content and toolbar title are checked for presence only.
     */
    private CreatePasswordBinding(ConstraintLayout rootView, TPMaterialEditText confirmPasswordEt,
            TPMaterialEditText newPasswordEt, Button primaryButton, TextView subContent,
            TextView title, Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.confirmPasswordEt = confirmPasswordEt;
        this.newPasswordEt = newPasswordEt;
        this.primaryButton = primaryButton;
        this.titleView = title;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CreatePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating detached and adding afterwards gives the view layout params from parent while
        // the flag still decides attachment; parent must be non-null when the flag is true.
        View root = inflater.inflate(R.layout.fragment_create_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CreatePasswordBinding bind(View rootView) {
        int id;
        // The labeled block lets every failed lookup jump to the shared error path below, with id
        // left at the value whose lookup returned null.
        missingId: {
            id = R.id.confirm_password_et;
            TPMaterialEditText confirmPasswordEt = rootView.findViewById(id);
            if (confirmPasswordEt == null) {
                break missingId;
            }

            id = R.id.new_password_et;
            TPMaterialEditText newPasswordEt = rootView.findViewById(id);
            if (newPasswordEt == null) {
                break missingId;
            }

            id = R.id.primary_button;
            Button primaryButton = rootView.findViewById(id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.sub_content;
            TextView subContent = rootView.findViewById(id);
            if (subContent == null) {
                break missingId;
            }

            // This id comes from the butterknife library's R class rather than the app's, so the
            // layout's title view has to carry that library-defined id.
            id = butterknife.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = rootView.findViewById(id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // Reached only once all seven views are found; the cast requires the layout's top view
            // to be a ConstraintLayout.
            return new CreatePasswordBinding((ConstraintLayout) rootView, confirmPasswordEt,
                    newPasswordEt, primaryButton, subContent, title, toolbar, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
