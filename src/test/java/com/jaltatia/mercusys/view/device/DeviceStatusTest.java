package com.jaltatia.mercusys.view.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshClientRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.view.dashboard.DashboardMerDeviceDetailActivity;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.device.troubleshooting.DeviceSpeedDetailFragment;
import com.jaltatia.mercusys.view.device.troubleshooting.WanUnableToConnectFragment;
import com.mercusys.halo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.router.RouterStandInSupport;
import app.router.Screens;

/**
 * A unit's detail page after the login: with the router's main unit reporting its internet cable
 * unplugged, the page shows the unit's troubleshooting steps for a WAN that can't connect; with its
 * speeds, the page shows them as they change; a client's mesh switch shows the client's setting.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceStatusTest {
    private RouterStandInSupport router;

    @After
    public void stopRouter() throws Exception {
        router.stop();
    }

    @Test
    public void anUnpluggedUnitShowsItsTroubleshootingPage() throws Exception {
        router = new RouterStandInSupport(false);
        // Entry 0 of device_list is edited before the login, so the first state the app reads
        // already reports it offline and unplugged.
        JsonObject main = router.state().section("devices").getAsJsonArray("device_list").get(0).getAsJsonObject();
        main.addProperty("inet_status", "offline");
        main.addProperty("inet_error_msg", "unplugged");
        // Logs in with the router's admin password, and the test stops here if that login fails.
        assertTrue(router.logIn("router-admin").isSuccess());

        // The dashboard, where the app goes after the router login, loads the units' states.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardMerDeviceDetailActivity.class)
                .putExtra("device_id", router.deviceId());
        DashboardMerDeviceDetailActivity activity = Robolectric.buildActivity(DashboardMerDeviceDetailActivity.class, intent).setup().get();
        // Polls for at most 2000 rounds, each one draining the main looper and then sleeping 5 ms,
        // which is about 10 s of sleep in all; the sleep gives background threads time to answer.
        for (int i = 0; i < 2000 && !(page(activity) instanceof WanUnableToConnectFragment); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The panel's string is the failure message, so a failure shows which panel was shown, or
        // "null".
        assertTrue(String.valueOf(page(activity)), page(activity) instanceof WanUnableToConnectFragment);
        TextView title = activity.findViewById(R.id.status_title);
        assertEquals(activity.getString(R.string.trouble_shooting_unable_to_connect_title), title.getText().toString());
    }

    @Test
    public void aUnitsSpeedsStillUpdateAfterItsPageIsRecreated() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
        Robolectric.buildActivity(MainActivity.class).setup();
        JsonObject main = router.state().section("devices").getAsJsonArray("device_list").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardMerDeviceDetailActivity.class)
                .putExtra("device_id", main.get("device_id").getAsString());
        ActivityController<DashboardMerDeviceDetailActivity> unit = Robolectric.buildActivity(DashboardMerDeviceDetailActivity.class, intent).setup();
        // unit.get() is called on every poll, and download() gives null until the speed panel
        // exists, so the wait keeps going through loading.
        RouterStandInSupport.until(() -> "5".equals(download(unit.get())));

        // As on turning the phone: the page is made anew, then the router reports a new speed.
        unit.recreate();
        // The speed is changed under the state's lock, as the other edits made while the app is
        // running are.
        synchronized (router.state()) {
            main.addProperty("down_speed", 10240);
        }
        // The test expects 10240 to read as "10" on the recreated page, which shows that its
        // updates still arrive.
        RouterStandInSupport.until(() -> "10".equals(download(unit.get())));
    }

    @Test
    public void aUnitWithNothingToShowShowsItsStatusWhileTheRouterIsSlowToListTheUnits() throws Exception {
        router = new RouterStandInSupport(false, true);
        JsonObject main = router.state().section("devices").getAsJsonArray("device_list").get(0).getAsJsonObject();
        main.addProperty("inet_status", "offline");
        main.addProperty("inet_error_msg", "unplugged");
        // Removing speed_get_support and taking client 0 offline leaves the unit with no speeds
        // and no client to show.
        main.remove("speed_get_support");
        router.state().section("clients").getAsJsonArray("client_list").get(0).getAsJsonObject().addProperty("online", false);
        router.logInToMesh();
        // The dashboard has the clients already.
        Robolectric.buildActivity(MainActivity.class).setup();
        MeshClientRepository clients = ViewModelProviders.get(RouterStandInSupport.networks().getCurrentNetwork(), MeshClientRepository.class);
        // Waits until the client list has loaded, so the page can build its status from data the
        // app already has.
        RouterStandInSupport.until(() -> clients.getClientsLiveData().getValue() != null);

        // While the router holds back its answers, the page shows the unit's status from what the
        // app has: no signal source and no client on the unit.
        synchronized (router.state()) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardMerDeviceDetailActivity.class)
                    .putExtra("device_id", main.get("device_id").getAsString());
            DashboardMerDeviceDetailActivity unit = Robolectric.buildActivity(DashboardMerDeviceDetailActivity.class, intent).setup().get();
            RouterStandInSupport.until(() -> page(unit) instanceof WanUnableToConnectFragment);
        }
    }

    @Test
    public void aClientsMeshSwitchShowsItsMeshState() throws Exception {
        router = new RouterStandInSupport(false, true);
        // Adding the client_mesh component to the negotiation list before the login lets the app
        // see it; the line after marks client 0 as using it.
        JsonObject mesh = new JsonObject();
        mesh.addProperty("id", "client_mesh");
        mesh.addProperty("ver_code", 1);
        router.state().section("negotiation").getAsJsonArray("component_list").add(mesh);
        router.state().section("clients").getAsJsonArray("client_list").get(0).getAsJsonObject().addProperty("client_mesh", true);
        router.logInToMesh();
        Robolectric.buildActivity(MainActivity.class).setup();
        JsonObject main = router.state().section("devices").getAsJsonArray("device_list").get(0).getAsJsonObject();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DashboardMerDeviceDetailActivity.class)
                .putExtra("device_id", main.get("device_id").getAsString());
        DashboardMerDeviceDetailActivity unit = Robolectric.buildActivity(DashboardMerDeviceDetailActivity.class, intent).setup().get();
        // Waits for both the speed panel and exactly one client row, so the row is checked only
        // after it exists.
        RouterStandInSupport.until(() -> page(unit) instanceof DeviceSpeedDetailFragment
                && ((RecyclerView) unit.findViewById(R.id.device_connect_client_list)).getAdapter().getItemCount() == 1);
        RecyclerView clients = unit.findViewById(R.id.device_connect_client_list);
        // Laying out the list first lets findViewHolderForAdapterPosition find the row's holder.
        Screens.layOut(clients);
        Switch meshSwitch = clients.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.connected_client_mesh_switch);
        assertTrue(meshSwitch.isChecked());
        assertEquals(View.VISIBLE, meshSwitch.getVisibility());
    }

    /**
     * Returns null unless the speed panel is shown, so a comparison such as "5".equals(...) stays
     * false until the panel exists.
     */
    private static String download(DashboardMerDeviceDetailActivity activity) {
        TextView speed = page(activity) instanceof DeviceSpeedDetailFragment ? activity.findViewById(R.id.device_speed_down_num_tv) : null;
        return speed == null ? null : speed.getText().toString();
    }

    /**
     * Gives null while the container fragment is not yet attached, which callers treat as "not
     * there yet".
     */
    private static Fragment page(DashboardMerDeviceDetailActivity activity) {
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.device_detail_fragment_container);
        return detail == null ? null : detail.getChildFragmentManager().findFragmentById(R.id.device_detail_panel);
    }
}
