/*
 * Attaches VlanSettingActivity's view fields to the views of its layout by id and routes their
 * events to the activity's methods. Six clickable rows send debounced clicks to one
 * onViewClicked(View), so that method must tell the rows apart by the view it receives. The four
 * edit fields share onFocusChange(boolean), which receives no view, and each sends its text to its
 * own setter. Every view that carries a listener, and every TextWatcher, is kept in a field here
 * so that unbind can detach exactly what was attached and then null every activity field.
 */
package com.jaltatia.mercusys.view.advanced;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.materialnormalcompat.checkbox.TPCheckboxCompat;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

public class VlanSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private VlanSettingActivity target;

  /**
   * The view fields below exist so that unbind can remove their listeners. The activity has no
   * field for pppoeAccountView, vpiView or vciView.
   */
  private View vlanModeView;

  private View vlanIdEditView;

  /**
   * Kept because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher vlanIdTextWatcher;

  private View vlanPriorityEditView;

  private TextWatcher vlanPriorityTextWatcher;

  private View connectionTypeView;

  private View xdslModeView;

  private View iptvIdEditView;

  private TextWatcher iptvIdTextWatcher;

  private View iptvPriorityEditView;

  private TextWatcher iptvPriorityTextWatcher;

  private View pppoeAccountView;

  private View vpiView;

  private View vciView;

  /**
   * Each lookup throws if source lacks its id, and each typed lookup throws if the view is of
   * another class. The layout must therefore hold every id used here, and the quoted text names
   * the field or method in that error.
   */
  public VlanSettingActivity_ViewBinding(final VlanSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ConstraintLayout.class);
    // Switches, checkboxes and other views bound without a listener here get no events from this
    // binding.
    target.mVlanEnableSw = Utils.findRequiredViewAsType(source, R.id.advanced_vlan_enable_sw, "field 'mVlanEnableSw'", TPSwitchCompat.class);
    // The lookup and the cast are separate steps, so the same view is stored in mVlanModeRl and
    // also kept in vlanModeView for unbind.
    view = Utils.findRequiredView(source, R.id.advanced_vlan_mode_rl, "field 'mVlanModeRl' and method 'onViewClicked'");
    target.mVlanModeRl = Utils.castView(view, R.id.advanced_vlan_mode_rl, "field 'mVlanModeRl'", RelativeLayout.class);
    vlanModeView = view;
    // ButterKnife's DebouncingOnClickListener drops any click that arrives before its re-enable
    // step has run on the main thread. A quick double tap, even across rows, therefore reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clicked row, so onViewClicked can branch on v.getId(). The ids are
        // advanced_vlan_mode_rl, advanced_connection_type_rl, advanced_xdsl_mode_rl,
        // pppoe_account_rl, advanced_vpi_rl and advanced_vci_rl.
        target.onViewClicked(v);
      }
    });
    target.mVlanModeTv = Utils.findRequiredViewAsType(source, R.id.advanced_vlan_mode_tv, "field 'mVlanModeTv'", TextView.class);
    target.mVlanTitleTv = Utils.findRequiredViewAsType(source, R.id.advanced_vlan_title, "field 'mVlanTitleTv'", TextView.class);
    target.mVlanSwitchTv = Utils.findRequiredViewAsType(source, R.id.advanced_internet_vlan_switch_title, "field 'mVlanSwitchTv'", TextView.class);
    target.mVlanSwitch = Utils.findRequiredViewAsType(source, R.id.advanced_internet_vlan_sw, "field 'mVlanSwitch'", TPSwitchCompat.class);
    target.mVlanSwitchDivider = Utils.findRequiredView(source, R.id.advance_internet_vlan_switch_divider, "field 'mVlanSwitchDivider'");
    target.mVlanIdTitleTv = Utils.findRequiredViewAsType(source, R.id.advanced_vlan_id_title, "field 'mVlanIdTitleTv'", TextView.class);
    target.mVlanIdTv = Utils.findRequiredViewAsType(source, R.id.advanced_vlan_id_tv, "field 'mVlanIdTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.advanced_vlan_id_edit, "field 'mVlanIdEt', method 'onFocusChange', and method 'setCustomVlanId'");
    // The field is typed as TPMaterialTextView, but the watcher is added below through a TextView
    // cast, so that class must extend TextView or binding throws ClassCastException.
    target.mVlanIdEt = Utils.castView(view, R.id.advanced_vlan_id_edit, "field 'mVlanIdEt'", TPMaterialTextView.class);
    vlanIdEditView = view;
    // All four edit fields send focus changes to the same onFocusChange with only the flag, so
    // that call cannot tell which field gained or lost focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(hasFocus);
      }
    });
    // Only afterTextChanged does any work. It passes the field's live Editable, so any value the
    // activity needs later must be copied out. It also runs when code sets the text, not only when
    // the user types.
    vlanIdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // This runs on every edit, including each keystroke and a cleared field, so
        // setCustomVlanId must handle an empty Editable.
        target.setCustomVlanId(editable);
      }
    };
    ((TextView) view).addTextChangedListener(vlanIdTextWatcher);
    target.mVlanIdDivider = Utils.findRequiredView(source, R.id.advanced_vlan_id_divider, "field 'mVlanIdDivider'");
    target.mVlanPriorityTitleTv = Utils.findRequiredViewAsType(source, R.id.advanced_vlan_priority_title, "field 'mVlanPriorityTitleTv'", TextView.class);
    target.mVlanPriorityTv = Utils.findRequiredViewAsType(source, R.id.advanced_vlan_priority_tv, "field 'mVlanPriorityTv'", TextView.class);
    // Wired like the VLAN id field above, except the text goes to setCustomVlanPriority.
    view = Utils.findRequiredView(source, R.id.advanced_vlan_priority_edit, "field 'mVlanPriorityEt', method 'onFocusChange', and method 'setCustomVlanPriority'");
    target.mVlanPriorityEt = Utils.castView(view, R.id.advanced_vlan_priority_edit, "field 'mVlanPriorityEt'", TPMaterialTextView.class);
    vlanPriorityEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(hasFocus);
      }
    });
    vlanPriorityTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.setCustomVlanPriority(editable);
      }
    };
    ((TextView) view).addTextChangedListener(vlanPriorityTextWatcher);
    target.mVlanPriorityDivider = Utils.findRequiredView(source, R.id.advanced_vlan_priority_divider, "field 'mVlanPriorityDivider'");
    target.mVlanTagCb = Utils.findRequiredViewAsType(source, R.id.advanced_vlan_tag_cb, "field 'mVlanTagCb'", TPCheckboxCompat.class);
    target.mVlanIdTipTv = Utils.findRequiredViewAsType(source, R.id.advanced_vlan_id_tip_tv, "field 'mVlanIdTipTv'", TextView.class);
    target.mIPTVTitleTv = Utils.findRequiredViewAsType(source, R.id.advanced_iptv_title, "field 'mIPTVTitleTv'", TextView.class);
    target.mIPTVDivider = Utils.findRequiredView(source, R.id.iptv_vlan_divider, "field 'mIPTVDivider'");
    target.mIPTVSwitchTv = Utils.findRequiredViewAsType(source, R.id.advanced_iptv_switch_title, "field 'mIPTVSwitchTv'", TextView.class);
    // mIPTVSwitch and mIPTVVlanSwitch further down are separate switches bound to different ids.
    target.mIPTVSwitch = Utils.findRequiredViewAsType(source, R.id.advanced_iptv_sw, "field 'mIPTVSwitch'", TPSwitchCompat.class);
    target.mIPTVSwitchDivider = Utils.findRequiredView(source, R.id.advance_iptv_switch_divider, "field 'mIPTVSwitchDivider'");
    target.mIPTVVpiTv = Utils.findRequiredViewAsType(source, R.id.advanced_vpi_tv, "field 'mIPTVVpiTv'", TextView.class);
    target.mIPTVVciTv = Utils.findRequiredViewAsType(source, R.id.advanced_vci_tv, "field 'mIPTVVciTv'", TextView.class);
    // mVpiVciGroup and the other Group fields are ConstraintLayout Groups, which set the
    // visibility of all their referenced views at once.
    target.mVpiVciGroup = Utils.findRequiredViewAsType(source, R.id.vpi_vci_group, "field 'mVpiVciGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.advanced_connection_type_rl, "field 'mConnectionType' and method 'onViewClicked'");
    target.mConnectionType = Utils.castView(view, R.id.advanced_connection_type_rl, "field 'mConnectionType'", RelativeLayout.class);
    connectionTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mConnectionTypeGroup = Utils.findRequiredViewAsType(source, R.id.connection_type_group, "field 'mConnectionTypeGroup'", Group.class);
    // Clicks here and on the connection type row go to the same onViewClicked as the VLAN mode
    // row.
    view = Utils.findRequiredView(source, R.id.advanced_xdsl_mode_rl, "field 'mXdslModeRl' and method 'onViewClicked'");
    target.mXdslModeRl = Utils.castView(view, R.id.advanced_xdsl_mode_rl, "field 'mXdslModeRl'", RelativeLayout.class);
    xdslModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mXdslModeGroup = Utils.findRequiredViewAsType(source, R.id.xdsl_mode_group, "field 'mXdslModeGroup'", Group.class);
    target.mXdslModeTv = Utils.findRequiredViewAsType(source, R.id.advanced_xdsl_mode_tv, "field 'mXdslModeTv'", TextView.class);
    target.mIPTVVlanSwitch = Utils.findRequiredViewAsType(source, R.id.advanced_iptv_vlan_sw, "field 'mIPTVVlanSwitch'", TPSwitchCompat.class);
    target.mIPTVVlanSwGroup = Utils.findRequiredViewAsType(source, R.id.iptv_vlan_sw_group, "field 'mIPTVVlanSwGroup'", Group.class);
    // mConnectType is bound to the advanced_connection_type_tv text view, while mConnectionType
    // above holds the clickable row. The names are close, so check the id before editing either
    // one.
    target.mConnectType = Utils.findRequiredViewAsType(source, R.id.advanced_connection_type_tv, "field 'mConnectType'", TextView.class);
    target.mAccountGroup = Utils.findRequiredViewAsType(source, R.id.pppoe_account_group, "field 'mAccountGroup'", Group.class);
    target.mPPPoEAccountTv = Utils.findRequiredViewAsType(source, R.id.pppoe_account_tv, "field 'mPPPoEAccountTv'", TextView.class);
    // mXDslModeTv and mXDslModeGroup differ from mXdslModeTv and mXdslModeGroup above only in
    // letter case, but they are bound to the separate xdsl_mode_read views.
    target.mXDslModeTv = Utils.findRequiredViewAsType(source, R.id.xdsl_mode_read_tv, "field 'mXDslModeTv'", TextView.class);
    target.mXDslModeGroup = Utils.findRequiredViewAsType(source, R.id.xdsl_mode_read_group, "field 'mXDslModeGroup'", Group.class);
    target.mVpiVciReadGroup = Utils.findRequiredViewAsType(source, R.id.vpi_vci_read_group, "field 'mVpiVciReadGroup'", Group.class);
    target.mConnTypeReadGroup = Utils.findRequiredViewAsType(source, R.id.connection_type_read_group, "field 'mConnTypeReadGroup'", Group.class);
    target.mVpiReadTv = Utils.findRequiredViewAsType(source, R.id.vpi_read_tv, "field 'mVpiReadTv'", TextView.class);
    target.mVciReadTv = Utils.findRequiredViewAsType(source, R.id.vci_read_tv, "field 'mVciReadTv'", TextView.class);
    target.mConnectionTypeReadTv = Utils.findRequiredViewAsType(source, R.id.connection_type_read_tv, "field 'mConnectionTypeReadTv'", TextView.class);
    target.mIPTVIdTitleTv = Utils.findRequiredViewAsType(source, R.id.advanced_iptv_vlan_id_title, "field 'mIPTVIdTitleTv'", TextView.class);
    target.mIPTVIdTv = Utils.findRequiredViewAsType(source, R.id.advanced_iptv_vlan_id_tv, "field 'mIPTVIdTv'", TextView.class);
    // The IPTV id and priority fields use the same focus and watcher wiring as the VLAN pair, each
    // with its own setter and its own TextWatcher field.
    view = Utils.findRequiredView(source, R.id.advanced_iptv_vlan_id_edit, "field 'mIPTVIdEt', method 'onFocusChange', and method 'setCustomIPTVVlanId'");
    target.mIPTVIdEt = Utils.castView(view, R.id.advanced_iptv_vlan_id_edit, "field 'mIPTVIdEt'", TPMaterialTextView.class);
    iptvIdEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(hasFocus);
      }
    });
    iptvIdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.setCustomIPTVVlanId(editable);
      }
    };
    ((TextView) view).addTextChangedListener(iptvIdTextWatcher);
    target.mIPTVIdDivider = Utils.findRequiredView(source, R.id.advanced_iptv_id_divider, "field 'mIPTVIdDivider'");
    target.mIPTVPriorityTitleTv = Utils.findRequiredViewAsType(source, R.id.advanced_iptv_vlan_priority_title, "field 'mIPTVPriorityTitleTv'", TextView.class);
    target.mIPTVPriorityTv = Utils.findRequiredViewAsType(source, R.id.advanced_iptv_vlan_priority_tv, "field 'mIPTVPriorityTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.advanced_iptv_vlan_priority_edit, "field 'mIPTVPriorityEt', method 'onFocusChange', and method 'setCustomIPTVVlanPriority'");
    target.mIPTVPriorityEt = Utils.castView(view, R.id.advanced_iptv_vlan_priority_edit, "field 'mIPTVPriorityEt'", TPMaterialTextView.class);
    iptvPriorityEditView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(hasFocus);
      }
    });
    iptvPriorityTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.setCustomIPTVVlanPriority(editable);
      }
    };
    ((TextView) view).addTextChangedListener(iptvPriorityTextWatcher);
    target.mIPTVPriorityDivider = Utils.findRequiredView(source, R.id.advanced_iptv_priority_divider, "field 'mIPTVPriorityDivider'");
    target.mIPTVTagCb = Utils.findRequiredViewAsType(source, R.id.advanced_iptv_vlan_tag_cb, "field 'mIPTVTagCb'", TPCheckboxCompat.class);
    // mIPTVPortsRv is only looked up here, and no adapter or layout manager is set on it.
    target.mIPTVPortsRv = Utils.findRequiredViewAsType(source, R.id.advanced_port_rv, "field 'mIPTVPortsRv'", RecyclerView.class);
    // The PPPoE account, VPI and VCI rows are looked up only for their clicks, and no activity
    // field holds them.
    view = Utils.findRequiredView(source, R.id.pppoe_account_rl, "method 'onViewClicked'");
    pppoeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_vpi_rl, "method 'onViewClicked'");
    vpiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.advanced_vci_rl, "method 'onViewClicked'");
    vciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls every activity field set in the constructor, then detaches each listener from the kept
   * views. After this, any use of those fields in the activity meets null.
   */
  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for the nulling below after this.target has been
    // cleared.
    VlanSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mVlanEnableSw = null;
    target.mVlanModeRl = null;
    target.mVlanModeTv = null;
    target.mVlanTitleTv = null;
    target.mVlanSwitchTv = null;
    target.mVlanSwitch = null;
    target.mVlanSwitchDivider = null;
    target.mVlanIdTitleTv = null;
    target.mVlanIdTv = null;
    target.mVlanIdEt = null;
    target.mVlanIdDivider = null;
    target.mVlanPriorityTitleTv = null;
    target.mVlanPriorityTv = null;
    target.mVlanPriorityEt = null;
    target.mVlanPriorityDivider = null;
    target.mVlanTagCb = null;
    target.mVlanIdTipTv = null;
    target.mIPTVTitleTv = null;
    target.mIPTVDivider = null;
    target.mIPTVSwitchTv = null;
    target.mIPTVSwitch = null;
    target.mIPTVSwitchDivider = null;
    target.mIPTVVpiTv = null;
    target.mIPTVVciTv = null;
    target.mVpiVciGroup = null;
    target.mConnectionType = null;
    target.mConnectionTypeGroup = null;
    target.mXdslModeRl = null;
    target.mXdslModeGroup = null;
    target.mXdslModeTv = null;
    target.mIPTVVlanSwitch = null;
    target.mIPTVVlanSwGroup = null;
    target.mConnectType = null;
    target.mAccountGroup = null;
    target.mPPPoEAccountTv = null;
    target.mXDslModeTv = null;
    target.mXDslModeGroup = null;
    target.mVpiVciReadGroup = null;
    target.mConnTypeReadGroup = null;
    target.mVpiReadTv = null;
    target.mVciReadTv = null;
    target.mConnectionTypeReadTv = null;
    target.mIPTVIdTitleTv = null;
    target.mIPTVIdTv = null;
    target.mIPTVIdEt = null;
    target.mIPTVIdDivider = null;
    target.mIPTVPriorityTitleTv = null;
    target.mIPTVPriorityTv = null;
    target.mIPTVPriorityEt = null;
    target.mIPTVPriorityDivider = null;
    target.mIPTVTagCb = null;
    target.mIPTVPortsRv = null;

    // The anonymous listeners captured the constructor's target parameter, so they still reach the
    // activity after this.target is null. Removing them from the views drops that reference.
    vlanModeView.setOnClickListener(null);
    vlanModeView = null;
    vlanIdEditView.setOnFocusChangeListener(null);
    ((TextView) vlanIdEditView).removeTextChangedListener(vlanIdTextWatcher);
    // The watcher is removed before its field is nulled. In the other order,
    // removeTextChangedListener would get null and the watcher would stay attached.
    vlanIdTextWatcher = null;
    vlanIdEditView = null;
    vlanPriorityEditView.setOnFocusChangeListener(null);
    ((TextView) vlanPriorityEditView).removeTextChangedListener(vlanPriorityTextWatcher);
    vlanPriorityTextWatcher = null;
    vlanPriorityEditView = null;
    connectionTypeView.setOnClickListener(null);
    connectionTypeView = null;
    xdslModeView.setOnClickListener(null);
    xdslModeView = null;
    // The IPTV fields follow the same order: focus listener off, watcher removed, then both
    // references dropped.
    iptvIdEditView.setOnFocusChangeListener(null);
    ((TextView) iptvIdEditView).removeTextChangedListener(iptvIdTextWatcher);
    iptvIdTextWatcher = null;
    iptvIdEditView = null;
    iptvPriorityEditView.setOnFocusChangeListener(null);
    ((TextView) iptvPriorityEditView).removeTextChangedListener(iptvPriorityTextWatcher);
    iptvPriorityTextWatcher = null;
    iptvPriorityEditView = null;
    // The three click-only rows are detached last, and their fields exist only for this step.
    pppoeAccountView.setOnClickListener(null);
    pppoeAccountView = null;
    vpiView.setOnClickListener(null);
    vpiView = null;
    vciView.setOnClickListener(null);
    vciView = null;
  }
}
