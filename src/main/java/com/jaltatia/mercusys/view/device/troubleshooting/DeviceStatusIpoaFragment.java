/*
 * Static-IP page variant for IPoA connections: it inherits the title, comment and empty hooks from
 * DeviceStatusStaticIpFragment and replaces only the steps, using the IPoA type name with the
 * number 8 in the first row.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import com.mercusys.halo.R;

import app.devicelist.model.Option;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusIpoaFragment extends DeviceStatusStaticIpFragment {
    @Override
    protected List<Option> getStatusItems() {
        List<Option> statuslist = new ArrayList<>();
        statuslist.add(new Option(R.string.trouble_shooting_check_internet_contact_isp, getString(R.string.trouble_shooting_conenct_type_ipoa), 8));
        statuslist.add(new Option(R.string.trouble_shooting_contact_isp_ensure_internet_well));
        statuslist.add(new Option(R.string.common_placeholder_format, getString(R.string.quicksetup_common_contact_us_problem), 1));
        return statuslist;
    }

}
