package com.jaltatia.mercusys.view.parentalcontrol.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatia.mercusys.view.parentalcontrol.OwnerDescribeActivity;
import com.jaltatia.mercusys.view.parentalcontrol.OwnerListV2Activity;
import com.jaltatia.mercusys.view.parentalcontrol.blockedwebsite.BlockedWebsiteDetailsActivity;
import com.jaltatia.mercusys.view.parentalcontrol.detail.OwnerDetailV2Activity;
import com.jaltatia.mercusys.view.parentalcontrol.insight.OwnerInsightsActivity;
import com.jaltatia.mercusys.view.parentalcontrol.timecontrol.OwnerTimeLimitActivity;
import com.mercusys.halo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.router.RouterStandInSupport;
import app.router.Screens;
import app.util.DataCodec;

/**
 * Adding an owner from the settings tab's parental control: the owner list's add button, the
 * owner's name, its filter level, its time limits; the router then holds the new owner. A website
 * added on an owner's blocked websites page is blocked for that owner on the router. A device with
 * no owner, added on an owner's profile, becomes the owner's on the router, and its row's remove
 * control takes it off again. An owner's insights list the sites the router counted for it, and
 * a site's Block puts it on the owner's blocked list on the router, its Unblock takes it off.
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

    @Test
    public void aWebsiteAddedToAnOwnersBlockedWebsitesReachesTheRouter() throws Exception {
        OwnerDetailV2Activity detail = Screens.firstOwnersPage();
        detail.findViewById(R.id.owner_detail_blocked_website_lv).performClick();
        BlockedWebsiteDetailsActivity websites = Screens.next(detail, BlockedWebsiteDetailsActivity.class);
        websites.findViewById(R.id.filter_add_website_layout).performClick();
        Screens.settle();
        ((TextView) websites.findViewById(R.id.filter_website_et)).setText("www.example.com");
        // The page checks the typed name a moment after the typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(websites).clickMenuItem(R.id.common_done);
        Screens.settle();
        RecyclerView blocked = websites.findViewById(R.id.filter_website_lv);
        assertEquals(1, blocked.getAdapter().getItemCount());
        shadowOf(websites).clickMenuItem(R.id.common_save);
        JsonObject owner = login.router.state().section("parental_control").getAsJsonArray("owner_list").get(0).getAsJsonObject();
        Screens.waitFor(() -> owner.getAsJsonArray("blocked_website_list").size() == 1);

        assertEquals("www.example.com", owner.getAsJsonArray("blocked_website_list").get(0).getAsString());
    }

    @Test
    public void anOwnersInsightsListTheRoutersSitesAndBlockAndUnblockFromOneReachTheRouter() throws Exception {
        OwnerDetailV2Activity detail = Screens.firstOwnersPage();
        detail.findViewById(R.id.owner_detail_insight_rv).performClick();
        OwnerInsightsActivity insights = Screens.next(detail, OwnerInsightsActivity.class);
        ListView sites = insights.findViewById(R.id.insights_website_list);
        Screens.waitFor(() -> sites.getAdapter().getCount() == 2);
        assertEquals(2, sites.getAdapter().getCount());
        Screens.layOut(sites);
        assertEquals("video.example", ((TextView) sites.getChildAt(0).findViewById(R.id.insights_website_name_tv)).getText().toString());
        sites.getChildAt(0).findViewById(R.id.insights_website_name_tv).performClick();
        Screens.settle();
        Screens.tapDialog(R.id.dlg_block_app);
        JsonObject owner = login.router.state().section("parental_control").getAsJsonArray("owner_list").get(0).getAsJsonObject();
        JsonArray blocked = owner.getAsJsonObject("filter_level_detail").getAsJsonArray("website_list");
        Screens.waitFor(() -> blocked.size() == 1);

        assertEquals("video.example", blocked.get(0).getAsString());
        // The page's answer to the Block (its result dialog) before the row is tapped again.
        Screens.waitFor(() -> !Screens.dialogMessage().isEmpty());

        // The site's dialog now offers Unblock, which takes it off the list again.
        sites.getChildAt(0).findViewById(R.id.insights_website_name_tv).performClick();
        Screens.settle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_unblock_app).isShown());
        Screens.tapDialog(R.id.dlg_unblock_app);
        Screens.waitFor(() -> blocked.size() == 0);
        assertEquals(0, blocked.size());
    }

    @Test
    public void aDeviceAddedToAnOwnersProfileJoinsItOnTheRouterAndItsRowTakesItOff() throws Exception {
        OwnerDetailV2Activity detail = Screens.firstOwnersPage();
        detail.findViewById(R.id.owner_detail_add_device_tv).performClick();
        Screens.settle();
        // The dialog lists the clients with no owner: Laptop and TV.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView unassigned = list(dialog);
        assertEquals(List.of("Laptop", "TV"), names(unassigned, R.id.tv_name));
        Screens.tap(unassigned, 0);
        Screens.tapDialog(R.id.btn_positive);
        JsonObject laptop = login.router.state().section("clients").getAsJsonArray("client_list").get(1).getAsJsonObject();
        Screens.waitFor(() -> "1".equals(laptop.get("owner_id").getAsString()));
        assertEquals("1", laptop.get("owner_id").getAsString());
        RecyclerView devices = detail.findViewById(R.id.owner_detail_devices_rv);
        Screens.waitFor(() -> names(devices, R.id.device_name).equals(List.of("Phone", "Laptop")));
        assertEquals(List.of("Phone", "Laptop"), names(devices, R.id.device_name));

        // Laptop's row takes it off the profile again, with its remove control.
        View remove = devices.getChildAt(1).findViewById(R.id.device_minus);
        assertTrue(remove.getWidth() > 0 && remove.getHeight() > 0);
        remove.performClick();
        Screens.waitFor(() -> "".equals(laptop.get("owner_id").getAsString()));
        assertEquals("", laptop.get("owner_id").getAsString());
        Screens.waitFor(() -> names(devices, R.id.device_name).equals(List.of("Phone")));
        assertEquals(List.of("Phone"), names(devices, R.id.device_name));
    }

    /** The list a dialog shows. */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** The names a list's rows show, laid out as on a phone's screen. */
    private static List<String> names(RecyclerView rows, int id) {
        Screens.layOut(rows);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(id);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }
}
