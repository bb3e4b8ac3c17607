/*
 * Shows the advanced settings as a vertical list and sends a tap on a row to the screen for that
 * feature. onCreate builds the list with an empty adapter and observes the view model's items, so
 * each new list replaces the rows through updateItems. The load is requested only after that
 * observer is attached. Taps come back through onFeatureClick, which maps the row's
 * ConfigItem.Feature to an activity class and opens it with openActivity. The view model is kept
 * in a field because the VLAN and IPTV cases read it when a row is tapped.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.advanced.adapter.AdvancedFeatureAdapter;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import app.model.config.ConfigItem;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.ddns.DDNSActivity;
import com.jaltatia.mercusys.view.portforwarding.PortForwardingActivity;
import com.jaltatia.mercusys.view.systemtime.SystemTimeActivity;
import com.jaltatia.mercusys.view.wan.AdvancedIPv4DetailV2Activity;
import com.jaltatia.mercusys.view.wan.AdvancedIPv6DetailV2Activity;
import com.jaltatia.mercusys.view.workingmode.WorkingModeActivity;
import com.jaltatia.mercusys.viewmodel.advanced.AdvancedSettingViewModel;

import java.util.ArrayList;

/**
 * Advanced settings: the list of the advanced setting items the view model loads, each row
 * opening its setting screen.
 */
public class AdvancedSettingV2Activity extends BaseActivity implements AdvancedFeatureAdapter.OnFeatureClickListener {
    private AdvancedSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_setting_v2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        setToolbarTitle(R.string.m6_setting_setting_advanced);
        RecyclerView list = findViewById(R.id.advanced_feature_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows, and rows arrive only through the observer below.
        AdvancedFeatureAdapter adapter = new AdvancedFeatureAdapter(new ArrayList<>());
        adapter.setOnFeatureClickListener(this);
        list.setAdapter(adapter);
        // ViewModelProviders scopes the view model to this activity, so a configuration change
        // reuses the same instance and the items it has already loaded.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(AdvancedSettingViewModel.class);
        // The observer is attached before the load starts, so the first result reaches the
        // adapter. LiveData also replays its last value to a new observer, so a recreated activity
        // gets its rows at once.
        viewModel.getItems().observe(this, adapter::updateItems);
        viewModel.loadAdvancedSources();
    }

    @Override
    public void onFeatureClick(ConfigItem.Feature feature) {
        // Some features share a screen: IPv4 and INTERNET_CONNECTION both open the IPv4 detail,
        // and VLAN and IPTV_VLAN both open a VLAN screen. A feature with no case falls to default,
        // and tapping it opens nothing.
        switch (feature) {
            case IPv4:
            case INTERNET_CONNECTION:
                openActivity(AdvancedIPv4DetailV2Activity.class);
                break;
            case IPv6:
                openActivity(AdvancedIPv6DetailV2Activity.class);
                break;
            case LAN_IP:
                openActivity(LanIPSettingActivity.class);
                break;
            case DHCP:
                openActivity(DHCPServerSettingActivity.class);
                break;
            case SMART_DHCP:
                openActivity(SmartDHCPSettingActivity.class);
                break;
            case VLAN:
            case IPTV_VLAN:
                // The choice is made when the row is tapped: if isVlanSupported returns true the
                // read-only VLAN screen opens, otherwise the editable one.
                openActivity(viewModel.isVlanSupported() ? VlanSettingReadOnlyActivity.class : VlanSettingActivity.class);
                break;
            case IPTV:
                // The same rule applies to IPTV: if isIptvSupported returns true the read-only
                // screen opens, otherwise the editable one.
                openActivity(viewModel.isIptvSupported() ? IPTVSettingReadOnlyActivity.class : IPTVSettingActivity.class);
                break;
            case DSL_SETTING:
                openActivity(DSLSettingActivity.class);
                break;
            case MAC_CLONE:
                openActivity(MacCloneActivity.class);
                break;
            case UPNP:
                openActivity(UPnPSettingActivity.class);
                break;
            case LED:
                openActivity(LEDSettingActivity.class);
                break;
            case FAST_ROAMING:
                openActivity(FastRoamingActivity.class);
                break;
            case DDNS:
                openActivity(DDNSActivity.class);
                break;
            case ADDRESS_RESERVATION:
                openActivity(AddressReservationActivity.class);
                break;
            case PORT_FORWARDING:
                openActivity(PortForwardingActivity.class);
                break;
            case SIP_ALG:
                openActivity(SipAlgActivity.class);
                break;
            case BEAMFORMING:
                openActivity(BeamformingActivity.class);
                break;
            case BANDWIDTH_ENHANCE:
                openActivity(BandwidthEnhanceActivity.class);
                break;
            case NOTIFICATION:
                openActivity(NotifySettingActivity.class);
                break;
            case EXTERNAL_ANTENNAS:
                openActivity(ExternalAntennasActivity.class);
                break;
            case SYSTEM_TIME:
                openActivity(SystemTimeActivity.class);
                break;
            case WORKING_MODE:
                openActivity(WorkingModeActivity.class);
                break;
            default:
                break;
        }
    }
}
