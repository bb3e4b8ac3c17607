/*
 * Displays a device's VLAN and IPTV VLAN settings by filling views from data. Nothing here writes
 * settings back. onCreate inflates and binds the layout and gets VlanSettingViewModel. It then
 * indexes the view model's ISP options into two lookup maps, sets the titles, and finally observes
 * the VlanBean LiveData. Each emitted bean goes through updateVlanView, which picks a disabled,
 * IPTV bridge, custom or ISP-preset layout and calls small helpers to toggle rows, checkboxes and
 * port groups and fill their text. Capability queries on the view model decide which rows a given
 * device shows.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.network.model.WanConnectType;
import app.core.network.model.IptvMode;
import app.core.data.model.IspPreset;
import app.ipsettings.IpTypeStrings;
import app.ports.PortItem;
import app.core.ui.viewmodel.ViewModelFactory;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.VlanBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.advanced.VlanSettingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import java.util.HashMap;
import java.util.Map;

public class VlanSettingReadOnlyActivity extends BaseActivity {

    /**
     * Obtained through ViewModelProviders with this activity as owner, so it survives
     * configuration changes along with its LiveData.
     */
    private VlanSettingViewModel viewModel;

    @BindView(com.mercusys.halo.R.id.vlan_enable_sw)
    TPSwitchCompat mVlanEnableSw;
    @BindView(com.mercusys.halo.R.id.vlan_mode_title_tv)
    TextView mVlanModeTitleTv;
    @BindView(com.mercusys.halo.R.id.vlan_mode_tv)
    TextView mVlanModeTv;
    @BindView(com.mercusys.halo.R.id.vlan_title_tv)
    TextView mVlanTitleTv;
    @BindView(com.mercusys.halo.R.id.vlan_id_title_tv)
    TextView mVlanIdTitleTv;
    @BindView(com.mercusys.halo.R.id.vlan_id_tv)
    TextView mVlanIdTv;
    @BindView(com.mercusys.halo.R.id.vlan_id_divider)
    View mVlanIdDivider;
    @BindView(com.mercusys.halo.R.id.vlan_priority_title_tv)
    TextView mVlanPriorityTitleTv;
    @BindView(com.mercusys.halo.R.id.vlan_priority_tv)
    TextView mVlanPriorityTv;
    @BindView(com.mercusys.halo.R.id.vlan_priority_divider)
    View mVlanPriorityDivider;
    @BindView(com.mercusys.halo.R.id.vlan_id_tip_tv)
    TextView mVlanIdTipTv;
    @BindView(com.mercusys.halo.R.id.vlan_tag_cb)
    CheckBox mVlanTagCb;
    @BindView(com.mercusys.halo.R.id.iptv_title_tv)
    TextView mIPTVTitleTv;
    @BindView(com.mercusys.halo.R.id.iptv_divider)
    View mIPTVDivider;
    @BindView(com.mercusys.halo.R.id.iptv_id_title_tv)
    TextView mIPTVIdTitleTv;
    @BindView(com.mercusys.halo.R.id.iptv_id_tv)
    TextView mIPTVIdTv;
    @BindView(com.mercusys.halo.R.id.iptv_id_divider)
    View mIPTVIdDivider;
    @BindView(com.mercusys.halo.R.id.iptv_priority_title_tv)
    TextView mIPTVPriorityTitleTv;
    @BindView(com.mercusys.halo.R.id.iptv_priority_tv)
    TextView mIPTVPriorityTv;
    @BindView(com.mercusys.halo.R.id.iptv_priority_divider)
    View mIPTVPriorityDivider;
    @BindView(com.mercusys.halo.R.id.iptv_tag_cb)
    CheckBox mIPTVTagCb;
    @BindView(com.mercusys.halo.R.id.port_0_tv)
    TextView mPort0Tv;
    @BindView(com.mercusys.halo.R.id.port_1_tv)
    TextView mPort1Tv;
    @BindView(com.mercusys.halo.R.id.port_2_tv)
    TextView mPort2Tv;
    @BindView(com.mercusys.halo.R.id.vpi_tv)
    TextView mVpiTv;
    @BindView(com.mercusys.halo.R.id.vci_tv)
    TextView mVciTv;
    @BindView(com.mercusys.halo.R.id.connection_type_tv)
    TextView mConnectionTypeTv;
    @BindView(com.mercusys.halo.R.id.xdsl_mode_tv)
    TextView mXDslModeTv;

    /**
     * Setting a ConstraintLayout Group's visibility applies it to every view the group references,
     * so one call shows or hides a whole port or WAN row.
     */
    @BindView(com.mercusys.halo.R.id.port_first_group)
    Group mPortFirstGroup;
    @BindView(com.mercusys.halo.R.id.port_second_group)
    Group mPortSecondGroup;
    @BindView(com.mercusys.halo.R.id.port_third_group)
    Group mPortThirdGroup;
    @BindView(com.mercusys.halo.R.id.vpi_vci_group)
    Group mVpiVciGroup;
    @BindView(com.mercusys.halo.R.id.xdsl_mode_group)
    Group mXDslModeGroup;
    @BindView(com.mercusys.halo.R.id.connection_type_group)
    Group mConnectionTypeGroup;

    /**
     * Keyed by each option's display name. updateVlanView consults it only when the VLAN switch is
     * on.
     */
    private Map<String, VlanSettingViewModel.IspOption> ispMap = new HashMap<>();
    /**
     * Keyed by IPTV ISP name and alternative name, or by the config ISP name for options without a
     * preset. It is consulted for IPTV matches, several keys can lead to one option, and a
     * repeated key keeps the last option put.
     */
    private Map<String, VlanSettingViewModel.IspOption> altIspMap = new HashMap<>();

    /**
     * Shared between updateVlanView and setIptvVisible. Only the non-bridge path of updateVlanView
     * reassigns it, so the disabled and bridge paths see whatever the previous update left, or
     * null before any.
     */
    private IspPreset ispPreset = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An app start state of 0 returns before the layout is set or bound, so nothing else in
        // onCreate runs.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(com.mercusys.halo.R.layout.activity_advanced_vlan_setting_read_only);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(VlanSettingViewModel.class);

        // The maps must be filled before observing, since updateVlanView resolves the ISP preset
        // through them.
        buildIspMaps();
        initTitle();
        // Observation comes last, so the default mode text from initTitle is in place and later
        // updates can overwrite it.
        observeVlanData();
    }

    private void initTitle() {
        Toolbar toolbar = findViewById(com.mercusys.halo.R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView switchHint = findViewById(com.mercusys.halo.R.id.advance_vlan_switch_title);
        // With IPTV VLAN support, the mode label depends on whether IPTV ports are supported.
        // Without it, the plain VLAN strings are used.
        if (viewModel.supportsIptvVlan()) {
            setToolbarTitle(com.mercusys.halo.R.string.advanced_iptv_vlan_title);
            switchHint.setText(com.mercusys.halo.R.string.advanced_iptv_vlan_title);
            mVlanModeTv.setText(viewModel.isIptvPortSupported()
                    ? com.mercusys.halo.R.string.vlan_iptv_profile_title
                    : com.mercusys.halo.R.string.advanced_iptv_vlan_mode_title);
        } else {
            setToolbarTitle(com.mercusys.halo.R.string.quicksetup_vlan_setting_vlan);
            switchHint.setText(com.mercusys.halo.R.string.quicksetup_vlan_setting_vlan);
            mVlanModeTv.setText(com.mercusys.halo.R.string.quicksetup_vlan_setting_vlan_mode);
        }
    }

    /**
     * Maps the WAN dial type string to a connection type. "pppoe" gives PPPOE_V4, "bridge" gives
     * BRIDGE, and any other value, including null, falls back to DYNAMIC_IPV4. The literal-first
     * equals keeps null from throwing.
     */
    private WanConnectType parseConnectionType(String type) {
        if ("pppoe".equals(type)) return WanConnectType.PPPOE_V4;
        else if ("bridge".equals(type)) return WanConnectType.BRIDGE;
        return WanConnectType.DYNAMIC_IPV4;
    }

    private void buildIspMaps() {
        for (VlanSettingViewModel.IspOption option : viewModel.getIspList()) {
            String displayName = option.getDisplayName();
            ispMap.put(displayName, option);
            // An option without a preset is indexed by its config ISP name. One with a preset is
            // indexed by both IPTV names, and empty names are skipped.
            if (option.getIspType() == null) {
                altIspMap.put(option.getConfig().getIspName(), option);
            } else {
                if (!TextUtils.isEmpty(option.getIspType().getIptvIspName())) {
                    altIspMap.put(option.getIspType().getIptvIspName(), option);
                }
                if (!TextUtils.isEmpty(option.getIspType().getIptvAlternativeName())) {
                    altIspMap.put(option.getIspType().getIptvAlternativeName(), option);
                }
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the tip takes no space when hidden.
     */
    private void setVlanIdTipVisible(boolean visible) {
        mVlanIdTipTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * When hidden, this also rewrites the IPTV ID row. For the PLDT preset, that row and the IPTV
     * divider stay visible and show an IPTV mode title with the bridge label. Otherwise the
     * divider is hidden and the row's title goes back to the VLAN ID text, so a later visible call
     * shows the correct label.
     */
    private void setIptvVisible(boolean visible) {
        if (visible) {
            mIPTVTitleTv.setVisibility(View.VISIBLE);
            mIPTVIdTitleTv.setVisibility(View.VISIBLE);
            mIPTVIdTv.setVisibility(View.VISIBLE);
            mIPTVIdDivider.setVisibility(View.VISIBLE);
            mIPTVPriorityTitleTv.setVisibility(View.VISIBLE);
            mIPTVPriorityTv.setVisibility(View.VISIBLE);
            mIPTVPriorityDivider.setVisibility(View.VISIBLE);
        } else {
            mIPTVTitleTv.setVisibility(View.GONE);
            mIPTVIdTitleTv.setVisibility(View.GONE);
            mIPTVIdTv.setVisibility(View.GONE);
            mIPTVIdDivider.setVisibility(View.GONE);
            mIPTVPriorityTitleTv.setVisibility(View.GONE);
            mIPTVPriorityTv.setVisibility(View.GONE);
            mIPTVPriorityDivider.setVisibility(View.GONE);
            // The null check is redundant with the identity comparison but keeps the condition
            // explicit. A null preset falls to the else branch.
            if (ispPreset != null && ispPreset == IspPreset.PHILIPPINES_PLDT) {
                mIPTVDivider.setVisibility(View.VISIBLE);
                mIPTVIdTitleTv.setVisibility(View.VISIBLE);
                mIPTVIdTv.setVisibility(View.VISIBLE);
                mIPTVIdDivider.setVisibility(View.VISIBLE);
                mIPTVIdTitleTv.setText(com.mercusys.halo.R.string.advanced_iptv_mode);
                mIPTVIdTv.setText(com.mercusys.halo.R.string.advanced_bridge_ipv6);
            } else {
                mIPTVDivider.setVisibility(View.GONE);
                mIPTVIdTitleTv.setText(com.mercusys.halo.R.string.advanced_iptv_vlan_id);
            }
        }
    }

    private void setIptvTagVisible(boolean visible) {
        mIPTVTagCb.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * All three WAN groups are hidden when IPTV is off or no WAN bean exists. Otherwise VPI and
     * VCI are written as text, connection type goes through parseConnectionType, and the xDSL
     * label comes from the mode.
     */
    private void bindWanInfo(boolean iptvEnable, IPTVWanBean wan) {
        if (!iptvEnable || wan == null) {
            mVpiVciGroup.setVisibility(View.GONE);
            mConnectionTypeGroup.setVisibility(View.GONE);
            mXDslModeGroup.setVisibility(View.GONE);
            return;
        }
        mVpiTv.setText(String.valueOf(wan.getVpi()));
        mVciTv.setText(String.valueOf(wan.getVci()));
        int connectionTypeText = IpTypeStrings.getConnectionTypeRes(parseConnectionType(wan.getDialType()));
        mConnectionTypeTv.setText(connectionTypeText);
        // Only the exact string "adsl" selects the ADSL label. Any other value, null included,
        // shows VDSL.
        mXDslModeTv.setText("adsl".equals(wan.getXdslMode()) ? com.mercusys.halo.R.string.common_adsl : com.mercusys.halo.R.string.common_vdsl);
        mConnectionTypeGroup.setVisibility(View.VISIBLE);
        mXDslModeGroup.setVisibility(View.VISIBLE);
        // VPI and VCI only apply to ADSL, so a VDSL link keeps that group hidden while connection
        // type and mode stay shown.
        mVpiVciGroup.setVisibility("adsl".equals(wan.getXdslMode()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows port rows by count: 0 hides all three, 1 shows the first, 2 the first two, and 3 or
     * more all three. A negative count shows the first group and leaves the other two as they
     * were.
     */
    private void setPortGroupsVisible(int maxPort) {
        if (maxPort == 0) {
            mPortFirstGroup.setVisibility(View.GONE);
            mPortSecondGroup.setVisibility(View.GONE);
            mPortThirdGroup.setVisibility(View.GONE);
            return;
        }
        mPortFirstGroup.setVisibility(View.VISIBLE);
        if (maxPort >= 3) {
            mPortSecondGroup.setVisibility(View.VISIBLE);
            mPortThirdGroup.setVisibility(View.VISIBLE);
        } else if (maxPort == 2) {
            mPortSecondGroup.setVisibility(View.VISIBLE);
            mPortThirdGroup.setVisibility(View.GONE);
        } else if (maxPort == 1) {
            mPortSecondGroup.setVisibility(View.GONE);
            mPortThirdGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The mode row follows the switch, so a disabled VLAN shows only the switch.
     */
    private void setVlanEnabled(boolean enabled) {
        mVlanEnableSw.setChecked(enabled);
        mVlanModeTv.setVisibility(enabled ? View.VISIBLE : View.GONE);
        mVlanModeTitleTv.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses how many port rows to show and what they say. Multi-device mode always shows three
     * rows whatever maxPort says. A null maxPort returns without touching rows or text. A missing
     * port bean shows the none placeholder in one row, or in three rows in multi-device mode.
     */
    private void bindIptvPorts(boolean supported, IPTVPortBean iptvPort) {
        if (!supported) {
            setPortGroupsVisible(0);
            return;
        }
        if (iptvPort != null) {
            // SparseArray.get returns null for an index with no port, and setPortText turns that
            // into the none placeholder. For example, ports only at index 0 and 2 leave the second
            // row showing none.
            SparseArray<PortItem> portItems = viewModel.mapPortsByIndex(iptvPort.getPorts());
            if (viewModel.isMultiDeviceMode()) {
                setPortGroupsVisible(3);
                setPortText(mPort0Tv, portItems.get(0));
                setPortText(mPort1Tv, portItems.get(1));
                setPortText(mPort2Tv, portItems.get(2));
                return;
            }
            // Leaves port rows as the last update set them when the device gives no port count.
            if (iptvPort.getMaxPort() == null) {
                return;
            }
            setPortGroupsVisible(iptvPort.getMaxPort());
            setPortText(mPort0Tv, portItems.get(0));
            if (iptvPort.getMaxPort() >= 3) {
                setPortText(mPort1Tv, portItems.get(1));
                setPortText(mPort2Tv, portItems.get(2));
            } else if (iptvPort.getMaxPort() == 2) {
                setPortText(mPort1Tv, portItems.get(1));
            }
            return;
        }
        if (viewModel.isMultiDeviceMode()) {
            setPortGroupsVisible(3);
            setPortText(mPort1Tv, null);
            setPortText(mPort2Tv, null);
        } else {
            setPortGroupsVisible(1);
        }
        setPortText(mPort0Tv, null);
    }

    private void setVlanIdVisible(boolean visible) {
        mVlanTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mVlanIdTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mVlanIdTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mVlanIdDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setVlanPriorityVisible(boolean visible) {
        mVlanPriorityTitleTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mVlanPriorityTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mVlanPriorityDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setVlanTagVisible(boolean visible) {
        mVlanTagCb.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void observeVlanData() {
        // Called on the main thread each time the LiveData changes while this activity is started.
        // The bean may be null, which updateVlanView treats as everything off.
        viewModel.getVlanLiveData().observe(this, new Observer<VlanBean>() {
            @Override
            public void onChanged(VlanBean vlanBean) {
                updateVlanView(vlanBean);
            }
        });
    }

    /**
     * Both branches format the port_name string with a label and the port index. Custom VLAN mode
     * uses the item's own label, and other modes use its port-type string resource. A null item
     * shows the none placeholder.
     */
    private void setPortText(TextView textView, PortItem item) {
        if (item != null) {
            if (viewModel.isCustomVlanMode()) {
                textView.setText(getString(com.mercusys.halo.R.string.port_name, item.getPortLabel(this), item.getIndex()));
            } else {
                textView.setText(getString(com.mercusys.halo.R.string.port_name, getString(item.getPortTypeRes()), item.getIndex()));
            }
        } else {
            textView.setText(com.mercusys.halo.R.string.m6_iot_space_detail_display_none);
        }
    }

    /**
     * Builds the whole screen from one bean. A null bean or both switches off hides everything.
     * IPTV in bridge mode with no ISP name shows only the mode and ports. Other cases resolve an
     * ISP preset and render either a custom layout with validated IDs or a preset layout.
     */
    private void updateVlanView(VlanBean vlanBean) {
        boolean enable = false;
        boolean iptvEnabled = false;
        if (vlanBean != null) {
            enable = vlanBean.getEnable();
            // getIptvEnable may be null, and null counts as off.
            if (vlanBean.getIptvEnable() != null && vlanBean.getIptvEnable()) {
                iptvEnabled = true;
            }
        }
        if (!enable && !iptvEnabled) {
            setVlanEnabled(false);
            setIptvVisible(false);
            setIptvTagVisible(false);
            setVlanIdVisible(false);
            setVlanPriorityVisible(false);
            setVlanTagVisible(false);
            bindIptvPorts(false, null);
        } else {
            // Reached only when enable or iptvEnabled is true, which requires a non-null bean, so
            // the dereference is safe here.
            Integer vlanId = vlanBean.getVlanId();
            Integer priority = vlanBean.getPriority();
            Integer iptvVlanId = vlanBean.getIptvVlanId();
            Integer iptvVlanPriority = vlanBean.getIptvVlanPriority();

            setVlanEnabled(true);
            // A bridge-mode IPTV setup without a VLAN ISP name has no VLAN IDs to show, so only
            // the bridge mode label and the IPTV ports remain.
            if (iptvEnabled && vlanBean.getIptvMode() == IptvMode.BRIDGE && vlanBean.getIsp_name() == null) {
                mVlanModeTv.setText(com.mercusys.halo.R.string.advanced_bridge_ipv6);
                setIptvVisible(false);
                setIptvTagVisible(false);
                setVlanIdVisible(false);
                setVlanPriorityVisible(false);
                setVlanTagVisible(false);
                bindIptvPorts(viewModel.isIptvPortSupported(), vlanBean.getIptvPort());
            } else {
                String ispName = null;
                // Starts from CUSTOM so an unmatched name falls into the custom layout.
                ispPreset = IspPreset.CUSTOM;

                // The VLAN ISP name counts only when VLAN is on. An IPTV-only setup uses the
                // non-empty IPTV ISP name instead, so with VLAN off and an IPTV name "X", ispName
                // becomes "X".
                if (enable) {
                    ispName = vlanBean.getIsp_name();
                }
                if (ispName == null && iptvEnabled && !TextUtils.isEmpty(vlanBean.getIptvIspName())) {
                    ispName = vlanBean.getIptvIspName();
                }

                // Resolve the preset by the VLAN ISP name first, then by the IPTV ISP names
                if (enable && IspPreset.NEW_ZEALAND_UFB_SPARK_FIBRE.getVlanIspName().equals(ispName)) {
                    ispPreset = IspPreset.NEW_ZEALAND_UFB_SPARK_FIBRE;
                } else if (enable && ispName != null && ispMap.get(ispName) != null) {
                    ispPreset = ispMap.get(ispName).getIspType();
                } else if (iptvEnabled && ispName != null && altIspMap.get(ispName) != null) {
                    ispPreset = altIspMap.get(ispName).getIspType();
                } else if ("Personal".equals(ispName)) {
                    ispPreset = null;
                }

                // A null preset and CUSTOM share one layout, with the mode shown as custom.
                if (ispPreset == null || ispPreset == IspPreset.CUSTOM) {
                    mVlanModeTv.setText(com.mercusys.halo.R.string.location_custom);
                    if (viewModel.supportsIptvVlan()) {
                        // VLAN ID and priority appear only when both pass the view model's checks.
                        // Either failing hides both rows and the tag.
                        if (viewModel.isVlanIdInRange(vlanId) && viewModel.isPriorityValid(priority)) {
                            setVlanIdVisible(true);
                            setVlanPriorityVisible(true);
                            setVlanTagVisible(viewModel.supportsQTagSetting());
                            mVlanIdTv.setText(String.valueOf(vlanId));
                            mVlanPriorityTv.setText(String.valueOf(priority));
                            mVlanTagCb.setChecked(vlanBean.getEnableQTag());
                        } else {
                            setVlanIdVisible(false);
                            setVlanPriorityVisible(false);
                            setVlanTagVisible(false);
                        }
                        // WAN details apply only to DSL devices with IPTV on, and every other case
                        // hides the WAN groups.
                        if (viewModel.isDslDevice() && iptvEnabled) {
                            bindWanInfo(true, vlanBean.getIptvWan());
                        } else {
                            bindWanInfo(false, null);
                        }
                        // The IPTV ID is checked with isValidVlanId, unlike the range check used
                        // for the internet VLAN ID above. Either the ID or the priority failing
                        // hides the IPTV section and its ports.
                        if (!viewModel.isValidVlanId(iptvVlanId) || !viewModel.isPriorityValid(iptvVlanPriority)) {
                            setIptvVisible(false);
                            setIptvTagVisible(false);
                            bindIptvPorts(false, vlanBean.getIptvPort());
                        } else {
                            setIptvVisible(true);
                            setIptvTagVisible(viewModel.supportsIptvQTag());
                            bindIptvPorts(viewModel.isIptvPortSupported(), vlanBean.getIptvPort());
                            mIPTVIdTv.setText(String.valueOf(iptvVlanId));
                            mIPTVPriorityTv.setText(String.valueOf(iptvVlanPriority));
                            // A null IPTV Q-tag flag shows as unchecked.
                            mIPTVTagCb.setChecked(vlanBean.getEnableIptvQTag() != null && vlanBean.getEnableIptvQTag());
                        }
                    } else {
                        // Without IPTV VLAN support, the VLAN ID is shown without validation.
                        // Priority and tag also appear when the device supports ISP selection.
                        setVlanIdVisible(true);
                        mVlanIdTv.setText(String.valueOf(vlanId));
                        setIptvVisible(false);
                        setIptvTagVisible(false);
                        bindIptvPorts(false, vlanBean.getIptvPort());
                        if (!viewModel.supportsIspSelection()) {
                            setVlanPriorityVisible(false);
                            setVlanTagVisible(false);
                        } else {
                            setVlanPriorityVisible(true);
                            setVlanTagVisible(viewModel.supportsQTagSetting());
                            mVlanPriorityTv.setText(String.valueOf(priority));
                            mVlanTagCb.setChecked(vlanBean.getEnableQTag());
                        }
                    }
                } else {
                    // The Spark preset shows the view model's display name for it. Other presets
                    // show the ISP name as received, with "Personal" shown as the default ISP
                    // string.
                    if (ispPreset == IspPreset.NEW_ZEALAND_UFB_SPARK_FIBRE) {
                        mVlanModeTv.setText(viewModel.getIspDisplayName(ispPreset));
                    } else {
                        mVlanModeTv.setText("Personal".equals(ispName) ? getString(com.mercusys.halo.R.string.advanced_iptv_default_isp) : ispName);
                    }
                    setVlanIdVisible(true);
                    mVlanIdTv.setText(String.valueOf(vlanId));
                    // Preset layouts never show either Q-tag checkbox.
                    setIptvTagVisible(false);
                    setVlanTagVisible(false);
                    if (viewModel.supportsIptvVlan()) {
                        setVlanPriorityVisible(true);
                        mVlanPriorityTv.setText(String.valueOf(priority));
                        if (!viewModel.isValidVlanId(iptvVlanId) || !viewModel.isPriorityValid(iptvVlanPriority)) {
                            setIptvVisible(false);
                            bindIptvPorts(false, vlanBean.getIptvPort());
                        } else {
                            setIptvVisible(true);
                            bindIptvPorts(viewModel.isIptvPortSupported(), vlanBean.getIptvPort());
                            mIPTVIdTv.setText(String.valueOf(iptvVlanId));
                            mIPTVPriorityTv.setText(String.valueOf(iptvVlanPriority));
                        }
                    } else {
                        setIptvVisible(false);
                        setVlanPriorityVisible(false);
                        bindIptvPorts(false, vlanBean.getIptvPort());
                    }
                }
            }
        }
        // Ternary binds loosest and && tighter than ||, so the tip is visible only when IPTV VLAN
        // is supported and either switch is on. For example, support with VLAN off and IPTV on
        // gives !true || (true && false), which is false, so the tip shows.
        setVlanIdTipVisible(!viewModel.supportsIptvVlan() || !enable && !iptvEnabled ? false : true);
    }
}
