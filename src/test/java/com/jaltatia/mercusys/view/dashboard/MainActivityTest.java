package com.jaltatia.mercusys.view.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltatia.mercusys.view.device.DeviceListActivity;
import com.jaltatia.mercusys.view.device.DeviceOwnershipTransferFragment;
import com.jaltatia.mercusys.view.device.troubleshooting.DecoNotFoundFragment;
import com.jaltatia.mercusys.view.device.troubleshooting.DeviceRebootFragment;
import com.jaltatia.mercusys.view.homecare.HomeCareFragment;
import com.jaltatia.mercusys.view.parentalcontrol.OwnerListV2Activity;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;
import com.mercusys.halo.R;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.router.RouterStandInSupport;
import app.router.Screens;
import app.settings.main.SettingsMainFragment;
import standin.router.RouterState;

/**
 * After the owner's login to the mesh stand-in: MainActivity shows the dashboard with the overview
 * tab, listing the mesh's units and the router's clients; a unit opens its own status page, and the
 * bottom bar switches to home care and settings, hiding the tab left. The header over the units
 * opens the network's units page, whose menu reboots every unit (its reboot page ending on the
 * overview, whose HomeCare page then shows the cards of the router's HomeCare) and refuses to hand
 * the network to an empty account.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(FragmentManager manager, Class<?> type) {
        Fragment fragment = manager.findFragmentByTag(type.getName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden() ? fragment : null;
    }

    /** The texts of a list's rows, laid out as on a phone's screen. */
    private static List<String> texts(RecyclerView list, int id) {
        Screens.layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);

    @Test
    public void theOverviewListsTheUnitsAndClientsAndAUnitOpensItsPage() throws Exception {
        // The overview's load (parental control, QoS and speed test among its tasks) runs to its
        // end: none of its errors reaches the app's Rx error handler.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        Consumer<? super Throwable> handler = RxJavaPlugins.getErrorHandler();
        RxJavaPlugins.setErrorHandler(errors::add);
        MainActivity activity = RouterStandInSupport.dashboard();
        RecyclerView units = activity.findViewById(R.id.overview_unit_list);
        RecyclerView clients = activity.findViewById(R.id.overview_device_list);
        RouterStandInSupport.until(() -> units.getAdapter().getItemCount() == 2 && clients.getAdapter().getItemCount() > 0);
        // The home network's group opens on a tap, its online clients first, then the offline ones.
        Screens.tap(clients, 0);
        Screens.tap(clients, clients.getAdapter().getItemCount() - 1);
        assertEquals(List.of("Laptop", "Phone", "TV"), texts(clients, R.id.device_name));
        // No client is in hardware NAT (the router says in_hnat false for each): no row says so.
        for (int i = 0; i < clients.getChildCount(); i++) {
            View hnat = clients.getChildAt(i).findViewById(R.id.tv_hnat);
            assertTrue(hnat == null || hnat.getVisibility() != View.VISIBLE);
        }
        assertEquals("Home", texts(units, R.id.device_name).get(0));
        // Phone's row shows the download speed the router reports for it (20480 Kbps).
        RouterStandInSupport.until(() -> texts(clients, R.id.network_device_download_speed_tv).contains("20.0"));
        int phone = texts(clients, R.id.device_name).indexOf("Phone");
        assertEquals("20.0", texts(clients, R.id.network_device_download_speed_tv).get(phone));
        assertEquals("Mbps", texts(clients, R.id.network_device_download_speed_unit_tv).get(phone));

        // The satellite, now reported missing by the router (no parent, its client gone), opens
        // its own page: the troubleshooting page of a unit that can't be found.
        RouterState state = login.router.state();
        synchronized (state) {
            JsonObject satellite = state.section("devices").getAsJsonArray("device_list").get(1).getAsJsonObject();
            satellite.addProperty("inet_error_msg", "missing");
            satellite.remove("parent_device_id");
            // Out of the router's reach, its speeds are not to be had either.
            satellite.remove("speed_get_support");
            state.section("clients").getAsJsonArray("client_list").get(1).getAsJsonObject().addProperty("online", false);
        }
        Screens.tap(units, 1);
        DashboardMerDeviceDetailActivity unit = Screens.next(activity, DashboardMerDeviceDetailActivity.class);
        assertEquals("91A3B2C4D5E6F708192A3B4C5D6E7F8091A2B3C4", unit.getIntent().getStringExtra("device_id"));
        Fragment detail = unit.getSupportFragmentManager().findFragmentById(R.id.device_detail_fragment_container);
        RouterStandInSupport.until(() -> detail.getChildFragmentManager().findFragmentById(R.id.device_detail_panel) instanceof DecoNotFoundFragment);

        Fragment dashboard = activity.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        FragmentManager tabs = null;
        for (Fragment page : dashboard.getChildFragmentManager().getFragments()) {
            if (page instanceof NoIotDashboardFragment) {
                tabs = page.getChildFragmentManager();
            }
        }
        BottomNavigationView bar = activity.findViewById(R.id.no_iot_dashboard_bottom_bar);
        bar.setSelectedItemId(R.id.tab_home_care);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(tabs, HomeCareFragment.class) != null);
        assertTrue(shown(tabs, OverviewFragment.class) == null);

        bar.setSelectedItemId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(tabs, SettingsMainFragment.class) != null);
        assertFalse(shown(tabs, HomeCareFragment.class) != null);
        RxJavaPlugins.setErrorHandler(handler);
        assertEquals(List.of(), errors);
    }

    @Test
    public void theUnitsPageOpensFromTheOverviewAndItsMenuRebootsEveryUnitAndKeepsTheOwnerForAnEmptyAccount() throws Exception {
        MainActivity activity = RouterStandInSupport.dashboard();
        // The HomeCare page of a router without HomeCare: only its update prompt.
        BottomNavigationView bar = activity.findViewById(R.id.no_iot_dashboard_bottom_bar);
        bar.setSelectedItemId(R.id.tab_home_care);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.home_care_update_rl).isShown());
        assertFalse(activity.findViewById(R.id.home_care_rl).isShown());
        bar.setSelectedItemId(R.id.tab_overview);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.overview_unit_header).performClick();
        DeviceListActivity page = Screens.next(activity, DeviceListActivity.class);
        RecyclerView units = page.findViewById(R.id.m6_device_list_rv);
        RouterStandInSupport.until(() -> units.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Home", "Bedroom"), texts(units, R.id.device_name));

        shadowOf(page).clickMenuItem(R.id.common_option_more);
        Screens.tapDialog(R.id.reboot_devices_tv);
        Screens.tapDialog(R.id.btn_positive);
        RouterState state = login.router.state();
        // The router comes back from the reboot with HomeCare among its components.
        synchronized (state) {
            JsonObject homeCare = new JsonObject();
            homeCare.addProperty("id", "homecare");
            homeCare.addProperty("ver_code", 1);
            state.section("negotiation").getAsJsonArray("component_list").add(homeCare);
        }
        RouterStandInSupport.until(() -> {
            synchronized (state) {
                for (JsonElement unit : state.section("devices").getAsJsonArray("device_list")) {
                    if (!unit.getAsJsonObject().has("reboot_count")) {
                        return false;
                    }
                }
                return true;
            }
        });

        // Transfer ownership with the new owner's account left empty: refused, the owner kept.
        String owner = state.text("account", "owner");
        shadowOf(page).clickMenuItem(R.id.common_option_more);
        Screens.tapDialog(R.id.change_owner_tv);
        View transfer = ((DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(DeviceOwnershipTransferFragment.class.getName())).getView();
        ((EditText) transfer.findViewById(R.id.ownership_transfer_password_et)).setText("secret");
        transfer.findViewById(R.id.ownership_transfer_confirm_btn).performClick();
        Screens.settle();
        assertEquals(page.getString(R.string.manager_add_empty),
                ((TextView) transfer.findViewById(R.id.ownership_transfer_error_tv)).getText().toString());
        assertEquals(owner, state.text("account", "owner"));

        // The reboot page ends once the router's reboot time (90 s) is up: back to the overview,
        // which connects to the rebooted network again.
        RouterStandInSupport.until(() -> page.getSupportFragmentManager().findFragmentById(R.id.device_detail_content) instanceof DeviceRebootFragment);
        RouterStandInSupport.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        Intent back = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("is_master_device", false));
        Fragment dashboard = activity.getSupportFragmentManager().findFragmentByTag("DashboardFragment");
        DashboardViewModel network = ViewModelProviders.of(dashboard).get(DashboardViewModel.class);
        activity.onNewIntent(back);
        RouterStandInSupport.until(() -> network.getErrorCodeLiveData().getValue() != null);
        Screens.settle();
        assertEquals(0, (int) network.getErrorCodeLiveData().getValue());
        assertTrue(dashboard.getChildFragmentManager().findFragmentById(R.id.dashboard_normal_page) instanceof NoIotDashboardFragment);
        RouterStandInSupport.until(() -> ((RecyclerView) activity.findViewById(R.id.overview_unit_list)).getAdapter().getItemCount() == 2);

        // The HomeCare page now shows the router's cards in place of the update prompt; parental
        // control's card opens the profiles page.
        ((BottomNavigationView) activity.findViewById(R.id.no_iot_dashboard_bottom_bar)).setSelectedItemId(R.id.tab_home_care);
        View parental = activity.findViewById(R.id.home_care_parental_control_fl);
        RouterStandInSupport.until(parental::isShown);
        assertFalse(activity.findViewById(R.id.home_care_update_rl).isShown());
        parental.performClick();
        Screens.next(activity, OwnerListV2Activity.class);
    }
}
