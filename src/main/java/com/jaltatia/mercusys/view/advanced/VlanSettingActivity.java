/*
 * Android screen for turning VLAN on, choosing an ISP preset or a custom profile, and editing VLAN
 * and IPTV ids, priorities, tag flags, DSL WAN values and IPTV port rows, which it then sends
 * through VlanSettingViewModel. Saved values arrive through the view model's VLAN LiveData in
 * applyVlanBean. That method works out a preset from the stored ISP names and hands it to
 * applyVlanMode, which picks the layout. User input goes the other way: text watchers, switches
 * and pop-up menus write into the selected IspOption or into the shared iptvWanBean, and each
 * change calls updateSaveButton. The mode label's text is the key into vlanModeMap, so most
 * handlers find the active option from what the label shows. Once userEdited is set, later
 * LiveData values no longer overwrite the form.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import app.advanced.adapter.PortSelectAdapter;
import app.core.network.model.IptvMode;
import app.core.data.model.IspPreset;
import app.common.network.model.WanConnectType;
import app.core.util.display.DisplayUtils;
import app.ipsettings.IpTypeStrings;
import app.log.AppLog;
import app.ports.PortItem;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.materialnormalcompat.checkbox.TPCheckboxCompat;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.UserInfoBean;
import com.jaltatia.mercusys.Utils.MenuPopupWindow;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.advanced.VlanSettingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VLAN setting
 */
public class VlanSettingActivity extends BaseActivity {

    @BindView(R.id.advance_vlan_switch_title)
    TextView mVlanSwitchTv;
    @BindView(R.id.advanced_vlan_tipTv)
    TextView mVlanIdTipTv;
    @BindView(R.id.advance_vlan_mode_rl)
    RelativeLayout mVlanModeRl;
    @BindView(R.id.advanced_iptv_tipTv)
    TextView mIPTVSwitchTv;
    @BindView(R.id.advanced_iptv_settings_connectionType)
    RelativeLayout mConnectionType;
    @BindView(R.id.advanced_iptv_settings_connectionTypeTv)
    TextView mConnectType;
    @BindView(R.id.advanced_vlan_enable_switch)
    TPSwitchCompat mVlanEnableSw;
    @BindView(R.id.advance_vlan_switch)
    TPSwitchCompat mVlanSwitch;
    @BindView(R.id.advance_vlan_switch_divider)
    View mVlanSwitchDivider;
    @BindView(R.id.advanced_vlan_title_tv)
    TextView mVlanTitleTv;
    @BindView(R.id.advanced_vlan_id_tv_id)
    TextView mVlanIdTitleTv;
    @BindView(R.id.advanced_vlan_id_et)
    TPMaterialTextView mVlanIdEt;
    @BindView(R.id.advanced_vlan_id_tv)
    TextView mVlanIdTv;
    @BindView(R.id.advanced_vlan_id_divider)
    View mVlanIdDivider;
    @BindView(R.id.advanced_vlan_priority_tv_id)
    TextView mVlanPriorityTitleTv;
    @BindView(R.id.advanced_vlan_priority_tv)
    TextView mVlanPriorityTv;
    @BindView(R.id.advanced_vlan_priority_et)
    TPMaterialTextView mVlanPriorityEt;
    @BindView(R.id.advanced_vlan_priority_divider)
    View mVlanPriorityDivider;
    /**
     * VLAN tag check box; its state is passed to canSave and sent as the VLAN tag flag by
     * saveSettings.
     */
    @BindView(R.id.ed5)
    TPCheckboxCompat mVlanTagCb;
    @BindView(R.id.container)
    ConstraintLayout mContainer;
    @BindView(R.id.advance_vlan_mode_title)
    TextView mVlanModeTv;
    @BindView(R.id.advanced_iptv_title_tv)
    TextView mIPTVTitleTv;
    @BindView(R.id.advanced_iptv_switch)
    TPSwitchCompat mIPTVSwitch;
    @BindView(R.id.advanced_iptv_switch_divider)
    View mIPTVSwitchDivider;
    @BindView(R.id.advanced_iptv_vlan_switch)
    TPSwitchCompat mIPTVVlanSwitch;
    @BindView(R.id.advanced_iptv_id_tv_id)
    TextView mIPTVIdTitleTv;
    @BindView(R.id.advanced_iptv_id_et)
    TPMaterialTextView mIPTVIdEt;
    @BindView(R.id.advanced_iptv_id_tv)
    TextView mIPTVIdTv;
    @BindView(R.id.advanced_iptv_id_divider)
    View mIPTVIdDivider;
    @BindView(R.id.advanced_iptv_priority_tv_id)
    TextView mIPTVPriorityTitleTv;
    @BindView(R.id.advanced_iptv_priority_tv)
    TextView mIPTVPriorityTv;
    @BindView(R.id.advanced_iptv_priority_et)
    TPMaterialTextView mIPTVPriorityEt;
    @BindView(R.id.advanced_iptv_priority_divider)
    View mIPTVPriorityDivider;
    /**
     * IPTV tag check box; together with mVlanTagCb it takes part in the rule in validateInputs
     * that at least one tag must be checked when IPTV tagging is supported.
     */
    @BindView(R.id.advanced_iptv_ed5)
    TPCheckboxCompat mIPTVTagCb;
    @BindView(R.id.advanced_iptv_divider)
    View mIPTVDivider;
    /**
     * Read-only DSL groups for connection type, VPI/VCI and xDSL mode. updateIptvReadGroups shows
     * them for preset layouts on DSL devices, and the custom IPTV layout hides them.
     */
    @BindView(R.id.advanced_xdsl_read_group)
    Group mConnTypeReadGroup;
    @BindView(R.id.advanced_xdsl_vpi_vci_group)
    Group mVpiVciReadGroup;
    @BindView(R.id.advanced_xdsl_mode_group)
    Group mXDslModeGroup;
    @BindView(R.id.advanced_vpi_tv)
    TextView mVpiReadTv;
    @BindView(R.id.advanced_vci_tv)
    TextView mVciReadTv;
    @BindView(R.id.advanced_connection_type_tv)
    TextView mConnectionTypeReadTv;
    @BindView(R.id.advanced_xdsl_mode_tv)
    TextView mXDslModeTv;
    @BindView(R.id.iptv_ports_rv)
    RecyclerView mIPTVPortsRv;

    @BindView(R.id.advanced_xdsl_mode_rl)
    RelativeLayout mXdslModeRl;
    @BindView(R.id.advanced_iptv_xdsl_mode_tv)
    TextView mXdslModeTv;

    @BindView(R.id.advanced_vpi_tv)
    TextView mIPTVVpiTv;

    @BindView(R.id.advanced_vci_tv)
    TextView mIPTVVciTv;

    /**
     * Editable IPTV WAN groups. updateXdslModeVisibility and onConnectionTypeSelected show them,
     * and hideIptvWanGroups hides them.
     */
    @BindView(R.id.advanced_iptv_connect_type_group)
    Group mConnectionTypeGroup;

    @BindView(R.id.advanced_iptv_xdsl_mode_group)
    Group mXdslModeGroup;
    @BindView(R.id.advanced_iptv_vpi_vci_group)
    Group mVpiVciGroup;
    /**
     * Group holding the IPTV VLAN switch; it is shown together with the connection type group in
     * updateXdslModeVisibility.
     */
    @BindView(R.id.advanced_iptv_vlan_group)
    Group mIPTVVlanSwGroup;

    @BindView(R.id.pppoe_account_tv)
    TextView mPPPoEAccountTv;

    /**
     * PPPoE account row; it is shown for the pppoe dial type, and the account dialog's result is
     * written back into its label.
     */
    @BindView(R.id.advanced_iptv_account_group)
    Group mAccountGroup;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why setSaveMenuEnabled checks it first.
     */
    private MenuItem saveMenuItem;
    private VlanSettingViewModel viewModel;
    private PortSelectAdapter iptvPortAdapter;
    /**
     * Working copy of the IPTV WAN settings, shared by the xDSL and connection type pickers, the
     * VPI/VCI input and the PPPoE dialog. On devices with IPTV VLAN support it is created by the
     * first applyVlanMode call and then updated field by field. saveSettings sends this same
     * object when IPTV is on.
     */
    private IPTVWanBean iptvWanBean;

    /**
     * Both pop-ups are built on first use and kept, so their option lists are filled once.
     */
    private MenuPopupWindow xdslModePopup;
    private MenuPopupWindow connectionTypePopup;
    /**
     * Device found by the view model for the uplink port in updatePortsSection;
     * getOtherPortDevicesWithWan falls back to it when the view model has no WAN port.
     */
    private PortItem wanPortDevice;
    /**
     * One PortItem per IPTV port row. setPortCount builds it on the first positive count and never
     * rebuilds it, so later calls only update the rows in place.
     */
    private List<PortItem> portDevices;
    /**
     * Maps each option's display name to the option; lookups use mVlanModeTv's current text, so
     * the placeholder text finds nothing.
     */
    private Map<String, VlanSettingViewModel.IspOption> vlanModeMap = new HashMap<>();
    /**
     * Maps IPTV ISP names, and alternative names, to options; applyVlanBean uses it when only the
     * IPTV side names an ISP.
     */
    private Map<String, VlanSettingViewModel.IspOption> ispNameMap = new HashMap<>();

