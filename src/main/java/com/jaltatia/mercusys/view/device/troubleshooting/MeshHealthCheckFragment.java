/*
 * Supplies a message-only health-check page. Its title and comment switch between two string pairs
 * based on supportsLinkedDevices(), and the refresh button and message list are hidden.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import android.view.View;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.List;

public class MeshHealthCheckFragment extends BaseDeviceStatusFragment {
    @Override
    protected void initSubclassViews() {
        setRefreshButtonVisibility(View.GONE);
        setMessageListVisibility(View.GONE);
    }

    @Override
    protected void onRefreshStatus() {
    }

    @Override
    protected String getStatusTitle() {
        // The title and comment use the same flag, so they always come from the same pair: "mer"
        // strings when linked devices are supported, the plain strings otherwise.
        return getString(viewModel.supportsLinkedDevices() ? R.string.device_mer_heal_check : R.string.device_heal_check);
    }

    @Override
    protected String getStatusComment() {
        return getString(viewModel.supportsLinkedDevices() ? R.string.device_mer_in_great_shape_notice : R.string.device_in_great_shape_notice);
    }

    @Override
    protected List<Option> getStatusItems() {
        // The result is null, and the message list is hidden in initSubclassViews.
        return null;
    }
}
