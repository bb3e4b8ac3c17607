/*
 * Drives BleTransport against Robolectric's Bluetooth shadows to check how a connect attempt ends.
 * The cases are an adapter that is off, a malformed address, a unit that accepts the link but then
 * stays silent, and a unit that offers the expected service. The first BusinessResult of the
 * connect stream carries the outcome, and a listener records any error passed to onDisconnected.
 * In the two tests with a unit, a background thread waits for the transport to open its GATT
 * client and then plays the unit's side through the shadow GATT.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import app.transport.result.BusinessResult;
import c.d.i.transport.config.BleTransportConfig;
import c.d.i.types.TransportType;

import com.jaltatia.tpble.BleInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BleTransportTest {

    /**
     * Keeps only the error from the last onDisconnected call; lost stays null as long as the link
     * has not dropped.
     */
    private static final class Listener implements TransportLayer.TransportListener {
        BusinessResult lost;

        @Override public void onConnecting(TransportLayer stack) { }
        @Override public void onConnected(TransportLayer stack) { }
        @Override public void onDisconnected(BusinessResult err, TransportLayer stack) { lost = err; }
    }

    /**
     * Builds a transport for the address with the three UUIDs that the last test gives to the
     * service, the notifying characteristic and the written one. It registers the listener, starts
     * the connect and blocks until the stream's first result.
     */
    private static int connect(String address, Listener listener) {
        BleTransport transport = new BleTransport(TransportType.TRANSPORT_TYPE_BLE, new BleTransportConfig(address,
                "00008881-0000-1000-8000-00805f9b34fb", "00008882-0000-1000-8000-00805f9b34fb",
                "00008883-0000-1000-8000-00805f9b34fb", 517));
        transport.addListener(listener);
        return transport.connect().blockingFirst().getErrCode();
    }

    @Test(timeout = 20000)
    public void aLinkThatCannotOpenReportsItsBluetoothErrorAndDrops() {
        BleInitializer.init(RuntimeEnvironment.getApplication());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // With the adapter off, the attempt fails with -1501, reported both as the connect result
        // and to the listener.
        shadowOf(adapter).setEnabled(false);
        Listener off = new Listener();
        assertEquals(-1501, connect("AA:BB:CC:DD:EE:FF", off));
        assertEquals(-1501, off.lost.getErrCode());

        shadowOf(adapter).setEnabled(true);
        Listener badAddress = new Listener();
        // With the adapter on, a string that is not a Bluetooth address gives -1502 on both paths.
        assertEquals(-1502, connect("not an address", badAddress));
        assertEquals(-1502, badAddress.lost.getErrCode());
    }

    @Test(timeout = 20000)
    public void aUnitThatTakesTheLinkButDoesNotAnswerInTimeIsDropped() {
        BleInitializer.init(RuntimeEnvironment.getApplication());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice slow = adapter.getRemoteDevice("80:CE:62:00:A1:C3");
        // The unit takes the link, then answers nothing more (not even the MTU request).
        new Thread(() -> {
            // Spins until the transport has opened a GATT client to this device, since only then
            // does the shadow hold a GATT to act on.
            while (shadowOf(slow).getBluetoothGatts().isEmpty()) {
                Thread.yield();
            }
            BluetoothGatt gatt = shadowOf(slow).getBluetoothGatts().get(0);
            BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
            // The replacement callback forwards connection-state changes only. Every other
            // callback falls to the empty base methods, so the transport never hears back on its
            // later requests.
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    app.onConnectionStateChange(g, status, state);
                }
            });
            // Reports the link as up, which lets the transport go on with its next steps.
            shadowOf(gatt).notifyConnection(slow.getAddress());
        }).start();
        // Uses the same UUIDs as connect, plus a sixth config value, 2000, that the other tests
        // leave out.
        BleTransport transport = new BleTransport(TransportType.TRANSPORT_TYPE_BLE, new BleTransportConfig(slow.getAddress(),
                "00008881-0000-1000-8000-00805f9b34fb", "00008882-0000-1000-8000-00805f9b34fb",
                "00008883-0000-1000-8000-00805f9b34fb", 517, 2000));

        // The silent unit makes connect end with -1507. The GATT is no longer connected
        // afterwards, so the transport closed the link itself.
        assertEquals(-1507, transport.connect().blockingFirst().getErrCode());
        assertFalse(shadowOf(shadowOf(slow).getBluetoothGatts().get(0)).isConnected());
    }

    @Test(timeout = 20000)
    public void aLinkThatIsUpStaysUp() throws Exception {
        BleInitializer.init(RuntimeEnvironment.getApplication());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice unit = adapter.getRemoteDevice("80:CE:62:00:A1:C4");
        // Service 8881, with notifying characteristic 8882 and writable characteristic 8883,
        // matches the UUIDs the connect helper passes in.
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("00008881-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.fromString("00008882-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // 0x2902 is the standard Client Characteristic Configuration descriptor, which a client
        // writes to turn notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("00008883-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        // The unit takes the link and offers its service.
        new Thread(() -> {
            while (shadowOf(unit).getBluetoothGatts().isEmpty()) {
                Thread.yield();
            }
            BluetoothGatt gatt = shadowOf(unit).getBluetoothGatts().get(0);
            // The service and the notification permission are put in place before the connection
            // is reported, so they exist by the time the transport asks for them.
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            shadowOf(gatt).notifyConnection(unit.getAddress());
        }).start();
        Listener listener = new Listener();

        assertEquals(0, connect(unit.getAddress(), listener));
        // Waits past the connect to catch a drop that comes later; a listener still holding null
        // means onDisconnected was never called.
        Thread.sleep(1500);
        assertNull(listener.lost);
    }
}
