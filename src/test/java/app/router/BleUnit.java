/*
 * Plays the unit's side of a Bluetooth GATT connection under Robolectric's shadows. serve builds
 * the unit's service: a notify characteristic carrying a client configuration descriptor, and a
 * write characteristic. A background thread waits for the app's next GATT connection to the device
 * and puts its own callback in front of the app's. It then reports the link as connected. Bytes
 * the app writes reach the unit through the Consumer that bleLink returns. Each answer from the
 * unit is set on the notify characteristic and handed to the app's onCharacteristicChanged.
 */
package app.router;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import java.util.UUID;
import java.util.function.Consumer;

import standin.router.RouterStandIn;

/**
 * The host's part of a Bluetooth link to a new unit: the unit's GATT service (as BleConnection and
 * MeshNetworkRepository.createBleTransport name it) on the device the app connects to; the bytes the
 * app writes to its write characteristic go to the unit stand-in, whose answers come back as the
 * notify characteristic's changes.
 */
public final class BleUnit {
    /**
     * These UUIDs must match the ones the app looks up after service discovery, or it finds no
     * service or characteristics to use.
     */
    private static final UUID SERVICE = UUID.fromString("00008881-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("00008882-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("00008883-0000-1000-8000-00805f9b34fb");
    /**
     * This is the standard Bluetooth client characteristic configuration descriptor, written to
     * turn notifications on; its write permission lets that write succeed.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BleUnit() {
    }

    /** Answers the app's next GATT connection to device with the unit. */
    public static void serve(BluetoothDevice device, RouterStandIn unit) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        // The GATT objects already on the device are counted first, so the thread picks the
        // connection opened after serve, at index earlier, not an older one.
        int earlier = shadowOf(device).getBluetoothGatts().size();
        // The wait runs off the calling thread because the app's connect call comes later from the
        // test; serve returns at once.
        new Thread(() -> {
            // This spins with yield until a new GATT object appears, with no time limit.
            while (shadowOf(device).getBluetoothGatts().size() <= earlier) {
                Thread.yield();
            }
            BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(earlier);
            // The app's callback is captured before the wrapper replaces it, so the wrapper can
            // forward each event to it.
            BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
            Consumer<byte[]> written = unit.bleLink(answer -> {
                notify.setValue(answer);
                app.onCharacteristicChanged(gatt, notify);
            });
            // A discoverable service and allowed notifications let the app's service discovery and
            // notification setup succeed on this GATT.
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(notify);
            // The wrapper passes connection, MTU, discovery and descriptor events straight
            // through; only characteristic writes are also delivered to the unit.
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                    app.onConnectionStateChange(g, status, state);
                }

                @Override
                public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                    app.onMtuChanged(g, mtu, status);
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                    app.onDescriptorWrite(g, descriptor, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                    // The unit gets the written bytes before the app hears that the write
                    // finished. An app that sends its next chunk on write completion has therefore
                    // already delivered the previous one.
                    written.accept(characteristic.getValue());
                    app.onCharacteristicWrite(g, characteristic, status);
                }
            });
            // The connection is reported only after the service and callback are in place, so
            // everything the app does in response finds them ready.
            shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        }).start();
    }
}
