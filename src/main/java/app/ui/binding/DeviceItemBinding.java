/*
 * Wraps a device list item laid out in a card, giving typed access to its icon, MAC text and name
 * text. inflate creates the card and defers to bind. bind finds the three children in order and
 * throws with the name of the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.mercusys.halo.R;

public final class DeviceItemBinding {
    private final CardView rootView;

    public final ImageView iconView;

    public final TextView macView;

    public final TextView nameView;

    private DeviceItemBinding(CardView rootView, ImageView deviceIv, TextView deviceMacTv,
            TextView deviceNametv) {
        this.rootView = rootView;
        this.iconView = deviceIv;
        this.macView = deviceMacTv;
        this.nameView = deviceNametv;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static DeviceItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached so the parent supplies only layout params; the add below happens when
        // the flag is set and then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_router_onboarding_device_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeviceItemBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookup order fixes which id is reported when several are missing: the icon is
            // checked first, then the MAC text, then the name.
            id = R.id.device_iv;
            ImageView deviceIv = rootView.findViewById(id);
            if (deviceIv == null) {
                break missingId;
            }

            id = R.id.device_mac_tv;
            TextView deviceMacTv = rootView.findViewById(id);
            if (deviceMacTv == null) {
                break missingId;
            }

            id = R.id.device_name_tv;
            TextView deviceNametv = rootView.findViewById(id);
            if (deviceNametv == null) {
                break missingId;
            }

            // The root must be a CardView or this cast throws.
            return new DeviceItemBinding((CardView) rootView, deviceIv, deviceMacTv,
                    deviceNametv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
