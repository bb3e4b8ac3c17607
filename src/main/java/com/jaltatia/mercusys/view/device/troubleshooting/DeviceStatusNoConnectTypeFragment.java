/*
 * Troubleshooting page with the shared unable-to-connect title and comment and just two rows:
 * contact the ISP, and contact us. Unlike the other pages it has no connection-type step. Its
 * refresh and setup hooks are empty, so the refresh button only triggers the base class's device
 * sync.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusNoConnectTypeFragment extends BaseDeviceStatusFragment {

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
        statuslist.add(new Option(R.string.trouble_shooting_contact_isp_ensure_internet_well));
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
