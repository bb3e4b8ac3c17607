/*
 * Edits the router's IPTV settings: an enable switch, a mode chosen from a popup, and a VLAN ID
 * and priority that can be edited only in custom mode. onCreate builds the view model first,
 * because initViews already reads it to build the mode list. It then observes the view model's
 * config and save-status LiveData and asks it to load the current config. The userChanged flag is
 * shared by the listeners: once the user touches anything, server updates stop overwriting the
 * screen. Save is enabled only when the view model reports a change, and saving validates, may
 * show a bridge warning, then calls saveIPTV.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.core.util.display.DisplayUtils;
import app.log.AppLog;
import app.core.network.model.IptvMode;
import app.core.network.model.VlanPreset;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.popup.PopupMenuWindow;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVBean;
import com.jaltatia.mercusys.Utils.AppUtils;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.advanced.IPTVViewModel;
import com.jaltatia.mercusys.viewmodel.advanced.IPTVViewModel.VlanOption;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IPTVSettingActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private IPTVViewModel viewModel;
    private TPSwitchCompat advancedIptvSwitch;
    private View modeLayout, vlanIdLayout, vlanPriorityLayout;
    private TextView tipTv, modeTv, vlanIdTv, vlanPriorityTv, vlanIdTitleTv, vlanPriorityTitleTv;
    private TPMaterialTextView vlanIdEdit, vlanPriorityEdit;

    private PopupMenuWindow modePopup;

    /**
     * Keyed by option display name and looked up with modeTv's current text, so a lookup returns
     * null whenever the shown text matches no option's display name.
     */
    private Map<String, VlanOption> modeMap = new HashMap<>();
    private List<String> modeNames = new ArrayList<>();


    private MenuItem saveMenuItem;
    /**
     * Set by user toggles, focus on either edit field or opening the mode popup, and never
     * cleared.
     */
    private boolean userChanged = false;

    /**
     * The tip margin is 15dp, or 10dp when VLAN is ready and IPTV enabled. If not ready, the tip
     * is hidden while enabled.
     */
    private void updateTip(boolean enabled) {
        int tipMargin = DisplayUtils.dpToPx(this, 15.0F);
        LinearLayout.LayoutParams tipMp = (LinearLayout.LayoutParams) tipTv.getLayoutParams();

        if (viewModel.isVlanReady()) {
            tipTv.setVisibility(View.VISIBLE);
            tipMargin = DisplayUtils.dpToPx(this, enabled ? 10.0F : 15.0F);
            tipTv.setText(enabled ? R.string.advanced_iptv_vlan_id_note : R.string.advanced_iptv_feature_tip);
        } else {
            tipTv.setVisibility(enabled ? View.GONE : View.VISIBLE);
            tipTv.setText(R.string.advanced_iptv_feature_tip);
        }

        // Only the top margin changes; start, end and bottom are kept.
        tipMp.setMargins(tipMp.getMarginStart(), tipMargin, tipMp.getMarginEnd(), tipMp.bottomMargin);
        tipTv.setLayoutParams(tipMp);
    }

    /**
     * saveMenuItem is null until onCreateOptionsMenu runs, so earlier refresh calls do nothing.
     */
    private void setSaveMenuEnabled(boolean enabled) {
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(enabled);
        }
    }

    private void refreshSaveMenu() {
        setSaveMenuEnabled(canSave());
    }

    private void confirmLeave() {
        if (canSave()) {
            showLeaveDialog();
        } else {
            finish();
        }
    }

    /**
     * A null code means the save is in progress, and 0 means success, which closes the screen. Any
     * other code shows a failure tip but leaves the loading popup in place.
     */
    private void handleSaveResult(Integer result) {
        if (result == null) {
            UiHelper.showCloudProgress(this);
        } else if (result == 0) {
            UiHelper.dismissLoadingPopup();
            finish();
        } else if (result == -3701) { // VLAN ID conflict
            UiHelper.dismissLoadingPopup();
            showVlanConflictDialog();
        } else {
            UiHelper.showTipDialog(this, getString(R.string.common_save_failed));
        }
    }

    /**
     * If two options share a display name, the list holds both entries while the map keeps only
     * the later option, so both popup rows select that one.
     */
    private void loadModes() {
        List<VlanOption> options = viewModel.getModeOptions();
        for (VlanOption opt : options) {
            modeNames.add(opt.getDisplayName());
            modeMap.put(opt.getDisplayName(), opt);
        }
    }

    private void setupModePopup() {
        // The popup is built only once; with no options it stays null, and tapping the mode row
        // then opens nothing.
        if (modePopup == null) {
            loadModes();
            if (modeNames == null || modeNames.isEmpty()) {
                return;
            }
            modePopup = new PopupMenuWindow(this, modeNames);
            modePopup.setAnimationStyle(R.style.popupAnimLeft);
            modePopup.setOnItemClickListener(new PopupMenuWindow.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Ignores positions outside the list so a stale index cannot throw.
                    if (position < 0 || position >= modeNames.size()) {
                        return;
                    }
                    VlanOption option = modeMap.get(modeNames.get(position));
                    applyModeSelection(option);
                    refreshSaveMenu();
                }
            });

        }
    }

    private void initViews() {
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        setToolbarTitle(R.string.advanced_iptv_title);
        this.advancedIptvSwitch = findViewById(R.id.advanced_iptv_enable_sw);
        this.modeLayout = findViewById(R.id.advanced_iptv_mode_rl);
        this.vlanIdLayout = findViewById(R.id.advanced_iptv_vlan_id_rl);
        this.vlanPriorityLayout = findViewById(R.id.advanced_iptv_vlan_priority_rl);
        this.tipTv = findViewById(R.id.advanced_iptv_tip_tv);

        this.modeTv = findViewById(R.id.advanced_iptv_mode_tv);
        this.vlanIdTv = findViewById(R.id.advanced_iptv_vlan_id_tv);
        this.vlanIdTitleTv = findViewById(R.id.advanced_iptv_vlan_id_title);
        this.vlanPriorityTv = findViewById(R.id.advanced_iptv_vlan_priority_tv);
        this.vlanPriorityTitleTv = findViewById(R.id.advanced_iptv_vlan_priority_title);

        this.vlanIdEdit = findViewById(R.id.advanced_iptv_vlan_id_edit);
        this.vlanPriorityEdit = findViewById(R.id.advanced_iptv_vlan_priority_edit);

        advancedIptvSwitch.setOnSwitchCheckedChangeListener(new TPSwitchCompat.OnSwitchCheckedChangeListener() {
            @Override
            public void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked, boolean fromUser) {
                updateTip(isChecked);
                modeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                // VLAN rows are shown only when the switch is on and the selected option is
                // unknown or not BRIDGE. For example, switch on with text that matches no option
                // shows them, while switch on with a BRIDGE option hides them.
                boolean isCustom = isChecked;
                VlanOption selectedOpt = modeMap.get(modeTv.getText().toString());
                if (isCustom && (selectedOpt == null || selectedOpt.getMode() != IptvMode.BRIDGE)) {
                    isCustom = true;
                } else {
                    isCustom = false;
                }

                vlanIdLayout.setVisibility(isCustom ? View.VISIBLE : View.GONE);
                vlanPriorityLayout.setVisibility(isCustom ? View.VISIBLE : View.GONE);

                // Only changes the listener reports as coming from the user count, so the switch
                // set by applyServerConfig leaves userChanged false.
                if (!userChanged && fromUser) {
                    userChanged = true;
                }

                refreshSaveMenu();
            }
        });
        // Placeholder values from this preset stay visible until the server config is applied.
        modeTv.setText(VlanPreset.SINGAPORE_SINGTEL.getMode());
        vlanIdTv.setText(String.valueOf(VlanPreset.SINGAPORE_SINGTEL.getVlanId()));
        vlanPriorityTv.setText(String.valueOf(VlanPreset.SINGAPORE_SINGTEL.getVlanPriority()));

        modeLayout.setOnClickListener(this);
        vlanIdEdit.setHelperText(
                getString(
                        R.string.advanced_vlan_error_range_hint_format,
                        2,
                        4094)
        );
        vlanIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes the typed number into the VlanOption object held in the map, which is
                // where save later reads custom values from.
                VlanOption option = modeMap.get(modeTv.getText().toString());

                try {
                    if (option != null) {
                        option.setVlanId(Integer.valueOf(s.toString()));
                    }
                } catch (NumberFormatException e) {
                    AppLog.resetTag("setCustomModeVlanId");
                }

                refreshSaveMenu();

                // An empty field is not flagged while typing; save still rejects it, because
                // parsing an empty string fails.
                if (s.length() != 0 && !isVlanIdValid()) {
                    showVlanIdError();
                }
            }
        });

        vlanPriorityEdit.setHelperText(
                getString(
                        R.string.advanced_vlan_error_range_hint_format,
                        0,
                        7)
        );
        vlanPriorityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                VlanOption option = modeMap.get(modeTv.getText().toString());

                try {
                    if (option != null) {
                        option.setVlanPriority(Integer.valueOf(s.toString()));
                    }
                } catch (NumberFormatException e) {
                    AppLog.resetTag("setCustomModeVlanPriority");
                }

                refreshSaveMenu();

                if (s.length() != 0 && !isVlanPriorityValid()) {
                    showVlanPriorityError();
                }
            }
        });

        vlanIdEdit.setOnFocusChangeListener(this);
        vlanPriorityEdit.setOnFocusChangeListener(this);

        setupModePopup();
    }

    private boolean canSave() {
        // With the switch off, no mode is passed, so the view model compares only the enable state
        // and the userChanged flag it receives.
        VlanOption selectedMode = advancedIptvSwitch.isChecked() ? modeMap.get(modeTv.getText().toString()) : null;
        return viewModel.isConfigChanged(userChanged, selectedMode);
    }

    private boolean isVlanIdValid() {
        // A hidden row or a hidden edit field always counts as valid, so preset and bridge modes
        // never block saving.
        if (vlanIdLayout.getVisibility() == View.VISIBLE && vlanIdEdit.getVisibility() == View.VISIBLE) {
            try {
                int vlan = Integer.valueOf(vlanIdEdit.getText().toString());
                // Accepts 2 to 4094: 1 and 4095 fail, while 2 and 4094 pass.
                return !(vlan < 2 || vlan > 4094);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    private boolean isVlanPriorityValid() {
        if (vlanPriorityLayout.getVisibility() == View.VISIBLE && vlanPriorityEdit.getVisibility() == View.VISIBLE) {
            try {
                int vlan = Integer.valueOf(vlanPriorityEdit.getText().toString());
                // Accepts 0 to 7 inclusive.
                return !(vlan < 0 || vlan > 7);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * With checkBridgeWarning true, a mode the view model says needs a VLAN first shows a warning
     * whose OK calls save(false), which skips this check the second time.
     */
    private void save(boolean checkBridgeWarning) {
        if (!isVlanIdValid()) {
            showVlanIdError();
            return;
        }

        if (!isVlanPriorityValid()) {
            showVlanPriorityError();
            return;
        }

        boolean enable = advancedIptvSwitch.isChecked();
        VlanOption selectedMode = enable ? modeMap.get(modeTv.getText().toString()) : null;

        IptvMode mode = null;
        VlanPreset vlanType = null;
        Integer vlanId = null;
        Integer priority = null;

        if (selectedMode != null) {
            mode = selectedMode.getMode();
            vlanType = selectedMode.getType();
        }

        // Only custom mode sends an ID and priority; presets send null for both. selectedMode is
        // non-null here because vlanType is only set from it.
        if (vlanType == VlanPreset.CUSTOM) {
            vlanId = selectedMode.getVlanId();
            priority = selectedMode.getVlanPriority();
        }

        if (checkBridgeWarning && viewModel.isVlanRequired(mode)) {
            showBridgeWarning();
            return;
        }

        viewModel.saveIPTV(enable, mode, vlanType, vlanId, priority);
    }

    private void showBridgeWarning() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.advanced_iptv_bridge_warning_tip);
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setPositiveButtonRes(R.string.common_ok, v -> save(false));
        builder.setDividerVisible(false);
        builder.create().show();
    }

    private void showLeaveDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.advanced_change_alert_message);
        builder.setPositiveButtonRes(R.string.advanced_inet_leave, v -> finish());
        builder.setNegativeTextRes(R.string.advanced_inet_stay);
        // Not cancelable, so the user must choose Leave or Stay.
        builder.setCancelable(false);
        builder.setDividerVisible(false);
        builder.create().show();
    }

    private void showVlanConflictDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.advanced_iptv_vlan_id_conflict_tip);
        builder.setPositiveTextRes(R.string.common_ok);
        builder.setDividerVisible(false);
        builder.create().show();
    }

    private void showVlanIdError() {
        // Errors show only on a visible edit field, so a hidden custom field never shows one.
        if (vlanIdEdit.getVisibility() == View.VISIBLE) {
            vlanIdEdit.showError();
        }
    }

    private void showVlanPriorityError() {
        if (vlanPriorityEdit.getVisibility() == View.VISIBLE) {
            vlanPriorityEdit.showError();
        }
    }

    private void observeViewModel() {
        viewModel.getBeanLiveData().observe(this, new Observer<IPTVBean>() {
            @Override
            public void onChanged(IPTVBean bean) {
                applyServerConfig(bean);
            }
        });
        viewModel.getSaveStatus().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer errorCode) {
                handleSaveResult(errorCode);
            }
        });
    }

    private void applyMode(IptvMode mode, String modeString, String vlanId, String priority) {
        // BRIDGE hides the VLAN rows and returns early, leaving the edit and text views as they
        // were.
        if (mode == IptvMode.BRIDGE) {
            modeTv.setText(R.string.advanced_bridge_ipv6);

            vlanIdLayout.setVisibility(View.GONE);
            vlanPriorityLayout.setVisibility(View.GONE);

            return;
        }

        // A null mode string changes nothing, so an option without a preset type only has an
        // effect when it is BRIDGE.
        if (modeString != null) {
            // The rows are made visible only while IPTV is on; otherwise they keep whatever
            // visibility the switch listener gave them.
            if (advancedIptvSwitch.isChecked()) {
                vlanIdLayout.setVisibility(View.VISIBLE);
                vlanPriorityLayout.setVisibility(View.VISIBLE);
            }

            if (VlanPreset.CUSTOM.getMode().equals(modeString)) {
                modeTv.setText(R.string.location_custom);

                vlanIdTv.setVisibility(View.GONE);
                vlanIdTitleTv.setVisibility(View.GONE);
                vlanPriorityTv.setVisibility(View.GONE);
                vlanPriorityTitleTv.setVisibility(View.GONE);

                vlanIdEdit.setVisibility(View.VISIBLE);
                vlanPriorityEdit.setVisibility(View.VISIBLE);
                vlanIdEdit.setText(vlanId);
                // Moves the cursor to the end of the filled-in text.
                vlanIdEdit.setSelection(vlanIdEdit.length());
                vlanPriorityEdit.setText(priority);
                vlanPriorityEdit.setSelection(vlanPriorityEdit.length());
            } else {
                modeTv.setText(modeString);

                vlanIdEdit.setVisibility(View.GONE);
                vlanPriorityEdit.setVisibility(View.GONE);

                vlanIdTv.setVisibility(View.VISIBLE);
                vlanIdTitleTv.setVisibility(View.VISIBLE);
                vlanPriorityTv.setVisibility(View.VISIBLE);
                vlanPriorityTitleTv.setVisibility(View.VISIBLE);
                vlanIdTv.setText(vlanId);
                vlanPriorityTv.setText(priority);
            }
        }
    }

    private void applyModeSelection(VlanOption opt) {
        String modeStr = null;
        String vlanId = null;
        String priority = null;

        // An option with no preset type leaves all three strings null, and applyMode then acts
        // only on a BRIDGE mode.
        if (opt.getType() != null) {
            modeStr = opt.getType().getMode();
            vlanId = opt.getType().getVlanId() != null ? String.valueOf(opt.getType().getVlanId()) : null;
            priority = opt.getType().getVlanPriority() != null ? String.valueOf(opt.getType().getVlanPriority()) : null;
        }

        applyMode(opt.getMode(), modeStr, vlanId, priority);

        // In custom mode, focus goes to the VLAN ID field, which also sets userChanged through
        // onFocusChange.
        if (VlanPreset.CUSTOM.getMode().equals(modeStr)) {
            vlanIdEdit.requestFocus();
        }
    }

    private void applyServerConfig(IPTVBean bean) {
        // Once the user has edited anything, late server data is ignored so it cannot overwrite
        // their changes.
        if (userChanged) {
            return;
        }

        // No config is treated as IPTV disabled.
        if (bean == null) {
            this.advancedIptvSwitch.setChecked(false);
            return;
        }

        this.advancedIptvSwitch.setChecked(bean.isEnable());
        applyMode(bean.getType(), bean.getMode(), String.valueOf(bean.getVlanId()), String.valueOf(bean.getVlanPriority()));
    }

    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advanced_iptv_mode_rl:
                // Opening the popup counts as a change even if no mode is then picked.
                userChanged = true;
                if (modePopup != null) {
                    AppUtils.showPopupAlignedEnd(this, modePopup, modeLayout, DisplayUtils.dpToPx(this, 16.0F),
                            -getResources().getDimensionPixelSize(R.dimen.advanced_item_height_70));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In this app start state, setup is skipped entirely: no layout, view model or observers.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_advanced_iptv_setting);

        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(IPTVViewModel.class);

        initViews();
        observeViewModel();

        viewModel.loadBean();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        saveMenuItem = menu.findItem(R.id.common_save);
        // Starts disabled; later changes enable it through refreshSaveMenu.
        saveMenuItem.setEnabled(false);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !userChanged) {
            this.userChanged = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.common_save) {
            // save does not return here, so the item is also passed on to super below.
            save(true);
        }

        if (menuItem.getItemId() == android.R.id.home) {
            confirmLeave();
            // Up navigation goes through the same leave check as the back button.
            return false;
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
