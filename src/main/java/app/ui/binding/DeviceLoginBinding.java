/*
 * Binds the device login screen. inflate builds the layout, and bind resolves a password field,
 * the primary button, a sub content text, a toolbar and its title. Lookups run in a fixed order,
 * and the first one that returns null ends binding with an exception naming that id. The password
 * field, button, toolbar and toolbar title are exposed as fields, and the root is reachable
 * through getRoot.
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

public final class DeviceLoginBinding {
    private final ConstraintLayout rootView;

    public final TPMaterialEditText passwordEt;

    public final Button primaryButton;

    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    /**
     * Sub content is passed in but not stored, so callers cannot reach it from this binding.
     */
    private DeviceLoginBinding(ConstraintLayout rootView, TPMaterialEditText passwordEt,
            Button primaryButton, TextView subContent, Toolbar toolbar, TextView toolbarTitle) {
        this.rootView = rootView;
        this.passwordEt = passwordEt;
        this.primaryButton = primaryButton;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DeviceLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so layout params come from parent; the explicit add keeps the
        // attach flag in effect and needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.fragment_device_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeviceLoginBinding bind(View rootView) {
        // Set before each lookup so the error path can report the one id that came back null.
        int id;
        missingId: {
            id = R.id.password_et;
            TPMaterialEditText passwordEt = rootView.findViewById(id);
            if (passwordEt == null) {
                break missingId;
            }

            id = R.id.primary_button;
            Button primaryButton = rootView.findViewById(id);
            if (primaryButton == null) {
                break missingId;
            }

            // Required for a successful bind even though no field keeps it; a layout without this
            // view throws.
            id = R.id.sub_content;
            TextView subContent = rootView.findViewById(id);
            if (subContent == null) {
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

            return new DeviceLoginBinding((ConstraintLayout) rootView, passwordEt,
                    primaryButton, subContent, toolbar, toolbarTitle);
        }
        // getResourceName turns the int id into a readable name, such as the one for R.id.toolbar,
        // so the message identifies the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