    /**
     * Only ever set to true; from then on applyVlanBean returns at once, so saved values cannot
     * replace what the user typed.
     */
    private boolean userEdited = false;
    /**
     * Both lists hold string resource ids in menu order; the pop-up's click position indexes them.
     */
    private List<Integer> adslVdslOptions = new ArrayList<>();
    private List<Integer> connectionTypeOptions = new ArrayList<>();
    /**
     * Preset applied last, from applyVlanMode or from the label in onVlanSwitchChanged; null
     * stands for a non-preset option or no choice.
     */
    private IspPreset currentVlanMode = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // After saveSettings, Save still falls through to the superclass call below.
        if (menuItem.getItemId() == R.id.common_save) {
            saveSettings();
        }
        // Home goes through handleBack and is not passed on to the superclass, so leaving with
        // changes asks first.
        if (menuItem.getItemId() == android.R.id.home) {
            handleBack();
            return false;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called; handleBack decides whether to finish or ask for
        // confirmation.
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With start state 0, setup stops after the superclass call: no layout, no bound views, no
        // view model.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_advanced_vlan_setting);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(VlanSettingViewModel.class);
        // The maps are filled before the observers are registered, because applyVlanBean and the
        // listeners resolve options through them.
        buildVlanModeMaps();
        initViews();
        observeViewModel();
        if (viewModel.supportsDialVlan()) {
            viewModel.applyWirelessSettings();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        saveMenuItem = menu.findItem(R.id.common_save);
        // Save starts disabled; applyVlanBean and updateSaveButton enable it once the form allows
        // it.
        saveMenuItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @OnFocusChange
    void onFocusChange(boolean hasFocus) {
        // The first focus on a bound field counts as an edit, which stops later LiveData values
        // from replacing input.
        if (hasFocus && !userEdited) {
            userEdited = true;
        }
    }

    private void initViews() {
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        TextView tvVlanTitle = findViewById(R.id.advance_vlan_switch_title);
        TextView tvVlanModeTitle = findViewById(R.id.advanced_vlan_mode_title);
        // Devices with IPTV VLAN support get IPTV titles; the mode title also depends on whether
        // IPTV ports are supported.
        if (viewModel.supportsIptvVlan()) {
            setToolbarTitle(R.string.advanced_iptv_vlan_title);
            tvVlanTitle.setText(R.string.advanced_iptv_vlan_title);
            tvVlanModeTitle.setText(viewModel.isIptvPortSupported()
                    ? R.string.vlan_iptv_profile_title
                    : R.string.advanced_iptv_vlan_mode_title);
            mVlanIdTipTv.setText(R.string.advanced_iptv_vlan_mode_feature_tip);
        } else {
            setToolbarTitle(R.string.quicksetup_vlan_setting_vlan);
            tvVlanTitle.setText(R.string.quicksetup_vlan_setting_vlan);
            tvVlanModeTitle.setText(R.string.quicksetup_vlan_setting_vlan_mode);
            mVlanIdTipTv.setText(R.string.advanced_iptv_vlan_id_note);
        }

        mVlanModeTv.setText(R.string.common_select);
        // Helper texts give the accepted ranges: VLAN id 1–4094, priorities 0–7, IPTV VLAN id
        // 2–4094. The error texts below repeat these numbers.
        mVlanIdEt.setHelperText(getString(R.string.advanced_vlan_error_range_hint_format, 1, 4094));
        mVlanPriorityEt.setHelperText(getString(R.string.advanced_vlan_error_range_hint_format, 0, 7));
        mIPTVIdEt.setHelperText(getString(R.string.advanced_vlan_error_range_hint_format, 2, 4094));
        mIPTVPriorityEt.setHelperText(getString(R.string.advanced_vlan_error_range_hint_format, 0, 7));
        mIPTVSwitchTv.setText(viewModel.isDslDevice()
                ? R.string.advanced_iptv_title
                : R.string.advanced_iptv_vlan_hint);

        // userTriggered is passed through, so only a change the user made marks the form as edited
        // inside onVlanSwitchChanged.
        mVlanEnableSw.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public void onSwitchCheckedChanged(CompoundButton compoundButton, boolean isChecked, boolean userTriggered) {
                VlanSettingActivity.this.onVlanSwitchChanged(isChecked, userTriggered);
            }
        });
        mVlanSwitch.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public void onSwitchCheckedChanged(CompoundButton compoundButton, boolean isChecked, boolean fromUser) {
                // The layout change is posted to the handler and runs after this callback, while
                // updateSaveButton runs at once. fromUser is passed as resetInput, so a user
                // turning the switch off also clears the VLAN id and priority fields.
                VlanSettingActivity.this.handler.post(() -> setVlanTagSectionVisible(isChecked, fromUser));
                updateSaveButton();
            }
        });
        mIPTVSwitch.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public void onSwitchCheckedChanged(CompoundButton compoundButton, boolean isChecked, boolean fromUser) {
                // Posted the same way; fromUser lets onIptvSwitchChanged clear the IPTV fields
                // only when the user turned IPTV off.
                VlanSettingActivity.this.handler.post(() -> onIptvSwitchChanged(isChecked, fromUser));
                updateSaveButton();
            }
        });
        // Only a user toggle shows or hides the IPTV id and priority fields. Any uncheck resets
        // the active option's IPTV id and priority to -1, as a preset override or in its config.
        // It then empties the fields, which runs the IPTV text watchers again.
        mIPTVVlanSwitch.setOnSwitchCheckedChangeListener((compoundButton, isChecked, fromUser) -> {
            if (fromUser) {
                setIptvVlanFieldsVisibility(isChecked ? View.VISIBLE : View.GONE);
            }

            VlanSettingViewModel.IspOption currentOption = vlanModeMap.get(mVlanModeTv.getText().toString());
            if (!isChecked && currentOption != null) {
                if (currentOption.getIspType() != null) {
                    currentOption.setCustomIptvVlanId(-1);
                    currentOption.setCustomIptvVlanPriority(-1);
                } else if (currentOption.getConfig() != null) {
                    currentOption.getConfig().setIptvVlanId(-1);
                    currentOption.getConfig().setIptvVlanPriority(-1);
                }
                mIPTVIdEt.setText("");
                mIPTVPriorityEt.setText("");
            }
            updateSaveButton();
        });
        mVlanTagCb.setOnCheckedChangeListener(new TPCheckboxCompat.OnCheckboxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked, boolean fromUser) {
                // Programmatic setChecked calls leave userEdited untouched; only user clicks set
                // it.
                if (!VlanSettingActivity.this.userEdited && fromUser) {
                    VlanSettingActivity.this.userEdited = true;
                }
                updateSaveButton();
            }
        });
        mIPTVTagCb.setOnCheckedChangeListener(new TPCheckboxCompat.OnCheckboxCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked, boolean fromUser) {
                if (!VlanSettingActivity.this.userEdited && fromUser) {
                    VlanSettingActivity.this.userEdited = true;
                }
                updateSaveButton();
            }
        });
        iptvPortAdapter = new PortSelectAdapter(this, null, false, viewModel.isCustomVlanMode());

        mIPTVPortsRv.setLayoutManager(new LinearLayoutManager(this));
        mIPTVPortsRv.setAdapter(iptvPortAdapter);
        // Row clicks carry their PortItem in the view tag; onPortDeviceClicked picks the dialog.
        iptvPortAdapter.setOnPortClickListener(this::onPortDeviceClicked);
    }

    private void observeViewModel() {
        viewModel.getVlanLiveData().observe(this, new Observer<VlanBean>() {
            @Override
            public void onChanged(VlanBean vlanBean) {
                VlanSettingActivity.this.applyVlanBean(vlanBean);
            }
        });
        viewModel.getStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer num) {
                // Status 0 closes the loading popup and the screen. -3602 opens the VLAN id
                // conflict dialog and -3603 the VLAN/IPTV conflict dialog. -3604 has its own tip,
                // and any other value, null included, shows the generic save-failed tip.
                if (num != null && num == 0) {
                    UiHelper.dismissLoadingPopup();
                    VlanSettingActivity.this.finish();
                } else if (num != null && num == -3602) {
                    UiHelper.dismissLoadingPopup();
                    VlanSettingActivity.this.showVlanIdConflictDialog();
                } else if (num != null && num == -3603) {
                    UiHelper.dismissLoadingPopup();
                    VlanSettingActivity.this.showVlanConflictDialog();
                } else if (num != null && num == -3604) {
                    UiHelper.showTipDialog(VlanSettingActivity.this,
                            VlanSettingActivity.this.getString(R.string.common_vpi_vci_conflict_with));
                } else {
                    UiHelper.showTipDialog(VlanSettingActivity.this,
                            VlanSettingActivity.this.getString(R.string.common_save_failed));
                }
            }
        });
    }

    private void updatePortDevices(List<PortItem> list, boolean unavailable) {
        // Rows are copied only when both lists exist and the incoming list is no longer than
        // portDevices. Each entry goes to the row at its own getIndex(), not its list position.
        // With three rows and entries for indices 0 and 2, rows 0 and 2 change and row 1 keeps its
        // value. The port is copied into a new Port object.
        if (portDevices != null && list != null && portDevices.size() >= list.size()) {
            for (int i = 0; i < list.size(); i++) {
                if (i < portDevices.size()) {
                    portDevices.get(list.get(i).getIndex()).setDevice(list.get(i).getDevice());
                    if (list.get(i).getPort() != null) {
                        IPTVPortBean.Port port = new IPTVPortBean.Port();
                        port.setDeviceId(list.get(i).getPort().getDeviceId());
                        port.setPortId(list.get(i).getPort().getPortId());
                        port.setIndex(list.get(i).getPort().getIndex());
                        portDevices.get(list.get(i).getIndex()).setPort(port);
                    } else {
                        portDevices.get(list.get(i).getIndex()).setPort(null);
                    }
                    portDevices.get(list.get(i).getIndex()).setPortIds(list.get(i).getPortIds());
                    portDevices.get(list.get(i).getIndex()).setIndex(list.get(i).getIndex());
                    portDevices.get(list.get(i).getIndex()).setDevice(list.get(i).getDevice());
                }
            }
        }
        // The adapter is refreshed even when nothing was copied, for example with a null list; the
        // flag is passed to it unchanged.
        iptvPortAdapter.updatePorts(portDevices, unavailable);
    }

    private void buildVlanModeMaps() {
        // Every option is keyed by display name. Options without a preset are also keyed by their
        // config's IPTV ISP name, and presets by their non-empty IPTV and alternative names. A
        // later option with the same key replaces an earlier one.
        for (VlanSettingViewModel.IspOption ispOption : viewModel.getIspList()) {
            String displayName = ispOption.getDisplayName();
            vlanModeMap.put(displayName, ispOption);
            if (ispOption.getIspType() == null) {
                ispNameMap.put(ispOption.getConfig().getIptvIspName(), ispOption);
            } else {
                if (!TextUtils.isEmpty(ispOption.getIspType().getIptvIspName())) {
                    ispNameMap.put(ispOption.getIspType().getIptvIspName(), ispOption);
                }
                if (!TextUtils.isEmpty(ispOption.getIspType().getIptvAlternativeName())) {
                    ispNameMap.put(ispOption.getIspType().getIptvAlternativeName(), ispOption);
                }
            }
        }
    }

    private IPTVPortBean.Port prepareIptvPort(PortItem portItem, int index) {
        // Returns the row's own Port object, not a copy, after stamping it with the row position;
        // rows without an item or a port give null.
        if (portItem == null || portItem.getPort() == null) {
            return null;
        }
        IPTVPortBean.Port port = portItem.getPort();
        port.setIndex(index);
        return port;
    }

    private List<IPTVPortBean.Port> collectIptvPorts() {
        List<IPTVPortBean.Port> portList = new ArrayList<>();
        if (portDevices != null && !portDevices.isEmpty()) {
            for (int index = 0; index < portDevices.size(); ++index) {
                IPTVPortBean.Port port = prepareIptvPort(portDevices.get(index), index);
                if (port != null) {
                    portList.add(port);
                }
            }
        }
        // Returns null instead of an empty list, so callers can treat null as "no port assigned".
        // Rows [port, none, port] give two ports with indices 0 and 2.
        return portList.isEmpty() ? null : portList;
    }

    private void updateIptvReadGroups() {
        // Only DSL devices change here: the editable WAN groups are hidden and the read-only
        // connection type and xDSL mode groups are shown. VPI/VCI is shown only for a saved adsl
        // WAN that has at least a VPI or a VCI.
        if (viewModel.isDslDevice()) {
            mIPTVVlanSwGroup.setVisibility(View.GONE);
            mConnectionTypeGroup.setVisibility(View.GONE);
            mXdslModeGroup.setVisibility(View.GONE);
            mVpiVciGroup.setVisibility(View.GONE);
            mAccountGroup.setVisibility(View.GONE);

            IPTVWanBean iptvWanBean = viewModel.getSavedIptvWan();
            if (iptvWanBean != null && "adsl".equals(iptvWanBean.getXdslMode()) && (iptvWanBean.getVci() != null || iptvWanBean.getVpi() != null)) {
                mVpiVciReadGroup.setVisibility(View.VISIBLE);
            } else {
                mVpiVciReadGroup.setVisibility(View.GONE);
            }
            mConnTypeReadGroup.setVisibility(View.VISIBLE);
            mXDslModeGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the editable WAN groups; the read-only groups and the IPTV VLAN edit fields keep
     * their state.
     */
    private void hideIptvWanGroups() {
        mVpiVciGroup.setVisibility(View.GONE);
        mIPTVVlanSwGroup.setVisibility(View.GONE);
        mConnectionTypeGroup.setVisibility(View.GONE);
        mXdslModeGroup.setVisibility(View.GONE);
        mAccountGroup.setVisibility(View.GONE);
    }

    private void hideKeyboard() {
        if (mVlanIdEt != null) {
            // mVlanIdEt's window token identifies the activity window, so this also closes a
            // keyboard opened from the other fields in that window.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(mVlanIdEt.getWindowToken(), 0);
            }
        }
    }

    private boolean hasIspOfConnectionType(int connectionTypeRes) {
        // A null or empty list of supported dial types means no connection type has ports.
        if (viewModel.getSupportDialTypes() == null || viewModel.getSupportDialTypes().isEmpty()) {
            return false;
        }
        // Each supported dial type is mapped with connectionTypeToStringRes, so an unrecognized
        // type counts as dynamic IP: ["static"] matches R.string.advanced_dynamic_ip.
        for (String t : viewModel.getSupportDialTypes()) {
            if (connectionTypeToStringRes(t) == connectionTypeRes) {
                return true;
            }
        }
        return false;
    }

    private int connectionTypeToStringRes(String connectionType) {
        // "pppoe" maps to the PPPoE label and "bridge" to the bridge label; any other value, null
        // included, maps to dynamic IP.
        return "pppoe".equals(connectionType)
                ? R.string.advanced_pppoe
                : ("bridge".equals(connectionType)
                ? R.string.advanced_bridge_ipv6 : R.string.advanced_dynamic_ip);
    }

    private void applyVlanBean(VlanBean vlanBean) {
        // After any user edit, saved values are ignored so that input is not replaced.
        if (userEdited) {
            return;
        }
        if (vlanBean == null) {
            // With no saved data, Save is enabled at once and no layout is applied.
            setSaveMenuEnabled(true);
            return;
        }
        boolean vlanEnabled = vlanBean.getEnable();
        // A missing Q-tag flag defaults to the opposite of VLAN enable: VLAN on gives false, off
        // gives true. Missing IPTV flags default to false.
        boolean vlanTag = vlanBean.getEnableQTag() != null ? vlanBean.getEnableQTag() : !vlanEnabled;
        boolean iptvEnabled = vlanBean.getIptvEnable() != null ? vlanBean.getIptvEnable() : false;
        boolean iptvTag = vlanBean.getEnableIptvQTag() != null ? vlanBean.getEnableIptvQTag() : false;

        // With both VLAN and IPTV off there is no mode to restore. The switches are reset, the
        // mode label keeps its placeholder, and the page hides its rows as turning VLAN off does
        // (the enable switch is already off, so its listener does not run).
        if (!vlanEnabled && !iptvEnabled) {
            mVlanEnableSw.setChecked(false);
            if (viewModel.supportsIptvVlan()) {
                mVlanSwitch.setChecked(false);
                mIPTVSwitch.setChecked(false);
                mIPTVVlanSwitch.setChecked(false);
            }
            onVlanSwitchChanged(false, false);
            return;
        }

        // -1 means "not set". VLAN values are read only when VLAN is enabled and IPTV values only
        // when IPTV is enabled, so a disabled side reaches applyVlanMode as -1. An empty IPTV ISP
        // name becomes null.
        int vlanId = -1;
        int priority = -1;
        String ispName = null;
        if (vlanEnabled) {
            vlanId = vlanBean.getVlanId();
            ispName = vlanBean.getIsp_name();
            priority = (vlanBean.getPriority() != null) ? vlanBean.getPriority() : -1;
        }

        int iptvVlanId = -1;
        int iptvVlanPriority = -1;
        String iptvIspName = null;
        if (iptvEnabled) {
            iptvVlanId = (vlanBean.getIptvVlanId() != null) ? vlanBean.getIptvVlanId() : -1;
            iptvVlanPriority = (vlanBean.getIptvVlanPriority() != null) ? vlanBean.getIptvVlanPriority() : -1;
            iptvIspName = TextUtils.isEmpty(vlanBean.getIptvIspName()) ? null : vlanBean.getIptvIspName();
        }

        IspPreset vlanMode;
        VlanSettingViewModel.IspOption vlanOption;
        VlanSettingViewModel.IspOption iptvOption;
        // The checks run in order. Bridge IPTV with no VLAN ISP name gives BRIDGE. Next, the Spark
        // fibre VLAN name is matched directly. Then the VLAN ISP name is looked up by display name
        // in vlanModeMap, and then the IPTV ISP name in ispNameMap. A match whose other name
        // disagrees with its preset becomes CUSTOM. Any other non-custom name gives null
        // (placeholder label); otherwise CUSTOM.
        if (iptvEnabled && vlanBean.getIptvMode() == IptvMode.BRIDGE && vlanBean.getIsp_name() == null) {
            vlanMode = IspPreset.BRIDGE;
        } else if (vlanEnabled && IspPreset.NEW_ZEALAND_UFB_SPARK_FIBRE.getVlanIspName().equals(ispName)) {
            vlanMode = IspPreset.NEW_ZEALAND_UFB_SPARK_FIBRE;
        } else if (vlanEnabled && ispName != null && (vlanOption = vlanModeMap.get(ispName)) != null) {
            vlanMode = vlanOption.getIspType();
            if (iptvIspName != null && vlanMode != null && !vlanMode.iptvIspNameEquals(iptvIspName)) {
                vlanMode = IspPreset.CUSTOM;
            }
        } else if (iptvEnabled && iptvIspName != null && (iptvOption = ispNameMap.get(iptvIspName)) != null) {
            vlanMode = iptvOption.getIspType();
            if (ispName != null && vlanMode != null && !ispName.equals(vlanMode.getVlanIspName())) {
                vlanMode = IspPreset.CUSTOM;
            }
        } else if ((ispName != null && !ispName.equals(IspPreset.CUSTOM.getVlanIspName()))
                || (iptvIspName != null && !iptvIspName.equals(IspPreset.CUSTOM.getIptvIspName()))) {
            vlanMode = null;
        } else {
            vlanMode = IspPreset.CUSTOM;
        }

        // At least one of VLAN and IPTV is on at this point, so the page is shown as enabled.
        mVlanEnableSw.setChecked(true);

        applyVlanMode(vlanMode, vlanId, priority, iptvVlanId, iptvVlanPriority, vlanTag, iptvTag, vlanBean.getIptvPort(), vlanBean.getIptvWan());

        // The VLAN and IPTV sub-switches only exist in the custom layout, so presets leave them
        // alone.
        if (viewModel.supportsIptvVlan() && vlanMode == IspPreset.CUSTOM) {
            mVlanSwitch.setChecked(vlanEnabled);
            mIPTVSwitch.setChecked(iptvEnabled);
        }
        if (viewModel.shouldResetVlan()) {
            showVlanMigrateDialog();
        }

        // The IPTV VLAN switch is on only when IPTV is on and both its id and priority are stored;
        // IPTV id 20 with priority -1 turns it off.
        mIPTVVlanSwitch.setChecked(iptvEnabled && iptvVlanId != -1 && iptvVlanPriority != -1);
    }

    private void applyVlanMode(IspPreset ispType, int vlanId, int priority, int iptvId, int iptvPriority, boolean vlanTag, boolean iptvTag, IPTVPortBean iptvPort, IPTVWanBean iptvWan) {
        this.currentVlanMode = ispType;
        // A null preset shows the placeholder on non-DSL devices. On DSL devices it takes the
        // non-custom branch, with the saved ISP name and read-only WAN rows.
        if (ispType == null && !viewModel.isDslDevice()) {
            mVlanModeTv.setText(R.string.common_select);
            setVlanSectionVisibility(false, false);
        } else {
            // Bridge mode hides both VLAN sections and shows only the port list, when ports are
            // supported.
            if (ispType == IspPreset.BRIDGE) {
                mVlanModeTv.setText(R.string.advanced_bridge_ipv6);
                setVlanSectionVisibility(false, false);
                setIptvSectionVisibility(false, false);
                updatePortsSection(viewModel.isIptvPortSupported(), iptvPort);
                return;
            }
            boolean custom = ispType == IspPreset.CUSTOM;
            // Custom always shows the VLAN section, while a preset needs both id and priority: a
            // preset with id 10 and priority -1 stays hidden.
            setVlanSectionVisibility(!custom && (vlanId == -1 || priority == -1) ? false : true, custom);
            boolean vlanValid = viewModel.isVlanIdInRange(vlanId);
            boolean priorityValid = viewModel.isPriorityValid(priority);

            if (custom) {
                mVlanModeTv.setText(R.string.location_custom);

                // Only in-range values are filled in, so a stored -1 shows as an empty field.
                // Setting the text runs the text watchers, which write the value back into the
                // active option.
                if (vlanValid) {
                    mVlanIdEt.setText(String.valueOf(vlanId));
                } else {
                    mVlanIdEt.setText(null);
                }

                moveCursorToEnd(mVlanIdEt);

                // The priority field and tag box are filled only on devices with ISP selection,
                // matching where setVlanSectionVisibility shows them.
                if (viewModel.supportsIspSelection()) {
                    if (priorityValid) {
                        mVlanPriorityEt.setText(String.valueOf(priority));
                    } else {
                        mVlanPriorityEt.setText(null);
                    }

                    moveCursorToEnd(mVlanPriorityEt);

                    mVlanTagCb.setChecked(vlanTag);
                }
            } else {
                if (viewModel.isDslDevice()) {
                    // DSL presets fill the read-only WAN rows from the saved WAN: VPI, VCI,
                    // connection type, and adsl or else vdsl.
                    if (iptvWan != null) {
                        mVpiReadTv.setText(String.valueOf(iptvWan.getVpi()));
                        mVciReadTv.setText(String.valueOf(iptvWan.getVci()));
                        mConnectionTypeReadTv.setText(connectionTypeToStringRes(iptvWan.getDialType()));
                        mXDslModeTv.setText("adsl".equals(iptvWan.getXdslMode()) ? R.string.common_adsl : R.string.common_vdsl);
                    }

                    // Without a preset, the label shows the saved VLAN ISP name, or the IPTV ISP
                    // name when that is missing; "Personal" is shown as the default ISP label.
                    if (ispType == null && viewModel.getVlanBean() != null) {
                        String savedName = viewModel.getVlanBean().getIsp_name() == null
                                ? viewModel.getVlanBean().getIptvIspName()
                                : viewModel.getVlanBean().getIsp_name();

                        mVlanModeTv.setText("Personal".equals(savedName)
                                        ? getString(R.string.advanced_iptv_default_isp)
                                        : savedName);
                    } else {
                        mVlanModeTv.setText(R.string.advanced_iptv_default_isp);
                    }
                } else {
                    mVlanModeTv.setText(viewModel.getIspDisplayName(ispType));
                }

                // Presets show the id as read-only text and hide the edit field.
                mVlanIdEt.setVisibility(View.GONE);
                mVlanIdTv.setText(String.valueOf(vlanId));

                // On IPTV VLAN devices the read-only id and priority rows appear only for in-range
                // values.
                if (viewModel.supportsIptvVlan()) {
                    if (vlanValid) {
                        mVlanIdTitleTv.setVisibility(View.VISIBLE);
                        mVlanIdTv.setVisibility(View.VISIBLE);
                        mVlanIdDivider.setVisibility(View.VISIBLE);
                    } else {
                        mVlanIdTitleTv.setVisibility(View.GONE);
                        mVlanIdTv.setVisibility(View.GONE);
                        mVlanIdDivider.setVisibility(View.GONE);
                    }
                    if (priorityValid) {
                        mVlanPriorityTv.setVisibility(View.VISIBLE);
                        mVlanPriorityTitleTv.setVisibility(View.VISIBLE);
                        mVlanPriorityDivider.setVisibility(View.VISIBLE);
                        mVlanPriorityTv.setText(String.valueOf(priority));
                    } else {
                        mVlanPriorityTv.setVisibility(View.GONE);
                        mVlanPriorityTitleTv.setVisibility(View.GONE);
                        mVlanPriorityDivider.setVisibility(View.GONE);
                    }
                }
            }

            if (viewModel.supportsIptvVlan()) {
                // The bean is created once, as a copy of the saved WAN or empty, and later updated
                // field by field, so the pickers that hold it keep editing the same object.
                // applyIptvSection receives the custom flag as its first argument.
                if (iptvWanBean == null) {
                    iptvWanBean = iptvWan == null ? new IPTVWanBean() : new IPTVWanBean(iptvWan.getXdslMode(), iptvWan.getDialType(), iptvWan.getVpi(), iptvWan.getVci(), iptvWan.getUserInfo());
                } else if (iptvWan != null) {
                    iptvWanBean.setXdslMode(iptvWan.getXdslMode());
                    iptvWanBean.setDialType(iptvWan.getDialType());
                    iptvWanBean.setVpi(iptvWan.getVpi());
                    iptvWanBean.setVci(iptvWan.getVci());
                    iptvWanBean.setUserInfo(iptvWan.getUserInfo());
                }
                applyIptvSection(custom, iptvId, iptvPriority, iptvTag, iptvPort, iptvWan);
                return;
            }
        }
        // Reached for a null preset on non-DSL devices and for devices without IPTV VLAN support:
        // the IPTV section and port list are hidden.
        setIptvSectionVisibility(false, false);
        updatePortsSection(false, iptvPort);
    }

    private boolean isIptvVlanIdValid(int iptvVlanId) {
        // A hidden field always counts as valid, so range checks only apply to fields the user can
        // see; the three helpers below follow the same rule.
        return mIPTVIdEt.getVisibility() == View.VISIBLE ? viewModel.isVlanIdInRange(iptvVlanId) : true;
    }

    private boolean isIptvPriorityValid(int iptvPriority) {
        return mIPTVPriorityEt.getVisibility() == View.VISIBLE ? viewModel.isPriorityValid(iptvPriority) : true;
    }

    private boolean isVlanIdValid(int vlanId) {
        return mVlanIdEt.getVisibility() == View.VISIBLE ? viewModel.isVlanIdInRange(vlanId) : true;
    }

    private boolean isVlanPriorityValid(int vlanPriority) {
        return mVlanPriorityEt.getVisibility() == View.VISIBLE ? viewModel.isPriorityValid(vlanPriority) : true;
    }

    private void applyVlanModeDefinition(VlanSettingViewModel.IspOption ispOption) {
        int vlanId = ispOption.getVlanId();
        int priority = ispOption.getVlanPriority();
        int iptvId = ispOption.getIptvVlanId();
        int iptvPriority = ispOption.getIptvVlanPriority();
        IspPreset ispType;
        // On DSL devices, anything other than a CUSTOM option with a config is applied as a null
        // preset. This gives the read-only DSL layout with the saved port and WAN data, while the
        // ids come from the option.
        if (viewModel.isDslDevice()) {
            if (!IspPreset.CUSTOM.equals(ispOption.getIspType()) || ispOption.getConfig() == null) {
                applyVlanMode(
                        null,
                        vlanId, priority, iptvId, iptvPriority,
                        mVlanTagCb.isChecked(),
                        mIPTVTagCb.isChecked(),
                        viewModel.getIptvPort(),
                        viewModel.getSavedIptvWan()
                );
                mVlanIdTipTv.setVisibility(viewModel.supportsVlanTag() && mVlanEnableSw.isChecked() ? View.VISIBLE : View.GONE);
                return;
            }
            // A DSL CUSTOM option takes its ids and priorities from its config rather than from
            // the option's own getters.
            ispType = ispOption.getIspType();
            vlanId = ispOption.getConfig().getVlanId();
            priority = ispOption.getConfig().getVlanPriority();
            iptvId = ispOption.getConfig().getIptvVlanId();
            iptvPriority = ispOption.getConfig().getIptvVlanPriority();
        } else {
            ispType = ispOption.getIspType();
        }
        // The current tag boxes are carried over, so picking a new mode keeps the user's tag
        // choices.
        applyVlanMode(ispType,
                vlanId, priority, iptvId, iptvPriority,
                mVlanTagCb.isChecked(), mIPTVTagCb.isChecked(),
                viewModel.getIptvPortBean(),
                viewModel.getIptvWanBean()
        );
        mVlanIdTipTv.setVisibility(viewModel.supportsVlanTag() && mVlanEnableSw.isChecked() ? View.VISIBLE : View.GONE);
    }

    private boolean canSave() {
        VlanSettingViewModel.IspOption option = vlanModeMap.get(this.mVlanModeTv.getText().toString());
        // The IPTV flag also counts as on for DSL devices whose option has no preset type. A label
        // that matches no option passes null as the option.
        return viewModel.hasIspConfigChanged(
                mVlanEnableSw.isChecked(),
                mIPTVSwitch.isChecked() || (viewModel.isDslDevice() && option != null && option.getIspType() == null),
                mVlanTagCb.isChecked(),
                mIPTVTagCb.isChecked(),
                option,
                buildIptvPortBean()
        );
    }

    /**
     * Checks the custom VLAN/IPTV inputs; returns true when an error was shown.
     */
    private boolean validateInputs(int vlanId, int vlanPriority, int iptvVlanId, int iptvVlanPriority) {
        // Range checks come first, each skipped for -1 (empty). The IPTV id uses isValidVlanId and
        // the VLAN id uses isVlanIdInRange; the first failure shows its error and stops.
        if (iptvVlanId != -1 && !viewModel.isValidVlanId(iptvVlanId)) {
            showIptvIdError();
            return true;
        }
        if (iptvVlanPriority != -1 && !viewModel.isPriorityValid(iptvVlanPriority)) {
            showIptvPriorityError();
            return true;
        }
        if (vlanId != -1 && !viewModel.isVlanIdInRange(vlanId)) {
            showVlanIdError();
            return true;
        }
        if (vlanPriority != -1 && !viewModel.isPriorityValid(vlanPriority)) {
            showVlanPriorityError();
            return true;
        }
        // Pair rules: equal VLAN and IPTV ids conflict, and an id needs a priority and the
        // reverse. A switched-on section needs an id; IPTV is exempt on DSL. VLAN 100 with IPTV
        // 100 gives the conflict snackbar, and VLAN 100 with priority -1 flags the priority field.
        String errorMessage;
        if (vlanId != -1 && iptvVlanId == vlanId) {
            errorMessage = getString(R.string.advanced_vlan_id_conflict_with_iptv_id_tip);
        } else if (iptvVlanId != -1 && iptvVlanPriority == -1) {
            mIPTVPriorityEt.setError(getString(R.string.advanced_iptv_id_and_priority_required));
            errorMessage = getString(R.string.advanced_iptv_priority_required_tip);
        } else if (iptvVlanId == -1 && iptvVlanPriority != -1) {
            mIPTVIdEt.setError(getString(R.string.advanced_iptv_id_and_priority_required));
            errorMessage = getString(R.string.advanced_iptv_id_required_tip);
        } else if (vlanId != -1 && vlanPriority == -1) {
            mVlanPriorityEt.setError(getString(R.string.advanced_vlan_id_and_priority_required));
            errorMessage = getString(R.string.advanced_vlan_priority_required_tip);
        } else if (vlanId == -1 && vlanPriority != -1) {
            mVlanIdEt.setError(getString(R.string.advanced_vlan_id_and_priority_required));
            errorMessage = getString(R.string.advanced_vlan_id_required_tip);
        } else if (mVlanSwitch.isChecked() && vlanId == -1) {
            errorMessage = getString(R.string.advanced_vlan_id_and_priority_required);
        } else if (!viewModel.isDslDevice() && mIPTVSwitch.isChecked() && iptvVlanId == -1) {
            errorMessage = getString(R.string.advanced_iptv_id_and_priority_required);
        } else {
            // When IPTV tagging is supported, at least one of the two tag boxes must be checked.
            if (viewModel.supportsIptvQTag() && !mVlanTagCb.isChecked() && !mIPTVTagCb.isChecked()) {
                showTagRequiredDialog();
                return true;
            }
            return false;
        }
        UiHelper.showSnackbar(mContainer, errorMessage);
        return true;
    }

    private void saveSettings() {
        DisplayUtils.hideKeyboard(this);
        // With no change from the saved values, nothing is sent.
        if (!canSave()) {
            return;
        }
        IPTVWanBean iptvWan = null;
        boolean iptvEnabled = false;
        IptvMode iptvMode = null;
        int iptvVlanId = -1;
        int iptvVlanPriority = -1;
        int vlanId = -1;
        int vlanPriority = -1;
        String vlanIspName = null;
        String iptvIspName = null;
        IPTVPortBean iptvPort = null;
        // With VLAN off, every value keeps its default (-1 or null) and the request only switches
        // VLAN and IPTV off.
        if (mVlanEnableSw.isChecked()) {
            VlanSettingViewModel.IspOption ispOption = vlanModeMap.get(mVlanModeTv.getText().toString());
            if (ispOption != null) {
                // The option's id is kept apart: vlanId stays -1 unless a branch below adopts it.
                int optionVlanId = ispOption.getVlanId();
                vlanPriority = ispOption.getVlanPriority();
                iptvVlanId = ispOption.getIptvVlanId();
                iptvVlanPriority = ispOption.getIptvVlanPriority();
                // Bridge mode turns IPTV on in bridge mode and keeps the option's VLAN id; names
                // stay null.
                if (ispOption.getIspType() == IspPreset.BRIDGE) {
                    iptvEnabled = true;
                    iptvMode = IptvMode.BRIDGE;
                    vlanId = optionVlanId;
                } else {
                    // The Philippines PLDT preset also uses bridge IPTV; every other option uses
                    // normal IPTV.
                    iptvMode = ispOption.getIspType() == IspPreset.PHILIPPINES_PLDT ? IptvMode.BRIDGE : IptvMode.NORMAL;
                    if (ispOption.getIspType() == null) {
                        if (ispOption.getConfig() != null) {
                            vlanIspName = ispOption.getConfig().getIspName();
                            iptvIspName = ispOption.getConfig().getIptvIspName();
                        }
                    } else {
                        vlanIspName = ispOption.getIspType().getVlanIspName();
                        iptvIspName = ispOption.getIspType().getIptvIspName();
                    }
                    if (ispOption.getIspType() == IspPreset.CUSTOM) {
                        iptvEnabled = mIPTVSwitch.isChecked();
                        // On IPTV VLAN devices, a VLAN switch that is off sends no VLAN id and
                        // clears the priority to -1. IPTV values go to validateInputs as typed, so
                        // with the VLAN switch off, IPTV 20 and priority 3 are checked alone.
                        if (viewModel.supportsIptvVlan()) {
                            if (!mVlanSwitch.isChecked()) {
                                vlanPriority = -1;
                            } else {
                                vlanId = optionVlanId;
                            }
                            if (validateInputs(vlanId, vlanPriority, iptvVlanId, iptvVlanPriority)) {
                                return;
                            }
                        } else {
                            // Devices without IPTV VLAN only check the VLAN id, and the priority
                            // when ISP selection is supported.
                            if (!viewModel.isVlanIdInRange(optionVlanId)) {
                                showVlanIdError();
                                return;
                            }
                            if (viewModel.supportsIspSelection() && !viewModel.isPriorityValid(vlanPriority)) {
                                showVlanPriorityError();
                                return;
                            }
                            vlanId = optionVlanId;
                        }
                    } else {
                        // A preset turns IPTV on when it has both IPTV id and priority, or on DSL
                        // when its config carries an IPTV WAN.
                        iptvEnabled = (iptvVlanId != -1 && iptvVlanPriority != -1)
                                || (viewModel.isDslDevice() && ispOption.getConfig() != null && ispOption.getConfig().getIptvWan() != null);
                        vlanId = optionVlanId;
                    }
                }
            }
            // If the view model reports bridge IPTV as already enabled, the conflict dialog is
            // shown instead of saving. This also applies when the label matched no option.
            if (viewModel.isBridgeIptvEnabled()) {
                showVlanConflictDialog();
                return;
            }
            if (iptvEnabled) {
                iptvPort = buildIptvPortBean();
                iptvWan = iptvWanBean;
                if (iptvWan != null) {
                    // Defaults are written into iptvWanBean itself, since iptvWan refers to it:
                    // adsl without VPI gets 0 and without VCI gets 1. pppoe without user info gets
                    // empty credentials.
                    if ("adsl".equals(iptvWan.getXdslMode()) && iptvWan.getVpi() == null) {
                        iptvWan.setVpi(0);
                    }
                    if ("adsl".equals(iptvWan.getXdslMode()) && iptvWan.getVci() == null) {
                        iptvWan.setVci(1);
                    }
                    if ("pppoe".equals(iptvWan.getDialType()) && iptvWan.getUserInfo() == null) {
                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setUsername("");
                        userInfoBean.setPassword("");
                        iptvWan.setUserInfo(userInfoBean);
                    }
                }
            }
        }
        viewModel.saveVlanSettings(
                iptvMode,
                mVlanEnableSw.isChecked(), iptvEnabled,
                vlanIspName, iptvIspName,
                vlanId, vlanPriority, iptvVlanId, iptvVlanPriority,
                mVlanTagCb.isChecked(), mIPTVTagCb.isChecked(),
                iptvPort, iptvWan
        );
        // The progress popup stays until the status observer dismisses it or shows a dialog.
        UiHelper.showCloudProgress(this);
    }

    @OnClick({R.id.advanced_connection_type_rl, R.id.advanced_vci_rl, R.id.advanced_vlan_mode_rl,
            R.id.advanced_vpi_rl, R.id.advanced_xdsl_mode_rl, R.id.pppoe_account_rl})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.advanced_connection_type_rl:
                showConnectionTypeDialog();
                return;
            case R.id.advanced_vci_rl:
                // Unset VPI or VCI is passed as -1; showVpiVciInput then pre-fills an empty value.
                showVpiVciInput(false, this.iptvWanBean.getVci() == null ? -1 : this.iptvWanBean.getVci());
                return;
            case R.id.advanced_vlan_mode_rl:
                // Opening the mode menu counts as an edit, so a late LiveData value cannot replace
                // the mode the user picks.
                userEdited = true;
                showVlanModeDialog();
                return;
            case R.id.advanced_vpi_rl:
                showVpiVciInput(true, this.iptvWanBean.getVpi() == null ? -1 : this.iptvWanBean.getVpi());
                return;
            case R.id.advanced_xdsl_mode_rl:
                showXdslModeDialog();
                return;
            case R.id.pppoe_account_rl:
                // The account dialog starts with empty strings when there is no WAN bean or no
                // user info.
                String username = "";
                String password = "";
                if (iptvWanBean != null && iptvWanBean.getUserInfo() != null) {
                    username = iptvWanBean.getUserInfo().getUsername();
                    password = iptvWanBean.getUserInfo().getPassword();
                }
                showPppoeAccountDialog(username, password);
                return;
            default:
        }
    }

    @OnTextChanged({R.id.advanced_vlan_id_et})
    void setCustomVlanId(Editable editable) {
        // Empty or non-numeric text becomes -1. Presets store it as a custom override; non-preset
        // options store it in their config.
        VlanSettingViewModel.IspOption currentOption = vlanModeMap.get(mVlanModeTv.getText().toString());
        int vlanId = parseIntOrDefault(editable.toString());

        if (currentOption != null) {
            if (currentOption.getIspType() != null) {
                currentOption.setCustomVlanId(vlanId);
            } else if (currentOption.getConfig() != null) {
                currentOption.getConfig().setVlanId(vlanId);
            }
        }

        updateSaveButton();

        String errorMessage = null;
        TPMaterialTextView targetView;

        // An invalid non-empty id shows the 1–4094 range error. A valid id sets an error only when
        // it equals the IPTV id, and otherwise returns with errors unchanged. An empty id clears
        // the priority field's error when the priority is empty too. If the priority holds a valid
        // value, the id field gets "id and priority required".
        if (editable.length() != 0 && !isVlanIdValid(vlanId)) {
            targetView = this.mVlanIdEt;
            errorMessage = this.getString(R.string.advanced_vlan_error_range_hint_format, 1, 4094);
        } else if (editable.length() != 0) {
            int iptvVlanId = parseIntOrDefault(mIPTVIdEt.getText().toString());
            if (vlanId == -1 || iptvVlanId != vlanId) {
                return;
            }
            targetView = this.mVlanIdEt;
            errorMessage = this.getString(R.string.advanced_vlan_id_conflict_with_iptv_id_tip);
        } else {
            int vlanPriority = parseIntOrDefault(mVlanPriorityEt.getText().toString());
            if (mVlanPriorityEt.getText().length() == 0) {
                targetView = mVlanPriorityEt;
            } else if (!isVlanPriorityValid(vlanPriority)) {
                return;
            } else {
                targetView = this.mVlanIdEt;
                errorMessage = this.getString(R.string.advanced_vlan_id_and_priority_required);
            }
        }

        targetView.setError(errorMessage);
    }

    @OnTextChanged({R.id.advanced_iptv_id_et})
    void setCustomIPTVVlanId(Editable editable) {
        // Mirrors setCustomVlanId for the IPTV id: range 2–4094, and the conflict check compares
        // against the VLAN id field.
        VlanSettingViewModel.IspOption currentOption = vlanModeMap.get(mVlanModeTv.getText().toString());
        int iptvVid = parseIntOrDefault(editable.toString());

        if (currentOption != null) {
            if (currentOption.getIspType() != null) {
                currentOption.setCustomIptvVlanId(iptvVid);
            } else if (currentOption.getConfig() != null) {
                currentOption.getConfig().setIptvVlanId(iptvVid);
            }
        }

        updateSaveButton();

        String errorMessage = null;
        TPMaterialTextView targetView;

        if (editable.length() != 0 && !isIptvVlanIdValid(iptvVid)) {
            targetView = this.mIPTVIdEt;
            errorMessage = this.getString(R.string.advanced_vlan_error_range_hint_format, 2, 4094);
        } else if (editable.length() != 0) {
            int vlanVid = parseIntOrDefault(mVlanIdEt.getText().toString());

            if (vlanVid == -1 || iptvVid != vlanVid) {
                return;
            }
            targetView = this.mIPTVIdEt;
            errorMessage = this.getString(R.string.advanced_vlan_id_conflict_with_iptv_id_tip);
        } else {
            int iptvPriority = parseIntOrDefault(mIPTVPriorityEt.getText().toString());

            if (mIPTVPriorityEt.getText().length() == 0) {
                targetView = mIPTVPriorityEt;
            } else if (!isIptvPriorityValid(iptvPriority)) {
                return;
            } else {
                targetView = this.mIPTVIdEt;
                errorMessage = this.getString(R.string.advanced_iptv_id_and_priority_required);
            }
        }

        targetView.setError(errorMessage);
    }

    @OnTextChanged({R.id.advanced_iptv_priority_et})
    void setCustomIPTVVlanPriority(Editable editable) {
        // Stores the IPTV priority in the active option or its config, with -1 for empty or
        // non-numeric text.
        VlanSettingViewModel.IspOption currentOption = vlanModeMap.get(mVlanModeTv.getText().toString());
        int vlanPriority = parseIntOrDefault(editable.toString());

        if (currentOption != null) {
            if (currentOption.getIspType() != null) {
                currentOption.setCustomIptvVlanPriority(vlanPriority);
            } else if (currentOption.getConfig() != null) {
                currentOption.getConfig().setIptvVlanPriority(vlanPriority);
            }
        }

        updateSaveButton();

        String errorMessage = null;
        TPMaterialTextView targetView;

        // An invalid non-empty priority shows the 0–7 range error, and a valid one changes
        // nothing. When emptied, an empty IPTV id gets its error cleared, and an invalid id is
        // left alone. A valid id makes the priority field show "id and priority required".
        if (editable.length() != 0 && !this.isIptvPriorityValid(vlanPriority)) {
            targetView = this.mIPTVPriorityEt;
            errorMessage = this.getString(R.string.advanced_vlan_error_range_hint_format, 0, 7);
        } else {
            if (editable.length() != 0) {
                return;
            }

            int vlanId = parseIntOrDefault(this.mIPTVIdEt.getText().toString());
            if (this.mIPTVIdEt.getText().length() == 0) {
                targetView = this.mIPTVIdEt;
                errorMessage = null;
            } else {
                if (!this.isIptvVlanIdValid(vlanId)) {
                    return;
                }

                targetView = this.mIPTVPriorityEt;
                errorMessage = this.getString(R.string.advanced_iptv_id_and_priority_required);
            }
        }

        targetView.setError(errorMessage);
    }

    @OnTextChanged({R.id.advanced_vlan_priority_et})
    void setCustomVlanPriority(Editable editable) {
        // Same rules as setCustomIPTVVlanPriority for the VLAN priority; presets store it through
        // setCustomPriority.
        VlanSettingViewModel.IspOption currentOption = this.vlanModeMap.get(this.mVlanModeTv.getText().toString());
        int vlanPriority = this.parseIntOrDefault(editable.toString());

        if (currentOption != null) {
            if (currentOption.getIspType() != null) {
                currentOption.setCustomPriority(vlanPriority);
            } else if (currentOption.getConfig() != null) {
                currentOption.getConfig().setVlanPriority(vlanPriority);
            }
        }

        this.updateSaveButton();

        String errorMessage = null;
        TPMaterialTextView targetView;

        if (editable.length() != 0 && !this.isVlanPriorityValid(vlanPriority)) {
            targetView = this.mVlanPriorityEt;
            errorMessage = this.getString(R.string.advanced_vlan_error_range_hint_format, 0, 7);
        } else {
            if (editable.length() != 0) {
                return;
            }

            int vlanId = this.parseIntOrDefault(this.mVlanIdEt.getText().toString());

            if (this.mVlanIdEt.getText().length() == 0) {
                targetView = this.mVlanIdEt;
                errorMessage = null;
            } else {
                if (!this.isVlanIdValid(vlanId)) {
                    return;
                }

                targetView = this.mVlanPriorityEt;
                errorMessage = this.getString(R.string.advanced_vlan_id_and_priority_required);
            }
        }

        targetView.setError(errorMessage);
    }

    private void handleBack() {
        DisplayUtils.hideKeyboard(this);
        // canSave means the form differs from the saved values, so leaving then needs
        // confirmation.
        if (this.canSave()) {
            this.showLeaveConfirmDialog();
        } else {
            this.finish();
        }
    }

    private void onVlanSwitchChanged(boolean isEnabled, boolean isUserInitiated) {
        // With at most one entry, the maps are rebuilt from the view model's current ISP list
        // before the lookup.
        if (vlanModeMap.size() <= 1) {
            buildVlanModeMaps();
        }

        VlanSettingViewModel.IspOption ispOption = vlanModeMap.get(mVlanModeTv.getText().toString());
        if (ispOption != null) {
            // The placeholder label finds no option, and currentVlanMode then keeps its last
            // value.
            currentVlanMode = ispOption.getIspType();
        }

        boolean isCustomVlanMode = currentVlanMode == IspPreset.CUSTOM;
        // The VLAN section needs all of the following: the switch on, a known option, and a
        // non-bridge mode. It also needs either a config, or a stored VLAN id plus a stored VLAN
        // priority other than -1.
        boolean shouldShowVlanSection = isEnabled && ispOption != null &&
                (ispOption.getConfig() != null ||
                        (viewModel.getVlanBean() != null &&
                                viewModel.getVlanBean().getPriority() != null &&
                                viewModel.getVlanBean().getVlanId() != -1 &&
                                viewModel.getVlanBean().getPriority() != -1)
                ) &&
                currentVlanMode != IspPreset.BRIDGE;

        // The IPTV section needs the switch on, a non-bridge mode and IPTV VLAN support, plus one
        // of these: custom mode; a preset with an IPTV ISP name; a non-preset config with both
        // VLAN id and priority set. A config with id 10 and priority -1 hides it.
        boolean shouldShowIptvSection = isEnabled &&
                currentVlanMode != IspPreset.BRIDGE &&
                viewModel.supportsIptvVlan() &&
                (isCustomVlanMode ||
                        (currentVlanMode != null && !currentVlanMode.getIptvIspName().isEmpty()) ||
                        (currentVlanMode == null && ispOption != null &&
                                ispOption.getConfig() != null &&
                                ispOption.getConfig().getVlanId() != -1 &&
                                ispOption.getConfig().getVlanPriority() != -1)
                );

        mVlanModeRl.setVisibility(isEnabled ? View.VISIBLE : View.GONE);

        if (shouldShowIptvSection) {
            setIptvSectionVisibility(true, isCustomVlanMode);
            // Preset layouts refresh the port list here; in custom mode setIptvSectionVisibility
            // already runs onIptvSwitchChanged, which updates ports.
            if (!isCustomVlanMode) {
                updatePortsSection(viewModel.isIptvPortSupported(), viewModel.getIptvPortBean());
            }
        } else {
            // Even with IPTV hidden, bridge mode keeps the port list when VLAN is on and ports are
            // supported.
            setIptvSectionVisibility(false, isCustomVlanMode);
            boolean isBridgeMode = currentVlanMode == IspPreset.BRIDGE;
            updatePortsSection(isEnabled && isBridgeMode && viewModel.isIptvPortSupported(), viewModel.getIptvPortBean());
        }

        setVlanSectionVisibility(shouldShowVlanSection, isCustomVlanMode);
        mVlanIdTipTv.setVisibility(viewModel.supportsVlanTag() && isEnabled ? View.VISIBLE : View.GONE);

        if (!isEnabled) {
            hideKeyboard();
        }

        // Programmatic calls, such as the one from applyVlanBean, do not count as edits.
        if (!userEdited && isUserInitiated) {
            userEdited = true;
        }

        updateSaveButton();
    }

    private void setVlanSectionVisibility(boolean visible, boolean isCustom) {
        // Three layouts: hidden; IPTV VLAN devices, where custom mode shows the sub-switch and
        // presets show read-only rows; other devices, where the title is shown and custom mode
        // gets an id edit field. The hidden path and the plain cases fall through to the shared
        // hiding at the end.
        if (!visible) {
            mVlanTitleTv.setVisibility(View.GONE);
            mVlanSwitchTv.setVisibility(View.GONE);
            mVlanSwitch.setVisibility(View.GONE);
            mVlanSwitchDivider.setVisibility(View.GONE);
            mVlanIdTitleTv.setVisibility(View.GONE);
            mVlanIdTv.setVisibility(View.GONE);
            mVlanIdEt.setVisibility(View.GONE);
            mVlanIdDivider.setVisibility(View.GONE);
        } else if (viewModel.supportsIptvVlan()) {
            mVlanTitleTv.setVisibility(isCustom ? View.GONE : View.VISIBLE);
            mVlanSwitchTv.setVisibility(isCustom ? View.VISIBLE : View.GONE);
            mVlanSwitch.setVisibility(isCustom ? View.VISIBLE : View.GONE);
            mVlanSwitchDivider.setVisibility(isCustom ? View.VISIBLE : View.GONE);
            if (isCustom) {
                mVlanIdTitleTv.setVisibility(View.GONE);
                mVlanIdTv.setVisibility(View.GONE);
                mVlanPriorityTitleTv.setVisibility(View.GONE);
                mVlanPriorityTv.setVisibility(View.GONE);
                // resetInput is false, so typed values survive; the id and priority fields follow
                // the VLAN sub-switch.
                setVlanTagSectionVisible(mVlanSwitch.isChecked(), false);
                return;
            }
            mVlanIdTitleTv.setVisibility(View.VISIBLE);
            mVlanIdTv.setVisibility(View.VISIBLE);
            mVlanIdDivider.setVisibility(View.VISIBLE);
            mVlanIdEt.setVisibility(View.GONE);
            mVlanPriorityTitleTv.setVisibility(View.VISIBLE);
            mVlanPriorityTv.setVisibility(View.VISIBLE);
            mVlanPriorityEt.setVisibility(View.GONE);
            mVlanPriorityDivider.setVisibility(View.VISIBLE);
            mVlanTagCb.setVisibility(View.GONE);
            return;
        } else {
            mVlanTitleTv.setVisibility(View.VISIBLE);
            mVlanSwitchTv.setVisibility(View.GONE);
            mVlanSwitch.setVisibility(View.GONE);
            mVlanSwitchDivider.setVisibility(View.GONE);
            mVlanIdTitleTv.setVisibility(isCustom ? View.GONE : View.VISIBLE);
            mVlanIdTv.setVisibility(isCustom ? View.GONE : View.VISIBLE);
            mVlanIdEt.setVisibility(isCustom ? View.VISIBLE : View.GONE);
            if (isCustom) {
                // The custom id field takes focus so the user can type the id right away.
                mVlanIdEt.requestFocus();
            }
            mVlanIdDivider.setVisibility(View.VISIBLE);
            // The priority field and tag box exist only for custom mode on devices with ISP
            // selection; the tag box also needs Q-tag support.
            if (viewModel.supportsIspSelection() && isCustom) {
                mVlanPriorityDivider.setVisibility(View.VISIBLE);
                mVlanPriorityTitleTv.setVisibility(View.GONE);
                mVlanPriorityTv.setVisibility(View.GONE);
                mVlanPriorityEt.setVisibility(View.VISIBLE);
                mVlanTagCb.setVisibility(viewModel.supportsQTagSetting() ? View.VISIBLE : View.GONE);
                return;
            }
        }
        mVlanPriorityTitleTv.setVisibility(View.GONE);
        mVlanPriorityTv.setVisibility(View.GONE);
        mVlanPriorityEt.setVisibility(View.GONE);
        mVlanPriorityDivider.setVisibility(View.GONE);
        mVlanTagCb.setVisibility(View.GONE);
    }

    private void setVlanTagSectionVisible(boolean visible, boolean resetInput) {
        if (visible) {
            mVlanIdEt.setVisibility(View.VISIBLE);
            mVlanIdDivider.setVisibility(View.VISIBLE);
            // The priority field and tag box appear only with IPTV VLAN or ISP-selection support;
            // the tag box also needs Q-tag support.
            if (viewModel.supportsIptvVlan() || viewModel.supportsIspSelection()) {
                mVlanPriorityDivider.setVisibility(View.VISIBLE);
                mVlanPriorityEt.setVisibility(View.VISIBLE);
                mVlanTagCb.setVisibility(viewModel.supportsQTagSetting() ? View.VISIBLE : View.GONE);
            } else {
                mVlanPriorityEt.setVisibility(View.GONE);
                mVlanPriorityDivider.setVisibility(View.GONE);
                mVlanTagCb.setVisibility(View.GONE);
            }
        } else {
            // Clearing the text runs the text watchers, which store -1 in the active option;
            // resetting counts as a user edit below.
            if (resetInput) {
                hideKeyboard();
                mVlanIdEt.setText("");
                mVlanPriorityEt.setText("");
            }
            mVlanIdEt.setVisibility(View.GONE);
            mVlanIdDivider.setVisibility(View.GONE);
            mVlanPriorityEt.setVisibility(View.GONE);
            mVlanPriorityDivider.setVisibility(View.GONE);
            mVlanTagCb.setVisibility(View.GONE);
        }

        if (!userEdited && resetInput) {
            userEdited = true;
        }
    }

    private void updateSaveButton() {
        boolean menuEnabled = true;
        // Save needs a label that matches an option. On IPTV VLAN devices it also needs a complete
        // custom form and, where ports are required, at least one assigned port. canSave must also
        // report a change.
        if (viewModel.supportsIptvVlan()) {
            VlanSettingViewModel.IspOption ispOption = vlanModeMap.get(mVlanModeTv.getText().toString());
            if (ispOption != null) {
                int iptvVlanId = ispOption.getIptvVlanId();
                int iptvVlanPriority = ispOption.getIptvVlanPriority();
                // IPTV values count as present on DSL devices, or when either the IPTV id or
                // priority is set.
                boolean iptvVlanValid = viewModel.isDslDevice()
                        || iptvVlanId != -1
                        || iptvVlanPriority != -1;

                if (ispOption.getIspType() == IspPreset.CUSTOM) {
                    int customVlanId = ispOption.getVlanId();
                    int customPriority = ispOption.getVlanPriority();
                    // && binds tighter than ||, so the form is incomplete when VLAN is on and any
                    // of these holds. First, on DSL: IPTV and its VLAN switch on with no IPTV id
                    // or priority. Second, both sub-switches off. Third, on non-DSL, all four
                    // values -1. VLAN on with both sub-switches off disables Save.
                    boolean formIncomplete = mVlanEnableSw.isChecked()
                            && (mIPTVSwitch.isChecked()
                                    && mIPTVVlanSwitch.isChecked()
                                    && iptvVlanId == -1
                                    && iptvVlanPriority == -1
                                    && viewModel.isDslDevice()
                            || !mVlanSwitch.isChecked() && !mIPTVSwitch.isChecked()
                            || customVlanId == -1
                                    && customPriority == -1
                                    && iptvVlanId == -1
                                    && iptvVlanPriority == -1
                                    && !viewModel.isDslDevice());
                    menuEnabled = !formIncomplete;
                }
                // Non-preset options need a non-empty IPTV ISP name in their config. Presets use
                // their own IPTV flag, which on DSL also needs the IPTV switch on.
                boolean hasIptvIsp;
                if (ispOption.getIspType() == null) {
                    hasIptvIsp = ispOption.getConfig().getIptvIspName() != null && !ispOption.getConfig().getIptvIspName().isEmpty();
                } else {
                    hasIptvIsp = ispOption.getIspType().isIptvEnable();
                    if (viewModel.isDslDevice()) {
                        hasIptvIsp &= mIPTVSwitch.isChecked();
                    }
                }
                // Bridge, PLDT, or an IPTV ISP with IPTV values: if the port list is visible and
                // VLAN is on, at least one row needs a port.
                if ((ispOption.getIspType() == IspPreset.BRIDGE
                        || ispOption.getIspType() == IspPreset.PHILIPPINES_PLDT
                        || hasIptvIsp && iptvVlanValid)
                        && this.mVlanEnableSw.isChecked()
                        && viewModel.isIptvPortSupported()
                        && mIPTVPortsRv.getVisibility() == View.VISIBLE) {
                    menuEnabled &= this.collectIptvPorts() != null;
                }
            } else {
                menuEnabled = false;
            }
        }
        if (!this.vlanModeMap.containsKey(this.mVlanModeTv.getText().toString())) {
            menuEnabled = false;
        }
        this.setSaveMenuEnabled(menuEnabled && this.canSave());
    }

    private IPTVPortBean buildIptvPortBean() {
        IPTVPortBean result = null;

        // Null without port support; otherwise "WAN" mode with the collected ports, which may be
        // null when none is assigned.
        if (viewModel.isIptvPortSupported()) {
            result = new IPTVPortBean();
            result.setPortMode("WAN");
            result.setPorts(collectIptvPorts());
        }

        return result;
    }

    private void updateXdslModeVisibility(int visibility) {
        if (iptvWanBean != null) {
            // Without a trained xDSL mode, the picker is shown, with vdsl as the default when no
            // mode is stored.
            if (viewModel.getTrainedXdslMode() == null) {
                if (iptvWanBean.getXdslMode() == null) {
                    iptvWanBean.setXdslMode("vdsl");
                } else {
                    iptvWanBean.setXdslMode(iptvWanBean.getXdslMode());
                }
                mXdslModeTv.setText("vdsl".equals(iptvWanBean.getXdslMode()) ? R.string.common_vdsl : R.string.common_adsl);
                mXdslModeGroup.setVisibility(visibility);
            } else if (viewModel.getIptvWanBean() != null) {
                if (viewModel.getIptvWanBean().getXdslMode() == null) {
                    mXdslModeGroup.setVisibility(View.GONE);
                    iptvWanBean.setXdslMode(viewModel.getTrainedXdslMode());
                } else if (viewModel.getIptvWanBean().getXdslMode().equals(viewModel.getTrainedXdslMode())) {
                    mXdslModeGroup.setVisibility(View.GONE);
                } else {
                    mXdslModeGroup.setVisibility(visibility);
                    iptvWanBean.setXdslMode("vdsl");
                    mXdslModeTv.setText(R.string.common_vdsl);
                }
            }
            // VPI/VCI is shown only for adsl and is not hidden here for other modes.
            if ("adsl".equals(iptvWanBean.getXdslMode())) {
                mVpiVciGroup.setVisibility(visibility);
            }
        }
        mIPTVVlanSwGroup.setVisibility(visibility);
        mConnectionTypeGroup.setVisibility(visibility);
        // The account row needs the pppoe dial type and the IPTV switch on. Its label shows the
        // username, or the optional placeholder when both credentials are empty.
        if (iptvWanBean != null && "pppoe".equals(iptvWanBean.getDialType())
                && mIPTVSwitch.isChecked()) {
            mAccountGroup.setVisibility(View.VISIBLE);
        } else {
            mAccountGroup.setVisibility(View.GONE);
        }
        if (iptvWanBean != null && iptvWanBean.getUserInfo() != null &&
                (!TextUtils.isEmpty(iptvWanBean.getUserInfo().getUsername()) || !TextUtils.isEmpty(iptvWanBean.getUserInfo().getPassword()))) {
            mPPPoEAccountTv.setText(iptvWanBean.getUserInfo().getUsername());
        } else {
            mPPPoEAccountTv.setText(R.string.advanced_ipv6_optional_input);
        }
    }

    private void setSaveMenuEnabled(boolean enabled) {
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(enabled);
        }
    }

    private List<PortItem> getOtherPortDevices(PortItem excluded) {
        List<PortItem> list = new ArrayList<>();
        if (portDevices == null || portDevices.isEmpty()) {
            return list;
        }
        for (PortItem item : portDevices) {
            // Rows without an assignment, and the excluded row itself (by identity), are left out;
            // the result is empty when there are no rows.
            if (item != null && !item.isUnassigned() && item != excluded) {
                list.add(item);
            }
        }
        return list;
    }

    private List<PortItem> getOtherPortDevicesWithWan(PortItem excluded) {
        List<PortItem> list = new ArrayList<>();

        for (PortItem portItem : portDevices) {
            if (portItem != null && !portItem.isUnassigned() && portItem != excluded) {
                list.add(portItem);
            }
        }

        // Adds an entry for the WAN port so the dialog treats it as taken. It uses the view
        // model's WAN port with the device handle, or else wanPortDevice, with port id 1 when its
        // port id is 0 and 0 otherwise.
        IPTVPortBean iptvPortBean = viewModel.getIptvPortBean();
        if (iptvPortBean != null && iptvPortBean.getWanPort() != null) {
            list.add(new PortItem(iptvPortBean.getWanPort(), viewModel.getDeviceHandle()));
        } else if (wanPortDevice != null) {
            list.add(new PortItem(wanPortDevice.getPort().getPortId() == 0 ? 1 : 0, wanPortDevice.getDevice()));
        }
        return list;
    }

    private void onPortDeviceClicked(View view) {
        PortItem portItem = view.getTag() instanceof PortItem ? (PortItem) view.getTag() : null;
        // Custom mode uses the main-device picker; presets use the per-port picker.
        if (viewModel.isCustomVlanMode()) {
            showMainPortDeviceDialog(portItem);
        } else {
            showPortDeviceDialog(portItem);
        }
    }

    private void showPortDeviceDialog(PortItem portItem) {
        IPTVPortDeviceFragment fragment = (IPTVPortDeviceFragment) Fragment.instantiate(this,
                IPTVPortDeviceFragment.class.getName());
        // The picker sees the assignments of every other row plus the WAN port, so ports that are
        // already taken can be marked.
        fragment.setPortList(viewModel.buildPortAssignments(getOtherPortDevicesWithWan(portItem)));
        fragment.setSelectedPort(portItem);
        fragment.setListener(selected -> {
            // The chosen assignment is copied into the row whose index matches the selection.
            if (portDevices != null && selected != null) {
                for (PortItem item : portDevices) {
                    if (selected.getIndex() == item.getIndex()) {
                        item.setDevice(selected.getDevice());
                        item.setPortIds(selected.getPortIds());
                        item.setPort(selected.getPort());
                        item.setDevice(selected.getDevice());
                    }
                }
            }
            // Validity is checked over all rows plus the WAN port. updatePortDevices then gets
            // portDevices itself, so each row is copied onto itself with a fresh Port.
            boolean portListValid = viewModel.isPortAssignmentValid(getOtherPortDevicesWithWan(null));
            updatePortDevices(portDevices, portListValid);
            updateSaveButton();
        });
        fragment.show(getSupportFragmentManager(), IPTVPortDeviceFragment.class.getName());
    }

    private void showMainPortDeviceDialog(PortItem portItem) {
        IPTVPortMainDeviceFragment fragment = (IPTVPortMainDeviceFragment) Fragment.instantiate(this,
                IPTVPortMainDeviceFragment.class.getName());
        // The other rows are gathered once when the dialog opens and reused by the listener below.
        List<PortItem> otherDevices = getOtherPortDevices(portItem);
        fragment.setPortInfo(viewModel.createPortAssignment(otherDevices));
        fragment.setSelectedPort(portItem);
        fragment.setSelectListener(selected -> {
            if (portDevices != null && selected != null) {
                for (PortItem item : portDevices) {
                    if (selected.getIndex() == item.getIndex()) {
                        item.setDevice(selected.getDevice());
                        item.setPortIds(selected.getPortIds());
                        item.setPort(selected.getPort());
                    }
                }
            }
            // Valid only when the chosen row has an assignment and the other rows have not already
            // filled the port count.
            boolean portListValid = selected != null && !selected.isUnassigned()
                    && !viewModel.isPortCountFull(otherDevices);
            updatePortDevices(portDevices, portListValid);
            updateSaveButton();
        });
        fragment.show(getSupportFragmentManager(), IPTVPortMainDeviceFragment.class.getName());
    }

    private void showIptvIdError() {
        String errorMessage = getString(R.string.advanced_iptv_vlan_error_hint, 2, 4094);
        // The field error is shown only when the field is visible; the snackbar is always shown.
        if (mIPTVIdEt.getVisibility() == View.VISIBLE) {
            mIPTVIdEt.setError(errorMessage);
        }
        UiHelper.showSnackbar(mContainer, errorMessage);
    }

    private void applyIptvSection(boolean vlanValid, int iptvId, int iptvPriority, boolean iptvTag, IPTVPortBean iptvPort, IPTVWanBean iptvWan) {
        // The first argument is the custom flag. Custom mode gets editable fields, filled only
        // with valid values. Its ports show only when the dial type is supported and the IPTV
        // switch is on.
        if (vlanValid) {
            setIptvSectionVisibility(true, true);
            if (viewModel.isValidVlanId(iptvId)) {
                mIPTVIdEt.setText(String.valueOf(iptvId));
            } else {
                mIPTVIdEt.setText(null);
            }

            if (mIPTVIdEt.getText() != null) {
                mIPTVIdEt.setSelection(mIPTVIdEt.getText().length());
            }

            if (viewModel.isPriorityValid(iptvPriority)) {
                mIPTVPriorityEt.setText(String.valueOf(iptvPriority));
            } else {
                mIPTVPriorityEt.setText(null);
            }
            moveCursorToEnd(mIPTVPriorityEt);

            mIPTVTagCb.setChecked(iptvTag);
            boolean shouldShowPorts = !viewModel.isDialTypeSupported(iptvWanBean)
                    || !mIPTVSwitch.isChecked() ? false : true;
            updatePortsSection(shouldShowPorts, iptvPort);
        } else if ((viewModel.isValidVlanId(iptvId) && viewModel.isPriorityValid(iptvPriority))
                || currentVlanMode == IspPreset.PHILIPPINES_PLDT
                || (viewModel.isDslDevice() && viewModel.getSavedIptvWan() != null)) {
            setIptvSectionVisibility(true, false);
            if (iptvId == -1 || iptvPriority == -1) {
                mIPTVIdTitleTv.setVisibility(View.GONE);
                mIPTVIdTv.setVisibility(View.GONE);
                mIPTVPriorityTitleTv.setVisibility(View.GONE);
                mIPTVPriorityTv.setVisibility(View.GONE);
            } else {
                mIPTVIdTv.setText(String.valueOf(iptvId));
                mIPTVPriorityTv.setText(String.valueOf(iptvPriority));
            }

            boolean shouldShowPorts = !viewModel.isDslDevice() && viewModel.isIptvPortSupported();
            updatePortsSection(shouldShowPorts, iptvPort);
        } else {
            setIptvSectionVisibility(false, false);
            updatePortsSection(false, iptvPort);
        }

        // WAN values are copied into iptvWanBean, which applyVlanMode created before calling this.
        // A missing VPI or VCI shows "please set" and is cleared in the bean.
        if (iptvWan != null) {
            if (iptvWan.getVpi() == null) {
                mIPTVVpiTv.setText(R.string.common_please_set);
                iptvWanBean.setVpi(null);
            } else {
                iptvWanBean.setVpi(iptvWan.getVpi());
                mIPTVVpiTv.setText(String.valueOf(iptvWan.getVpi()));
            }
            if (iptvWan.getVci() == null) {
                mIPTVVciTv.setText(R.string.common_please_set);
                iptvWanBean.setVci(null);
            } else {
                iptvWanBean.setVci(iptvWan.getVci());
                mIPTVVciTv.setText(String.valueOf(iptvWan.getVci()));
            }
            if (iptvWan.getUserInfo() == null || (TextUtils.isEmpty(iptvWan.getUserInfo().getUsername()) && TextUtils.isEmpty(iptvWan.getUserInfo().getPassword()))) {
                mPPPoEAccountTv.setText(R.string.advanced_ipv6_optional_input);
            } else {
                mPPPoEAccountTv.setText(iptvWan.getUserInfo().getUsername());
            }

            // Dynamic IP is the default label; a null dial type is also stored as "dynamic_ip".
            // The account row is shown for pppoe only while the IPTV switch is on.
            WanConnectType connectionType = WanConnectType.DYNAMIC_IPV4;
            if ("pppoe".equals(iptvWan.getDialType())) {
                connectionType = WanConnectType.PPPOE_V4;
                if (mIPTVSwitch.isChecked()) {
                    mAccountGroup.setVisibility(View.VISIBLE);
                }
            } else {
                if ("bridge".equals(iptvWan.getDialType())) {
                    connectionType = WanConnectType.BRIDGE;
                }
                if (iptvWan.getDialType() == null) {
                    iptvWanBean.setDialType("dynamic_ip");
                }
                mAccountGroup.setVisibility(View.GONE);
            }
            mConnectType.setText(IpTypeStrings.getConnectionTypeRes(connectionType));
        }
    }

    private void setIptvSectionVisibility(boolean visible, boolean isCustom) {
        if (visible) {
            // The custom layout shows the IPTV switch and re-runs onIptvSwitchChanged for its
            // current state, as a non-user change, so no fields are cleared. The read-only rows
            // and groups are hidden.
            if (isCustom) {
                mIPTVTitleTv.setVisibility(View.GONE);
                mIPTVSwitchTv.setVisibility(View.VISIBLE);
                mIPTVSwitch.setVisibility(View.VISIBLE);
                mIPTVSwitchDivider.setVisibility(View.VISIBLE);
                onIptvSwitchChanged(mIPTVSwitch.isChecked(), false);
                mIPTVIdTitleTv.setVisibility(View.GONE);
                mIPTVIdTv.setVisibility(View.GONE);
                mIPTVPriorityTitleTv.setVisibility(View.GONE);
                mIPTVPriorityTv.setVisibility(View.GONE);
                mConnTypeReadGroup.setVisibility(View.GONE);
                mVpiVciReadGroup.setVisibility(View.GONE);
                mXDslModeGroup.setVisibility(View.GONE);
            } else {
                mIPTVTitleTv.setVisibility(View.VISIBLE);
                mIPTVSwitchTv.setVisibility(View.GONE);
                mIPTVSwitch.setVisibility(View.GONE);
                mIPTVSwitchDivider.setVisibility(View.GONE);
                mIPTVIdDivider.setVisibility(View.VISIBLE);
                mIPTVPriorityDivider.setVisibility(View.VISIBLE);
                mIPTVIdTitleTv.setVisibility(View.VISIBLE);
                mIPTVIdTv.setVisibility(View.VISIBLE);
                mIPTVIdEt.setVisibility(View.GONE);
                mIPTVPriorityTitleTv.setVisibility(View.VISIBLE);
                mIPTVPriorityTv.setVisibility(View.VISIBLE);
                mIPTVPriorityEt.setVisibility(View.GONE);
                viewModel.supportsIptvQTag();
                mIPTVTagCb.setVisibility(View.GONE);
                // PLDT uses the id row to show IPTV mode "bridge" and hides the title and priority
                // rows; other presets get the id title back.
                if (currentVlanMode != null && currentVlanMode == IspPreset.PHILIPPINES_PLDT) {
                    mIPTVDivider.setVisibility(View.VISIBLE);
                    mIPTVTitleTv.setVisibility(View.GONE);
                    mIPTVPriorityTitleTv.setVisibility(View.GONE);
                    mIPTVPriorityTv.setVisibility(View.GONE);
                    mIPTVIdTitleTv.setText(R.string.advanced_iptv_mode);
                    mIPTVIdTv.setText(R.string.advanced_bridge_ipv6);
                } else {
                    mIPTVDivider.setVisibility(View.GONE);
                    mIPTVIdTitleTv.setText(R.string.advanced_iptv_vlan_id);
                }
                updateIptvReadGroups();
            }
            // The VLAN tip is shown with every visible IPTV layout and hidden together with the
            // section.
            mVlanIdTipTv.setVisibility(View.VISIBLE);
        } else {
            mIPTVTitleTv.setVisibility(View.GONE);
            mIPTVSwitchTv.setVisibility(View.GONE);
            mIPTVSwitch.setVisibility(View.GONE);
            mIPTVSwitchDivider.setVisibility(View.GONE);
            mIPTVIdTitleTv.setVisibility(View.GONE);
            mIPTVIdTv.setVisibility(View.GONE);
            mIPTVIdEt.setVisibility(View.GONE);
            mIPTVIdDivider.setVisibility(View.GONE);
            mIPTVPriorityTitleTv.setVisibility(View.GONE);
            mIPTVPriorityTv.setVisibility(View.GONE);
            mIPTVPriorityEt.setVisibility(View.GONE);
            mIPTVPriorityDivider.setVisibility(View.GONE);
            mConnectionTypeGroup.setVisibility(View.GONE);
            mXdslModeGroup.setVisibility(View.GONE);
            mIPTVTagCb.setVisibility(View.GONE);
            mIPTVDivider.setVisibility(View.GONE);
            mVpiVciGroup.setVisibility(View.GONE);
            mIPTVVlanSwGroup.setVisibility(View.GONE);
            mAccountGroup.setVisibility(View.GONE);
            mVlanIdTipTv.setVisibility(View.GONE);
            mConnTypeReadGroup.setVisibility(View.GONE);
            mVpiVciReadGroup.setVisibility(View.GONE);
            mXDslModeGroup.setVisibility(View.GONE);
        }
    }

    private void showIptvPriorityError() {
        String errorMessage = getString(R.string.advanced_iptv_vlan_priority_error_hint, 0, 7);
        if (mIPTVPriorityEt.getVisibility() == View.VISIBLE) {
            mIPTVPriorityEt.setError(errorMessage);
        }
        UiHelper.showSnackbar(mContainer, errorMessage);
    }

    private void showVlanIdError() {
        // Same pattern as showIptvIdError, with the VLAN id range 1–4094.
        String errorMessage = getString(R.string.advanced_vlan_error_hint, 1, 4094);
        if (mVlanIdEt.getVisibility() == View.VISIBLE) {
            mVlanIdEt.setError(errorMessage);
        }
        UiHelper.showSnackbar(mContainer, errorMessage);
    }

    private void showVlanPriorityError() {
        // Same pattern for the VLAN priority range 0–7.
        String errorMessage = getString(R.string.advanced_vlan_priority_error_hint, 0, 7);
        if (mVlanPriorityEt.getVisibility() == View.VISIBLE) {
            mVlanPriorityEt.setError(errorMessage);
        }
        UiHelper.showSnackbar(mContainer, errorMessage);
    }

    private void showPppoeAccountDialog(String username, String password) {
        PPPoEAccountFragment fragment = PPPoEAccountFragment.newInstance(username, password);
        fragment.show(getSupportFragmentManager(), PPPoEAccountFragment.class.getName());
        // On confirm, a new UserInfoBean replaces the one in iptvWanBean. The label shows the
        // username, or the optional placeholder when both values are empty.
        fragment.setOnConfirmListener((enteredUsername, enteredPassword) -> {
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setUsername(enteredUsername);
            userInfoBean.setPassword(enteredPassword);
            if (TextUtils.isEmpty(enteredUsername) && TextUtils.isEmpty(enteredPassword)) {
                mPPPoEAccountTv.setText(R.string.advanced_ipv6_optional_input);
            } else {
                mPPPoEAccountTv.setText(enteredUsername);
            }

            iptvWanBean.setUserInfo(userInfoBean);
            refreshVlanMode();
        });

    }

    private void showVpiVciInput(boolean isVpi, int currentValue) {
        // The input starts empty when the chosen value is unset; otherwise it shows currentValue.
        String value = (!isVpi || this.iptvWanBean.getVpi() == null) && (isVpi || this.iptvWanBean.getVci() == null) ? "" : String.valueOf(currentValue);
        SingleValueInputFragment fragment = SingleValueInputFragment.newInstance(isVpi, value);
        fragment.show(this.getSupportFragmentManager(), SingleValueInputFragment.class.getName());
        fragment.setOnConfirmListener((enteredValue) -> {
            if (isVpi) {
                this.mIPTVVpiTv.setText(enteredValue);
                // The typed text is shown as entered and stored as its integer value in the shared
                // WAN bean.
                this.iptvWanBean.setVpi(Integer.valueOf(enteredValue));
            } else {
                this.mIPTVVciTv.setText(enteredValue);
                this.iptvWanBean.setVci(Integer.valueOf(enteredValue));
            }
            this.refreshVlanMode();
        });
    }

    private void refreshVlanMode() {
        VlanSettingViewModel.IspOption currentOption = vlanModeMap.get(mVlanModeTv.getText().toString());
        // Only non-preset options carry a config, and they get a reference to the shared WAN bean;
        // Save is then re-evaluated.
        if (currentOption != null && currentOption.getConfig() != null) {
            currentOption.getConfig().setIptvWan(this.iptvWanBean);
        }
        updateSaveButton();
    }

    private int parseIntOrDefault(String value) {
        try {
            // "" and non-numeric text both give -1, the same value used for "not set": "" gives -1
            // and "12" gives 12.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            AppLog.resetTag("stringToInt NumberFormatException");
            return -1;
        }
    }

    private void moveCursorToEnd(TPMaterialTextView editText) {
        if (editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    private void setIptvVlanFieldsVisibility(int visibility) {
        // Only the IPTV edit fields and their dividers change; the read-only rows are untouched.
        mIPTVIdEt.setVisibility(visibility);
        mIPTVIdDivider.setVisibility(visibility);
        mIPTVPriorityEt.setVisibility(visibility);
        mIPTVPriorityDivider.setVisibility(visibility);
    }

    private void setPortCount(int portCount) {
        // Visibility follows the count. The rows are built only on the first positive count, each
        // with the current device, so setPortCount(3) and then setPortCount(5) still leaves three
        // rows.
        if (portCount <= 0) {
            mIPTVPortsRv.setVisibility(View.GONE);
        } else {
            mIPTVPortsRv.setVisibility(View.VISIBLE);
        }

        if (portDevices != null || portCount <= 0) {
            return;
        }

        portDevices = new ArrayList<>();

        for (int index = 0; index < portCount; ++index) {
            PortItem portItem = new PortItem(index);
            if (viewModel.getCurrentDevice() != null) {
                portItem.setDevice(viewModel.getCurrentDevice());
            }
            portDevices.add(portItem);
        }
        iptvPortAdapter.updatePorts(portDevices, false);
    }

    private void onIptvSwitchChanged(boolean isEnabled, boolean isUserTriggered) {
        // DSL devices show the WAN groups, and their IPTV id and priority fields follow the IPTV
        // VLAN switch. Other devices hide the WAN groups and always show the fields. Ports depend
        // on the dial type being supported.
        if (isEnabled) {
            if (viewModel.isDslDevice()) {
                updateXdslModeVisibility(View.VISIBLE);
                if (!mIPTVVlanSwitch.isChecked()) {
                    setIptvVlanFieldsVisibility(View.GONE);
                } else {
                    setIptvVlanFieldsVisibility(View.VISIBLE);
                }
            } else {
                updateXdslModeVisibility(View.GONE);
                setIptvVlanFieldsVisibility(View.VISIBLE);
            }

            mIPTVTagCb.setVisibility(viewModel.supportsIptvQTag() ? View.VISIBLE : View.GONE);
            updatePortsSection(viewModel.isDialTypeSupported(iptvWanBean), viewModel.getIptvPortBean());
        } else {
            // Only a user turning IPTV off clears the typed IPTV values, and through the text
            // watchers the stored ones too.
            if (isUserTriggered) {
                hideKeyboard();
                mIPTVIdEt.setText("");
                mIPTVPriorityEt.setText("");
            }

            hideIptvWanGroups();
            setIptvVlanFieldsVisibility(View.GONE);
            mIPTVTagCb.setVisibility(View.GONE);
            updatePortsSection(false, viewModel.getIptvPortBean());
        }

        if (!userEdited && isUserTriggered) {
            userEdited = true;
        }
    }

    private void updatePortsSection(boolean visible, IPTVPortBean iptvPortBean) {
        if (visible) {
            IPTVPortBean.Port wanPort = null;
            if (iptvPortBean != null) {
                // Custom mode uses the bean's max port count, or 0 when there is none; presets
                // always use three rows.
                if (viewModel.isCustomVlanMode()) {
                    if (iptvPortBean.getMaxPort() == null) {
                        setPortCount(0);
                    } else {
                        setPortCount(iptvPortBean.getMaxPort());
                    }
                } else {
                    setPortCount(3);
                }

                wanPort = iptvPortBean.getUplinkPort();

                List<IPTVPortBean.Port> assignedPorts = iptvPortBean.getPorts() != null
                        ? new ArrayList<>(iptvPortBean.getPorts())
                        : new ArrayList<>();

                // The uplink's other port (id 1 for 0, else 0) is added only to the list used for
                // the validity check, not to the rows.
                if (wanPort != null) {
                    IPTVPortBean.Port wanPortClone = new IPTVPortBean.Port();
                    wanPortClone.setDeviceId(wanPort.getDeviceId());
                    wanPortClone.setPortId(wanPort.getPortId() == 0 ? 1 : 0);
                    assignedPorts.add(wanPortClone);
                }

                boolean portListValid = viewModel.isPortListValid(assignedPorts);
                // Stored ports are grouped by index, and those items update the matching rows.
                SparseArray<PortItem> portAssignments = viewModel.mapPortsByIndex(iptvPortBean.getPorts());
                List<PortItem> portItems = new ArrayList<>();

                for (int i = 0; i < portAssignments.size(); ++i) {
                    portItems.add(portAssignments.valueAt(i));
                }

                updatePortDevices(portItems, portListValid);
            } else {
                // Without a port bean, three rows are used unless custom mode has an unsupported
                // dial type.
                if (!viewModel.isCustomVlanMode() || viewModel.isDialTypeSupported(iptvWanBean)) {
                    setPortCount(3);
                } else {
                    setPortCount(0);
                }

                updatePortDevices(null, viewModel.isPortListValid(null));
            }

            if (wanPort != null) {
                wanPortDevice = viewModel.findPortDevice(wanPort);
            }
        } else {
            // Hiding only sets the count to 0, which hides the list; the rows and their
            // assignments are kept.
            setPortCount(0);
        }
    }

    private void showTagRequiredDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.advanced_vlan_tag_at_least_tip);
        builder.setPositiveTextRes(R.string.common_ok);
        builder.setCanceledOnTouchOutside(false);
        // Empty negative text, no outside-touch dismissal and no cancel leave OK as the only way
        // out; the migrate dialog below works the same way.
        builder.setNegativeText("");
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showVlanMigrateDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.advanced_vlan_iptv_migrate_tip);
        builder.setPositiveTextRes(R.string.common_ok);
        builder.setCanceledOnTouchOutside(false);
        builder.setNegativeText("");
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showLeaveConfirmDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        // Leave finishes without saving; Stay only closes the dialog.
        builder.setPositiveButtonRes(R.string.advanced_inet_leave, view -> finish());
        builder.setNegativeTextRes(R.string.advanced_inet_stay);
        builder.setMessageRes(R.string.advanced_change_alert_message);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showVlanModeDialog() {
        VlanModeMenuFragment fragment = (VlanModeMenuFragment) Fragment.instantiate(this, VlanModeMenuFragment.class.getName());
        fragment.setModeList(viewModel.getIspList());
        // Each menu item's tag holds its IspOption, which is applied and followed by a save-state
        // check.
        fragment.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyVlanModeDefinition((VlanSettingViewModel.IspOption) view.getTag());
                updateSaveButton();
            }
        });
        fragment.show(this.getSupportFragmentManager(), VlanModeMenuFragment.class.getName());
    }

    private void showVlanIdConflictDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.advanced_vlan_vlan_id_conflict_tip);
        builder.setPositiveTextRes(R.string.common_ok);
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showVlanConflictDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.advanced_enable_vlan_conflict_with_iptv_tip);
        builder.setNegativeTextRes(R.string.common_cancel);
        // Change opens the IPTV settings screen; this screen stays open below it.
        builder.setPositiveButtonRes(R.string.common_change, view -> {
            launchActivity(IPTVSettingActivity.class);
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private void showConnectionTypeDialog() {
        hideKeyboard();
        if (connectionTypePopup == null) {
            // Options are added in menu order, so position 0 is dynamic IP, 1 PPPoE and 2 bridge.
            connectionTypeOptions.clear();
            connectionTypeOptions.add(R.string.advanced_dynamic_ip);
            connectionTypeOptions.add(R.string.advanced_pppoe);
            connectionTypeOptions.add(R.string.advanced_bridge_ipv6);

            List<String> labels = new ArrayList<>();
            for (Integer option : connectionTypeOptions) {
                labels.add(getString(option));
            }
            connectionTypePopup = new MenuPopupWindow(this, labels);
            connectionTypePopup.setOnItemClickListener((anchorView, position) -> {
                if (position >= 0 && position < connectionTypeOptions.size()) {
                    int resId = connectionTypeOptions.get(position);
                    onConnectionTypeSelected(resId);
                }
            });
        }
        if (mConnectionType != null) {
            connectionTypePopup.showAtView(mConnectionType);
        }
    }

    private void showXdslModeDialog() {
        hideKeyboard();
        if (xdslModePopup == null) {
            adslVdslOptions.clear();
            adslVdslOptions.add(R.string.common_adsl);
            adslVdslOptions.add(R.string.common_vdsl);

            List<String> labels = new ArrayList<>();
            for (Integer option : adslVdslOptions) {
                labels.add(getString(option));
            }
            xdslModePopup = new MenuPopupWindow(this, labels);
            // The xDSL choices share onConnectionTypeSelected, whose switch handles both kinds of
            // resource id.
            xdslModePopup.setOnItemClickListener((anchorView, position) -> {
                if (position >= 0 && position < adslVdslOptions.size()) {
                    int resId = adslVdslOptions.get(position);
                    onConnectionTypeSelected(resId);
                }
            });
        }
        if (mXdslModeRl != null) {
            xdslModePopup.showAtView(mXdslModeRl);
        }
    }

    private void onConnectionTypeSelected(int resId) {
        // For connection types, the row count is the bean's max port, or 3 when there is none, but
        // only if some supported dial type maps to the choice; otherwise 0. With max port 4, only
        // "pppoe" supported and bridge chosen, the count is 0 and the list hides.
        if (resId == R.string.advanced_dynamic_ip || resId == R.string.advanced_pppoe || resId == R.string.advanced_bridge_ipv6) {
            int n = (viewModel.getIptvPortBean() == null || viewModel.getIptvPortBean().getMaxPort() == null)
                    ? (hasIspOfConnectionType(resId) ? 3 : 0)
                    : hasIspOfConnectionType(resId) ? viewModel.getIptvPortBean().getMaxPort() : 0;
            setPortCount(n);
        }

        // Each choice writes its mode or dial type into iptvWanBean and updates the VPI/VCI or
        // account rows; refreshVlanMode then pushes the bean into config options.
        switch (resId) {
            case R.string.common_vdsl:
                mXdslModeTv.setText(R.string.common_vdsl);
                iptvWanBean.setXdslMode("vdsl");
                mVpiVciGroup.setVisibility(View.GONE);
                break;
            case R.string.common_adsl:
                mXdslModeTv.setText(R.string.common_adsl);
                iptvWanBean.setXdslMode("adsl");
                mVpiVciGroup.setVisibility(View.VISIBLE);
                break;
            case R.string.advanced_bridge_ipv6:
                mConnectType.setText(IpTypeStrings.getConnectionTypeLabel(this, WanConnectType.BRIDGE));
                iptvWanBean.setDialType("bridge");
                mAccountGroup.setVisibility(View.GONE);
                break;
            case R.string.advanced_pppoe:
                mConnectType.setText(IpTypeStrings.getConnectionTypeLabel(this, WanConnectType.PPPOE_V4));
                iptvWanBean.setDialType("pppoe");
                mAccountGroup.setVisibility(View.VISIBLE);
                break;
            case R.string.advanced_dynamic_ip:
                mConnectType.setText(IpTypeStrings.getConnectionTypeLabel(this, WanConnectType.DYNAMIC_IPV4));
                iptvWanBean.setDialType("dynamic_ip");
                mAccountGroup.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        refreshVlanMode();
    }
}
