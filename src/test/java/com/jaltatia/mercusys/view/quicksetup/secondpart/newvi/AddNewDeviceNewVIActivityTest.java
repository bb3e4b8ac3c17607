/*
 * Runs the add-a-unit flow end to end: a logged-in main router from the Login rule, a second,
 * factory-new router answering over a shadowed Bluetooth device, and the app's screens driven by
 * taps. Data goes from the second router's edited state, through Bluetooth negotiation and the
 * setup pages, into the main router's device list and the dashboard, where the test reads it back.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

import static app.router.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.onboarding.SetUpDeviceActivity;
import com.jaltatia.mercusys.view.quicksetup.common.DevicePlaceFragment;
import com.jaltatia.mercusys.view.quicksetup.common.SetupSuccessNewVIActivity;
import com.jaltatia.mercusys.view.quicksetup.secondpart.v2.ChooseRECategoryActivity;
import com.jaltatia.mercusys.viewmodel.dashboard.DashboardViewModel;
import com.mercusys.halo.R;

import app.router.BleUnit;
import app.router.RouterStandInSupport;
import app.router.Screens;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Adding a unit to the network the user has, from the dashboard's network list: the range extender
 * entry, its model, the placement pages, then the search page finding the new unit (a second,
 * factory-new stand-in) over Bluetooth, negotiating, testing its place and, its place chosen from
 * the list (a custom name left empty is refused), joining the main unit's network; then the success
 * page, and the overview calls the unit by its place.
 */
@RunWith(RobolectricTestRunner.class)
public class AddNewDeviceNewVIActivityTest {
    /**
     * Logs in to the main router before each test; its router field is where the joined unit must
     * show up.
     */
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);
    /**
     * Created inside the test, so stopUnit checks for null in case the test fails before that
     * point.
     */
    private RouterStandInSupport unit;

    @After
    public void stopUnit() throws Exception {
        if (unit != null) {
            unit.stop();
        }
    }

    /**
     * Walks from the set-up screen to the add activity: position 2 of the device type list, then
     * position 1 of the model grid, whose item views exist only after layOut.
     */
    private AddNewDeviceNewVIActivity theUnitsModelChosen() throws Exception {
        SetUpDeviceActivity setUp = Screens.setUpDevice();
        Screens.tap(setUp.findViewById(R.id.device_type_choose_rv), 2);
        ChooseRECategoryActivity models = next(setUp, ChooseRECategoryActivity.class);
        RecyclerView grid = models.findViewById(R.id.recycler);
        Screens.layOut(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_device).performClick();
        return next(models, AddNewDeviceNewVIActivity.class);
    }

    @Test
    public void theNewUnitJoinsTheNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The host's part: the new unit (a factory-new stand-in) in Bluetooth range.
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice near = adapter.getRemoteDevice("80:CE:62:00:A1:B2");
        unit = new RouterStandInSupport(true);
        // The new unit's identity is set so the join can be checked later, when this device_id is
        // compared with the main router's third device entry.
        unit.state().section("system").addProperty("device_id", "80CE62000000000000000000000000000000A1B2");
        unit.state().section("system").addProperty("mac", "80-CE-62-00-A1-B2");
        // The new unit starts with its own 2.4 GHz SSID; the last assertion checks it was replaced
        // by the main network's.
        unit.state().section("wireless").getAsJsonObject("band2_4").getAsJsonObject("host").addProperty("ssid", "SGFsb19BMUIy");
        // serve answers the shadowed Bluetooth device with this router, so the app's Bluetooth
        // traffic reaches the unit's state.
        BleUnit.serve(near, unit.router);

        AddNewDeviceNewVIActivity add = theUnitsModelChosen();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = add.findViewById(R.id.qs_view_pager);
        // Two taps of Next pass the two pages before the search page, each given two seconds of
        // looper time for its transition.
        for (int i = 0; i < 2; i++) {
            Fragment page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
            page.getView().findViewById(R.id.quicksetup_create_new_network_next).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        Fragment search = add.getSupportFragmentManager().findFragmentById(R.id.qs_main_container);
        // The scan callback is registered asynchronously, so the test waits for it before
        // reporting the unit as seen at -40 dBm with an empty scan record.
        RouterStandInSupport.until(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(near, -40, new byte[0]);
        // Each poll advances the main looper half a second so posted steps run, until the
        // placement page appears in the search page's child container.
        RouterStandInSupport.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return search.getChildFragmentManager().findFragmentById(R.id.fl_content) instanceof DevicePlaceFragment;
        });
        Fragment place = search.getChildFragmentManager().findFragmentById(R.id.fl_content);
        ListView places = place.getView().findViewById(R.id.device_place_list);
        // The last item of the place list is the custom-name entry.
        int custom = places.getAdapter().getCount() - 1;
        places.performItemClick(places.getAdapter().getView(custom, null, places), custom, custom);
        // An empty name is refused: its length tip shows and the page stays.
        place.getView().findViewById(R.id.btn_bottom).performClick();
        Screens.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // assertSame shows the very same placement fragment is still shown, not a replacement.
        assertSame(place, search.getChildFragmentManager().findFragmentById(R.id.fl_content));
        ShadowDialog.getLatestDialog().dismiss();
        // Back to the list, where a listed place is chosen.
        place.getView().findViewById(R.id.img_back).performClick();
        // Position 2 is the listed place the main router later stores as the nickname "kitchen".
        places.performItemClick(places.getAdapter().getView(2, null, places), 2, 2);
        RouterStandInSupport.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The add activity finishes once the join completes, and the success activity is
            // started next.
            return add.isFinishing();
        });

        SetupSuccessNewVIActivity done = next(add, SetupSuccessNewVIActivity.class);
        done.findViewById(R.id.quicksetup_done_for_now).performClick();

        MainActivity main = next(done, MainActivity.class);
        // A fresh view model for the current network is observed so its LiveData loads; the wait
        // ends when it holds three devices.
        DashboardViewModel dashboard = new DashboardViewModel(app, RouterStandInSupport.networks().getCurrentNetwork());
        dashboard.getDeviceLiveData().observeForever(shown -> { });
        RouterStandInSupport.until(() -> dashboard.getDeviceLiveData().getValue() instanceof MultiDeviceNetwork
                && ((MultiDeviceNetwork) dashboard.getDeviceLiveData().getValue()).getDevices().size() == 3);
        // Index 2 is the third device, the one added by this flow.
        JsonObject joined = login.router.state().section("devices").getAsJsonArray("device_list").get(2).getAsJsonObject();
        assertEquals("80CE62000000000000000000000000000000A1B2", joined.get("device_id").getAsString());
        assertEquals("kitchen", joined.get("nickname").getAsString());
        // The overview calls the joined unit by its place.
        RecyclerView units = main.findViewById(R.id.overview_unit_list);
        RouterStandInSupport.until(() -> units.getAdapter().getItemCount() == 3);
        Screens.layOut(units);
        // The router stores the nickname in lower case, while the overview shows it capitalised.
        assertEquals("Kitchen", ((TextView) units.getChildAt(2).findViewById(R.id.device_name)).getText().toString());
        // The new unit holds the account's cloud user name as its owner, so the account was passed
        // to it during setup.
        assertEquals(RouterStandInSupport.networks().getAccount().getCloudUserName(), unit.state().text("account", "owner"));
        // The unit joins on the network's own Wi-Fi.
        assertEquals(login.router.state().section("wireless").getAsJsonObject("band2_4").getAsJsonObject("host").get("ssid"),
                unit.state().section("wireless").getAsJsonObject("band2_4").getAsJsonObject("host").get("ssid"));
    }
}
