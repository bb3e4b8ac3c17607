/*
 * Drives one GATT connection through a fixed chain of callbacks. Once connected it requests the
 * MTU, the MTU change starts service discovery, and discovery enables notifications. The
 * descriptor write then completes the connect by emitting code 0 on connectResult. Failures along
 * the way emit on the same subject and report DISCONNECTED to the callback. send splits data into
 * queued pieces, and writeNext together with onCharacteristicWrite keeps one write in flight at a
 * time.
 */
package com.jaltatia.tpble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * One GATT link to the device: connects, asks for a large MTU, finds the service, turns on
 * notifications of the notify characteristic and writes to the write characteristic in MTU-sized
 * pieces, one at a time. Codes: 0 success, 2 no Bluetooth, 3 bad address, 4 link lost, 5 service
 * missing, 6 characteristic missing, 7 notifications refused, 8 connect timeout, 9 write refused.
 */
class BleConnection extends BluetoothGattCallback {
    /**
     * The standard Client Characteristic Configuration descriptor; writing it tells the peer to
     * send notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * 517 is the largest ATT MTU a client may request.
     */
    private static final int REQUESTED_MTU = 517;

    private BleLinkTransport transport;
    private BleCallback callback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private final PublishSubject<BleResult> connectResult = PublishSubject.create();
    private final Queue<byte[]> writeQueue = new LinkedList<>();
    /**
     * True from the moment a write is issued until onCharacteristicWrite; Android GATT runs one
     * operation at a time, so further pieces wait in the queue.
     */
    private boolean writing;
    /**
     * The default BLE ATT MTU, kept when the larger one is refused.
     */
    private int mtu = 23;

    BleConnection(BleLinkTransport transport, BleCallback callback) {
        this.transport = transport;
        this.callback = callback;
    }

    Observable<BleResult> connect() {
        Application application = AppHolder.getInstance().getApplication();
        BluetoothManager manager = application == null ? null
                : (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return Observable.just(new BleResult(2, "bluetooth unavailable"));
        }
        if (transport.getAddress() == null || !BluetoothAdapter.checkBluetoothAddress(transport.getAddress())) {
            return Observable.just(new BleResult(3, "invalid address"));
        }
        BluetoothDevice device = adapter.getRemoteDevice(transport.getAddress());
        // take(1) ends the stream at the first result; results emitted later reach only the
        // callback.
        Observable<BleResult> result = connectResult.take(1);
        if (transport.getTimeout() > 0) {
            // On timeout the link is dropped and code 8 is emitted instead of an error.
            result = result.timeout(transport.getTimeout(), TimeUnit.MILLISECONDS)
                    .doOnError(e -> disconnect())
                    .onErrorReturnItem(new BleResult(8, "connect timeout"));
        }
        // connectGatt runs only when the result is subscribed, so building the observable alone
        // does not connect.
        return result.doOnSubscribe(d -> {
            notifyState(new BleResult(0), BleStatus.BLE_STATUS_CONNECTING);
            gatt = device.connectGatt(application, false, this);
        });
    }

    void send(byte[] data) {
        synchronized (writeQueue) {
            // Each ATT write spends three bytes on its header: with the default MTU of 23, 45
            // bytes become pieces of 20, 20 and 5. Pieces are cut with the MTU known at the time
            // of the call.
            int piece = mtu - 3;
            for (int pos = 0; pos < data.length; pos += piece) {
                byte[] chunk = new byte[Math.min(piece, data.length - pos)];
                System.arraycopy(data, pos, chunk, 0, chunk.length);
                writeQueue.offer(chunk);
            }
        }
        // Called outside the lock; it returns at once while a write is pending or the link is not
        // ready, leaving the pieces queued.
        writeNext();
    }

    void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    void release() {
        // Dropping the callback first keeps GATT events that arrive later from reaching the
        // caller.
        callback = null;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    private void writeNext() {
        byte[] chunk;
        synchronized (writeQueue) {
            if (writing || gatt == null || writeCharacteristic == null || writeQueue.isEmpty()) {
                return;
            }
            chunk = writeQueue.poll();
            writing = true;
        }
        writeCharacteristic.setValue(chunk);
        // A refused write clears the writing flag and drops every queued piece before reporting
        // code 9.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            synchronized (writeQueue) {
                writing = false;
                writeQueue.clear();
            }
            notifyState(new BleResult(9, "write refused"), BleStatus.BLE_STATUS_DISCONNECTED);
        }
    }

    private void fail(BleResult result) {
        connectResult.onNext(result);
        notifyState(result, BleStatus.BLE_STATUS_DISCONNECTED);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    private void notifyState(BleResult result, BleStatus status) {
        if (callback != null) {
            callback.onStateChanged(result, status);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            // If the MTU request cannot be started, discovery begins at once with the default MTU;
            // otherwise onMtuChanged begins it.
            if (!gatt.requestMtu(REQUESTED_MTU)) {
                gatt.discoverServices();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            connectResult.onNext(new BleResult(4, "gatt status " + status));
            notifyState(new BleResult(4, "gatt status " + status), BleStatus.BLE_STATUS_DISCONNECTED);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // Discovery goes on even when the MTU change failed, keeping the previous MTU.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            this.mtu = mtu;
        }
        gatt.discoverServices();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(UUID.fromString(transport.getServiceUuid()));
        if (service == null) {
            fail(new BleResult(5, "service not found"));
            return;
        }
        BluetoothGattCharacteristic notify = service.getCharacteristic(UUID.fromString(transport.getNotifyUuid()));
        writeCharacteristic = service.getCharacteristic(UUID.fromString(transport.getWriteUuid()));
        if (notify == null || writeCharacteristic == null) {
            fail(new BleResult(6, "characteristic not found"));
            return;
        }
        BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG);
        // setCharacteristicNotification only enables delivery on this side; the descriptor write
        // below asks the peer, and its outcome arrives in onDescriptorWrite.
        if (!gatt.setCharacteristicNotification(notify, true) || descriptor == null) {
            fail(new BleResult(7, "notification refused"));
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            fail(new BleResult(7, "notification refused"));
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            fail(new BleResult(7, "notification refused"));
            return;
        }
        // The connection counts as ready only here, after notifications are on.
        connectResult.onNext(new BleResult(0));
        notifyState(new BleResult(0), BleStatus.BLE_STATUS_CONNECTED);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        synchronized (writeQueue) {
            // The flag is cleared whatever the status, so a failed piece does not stall the queue.
            writing = false;
        }
        writeNext();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (callback != null && characteristic.getValue() != null) {
            callback.onDataReceived(characteristic.getValue());
        }
    }
}
