/*
 * Wraps a layout that holds one VLAN ID text field: bind looks it up and keeps it together with
 * the root, throwing at once if it is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public final class VlanIdPriorityV1Binding {
    private final LinearLayout rootView;

    public final TPMaterialTextView vlanIdEdit;

    private VlanIdPriorityV1Binding(@NonNull LinearLayout rootView,
                                    @NonNull TPMaterialTextView vlanIdTvV1) {
        this.rootView = rootView;
        this.vlanIdEdit = vlanIdTvV1;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VlanIdPriorityV1Binding bind(@NonNull View rootView) {
        // With a single lookup there is no labeled block; the null check throws directly with the
        // resource name of this one ID.
        int id = R.id.vlan_id_tv_v1;
        TPMaterialTextView vlanIdTvV1 = rootView.findViewById(id);
        if (vlanIdTvV1 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new VlanIdPriorityV1Binding((LinearLayout) rootView, vlanIdTvV1);
    }
}
