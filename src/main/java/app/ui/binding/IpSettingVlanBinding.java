/*
 * Gathers the views of a VLAN settings section. inflate creates the tree, and bind resolves its
 * direct children by ID, then builds three nested holders for the priority containers by calling
 * their own bind methods on the views it found. The result exposes the switch, titles, mode views
 * and the three nested holders as final fields, so callers reach nested views through priorityV1,
 * priorityV2 and priorityV3. Every ID must be present, including the content layout, which is
 * checked but not stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public final class IpSettingVlanBinding {
    private final LinearLayout rootView;

    public final ImageView closeIcon;

    public final LinearLayout vlanDetailLayout;

    public final TextView vlanModeContent;

    public final TPSwitchCompat vlanSwitch;

    public final TextView vlanSwitchTitle;

    public final TextView vlanTitle;

    public final TextView tvDown;

    public final TextView tvVlanMode;

    /**
     * Nested holder whose root is the view found under vlan_id_priority_layout_v1; its vlanIdEdit
     * is the only view it exposes.
     */
    public final VlanIdPriorityV1Binding priorityV1;

    /**
     * Nested holder built from vlan_id_priority_layout_v2; it exposes a checkbox and two text
     * fields, and its bind also requires the view under vlan_tag_v2 inside that container.
     */
    public final VlanTagV2Binding priorityV2;

    /**
     * Built from vlan_id_priority_layout_v3 by IptvVlanBinding.bind, so the children it requires
     * are whatever that class checks.
     */
    public final IptvVlanBinding priorityV3;

    public final LinearLayout vlanModeLayout;

    private IpSettingVlanBinding(@NonNull LinearLayout rootView,
                                 @NonNull ImageView closeIcon, @NonNull LinearLayout llContent,
                                 @NonNull LinearLayout vlanDetailLayout,
                                 @NonNull TextView vlanModeContent,
                                 @NonNull TPSwitchCompat vlanSwitch,
                                 @NonNull TextView vlanSwitchTitle,
                                 @NonNull TextView vlanTitle, @NonNull TextView tvDown,
                                 @NonNull TextView tvVlanMode,
                                 @NonNull VlanIdPriorityV1Binding priorityV1,
                                 @NonNull VlanTagV2Binding priorityV2,
                                 @NonNull IptvVlanBinding priorityV3,
                                 @NonNull LinearLayout vlanModeLayout) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.vlanDetailLayout = vlanDetailLayout;
        this.vlanModeContent = vlanModeContent;
        this.vlanSwitch = vlanSwitch;
        this.vlanSwitchTitle = vlanSwitchTitle;
        this.vlanTitle = vlanTitle;
        this.tvDown = tvDown;
        this.tvVlanMode = tvVlanMode;
        this.priorityV1 = priorityV1;
        this.priorityV2 = priorityV2;
        this.priorityV3 = priorityV3;
        this.vlanModeLayout = vlanModeLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument inflate here, so a caller always passes a parent or null and
     * attachToParent; with attachToParent true, parent must be non-null because addView is called
     * on it.
     */
    @NonNull
    public static IpSettingVlanBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ip_setting_v2_vlan_part, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IpSettingVlanBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ic_close;
            ImageView closeIcon = rootView.findViewById(id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.quicksetup_vlan_detail;
            LinearLayout vlanDetailLayout = rootView.findViewById(id);
            if (vlanDetailLayout == null) {
                break missingId;
            }

            id = R.id.quicksetup_vlan_mode_content;
            TextView vlanModeContent = rootView.findViewById(id);
            if (vlanModeContent == null) {
                break missingId;
            }

            id = R.id.quicksetup_vlan_switch;
            TPSwitchCompat vlanSwitch = rootView.findViewById(id);
            if (vlanSwitch == null) {
                break missingId;
            }

            id = R.id.quicksetup_vlan_switch_title;
            TextView vlanSwitchTitle = rootView.findViewById(id);
            if (vlanSwitchTitle == null) {
                break missingId;
            }

            id = R.id.quicksetup_vlan_title;
            TextView vlanTitle = rootView.findViewById(id);
            if (vlanTitle == null) {
                break missingId;
            }

            id = R.id.tv_down;
            TextView tvDown = rootView.findViewById(id);
            if (tvDown == null) {
                break missingId;
            }

            id = R.id.tv_vlan_mode;
            TextView tvVlanMode = rootView.findViewById(id);
            if (tvVlanMode == null) {
                break missingId;
            }

            id = R.id.vlan_id_priority_layout_v1;
            // The three priority containers are looked up as plain Views and checked here before
            // their own bind runs, so a missing container is reported with this layout's ID. A
            // missing child inside VlanIdPriorityV1Binding or VlanTagV2Binding makes that class
            // throw its own exception, which passes out of this method without reaching the
            // message below.
            View priorityV1 = rootView.findViewById(id);
            if (priorityV1 == null) {
                break missingId;
            }
            // VlanIdPriorityV1Binding.bind casts the container to LinearLayout, so the view under
            // this ID must be one; the same holds for the second container with VlanTagV2Binding.
            VlanIdPriorityV1Binding binding_priorityV1 = VlanIdPriorityV1Binding.bind(priorityV1);

            id = R.id.vlan_id_priority_layout_v2;
            View priorityV2 = rootView.findViewById(id);
            if (priorityV2 == null) {
                break missingId;
            }
            VlanTagV2Binding binding_priorityV2 = VlanTagV2Binding.bind(priorityV2);

            id = R.id.vlan_id_priority_layout_v3;
            View priorityV3 = rootView.findViewById(id);
            if (priorityV3 == null) {
                break missingId;
            }
            IptvVlanBinding binding_priorityV3 = IptvVlanBinding.bind(priorityV3);

            id = R.id.vlan_mode_layout;
            LinearLayout vlanModeLayout = rootView.findViewById(id);
            if (vlanModeLayout == null) {
                break missingId;
            }

            return new IpSettingVlanBinding((LinearLayout) rootView, closeIcon, llContent,
                    vlanDetailLayout, vlanModeContent, vlanSwitch, vlanSwitchTitle, vlanTitle,
                    tvDown, tvVlanMode, binding_priorityV1, binding_priorityV2, binding_priorityV3,
                    vlanModeLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
