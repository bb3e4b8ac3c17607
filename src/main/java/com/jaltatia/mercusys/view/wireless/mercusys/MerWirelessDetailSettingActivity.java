/*
 * Edits one band's host network: its name, password and hidden-name switch. The host comes from
 * the "wirelessHostBean" extra, or from the view model's host LiveData when the caller passed
 * none. The code in the "band" extra picks both the band type sent on save and the toolbar title.
 * Save passes the fields, with the host's WPA3 flag and encryption mode, to the view model, whose
 * error-code LiveData then drives showSetResult: -1 shows progress, 0 closes the page, and other
 * codes show a message.
 */
package com.jaltatia.mercusys.view.wireless.mercusys;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.wireless.WirelessDetailSettingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

/**
 * Wireless detail: the name, password and hidden flag of one band's host network (the band code
 * and host the wireless page passes), saved through the view model.
 */
public class MerWirelessDetailSettingActivity extends BaseActivity {
    private WirelessDetailSettingViewModel viewModel;
    /**
     * Kept so that save can read the host's WPA3 flag and encryption mode; null until one arrives.
     */
    private WirelessHostBean host;
    private EditText ssidEdit;
    private EditText passwordEdit;
    private TPSwitchCompat hideSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mer_wireless_detail_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        setToolbarTitle(title());
        ssidEdit = findViewById(R.id.wireless_ssid_et);
        passwordEdit = findViewById(R.id.wireless_password_et);
        hideSwitch = findViewById(R.id.wireless_hide_ssid_sw);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(WirelessDetailSettingViewModel.class);
        // The extra takes precedence, and the view model's host is observed only when the caller
        // passed none.
        host = (WirelessHostBean) getIntent().getSerializableExtra("wirelessHostBean");
        if (host != null) {
            showHost(host);
        } else {
            viewModel.getHostLiveData().observe(this, bean -> {
                host = bean;
                showHost(bean);
            });
        }
        // Without a host, WPA3 is sent as off and the encryption mode as "wpa2".
        findViewById(R.id.wireless_save).setOnClickListener(v -> viewModel.saveGuestSettings(band(), true,
                ssidEdit.getText().toString(), passwordEdit.getText().toString(), hideSwitch.isChecked(),
                host != null && host.isEnableWPA3(), host != null ? host.getEncryptionMode() : "wpa2"));
        viewModel.getErrorCode().observe(this, result -> {
            if (showSetResult(this, result)) {
                finish();
            }
        });
    }

    private void showHost(WirelessHostBean bean) {
        // A null host leaves the fields as they are.
        if (bean != null) {
            ssidEdit.setText(bean.getSsid());
            passwordEdit.setText(bean.getPassword());
            hideSwitch.setChecked(bean.isEnableHideSSID());
        }
    }

    /**
     * The band code the wireless page passes: 0 for 2.4 GHz, 3 for all bands under smart connect,
     * 1 and 2 for the two 5 GHz bands.
     */
    private MeshWirelessRepository.BandType band() {
        // A missing extra counts as 0, and any code outside 1 to 3 is treated as 2.4 GHz.
        switch (getIntent().getIntExtra("band", 0)) {
            case 1:
                return MeshWirelessRepository.BandType.BAND_5_1;
            case 2:
                return MeshWirelessRepository.BandType.BAND_5_2;
            case 3:
                return MeshWirelessRepository.BandType.BAND_ALL;
            default:
                return MeshWirelessRepository.BandType.BAND_2_4;
        }
    }

    /**
     * The page's title: its band, as the wireless page names it (Main Network under smart connect).
     */
    private int title() {
        switch (getIntent().getIntExtra("band", 0)) {
            case 1:
                // Code 1 is titled 5 GHz-1 only when the passed info has a second 5 GHz band, and
                // 5 GHz otherwise, matching the wireless page's row.
                WirelessInfoBean info = (WirelessInfoBean) getIntent().getSerializableExtra("wirelessInfoBean");
                return info != null && info.getBandOn5G2() != null ? R.string.wireless_band_5_1 : R.string.wireless_band_5;
            case 2:
                return R.string.wireless_band_5_2;
            case 3:
                return R.string.wireless_main_network;
            default:
                return R.string.wireless_band_2_4;
        }
    }

    /**
     * Shows a save's progress or its failure as the wireless page does; true once it is saved.
     */
    static boolean showSetResult(Activity activity, Integer result) {
        // Null is not yet a result, so nothing is shown.
        if (result == null) {
            return false;
        }
        // -1 means the save is still running, and the progress stays up until another code
        // arrives.
        if (result == -1) {
            UiHelper.showCloudProgress(activity);
            return false;
        }
        // Every final code closes the progress first, so neither a success nor a failure leaves it
        // showing.
        UiHelper.dismissLoadingPopup();
        if (result == 0) {
            return true;
        }
        // Known codes map to their own message, for example -4 to the too-short password notice,
        // while an unknown code such as -10 falls through to the generic failure.
        int messageRes;
        if (result == -2) {
            messageRes = R.string.wireless_ssid_empty_notice;
        } else if (result == -3) {
            messageRes = R.string.quicksetup_network_input_name_too_long;
        } else if (result == -4) {
            messageRes = R.string.wireless_psw_length_too_short;
        } else if (result == -8) {
            messageRes = R.string.account_signup_pwd_too_long;
        } else if (result == -9) {
            messageRes = R.string.wireless_network_name_cannot_start_with_space;
        } else if (result == -5) {
            messageRes = R.string.wireless_psw_invalid;
        } else if (result == -6) {
            // -6 shows a formatted toast of its own, with the numbers 3 and 1024, instead of a
            // resource message.
            UiHelper.showToast(activity, activity.getString(R.string.advanced_vlan_error_hint, 3, 1024));
            return false;
        } else if (result == -7) {
            messageRes = R.string.advanced_vlan_vlan_id_conflict_tip;
        } else {
            messageRes = R.string.wireless_failed_to_set_wireless;
        }
        // Every failure returns false, so the page stays open and the user can correct the input.
        UiHelper.showToastRes(activity, messageRes);
        return false;
    }
}
