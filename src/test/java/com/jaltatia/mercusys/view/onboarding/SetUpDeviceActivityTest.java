package com.jaltatia.mercusys.view.onboarding;

import static app.router.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.devicesetting.DeviceSettingActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.installguide.InstallGuideActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.internetdetect.InternetDetectActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.negotiation.ComponetNegotiationActivity;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.softap.SoftAPSetupActivity;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.adapter.PagerFragmentAdapter;
import com.mercusys.halo.R;

import app.router.BleUnit;
import app.router.RouterStandInSupport;
import app.router.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Adding a mesh unit, from the dashboard's network list: the unit type, the install guide, then the
 * search step finding the new unit (a second stand-in, factory-new) on its own Wi-Fi, negotiation
 * with it over Bluetooth, then its location.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUpDeviceActivityTest {
    private RouterStandInSupport router;
    private RouterStandInSupport unit;

    @Before
    public void logIn() throws Exception {
        router = new RouterStandInSupport(false, true);
        router.logInToMesh();
    }

    @After
    public void stopRouters() throws Exception {
        router.stop();
        if (unit != null) {
            unit.stop();
        }
    }

    /** The mesh unit chosen from the network list's add entry; the install guide read through. */
    private SetUpDeviceActivity throughTheInstallGuide() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.side_menu_network_cl).performClick();
        MercusysDeviceListActivity networks = next(main, MercusysDeviceListActivity.class);
        RecyclerView list = networks.findViewById(R.id.device_list_rv);
        int add = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(add);
        Screens.layOut(list);
        list.findViewHolderForAdapterPosition(add).itemView.performClick();
        SetUpDeviceActivity setUp = next(networks, SetUpDeviceActivity.class);
        RecyclerView types = setUp.findViewById(R.id.device_type_choose_rv);
        Screens.layOut(types);
        types.getChildAt(0).performClick();
        InstallGuideActivity guide = next(setUp, InstallGuideActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = guide.findViewById(R.id.view_pager);
        PagerFragmentAdapter<?, ?> shown = (PagerFragmentAdapter<?, ?>) pages.getAdapter();
        while (!guide.isFinishing()) {
            shown.getFragment(pages.getCurrentItem()).getView().findViewById(R.id.next_bt).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        stepDone(setUp, guide);
        return setUp;
    }

    private static void stepDone(Activity host, Activity step) {
        shadowOf(host).receiveResult(step.getIntent(), shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
    }

    /** The host's part: the phone on the new unit's own Wi-Fi, where discovery finds the unit. */
    private void onTheNewUnitsWifi(boolean wifiOn) throws Exception {
        unit = new RouterStandInSupport(true);
        unit.state().section("system").addProperty("device_id", "80CE62000000000000000000000000000000A1B2");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(wifiOn);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Halo_A1B2");
        shadowOf(info).setBSSID("80:ce:62:00:a1:b2");
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The host's part: the new unit in Bluetooth range, its GATT service carried to the unit stand-in. */
    private BluetoothDevice inBluetoothRange() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("80:CE:62:00:A1:B2");
        BleUnit.serve(device, unit.router);
        return device;
    }

    @Test
    public void theNewUnitIsFoundOnItsWifiAndLoggedInTo() throws Exception {
        SetUpDeviceActivity setUp = throughTheInstallGuide();
        onTheNewUnitsWifi(true);
        SoftAPSetupActivity search = next(setUp, SoftAPSetupActivity.class);
        RouterStandInSupport.until(search::isFinishing);
        stepDone(setUp, search);

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(unit.router.sshPort(), RouterStandInSupport.networks().getCurrentNetwork().getWirelessInfo().getTmpPort());
        BluetoothDevice near = inBluetoothRange();
        ComponetNegotiationActivity negotiation = next(setUp, ComponetNegotiationActivity.class);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        RouterStandInSupport.until(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(near, -40, new byte[0]);
        RouterStandInSupport.until(() -> unit.state().section("quick_setup").has("mode"));
        RouterStandInSupport.until(negotiation::isFinishing);
        stepDone(setUp, negotiation);
        DeviceSettingActivity location = next(setUp, DeviceSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ListView places = location.findViewById(R.id.device_place_list);
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        stepDone(setUp, location);

        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        assertEquals("router", unit.state().section("quick_setup").get("mode").getAsString());
        assertEquals(InternetDetectActivity.class.getName(), shadowOf(setUp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withWifiOffTheSearchWaitsAndLogsInToNothing() throws Exception {
        SetUpDeviceActivity setUp = throughTheInstallGuide();
        onTheNewUnitsWifi(false);
        SoftAPSetupActivity search = next(setUp, SoftAPSetupActivity.class);
        Screens.settle();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }

        assertFalse(search.isFinishing());
        assertEquals(router.router.sshPort(), RouterStandInSupport.networks().getCurrentNetwork().getWirelessInfo().getTmpPort());
        assertNull(shadowOf(setUp).peekNextStartedActivity());
    }
}
