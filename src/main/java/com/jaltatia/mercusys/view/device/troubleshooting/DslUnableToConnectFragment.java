/*
 * Supplies the status page for a DSL line that cannot connect. It has the shared unable-to-connect
 * title, a "do the following" comment and four fixed option items. Its view setup and refresh
 * hooks are empty.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class DslUnableToConnectFragment extends BaseDeviceStatusFragment {
    @Override
    protected void initSubclassViews() {

    }

    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected String getStatusTitle() {
        return getString(R.string.trouble_shooting_unable_to_connect_title);
    }

    @Override
    protected String getStatusComment() {
        return getString(R.string.trouble_shooting_do_the_following);
    }

    @Override
    protected List<Option> getStatusItems() {
        List<Option> items = new ArrayList<>();
        // The first three items are plain single-resource options: check the telephone cable,
        // restart the device and contact the ISP. The list then ends with the usual contact-us
        // entry.
        items.add(new Option(R.string.trouble_shooting_dsl_check_telephone_cable));
        items.add(new Option(R.string.trouble_shooting_device_restart));
        items.add(new Option(R.string.trouble_shooting_isp_contact));
        items.add(new Option(R.string.common_placeholder_format,
                getString(R.string.quicksetup_common_contact_us_problem), 1));
        return items;
    }
}
