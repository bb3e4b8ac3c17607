/*
 * Supplies the status page for an unstable deco connection: a fixed title and explanatory text,
 * with the refresh button and message list hidden and no option items.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import android.view.View;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.List;

public class DecoConnectionUnstableFragment extends BaseDeviceStatusFragment {

    @Override
    protected void initSubclassViews() {
        // Both the refresh button and the message list are hidden, because this page has nothing
        // to refresh and no option items.
        setRefreshButtonVisibility(View.GONE);
        setMessageListVisibility(View.GONE);
    }

    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected String getStatusTitle() {
        return getString(R.string.trouble_shooting_too_far_apart);
    }

    @Override
    protected String getStatusComment() {
        return getString(R.string.trouble_shooting_deco_connection_unstable);
    }

    @Override
    protected List<Option> getStatusItems() {
        // The result is null, not an empty list.
        return null;
    }
}
