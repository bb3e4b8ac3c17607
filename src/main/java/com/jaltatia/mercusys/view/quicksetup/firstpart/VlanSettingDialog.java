/*
 * Bottom-sheet dialog used during quick setup to choose or type WAN VLAN settings in one of three
 * layouts, picked by the vlan_version argument: a lone VLAN ID, an ID with priority and 802.1Q
 * tag, or WAN plus IPTV VLANs with optional IPTV LAN port rows. newInstance packs the starting
 * QsVlanBean and device facts into arguments, and onViewCreated reads them into fields before
 * building the chosen layout from that bean or from the first available IspPreset. Picking a
 * preset in the mode popup copies its values into the shared fields and redraws the form.
 * Confirming validates the edit fields, writes the parsed numbers back into those same fields,
 * builds a new QsVlanBean for the listener and dismisses.
 */
package com.jaltatia.mercusys.view.quicksetup.firstpart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;
import app.core.data.model.IspPreset;
import app.ui.binding.IpSettingVlanBinding;
import app.ui.binding.IptvVlanBinding;
import app.ui.binding.VlanIdPriorityV1Binding;
import app.ui.binding.VlanTagV2Binding;
import app.ports.PortItem;
import app.core.util.display.DisplayUtils;
import app.log.AppLog;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.popup.PopupMenuWindow;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.device.TMPDeviceBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsVlanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.JsonDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.mercusys.Utils.AppUtils;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.advanced.IPTVPortMainDeviceFragment;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the whole edit state in fields shared by the init, select, show, check and build methods,
 * so each version's methods must run as a matched set: init or select fills the fields, show draws
 * them, check overwrites them from the edit text, and build reads them.
 */
