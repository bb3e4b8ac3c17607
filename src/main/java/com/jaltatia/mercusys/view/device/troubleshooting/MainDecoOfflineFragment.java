/*
 * Supplies the status page for an offline main deco. The comment and the option list depend on the
 * view model's capability flags and on whether the selected device is connected. Its view setup
 * and refresh hooks are empty.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class MainDecoOfflineFragment extends BaseDeviceStatusFragment {

    @Override
    protected void initSubclassViews() {

    }

    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected String getStatusTitle() {
        return getString(R.string.trouble_shooting_main_deco_offline);
    }

    @Override
    protected String getStatusComment() {
        // When device block is supported, only the short instruction is returned. Otherwise a
        // "something went wrong" text is chosen, the CPE variant if network settings are supported
        // and the plain variant if not. That text is joined to the instruction with a blank line.
        // For example, with device block false and network settings true, the result is the CPE
        // text, two newlines, then "do the following".
        if (viewModel.supportsDeviceBlock()) {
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
        items.add(new Option(R.string.trouble_shooting_main_deco_power_on));
        items.add(new Option(R.string.trouble_shooting_main_deco_replug_and_restart));

        // The swap-main-deco item is inserted between the restart and contact-us items only when
        // the selected device is not connected. That makes a three-item list when connected and a
        // four-item list when not. The swap item passes 5 as its third argument.
        if(!viewModel.isSelectedDeviceConnected()) {
            items.add(new Option(R.string.trouble_shooting_main_deco_swap_main_deco_comment,
                    getString(R.string.trouble_shooting_main_deco_swap_main_deco), 5));
        }

        items.add(new Option(R.string.common_placeholder_format,
                getString(R.string.quicksetup_common_contact_us_problem), 1));
        return items;
    }
}
