/*
 * Lists the notification types with one switch each and saves after every user change. The item
 * list comes from the view model once, in onCreate; the same list is handed to NotifyAdapter, and
 * toggles write into it. A user toggle sets that item's state, and save then builds one
 * SubscribeItemBean per device id.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.advanced.adapter.NotifyAdapter;
import app.core.ui.viewmodel.ViewModelFactory;
import app.model.config.DeviceStatus;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.NotifySettingViewModel;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.SubscribeItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications: which of the network's messages the phone is sent, one switch each; a change is
 * saved as the subscriptions of the network's units.
 */
public class NotifySettingActivity extends BaseActivity {
    private NotifySettingViewModel viewModel;
    private List<DeviceStatus> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
        setupToolbar(R.string.advanced_notifications);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(NotifySettingViewModel.class);
        // This is checked once at creation: the hint shows when isPushEnabled is false and stays
        // as set while the screen is open.
        findViewById(R.id.advanced_notify_hint_tv).setVisibility(viewModel.isPushEnabled() ? View.GONE : View.VISIBLE);
        items = viewModel.getNotifyItems();
        RecyclerView list = findViewById(R.id.advanced_notify_item_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        NotifyAdapter adapter = new NotifyAdapter(this, items);
        adapter.setOnSwitchChangeListener((view, checked, fromUser, position) -> {
            // Programmatic changes and negative positions are skipped.
            if (fromUser && position >= 0) {
                items.get(position).setState(checked);
                save();
            }
        });
        list.setAdapter(adapter);
    }

    /**
     * Every device gets the same set of profiles, taken from the items whose isConnected is true.
     * For example, devices A and B with two items, one of them connected, give two beans that each
     * hold that one profile. With a null device list, an empty list is still sent.
     */
    private void save() {
        List<SubscribeItemBean> subscriptions = new ArrayList<>();
        List<String> deviceIds = viewModel.getDeviceIds();
        if (deviceIds != null) {
            for (String deviceId : deviceIds) {
                SubscribeItemBean subscription = new SubscribeItemBean(deviceId, 0);
                for (DeviceStatus item : items) {
                    if (item.isConnected()) {
                        subscription.addSubscribeFunc(item.getProfile());
                    }
                }
                subscriptions.add(subscription);
            }
        }
        // This runs on every toggle, so each switch change sends one save request covering all
        // devices.
        viewModel.saveSubscribeItems(subscriptions, null);
    }
}
