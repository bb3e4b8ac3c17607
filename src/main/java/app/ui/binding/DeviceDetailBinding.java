/*
 * Wraps the views of a device detail screen: inflate creates the view tree from its layout and
 * hands the root to bind, which looks up seven children by ID and stores them in final fields.
 * Both paths end in bind, so a layout lacking any required child fails at once with an exception
 * naming that ID rather than later with a null field. getRoot returns the top of the tree for the
 * caller to place in a window or parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;

public final class DeviceDetailBinding {
    private final LinearLayout rootView;

    public final TextView macText;

    public final TextView modelText;

    public final TextView nameText;

    public final LinearLayout statusLayout;

    public final View statusDivider;

    public final TextView statusText;

    public final Button unbindButton;

    private DeviceDetailBinding(@NonNull LinearLayout rootView,
                                @NonNull TextView deviceMacTv,
                                @NonNull TextView deviceModelTv,
                                @NonNull TextView deviceNameTv,
                                @NonNull LinearLayout deviceStatusLl,
                                @NonNull View deviceStatusLlDivider,
                                @NonNull TextView deviceStatusTv,
                                @NonNull Button unbindBtn) {
        this.rootView = rootView;
        this.macText = deviceMacTv;
        this.modelText = deviceModelTv;
        this.nameText = deviceNameTv;
        this.statusLayout = deviceStatusLl;
        this.statusDivider = deviceStatusLlDivider;
        this.statusText = deviceStatusTv;
        this.unbindButton = unbindBtn;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. Passing parent still lets it build layout
        // parameters for the root from that parent, and attaching is done by hand below, so bind
        // sees the same root either way.
        View root = inflater.inflate(R.layout.activity_mercusys_device_detail, parent, false);
        // When attachToParent is true the caller must pass a non-null parent, since addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceDetailBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and id is updated before each one, so on a break it holds
        // the first missing ID; the code after the block turns it into a resource name for the
        // exception message.
        missingId:
        {
            id = R.id.device_mac_tv;
            TextView deviceMacTv = rootView.findViewById(id);
            if (deviceMacTv == null) {
                break missingId;
            }

            id = R.id.device_model_tv;
            TextView deviceModelTv = rootView.findViewById(id);
            if (deviceModelTv == null) {
                break missingId;
            }

            id = R.id.device_name_tv;
            TextView deviceNameTv = rootView.findViewById(id);
            if (deviceNameTv == null) {
                break missingId;
            }

            id = R.id.device_status_ll;
            LinearLayout deviceStatusLl = rootView.findViewById(id);
            if (deviceStatusLl == null) {
                break missingId;
            }

            id = R.id.device_status_ll_divider;
            View deviceStatusLlDivider = rootView.findViewById(id);
            if (deviceStatusLlDivider == null) {
                break missingId;
            }

            id = R.id.device_status_tv;
            TextView deviceStatusTv = rootView.findViewById(id);
            if (deviceStatusTv == null) {
                break missingId;
            }

            id = R.id.unbind_btn;
            Button unbindBtn = rootView.findViewById(id);
            if (unbindBtn == null) {
                break missingId;
            }

            // A child found under the right ID but of another type fails earlier, at the
            // assignment from the generic findViewById, with ClassCastException; the root itself
            // must be a LinearLayout.
            return new DeviceDetailBinding((LinearLayout) rootView, deviceMacTv, deviceModelTv,
                    deviceNameTv, deviceStatusLl, deviceStatusLlDivider, deviceStatusTv,
                    unbindBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