public class VlanSettingDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Gets the built bean once input passes validation; when it is null, confirming still
     * validates and dismisses but nobody receives the result.
     */
    private VlanSelectedListener mListener;
    /**
     * Created lazily on the first tap of the mode row and then reused, so the preset names it
     * shows are those computed in initViews.
     */
    private PopupMenuWindow mModePopup;
    private IpSettingVlanBinding mMainBinding;
    /**
     * The next three bindings are sub-layouts of the main binding; initViews makes at most one of
     * them visible, according to mVlanVersion.
     */
    private VlanIdPriorityV1Binding mSingleVlanBinding;
    private VlanTagV2Binding mVlanPriorityBinding;
    private IptvVlanBinding mIptvBinding;

    /**
     * Title view of the port row last tapped; the port selector callback stores the chosen
     * PortItem as this view's tag.
     */
    private TextView mPendingPortView = null;

    /**
     * Current preset. CUSTOM makes the ID and priority fields editable, BRIDGE hides them in
     * version 3, and any other preset shows its own fixed values read-only.
     */
    private IspPreset mSelectedIsp;
    private boolean mVlanEnabled;
    /**
     * The ID and priority fields below use -1 for unset; the show methods print an empty field for
     * any value outside the valid range, and buildFullVlanBean tests for -1 to decide what to
     * enable.
     */
    private int mVlanId = -1;
    private int mVlanPriority = -1;
    private boolean mVlanTag = true;
    private int mIptvVlanId = -1;
    private int mIptvPriority = -1;
    /**
     * Null means the IPTV tag was never given; the IPTV tag checkbox is drawn checked both for
     * null and for true.
     */
    private Boolean mIptvTag = null;
    /**
     * Defaults used when the device is not a FAP IPTV port device; in that case newInstance writes
     * no port keys and these values stay untouched.
     */
    private Integer mPortCount = 4;
    private Integer mMaxPort = 3;
    private Integer mWanPort = 0;
    private String mNickName = "";
    private String mDeviceModel;
    /**
     * Gates both the IPTV port rows in the version 3 layout and the iptvPort part of the built
     * bean.
     */
    private boolean mFapIptvPort = false;
    private boolean mSupportTag8021q = true;
    private boolean mSupportTagIptv = false;

    /**
     * Parallel lists: both are built by the same filter over IspPreset.values(), so a popup
     * position indexes the same preset in each list.
     */
    private List<IspPreset> mIspTypes = new ArrayList<>();
    private List<String> mIspNames = new ArrayList<>();
    /**
     * Starting configuration taken from the arguments; when null, every init method falls back to
     * the first preset with VLAN switched off.
     */
    private QsVlanBean mVlanBean = null;

    /**
     * 0 shows no VLAN sub-layout, 1 the ID-only form, 2 the ID, priority and tag form, 3 or more
     * the WAN plus IPTV form.
     */
    private int mVlanVersion = 0;

    public interface VlanSelectedListener {
        void onVlanSelected(QsVlanBean config);
    }

    /**
     * Stores everything in the argument Bundle rather than in fields. Port data is written only
     * when is_fap_iptv_port is true, with nulls replaced by 2 ports, 1 selectable row, WAN port 0
     * and empty strings.
     */
    public static VlanSettingDialog newInstance(QsVlanBean bean, int vlanVersion, boolean support_tag_8021q, boolean support_tag_iptv, boolean is_fap_iptv_port, Integer port_count, Integer max_port, Integer wan_port, String nickname, String device) {
        Bundle args = new Bundle();
        args.putSerializable("VLANBean", bean);
        args.putInt("vlan_version", vlanVersion);
        args.putBoolean("is_support_tag_802_1q", support_tag_8021q);
        args.putBoolean("is_support_tag_iptv", support_tag_iptv);
        args.putBoolean("is_fap_iptv_port", is_fap_iptv_port);
        if (is_fap_iptv_port) {
            args.putInt("port_count", port_count == null ? 2 : port_count);
            args.putInt("max_port", max_port == null ? 1 : max_port);
            args.putInt("wan_port", wan_port == null ? 0 : wan_port);
            args.putString("nick_name", nickname == null ? "" : nickname);
            args.putString("device", device == null ? "" : device);
        }
        VlanSettingDialog fragment = new VlanSettingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set by the caller after newInstance; it is not part of the arguments.
     */
    public void setOnVlanSelectedListener(VlanSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    // Android life cycle ==========
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three child bindings come from sub-layouts inside the main layout, so they share its
        // view tree and lifetime.
        mMainBinding = IpSettingVlanBinding.inflate(inflater, container, false);
        mSingleVlanBinding = mMainBinding.priorityV1;
        mVlanPriorityBinding = mMainBinding.priorityV2;
        mIptvBinding = mMainBinding.priorityV3;
        return mMainBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the IPTV-specific screen name only for version 3 and above.
        AnalyticsTracker.getInstance().trackScreen(supportsVersion3() ? "OnBoardingWanVLANIPTVSetting" : "OnBoardingWanVLANSetting");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be read first, because initViews branches on mVlanVersion and restores
        // from mVlanBean.
        readArguments();
        initViews();
    }

    // Others ==========
    public List<IspPreset> getAvailableIspTypes() {
        // Keeps preset order from IspPreset.values(); below version 3, presets flagged by
        // isSkipModeBelowV3 are left out.
        List<IspPreset> result = new ArrayList<>();
        for (IspPreset isp : IspPreset.values()) {
            if (supportsVersion3() || !IspPreset.isSkipModeBelowV3(isp)) {
                result.add(isp);
            }
        }
        return result;
    }

    /**
     * Applies exactly the same filter as getAvailableIspTypes so the names stay index-aligned with
     * the types the popup maps positions to.
     */
    public List<String> getAvailableIspNames() {
        List<String> result = new ArrayList<>();
        for (IspPreset isp : IspPreset.values()) {
            if (supportsVersion3() || !IspPreset.isSkipModeBelowV3(isp)) {
                // CUSTOM and BRIDGE use localized labels, and one New Zealand preset uses a fixed
                // shorter label; every other preset uses its VLAN ISP name.
                String ispName = (IspPreset.CUSTOM == isp) ?
                        getString(R.string.location_custom) :
                        (isp == IspPreset.BRIDGE) ? getString(R.string.advanced_bridge_ipv6) :
                                (isp == IspPreset.NEW_ZEALAND_UFB_SPARK_FIBRE) ? "New Zealand UFB" : isp.getVlanIspName();
                result.add(ispName);
            }
        }
        return result;
    }

    /**
     * With no arguments the fields keep their defaults, including version 0, so no sub-layout is
     * shown and confirm falls through to the single-VLAN path.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            mVlanBean = (QsVlanBean) args.getSerializable("VLANBean");
            mVlanVersion = args.getInt("vlan_version", 0);
            // newInstance always writes these three flags, so their field defaults are replaced
            // here.
            mSupportTag8021q = args.getBoolean("is_support_tag_802_1q");
            mSupportTagIptv = args.getBoolean("is_support_tag_iptv");
            mFapIptvPort = args.getBoolean("is_fap_iptv_port");
            if (mFapIptvPort) {
                // These keys are only present when the FAP flag is set, which is exactly when this
                // block runs.
                mPortCount = args.getInt("port_count");
                mMaxPort = args.getInt("max_port");
                mWanPort = args.getInt("wan_port");
                mNickName = args.getString("nick_name");
                mDeviceModel = args.getString("device");
            }
        }
    }

    /**
     * The preset lists must be filled before the init methods run, because findIspByVlanName and
     * the reset methods index into mIspTypes.
     */
    private void initViews() {
        mIspTypes = getAvailableIspTypes();
        mIspNames = getAvailableIspNames();

        mMainBinding.closeIcon.setOnClickListener(this);
        mMainBinding.tvDown.setOnClickListener(this);
        mMainBinding.vlanModeLayout.setOnClickListener(this);
        // Version 3 and above relabels the title, switch and mode row for IPTV; lower versions use
        // the plain VLAN labels.
        if (supportsVersion3()) {
            mMainBinding.vlanTitle.setText(R.string.quicksetup_vlan_iptv_setting_option);
            mMainBinding.vlanSwitchTitle.setText(R.string.advanced_iptv_vlan_title);
            mMainBinding.tvVlanMode.setText(R.string.advanced_iptv_vlan_mode_title);
        } else {
            mMainBinding.vlanTitle.setText(R.string.quicksetup_vlan_setting_option);
            mMainBinding.vlanSwitchTitle.setText(R.string.quicksetup_vlan_setting_vlan);
            mMainBinding.tvVlanMode.setText(R.string.quicksetup_vlan_setting_vlan_mode);
        }
        // Registered before the init methods, so their setChecked calls fire this listener on a
        // state change and keep mVlanEnabled and the detail layout in step with the switch.
        mMainBinding.vlanSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mMainBinding.vlanDetailLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            mVlanEnabled = isChecked;
        });

        // Checked from highest to lowest because each higher version also satisfies the lower
        // tests; version 0 matches none and leaves every sub-layout hidden.
        if (supportsVersion3()) {
            initFullVlan();
        } else if (supportsVersion2()) {
            initVlanWithPriority();
        } else if (supportsVersion1()) {
            initSingleVlan();
        }
    }

    /**
     * Does nothing when there are no presets, which leaves mModePopup null so onClick skips
     * showing it.
     */
    private void createModePopup() {
        if (mIspTypes != null && mIspTypes.size() > 0) {
            mModePopup = new PopupMenuWindow(getActivity(), mIspNames);
            mModePopup.setAnimationStyle(R.style.popupAnimLeft);
            // A pick replaces the current values with the preset's, discarding anything typed into
            // the custom fields, then redraws through the version's show method.
            mModePopup.setOnItemClickListener((view, pos) -> {
                mSelectedIsp = mIspTypes.get(pos);
                if (supportsVersion3()) {
                    selectFullVlan();
                } else if (supportsVersion2()) {
                    selectVlanWithPriority();
                } else if (supportsVersion1()) {
                    selectSingleVlan();
                }
            });

        }
    }

    /**
     * The ID-only form takes only the preset's VLAN ID.
     */
    private void selectSingleVlan() {
        mVlanId = mSelectedIsp.getVlanId();
        showSingleVlanEnabled();
    }

    /**
     * The priority form takes the preset ID and priority; mVlanTag keeps its previous value.
     */
    private void selectVlanWithPriority() {
        mVlanId = mSelectedIsp.getVlanId();
        mVlanPriority = mSelectedIsp.getVlanPriority();
        showVlanWithPriorityEnabled();
    }

    /**
     * Copies all four numbers from the preset; the show method then decides which fields and port
     * rows they make visible.
     */
    private void selectFullVlan() {
        mVlanId = mSelectedIsp.getVlanId();
        mVlanPriority = mSelectedIsp.getVlanPriority();
        mIptvVlanId = mSelectedIsp.getIptvVlanId();
        mIptvPriority = mSelectedIsp.getIptvVlanPriority();
        showFullVlanEnabled();
    }

    /**
     * An enabled bean restores its preset and ID; a null or disabled bean resets to the first
     * preset with the switch off.
     */
    private void initSingleVlan() {
        mSingleVlanBinding.getRoot().setVisibility(View.VISIBLE);
        if (mVlanBean != null) {
            mVlanEnabled = mVlanBean.isEnable();
            if (mVlanEnabled) {
                mSelectedIsp = findIspByVlanName(mVlanBean.getIspName());
                mVlanId = mVlanBean.getId();
            }
        }
        if (mVlanEnabled) {
            showSingleVlanEnabled();
        } else {
            resetSingleVlan();
        }
    }

    /**
     * Matches by exact VLAN ISP name and falls back to the first preset, so an unknown or null
     * name ends up as that preset; requires mIspTypes to be non-empty.
     */
    private IspPreset findIspByVlanName(String ispName) {
        for (IspPreset preset : mIspTypes) {
            if (preset.getVlanIspName().equals(ispName)) {
                return preset;
            }
        }
        return mIspTypes.get(0);
    }

    /**
     * The priority helper text is set once here; a missing priority in the bean leaves
     * mVlanPriority at -1, which is shown as an empty field.
     */
    private void initVlanWithPriority() {
        mVlanPriorityBinding.getRoot().setVisibility(View.VISIBLE);
        setPriorityHelper(mVlanPriorityBinding.priorityEdit, true);
        if (mVlanBean != null) {
            mVlanEnabled = mVlanBean.isEnable();
            if (mVlanEnabled) {
                mSelectedIsp = findIspByVlanName(mVlanBean.getIspName());
                mVlanId = mVlanBean.getId();
                if (mVlanBean.getPriority() != null) {
                    mVlanPriority = mVlanBean.getPriority();
                }
                mVlanTag = mVlanBean.isVlanTag();
            }
        }
        if (mVlanEnabled) {
            showVlanWithPriorityEnabled();
        } else {
            resetVlanPriority();
        }
    }

    /**
     * The IPTV fields start disabled with no helper text; showFullVlanEnabled or
     * showFixedIspDetails then decide which ones are editable.
     */
    private void initFullVlan() {
        mIptvBinding.getRoot().setVisibility(View.VISIBLE);
        mIptvBinding.iptvVlanIdTv.setEnabled(false);
        mIptvBinding.iptvVlanIdTv.setHelperText("");
        mIptvBinding.iptvVlanPriorityEdit.setEnabled(false);
        mIptvBinding.iptvVlanPriorityEdit.setHelperText("");
        mIptvBinding.port0Layout.setOnClickListener(this);
        mIptvBinding.port1Layout.setOnClickListener(this);
        mIptvBinding.port2Layout.setOnClickListener(this);
        if (mVlanBean != null) {
            boolean isVlanEnable = mVlanBean.isEnable();
            boolean isIptvEnable = mVlanBean.isIptvEnable();
            // The switch counts as on when either WAN VLAN or IPTV is enabled in the bean.
            mVlanEnabled = isVlanEnable || isIptvEnable;
            if (mVlanEnabled) {
                if (isVlanEnable) {
                    mSelectedIsp = findIspByVlanName(mVlanBean.getIspName());
                    mVlanId = mVlanBean.getId();
                    if (mVlanBean.getPriority() != null) {
                        mVlanPriority = mVlanBean.getPriority();
                    }
                    mVlanTag = mVlanBean.isVlanTag();
                } else {
                    // For IPTV only, a "bridge" mode selects BRIDGE; otherwise the preset is
                    // matched by IPTV name. The WAN ID and priority are taken from the preset.
                    mSelectedIsp = "bridge".equals(mVlanBean.getIptvMode()) ?
                            IspPreset.BRIDGE : findIspByIptvName(mVlanBean.getIptvIspName());
                    mVlanId = mSelectedIsp.getVlanId();
                    mVlanPriority = mSelectedIsp.getVlanPriority();
                }

                // IPTV values are only overwritten when the bean provides them, so a null ID or
                // priority keeps -1; the tag may stay null.
                if (isIptvEnable) {
                    if (mVlanBean.getIptvId() != null) {
                        mIptvVlanId = mVlanBean.getIptvId();
                    }
                    if (mVlanBean.getIptvPriority() != null) {
                        mIptvPriority = mVlanBean.getIptvPriority();
                    }
                    mIptvTag = mVlanBean.getIptvTag();
                }
            }
        }
        if (mVlanEnabled) {
            showFullVlanEnabled();
        } else {
            resetFullVlan();
        }
    }

    /**
     * Returns -1 for text that is not an integer, including values too large for int, so every
     * range check below rejects it; for example, "abc" becomes -1 and fails isValidVlanId.
     */
    private int parseIntSafe(String text) {
        int value = -1;
        try {
            value = Integer.valueOf(text);
        } catch (NumberFormatException e) {
            AppLog.logThrowable(e, "");
        }
        return value;
    }

    /**
     * Inclusive 1 to 4094: 0 and 4095 are rejected, matching the "1-4094" helper text.
     */
    private boolean isValidVlanId(int vlanId) {
        return vlanId >= 1 && vlanId <= 4094;
    }

    /**
     * Inclusive 0 to 7, matching the "0-7" helper text.
     */
    private boolean isValidPriority(int priority) {
        return priority >= 0 && priority <= 7;
    }

    /**
     * IPTV IDs start at 2, so ID 1 is valid for WAN but rejected for IPTV.
     */
    private boolean isValidIptvVlanId(int vlanId) {
        return vlanId >= 2 && vlanId <= 4094;
    }

    // True when the other selected ports plus one more would use up every LAN port.
    private boolean isPortLimitReached(List<PortItem> ports) {
        // Example with mPortCount 4: two other ports selected gives 2 + 1 >= 3, which is true; one
        // other port gives 2 >= 3, which is false. An empty list is never full.
        return ports != null && !ports.isEmpty()
                && mPortCount != null
                && ports.size() + 1 >= mPortCount - 1;
    }

    /**
     * Returns the ID-only form to the first preset with the switch off and the ID field disabled,
     * still showing the preset ID when it is valid.
     */
    private void resetSingleVlan() {
        mSelectedIsp = mIspTypes.get(0);
        mVlanId = mSelectedIsp.getVlanId();
        mMainBinding.vlanDetailLayout.setVisibility(View.GONE);
        mMainBinding.vlanSwitch.setChecked(false);
        mMainBinding.vlanModeContent.setText(mSelectedIsp.getVlanIspName());
        mSingleVlanBinding.vlanIdEdit.setEnabled(false);
        mSingleVlanBinding.vlanIdEdit.setText(isValidVlanId(mVlanId)
                ? String.valueOf(mVlanId) : "");
        setVlanIdHelper(mSingleVlanBinding.vlanIdEdit, false);
        String editString = mSingleVlanBinding.vlanIdEdit.getText().toString();
        // Puts the cursor after the text so later editing appends.
        mSingleVlanBinding.vlanIdEdit.setSelection(editString.length());
    }

    /**
     * Besides resetting the values, this hides both the ID and priority fields, so they only
     * reappear through showVlanWithPriorityEnabled for CUSTOM.
     */
    private void resetVlanPriority() {
        mSelectedIsp = mIspTypes.get(0);
        mVlanId = mSelectedIsp.getVlanId();
        mVlanPriority = -1;
        mVlanTag = true;
        mMainBinding.vlanDetailLayout.setVisibility(View.GONE);
        mMainBinding.vlanSwitch.setChecked(false);
        mMainBinding.vlanModeContent.setText(mSelectedIsp.getVlanIspName());
        mVlanPriorityBinding.vlanIdEdit.setEnabled(false);
        mVlanPriorityBinding.vlanIdEdit.setText(isValidVlanId(mVlanId)
                ? String.valueOf(mVlanId) : "");
        setVlanIdHelper(mVlanPriorityBinding.vlanIdEdit, false);
        mVlanPriorityBinding.priorityEdit.setText("");
        mVlanPriorityBinding.priorityEdit.setVisibility(View.GONE);
        mVlanPriorityBinding.checkBox802Tag.setChecked(mVlanTag);
        mVlanPriorityBinding.vlanIdEdit.setVisibility(View.GONE);
    }

    /**
     * Clears the IPTV values and the IPTV tag, then draws the first preset read-only through
     * showFixedIspDetails.
     */
    private void resetFullVlan() {
        mSelectedIsp = mIspTypes.get(0);
        mVlanTag = true;
        mVlanId = mSelectedIsp.getVlanId();
        mVlanPriority = mSelectedIsp.getVlanPriority();
        mIptvVlanId = -1;
        mIptvPriority = -1;
        mIptvTag = null;
        mMainBinding.vlanDetailLayout.setVisibility(View.GONE);
        mMainBinding.vlanSwitch.setChecked(false);
        showFixedIspDetails();
    }

    /**
     * Only CUSTOM makes the ID field editable and shows its range helper; any other preset shows
     * its fixed ID read-only.
     */
    private void showSingleVlanEnabled() {
        mMainBinding.vlanDetailLayout.setVisibility(View.VISIBLE);
        mMainBinding.vlanSwitch.setChecked(true);
        if (mSelectedIsp == IspPreset.CUSTOM) {
            mMainBinding.vlanModeContent.setText(getString(R.string.location_custom));
        } else {
            mMainBinding.vlanModeContent.setText(mSelectedIsp.getVlanIspName());
        }
        mSingleVlanBinding.vlanIdEdit.setEnabled(mSelectedIsp == IspPreset.CUSTOM);
        mSingleVlanBinding.vlanIdEdit.setText(isValidVlanId(mVlanId)
                ? String.valueOf(mVlanId) : "");
        setVlanIdHelper(mSingleVlanBinding.vlanIdEdit, mSelectedIsp == IspPreset.CUSTOM);
        String editString = mSingleVlanBinding.vlanIdEdit.getText().toString();
        mSingleVlanBinding.vlanIdEdit.setSelection(editString.length());
    }

    /**
     * For a preset other than CUSTOM, both the ID and priority fields are hidden and the priority
     * text is cleared, so only the mode name shows; the tag checkbox is only refreshed for CUSTOM.
     */
    private void showVlanWithPriorityEnabled() {
        mMainBinding.vlanDetailLayout.setVisibility(View.VISIBLE);
        mMainBinding.vlanSwitch.setChecked(true);
        mVlanPriorityBinding.vlanIdEdit.setEnabled(mSelectedIsp == IspPreset.CUSTOM);
        mVlanPriorityBinding.vlanIdEdit.setText(isValidVlanId(mVlanId)
                ? String.valueOf(mVlanId) : "");
        setVlanIdHelper(mVlanPriorityBinding.vlanIdEdit, mSelectedIsp == IspPreset.CUSTOM);
        if (mSelectedIsp == IspPreset.CUSTOM) {
            mMainBinding.vlanModeContent.setText(getString(R.string.location_custom));
            mVlanPriorityBinding.priorityEdit.setText(isValidPriority(mVlanPriority)
                    ? String.valueOf(mVlanPriority) : "");
            mVlanPriorityBinding.priorityEdit.setVisibility(View.VISIBLE);
            mVlanPriorityBinding.checkBox802Tag.setChecked(mVlanTag);
        } else {
            mMainBinding.vlanModeContent.setText(mSelectedIsp.getVlanIspName());
            mVlanPriorityBinding.priorityEdit.setText("");
            mVlanPriorityBinding.priorityEdit.setVisibility(View.GONE);
        }
        mVlanPriorityBinding.vlanIdEdit.setVisibility(mSelectedIsp == IspPreset.CUSTOM ? View.VISIBLE : View.GONE);
        String editString = mVlanPriorityBinding.vlanIdEdit.getText().toString();
        mVlanPriorityBinding.vlanIdEdit.setSelection(editString.length());
        String priorityString = mVlanPriorityBinding.priorityEdit.getText().toString();
        mVlanPriorityBinding.priorityEdit.setSelection(priorityString.length());
    }

    /**
     * Three branches: CUSTOM enables all four fields with range helpers, BRIDGE hides every field
     * and tag row, and any other preset is drawn read-only by showFixedIspDetails.
     */
    private void showFullVlanEnabled() {
        mMainBinding.vlanDetailLayout.setVisibility(View.VISIBLE);
        mMainBinding.vlanSwitch.setChecked(true);
        if (mSelectedIsp == IspPreset.CUSTOM) {
            mMainBinding.vlanModeContent.setText(getString(R.string.location_custom));
            mIptvBinding.iptvVlanIdTv.setEnabled(true);
            mIptvBinding.iptvVlanIdTv.setText(isValidIptvVlanId(mIptvVlanId)
                    ? String.valueOf(mIptvVlanId) : "");
            mIptvBinding.iptvVlanIdTv.setVisibility(View.VISIBLE);
            setIptvIdHelper(mIptvBinding.iptvVlanIdTv, true);

            mIptvBinding.iptvVlanPriorityEdit.setEnabled(true);
            mIptvBinding.iptvVlanPriorityEdit.setText(isValidPriority(mIptvPriority)
                    ? String.valueOf(mIptvPriority) : "");
            mIptvBinding.iptvVlanPriorityEdit.setVisibility(View.VISIBLE);
            setPriorityHelper(mIptvBinding.iptvVlanPriorityEdit, true);

            mIptvBinding.iptvVlanTagCheckBox.setChecked(mIptvTag == null || mIptvTag);
            // The IPTV and WAN tag rows appear only when the device supports the matching tag
            // flag.
            mIptvBinding.iptvVlanTagLayout.setVisibility(mSupportTagIptv? View.VISIBLE : View.GONE);

            mIptvBinding.vlanIdTv.setEnabled(true);
            mIptvBinding.vlanIdTv.setText(isValidVlanId(mVlanId)
                    ? String.valueOf(mVlanId) : "");
            mIptvBinding.vlanIdTv.setVisibility(View.VISIBLE);
            setVlanIdHelper(mIptvBinding.vlanIdTv, true);

            mIptvBinding.vlanPriorityEdit.setEnabled(true);
            mIptvBinding.vlanPriorityEdit.setText(isValidPriority(mVlanPriority)
                    ? String.valueOf(mVlanPriority) : "");
            mIptvBinding.vlanPriorityEdit.setVisibility(View.VISIBLE);
            setPriorityHelper(mIptvBinding.vlanPriorityEdit, true);

            mIptvBinding.vlan802TagCheckBox.setChecked(mVlanTag);
            mIptvBinding.vlanTagLayout.setVisibility(mSupportTag8021q? View.VISIBLE : View.GONE);

            String vlanIdString = mIptvBinding.vlanIdTv.getText().toString();
            mIptvBinding.vlanIdTv.setSelection(vlanIdString.length());
            String vlanPriorityString = mIptvBinding.vlanPriorityEdit.getText().toString();
            mIptvBinding.vlanPriorityEdit.setSelection(vlanPriorityString.length());
        } else if (mSelectedIsp == IspPreset.BRIDGE) {
            mMainBinding.vlanModeContent.setText(getString(R.string.advanced_bridge_ipv6));
            mIptvBinding.iptvVlanIdTv.setVisibility(View.GONE);
            mIptvBinding.iptvVlanPriorityEdit.setVisibility(View.GONE);
            mIptvBinding.vlanIdTv.setVisibility(View.GONE);
            mIptvBinding.vlanPriorityEdit.setVisibility(View.GONE);
            mIptvBinding.vlanTagLayout.setVisibility(View.GONE);
            mIptvBinding.iptvVlanTagLayout.setVisibility(View.GONE);
        } else {
            showFixedIspDetails();
        }
        // Port rows appear only on FAP devices, and only when the IPTV ID and priority are both
        // valid or the preset is BRIDGE or CUSTOM; for example, a preset whose IPTV ID is -1 hides
        // all of them.
        if (mFapIptvPort &&
                ((isValidIptvVlanId(mIptvVlanId) && isValidPriority(mIptvPriority))
                || mSelectedIsp == IspPreset.BRIDGE || mSelectedIsp == IspPreset.CUSTOM)) {
            setPortRowsVisibility(mMaxPort);
        } else {
            setPortRowsVisibility(0);
        }
    }

    /**
     * Uses the preset's own IPTV name comparison and, like findIspByVlanName, falls back to the
     * first preset.
     */
    private IspPreset findIspByIptvName(String name) {
        for (IspPreset preset : mIspTypes) {
            if (preset.iptvIspNameEquals(name)) {
                return preset;
            }
        }
        return mIspTypes.get(0);
    }

    /**
     * Draws a fixed preset read-only: tag rows hidden, helpers cleared and fields disabled. Each
     * of the four number fields is shown only when the preset's value is 0 or more and hidden with
     * empty text otherwise.
     */
    private void showFixedIspDetails() {
        mMainBinding.vlanModeContent.setText(
                IspPreset.NEW_ZEALAND_UFB_SPARK_FIBRE.equals(mSelectedIsp) ?
                        "New Zealand UFB" : mSelectedIsp.getVlanIspName());
        mIptvBinding.vlan802TagCheckBox.setChecked(mVlanTag);
        mIptvBinding.vlanTagLayout.setVisibility(View.GONE);
        setVlanIdHelper(mIptvBinding.vlanIdTv, false);
        setPriorityHelper(mIptvBinding.vlanPriorityEdit, false);
        mIptvBinding.vlanIdTv.setEnabled(false);
        mIptvBinding.vlanPriorityEdit.setEnabled(false);

        // The tag checkbox states are still set even though their rows are hidden, so a later
        // switch to CUSTOM starts from them.
        mIptvBinding.iptvVlanTagCheckBox.setChecked(mIptvTag == null || mIptvTag);
        mIptvBinding.iptvVlanTagLayout.setVisibility(View.GONE);
        setIptvIdHelper(mIptvBinding.iptvVlanIdTv, false);
        setPriorityHelper(mIptvBinding.iptvVlanPriorityEdit, false);
        mIptvBinding.iptvVlanIdTv.setEnabled(false);
        mIptvBinding.iptvVlanPriorityEdit.setEnabled(false);
        if (mSelectedIsp.getIptvVlanId() >= 0) {
            mIptvBinding.iptvVlanIdTv.setText(
                    String.valueOf(mSelectedIsp.getIptvVlanId()));
            mIptvBinding.iptvVlanIdTv.setVisibility(View.VISIBLE);
        } else {
            mIptvBinding.iptvVlanIdTv.setText("");
            mIptvBinding.iptvVlanIdTv.setVisibility(View.GONE);
        }
        if (mSelectedIsp.getIptvVlanPriority() >= 0) {
            mIptvBinding.iptvVlanPriorityEdit.setText(
                    String.valueOf(mSelectedIsp.getIptvVlanPriority()));
            mIptvBinding.iptvVlanPriorityEdit.setVisibility(View.VISIBLE);
        } else {
            mIptvBinding.iptvVlanPriorityEdit.setText("");
            mIptvBinding.iptvVlanPriorityEdit.setVisibility(View.GONE);
        }
        if (mSelectedIsp.getVlanId() >= 0) {
            mIptvBinding.vlanIdTv.setText(
                    String.valueOf(mSelectedIsp.getVlanId()));
            mIptvBinding.vlanIdTv.setVisibility(View.VISIBLE);
        } else {
            mIptvBinding.vlanIdTv.setText("");
            mIptvBinding.vlanIdTv.setVisibility(View.GONE);
        }
        if (mSelectedIsp.getVlanPriority() >= 0) {
            mIptvBinding.vlanPriorityEdit.setText(
                    String.valueOf(mSelectedIsp.getVlanPriority()));
            mIptvBinding.vlanPriorityEdit.setVisibility(View.VISIBLE);
        } else {
            mIptvBinding.vlanPriorityEdit.setText("");
            mIptvBinding.vlanPriorityEdit.setVisibility(View.GONE);
        }
    }

    /**
     * An assigned port shows its label with the device nickname; a null or unassigned item shows
     * unavailable when ports are full, selectable otherwise.
     */
    private void updatePortLabel(TextView portView, PortItem port, boolean portsFull) {
        if (port != null && !port.isUnassigned()) {
            portView.setText(getString(R.string.port_name, port.getPortLabel(getContext()), mNickName));
        } else {
            portView.setText(portsFull ? R.string.port_unavailable : R.string.port_selectable);
        }
        // The tag is the only record of the row's choice; collectOtherPorts and buildIptvPorts
        // read it back.
        portView.setTag(port);

        // A row stays tappable while it holds an item or ports are not full, so a full set only
        // locks rows that hold nothing.
        if (portView == mIptvBinding.port0Title) {
            mIptvBinding.port0Layout.setEnabled(port != null || !portsFull);
        } else if (portView == mIptvBinding.port1Title) {
            mIptvBinding.port1Layout.setEnabled(port != null || !portsFull);
        } else if (portView == mIptvBinding.port2Title) {
            mIptvBinding.port2Layout.setEnabled(port != null || !portsFull);
        }
    }

    /**
     * The helper shows the allowed range only while the field is editable.
     */
    private void setVlanIdHelper(TPMaterialTextView view, boolean isEditable) {
        view.setHelperText(isEditable ? "1-4094" : "");
    }

    private void setPriorityHelper(TPMaterialTextView view, boolean isEditable) {
        view.setHelperText(isEditable ? "0-7" : "");
    }

    private void setIptvIdHelper(TPMaterialTextView view, boolean isEditable) {
        view.setHelperText(isEditable ? "2-4094" : "");
    }

    /**
     * Opens the port picker for one row, offering only port IDs that no other row already holds
     * and preselecting the row's current item.
     */
    private void showPortSelector(PortItem clickedPort) {
        IPTVPortMainDeviceFragment mainDevice = (IPTVPortMainDeviceFragment)
                Fragment.instantiate(getContext(), IPTVPortMainDeviceFragment.class.getName());
        List<PortItem> otherPorts = collectOtherPorts(clickedPort);
        mainDevice.setPortInfo(buildPortDevice(otherPorts));
        mainDevice.setSelectedPort(clickedPort);
        mainDevice.setSelectListener(port -> {
            // An unassigned pick has its port cleared so buildIptvPort skips it later.
            if (port != null && port.isUnassigned()) {
                port.setPort(null);
            }
            if (mPendingPortView != null) {
                mPendingPortView.setTag(port);
            }
            // Fullness is judged against the other rows as they were when the picker opened, plus
            // the new pick.
            boolean portsFull = port != null && !port.isUnassigned() && isPortLimitReached(otherPorts);
            updatePortLabel(mIptvBinding.port0Title, (PortItem) mIptvBinding.port0Title.getTag(), portsFull);
            // Refreshes only as many rows as mMaxPort makes visible, using each row's current tag.
            if (mMaxPort != null) {
                if (mMaxPort >= 3) {
                    updatePortLabel(mIptvBinding.port1Title, (PortItem) mIptvBinding.port1Title.getTag(), portsFull);
                    updatePortLabel(mIptvBinding.port2Title, (PortItem) mIptvBinding.port2Title.getTag(), portsFull);
                } else if (mMaxPort == 2) {
                    updatePortLabel(mIptvBinding.port1Title, (PortItem) mIptvBinding.port1Title.getTag(), portsFull);
                }
            }
        });
        mainDevice.show(getChildFragmentManager(), IPTVPortMainDeviceFragment.class.getName());
    }

    /**
     * Offers port IDs 0 to mPortCount - 1 except mWanPort, minus those held by other rows.
     * Example: 4 ports with WAN 0 gives [1, 2, 3], and another row holding 2 leaves [1, 3].
     */
    private PortItem buildPortDevice(List<PortItem> otherPorts) {
        PortItem portDevice = new PortItem();
        List<Integer> portIds = new ArrayList<>();
        if (mPortCount != null && mWanPort != null) {
            for (int i = 0; i < mPortCount; i++) {
                if (i != mWanPort) {
                    portIds.add(i);
                }
            }
        }

        for (PortItem i : otherPorts) {
            if (i.getPort() != null) {
                // The cast to Integer makes remove delete by value; an int argument would remove
                // by list position instead.
                portIds.remove((Integer) i.getPort().getPortId());
            }
        }
        // The device bean carries only the model, and its reported device type chooses between a
        // mesh node and a JSON node.
        TMPDeviceBean device = new TMPDeviceBean();
        device.setDeviceModel(mDeviceModel);
        portDevice.setDevice(device.getDeviceType().equals(Device.MESH_TYPE) ?
                new MeshDeviceNode(device) : new JsonDeviceNode(device));

        portDevice.setPortIds(portIds);
        return portDevice;
    }

    /**
     * Compares items by reference, so the clicked row's own item is excluded; rows beyond mMaxPort
     * are never read.
     */
    private List<PortItem> collectOtherPorts(PortItem currentPort) {
        List<PortItem> others = new ArrayList<>();
        PortItem port0 = (PortItem) mIptvBinding.port0Title.getTag();
        if (port0 != null && !port0.isUnassigned() && port0 != currentPort) {
            others.add(port0);
        }
        if (mMaxPort != null) {
            if (mMaxPort >= 3) {
                PortItem port1 = (PortItem) mIptvBinding.port1Title.getTag();
                if (port1 != null && !port1.isUnassigned() && port1 != currentPort) {
                    others.add(port1);
                }
                PortItem port2 = (PortItem) mIptvBinding.port2Title.getTag();
                if (port2 != null && !port2.isUnassigned() && port2 != currentPort) {
                    others.add(port2);
                }
            } else if (mMaxPort == 2) {
                PortItem port1 = (PortItem) mIptvBinding.port1Title.getTag();
                if (port1 != null && !port1.isUnassigned() && port1 != currentPort) {
                    others.add(port1);
                }
            }
        }
        return others;
    }

    /**
     * 0 hides all rows, 1 shows row 0, 2 shows rows 0 and 1, and 3 or more shows all three, each
     * with its divider.
     */
    private void setPortRowsVisibility(int maxPort) {
        if (maxPort == 0) {
            mIptvBinding.port0Layout.setVisibility(View.GONE);
            mIptvBinding.port0Divider.setVisibility(View.GONE);
            mIptvBinding.port1Layout.setVisibility(View.GONE);
            mIptvBinding.port1Divider.setVisibility(View.GONE);
            mIptvBinding.port2Layout.setVisibility(View.GONE);
            mIptvBinding.port2Divider.setVisibility(View.GONE);
        } else {
            mIptvBinding.port0Layout.setVisibility(View.VISIBLE);
            mIptvBinding.port0Divider.setVisibility(View.VISIBLE);
            if (maxPort >= 3) {
                mIptvBinding.port1Layout.setVisibility(View.VISIBLE);
                mIptvBinding.port1Divider.setVisibility(View.VISIBLE);
                mIptvBinding.port2Layout.setVisibility(View.VISIBLE);
                mIptvBinding.port2Divider.setVisibility(View.VISIBLE);
            } else if (maxPort == 2) {
                mIptvBinding.port1Layout.setVisibility(View.VISIBLE);
                mIptvBinding.port1Divider.setVisibility(View.VISIBLE);
                mIptvBinding.port2Layout.setVisibility(View.GONE);
                mIptvBinding.port2Divider.setVisibility(View.GONE);
            } else if (maxPort == 1) {
                mIptvBinding.port1Layout.setVisibility(View.GONE);
                mIptvBinding.port1Divider.setVisibility(View.GONE);
                mIptvBinding.port2Layout.setVisibility(View.GONE);
                mIptvBinding.port2Divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A validation failure leaves the dialog open with the error shown; on success the listener is
     * called before dismissing.
     */
    private void onConfirm() {
        hideKeyboard();
        if (checkInputs()) {
            if (mListener != null) {
                mListener.onVlanSelected(buildResultBean());
            }
            dismiss();
        }
    }

    /**
     * Version 0 and version 1 both use the single-VLAN check.
     */
    private boolean checkInputs() {
        if (supportsVersion3()) {
            return checkFullVlanFromBinding();
        } else if (supportsVersion2()) {
            return checkVlanPairFromBinding();
        } else {
            return checkSingleVlan();
        }
    }

    /**
     * Validates only when VLAN is on and the preset is CUSTOM; the error state is cleared first so
     * a passing check removes an older error mark.
     */
    private boolean checkSingleVlan() {
        setInputError(mSingleVlanBinding.vlanIdEdit, false);
        if (mVlanEnabled && mSelectedIsp == IspPreset.CUSTOM) {
            String vlanStr = mSingleVlanBinding.vlanIdEdit.getText().toString();
            if (TextUtils.isEmpty(vlanStr)) {
                UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vlan_error_hint, 1, 4094));
                setInputError(mSingleVlanBinding.vlanIdEdit, true);
                return false;
            }
            int vlanId = -1;
            try {
                // Non-numeric text leaves -1, which fails the range check below.
                vlanId = Integer.valueOf(vlanStr);
            } catch (NumberFormatException ignored) {
            }
            if (!isValidVlanId(vlanId)) {
                UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vlan_error_hint, 1, 4094));
                setInputError(mSingleVlanBinding.vlanIdEdit, true);
                return false;
            }
            mVlanId = vlanId;
        }
        return true;
    }

    /**
     * Checks the ID first, then the priority; mVlanId is stored before the priority is checked, so
     * a priority failure still keeps the new ID.
     */
    private boolean checkVlanPair(TPMaterialTextView vlanIdEdit, TPMaterialTextView priorityEdit) {
        setInputError(vlanIdEdit, false);
        setInputError(priorityEdit, false);
        if (mVlanEnabled && mSelectedIsp == IspPreset.CUSTOM) {
            String vlanStr = vlanIdEdit.getText().toString();
            if (TextUtils.isEmpty(vlanStr)) {
                UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vlan_error_hint, 1, 4094));
                setInputError(vlanIdEdit, true);
                return false;
            }
            int vlanId = parseIntSafe(vlanStr);
            if (!isValidVlanId(vlanId)) {
                UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vlan_error_hint, 1, 4094));
                setInputError(vlanIdEdit, true);
                return false;
            }
            mVlanId = vlanId;
            String priorityStr = priorityEdit.getText().toString();
            if (TextUtils.isEmpty(priorityStr)) {
                UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vlan_priority_error_hint, 0, 7));
                setInputError(priorityEdit, true);
                return false;
            }
            int priority = parseIntSafe(priorityStr);
            if (!isValidPriority(priority)) {
                UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vlan_priority_error_hint, 0, 7));
                setInputError(priorityEdit, true);
                return false;
            }
            mVlanPriority = priority;
        }
        return true;
    }

    /**
     * Maps the flag onto the field's own error display.
     */
    private void setInputError(TPMaterialTextView editText, boolean hasError) {
        if (hasError) {
            editText.showError();
        } else {
            editText.clearError();
        }
    }

    /**
     * Feeds the version 2 fields into the shared pair check.
     */
    private boolean checkVlanPairFromBinding() {
        VlanTagV2Binding b = mVlanPriorityBinding;
        return checkVlanPair(b.vlanIdEdit, b.priorityEdit);
    }

    /**
     * Feeds the version 3 WAN and IPTV fields into the full check.
     */
    private boolean checkFullVlanFromBinding() {
        IptvVlanBinding b = mIptvBinding;
        return checkFullVlanSettings(b.vlanIdTv, b.vlanPriorityEdit, b.iptvVlanIdTv, b.iptvVlanPriorityEdit);
    }

    /**
     * Uses the same version order as checkInputs, so the bean matches the check that just passed.
     */
    private QsVlanBean buildResultBean() {
        if (supportsVersion3()) {
            return buildFullVlanBean();
        } else if (supportsVersion2()) {
            return buildVlanPriorityBean();
        } else {
            return buildSingleVlanBean();
        }
    }

    /**
     * A disabled bean carries only the enable flag; the ISP name and ID are added only when
     * enabled.
     */
    private QsVlanBean buildSingleVlanBean() {
        QsVlanBean vlan = new QsVlanBean();
        vlan.setEnable(mVlanEnabled);
        if (mVlanEnabled) {
            vlan.setIspName(mSelectedIsp.getVlanIspName());
            vlan.setId(mVlanId);
        }
        return vlan;
    }

    /**
     * A preset other than CUSTOM always gets priority 0 and tag true, whatever the preset's own
     * priority; CUSTOM omits the priority while it is still -1.
     */
    private QsVlanBean buildVlanPriorityBean() {
        QsVlanBean vlan = new QsVlanBean();
        vlan.setEnable(mVlanEnabled);
        if (mVlanEnabled) {
            vlan.setIspName(mSelectedIsp.getVlanIspName());
            vlan.setId(mVlanId);
            if (mSelectedIsp == IspPreset.CUSTOM) {
                if (mVlanPriority >= 0) {
                    vlan.setPriority(mVlanPriority);
                }
                vlan.setVlanTag(mVlanPriorityBinding.checkBox802Tag.isChecked());
            } else {
                vlan.setPriority(0);
                vlan.setVlanTag(true);
            }
        }
        return vlan;
    }

    /**
     * BRIDGE sends IPTV in bridge mode with WAN VLAN off; CUSTOM enables WAN and IPTV separately
     * by whether each pair was filled; other presets always enable WAN. IPTV port data is attached
     * only on FAP devices and only when a branch gets that far.
     */
    private QsVlanBean buildFullVlanBean() {
        QsVlanBean vlan = new QsVlanBean();
        if (mVlanEnabled) {
            if (mSelectedIsp == IspPreset.BRIDGE) {
                vlan.setEnable(false);
                vlan.setIptvEnable(true);
                vlan.setIptvMode("bridge");
                if (!mFapIptvPort) {
                    return vlan;
                }
            } else if (mSelectedIsp == IspPreset.CUSTOM) {
                // Example: ID 10 with priority -1 gives enable false and a null ISP name, while ID
                // 10 is still written.
                vlan.setEnable(mVlanId != -1 && mVlanPriority != -1);
                vlan.setIspName(vlan.isEnable() ? mSelectedIsp.getVlanIspName() : null);
                vlan.setId(mVlanId);
                if (mVlanPriority >= 0) {
                    vlan.setPriority(mVlanPriority);
                }
                // Without 802.1Q tag support the WAN tag is forced to true; without IPTV tag
                // support the IPTV tag is sent as null.
                vlan.setVlanTag(mSupportTag8021q ? mIptvBinding.vlan802TagCheckBox.isChecked() : true);

                vlan.setIptvMode("normal");
                vlan.setIptvEnable(mIptvVlanId != -1 && mIptvPriority != -1);
                if (vlan.getIptvEnable()) {
                    vlan.setIptvIspName(mSelectedIsp.getIptvIspName());
                    vlan.setIptvId(mIptvVlanId);
                    vlan.setIptvPriority(mIptvPriority);
                } else {
                    vlan.setIptvIspName(null);
                }
                vlan.setIptvTag(mSupportTagIptv? mIptvBinding.iptvVlanTagCheckBox.isChecked() : null);
                if (!mFapIptvPort) {
                    return vlan;
                }
            } else {
                vlan.setEnable(true);
                vlan.setIspName(mSelectedIsp.getVlanIspName());
                vlan.setId(mVlanId);
                if (mVlanPriority >= 0) {
                    vlan.setPriority(mVlanPriority);
                }
                vlan.setVlanTag(mIptvBinding.vlan802TagCheckBox.isChecked());
                // This one preset is sent with IPTV in bridge mode and enabled without an IPTV ID
                // or priority.
                boolean simpleVlan = mSelectedIsp == IspPreset.PHILIPPINES_PLDT;
                if (simpleVlan) {
                    vlan.setIptvMode("bridge");
                } else {
                    vlan.setIptvMode("normal");
                }
                vlan.setIptvEnable((mSelectedIsp.getIptvVlanId() >= 0
                        && mSelectedIsp.getIptvVlanPriority() >= 0) || simpleVlan);
                // A preset with no IPTV values returns here, so no port data is sent for it even
                // on FAP devices.
                if (!vlan.getIptvEnable()) {
                    return vlan;
                }
                vlan.setIptvIspName(mSelectedIsp.getIptvIspName());
                if (!simpleVlan) {
                    vlan.setIptvId(mSelectedIsp.getIptvVlanId());
                    vlan.setIptvPriority(mSelectedIsp.getIptvVlanPriority());
                }
                vlan.setIptvTag(mSupportTagIptv? mIptvBinding.iptvVlanTagCheckBox.isChecked() : null);
                if (!mFapIptvPort) {
                    return vlan;
                }
            }
            vlan.setIptvPort(buildIptvPortBean());
        } else {
            vlan.setEnable(false);
            vlan.setIptvEnable(false);
        }
        return vlan;
    }

    /**
     * Each of the four fields may be left blank, but the ID and priority must be filled or blank
     * in pairs. Ranges are checked first, then the WAN and IPTV ID conflict, then pairing, then
     * tags. Values are stored as each check passes, so an early failure can leave some fields
     * updated.
     */
    private boolean checkFullVlanSettings(TPMaterialTextView vlanIdEdit, TPMaterialTextView priorityEdit,
                                          TPMaterialTextView iptvIdEdit, TPMaterialTextView iptvPriorityEdit) {
        setInputError(vlanIdEdit, false);
        setInputError(priorityEdit, false);
        setInputError(iptvIdEdit, false);
        setInputError(iptvPriorityEdit, false);
        if (mVlanEnabled && mSelectedIsp == IspPreset.CUSTOM) {
            String vlanStr = vlanIdEdit.getText().toString();
            // Null marks a blank field; text that fails to parse becomes -1 and is caught by the
            // range checks.
            Integer vlanId = null;
            if (!TextUtils.isEmpty(vlanStr)) {
                vlanId = parseIntSafe(vlanStr);
            }
            String priorityStr = priorityEdit.getText().toString();
            Integer priority = null;
            if (!TextUtils.isEmpty(priorityStr)) {
                priority = parseIntSafe(priorityStr);
            }

            String iptvVlanStr = iptvIdEdit.getText().toString();
            Integer iptvVlan = null;
            if (!TextUtils.isEmpty(iptvVlanStr)) {
                iptvVlan = parseIntSafe(iptvVlanStr);
            }
            String iptvPriorityStr = iptvPriorityEdit.getText().toString();
            Integer iptvPriority = null;
            if (!TextUtils.isEmpty(iptvPriorityStr)) {
                iptvPriority = parseIntSafe(iptvPriorityStr);
            }

            if (iptvVlan != null) {
                if (!isValidIptvVlanId(iptvVlan)) {
                    UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_iptv_vlan_error_hint, 2, 4094));
                    setInputError(iptvIdEdit, true);
                    return false;
                }
                mIptvVlanId = iptvVlan;
            } else {
                mIptvVlanId = -1;
            }
            if (iptvPriority != null) {
                if (!isValidPriority(iptvPriority)) {
                    UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_iptv_vlan_priority_error_hint, 0, 7));
                    setInputError(iptvPriorityEdit, true);
                    return false;
                }
                mIptvPriority = iptvPriority;
            } else {
                mIptvPriority = -1;
            }

            if (vlanId != null) {
                if (!isValidVlanId(vlanId)) {
                    UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vlan_error_hint, 1, 4094));
                    setInputError(vlanIdEdit, true);
                    return false;
                }
                mVlanId = vlanId;
            } else {
                mVlanId = -1;
            }
            if (priority != null) {
                if (!isValidPriority(priority)) {
                    UiHelper.showTipDialog(getActivity(), getString(R.string.advanced_vlan_priority_error_hint, 0, 7));
                    setInputError(priorityEdit, true);
                    return false;
                }
                mVlanPriority = priority;
            } else {
                mVlanPriority = -1;
            }

            // equals returns false when vlanId is null, so a blank WAN ID never conflicts; for
            // example, WAN 100 with IPTV 100 is rejected.
            if (iptvVlan != null && iptvVlan.equals(vlanId)) {
                UiHelper.showTipDialogRes(getActivity(), R.string.advanced_vlan_id_conflict_with_iptv_id_tip);
                return false;
            }
            if (iptvVlan != null && iptvPriority == null) {
                setInputError(iptvPriorityEdit, true);
                UiHelper.showTipDialogRes(getActivity(), R.string.advanced_iptv_priority_required_tip);
                return false;
            }
            if (iptvVlan == null && iptvPriority != null) {
                setInputError(iptvIdEdit, true);
                UiHelper.showTipDialogRes(getActivity(), R.string.advanced_iptv_id_required_tip);
                return false;
            }
            if (vlanId != null && priority == null) {
                setInputError(priorityEdit, true);
                UiHelper.showTipDialogRes(getActivity(), R.string.advanced_vlan_priority_required_tip);
                return false;
            }
            if (vlanId == null && priority != null) {
                setInputError(vlanIdEdit, true);
                UiHelper.showTipDialogRes(getActivity(), R.string.advanced_vlan_id_required_tip);
                return false;
            }
            // When IPTV tagging is supported, at least one of the WAN and IPTV tag boxes must be
            // checked.
            if(mSupportTagIptv && !mIptvBinding.vlan802TagCheckBox.isChecked()
                    && !mIptvBinding.iptvVlanTagCheckBox.isChecked()) {
                UiHelper.showTipDialogRes(getActivity(), R.string.advanced_vlan_tag_at_least_tip);
                return false;
            }
        }
        return true;
    }

    /**
     * Port mode is always WAN; the port list may be null when no row holds a port.
     */
    private IPTVPortBean buildIptvPortBean() {
        IPTVPortBean bean = new IPTVPortBean();
        bean.setPortMode("WAN");
        bean.setPorts(buildIptvPorts());
        return bean;
    }

    /**
     * Reads rows 0 to 2 in order, keeping only rows whose tag holds a PortItem with a port, and
     * returns null rather than an empty list.
     */
    private List<IPTVPortBean.Port> buildIptvPorts() {
        List<IPTVPortBean.Port> ports = new ArrayList<>();
        IPTVPortBean.Port p0 = buildIptvPort((PortItem) mIptvBinding.port0Title.getTag(), 0);
        if (p0 != null) {
            ports.add(p0);
        }
        IPTVPortBean.Port p1 = buildIptvPort((PortItem) mIptvBinding.port1Title.getTag(), 1);
        if (p1 != null) {
            ports.add(p1);
        }
        IPTVPortBean.Port p2 = buildIptvPort((PortItem) mIptvBinding.port2Title.getTag(), 2);
        if (p2 != null) {
            ports.add(p2);
        }
        return ports.isEmpty() ? null : ports;
    }

    /**
     * Sets the row position as the index on the Port returned by the item, then returns that Port.
     */
    private IPTVPortBean.Port buildIptvPort(PortItem portItem, int index) {
        if (portItem != null && portItem.getPort() != null) {
            IPTVPortBean.Port port = portItem.getPort();
            port.setIndex(index);
            return port;
        }
        return null;
    }

    /**
     * Thresholds are cumulative: version 3 makes all three methods true and version 1 only this
     * one.
     */
    private boolean supportsVersion1() {
        return mVlanVersion > 0;
    }

    private boolean supportsVersion2() {
        return mVlanVersion > 1;
    }

    private boolean supportsVersion3() {
        return mVlanVersion > 2;
    }

    private void hideKeyboard() {
        QuickSetupCommonUtils.hideKeyboard(getActivity());
    }

    /**
     * Dispatches by view id: close dismisses without calling the listener, confirm runs
     * validation, the mode row opens the preset popup and each port row opens the port picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_close:
                hideKeyboard();
                dismiss();
                break;
            case R.id.tv_down:
                onConfirm();
                break;
            case R.id.vlan_mode_layout:
                DisplayUtils.hideKeyboard(getActivity());
                // The popup is built on first use and stays null when there are no presets, in
                // which case nothing is shown.
                if (mModePopup == null) {
                    createModePopup();
                }
                if (mModePopup != null) {
                    // The offsets are given in dp and converted to pixels for the current display.
                    AppUtils.showPopupAlignedEnd(getActivity(), mModePopup, mMainBinding.vlanModeLayout,
                            DisplayUtils.dpToPx(getContext(), 16.0F), -DisplayUtils.dpToPx(getContext(), 187.0F));
                }
                break;
            case R.id.vlan_port_index_0_rl: {
                onPortClicked(mIptvBinding.port0Title);
                break;
            }
            case R.id.vlan_port_index_1_rl: {
                onPortClicked(mIptvBinding.port1Title);
                break;
            }
            case R.id.vlan_port_index_2_rl: {
                onPortClicked(mIptvBinding.port2Title);
                break;
            }
        }
    }

    /**
     * Remembers which row was tapped so the picker's callback can store its result on it, and
     * passes only a real PortItem tag as the current selection.
     */
    private void onPortClicked(TextView portTitle) {
        mPendingPortView = portTitle;
        showPortSelector((portTitle.getTag() instanceof PortItem) ? (PortItem) portTitle.getTag() : null);
    }
}
