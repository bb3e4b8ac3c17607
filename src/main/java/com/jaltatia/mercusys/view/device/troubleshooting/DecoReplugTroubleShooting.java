/*
 * Supplies the text for an unknown-error troubleshooting screen about a Deco. It gives a title, a
 * comment asking the user to follow the steps, and two options: replug and restart, or contact us.
 * Refreshing and extra views do nothing here.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import java.util.ArrayList;
import java.util.List;

import app.devicelist.model.Option;

public class DecoReplugTroubleShooting extends BaseDeviceStatusFragment {
    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected String getStatusTitle() {
        return getString(R.string.trouble_shooting_unknown_error);
    }

    @Override
    protected String getStatusComment() {
        // Joins the two messages with a blank line between them.
        return getString(R.string.trouble_shooting_something_wrong_with_this_deco) + "\n\n" + getString(R.string.trouble_shooting_do_the_following);
    }

    @Override
    protected List<Option> getStatusItems() {
        List<Option> optionList = new ArrayList<>();
        optionList.add(new Option(R.string.trouble_shooting_main_deco_replug_and_restart));
        // The contact-us phrase fills the placeholder of the common format string, and the integer
        // 1 is passed to Option as its third argument.
        optionList.add(new Option(R.string.common_placeholder_format, getString(R.string.quicksetup_common_contact_us_problem), 1));
        return optionList;
    }

    @Override
    protected void initSubclassViews() {
    }
}
