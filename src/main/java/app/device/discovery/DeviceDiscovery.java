/*
 * Runs TDP discovery for mesh devices and turns each list of results into a map keyed by device
 * id, optionally filtered by device type. Each subscription builds a new DiscoveryClient and
 * retries only when the socket reports an unreachable network. Any error, or a run that yields
 * nothing, becomes an empty list, so callers get an empty map instead of a failure. The last
 * client built is kept so its Network can be read after discovery, which TmpConnectionManager does
 * before reconnecting over SSH.
 */
package app.device.discovery;

import android.content.Context;
import android.net.Network;

import app.session.CloudContextManager;
import app.tdp.DiscoveryClient;

import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPJsonDevice;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.tdp.bean.BaseTDPDevice;
import com.jaltatia.tdp.common.TDPBroadcastConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * mesh 设备发现工具（单例）。
 *
 * <p>发现请求在网络不可达时会自动重试，结果按 {@code deviceId} 建索引，并可按设备类型过滤。</p>
 */
public class DeviceDiscovery {

    /**
     * Replaced on every discovery subscription, so getNetwork reports whichever client was built
     * last, and null before the first discovery.
     */
    private DiscoveryClient client;
    /**
     * Every discoverWithRetry subscription is added to this object; stop() acts on this
     * object only, never on refreshSubject.
     */
    private final CompositeDisposable discoverySubject = new CompositeDisposable();
    /**
     * Collects the subscriptions made by discoverWithRetryLong, the by-address path.
     */
    private final CompositeDisposable refreshSubject = new CompositeDisposable();


    private DeviceDiscovery() {
    }

    /**
     * The instance is built the first time getInstance touches this holder, and class
     * initialization makes that happen once.
     */
    private static class InstanceHolder {
        private static final DeviceDiscovery INSTANCE = new DeviceDiscovery();
    }

    public static DeviceDiscovery getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public Network getNetwork() {
        return this.client == null ? null : this.client.getNetwork();
    }

    public Observable<Map<String, TDPMeshDevice>> discoverMeshDevices(Context ctx, int port, int intervalMs, int timeoutMs) {
        // The nickname list is read once, when this method is called; it is the device-type filter
        // for the single final list.
        return discoverBroadcast(ctx, TDPMeshDevice.class, CloudContextManager.getNicknames(), port, intervalMs, timeoutMs);
    }

    public Observable<Map<String, TDPMeshDevice>> discoverAllMeshDevices(Context ctx) {
        // Every emitted list is mapped, and the nickname filter is read again for each emission.
        return discoverWithRetry(ctx, buildRequest(TDPMeshDevice.class))
                .map((devices) -> this.indexDevicesById(devices, CloudContextManager.getNicknames()));
    }

    public Observable<Map<String, TDPMeshDevice>> discoverMeshDevicesAt(Context ctx, String remotePeer, int port, int intervalMs, int timeoutMs) {
        return discoverWithRetry(ctx, buildTargetedRequest(TDPMeshDevice.class, remotePeer, port, intervalMs, timeoutMs))
                .map((devices) -> this.indexDevicesById(devices, CloudContextManager.getNicknames()));
    }

    public Observable<Map<String, TDPMeshDevice>> discoverMeshDevicesFiltered(Context ctx, List<String> deviceTypes) {
        // A null deviceTypes keeps every device with an id, while an empty list keeps none.
        return discoverWithRetry(ctx, buildRequest(TDPMeshDevice.class))
                .map((devices) -> this.indexDevicesById(devices, deviceTypes));
    }

    public Observable<Map<String, TDPMeshDevice>> discoverMeshDevicesByAddress(Context ctx, String address) {
        return discoverByAddress(ctx, TDPMeshDevice.class, CloudContextManager.getNicknames(), address);
    }

    public void stop() {
        this.discoverySubject.clear();
    }

    private <T extends BaseTDPDevice> Observable<List<T>> discoverWithRetry(Context context, TDPBroadcastConfig<T> config) {
        // fromCallable builds the client lazily, and retryWhen resubscribes from here, so each
        // retry also builds a new DiscoveryClient. RetryPolicy(2, 2000) allows at most three
        // attempts, 2 s apart. After that, the remaining error is swallowed by onErrorReturnItem.
        return Observable.fromCallable(() -> this.client = new DiscoveryClient(context, true))
                .flatMap((c) -> {
                    return c.discover(config);
                })
                .retryWhen(new DeviceDiscovery.RetryPolicy(2, 2000) {
                    @Override
                    public boolean test(Throwable e) {
                        // Only a SocketException whose message contains this text is retried; any
                        // other error ends the stream at once.
                        return e instanceof SocketException && e.getMessage() != null && e.getMessage().contains("Network is unreachable");
                    }
                })
                .defaultIfEmpty(new ArrayList<>())
                .onErrorReturnItem(new ArrayList<>())
                .doOnSubscribe(this.discoverySubject::add);
    }

