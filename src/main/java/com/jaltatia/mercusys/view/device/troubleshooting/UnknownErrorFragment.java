/*
 * Supplies the status page for an unknown error. The title is fixed. The comment and the two
 * option items change with the view model's linked-device, device-block and network-settings
 * flags. Its view setup and refresh hooks are empty.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class UnknownErrorFragment extends BaseDeviceStatusFragment {
    @Override
    protected void initSubclassViews() {

    }

    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected String getStatusTitle() {
        return getString(R.string.trouble_shooting_unknown_error);
    }

    @Override
    protected String getStatusComment() {
        // The flags are checked in order, and the first match wins. Linked devices give the "mer"
        // text alone. Otherwise device block gives the short instruction. Otherwise the CPE or
        // plain "something went wrong" text is chosen by network-settings support and joined to
        // the instruction with a blank line.
        if (viewModel.supportsLinkedDevices()) {
            return getString(R.string.trouble_shooting_mer_unknown_error);
        } else if (viewModel.supportsDeviceBlock()) {
            return getString(R.string.trouble_shooting_do_the_following);
        } else {
            return (viewModel.supportsNetworkSettings() ? 
                    getString(R.string.trouble_shooting_cpe_main_deco_something_went_wrong) :
                    getString(R.string.trouble_shooting_main_deco_something_went_wrong)) +
                    "\n\n" + getString(R.string.trouble_shooting_do_the_following);
        }
    }

    @Override
    protected List<Option> getStatusItems() {
        List<Option> items = new ArrayList<>();
        // Both items switch on supportsLinkedDevices(). With linked devices the list uses the
        // "mer" restart text and still_having_problem_and_contact_us; without them it uses the
        // main-deco restart text and the standard contact-us string. Either way, exactly two items
        // are returned.
        items.add(new Option(viewModel.supportsLinkedDevices() ? R.string.trouble_shooting_mer_replug_and_restart
                : R.string.trouble_shooting_main_deco_replug_and_restart));
        items.add(new Option(R.string.common_placeholder_format,
                getString(viewModel.supportsLinkedDevices() ? R.string.still_having_problem_and_contact_us
                        : R.string.quicksetup_common_contact_us_problem), 1));
        return items;
    }
}
