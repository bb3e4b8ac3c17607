package com.jaltatia.mercusys.view.parentalcontrol.filter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatia.mercusys.view.parentalcontrol.OwnerDescribeActivity;
import com.jaltatia.mercusys.view.parentalcontrol.OwnerListV2Activity;
import com.jaltatia.mercusys.view.parentalcontrol.timecontrol.OwnerTimeLimitActivity;
import com.mercusys.halo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.router.RouterStandInSupport;
import app.router.Screens;
import app.util.DataCodec;

/**
 * Adding an owner from the settings tab's parental control: the owner list's add button, the
 * owner's name, its filter level, its time limits; the router then holds the new owner.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientOwnerFilterActivityTest {
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);

    @Test
    public void anOwnerAddedThroughTheFilterLevelReachesTheRouter() throws Exception {
        OwnerListV2Activity list = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_parent_control, OwnerListV2Activity.class);
        RecyclerView owners = list.findViewById(R.id.owner_list_lv);
        Screens.waitFor(() -> owners.getAdapter().getItemCount() > 2);
        list.findViewById(R.id.activity_floating_button).performClick();
        OwnerDescribeActivity describe = Screens.next(list, OwnerDescribeActivity.class);
        ((EditText) describe.findViewById(R.id.owner_name_edt)).setText("Mia");
        shadowOf(describe).clickMenuItem(R.id.common_next);
        ClientOwnerFilterActivity filter = Screens.next(describe, ClientOwnerFilterActivity.class);
        Screens.settle();
        filter.findViewById(R.id.select_teen_iv).performClick();
        shadowOf(filter).clickMenuItem(R.id.common_next);
        OwnerTimeLimitActivity limits = Screens.next(filter, OwnerTimeLimitActivity.class);
        shadowOf(limits).clickMenuItem(R.id.common_save);
        JsonArray routersOwners = login.router.state().section("parental_control").getAsJsonArray("owner_list");
        Screens.waitFor(() -> routersOwners.size() == 2);

        assertEquals(2, routersOwners.size());
        JsonObject added = routersOwners.get(1).getAsJsonObject();
        assertEquals("Mia", DataCodec.base64Decode(added.get("name").getAsString()));
        assertEquals("teen", added.get("filter_level").getAsString());
    }
}
