/*
 * Exposes the VLAN and IPTV VLAN form of a settings layout as typed fields. The fields cover the
 * id and priority text widgets, the tag check boxes, the layouts around them, and three port rows.
 * Each port row has a divider, a row layout and a text view. bind is the only entry point and
 * takes an already inflated LinearLayout root. It checks 20 ids in a fixed order and stops at the
 * first missing one, throwing a NullPointerException with that id's resource name; otherwise it
 * passes every view to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public final class IptvVlanBinding {
  private final LinearLayout rootView;

  public final TPMaterialTextView iptvVlanIdTv;

  public final TPMaterialTextView iptvVlanPriorityEdit;

  public final CheckBox iptvVlanTagCheckBox;

  public final LinearLayout iptvVlanTagLayout;

  public final CheckBox vlan802TagCheckBox;

  public final TPMaterialTextView vlanIdTv;

  public final View port0Divider;

  public final RelativeLayout port0Layout;

  /**
   * Holds the view with id vlan_port_index_0_tv; the separate vlan_port_index_0_title view is the
   * one bind calls port0Heading.
   */
  public final TextView port0Title;

  public final View port1Divider;

  public final RelativeLayout port1Layout;

  /**
   * Same pairing as port0Title: bound from vlan_port_index_1_tv, not from the _title id.
   */
  public final TextView port1Title;

  public final View port2Divider;

  public final RelativeLayout port2Layout;

  /**
   * Same pairing as port0Title: bound from vlan_port_index_2_tv, not from the _title id.
   */
  public final TextView port2Title;

  public final TPMaterialTextView vlanPriorityEdit;

  public final LinearLayout vlanTagLayout;

  /**
   * Parameters are matched by position, in the same order bind looks them up. Many share the
   * TextView type, so reordering the lookups without reordering this list would still compile but
   * assign views to the wrong fields.
   */
  private IptvVlanBinding(LinearLayout rootView, TPMaterialTextView iptvVlanIdTv,
      TPMaterialTextView iptvVlanPriorityEdit, CheckBox iptvVlanTagCheckBox,
      LinearLayout iptvVlanTagLayout, CheckBox vlan802TagCheckBox, TPMaterialTextView vlanIdTv,
      View port0Divider, RelativeLayout port0Layout, TextView port0Heading, TextView port0Title,
      View port1Divider, RelativeLayout port1Layout, TextView port1Heading, TextView port1Title,
      View port2Divider, RelativeLayout port2Layout, TextView port2Heading, TextView port2Title,
      TPMaterialTextView vlanPriorityEdit, LinearLayout vlanTagLayout) {
    this.rootView = rootView;
    this.iptvVlanIdTv = iptvVlanIdTv;
    this.iptvVlanPriorityEdit = iptvVlanPriorityEdit;
    this.iptvVlanTagCheckBox = iptvVlanTagCheckBox;
    this.iptvVlanTagLayout = iptvVlanTagLayout;
    this.vlan802TagCheckBox = vlan802TagCheckBox;
    this.vlanIdTv = vlanIdTv;
    this.port0Divider = port0Divider;
    this.port0Layout = port0Layout;
    this.port0Title = port0Title;
    this.port1Divider = port1Divider;
    this.port1Layout = port1Layout;
    this.port1Title = port1Title;
    this.port2Divider = port2Divider;
    this.port2Layout = port2Layout;
    this.port2Title = port2Title;
    this.vlanPriorityEdit = vlanPriorityEdit;
    this.vlanTagLayout = vlanTagLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static IptvVlanBinding bind(View rootView) {
    // id is reassigned before each of the 20 lookups so that the code after the labeled block can
    // name the one that failed.
    int id;
    missingId: {
      id = R.id.iptv_vlan_id_tv_v3;
      TPMaterialTextView iptvVlanIdTv = rootView.findViewById(id);
      if (iptvVlanIdTv == null) {
        break missingId;
      }

      id = R.id.iptv_vlan_priority_edit_v3;
      TPMaterialTextView iptvVlanPriorityEdit = rootView.findViewById(id);
      if (iptvVlanPriorityEdit == null) {
        break missingId;
      }

      id = R.id.iptv_vlan_tag_cb;
      CheckBox iptvVlanTagCheckBox = rootView.findViewById(id);
      if (iptvVlanTagCheckBox == null) {
        break missingId;
      }

      id = R.id.iptv_vlan_tag_v4;
      LinearLayout iptvVlanTagLayout = rootView.findViewById(id);
      if (iptvVlanTagLayout == null) {
        break missingId;
      }

      id = R.id.vlan_checkbox_802_tag_v3;
      CheckBox vlan802TagCheckBox = rootView.findViewById(id);
      if (vlan802TagCheckBox == null) {
        break missingId;
      }

      id = R.id.vlan_id_tv_v3;
      TPMaterialTextView vlanIdTv = rootView.findViewById(id);
      if (vlanIdTv == null) {
        break missingId;
      }

      // Each port row, for indexes 0 through 2, needs four ids in the order divider, rl, title,
      // tv. A row missing any of them fails the whole bind.
      id = R.id.vlan_port_index_0_divider;
      View port0Divider = rootView.findViewById(id);
      if (port0Divider == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_0_rl;
      RelativeLayout port0Layout = rootView.findViewById(id);
      if (port0Layout == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_0_title;
      TextView port0Heading = rootView.findViewById(id);
      if (port0Heading == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_0_tv;
      TextView port0Title = rootView.findViewById(id);
      if (port0Title == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_1_divider;
      View port1Divider = rootView.findViewById(id);
      if (port1Divider == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_1_rl;
      RelativeLayout port1Layout = rootView.findViewById(id);
      if (port1Layout == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_1_title;
      TextView port1Heading = rootView.findViewById(id);
      if (port1Heading == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_1_tv;
      TextView port1Title = rootView.findViewById(id);
      if (port1Title == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_2_divider;
      View port2Divider = rootView.findViewById(id);
      if (port2Divider == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_2_rl;
      RelativeLayout port2Layout = rootView.findViewById(id);
      if (port2Layout == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_2_title;
      TextView port2Heading = rootView.findViewById(id);
      if (port2Heading == null) {
        break missingId;
      }

      id = R.id.vlan_port_index_2_tv;
      TextView port2Title = rootView.findViewById(id);
      if (port2Title == null) {
        break missingId;
      }

      id = R.id.vlan_priority_edit_v3;
      TPMaterialTextView vlanPriorityEdit = rootView.findViewById(id);
      if (vlanPriorityEdit == null) {
        break missingId;
      }

      id = R.id.vlan_tag_v3;
      LinearLayout vlanTagLayout = rootView.findViewById(id);
      if (vlanTagLayout == null) {
        break missingId;
      }

      // Reached only when all 20 lookups returned non-null. The root must also be a LinearLayout,
      // or the cast throws ClassCastException.
      return new IptvVlanBinding((LinearLayout) rootView, iptvVlanIdTv, iptvVlanPriorityEdit,
          iptvVlanTagCheckBox, iptvVlanTagLayout, vlan802TagCheckBox, vlanIdTv, port0Divider,
          port0Layout, port0Heading, port0Title, port1Divider, port1Layout, port1Heading,
          port1Title, port2Divider, port2Layout, port2Heading, port2Title, vlanPriorityEdit,
          vlanTagLayout);
    }
    // For example, a layout without vlan_port_index_2_divider leaves id at that value, and the
    // message ends in "id/vlan_port_index_2_divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
