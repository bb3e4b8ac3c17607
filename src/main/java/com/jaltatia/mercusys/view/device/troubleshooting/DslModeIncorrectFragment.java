/*
 * Supplies the status page for an incorrect DSL mode. It has a fixed title, a "do the following"
 * comment and two option items. Its view setup and refresh hooks are empty.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class DslModeIncorrectFragment extends BaseDeviceStatusFragment {
    @Override
    protected void initSubclassViews() {

    }

    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected String getStatusTitle() {
        return getString(R.string.trouble_shooting_dsl_mode_incorrect);
    }

    @Override
    protected String getStatusComment() {
        return getString(R.string.trouble_shooting_do_the_following);
    }

    @Override
    protected List<Option> getStatusItems() {
        List<Option> items = new ArrayList<>();
        // trouble_shooting_dsl_mode_reset is formatted with the DSL connection-type string and
        // passed 10 as its third argument, unlike the single-resource items used elsewhere.
        items.add(new Option(R.string.trouble_shooting_dsl_mode_reset,
                getString(R.string.trouble_shooting_connect_type_dsl),
                10));
        // The closing contact-us item has the same form as in the other lists.
        items.add(new Option(R.string.common_placeholder_format,
                getString(R.string.quicksetup_common_contact_us_problem), 1));
        return items;
    }
}
