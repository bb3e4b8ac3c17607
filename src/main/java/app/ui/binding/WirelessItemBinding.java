/*
 * Wraps a wireless network row for quick setup, exposing the divider, a password icon, password
 * and SSID texts, and a type icon. inflate builds the row and passes it to bind, which resolves
 * seven children in order. bind also requires a Wi-Fi icon and an SSID LinearLayout that it does
 * not expose. The first lookup that returns null aborts with an exception carrying that view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mercusys.halo.R;

public final class WirelessItemBinding {
    private final ConstraintLayout rootView;

    public final View divider;

    public final ImageView passwordIcon;

    public final TextView wirelessPasswordView;

    public final TextView wirelessSsidView;

    public final ImageView wirelessTypeIcon;

    /**
     * Receives all seven children and stores five; the Wi-Fi icon and the SSID container are
     * dropped after the presence check.
     */
    private WirelessItemBinding(ConstraintLayout rootView, View divider, ImageView passwordIcon,
            ImageView wifiIcon, TextView wirelessPassword, TextView wirelessSsid,
            LinearLayout wirelessSsidLl, ImageView wirelessTypeIcon) {
        this.rootView = rootView;
        this.divider = divider;
        this.passwordIcon = passwordIcon;
        this.wirelessPasswordView = wirelessPassword;
        this.wirelessSsidView = wirelessSsid;
        this.wirelessTypeIcon = wirelessTypeIcon;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static WirelessItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the parent's layout params apply; the flag then decides whether the
        // row is added, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_quick_setup_network_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WirelessItemBinding bind(View rootView) {
        int id;
        // Every failed lookup breaks out of this block with id still holding the failing id, so
        // one error path serves all seven checks.
        missingId: {
            id = R.id.divider;
            // Typed as plain View, so any view class carrying this id satisfies the check.
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.password_iv;
            ImageView passwordIcon = rootView.findViewById(id);
            if (passwordIcon == null) {
                break missingId;
            }

            id = R.id.wifi_iv;
            ImageView wifiIcon = rootView.findViewById(id);
            if (wifiIcon == null) {
                break missingId;
            }

            id = R.id.wireless_password;
            TextView wirelessPassword = rootView.findViewById(id);
            if (wirelessPassword == null) {
                break missingId;
            }

            id = R.id.wireless_ssid;
            TextView wirelessSsid = rootView.findViewById(id);
            if (wirelessSsid == null) {
                break missingId;
            }

            id = R.id.wireless_ssid_ll;
            LinearLayout wirelessSsidLl = rootView.findViewById(id);
            if (wirelessSsidLl == null) {
                break missingId;
            }

            id = R.id.wireless_type_iv;
            ImageView wirelessTypeIcon = rootView.findViewById(id);
            if (wirelessTypeIcon == null) {
                break missingId;
            }

            // Only reached when all seven lookups succeed; the root must be a ConstraintLayout for
            // the cast to pass.
            return new WirelessItemBinding((ConstraintLayout) rootView, divider, passwordIcon,
                    wifiIcon, wirelessPassword, wirelessSsid, wirelessSsidLl, wirelessTypeIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
