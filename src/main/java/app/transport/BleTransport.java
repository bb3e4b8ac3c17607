/*
 * Runs the transport over Bluetooth through a BleConnector wrapping a BleLinkTransport built from
 * the config's device address, service and characteristic UUIDs, key and timeout. connect moves
 * the status to CONNECTING on subscribe, then to CONNECTED on BLE code 0 and starts a periodic
 * check, or to DISCONNECTED on failure. A failed send only sets DISCONNECTED; the periodic check
 * sees that status and disconnects the BLE client. A BLE disconnected callback records the mapped
 * error and stops the check. Received bytes go to feedBuffer, and every BLE result is turned into
 * a BusinessResult by toResult.
 */
package app.transport;

import app.transport.result.BusinessResult;
import c.d.i.transport.config.BleTransportConfig;
import c.d.i.types.TransportStatus;
import c.d.i.types.TransportType;

import com.jaltatia.tpble.BleCallback;
import com.jaltatia.tpble.BleConnector;
import com.jaltatia.tpble.BleLinkTransport;
import com.jaltatia.tpble.BleResult;
import com.jaltatia.tpble.BleStatus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 蓝牙传输层实现
 */
public class BleTransport extends TransportLayer implements BleCallback {
    /**
     * Holds the periodic check's subscription; it is null before the first successful connect and
     * after stopHeartbeat runs.
     */
    private Disposable reconnectTimer;
    private BleConnector bleClient;

    /**
     * 构造器
     *
     * @param bleConfig 物联层设备配置
     */
    BleTransport(TransportType type, BleTransportConfig bleConfig) {
        super(type, bleConfig);
        bleClient = new BleConnector(new BleLinkTransport(bleConfig.getDeviceAddress(), bleConfig.getServiceUuid(),
                bleConfig.getCharacteristicUuid(), bleConfig.getKey(), bleConfig.getTimeoutMs()), this);
    }

    /**
     * 将蓝牙错误码转换为业务错误码
     *
     * @param code 蓝牙错误码
     * @return 业务错误码
     */
    private int mapBleErrorCode(int code) {
        // BLE codes 2 to 14 map onto -1501 to -1513, so 7 becomes -1506. All other codes,
        // including 0 for success and 1, pass through unchanged, so a successful result still
        // carries 0.
        switch (code) {
            case 2:
                return -1501;
            case 3:
                return -1502;
            case 4:
                return -1503;
            case 5:
                return -1504;
            case 6:
                return -1505;
            case 7:
                return -1506;
            case 8:
                return -1507;
            case 9:
                return -1508;
            case 10:
                return -1509;
            case 11:
                return -1510;
            case 12:
                return -1511;
            case 13:
                return -1512;
            case 14:
                return -1513;
            default:
                return code;
        }
    }

    /**
     * 将{@code BleResult}转换为{@code BusinessResult}对象
     *
     * @param bleResult {@code BleResult}对象
     * @return {@code BusinessResult}对象
     */
    private BusinessResult toResult(BleResult bleResult) {
        return new BusinessResult(mapBleErrorCode(bleResult.getCode()), bleResult.getMessage());
    }

    /**
     * 启动定时任务：延迟1秒后每150毫秒检查一次，传输层已断开（如写入失败）时断开蓝牙客户端
     */
    private void startHeartbeat(){
        // The first check fires after 1000 ms and then every 150 ms on the RxJava computation
        // scheduler. It keeps running until stopHeartbeat disposes it.
        reconnectTimer = Observable.interval(1000, 150, TimeUnit.MILLISECONDS).subscribe(aLong->{
            // Only a DISCONNECTED status triggers anything, such as the one set by a failed send;
            // in every other status the tick does nothing.
            if (getStatus() == TransportStatus.TMP_TRANSPORT_STATUS_DISCONNECTED) {
                bleClient.disconnect();
            }
        });
    }

    private void stopHeartbeat(){
        // The null check makes repeated calls harmless, since both close and the disconnected
        // callback call this.
        if(null != reconnectTimer){
            reconnectTimer.dispose();
            reconnectTimer = null;
        }
    }
    @Override
    public void onStateChanged(BleResult result, BleStatus status) {
        // Other BLE statuses are ignored; CONNECTED is set only by connect.
        if (status == BleStatus.BLE_STATUS_DISCONNECTED) {
            setStatusWithError(toResult(result), TransportStatus.TMP_TRANSPORT_STATUS_DISCONNECTED);
            stopHeartbeat();
        }
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        feedBuffer(bytes);
    }

    @Override
    public void close() {
        // The base layer is closed first, then the BLE client is released, and the periodic check
        // is stopped last.
        super.close();
        bleClient.release();
        stopHeartbeat();
    }

    @Override
    public Observable<BusinessResult> connect() {
        return bleClient.connect()
                .map(bleResult -> {
                    BusinessResult result = toResult(bleResult);
                    // Success is judged on the raw BLE code, not the mapped one, although both are
                    // 0 on success.
                    if (bleResult.getCode() == 0) {
                        advanceStatus(TransportStatus.TMP_TRANSPORT_STATUS_CONNECTED);
                        startHeartbeat();
                    } else {
                        // A failed connect both records the error and stops any check left over
                        // from an earlier connection.
                        setStatusWithError(result, TransportStatus.TMP_TRANSPORT_STATUS_DISCONNECTED);
                        stopHeartbeat();
                    }
                    return result;
                })
                .doOnSubscribe(c -> advanceStatus(TransportStatus.TMP_TRANSPORT_STATUS_CONNECTING));
    }

    @Override
    public Observable<BusinessResult> send(byte[] data) {
        return bleClient.send(data)
                .map(bleResult -> {
                    BusinessResult result = toResult(bleResult);
                    // Any nonzero code marks the transport DISCONNECTED, which the periodic check
                    // then turns into a BLE disconnect. The caller still receives the mapped
                    // result.
                    if (bleResult.getCode() != 0) {
                        setStatusWithError(result, TransportStatus.TMP_TRANSPORT_STATUS_DISCONNECTED);
                    }
                    return result;
                });
    }
}
