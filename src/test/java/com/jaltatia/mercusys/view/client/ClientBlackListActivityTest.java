package com.jaltatia.mercusys.view.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.subpage.SubPageNetworkDeviceActivity;
import com.jaltatia.mercusys.viewmodel.blacklist.BlockViewModel;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * The block list, opened from the settings tab: it lists the router's blocked clients, unblocking
 * one from its more icon takes it off the router's list, and two clients picked from the router's
 * clients are blocked on the router. A client's page, opened from the overview, shows the speed the
 * router reports for it and its owner, and sets it high priority on the router.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientBlackListActivityTest {
    private RouterStandInSupport router;
    private ClientBlackListActivity page;

    @Before
    public void openFromSettings() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
        page = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_blacklist, ClientBlackListActivity.class);
    }

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    private JsonArray blocked() {
        return router.state().section("block").getAsJsonArray("client_list");
    }

    /**
     * Until the page's own block-list request (sent from onCreate) is answered: the page lists the
     * shared cached list before that, and a later answer would put back rows the test took off.
     */
    private void pageLoaded() throws Exception {
        Field answer = BlockViewModel.class.getDeclaredField("blockListData");
        answer.setAccessible(true);
        LiveData<?> loaded = (LiveData<?>) answer.get(new ViewModelProvider(page).get(BlockViewModel.class));
        Screens.waitFor(() -> loaded.getValue() != null);
    }

    @Test
    public void aBlockedClientIsListedAndUnblockedFromItsMoreIcon() throws Exception {
        RecyclerView list = page.findViewById(R.id.black_list_rv);
        pageLoaded();
        Screens.waitFor(() -> list.getChildCount() > 1);
        assertEquals("Tablet", ((TextView) list.getChildAt(0).findViewById(R.id.black_list_device_name_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.black_list_more_iv).performClick();
        Screens.tapDialog(R.id.btn_positive);
        Screens.waitFor(() -> blocked().size() == 0
                && page.findViewById(R.id.black_list_empty_view).getVisibility() == View.VISIBLE);

        assertEquals(0, blocked().size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.black_list_empty_view).getVisibility());
    }

    @Test
    public void aClientsPageFromTheOverviewShowsItsSpeedAndSetsHighPriority() throws Exception {
        MainActivity main = RouterStandInSupport.dashboard();
        RecyclerView clients = main.findViewById(R.id.overview_device_list);
        RouterStandInSupport.until(() -> clients.getAdapter().getItemCount() > 0);
        // The home network's group opens on a tap, its online clients first: Laptop, then Phone.
        Screens.tap(clients, 0);
        Screens.tap(clients, 2);
        SubPageNetworkDeviceActivity client = Screens.next(main, SubPageNetworkDeviceActivity.class);
        TextView down = client.findViewById(R.id.detail_client_down_num_tv);
        Screens.waitFor(() -> "20.0".contentEquals(down.getText()));
        assertEquals("20.0", down.getText().toString());
        assertEquals(client.getString(R.string.common_unit_mbps_title), ((TextView) client.findViewById(R.id.detail_client_down_unit_tv)).getText().toString());
        assertEquals("Sam", ((TextView) client.findViewById(R.id.client_owner_tv)).getText().toString());

        CompoundButton priority = client.findViewById(R.id.client_priority_switch);
        priority.performClick();
        JsonObject phone = router.state().section("clients").getAsJsonArray("client_list").get(0).getAsJsonObject();
        Screens.waitFor(() -> phone.get("enable_priority").getAsBoolean());

        assertTrue(phone.get("enable_priority").getAsBoolean());
        assertTrue(priority.isChecked());
    }

    @Test
    public void twoClientsPickedFromTheRoutersClientsAreBlocked() throws Exception {
        MeshClientRepository clients = ViewModelProviders.get(RouterStandInSupport.networks().getCurrentNetwork(), MeshClientRepository.class);
        Screens.waitFor(() -> clients.getAllClients().size() == 3);
        pageLoaded();
        shadowOf(page).clickMenuItem(R.id.common_add);
        RecyclerView picker = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom_layout)).getChildAt(0);
        Screens.tap(picker, 0);
        Screens.tap(picker, 1);
        Screens.tapDialog(R.id.btn_positive);
        Screens.waitFor(() -> blocked().size() == 3);

        assertEquals(3, blocked().size());
        RecyclerView list = page.findViewById(R.id.black_list_rv);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 4);
        Screens.layOut(list);
        assertEquals("Laptop", ((TextView) list.getChildAt(2).findViewById(R.id.black_list_device_name_tv)).getText().toString());
    }
}
