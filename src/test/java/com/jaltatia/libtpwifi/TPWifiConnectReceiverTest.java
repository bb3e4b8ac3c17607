/*
 * Feeds TPWifiConnectReceiver a series of NETWORK_STATE_CHANGED broadcasts and records the
 * listener callbacks in order. A connect carries a BSSID and the disconnects carry none, so the
 * expected disconnect event can only report the BSSID the receiver kept from the connect. The
 * second disconnect must add nothing, proving one disconnect is reported per connection.
 */
package com.jaltatia.libtpwifi;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TPWifiConnectReceiverTest {

    @Test
    public void disconnectReportsTheBssidThatWasConnectedOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // The TPWifiManager singleton is initialised with the application before any broadcast
        // reaches the receiver.
        TPWifiManager.getInstance().init(app);
        // Each callback appends a tagged string, so the final list checks both which events fired
        // and their order.
        List<String> events = new ArrayList<>();
        TPWifiConnectReceiver receiver = new TPWifiConnectReceiver();
        receiver.setListener(new WifiEventListener() {
            @Override
            public void onWifiConnected(String ssid, String bssid) {
                events.add("up " + bssid);
            }

            @Override
            public void onWifiDisconnected(String bssid) {
                events.add("down " + bssid);
            }

            @Override
            public void onWifiError(String msg) {
                events.add("error");
            }
        });

        receiver.onReceive(app, stateIntent(NetworkInfo.DetailedState.CONNECTED, "aa:bb:cc:dd:ee:ff"));
        // Disconnect intents carry a null BSSID extra, so "down aa:bb:cc:dd:ee:ff" below must come
        // from state the receiver held.
        receiver.onReceive(app, stateIntent(NetworkInfo.DetailedState.DISCONNECTED, null));
        receiver.onReceive(app, stateIntent(NetworkInfo.DetailedState.DISCONNECTED, null));

        // Three broadcasts give two events: the repeated disconnect is dropped.
        assertEquals("[up aa:bb:cc:dd:ee:ff, down aa:bb:cc:dd:ee:ff]", events.toString());
    }

    private static Intent stateIntent(NetworkInfo.DetailedState state, String bssid) {
        // The coarse state follows the detailed one: CONNECTED maps to CONNECTED and every other
        // detailed state to DISCONNECTED.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state, 1, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intent.putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
        // A null BSSID is still put as an extra, so the key is present with a null value.
        intent.putExtra(WifiManager.EXTRA_BSSID, bssid);
        return intent;
    }
}
