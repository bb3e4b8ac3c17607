/*
 * Wraps a VLAN tagging section: bind finds a checkbox, a VLAN ID field, a priority field and an
 * inner LinearLayout, and keeps the first three along with the root. IpSettingVlanBinding calls it
 * on its second priority container, so a failure here passes out through that bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public final class VlanTagV2Binding {
    private final LinearLayout rootView;

    public final CheckBox checkBox802Tag;

    public final TPMaterialTextView vlanIdEdit;

    public final TPMaterialTextView priorityEdit;

    private VlanTagV2Binding(@NonNull LinearLayout rootView,
                             @NonNull CheckBox vlanCheckbox802TagV2,
                             @NonNull TPMaterialTextView vlanIdTvV2,
                             @NonNull TPMaterialTextView vlanPriorityEditV2,
                             @NonNull LinearLayout vlanTagV2) {
        this.rootView = rootView;
        this.checkBox802Tag = vlanCheckbox802TagV2;
        this.vlanIdEdit = vlanIdTvV2;
        this.priorityEdit = vlanPriorityEditV2;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VlanTagV2Binding bind(@NonNull View rootView) {
        int id;
        // The ID is recorded before each lookup, so after a break the exception below names the
        // first missing one. For example, with vlan_id_tv_v2 absent, the checkbox lookup passes
        // and vlan_id_tv_v2 is named.
        missingId:
        {
            id = R.id.vlan_checkbox_802_tag_v2;
            CheckBox vlanCheckbox802TagV2 = rootView.findViewById(id);
            if (vlanCheckbox802TagV2 == null) {
                break missingId;
            }

            id = R.id.vlan_id_tv_v2;
            TPMaterialTextView vlanIdTvV2 = rootView.findViewById(id);
            if (vlanIdTvV2 == null) {
                break missingId;
            }

            id = R.id.vlan_priority_edit_v2;
            TPMaterialTextView vlanPriorityEditV2 = rootView.findViewById(id);
            if (vlanPriorityEditV2 == null) {
                break missingId;
            }

            id = R.id.vlan_tag_v2;
            // The view under vlan_tag_v2 must be present and be a LinearLayout, though it is not
            // stored.
            LinearLayout vlanTagV2 = rootView.findViewById(id);
            if (vlanTagV2 == null) {
                break missingId;
            }

            // The root cast requires the container to be a LinearLayout.
            return new VlanTagV2Binding((LinearLayout) rootView, vlanCheckbox802TagV2, vlanIdTvV2,
                    vlanPriorityEditV2, vlanTagV2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
