/*
 * Copies view references from an inflated layout into fields of VlanSettingReadOnlyActivity and
 * later clears them, following the ButterKnife Unbinder contract. The constructor looks up each
 * field by resource id and stores it straight into the activity, so those fields can be used only
 * after construction and until unbind. unbind can run once; it drops the target and sets each
 * field the constructor filled back to null.
 */
package com.jaltatia.mercusys.view.advanced;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

public class VlanSettingReadOnlyActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields were filled. unbind sets it to null, and that is how a
     * second unbind call is detected.
     */
    private VlanSettingReadOnlyActivity target;

    /**
     * Each findRequiredViewAsType call finds the id under view and casts the result to the given
     * class. ButterKnife throws if the id is absent or the type differs, and the quoted field text
     * appears only in that error message. The layout must therefore contain every id listed here,
     * and the activity fields must be visible to this class in the same package.
     */
    public VlanSettingReadOnlyActivity_ViewBinding(VlanSettingReadOnlyActivity vlanSettingReadOnlyActivity, View view) {
        this.target = vlanSettingReadOnlyActivity;
        // Internet VLAN block: the enable switch, the mode, the VLAN ID and priority values with
        // their titles, the tag checkbox and the ID tip text.
        vlanSettingReadOnlyActivity.mVlanEnableSw = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_enable_sw, "field 'mVlanEnableSw'", TPSwitchCompat.class);
        vlanSettingReadOnlyActivity.mVlanModeTitleTv = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_mode_title, "field 'mVlanModeTitleTv'", TextView.class);
        vlanSettingReadOnlyActivity.mVlanModeTv = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_mode_tv, "field 'mVlanModeTv'", TextView.class);
        vlanSettingReadOnlyActivity.mVlanTitleTv = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_title, "field 'mVlanTitleTv'", TextView.class);
        vlanSettingReadOnlyActivity.mVlanIdTitleTv = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_id_title, "field 'mVlanIdTitleTv'", TextView.class);
        vlanSettingReadOnlyActivity.mVlanIdTv = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_id_tv, "field 'mVlanIdTv'", TextView.class);
        // Dividers are bound with findRequiredView, which does no cast, so the field type is plain
        // View and no type check is made.
        vlanSettingReadOnlyActivity.mVlanIdDivider = Utils.findRequiredView(view, R.id.advanced_vlan_id_divider, "field 'mVlanIdDivider'");
        vlanSettingReadOnlyActivity.mVlanPriorityTitleTv = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_priority_title, "field 'mVlanPriorityTitleTv'", TextView.class);
        vlanSettingReadOnlyActivity.mVlanPriorityTv = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_priority_tv, "field 'mVlanPriorityTv'", TextView.class);
        vlanSettingReadOnlyActivity.mVlanPriorityDivider = Utils.findRequiredView(view, R.id.advanced_vlan_priority_divider, "field 'mVlanPriorityDivider'");
        vlanSettingReadOnlyActivity.mVlanTagCb = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_tag_cb, "field 'mVlanTagCb'", CheckBox.class);
        vlanSettingReadOnlyActivity.mVlanIdTipTv = Utils.findRequiredViewAsType(view, R.id.advanced_vlan_id_tip_tv, "field 'mVlanIdTipTv'", TextView.class);
        // The IPTV block mirrors the internet block: a title, the ID and priority values with
        // their titles and dividers, and the tag checkbox.
        vlanSettingReadOnlyActivity.mIPTVTitleTv = Utils.findRequiredViewAsType(view, R.id.advanced_iptv_title, "field 'mIPTVTitleTv'", TextView.class);
        vlanSettingReadOnlyActivity.mIPTVIdTitleTv = Utils.findRequiredViewAsType(view, R.id.advanced_iptv_vlan_id_title, "field 'mIPTVIdTitleTv'", TextView.class);
        vlanSettingReadOnlyActivity.mIPTVDivider = Utils.findRequiredView(view, R.id.iptv_vlan_divider, "field 'mIPTVDivider'");
        vlanSettingReadOnlyActivity.mIPTVIdTv = Utils.findRequiredViewAsType(view, R.id.advanced_iptv_vlan_id_tv, "field 'mIPTVIdTv'", TextView.class);
        vlanSettingReadOnlyActivity.mIPTVIdDivider = Utils.findRequiredView(view, R.id.advanced_iptv_id_divider, "field 'mIPTVIdDivider'");
        vlanSettingReadOnlyActivity.mIPTVPriorityTitleTv = Utils.findRequiredViewAsType(view, R.id.advanced_iptv_vlan_priority_title, "field 'mIPTVPriorityTitleTv'", TextView.class);
        vlanSettingReadOnlyActivity.mIPTVPriorityTv = Utils.findRequiredViewAsType(view, R.id.advanced_iptv_vlan_priority_tv, "field 'mIPTVPriorityTv'", TextView.class);
        vlanSettingReadOnlyActivity.mIPTVPriorityDivider = Utils.findRequiredView(view, R.id.advanced_iptv_priority_divider, "field 'mIPTVPriorityDivider'");
        vlanSettingReadOnlyActivity.mIPTVTagCb = Utils.findRequiredViewAsType(view, R.id.advanced_iptv_vlan_tag_cb, "field 'mIPTVTagCb'", CheckBox.class);
        // The ConstraintLayout Group fields set the visibility of all the views they reference in
        // one call, so each section can be shown or hidden as a unit.
        vlanSettingReadOnlyActivity.mXDslModeTv = Utils.findRequiredViewAsType(view, R.id.xdsl_mode_read_tv, "field 'mXDslModeTv'", TextView.class);
        vlanSettingReadOnlyActivity.mXDslModeGroup = Utils.findRequiredViewAsType(view, R.id.xdsl_mode_read_group, "field 'mXDslModeGroup'", Group.class);
        vlanSettingReadOnlyActivity.mVpiVciGroup = Utils.findRequiredViewAsType(view, R.id.vpi_vci_group, "field 'mVpiVciGroup'", Group.class);
        vlanSettingReadOnlyActivity.mConnectionTypeGroup = Utils.findRequiredViewAsType(view, R.id.connection_type_group, "field 'mConnectionTypeGroup'", Group.class);
        vlanSettingReadOnlyActivity.mVpiTv = Utils.findRequiredViewAsType(view, R.id.advanced_vpi_tv, "field 'mVpiTv'", TextView.class);
        vlanSettingReadOnlyActivity.mVciTv = Utils.findRequiredViewAsType(view, R.id.advanced_vci_tv, "field 'mVciTv'", TextView.class);
        vlanSettingReadOnlyActivity.mConnectionTypeTv = Utils.findRequiredViewAsType(view, R.id.advanced_connection_type_tv, "field 'mConnectionTypeTv'", TextView.class);
        // Three port rows, at positions 0 to 2, each bound as a Group for the whole row plus a
        // TextView for its index label.
        vlanSettingReadOnlyActivity.mPortFirstGroup = Utils.findRequiredViewAsType(view, R.id.advanced_port_0_group, "field 'mPortFirstGroup'", Group.class);
        vlanSettingReadOnlyActivity.mPortSecondGroup = Utils.findRequiredViewAsType(view, R.id.advanced_port_1_group, "field 'mPortSecondGroup'", Group.class);
        vlanSettingReadOnlyActivity.mPortThirdGroup = Utils.findRequiredViewAsType(view, R.id.advanced_port_2_group, "field 'mPortThirdGroup'", Group.class);
        vlanSettingReadOnlyActivity.mPort0Tv = Utils.findRequiredViewAsType(view, R.id.advanced_port_index_0_tv, "field 'mPort0Tv'", TextView.class);
        vlanSettingReadOnlyActivity.mPort1Tv = Utils.findRequiredViewAsType(view, R.id.advanced_port_index_1_tv, "field 'mPort1Tv'", TextView.class);
        vlanSettingReadOnlyActivity.mPort2Tv = Utils.findRequiredViewAsType(view, R.id.advanced_port_index_2_tv, "field 'mPort2Tv'", TextView.class);
    }

    /**
     * Releases the view references so the activity no longer holds the views. A second call finds
     * target null and throws IllegalStateException.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
        VlanSettingReadOnlyActivity vlanSettingReadOnlyActivity = this.target;
        if (vlanSettingReadOnlyActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any later unbind fails at once, even though the
        // fields below are reset one by one.
        this.target = null;
        // These null-outs mirror the constructor field for field. A field added there must also be
        // cleared here, or it keeps its view after unbind.
        vlanSettingReadOnlyActivity.mVlanEnableSw = null;
        vlanSettingReadOnlyActivity.mVlanModeTitleTv = null;
        vlanSettingReadOnlyActivity.mVlanModeTv = null;
        vlanSettingReadOnlyActivity.mVlanTitleTv = null;
        vlanSettingReadOnlyActivity.mVlanIdTitleTv = null;
        vlanSettingReadOnlyActivity.mVlanIdTv = null;
        vlanSettingReadOnlyActivity.mVlanIdDivider = null;
        vlanSettingReadOnlyActivity.mVlanPriorityTitleTv = null;
        vlanSettingReadOnlyActivity.mVlanPriorityTv = null;
        vlanSettingReadOnlyActivity.mVlanPriorityDivider = null;
        vlanSettingReadOnlyActivity.mVlanTagCb = null;
        vlanSettingReadOnlyActivity.mVlanIdTipTv = null;
        vlanSettingReadOnlyActivity.mIPTVTitleTv = null;
        vlanSettingReadOnlyActivity.mIPTVIdTitleTv = null;
        vlanSettingReadOnlyActivity.mIPTVDivider = null;
        vlanSettingReadOnlyActivity.mIPTVIdTv = null;
        vlanSettingReadOnlyActivity.mIPTVIdDivider = null;
        vlanSettingReadOnlyActivity.mIPTVPriorityTitleTv = null;
        vlanSettingReadOnlyActivity.mIPTVPriorityTv = null;
        vlanSettingReadOnlyActivity.mIPTVPriorityDivider = null;
        vlanSettingReadOnlyActivity.mIPTVTagCb = null;
        vlanSettingReadOnlyActivity.mXDslModeTv = null;
        vlanSettingReadOnlyActivity.mXDslModeGroup = null;
        vlanSettingReadOnlyActivity.mVpiVciGroup = null;
        vlanSettingReadOnlyActivity.mConnectionTypeGroup = null;
        vlanSettingReadOnlyActivity.mVpiTv = null;
        vlanSettingReadOnlyActivity.mVciTv = null;
        vlanSettingReadOnlyActivity.mConnectionTypeTv = null;
        vlanSettingReadOnlyActivity.mPortFirstGroup = null;
        vlanSettingReadOnlyActivity.mPortSecondGroup = null;
        vlanSettingReadOnlyActivity.mPortThirdGroup = null;
        vlanSettingReadOnlyActivity.mPort0Tv = null;
        vlanSettingReadOnlyActivity.mPort1Tv = null;
        vlanSettingReadOnlyActivity.mPort2Tv = null;
    }
}
