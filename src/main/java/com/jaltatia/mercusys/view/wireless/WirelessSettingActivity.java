/*
 * Screen of the network's wireless settings, driven by WirelessSettingViewModel. onCreate wires
 * each view to a LiveData of the view model, then asks it to load the account name, the wireless
 * info and the bandwidth switch, and the rows fill in as those emit. Every wireless-info observer
 * stores the latest bean in info, which band() reads both for the rows and for the click handlers
 * that open the detail and guest pages. The switch listeners act only on changes the user makes,
 * so setChecked calls from the observers send nothing back to the view model.
 */
package com.jaltatia.mercusys.view.wireless;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessBandBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessInfoBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshWirelessRepository;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.wireless.mercusys.MerWirelessDetailSettingActivity;
import com.jaltatia.mercusys.view.wireless.mercusys.WirelessBandwidthSwitchActivity;
import com.jaltatia.mercusys.view.wireless.mercusys.WirelessGuestNetworkDetailActivity;
import com.jaltatia.mercusys.viewmodel.wireless.WirelessSettingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

/**
 * Wireless settings of a managed network: the account's network name, each band's network (on or
 * off, its detail page), smart connect, the guest network and the bandwidth switch.
 */
public class WirelessSettingActivity extends BaseActivity {
    private WirelessSettingViewModel viewModel;
    /**
     * Latest wireless info emitted, null until the first emission or when one comes as null; it is
     * passed whole to the detail and guest pages.
     */
    private WirelessInfoBean info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wireless_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        setToolbarTitle(R.string.wireless_title);
        TextView text = findViewById(R.id.wireless_account_name_tv);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(WirelessSettingViewModel.class);
        viewModel.getAccountName().observe(this, text::setText);
        // Codes 0 to 2 are the band codes the detail page reads from its "band" extra, so passing
        // another code here opens that page on a different band.
        bandRow(R.id.wireless_2_4_item_ll, R.id.wireless_info_2_4_ssid, R.id.wireless_2_4_sw, MeshWirelessRepository.BandType.BAND_2_4, 0);
        bandRow(R.id.wireless_5_1_item_ll, R.id.wireless_info_5_1_ssid, R.id.wireless_5_1_sw, MeshWirelessRepository.BandType.BAND_5_1, 1);
        bandRow(R.id.wireless_5_2_item_ll, R.id.wireless_info_5_2_ssid, R.id.wireless_5_2_sw, MeshWirelessRepository.BandType.BAND_5_2, 2);
        TPSwitchCompat smartConnect = findViewById(R.id.wireless_smart_connect_switch);
        // Decided once here from the view model; later emissions do not change this visibility.
        smartConnect.setVisibility(viewModel.isSmartConnectSupported() ? View.VISIBLE : View.GONE);
        smartConnect.setOnSwitchCheckedChangeListener((button, checked, fromUser) -> {
            // Ignores the change while no wireless info has arrived.
            if (fromUser && band(0) != null) {
                viewModel.setHostEnabled(band(0).getHost(), checked);
            }
        });
        TPSwitchCompat guest = findViewById(R.id.wireless_guest_sw);
        guest.setOnSwitchCheckedChangeListener((button, checked, fromUser) -> {
            if (fromUser) {
                viewModel.setBeamforming(checked);
            }
        });
        findViewById(R.id.wireless_guest_network_item_ll).setOnClickListener(v -> startActivity(
                new Intent(this, WirelessGuestNetworkDetailActivity.class).putExtra("wirelessInfoBean", info)));
        View bandwidth = findViewById(R.id.wireless_bandwidth_switch_tv);
        bandwidth.setOnClickListener(v -> openActivity(WirelessBandwidthSwitchActivity.class));
        // Shown only while the view model holds a bandwidth-switch bean.
        viewModel.getBandwidthSwitch().observe(this, bean -> bandwidth.setVisibility(bean != null ? View.VISIBLE : View.GONE));
        viewModel.getWirelessInfo().observe(this, bean -> {
            info = bean;
            // Null smart-connect or guest fields count as off.
            smartConnect.setChecked(bean != null && Boolean.TRUE.equals(bean.getSmartConnect()));
            guest.setChecked(bean != null && bean.getGuestConfig() != null && Boolean.TRUE.equals(bean.getGuestConfig().getEnable()));
        });
        viewModel.getError().observe(this, code -> {
            // -3502 gets its own tip, other nonzero codes share the generic failure, and null or 0
            // show nothing.
            if (code != null && code == -3502) {
                UiHelper.showTipDialogRes(this, R.string.wireless_keep_one_band);
            } else if (code != null && code != 0) {
                UiHelper.showTipDialogRes(this, R.string.wireless_failed_to_set_wireless);
            }
        });
        viewModel.getSuccess().observe(this, saving -> {
            if (saving == null) {
                UiHelper.showTipDialogRes(this, R.string.wireless_failed_to_set_wireless);
            }
        });
        // Started after every observer is attached, so each result updates the rows, switches and
        // dialogs wired above.
        viewModel.loadAccountName();
        viewModel.refreshWireless();
        viewModel.refreshBandwidthSwitch();
    }

    /** The band of the detail page's code: 0 for 2.4 GHz, 1 and 2 for the 5 GHz bands. */
    private WirelessBandBean band(int code) {
        // Before any info has arrived every code gives null, which hides all three rows.
        if (info == null) {
            return null;
        }
        // Code 1 falls back to getBandOn5G when there is no first 5 GHz band, and any code other
        // than 0 or 1 reads the second 5 GHz band. For example, with only 2.4 GHz and 5 GHz bands,
        // codes 0 and 1 give bands while code 2 gives null and hides the third row.
        return code == 0 ? info.getBandOn2G4() : code == 1 ? (info.getBandOn5G1() != null ? info.getBandOn5G1() : info.getBandOn5G())
                : info.getBandOn5G2();
    }

    private void bandRow(int rowId, int ssidId, int switchId, MeshWirelessRepository.BandType type, int code) {
        View row = findViewById(rowId);
        TextView ssid = findViewById(ssidId);
        TPSwitchCompat enabled = findViewById(switchId);
        viewModel.getWirelessInfo().observe(this, bean -> {
            // Registered before the page's own observer, so the band is read from this emission.
            info = bean;
            WirelessBandBean band = band(code);
            // A row shows only when its band has a host network.
            row.setVisibility(band != null && band.getHost() != null ? View.VISIBLE : View.GONE);
            if (code == 1) {
                // Named as its detail page names it: "5 GHz-1" only beside a second 5 GHz band.
                enabled.setText(band(2) != null ? R.string.wireless_band_5_1 : R.string.wireless_band_5);
            }
            // When the band or its host is missing, the SSID and switch keep their last values and
            // only the row is hidden.
            if (band != null && band.getHost() != null) {
                ssid.setText(band.getHost().getSsid());
                enabled.setChecked(band.getHost().isEnable());
            }
        });
        enabled.setOnSwitchCheckedChangeListener((button, checked, fromUser) -> {
            if (fromUser) {
                viewModel.switchBand(type, checked);
            }
        });
        // Built on each tap from the current info, so the detail page gets the latest host and
        // wireless info; its "band" extra is this row's code.
        ssid.setOnClickListener(v -> startActivity(new Intent(this, MerWirelessDetailSettingActivity.class)
                .putExtra("band", code).putExtra("wirelessHostBean", band(code).getHost()).putExtra("wirelessInfoBean", info)));
    }
}
