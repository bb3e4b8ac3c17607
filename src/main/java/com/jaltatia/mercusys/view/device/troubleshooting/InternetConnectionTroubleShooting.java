/*
 * Supplies an unable-to-connect troubleshooting screen. It has a title and a do-the-following
 * comment, then three options: check the username and password, contact the ISP, and contact us.
 * It adds no refresh work or extra views.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

import app.devicelist.model.Option;

public class InternetConnectionTroubleShooting extends BaseDeviceStatusFragment {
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
        // The internet-connection phrase fills the placeholder of the credentials-check string,
        // and 7 goes to Option as its third argument.
        optionList.add(new Option(R.string.trouble_shooting_check_usr_psw, getString(R.string.trouble_shooting_internet_connection), 7));
        // This option is built from its string resource alone, with no format argument.
        optionList.add(new Option(R.string.trouble_shooting_contact_isp_check_internet_well));
        // The contact-us phrase fills the common placeholder format, with 1 as the third argument.
        optionList.add(new Option(R.string.common_placeholder_format, getString(R.string.quicksetup_common_contact_us_problem), 1));
        return optionList;
    }

    @Override
    protected void initSubclassViews() {
    }
}
