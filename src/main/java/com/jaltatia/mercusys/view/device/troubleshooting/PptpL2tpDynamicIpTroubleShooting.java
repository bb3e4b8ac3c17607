/*
 * Supplies an unable-to-connect troubleshooting screen for PPTP or L2TP connections that use a
 * dynamic IP. The connection type label is chosen from connectionType, which comes from the base
 * class. It lists three options: check the internet settings or contact the ISP for that
 * connection type, configure the IP, and contact us.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import app.core.data.model.InternetErrorType;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

import app.devicelist.model.Option;

public class PptpL2tpDynamicIpTroubleShooting extends BaseDeviceStatusFragment {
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
        List<Option> optionList = new ArrayList<>();
        // Only INTERNET_PPTP_ISP_NO_RESPOND_ERROR_DYNAMIC_IP picks the PPTP label. Any other
        // connectionType value, including null, gets the L2TP label.
        String connectionTypeString = getString((connectionType == InternetErrorType.INTERNET_PPTP_ISP_NO_RESPOND_ERROR_DYNAMIC_IP) ?
                R.string.quicksetup_disconnected_connection_type_pptp : R.string.quicksetup_disconnected_connection_type_l2tp);
        // The chosen connection type label fills the placeholder in the check-and-contact-ISP
        // string, with 7 as Option's third argument.
        optionList.add(new Option(R.string.trouble_shooting_check_internet_contact_isp, connectionTypeString, 7));
        optionList.add(new Option(R.string.trouble_shooting_configure_ip));
        // The contact-us phrase fills the common format, with 1 as the third argument.
        optionList.add(new Option(R.string.common_placeholder_format, getString(R.string.quicksetup_common_contact_us_problem), 1));
        return optionList;
    }

    @Override
    protected void initSubclassViews() {
    }
}