    private <T extends TDPJsonDevice> TDPBroadcastConfig<T> buildRequest(Class<T> typeClass) {
        TDPBroadcastConfig<T> tdpBroadcastConfig = new TDPBroadcastConfig<>((byte) 2, typeClass);
        tdpBroadcastConfig.setCommandType(CloudContextManager.getVersion());
        return tdpBroadcastConfig;
    }

    private <T extends TDPJsonDevice> TDPBroadcastConfig<T> buildTargetedRequest(Class<T> typeClass, String address, int port, int intervalMs, int timeoutMs) {
        return new TDPBroadcastConfig<>((byte) 2, CloudContextManager.getVersion(), typeClass, address, port, intervalMs, timeoutMs);
    }

    /**
     * Same chain as discoverWithRetry, but it calls discoverTargeted and allows five retries, so
     * an unreachable network costs up to six attempts with 10 s of delay in total before the empty
     * list.
     */
    private <T extends BaseTDPDevice> Observable<java.util.List<T>> discoverWithRetryLong(android.content.Context context, TDPBroadcastConfig<T> config) {
        return Observable.fromCallable(() -> this.client = new DiscoveryClient(context, true))
                .flatMap((c) -> {
                    return c.discoverTargeted(config);
                })
                .retryWhen(new DeviceDiscovery.RetryPolicy(5, 2000) {
                    @Override
                    public boolean test(Throwable e) {
                        return e instanceof SocketException && e.getMessage() != null && e.getMessage().contains("Network is unreachable");
                    }
                })
                .defaultIfEmpty(new ArrayList<>())
                .onErrorReturnItem(new ArrayList<>())
                .doOnSubscribe(this.refreshSubject::add);
    }

    private <T extends TDPJsonDevice> Observable<Map<String, T>> discoverBroadcast(android.content.Context context, Class<T> typeClass, List<String> filter, int port, int intervalMs, int timeoutMs) {
        Observable<List<T>> discovery = this.discoverWithRetry(context, this.buildTargetedRequest(typeClass, "255.255.255.255", port, intervalMs, timeoutMs));
        // takeLast(1) maps only the final list before completion, so intermediate lists are
        // dropped. A silent run still reaches here as the empty list from defaultIfEmpty and
        // yields an empty map.
        return discovery.takeLast(1).map((devices) -> {
            return indexDevicesById(devices, filter);
        });
    }

    private <T extends TDPJsonDevice> Observable<Map<String, T>>
    discoverByAddress(android.content.Context context, Class<T> typeClass, List<String> filter, String address) {
        TDPBroadcastConfig<T> config = new TDPBroadcastConfig<>((byte) 2, typeClass, address, 3, 300, 400);
        Observable<List<T>> discovery = this.discoverWithRetryLong(context, config);
        // Unlike discoverBroadcast, every emitted list is mapped, which lets prepareClient stop at
        // the first map that holds the master device.
        return discovery.map((devices) -> {
            return indexDevicesById(devices, filter);
        });
    }

    /**
     * Devices with a null or empty id are skipped. With duplicate ids the later device wins, e.g.
     * two entries with id "A" leave only the second in the map.
     */
    private <T extends TDPJsonDevice> Map<String, T> indexDevicesById(List<T> devices, List<String> filter) {
        Map<String, T> deviceMap = new HashMap<>();
        for (T device : devices) {
            String deviceId = device.getDeviceId();
            if (deviceId != null && !deviceId.isEmpty()) {
                if (filter != null && !filter.contains(device.getDeviceType())) {
                    continue;
                }
                deviceMap.put(deviceId, device);
            }
        }
        return deviceMap;
    }

    /**
     * 满足 {@link #test(Object)} 的错误按固定间隔重试，超过次数后把错误继续抛出。
     */
    abstract static class RetryPolicy implements Predicate<Throwable>, Function<Observable<? extends Throwable>, ObservableSource<?>> {
        private final int maxRetries;
        private final int delayMillis;
        /**
         * Shared by every apply call on this instance and not reset, so the limit counts every
         * error this object has seen.
         */
        private int attempts;

        RetryPolicy(int maxRetries, int delayMillis) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;
        }

        @Override
        public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
            return errors.flatMap((e) -> {
                ++this.attempts;
                // The counter rises before the check. With maxRetries 2, the first and second
                // matching errors each emit a 2000 ms timer, which triggers a resubscription. The
                // third error is re-emitted and ends the stream, as is any error that fails test.
                return this.attempts <= this.maxRetries && this.test(e) ? Observable.timer((long) this.delayMillis, TimeUnit.MILLISECONDS) : Observable.<Long>error(e);
            });
        }

    }
}
