/*
 * Supplies the status page for a deco that cannot be found. It has a fixed title, a "do the
 * following" comment and three fixed option items. There is no extra view setup, and refreshing
 * does nothing.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class DecoNotFoundFragment extends BaseDeviceStatusFragment {
    @Override
    protected void initSubclassViews() {

    }

    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected String getStatusTitle() {
        return getString(R.string.trouble_shooting_can_not_find_deco);
    }

    @Override
    protected String getStatusComment() {
        return getString(R.string.trouble_shooting_do_the_following);
    }

    @Override
    protected List<Option> getStatusItems() {
        // The items stay in this order: power on the main deco, move closer and check the
        // internet, then the contact-us entry.
        List<Option> items = new ArrayList<>();
        items.add(new Option(R.string.trouble_shooting_main_deco_power_on));
        items.add(new Option(R.string.trouble_shooting_move_closer_check_internet));
        // This is the same closing contact-us item that ends the other non-null option lists in
        // these pages. It takes the contact-us text as the argument of common_placeholder_format,
        // plus the value 1.
        items.add(new Option(R.string.common_placeholder_format,
                getString(R.string.quicksetup_common_contact_us_problem), 1));
        return items;
    }
}
