/*
 * Supplies the status page for a WAN connection failure. It has the shared unable-to-connect
 * title, a "do the following" comment and four option items, where the first item depends on the
 * view model's capability flags. Its view setup and refresh hooks are empty.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class WanUnableToConnectFragment extends BaseDeviceStatusFragment {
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
        // The first item has three possible sources. With network settings, it is the CPE WAN
        // error comment formatted with its label and passed 11. Otherwise, device block selects
        // the telephone-cable check, and its absence selects the modem power check.
        if (viewModel.supportsNetworkSettings()) {
            items.add(new Option(R.string.trouble_shooting_cpe_wan_error_comment,
                    getString(R.string.trouble_shooting_cpe_wan_error),
                    11));
        } else {
            items.add(new Option(viewModel.supportsDeviceBlock() ? R.string.trouble_shooting_dsl_check_telephone_cable : R.string.trouble_shooting_modem_power_on_work_well));
        }

        // The next three items follow in this order whatever branch was taken above, so the list
        // always has four items.
        items.add(new Option(R.string.trouble_shooting_unplug_main_and_restart));
        items.add(new Option(R.string.trouble_shooting_problem_persists_contact_isp));
        items.add(new Option(R.string.common_placeholder_format,
                getString(R.string.quicksetup_common_contact_us_problem), 1));
        return items;
    }
}
