/*
 * Supplies a PPPoE unable-to-connect status page. Its title, comment and three option items match
 * PppoeTroubleShootingFragment, but it extends BaseDeviceStatusFragment directly, so
 * PppoaTroubleShootingFragment does not inherit from it.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class PppoeUnableToConnectFragment extends BaseDeviceStatusFragment {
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
        // The connect-type item is formatted with the PPPoE type string and passed 4, the same as
        // in PppoeTroubleShootingFragment.
        items.add(new Option(R.string.trouble_shooting_connect_type_correct,
                getString(R.string.trouble_shooting_pppoe_connect_type),
                4));
        items.add(new Option(R.string.trouble_shooting_contact_isp_check_internet_well));
        // The usual closing contact-us item follows the ISP item.
        items.add(new Option(R.string.common_placeholder_format,
                getString(R.string.quicksetup_common_contact_us_problem), 1));
        return items;
    }
}
