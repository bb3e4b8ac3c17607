/*
 * Troubleshooting page for a dynamic-IP connection: it reuses the shared unable-to-connect title
 * and comment and lists four steps. The first step's text depends on view-model flags, so
 * getStatusItems must run after the base has obtained viewModel. The refresh and setup hooks add
 * nothing.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusDynamicIpFragment extends BaseDeviceStatusFragment {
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
        List<Option> statuslist = new ArrayList<>();
        int toConnectComputerRes;
        // supportsDeviceBlock wins over supportsLinkedDevices; when neither is true, the default
        // computer-check text is used.
        if(viewModel.supportsDeviceBlock()) {
            toConnectComputerRes = R.string.trouble_shooting_dsl_check_telephone_cable;
        } else if(viewModel.supportsLinkedDevices()) {
            toConnectComputerRes = R.string.trouble_shooting_connect_to_computer_check_internet_well_mer;
        } else {
            toConnectComputerRes = R.string.trouble_shooting_connect_to_computer_check_internet_well;
        }
        statuslist.add(new Option(toConnectComputerRes));
        // The connection-type step carries the dynamic type name as its argument and the number 3;
        // the final contact-us row carries 1, as on the sibling pages.
        statuslist.add(new Option(R.string.trouble_shooting_connect_type_correct, getString(R.string.trouble_shooting_dynamic_connect_type), 3));
        statuslist.add(new Option(R.string.trouble_shooting_contact_isp_check_internet_well));
        statuslist.add(new Option(R.string.common_placeholder_format, getString(R.string.quicksetup_common_contact_us_problem), 1));
        return statuslist;
    }

    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected void initSubclassViews() {

    }
}
