/*
 * Checks the Bluetooth-off and Wi-Fi-off quick setup pages by hosting each in a bare
 * FragmentActivity with its radio set to off, then sending state-change broadcasts. The test
 * instance subscribes to the default EventBus and records the name of every NavigateEvent. An
 * empty list after an "off" broadcast shows the page stayed; a single named entry after an "on"
 * broadcast shows it moved on once.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.libtpwifi.TPWifiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The Bluetooth-off and Wi-Fi-off pages: each moves on only once its radio is switched on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchedOffPagesTest {
    /**
     * Filled by onNavigate from the event bus; JUnit makes a new instance for each test, so it
     * starts empty every time.
     */
    private final List<String> steps = new ArrayList<>();

    @Subscribe
    public void onNavigate(NavigateEvent event) {
        steps.add(event.getName());
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so without unregistering, this instance would keep
        // receiving events posted in later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theBluetoothOffPageMovesOnOnceBluetoothIsSwitchedOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The shadow of the adapter lets the test report Bluetooth as off without any hardware.
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(false);
        // Registered before the page is added, so no navigation event the page posts can be
        // missed.
        EventBus.getDefault().register(this);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NoBluetoothFragment.newInstance(false)).commitNow();

        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // Broadcasts are delivered on the main looper, so it is idled before the recorded steps
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(steps.isEmpty());

        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, steps.size());
        assertEquals("NoBluetoothFragment", steps.get(0));
    }

    @Test
    public void theWifiOffPageMovesOnOnceWifiIsSwitchedOn() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TPWifiManager.getInstance().init(activity);
        ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        EventBus.getDefault().register(this);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NoWifiV2Fragment.newInstance(false)).commitNow();

        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(steps.isEmpty());

        activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, steps.size());
        assertEquals("NoWifiV2Fragment", steps.get(0));
    }
}
