/*
 * Scans for BLE devices that advertise the configured service for up to about ten seconds and
 * reports them through an Rx stream, strongest signal first. The adapter callback collects unique
 * devices into a shared list, and timer ticks decide when that list is emitted and the subject
 * completed. completeScan and failScan end the subject and clear the timer, and the final cleanup
 * in scan stops the adapter scan however the stream ends.
 */
package com.jaltatia.tpble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

class BleScanner {
    private List<String> scannedAddresses = new ArrayList<>();
    private List<ScanDevice> results = new ArrayList<>();
    private BluetoothAdapter adapter;
    private BleScanConfig config;
    private Subject<List<ScanDevice>> subject;
    private CompositeDisposable disposable;

    BleScanner(Application application, BleScanConfig config) {
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            adapter = manager.getAdapter();
        }

        this.config = config;
        this.subject = PublishSubject.create();
        this.disposable = new CompositeDisposable();
    }

    /**
     * 扫描操作
     */
    Observable<List<ScanDevice>> scan() {
        // The subject is subscribed only after scheduleScan returns, but the first tick comes 5000
        // ms later, so nothing sent through the PublishSubject is lost. An error from failScan
        // becomes an empty list.
        return Observable.just(Boolean.TRUE)
                .flatMap(start -> {
                    scheduleScan();
                    return subject.toSerialized();
                })
                .onErrorReturnItem(new ArrayList<>())
                .doFinally(() -> {
                            completeScan();
                            stopScanning();
                        }
                );
    }

    /**
     * 配置扫描操作
     */
    private void scheduleScan() {
        // Subscribing the timer starts the radio, and the ticks fire at 5 s (count 0) and 10 s
        // (count 1). Devices found by the first tick are emitted and the scan completes at once;
        // if the list is still empty at the second tick, the empty list is emitted.
        disposable.add(Observable.interval(5000, TimeUnit.MILLISECONDS)
                .take(2)
                .doOnSubscribe(tick -> startScanning())
                .subscribe(
                        count -> {
                            List<ScanDevice> devices = sortResults();
                            if (!devices.isEmpty()) {
                                subject.onNext(devices);
                                completeScan();
                            } else if (count == 1) {
                                subject.onNext(devices);
                            }
                        },
                        error -> failScan(error),
                        () -> completeScan()
                )
        );
    }

    private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                List<UUID> uuidList = parseUuids(scanRecord);
                if (!containsUuid(uuidList, config.getServiceUuid())) {
                    return;
                }
            }

            if (device == null || device.getAddress() == null || scannedAddresses.contains(device.getAddress())) {
                return;
            }

            scannedAddresses.add(device.getAddress());
            results.add(new ScanDevice(rssi, device));
        }
    };

    /**
     * 开始扫描设备
     */
    private void startScanning() {
        // From Lollipop on, the service UUID filter is passed to the adapter; UUID.fromString
        // throws if the configured string is not a valid UUID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UUID[] uuids = new UUID[] {UUID.fromString(config.getServiceUuid())};
            if (adapter != null) {
                adapter.startLeScan(uuids, scanCallback);
            }
        } else {
            if (adapter != null) {
                adapter.startLeScan(scanCallback);
            }
        }
    }

    /**
     * 在扫描成功的情况下，停止定时任务
     */
    private void completeScan() {
        if (!subject.hasComplete() && !subject.hasThrowable()) {
            subject.onComplete();
        }

        if (disposable != null) {
            disposable.clear();
        }
    }

    /**
     * 停止扫描
     */
    void stopScanning() {
        if (adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
    }

    /**
     * 扫描出错时，停止定时任务
     */
    private void failScan(Throwable throwable) {
        if (!subject.hasComplete() && !subject.hasThrowable()) {
            subject.onError(throwable);
        }

        if (disposable != null) {
            disposable.clear();
        }
    }

    /**
     * 从扫描结果中，排序生成新的设备列表
     */
    private List<ScanDevice> sortResults() {
        if (!results.isEmpty()) {
            // Sorts in place by descending RSSI and returns the shared list itself; for example,
            // -40 comes before -70 because -70 - (-40) is negative.
            Collections.sort(results, (o1, o2) -> o2.getRssi() - o1.getRssi());
        }

        return results;
    }

    /**
     * 判断 uuids 集合中是否包含指定的 serviceUuid
     */
    private boolean containsUuid(List<UUID> uuids, String serviceUuid) {
        if (uuids != null && uuids.size() > 0) {
            for (int i = 0; i < uuids.size(); i++) {
                if (uuids.get(i).toString().equals(serviceUuid)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 从扫描到 bytes 中，继续划分
     */
    private List<UUID> parseUuids(byte[] advertisedData) {
        List<UUID> uuids = new ArrayList<>();

        // Walks advertising structures made of a length byte, a type byte and data. The length
        // counts the type byte, so the data is length minus one bytes, and a zero length ends the
        // walk.
        ByteBuffer buffer = ByteBuffer.wrap(advertisedData).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() > 2) {
            byte length = buffer.get();
            if (length == 0) {
                break;
            }

            byte type = buffer.get();
            switch (type) {
                // Types 0x02 and 0x03 carry 16-bit UUIDs. With length 3, the bytes 34 12 are read
                // little-endian as 0x1234 and formatted zero-padded as 00001234 followed by the
                // fixed suffix.
                case 0x02:
                case 0x03:
                    while (length >= 2) {
                        uuids.add(UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", buffer.getShort())));
                        length -= 2;
                    }
                    break;
                // Types 0x06 and 0x07 hold 128-bit UUIDs stored least significant half first,
                // which is why lsb is read before msb.
                case 0x06:
                case 0x07:
                    while (length >= 16) {
                        long lsb = buffer.getLong();
                        long msb = buffer.getLong();
                        uuids.add(new UUID(msb, lsb));
                        length -= 16;
                    }
                    break;
                // Any other type is skipped by moving the position past its length minus one data
                // bytes.
                default:
                    ((Buffer) buffer).position(buffer.position() + length - 1);
                    break;
            }
        }

        return uuids;
    }
}
