/*
 * Walks the onboarding that adds a mesh unit step by step, with SetUpDeviceActivity as the host
 * that starts each step for a result. Each step activity is built with next and driven by clicks.
 * Its result is then handed back to the host through stepDone, after which the following step is
 * taken from the host. A second RouterStandInSupport, unit, plays the new unit, and the Wi-Fi,
 * location and Bluetooth shadows are set so the search and negotiation steps reach it. The other
 * tests open single steps directly or stop after the search.
 */
package com.jaltatia.mercusys.view.onboarding;

import static app.router.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.devicesetting.DeviceSettingActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.installguide.InstallGuideActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.internetdetect.InternetDetectActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.negotiation.ComponetNegotiationActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.softap.SoftAPSetupActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.successfulsetup.SuccessfulSetupActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.wansetting.WanSettingActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.wificonnect.WifiConnectActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.wifisetting.WifiSettingActivity;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter.PagerFragmentAdapter;
import com.jaltatia.mercusys.view.quicksetup.common.NoWifiV2Fragment;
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
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Adding a mesh unit, from the dashboard's network list: the unit type, the install guide, then the
 * search step finding the new unit (a second stand-in, factory-new) on its own Wi-Fi, negotiation
 * with it over Bluetooth, its location, its internet, the new network's Wi-Fi set on it, the phone
 * back on that Wi-Fi and negotiating again, then the success page; the overview and the network
 * list call the unit by its place.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUpDeviceActivityTest {
    /**
     * login.router is the account's logged-in router; the unit takes its cloud address.
     */
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(true);
    /**
     * Set only by onTheNewUnitsWifi, so tests that never call it leave it null.
     */
    private RouterStandInSupport unit;

    @After
    public void stopUnit() throws Exception {
        // backOnTheWanStepLeavesIt and theWifiStepsCloseAsksBeforeItQuits never create a unit,
        // hence the null check.
        if (unit != null) {
            unit.stop();
        }
    }

    /** The mesh unit chosen from the network list's add entry; the install guide read through. */
    private SetUpDeviceActivity throughTheInstallGuide() throws Exception {
        SetUpDeviceActivity setUp = Screens.setUpDevice();
        RecyclerView types = setUp.findViewById(R.id.device_type_choose_rv);
        // layOut gives the list its child views, which getChildAt needs.
        Screens.layOut(types);
        types.getChildAt(0).performClick();
        InstallGuideActivity guide = next(setUp, InstallGuideActivity.class);
        // Idling lets the guide attach its pager fragments before their buttons are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = guide.findViewById(R.id.view_pager);
        PagerFragmentAdapter<?, ?> shown = (PagerFragmentAdapter<?, ?>) pages.getAdapter();
        // Clicks the shown page's next button until the guide finishes, so the loop runs once per
        // guide page, however many there are.
        while (!guide.isFinishing()) {
            shown.getFragment(pages.getCurrentItem()).getView().findViewById(R.id.next_bt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        stepDone(setUp, guide);
        return setUp;
    }

    private static void stepDone(Activity host, Activity step) {
        // receiveResult looks up the request the host made with the step's intent and delivers the
        // step's result code and data to the host's onActivityResult, as if the step had returned.
        shadowOf(host).receiveResult(step.getIntent(), shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
    }

    /** The host's part: the phone on the new unit's own Wi-Fi, where discovery finds the unit. */
    private void onTheNewUnitsWifi(boolean wifiOn) throws Exception {
        unit = new RouterStandInSupport(true);
        // The new unit shares the cloud address of the account's router, so both use the same
        // cloud.
        unit.state().cloudAddress = login.router.state().cloudAddress;
        // A fixed device_id, which the end of the main test looks for among the account's cloud
        // devices.
        unit.state().section("system").addProperty("device_id", "80CE62000000000000000000000000000000A1B2");
        Application app = RuntimeEnvironment.getApplication();
        // Android reports the connected Wi-Fi's SSID to an app only with location permission and
        // location turned on, so both are set before the phone joins the unit's Wi-Fi.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifiOn);
        // The connection info is set whatever wifiOn is, so with false the phone reports this SSID
        // while Wi-Fi itself is off, the case that withWifiOffTheSearchWaitsAndLogsInToNothing
        // checks.
        onWifi("Halo_A1B2");
    }

    /** The host's part: the phone on the unit's Wi-Fi of that name. */
    private static void onWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // The same address, in lower case, as the Bluetooth device that negotiated serves the unit
        // on.
        shadowOf(info).setBSSID("80:ce:62:00:a1:b2");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /**
     * The negotiation step; the host's part: the new unit in Bluetooth range, its GATT service
     * carried to the unit stand-in.
     */
    private void negotiated(SetUpDeviceActivity setUp) throws Exception {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice near = adapter.getRemoteDevice("80:CE:62:00:A1:B2");
        // BleUnit.serve ties the remote device to the unit's router, so GATT traffic to it reaches
        // that router.
        BleUnit.serve(near, unit.router);
        ComponetNegotiationActivity negotiation = next(setUp, ComponetNegotiationActivity.class);
        // The device is reported only once a scan callback is registered; getSingleLeScanCallback
        // below expects exactly one.
        RouterStandInSupport.until(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        // Reports the unit with an RSSI of -40 and an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(near, -40, new byte[0]);
        // The step finishes itself when negotiation is over, and only then is its result passed
        // back.
        RouterStandInSupport.until(negotiation::isFinishing);
        stepDone(setUp, negotiation);
    }

    /** A step that goes on by itself. */
    private static void stepThrough(SetUpDeviceActivity setUp, Class<? extends Activity> page) throws Exception {
        Activity step = next(setUp, page);
        // Such a step finishes without input, so waiting for isFinishing is enough before passing
        // its result on.
        RouterStandInSupport.until(step::isFinishing);
        stepDone(setUp, step);
    }

    @Test
    public void theNewUnitIsSetUpAsANewNetwork() throws Exception {
        SetUpDeviceActivity setUp = throughTheInstallGuide();
        onTheNewUnitsWifi(true);
        stepThrough(setUp, SoftAPSetupActivity.class);
        // After the search, the current network's temporary port is the unit's SSH port, so the
        // app talks to the unit rather than to login.router. In the Wi-Fi off test it stays on
        // login.router's port.
        assertEquals(unit.router.sshPort(), RouterStandInSupport.networks().getCurrentNetwork().getWirelessInfo().getTmpPort());
        negotiated(setUp);
        // Negotiation leaves the unit in router mode for quick setup.
        assertEquals("router", unit.state().section("quick_setup").get("mode").getAsString());
        DeviceSettingActivity location = next(setUp, DeviceSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView places = location.findViewById(R.id.device_place_list);
        // The last entry of the place list is the custom one, and clicking it shows the text
        // field.
        int custom = places.getAdapter().getCount() - 1;
        // performItemClick needs a view for the position, which is taken here from the adapter
        // itself.
        places.performItemClick(places.getAdapter().getView(custom, null, places), custom, 0);
        assertTrue(location.findViewById(R.id.edit_text).isShown());
        ((TextView) location.findViewById(R.id.edit_text)).setText("Attic");
        location.findViewById(R.id.btn_bottom).performClick();
        stepDone(setUp, location);
        stepThrough(setUp, InternetDetectActivity.class);
        WanSettingActivity wan = next(setUp, WanSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        wan.findViewById(R.id.next_bt).performClick();
        stepDone(setUp, wan);
        WifiSettingActivity wifi = next(setUp, WifiSettingActivity.class);
        // The Wi-Fi step's fields appear only after its fragment inflates, so the test waits for
        // them.
        RouterStandInSupport.until(() -> wifi.findViewById(R.id.edit_name) != null);
        ((TextView) wifi.findViewById(R.id.edit_name)).setText("Mesh_Home");
        ((TextView) wifi.findViewById(R.id.edit_password)).setText("home-pass-1");
        wifi.findViewById(R.id.next_bt).performClick();
        stepDone(setUp, wifi);
        WifiConnectActivity creating = next(setUp, WifiConnectActivity.class);
        JsonObject host = unit.state().section("wireless").getAsJsonObject("band5").getAsJsonObject("host");
        // Waits until the unit's band5 host SSID holds the expected stored value, which shows the
        // new Wi-Fi settings reached the unit.
        RouterStandInSupport.until(() -> "TWVzaF9Ib21l".equals(host.get("ssid").getAsString()));
        // The host's part: the screen drawing the progress wheel, which hands on once it has ended.
        View wheel = creating.findViewById(R.id.progressPointWheel);
        // A 1080 by 1920 bitmap serves only as a drawing target; each poll draws the wheel once
        // more until the network name view appears.
        Canvas screen = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        RouterStandInSupport.until(() -> {
            wheel.draw(screen);
            return creating.findViewById(R.id.networkname) != null;
        });
        assertEquals("Mesh_Home", ((TextView) creating.findViewById(R.id.networkname)).getText().toString());
        creating.findViewById(R.id.next_bt).performClick();
        stepDone(setUp, creating);
        // With the phone on the new network's Wi-Fi, the search, negotiation and Wi-Fi steps run a
        // second time, the last one without input.
        onWifi("Mesh_Home");
        stepThrough(setUp, SoftAPSetupActivity.class);
        negotiated(setUp);
        stepThrough(setUp, WifiSettingActivity.class);
        SuccessfulSetupActivity done = next(setUp, SuccessfulSetupActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Done for now starts the dashboard, whose intent is checked and then opened.
        done.findViewById(R.id.quicksetup_done_for_now).performClick();

        Intent dashboard = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dashboard.getComponent().getClassName());
        // The place is stored as custom, and custom_nickname holds the value the unit keeps for
        // the typed name.
        assertEquals("custom", unit.state().text("system", "nickname"));
        assertEquals("QXR0aWM=", unit.state().text("system", "custom_nickname"));
        // The overview calls the new unit by the place name it was given.
        MainActivity main = Screens.open(MainActivity.class, dashboard);
        RecyclerView units = main.findViewById(R.id.overview_unit_list);
        // Waits for the overview to list the one unit before laying it out.
        RouterStandInSupport.until(() -> units.getAdapter().getItemCount() == 1);
        Screens.layOut(units);
        assertEquals("Attic", ((TextView) units.getChildAt(0).findViewById(R.id.device_name)).getText().toString());
        assertEquals(RouterStandInSupport.networks().getAccount().getCloudUserName(), unit.state().text("account", "owner"));
        // Refreshing the account's cloud devices and reading the first group must find the unit's
        // device_id, so the binding reached the cloud.
        assertTrue(RouterStandInSupport.await(RouterStandInSupport.networks().refreshCloudDevices(false)).values().get(0).getValue()
                .stream().anyMatch(device -> unit.state().text("system", "device_id").equals(device.getDeviceId())));
        // The network list, from the side menu, calls the new network by its unit's name too.
        main.findViewById(R.id.side_menu_network_cl).performClick();
        MercusysDeviceListActivity networks = next(main, MercusysDeviceListActivity.class);
        RecyclerView list = networks.findViewById(R.id.device_list_rv);
        // The list is laid out on every poll, as its rows arrive after the page opens.
        RouterStandInSupport.until(() -> {
            Screens.layOut(list);
            // Two rows, the first naming the new network by its place.
            return list.getChildCount() == 2
                    && "Attic".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.device_name_tv)).getText());
        });
        // Bound to the account, the unit is no longer factory-new: the list marks its network as the
        // current one.
        assertNotNull(list.getChildAt(0).findViewById(R.id.root_constraint_layout).getBackground());
        // Tapping the current network only closes the list: no switch to it is asked for.
        Screens.tap(list, 0);
        assertTrue(networks.isFinishing());
        // Finishing with no result intent means no network switch was requested.
        assertNull(shadowOf(networks).getResultIntent());
    }

    @Test
    public void backOnTheWanStepLeavesIt() throws Exception {
        // The WAN step is opened on its own, with a bare intent and no flow arguments.
        WanSettingActivity wan = Screens.open(WanSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), WanSettingActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        wan.onBackPressed();
        assertTrue(wan.isFinishing());
    }

    @Test
    public void theWifiStepsCloseAsksBeforeItQuits() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSettingActivity.class);
        // The flow state names WIFI_SETTING as the current step, and the activity reads it from
        // the intent.
        OnboardingArgs.writeToIntent(intent, new FlowState<>(null, OnboardingStep.WIFI_SETTING));
        WifiSettingActivity wifi = Screens.open(WifiSettingActivity.class, intent);
        RouterStandInSupport.until(() -> wifi.findViewById(R.id.edit_name) != null);
        // The back control is found in the fragment that fills replace_fl.
        wifi.getSupportFragmentManager().findFragmentById(R.id.replace_fl).getView().findViewById(R.id.image_nav_back).performClick();
        // The first back only asks; the page stays until the dialog's positive button is tapped.
        assertFalse(wifi.isFinishing());
        Screens.tapDialog(R.id.btn_positive);
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void withWifiOffTheSearchWaitsAndLogsInToNothing() throws Exception {
        SetUpDeviceActivity setUp = throughTheInstallGuide();
        onTheNewUnitsWifi(false);
        SoftAPSetupActivity search = next(setUp, SoftAPSetupActivity.class);
        Screens.settle();
        // 300 rounds of 20 ms move the main looper's clock on by six seconds, so delayed messages
        // due in that span run.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }

        assertFalse(search.isFinishing());
        // The search shows the Wi-Fi off page in its place.
        assertTrue(search.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager()
                .findFragmentById(R.id.replace_fl) instanceof NoWifiV2Fragment);
        // The temporary port is still login.router's SSH port, so the search never switched to the
        // unit.
        assertEquals(login.router.router.sshPort(), RouterStandInSupport.networks().getCurrentNetwork().getWirelessInfo().getTmpPort());
        // peekNextStartedActivity reads without consuming, and null means the host started no
        // further step.
        assertNull(shadowOf(setUp).peekNextStartedActivity());
    }
}
