/*
 * Reuses the PPPoE status page's title, comment and empty hooks, replacing only the option list
 * with PPPoA content.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class PppoaTroubleShootingFragment extends PppoeTroubleShootingFragment {
    @Override
    protected List<Option> getStatusItems() {
        List<Option> items = new ArrayList<>();
        // The connect-type item is formatted with the PPPoA type string and passed 9. The parent
        // passes the PPPoE string and 4 instead.
        items.add(new Option(R.string.trouble_shooting_connect_type_correct,
                getString(R.string.trouble_shooting_connect_type_pppoa),
                9));
        items.add(new Option(R.string.trouble_shooting_contact_isp_check_internet_well));
        items.add(new Option(R.string.common_placeholder_format,
                getString(R.string.quicksetup_common_contact_us_problem), 1));
        return items;
    }
}
