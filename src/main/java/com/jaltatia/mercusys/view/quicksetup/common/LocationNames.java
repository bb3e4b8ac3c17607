/*
 * Turns a stored location value into the text shown for it: the value is compared with each
 * location_data string resource and, on a match, the paired display string is returned.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.content.Context;
import android.text.TextUtils;

import com.mercusys.halo.R;

public class LocationNames {
    /**
     * Matching uses equals against strings resolved from the given Context, so it is
     * case-sensitive and follows the current resources; null or empty input skips every check.
     */
    public static String getLocationName(Context context, String locationBdName) {
        int resLocation = R.string.quicksetup_place_decos_item_select;
        if (!TextUtils.isEmpty(locationBdName)) {
            if (locationBdName.equals(context.getString(R.string.location_data_bedroom))) {
                resLocation = R.string.location_bedroom;
            } else if (locationBdName.equals(context.getString(R.string.location_data_hallway))) {
                resLocation = R.string.location_hallway;
            } else if (locationBdName.equals(context.getString(R.string.location_data_kitchen))) {
                resLocation = R.string.location_kitchen;
            } else if (locationBdName.equals(context.getString(R.string.location_data_living_room))) {
                resLocation = R.string.location_living_room;
            } else if (locationBdName.equals(context.getString(R.string.location_data_master_bedroom))) {
                resLocation = R.string.location_master_bedroom;
            } else if (locationBdName.equals(context.getString(R.string.location_data_office))) {
                resLocation = R.string.location_office;
            } else if (locationBdName.equals(context.getString(R.string.location_data_study))) {
                resLocation = R.string.location_study;
            } else if (locationBdName.equals(context.getString(R.string.location_data_custom))) {
                resLocation = R.string.location_custom;
            }
        }

        // A non-empty value that matches none of the eight resources falls back to the select
        // prompt as well, the same as null.
        return context.getString(resLocation);
    }
}
