/*
 * Lets the user edit the LAN IP address and subnet mask, check them against WAN, DNS and DHCP
 * reservations, and save them. onCreate registers observers and then asks LanIPSettingViewModel
 * for the LAN settings, WAN IP and reservations. The LAN result fills the fields, while the WAN
 * bean and reservations are only cached for validation. Text watchers and the mask dropdown keep
 * ipText, maskText and customMaskText in step with the widgets. Save runs validateInputs, then
 * applySettings fills lanIpBean and submits it, and the save-status observer reacts to the
 * outcome.
 */
package com.jaltatia.mercusys.view.advanced;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.common.network.model.WanConnectType;
import app.lib.network.util.SubnetMaskUtils;
import app.net.address.IpAddressUtils;
import app.core.ui.viewmodel.ViewModelFactory;

import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.popup.PopupMenuWindow;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.LanIPBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.results.LanIPResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.reservation.ReservationBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.IPv4WanBean;
import com.jaltatia.mercusys.Utils.AppUtils;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.viewmodel.advanced.LanIPSettingViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanIPSettingActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private LanIPSettingViewModel viewModel;
    /**
     * Last IP text read from lanIpEdit; it is refreshed by every text change and by onSaveClicked.
     */
    private CharSequence ipText = "";
    /**
     * Selected dropdown entry: one of presetMasks, the localized custom label, or a non-preset
     * mask loaded from the router, in which case it holds the mask itself.
     */
    private CharSequence maskText = "";
    /**
     * Effective mask text: it equals maskText for a preset and otherwise holds the custom field's
     * content; validateInputs and hasChanges read the mask from here.
     */
    private CharSequence customMaskText = "";
    private List<String> maskOptions = new ArrayList<>();
    private PopupMenuWindow maskPopup;
    private Activity activity;
    private LanIPResult lanIpResult;
    private LanIPBean lanIpBean;
    private IPv4WanBean wanIpBean;
    private List<ReservationBean> reservations = new ArrayList<>();
    private MenuItem saveMenuItem;
    /**
     * When true, saving first asks the user to confirm a reconnect and, on success, returns to
     * MainActivity.
     */
    private boolean reconnectRequired = true;
    private TPMaterialEditText lanIpEdit;
    private View subnetMaskLayout;
    private TextView subnetMaskText;
    private TPMaterialEditText customMaskEdit;
    private LinearLayout mainContainer;
    /**
     * Fixed dropdown choices; maskOptions lists these in order followed by the custom label, so
     * positions 0 to 3 are presets and 4 is custom.
     */
    private static final String[] presetMasks = {
            "255.255.255.0",
            "255.255.252.0",
            "255.255.0.0",
            "255.0.0.0"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_lan_ip_setting);
        activity = this;
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(LanIPSettingViewModel.class);
        reconnectRequired = viewModel.isNotLocked();
        initViews();
        bindListeners();
        observeViewModel();
        // Observers are registered before these refresh calls so their results reach
        // populateFields and the validation caches.
        viewModel.resetLanIP();
        viewModel.refreshWanIP();
        viewModel.refreshReservations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        lanIpEdit = findViewById(R.id.lan_ip);
        subnetMaskLayout = findViewById(R.id.subnet_mask_ll);
        subnetMaskText = findViewById(R.id.subnet_mask);
        customMaskEdit = findViewById(R.id.custom_subnet_mask);
        mainContainer = findViewById(R.id.main_containtor);
        setupMaskDropdown();
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        setToolbarTitle(R.string.advanced_lan_ip_title);

        // Losing focus only sets an error; errors are cleared again by afterTextChanged on the
        // next edit of either field.
        lanIpEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateIp();
                }
            }
        });
        customMaskEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateMask();
                }
            }
        });
    }

    private void setupMaskDropdown() {
        maskOptions.addAll(Arrays.asList(presetMasks));
        maskOptions.add(getString(R.string.port_service_type_custom));
        maskPopup = new PopupMenuWindow(this, maskOptions);
        maskPopup.setOnItemClickListener(new PopupMenuWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position >= 0 && position < maskOptions.size()) {
                    //recover the origin custom mask text
                    String customMaskText = maskText.toString();
                    if (maskText.equals(getString(R.string.port_service_type_custom))) {
                        customMaskText = customMaskEdit.getText().toString();
                    }

                    maskText = maskOptions.get(position);
                    updateMaskDisplay(customMaskText);
                    updateSaveMenu();
                }
            }
        });
    }

    /**
     * Without a bean, the IP is blank and the first preset is chosen. A loaded mask that is not a
     * preset keeps its own text as maskText, which updateMaskDisplay shows under the Custom label
     * with the custom field filled.
     */
    private void populateFields() {
        if (lanIpBean != null) {
            ipText = lanIpBean.getIp();
            maskText = lanIpBean.getMask();
        } else {
            ipText = "";
            maskText = presetMasks[0];
        }
        customMaskText = maskText;
        lanIpEdit.setText(ipText);
        lanIpEdit.setSelection(ipText.length());
        updateMaskDisplay(maskText.toString());
    }

    private void validateIp() {
        if (TextUtils.isEmpty(lanIpEdit.getText())) {
            lanIpEdit.setError(getString(R.string.advanced_lan_ip_ip_empty));
        } else if (!IpAddressUtils.isIpv4(lanIpEdit.getText().toString())) {
            lanIpEdit.setError(getString(R.string.advanced_lan_ip_ip_error));
        }
    }

    /**
     * Format, power-of-two and SubnetMaskUtils checks must all pass; validateInputs repeats the
     * same three checks on customMaskText.
     */
    private void validateMask() {
        if (TextUtils.isEmpty(customMaskEdit.getText())) {
            customMaskEdit.setError(getString(R.string.advanced_lan_ip_subnet_mask_empty));
        } else if (!IpAddressUtils.isIpv4(customMaskEdit.getText().toString())
                || !IpAddressUtils.isPowerOfTwoMask(customMaskEdit.getText().toString())
                || !SubnetMaskUtils.isValidMask(customMaskEdit.getText().toString())) {
            customMaskEdit.setError(getString(R.string.advanced_lan_ip_subnet_mask_error));
        }
    }

    private boolean isPresetMask(CharSequence mask) {
        for (String preset : presetMasks) {
            if (preset.contentEquals(mask)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPrivateRange(int start, int end) {
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }

        if (start >= IpAddressUtils.ipToInt("10.0.0.1") && end <= IpAddressUtils.ipToInt("10.255.255.255")) {
            return true;
        }
        if (start >= IpAddressUtils.ipToInt("172.16.0.1") && end <= IpAddressUtils.ipToInt("172.31.255.255")) {
            return true;
        }
        if (start >= IpAddressUtils.ipToInt("192.168.0.1") && end <= IpAddressUtils.ipToInt("192.168.255.255")) {
            return true;
        }
        return false;
    }

    /**
     * With a loaded bean, compares the view model's stored LAN IP and mask with the current texts,
     * using customMaskText unless it is empty and then maskText. A missing stored value counts as
     * a change. Without a bean, a non-empty IP with a preset or non-empty custom mask counts as a
     * change.
     */
    private boolean hasChanges() {
        if (lanIpBean != null) {
            String oldIp = viewModel.getLanIP();
            String oldMask = viewModel.getLanMask();
            String newIp = ipText.toString();
            String newMask = !TextUtils.isEmpty(customMaskText)
                    ? customMaskText.toString() : maskText.toString();
            if (TextUtils.isEmpty(oldIp) || TextUtils.isEmpty(oldMask)) {
                return true;
            }

            if (!oldIp.equals(newIp)) {
                return true;
            }

            if (!oldMask.equals(newMask)) {
                return true;
            }
            return false;
        } else {
            return lanIpEdit != null && !TextUtils.isEmpty(lanIpEdit.getText())
                    && (isPresetMask(maskText) || !TextUtils.isEmpty(customMaskEdit.getText()));
        }
    }

    /**
     * Returns false at the first reservation outside lanIp/lanMask; a null or empty list passes.
     */
    private boolean allReservationsInSubnet(String lanIp, String lanMask, List<ReservationBean> reservations) {
        if (reservations != null) {
            for (ReservationBean reservationBean : reservations) {
                if (!IpAddressUtils.isSameSubnet(lanIp, reservationBean.getIp(), lanMask)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure, putting the message on a field, a
     * snackbar or a dialog. The order is address and mask format, private address, usable host,
     * overlap with WAN and DNS, private host range, minimum host count, then reservations.
     */
    private boolean validateInputs() {
        if (!IpAddressUtils.isIpv4(ipText.toString())) {
            lanIpEdit.setError(getString(R.string.advanced_lan_ip_ip_error));
            return false;
        }

        if (!IpAddressUtils.isIpv4(customMaskText.toString())
                || !IpAddressUtils.isPowerOfTwoMask(customMaskText.toString())
                || !SubnetMaskUtils.isValidMask(customMaskText.toString())) {
            customMaskEdit.setError(getString(R.string.advanced_lan_ip_subnet_mask_error));
            return false;
        }
        if (!IpAddressUtils.isPrivateIpv4(ipText.toString())) {
            lanIpEdit.setError(getString(R.string.advanced_lan_ip_ip_error));
            return false;
        }

        if (!IpAddressUtils.isUsableHost(ipText.toString(), customMaskText.toString())) {
            lanIpEdit.setError(getString(R.string.advanced_lan_ip_ip_error));
            return false;
        }

        // WAN and DNS overlap is checked only when the LAN result carries a valid IPv4 WAN
        // address.
        if (lanIpResult != null && !TextUtils.isEmpty(lanIpResult.getWanIP())) {
            if (IpAddressUtils.isIpv4(lanIpResult.getWanIP())) {
                String lanIp = ipText.toString();
                String lanMask = customMaskText.toString();
                String wanMask = "";
                String wanIp = "";
                if (wanIpBean != null) {
                    // PPTP and L2TP take address and mask from getIpInfoBean2, and other
                    // connection types from getIpInfoBean. When neither yields an address, the LAN
                    // result's WAN IP is used with no WAN mask.
                    if (WanConnectType.PPTP == wanIpBean.getWanConnectType()
                            || WanConnectType.L2TP == wanIpBean.getWanConnectType()) {
                        if (wanIpBean.getIpInfoBean2() != null) {
                            wanIp = wanIpBean.getIpInfoBean2().getIp();
                            wanMask = wanIpBean.getIpInfoBean2().getMask();
                        }
                    } else {
                        if (wanIpBean.getIpInfoBean() != null) {
                            wanIp = wanIpBean.getIpInfoBean().getIp();
                            wanMask = wanIpBean.getIpInfoBean().getMask();
                        }
                    }
                }

                if (TextUtils.isEmpty(wanIp)) {
                    wanIp = lanIpResult.getWanIP();
                }
                // If the WAN mask's integer value is below the LAN mask's, the WAN mask replaces
                // the LAN mask for both the WAN and the DNS overlap tests.
                if (!TextUtils.isEmpty(wanMask) && IpAddressUtils.ipToInt(wanMask) < IpAddressUtils.ipToInt(lanMask)) {
                    lanMask = wanMask;
                }
                if (IpAddressUtils.isSameSubnet(lanIp, wanIp, lanMask)) {
                    showIpError(getString(R.string.advanced_lan_ip_wan_ip_same_subnet, lanIpResult.getWanIP()));
                    return false;
                }

                if (!TextUtils.isEmpty(lanIpResult.getDnsIP()) && IpAddressUtils.isIpv4(lanIpResult.getDnsIP())) {
                    if (IpAddressUtils.isSameSubnet(lanIp, lanIpResult.getDnsIP(), lanMask)) {
                        showIpError(getString(R.string.advanced_lan_ip_dns_ip_same_subnet, lanIpResult.getDnsIP()));
                        return false;
                    }
                }
            }
        }

        int ip = IpAddressUtils.ipToInt(ipText.toString());
        int mask = IpAddressUtils.ipToInt(customMaskText.toString());
        int maskLen = ~mask;
        int subnet = ip & mask;
        int startIp = subnet + 1;
        int endIp = subnet | maskLen;
        endIp--;
        if (!isPrivateRange(startIp, endIp)) {
            showMessage(getString(R.string.advanced_lan_ip_subnet_mask_error));
            return false;
        }

        if (maskLen < 20) {
            customMaskEdit.setError(getString(R.string.advanced_lan_ip_mask_assign_to_small));
            showMessage(getString(R.string.advanced_lan_ip_subnet_mask_error));
            return false;
        }

        //validate the reservation, if any of them is out of range, to check disable the reservation.
        String lanIpAddress = viewModel.getLanIP();
        if (lanIpAddress == null || lanIpAddress.isEmpty()) {
            lanIpAddress = ipText.toString();
        }
        if (!allReservationsInSubnet(lanIpAddress, customMaskText.toString(), reservations)) {
            showDisableReservedDialog();
            return false;
        }

        return true;
    }

    private void onSaveClicked() {
        // Reads both edits afresh; a preset selection overrides the hidden custom field so
        // validation uses the chosen preset.
        ipText = lanIpEdit.getText();
        customMaskText = customMaskEdit.getText();
        if (isPresetMask(maskText)) {
            customMaskText = maskText;
        }
        if (validateInputs()) {
            applySettings();
        }
    }

    /**
     * The progress shown here is dismissed in handleSaveResult when the view model posts a status.
     */
    private void submitLanIp() {
        viewModel.saveLanIP(lanIpBean);
        UiHelper.showCloudProgressWithText(this, getString(R.string.common_waiting));
    }

    /**
     * The mask is read from customMaskEdit even for presets, which works because updateMaskDisplay
     * writes the preset into that hidden field. A missing bean is created here so a first-time
     * save has a target.
     */
    private void applySettings() {
        if (lanIpBean == null) {
            lanIpBean = new LanIPBean();
        }
        lanIpBean.setIp(lanIpEdit.getText().toString());
        lanIpBean.setMask(customMaskEdit.getText().toString());

        if (reconnectRequired) {
            showReconnectDialog();
        } else {
            submitLanIp();
        }
    }

    /**
     * For a preset, the preset is written into the hidden custom field and shown on the dropdown
     * row. Otherwise the row shows the Custom label, and the field becomes visible with customText
     * and the cursor at its end.
     */
    private void updateMaskDisplay(String customText) {
        if (isPresetMask(maskText)) {
            customMaskText = maskText;
            subnetMaskText.setText(customMaskText);
            customMaskEdit.setText(customMaskText);
            customMaskEdit.setVisibility(View.GONE);
        } else {
            customMaskText = customText;
            subnetMaskText.setText(getString(R.string.location_custom));
            customMaskEdit.setText(customMaskText);
            customMaskEdit.setVisibility(View.VISIBLE);
            customMaskEdit.setSelection(customMaskEdit.length());
        }
    }

    private void bindListeners() {
        subnetMaskLayout.setOnClickListener(this);
        lanIpEdit.addTextChangedListener(this);
        customMaskEdit.addTextChangedListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        saveMenuItem = menu.findItem(R.id.common_save);
        updateSaveMenu();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * saveMenuItem is null until onCreateOptionsMenu runs, so earlier calls have no effect.
     */
    private void updateSaveMenu() {
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(canSave());
        }
    }

    /**
     * Save needs a non-empty IP and, for a non-preset selection, a non-empty custom mask. It then
     * needs a difference from the stored values, as judged by hasChanges.
     */
    private boolean canSave() {
        if (TextUtils.isEmpty(ipText)) {
            return false;
        }
        if (!isPresetMask(maskText) && TextUtils.isEmpty(customMaskText)) {
            return false;
        }
        return hasChanges();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.common_save) {
            DisplayUtils.hideKeyboard(this);
            onSaveClicked();
            return false;
        } else if (item.getItemId() == android.R.id.home) {
            handleExit();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * Unsaved edits, as judged by hasChanges, lead to a confirmation dialog instead of closing.
     */
    private void handleExit() {
        if (hasChanges()) {
            showLeaveDialog();
        } else {
            finish();
        }
    }

    /**
     * The error goes to the custom mask field only when it is visible and focused; otherwise it
     * lands on the IP field.
     */
    private void showIpError(String message) {
        boolean maskVisible = customMaskEdit.getVisibility() != View.GONE && customMaskEdit.hasFocus();
        TPMaterialEditText target = maskVisible ? customMaskEdit : lanIpEdit;
        target.setError(message);
    }

    private void showMessage(String message) {
        UiHelper.showSnackbar(mainContainer, message);
    }

    /**
     * Starts MainActivity with CLEAR_TOP, the LAN IP setup flag and the reconnect device id, then
     * finishes this activity.
     */
    private void navigateToMain() {
        Intent intent = new Intent(LanIPSettingActivity.this, MainActivity.class);
        String deviceId = viewModel.getReconnectDeviceId();
        intent.putExtra("is_lan_ip_setup", true);
        intent.putExtra("reconnect_device_id", deviceId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void observeViewModel() {
        viewModel.getLanIPLiveData().observe(this, new Observer<LanIPResult>() {
            @Override
            public void onChanged(LanIPResult result) {
                // lanIpBean is taken from the first non-null result only, so a bean already held
                // is kept across later emissions; every emission still rewrites the fields from
                // lanIpBean.
                lanIpResult = result;
                if (lanIpBean == null && lanIpResult != null) {
                    lanIpBean = lanIpResult.getLanIPBean();
                }
                populateFields();
                updateSaveMenu();
            }
        });

        viewModel.getWanIPLiveData().observe(this, new Observer<IPv4WanBean>() {
            @Override
            public void onChanged(IPv4WanBean bean) {
                wanIpBean = bean;
            }
        });

        viewModel.getReservationLiveData().observe(this, new Observer<List<ReservationBean>>() {
            @Override
            public void onChanged(List<ReservationBean> resBeans) {
                // The same list object is cleared and refilled so allReservationsInSubnet sees the
                // latest set.
                reservations.clear();
                reservations.addAll(resBeans);
            }
        });

        viewModel.getSaveStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer err) {
                handleSaveResult(err);
            }
        });
    }

    /**
     * A null status is ignored. Status 0 finishes the activity, going to MainActivity first when a
     * reconnect was required. -4201 shows the reserved-IP conflict message and any other value a
     * generic save failure, both leaving the page open.
     */
    private void handleSaveResult(Integer err) {
        UiHelper.dismissLoadingPopup();
        if (err == null) {
            return;
        }
        if (err == 0) {
            if (reconnectRequired) {
                navigateToMain();
            }
            finish();
        } else if (err == -4201) {
            UiHelper.showDialog(activity, false, getString(R.string.lan_ip_conflict_with_reserved_ip_tip));
        } else {
            UiHelper.showDialog(activity, false, getString(R.string.common_save_failed));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.subnet_mask_ll && maskPopup != null) {
            DisplayUtils.hideKeyboard(this);
            // The keyboard is hidden first, then the popup is aligned to the row's end with
            // offsets of 16dp and -70dp.
            AppUtils.showPopupAlignedEnd(this, maskPopup, subnetMaskLayout, DisplayUtils.dpToPx(this, 16.0F), -DisplayUtils.dpToPx(this, 70.0F));
        }
    }

    /**
     * These dialogs can't be dismissed by back or an outside touch, so the user must pick a
     * button; only the positive button submits the settings.
     */
    private void showReconnectDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setPositiveButtonRes(R.string.iot_lights_device_not_compatible_continue_text, new TpMaterialDialog.OnButtonClickListener() {
            public void onClick(View view) {
                submitLanIp();
            }
        });
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setMessageRes(R.string.advanced_lan_ip_reconnect_message);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    private void showDisableReservedDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setPositiveButtonRes(R.string.common_change, new TpMaterialDialog.OnButtonClickListener() {
            @Override
            public void onClick(View view) {
                applySettings();
            }
        });
        builder.setNegativeTextRes(R.string.common_cancel);
        builder.setMessageRes(R.string.advanced_lan_ip_mask_disable_reserved_ip);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    private void showLeaveDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setPositiveButtonRes(R.string.advanced_inet_leave, new TpMaterialDialog.OnButtonClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        builder.setNegativeTextRes(R.string.advanced_inet_stay);
        builder.setMessageRes(R.string.advanced_change_alert_message);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.create().show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ipText = lanIpEdit.getText();
        customMaskText = customMaskEdit.getText();
        if (lanIpEdit.getError() != null) {
            lanIpEdit.setError(null);
        }
        if (customMaskEdit.getError() != null) {
            customMaskEdit.setError(null);
        }
        updateSaveMenu();
    }
}
