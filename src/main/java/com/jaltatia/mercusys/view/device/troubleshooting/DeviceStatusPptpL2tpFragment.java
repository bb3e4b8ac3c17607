/*
 * Troubleshooting page shared by PPTP and L2TP connections. The first step names whichever type
 * applies, taken from connectionType. The base class updates connectionType on each device update
 * and then rebuilds this list.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import app.core.data.model.InternetErrorType;

import app.devicelist.model.Option;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusPptpL2tpFragment extends BaseDeviceStatusFragment {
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
        String connectTypeStr;
        // Only INTERNET_WITH_IP_PPTP picks the PPTP label; any other value, including the
        // INTERNET_WELL default before a device arrives, shows L2TP.
        if(connectionType == InternetErrorType.INTERNET_WITH_IP_PPTP) {
            connectTypeStr = getString(R.string.quicksetup_disconnected_connection_type_pptp);
        } else {
            connectTypeStr = getString(R.string.quicksetup_disconnected_connection_type_l2tp);
        }
        // Both types share the number 7 on the check-and-contact-ISP row.
        statuslist.add(new Option(R.string.trouble_shooting_check_internet_contact_isp, connectTypeStr, 7));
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
