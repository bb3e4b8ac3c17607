/*
 * Supplies a message-only status page for DSL training: a title and comment, with the refresh
 * button and message list hidden.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import android.view.View;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.List;

public class DslTrainingFragment extends BaseDeviceStatusFragment {

    @Override
    protected void initSubclassViews() {
        // Hiding the message list matches getStatusItems returning null, so there are no items to
        // show.
        setRefreshButtonVisibility(View.GONE);
        setMessageListVisibility(View.GONE);
    }

    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected String getStatusTitle() {
        return getString(R.string.trouble_shooting_dsl_mode_training_title);
    }

    @Override
    protected String getStatusComment() {
        return getString(R.string.trouble_shooting_dsl_mode_training);
    }

    @Override
    protected List<Option> getStatusItems() {
        // The result is null rather than an empty list.
        return null;
    }
}
