/*
 * Combines the current account's cloud device list with devices found on the local network, groups
 * them into mesh-group and single-device components, picks one and logs into it. The main path is
 * buildNetworkQuery, then handleQueryResult or handleQueryResultWithFlag, then
 * selectCurrentDevice, then a loginXxx method that asks the MeshNetworkRepository of that
 * component's network. The cloud side checks account format, connectivity and cloud login and then
 * fetches devices; the local side runs broadcast discovery, and the two are zipped into one
 * NetworkQueryInfo. The methods share deviceStates, networkCache, currentNetwork and meshDevices,
 * and getOrCreateNetwork switches currentNetwork every time a repository is looked up. The last
 * component logged into is stored per cloud user in AppPreferences, and discovery time and login
 * outcome are sent to analytics.
 */
package com.jaltatia.libtpnetwork.MeshNetwork;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginErrResult;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.login.LoginTMPResult;
import com.jaltatia.libtpnetwork.MeshNetwork.device.CloudLoginInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceMarker;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceRequest;
import com.jaltatia.libtpnetwork.MeshNetwork.device.JsonDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MeshDeviceNode;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.device.NameHolder;
import com.jaltatia.libtpnetwork.MeshNetwork.device.NetworkQueryInfo;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Result;
import com.jaltatia.libtpnetwork.MeshNetwork.device.SingleDeviceNetwork;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPJsonDevice;
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCMessagePushRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCProtocolRepository;
import com.jaltatia.libtpwifi.TPWifiManager;
import com.jaltatia.tpble.BleScanConfig;
import com.jaltatia.tpble.BleScanManager;

import app.core.analytics.AnalyticsTracker;
import app.cloud.base.ProviderHolder;
import app.core.cloud.repository.RepositoryFactory;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.provider.RepositoryProvider;
import app.cloud.common.CloudException;
import app.device.features.DeviceFeatures;
import app.device.features.MeshFeatureSet;
import app.device.features.NetworkStateBase;
import app.device.discovery.DeviceDiscovery;
import app.session.CloudContextManager;
import app.cloud.auth.CloudCredentials;
import app.device.model.MeshDevice;
import app.error.CodedException;
import app.core.network.type.OperationResult;
import app.setup.AppPreferences;
import app.setup.GsonProvider;
import app.setup.ResponseTypes;
import app.util.DataCodec;
import app.log.AppLog;
import app.core.common.util.DisplayHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * this.context comes from ProviderHolder and is set by the super call in the constructor; cached
 * networks and the network made by setCurrentNetwork are built on it.
 */
public class MeshNetworkManager extends ProviderHolder {
    /**
     * Singletons captured when the manager is built; every discovery and BLE scan in this class
     * goes through deviceLoader and bleManager.
     */
    private AppPreferences settings = AppPreferences.getInstance();
    private DeviceDiscovery deviceLoader = DeviceDiscovery.getInstance();
    private BleScanManager bleManager = BleScanManager.getInstance();

    private TCAccountRepository accountRepository;
    private TCDeviceRepository deviceRepository;
    private TCMessagePushRepository messagePushRepository;
    private TCProtocolRepository protocolRepository;


    /**
     * Network used for status reports, analytics and logout; set as a side effect of
     * getOrCreateNetwork (and so of getRepository), and directly by logoutNetwork,
     * onNetworkChanged and setCurrentNetwork.
     */
    private NetworkStateBase currentNetwork;

    /**
     * Multi-device networks are keyed by network id followed by master key. Single-device
     * networks are keyed by category.
     */
    private Map<String, NetworkStateBase> networkCache = new HashMap<>();
    /**
     * Devices from the last discovery; fetchLocalDevices clears it on subscribe,
     * findFactoryDefault merges into it, isDeviceInCache searches it and getDeviceMap can return
     * it as is.
     */
    Map<String, TDPMeshDevice> meshDevices = new HashMap<>();

    /**
     * Maps a cloud user name to the component last logged into; reloaded from preferences on every
     * access by ensureLoginInfoLoaded.
     */
    private Map<String, DeviceMarker> loginInfos;
    /**
     * Holds the last push id and whether reportLoginInfo asked for push registration; logoutAll
     * keeps the id and sets the flag to false.
     */
    private Pair<String, Boolean> pendingLogin = Pair.create(null, false);
    /**
     * A value of -1 means no discovery is being timed; reportDiscoveredDevices(null) starts the
     * timer and reportDiscoverDuration resets it.
     */
    private long discoverStartTime = -1;
    /**
     * Set when recordLoginResult gets an empty Result, and subtracted from the current time when
     * the outcome is recorded.
     */
    private long loginStartTime;

    /**
     * Null until resetDeviceStates or clearDevicesAndReportOffline first runs; createCloudNetwork,
     * createLocalNetwork, attachGatewayInfo and updateDeviceStates use it directly, so one of
     * those must have run before them.
     */
    private List<DeviceComponent> deviceStates = null;
    /**
     * Set by setActiveDevice and read by logoutCurrentDevice, which clears it again when its
     * stream ends.
     */
    private DeviceComponent currentDeviceState = null;

    public MeshNetworkManager(CloudContext localContext) {
        super(localContext);
        new AtomicBoolean(false);

        // Each repository is looked up once for the given context and kept for the lifetime of the
        // manager.
        RepositoryProvider repositoryProvider = RepositoryFactory.of(localContext);

        accountRepository = repositoryProvider.get(TCAccountRepository.class);
        deviceRepository = repositoryProvider.get(TCDeviceRepository.class);
        messagePushRepository = repositoryProvider.get(TCMessagePushRepository.class);
        protocolRepository = repositoryProvider.get(TCProtocolRepository.class);
    }

    /**
     * With internal set, the device is merged into deviceStates and the network cache, and becomes
     * currentNetwork; connection is then unused, because getOrCreateNetwork uses this.context.
     * Without it, a standalone DeviceFeatures is built on connection and is neither listed nor
     * cached.
     */
    private NetworkStateBase createCloudNetwork(TDPMeshDevice tdpDevice, CloudContext connection, boolean internal) {
        if (internal) {
            MultiDeviceNetwork multiDevice = null;

            String deviceId = tdpDevice.getDeviceId();
            for (DeviceComponent s : new ArrayList<>(deviceStates)) {
                if (!(s instanceof MultiDeviceNetwork)) continue;

                MultiDeviceNetwork m = (MultiDeviceNetwork) s;
                // A network whose master id equals the discovered id is updated in place: its
                // master device gets the new discovery record, or a MeshDeviceNode is made when it
                // has none.
                if (m.getMasterId().equals(deviceId)) {
                    Device d = m.getMasterDevice();

                    if (d != null) {
                        d.setTdpMeshDevice(tdpDevice);
                    } else {
                        m.setMasterDevice(new MeshDeviceNode(tdpDevice));
                    }
                    multiDevice = m;
                    break;
                }
            }

            // No existing group matched, so a new one is appended and becomes visible to
            // getDeviceStates and later selection.
            if (multiDevice == null) {
                multiDevice = new MultiDeviceNetwork(tdpDevice);
                deviceStates.add(multiDevice);
            }

            // Also makes the cached network current.
            return getOrCreateNetwork(multiDevice);

        } else {
            MultiDeviceNetwork internalDevice = new MultiDeviceNetwork(tdpDevice);
            return new DeviceFeatures(connection, internalDevice);
        }
    }

    /**
     * Counterpart of createCloudNetwork for non-mesh devices. With cloudStored set (createNetwork
     * passes its internal flag), a SingleDeviceNetwork whose category equals the raw device id is
     * updated or a new one appended, and the cached MeshFeatureSet is returned and made current;
     * otherwise a standalone MeshFeatureSet is built on connection and is neither listed nor
     * cached.
     */
    private NetworkStateBase createLocalNetwork(TDPMeshDevice tdpDevice,
                                                CloudContext connection,
                                                boolean cloudStored) {
        if (cloudStored) {
            SingleDeviceNetwork singleDevice = null;

            String deviceId = tdpDevice.getDeviceId();
            for (DeviceComponent s : new ArrayList<>(deviceStates)) {
                if (!(s instanceof SingleDeviceNetwork)) continue;

                // Single devices are matched on category, where mesh groups in createCloudNetwork
                // are matched on master id.
                if (s.getCategory().equals(deviceId)) {
                    SingleDeviceNetwork m = (SingleDeviceNetwork) s;
                    Device d = m.getDevice2();

                    if (d != null) {
                        d.setTdpMeshDevice(tdpDevice);
                    } else {
                        JsonDeviceNode jsonDevice = new JsonDeviceNode(tdpDevice);
                        m.setDevice(jsonDevice);
                    }
                    singleDevice = m;
                    break;
                }
            }

            if (singleDevice == null) {
                singleDevice = new SingleDeviceNetwork(tdpDevice);
                deviceStates.add(singleDevice);
            }

            return getOrCreateNetwork(singleDevice);

        } else {
            SingleDeviceNetwork internalDevice = new SingleDeviceNetwork(tdpDevice);
            return new MeshFeatureSet(internalDevice, connection);
        }
    }

    /**
     * Path used by queryDevices: handleQueryResult does the selection and login, and
     * ResponseTypes.normalize shapes its result.
     */
    private Observable<Boolean> checkNetworkLogin(NetworkQueryInfo info) {
        return handleQueryResult(info).compose(ResponseTypes.normalize());
    }

    /**
     * Changes the caller's map: every device whose type is not MESH_TYPE is removed through the
     * key iterator, which avoids a concurrent modification error.
     */
    private void removeNonGatewayDevices(Map<String, TDPMeshDevice> devices) {
        Iterator<String> it = devices.keySet().iterator();

        while (it.hasNext()) {
            TDPMeshDevice d = devices.get(it.next());
            if (!d.getDeviceType().equals(Device.MESH_TYPE))
                it.remove();
        }
    }

    /**
     * Trims cloud aliases of non-mesh devices at the first "(", so "Office (Kitchen)" becomes
     * "Office " with the trailing space kept; mesh aliases and aliases without "(" are left
     * unchanged.
     */
    private void stripDeviceNameSuffix(List<MeshDevice> cloudDevices) {
        for (MeshDevice item : cloudDevices) {
            String alias = item.getAlias();
            if (!Device.MESH_TYPE.equals(item.getDeviceType())
                    && alias.contains("("))
                item.setAlias(alias.substring(0, alias.indexOf("(")));
        }
    }

    /**
     * Copies the tmp device of each old component in deviceStates onto the matching freshly built
     * component, so it survives the rebuild in refreshDevices; it must run before deviceStates is
     * reset. Mesh groups are checked before single devices, and the first match wins.
     */
    private void attachGatewayInfo(List<MultiDeviceNetwork> multiDevices, List<SingleDeviceNetwork> singleDevices) {
        for (DeviceComponent cached : deviceStates) {
            // Components without a tmp device id are skipped, since isSameDevice hashes that id.
            if (cached.getDevice().getTmpDevice() == null
                    || TextUtils.isEmpty(cached.getDevice().getTmpDevice().getDeviceId())) continue;

            boolean matched = false;
            for (MultiDeviceNetwork m : multiDevices) {
                if (isSameDevice(cached, m)) {
                    matched = true;
                    m.getDevice().setTmpDevice(cached.getDevice().getTmpDevice());
                    break;
                }
            }
            if (matched) continue;

            for (SingleDeviceNetwork j : singleDevices) {
                if (isSameDevice(cached, j)) {
                    j.getDevice().setTmpDevice(cached.getDevice().getTmpDevice());
                    break;
                }
            }
        }
    }

    private Observable<List<MeshDevice>> fetchCloudDevices(CloudCredentials account) {
        // Alias trimming runs on each emitted list before subscribers see it.
        return deviceRepository.getAllDevices().doOnNext(devList -> MeshNetworkManager.this.stripDeviceNameSuffix(devList));
    }

    private Observable<List<MeshDevice>> getCloudDeviceList(CloudCredentials cloudCredentials) {
        // The filter never returns false: a list either passes or an empty one becomes
        // CodedException 4, which loginWithQueryResult later reports as UNREACHABLE rather than
        // INTERNET_UNAVAILABLE.
        return fetchCloudDevices(cloudCredentials).filter(cloudDevices -> {
            if (cloudDevices.isEmpty())
                throw new CodedException(4, "ERR_GET_NO_DEVICE_FROM_CLOUD");
            return true;
        });
    }

    /**
     * Returns the first factory-default device that also has ISP extra data, or null; when several
     * qualify, the map's iteration order decides which one.
     */
    private TDPMeshDevice findFactoryDefaultDevice(Map<String, TDPMeshDevice> deviceMap) {
        TDPMeshDevice candidate = null;

        for (TDPMeshDevice dev : deviceMap.values()) {
            if (dev.isFactoryDefault() && dev.getExtraISP() != null) {
                candidate = dev;
                break;
            }
        }

        return candidate;
    }

    /**
     * Clears in place instead of replacing, so a list returned earlier by getDeviceStates sees the
     * reset.
     */
    private void resetDeviceStates() {
        if (deviceStates == null)
            deviceStates = new ArrayList<>();
        else
            deviceStates.clear();
    }

    /**
     * Reloads the stored map on each call; a null key returns null without a lookup.
     */
    private DeviceMarker getLoginInfo(String key) {
        ensureLoginInfoLoaded();
        return key != null ? loginInfos.get(key) : null;
    }

    /**
     * Records under the current cloud user name what selectCurrentDevice reads back later: master
     * id and group id for a mesh group, the category for a single device, and null for any other
     * component type. Without a current account or user name nothing is added, but the map is
     * still written back.
     */
    private void saveLoginState(DeviceComponent component) {
        ensureLoginInfoLoaded();

        DeviceMarker info = null;

        if (component instanceof MultiDeviceNetwork) {
            info = new CloudLoginInfo();
            ((CloudLoginInfo) info).setMasterDeviceId(component.getCategory());
            ((CloudLoginInfo) info).setGroupId(((MultiDeviceNetwork) component).getGroupId());
        } else if (component instanceof SingleDeviceNetwork) {
            info = new NameHolder();
            ((NameHolder) info).setName(component.getCategory());
        }

        TCAccountBean user = accountRepository.getCurrentAccount();

        if (user != null && !TextUtils.isEmpty(user.getCloudUserName()))
            loginInfos.put(user.getCloudUserName(), info);

        settings.saveDeviceNetworkTraitMap(loginInfos);
    }

    private MeshNetworkRepository getRepository(DeviceComponent component) {
        // Goes through getOrCreateNetwork, so getting a repository also switches currentNetwork to
        // this component's network.
        NetworkStateBase repo = getOrCreateNetwork(component);
        return getRepositoryFor(repo);
    }

    private MeshNetworkRepository getRepositoryFor(NetworkStateBase state) {
        // One MeshNetworkRepository per NetworkStateBase, looked up through ViewModelProviders; it
        // does not change currentNetwork.
        return ViewModelProviders.get(state, MeshNetworkRepository.class);
    }

    private Observable<Boolean> handleQueryResult(NetworkQueryInfo info) {
        Map<String, TDPMeshDevice> devices = info.getDevices();
        Throwable cloudError = null;
        List<MeshDevice> cloudDevices = null;

        if (info.getResult() != null) {
            cloudError = info.getResult().getError();
            cloudDevices = info.getResult().getValue();
        }

        // deviceStates is rebuilt from this query alone; components from earlier queries are
        // dropped.
        resetDeviceStates();

        List<MultiDeviceNetwork> multiDeviceList = MeshTopologyUtils.buildMeshGroups(getAccount().getCloudUserName(), devices, MeshTopologyUtils.filterLocalDevices(cloudDevices));
        deviceStates.addAll(multiDeviceList);

        // Single-device components are added only when a cloud account was logged in before or the
        // cloud call succeeded; otherwise only mesh groups are kept and non-mesh devices are
        // removed from the discovered map.
        if (AppPreferences.getInstance().hasLoginCloudAccount() || cloudError == null) {
            List<SingleDeviceNetwork> singleDeviceList = MeshTopologyUtils.buildDeviceNodes(devices, cloudDevices);
            deviceStates.addAll(singleDeviceList);
        } else {
            if (!AppPreferences.getInstance().hasLoginCloudAccount()) removeNonGatewayDevices(devices);
        }

        DeviceComponent targetDevice = null;
        String deviceId;
        String networkId = info.getNetworkId();

        // Without an explicit network id, the current network's component and category are reused
        // and deviceId is that category as it is; with one, the component is looked up by that id
        // and deviceId becomes its MD5 hex.
        if (networkId == null && currentNetwork != null) {
            targetDevice = currentNetwork.getState();
            networkId = currentNetwork.getState().getCategory();
            deviceId = networkId;
        } else {
            targetDevice = MeshTopologyUtils.findNodeByKey(networkId, deviceStates);
            deviceId = DataCodec.md5Hex(networkId);
        }

        // No cloud error: an empty deviceStates goes to loginWithQueryResult with a null error,
        // otherwise loginFallback works from the chosen component. A cloud error always goes to
        // loginWithQueryResult with that error.
        if (cloudError == null) {
            if (deviceStates.isEmpty())
                return loginWithQueryResult(devices, deviceId, null);
            else
                return loginFallback(targetDevice);
        } else {
            return loginWithQueryResult(devices, deviceId, cloudError);
        }
    }

    private Observable<TDPMeshDevice> discoverDevices(final Application context, final String ssid4Check, final int timeout) {
        // startTime is taken once, so the 5000 ms limit in needsWifiRescan covers every retry of
        // this discovery.
        final long startTime = System.currentTimeMillis();
        // Any error, including the stop with code 12 from retryDiscover, becomes an empty stream,
        // so callers see completion without a device.
        return scanDevices(context, timeout).switchIfEmpty(retryDiscover(context, ssid4Check, timeout, startTime)).onErrorResumeNext(Observable.empty());
    }

    @SuppressLint("MissingPermission")
    private String getBroadcastIp(Application context) {
        String result = "255.255.255.255";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.getDhcpInfo() != null) {
            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
            result = Formatter.formatIpAddress(broadcast);
        }
        return result;
    }

    private Observable<TDPMeshDevice> scanDevices(Application context, int timeout) {
        String address = getBroadcastIp(context);
        int count2Retry = 500;
        int waitTime = 500;
        // Each emitted map is flattened into single devices, and each device id is emitted once
        // per scan.
        return deviceLoader.discoverMeshDevicesAt(context, address, timeout, count2Retry, waitTime).flatMapIterable(Map::values).distinct(TDPJsonDevice::getDeviceId);
    }

    /**
     * Ends with CodedException 12 when the phone is not on Wi-Fi joined to ssid4Check or more than
     * 5000 ms have passed since startTime; otherwise waits 500 ms, scans again and recurses if
     * that scan is empty too. The check is taken when this method is called, before the wait.
     */
    private Observable<TDPMeshDevice> retryDiscover(final Application context,
                                                    final String ssid4Check,
                                                    final int timeout,
                                                    final long startTime) {
        return Observable.just(needsWifiRescan(ssid4Check, startTime)).flatMap(wifiInvalid -> {
            if (wifiInvalid != null && wifiInvalid) {
                return Observable.error(new CodedException(12, "ERR_TDP_BROADCAST_NONE_DEVICE"));
            } else {
                return Observable.timer(500, TimeUnit.MILLISECONDS);
            }
        }).flatMap(ignore -> scanDevices(context, timeout).switchIfEmpty(retryDiscover(context, ssid4Check, timeout, startTime)));
    }

    /**
     * Path used by queryAndLogin. The rules differ from handleQueryResult: the network id from the
     * query is always used, and sibling ids from the query exclude components.
     */
    private Observable<Boolean> handleQueryResultWithFlag(NetworkQueryInfo info, boolean internal) {
        Map<String, TDPMeshDevice> devices = info.getDevices();
        Throwable cloudError = null;
        List<MeshDevice> cloudDevices = null;
        if (info.getResult() != null) {
            cloudError = info.getResult().getError();
            cloudDevices = info.getResult().getValue();
        }

        // Without an earlier cloud login, non-mesh devices are dropped from discovery; with one,
        // finding nothing locally and nothing in the cloud becomes CodedException 5 so the error
        // branch runs.
        if (!devices.isEmpty() && !AppPreferences.getInstance().hasLoginCloudAccount()) {
            removeNonGatewayDevices(devices);
        } else if (AppPreferences.getInstance().hasLoginCloudAccount() && devices.isEmpty() && (cloudDevices == null || cloudDevices.isEmpty())) {
            cloudError = new CodedException(5, "ERR_GET_NO_DEVICE");
        }

        if (cloudError == null) {
            resetDeviceStates();

            List<MultiDeviceNetwork> multiDeviceList = MeshTopologyUtils.buildMeshGroups(getAccount().getCloudUserName(), devices, MeshTopologyUtils.filterLocalDevices(cloudDevices));
            deviceStates.addAll(multiDeviceList);

            List<SingleDeviceNetwork> singleDeviceList = MeshTopologyUtils.buildDeviceNodes(devices, cloudDevices);
            deviceStates.addAll(singleDeviceList);

            // Nothing built and nothing discovered gives error 5; nothing built but devices
            // discovered tries any discovered device; otherwise the selected component is logged
            // into.
            if (deviceStates.isEmpty() && devices.isEmpty())
                return Observable.error(new CodedException(5, "ERR_GET_NO_DEVICE"));
            else if (deviceStates.isEmpty()) {
                return loginAnyDevice(info.getDeviceIds(), devices, null, null);
            } else {
                return loginWithDevice(info.getNetworkId(), info.getDeviceIds(), internal);
            }
        } else {
            // Cloud failed and nothing was discovered: components are cleared,
            // INTERNET_UNAVAILABLE is reported and the cloud error is rethrown. With local devices
            // the components are rebuilt and a local login is tried, keeping the cloud error for
            // the final report.
            if (devices.isEmpty()) {
                clearDevicesAndReportOffline();
                return Observable.error(cloudError);
            } else {
                resetDeviceStates();
                List<MultiDeviceNetwork> multiDeviceList = MeshTopologyUtils.buildMeshGroups(getAccount().getCloudUserName(), devices, MeshTopologyUtils.filterLocalDevices(cloudDevices));
                deviceStates.addAll(multiDeviceList);
                List<SingleDeviceNetwork> singleDeviceList = MeshTopologyUtils.buildDeviceNodes(devices, cloudDevices);
                deviceStates.addAll(singleDeviceList);

                return loginSelectedDevice(info.getNetworkId(), info.getDeviceIds(), devices, cloudError);
            }
        }
    }

    /**
     * With no components or an unnamed target (per MeshTopologyUtils), any discovered device is
     * tried; otherwise the target is tried first, and retryLoginDevice falls back to
     * loginAnyDevice if it fails.
     */
    private Observable<Boolean> loginSelectedDevice(String targetId,
                                                    List<String> siblingIds,
                                                    Map<String, TDPMeshDevice> devices,
                                                    Throwable cloudError) {
        DeviceComponent targetDevice = selectCurrentDevice(targetId, siblingIds);

        if (deviceStates.isEmpty() || MeshTopologyUtils.isNodeUnnamed(targetDevice))
            return loginAnyDevice(siblingIds, devices, cloudError, null);
        else return retryLoginDevice(targetDevice, siblingIds, devices, cloudError);
    }

    private Observable<Boolean> loginWithDevice(String targetId,
                                                List<String> siblingIds,
                                                boolean internal) {
        DeviceComponent targetDevice = selectCurrentDevice(targetId, siblingIds);

        // No usable target: error 5 when components exist, else UNREACHABLE is reported on the
        // current network and the result is error 1.
        if (targetDevice == null || targetDevice.getDevice() == null) {
            Observable<Boolean> result;
            if (deviceStates != null && !deviceStates.isEmpty())
                result = Observable.error(new CodedException(5, "ERR_GET_NO_DEVICE"));
            else {
                reportNetworkStatus(OperationResult.UNREACHABLE);
                result = Observable.error(new CodedException(1, "ERR_FAILED"));
            }
            return result;
        }

        // Login state is saved before the connection is attempted, so it is kept even when the
        // connection fails.
        saveLoginState(targetDevice);
        // isDeviceInCache is true only for a non-mesh component whose device appeared in the last
        // discovery.
        return getRepository(targetDevice).connectInternal(internal, isDeviceInCache(true, targetDevice));
    }

    /**
     * Chooses the component to log into, in this order: the candidates left after siblingIds
     * exclusion; the one matching networkId; else the one stored for the current cloud user; else
     * the last candidate in list order that qualifies. Returns null when there are no components
     * or every candidate is excluded.
     */
    private DeviceComponent selectCurrentDevice(String networkId, List<String> siblingIds) {
        final List<DeviceComponent> deviceList = deviceStates;
        if (deviceList == null || deviceList.isEmpty()) return null;

        List<DeviceComponent> filterList = new ArrayList<DeviceComponent>();
        // With siblingIds given, only MultiDeviceNetwork and SingleDeviceNetwork components can
        // pass; any other component type is dropped, while a null siblingIds keeps every
        // component.
        if (siblingIds != null) {
            for (DeviceComponent d : deviceList) {
                if (d instanceof MultiDeviceNetwork) {
                    MultiDeviceNetwork m = (MultiDeviceNetwork) d;
                    // Sibling ids use the same key format as networkCache, setActiveDevice and
                    // retryLoginDevice: network id followed by master key for MultiDeviceNetwork,
                    // and the category for SingleDeviceNetwork. Changing one of these formats
                    // breaks the exclusion here.
                    if (siblingIds.contains(m.getGroupId() + m.getMasterKey())) continue;
                } else if (!(d instanceof SingleDeviceNetwork) || siblingIds.contains(d.getCategory())) {
                    continue;
                }
                filterList.add(d);
            }

            if (filterList.isEmpty()) return null;
        } else filterList.addAll(deviceStates);

        DeviceComponent targetDevice = MeshTopologyUtils.findNodeByKey(networkId, filterList);

        // Falls back to the stored login record; a stored single-device name is ignored when
        // MeshTopologyUtils finds it belongs to a factory-default device.
        if (targetDevice == null) {
            DeviceMarker info = getLoginInfo(getAccount().getCloudUserName());

            if (info instanceof CloudLoginInfo)
                targetDevice = MeshTopologyUtils.findMatchingGroupNode(getAccount(), (CloudLoginInfo) info, filterList);
            else if (info instanceof NameHolder) {
                if (!MeshTopologyUtils.isFactoryDefaultDevice((NameHolder) info, filterList))
                    targetDevice = MeshTopologyUtils.findMatchingDeviceNode((NameHolder) info, filterList);
            }
        }

        // targetDevice is overwritten on each match, so the last qualifying candidate wins: any
        // mesh group, or a single device that has a stored local id or component account and is
        // not in factory default.
        if (targetDevice == null) {
            for (int i = 0; i < filterList.size(); i++) {
                DeviceComponent tmp = filterList.get(i);
                if (tmp instanceof SingleDeviceNetwork) {
                    if ((!TextUtils.isEmpty(AppPreferences.getInstance().getLocalDeviceId(tmp.getCategory())) || tmp.getDevice().getComponentAccount() != null) &&
                            ((tmp.getDevice().getTdpMeshDevice() == null || !tmp.getDevice().getTdpMeshDevice().isFactoryDefault())))
                        targetDevice = tmp;
                } else targetDevice = tmp;
            }
        }

        // When the pick has the same category as the current network's component (ignoring case,
        // not empty), it inherits that component's version, tmp component and tmp device, so the
        // rebuilt component keeps what the live one had.
        if (targetDevice != null && this.currentNetwork != null && this.currentNetwork.getState() != null) {
            DeviceComponent currentDevice = this.currentNetwork.getState();
            String deviceId = targetDevice.getCategory();
            if (!deviceId.isEmpty() && deviceId.equalsIgnoreCase(currentDevice.getCategory())) {
                targetDevice.setVersion(currentDevice.getVersion());
                targetDevice.setTmpComponent(currentDevice.getTmpComponent());
                if (currentDevice.getDevice() != null && currentDevice.getDevice().getTmpDevice() != null)
                    targetDevice.getDevice().setTmpDevice(currentDevice.getDevice().getTmpDevice());
            }
        }

        return targetDevice;
    }

    /**
     * Does nothing when there is no current network.
     */
    private void reportNetworkStatus(OperationResult result) {
        if (currentNetwork != null)
            ViewModelProviders.get(currentNetwork, MeshNetworkRepository.class).setStatus(result);
    }

    /**
     * Tries discovered devices one at a time after exclusions and filtering. Only an error from a
     * device moves on to the next; a false result ends the search and goes straight to the error
     * selection at the end.
     */
    private Observable<Boolean> loginAnyDevice(List<String> siblingIds,
                                               Map<String, TDPMeshDevice> devices,
                                               Throwable cloudError,
                                               LoginErrResult errResult) {
        final List<TDPMeshDevice> travelDevices = new ArrayList<>(devices.values());

        // Each sibling id removes at most the first device it matches: a mesh device whose group
        // id starts the id, any device whose id ends it, or a non-mesh device whose id starts it,
        // matching the group id + master key and category key formats.
        if (siblingIds != null) {
            for (String id : siblingIds) {
                for (TDPMeshDevice device : travelDevices) {
                    if ((device.getDeviceType().equals(Device.MESH_TYPE) && device.getGroupId() != null
                            && id.startsWith(device.getGroupId()))
                            || (device.getDeviceId() != null && id.endsWith(device.getDeviceId()))
                            || (!device.getDeviceType().equals(Device.MESH_TYPE) && device.getDeviceId() != null
                            && id.startsWith(device.getDeviceId()))) {
                        travelDevices.remove(device);
                        break;
                    }
                }
            }
        }

        // When devices remain, non-mesh ones without a stored local id or in factory default are
        // dropped, and if none are left the result is error 5 at once; an empty list before this
        // step skips the check and ends at the defaultIfEmpty result.
        if (!travelDevices.isEmpty()) {
            Iterator<TDPMeshDevice> it = travelDevices.iterator();
            while (it.hasNext()) {
                TDPMeshDevice device = it.next();
                if (!device.getDeviceType().equals(Device.MESH_TYPE)
                        && (TextUtils.isEmpty(AppPreferences.getInstance().getLocalDeviceId(device.getDeviceId()))
                        || device.isFactoryDefault())) {
                    it.remove();
                }
            }

            if (travelDevices.isEmpty())
                return Observable.error(new CodedException(5, "ERR_GET_NO_DEVICE"));
        }

        // Master devices come first, so a mesh gateway is tried before its satellites.
        Collections.sort(travelDevices, MeshTopologyUtils.masterFirstComparator());

        Iterator<TDPMeshDevice> accessIt = travelDevices.iterator();
        while (accessIt.hasNext()) {
            if (!MeshTopologyUtils.isAccessibleDevice(getAccount(), accessIt.next()))
                accessIt.remove();
        }

        // take(1) picks the current head; deviceStates is replaced by a single component for it,
        // its login state is saved and its repository's handleLoginFailure decides. On an error
        // retryUntil removes the head and resubscribes, so fromIterable sees the shortened list.
        return Observable.fromIterable(travelDevices).take(1).filter(m -> MeshTopologyUtils.isAccessibleDevice(getAccount(), m)).flatMap(targetDevice -> {
            deviceStates.clear();
            DeviceComponent node;

            if (targetDevice.getDeviceType().equals(Device.MESH_TYPE))
                node = new MultiDeviceNetwork(targetDevice);
            else
                node = new SingleDeviceNetwork(targetDevice);

            deviceStates.add(node);
            saveLoginState(node);

            return getRepository(node).handleLoginFailure(devices, cloudError);

        }).retryUntil(() -> {
            if (travelDevices.isEmpty()) return true;
            travelDevices.remove(0);
            return false;

        }).defaultIfEmpty(new LoginTMPResult(false, errResult)).flatMap(result -> {
            // Success becomes true; any other result becomes an error, chosen in this order: code
            // 3 cloud error with login detail gives error 6; reachable cloud with a cloud error
            // gives that error; reachable cloud and an owned device gives error 1; an owned device
            // alone gives error 6; then the cloud error if any; else error 5.
            if (result.isSuccess())
                return Observable.just(true);

            if (cloudError instanceof CodedException
                    && ((CodedException) cloudError).getCode() == 3 && result.getLoginErrResult() != null)
                return Observable.error(new CodedException(6, "ERR_INVALID_CREDENTIALS", result.getLoginErrResult()));

            if (isReachable() && cloudError != null)
                return Observable.error(cloudError);
            else if (isReachable()
                    && MeshTopologyUtils.hasOwnedDevice(getAccount().getCloudUserName(), devices))
                return Observable.error(new CodedException(1, "ERR_FAILED"));
            else if (MeshTopologyUtils.hasOwnedDevice(getAccount().getCloudUserName(), devices))
                return Observable.error(new CodedException(6, "ERR_INVALID_CREDENTIALS", result.getLoginErrResult()));
            else if (cloudError != null)
                return Observable.error(cloudError);
            else return Observable.error(new CodedException(5, "ERR_GET_NO_DEVICE"));
        });
    }

    /**
     * Returns the cached network for the component, making and caching one on first use, and in
     * either case makes it currentNetwork; an existing network gets the new component attached.
     * Any other component type gives null and also sets currentNetwork to null.
     */
    private NetworkStateBase getOrCreateNetwork(DeviceComponent targetDevice) {
        NetworkStateBase result = null;

        if (targetDevice instanceof MultiDeviceNetwork) {
            MultiDeviceNetwork multi = (MultiDeviceNetwork) targetDevice;
            // The key is the network id followed by the master key, the one DeviceFeatures reports
            // (getDeviceKey + getDeviceModel2), so a reconnect finds the network it made before.
            result = networkCache.get(multi.getGroupId() + multi.getMasterKey());
            if (result == null) {
                final NetworkStateBase netDev = new DeviceFeatures(this.context, multi);
                result = netDev;
                networkCache.put(((DeviceFeatures) netDev).getDeviceKey() + ((DeviceFeatures) netDev).getDeviceModel2(), netDev);
            } else {
                ((DeviceFeatures) result).setDevice(multi);
            }
        } else if (targetDevice instanceof SingleDeviceNetwork) {
            // Single devices are keyed by category alone.
            result = networkCache.get(targetDevice.getCategory());
            if (result == null) {
                final NetworkStateBase netDev = new MeshFeatureSet((SingleDeviceNetwork) targetDevice, this.context);
                result = netDev;
                networkCache.put(targetDevice.getCategory(), netDev);
            } else ((MeshFeatureSet) result).setMeshNetwork((SingleDeviceNetwork) targetDevice);
        }

        currentNetwork = result;
        return result;
    }

    /**
     * Called with null when discovery starts, then with each batch. The first batch holding a
     * master device with no owner or owned by the current user (owner equal to the MD5 hex of the
     * user name), or any non-mesh device, sends the duration once; after that discoverStartTime is
     * -1 and later batches are ignored.
     */
    private void reportDiscoveredDevices(Collection<TDPMeshDevice> devices) {
        if (devices == null) {
            discoverStartTime = System.currentTimeMillis();
            return;
        }
        if (discoverStartTime == -1) return;

        for (TDPMeshDevice i : devices) {
            if (i.isMaster()) {
                if (i.getOwner() != null && (getAccount() == null || !i.getOwner().equalsIgnoreCase(DataCodec.md5Hex(getAccount().getCloudUserName()))))
                    continue;
            } else if (i.getDeviceType().equals(Device.MESH_TYPE)) continue;

            reportDiscoverDuration();
            return;
        }
    }

    private void reportDiscoverDuration() {
        // Reuses the field to hold the elapsed time: started at 1000 and reported at 3500 gives a
        // time of 2500 ms.
        discoverStartTime = System.currentTimeMillis() - discoverStartTime;
        JsonObject json = new JsonObject();
        json.addProperty("time", discoverStartTime);
        String jsString = GsonProvider.get().toJson(json);
        AnalyticsTracker.getInstance().trackEvent("CategoryDeviceNetwork", "ActionTDPDiscover", jsString);
        discoverStartTime = -1;
    }

    /**
     * Checks account format, then cloud connectivity, then logs in and fetches the list; an
     * offline cloud becomes error 3. The filter reads the error carried in each Result and
     * rethrows the nine listed CloudException codes, which ends the whole zipped query instead of
     * carrying on with local devices.
     */
    private Observable<Result<List<MeshDevice>>> buildCloudDeviceObservable(
            CloudCredentials cloudCredentials,
            boolean isLocal) {
        return checkAccountFormat().flatMap(accountFormatted -> {
            AppLog.resetTag("buildCloudDeviceObservable checkNetworkConnectivity");
            return protocolRepository.checkConnectivity();
        }).flatMap(cloudOnline -> {
            if (cloudOnline) {
                AppLog.resetTag("buildCloudDeviceObservable cloudAccountLogin");
                return cloudLoginWithFlag(cloudCredentials, isLocal).flatMap(loginSuccess -> {
                    AppLog.resetTag("buildCloudDeviceObservable getCloudDeviceList");
                    return getCloudDeviceList(cloudCredentials);
                });
            } else {
                return Observable.error(new CodedException(3, "ERR_CLOUD_UNAVAILABLE"));
            }
        }).compose(ResponseTypes.toResult(new ArrayList<MeshDevice>())).filter(result -> {
            Throwable error = result.getError();
            if (error instanceof CloudException) {
                CloudException cloudExp = (CloudException) error;
                if (cloudExp.getErrorCode() == -20615 || cloudExp.getErrorCode() == -20651 || cloudExp.getErrorCode() == -20661
                        || cloudExp.getErrorCode() == -20200 || cloudExp.getErrorCode() == -20201 || cloudExp.getErrorCode() == -20202
                        || cloudExp.getErrorCode() == -20600 || cloudExp.getErrorCode() == -20601 || cloudExp.getErrorCode() == -20602)
                    throw cloudExp;
            }
            return true;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * On subscribe, meshDevices is cleared and the discovery timer starts. takeUntil stops after
     * the first map holding a relevant device, and takeLast(1) passes only the final map on, so
     * only that map is merged into meshDevices and reported.
     */
    private Observable<Map<String, TDPMeshDevice>> fetchLocalDevices(Context context,
                                                                     String targetNetworkId,
                                                                     List<String> siblingIds) {
        Observable<Map<String, TDPMeshDevice>> result = siblingIds != null
                ? deviceLoader.discoverMeshDevicesFiltered(context, siblingIds)
                : deviceLoader.discoverAllMeshDevices(context);

        return result.takeUntil((Map<String, TDPMeshDevice> map) -> hasRelevantDevice(map, targetNetworkId)).takeLast(1).doOnSubscribe(disposable -> {
            meshDevices.clear();
            reportDiscoveredDevices(null);
        }).doOnNext(map -> {
            meshDevices.putAll(map);
            reportDiscoveredDevices(map.values());
        });
    }

    private Observable<NetworkQueryInfo> buildNetworkQuery(Context context,
                                                          CloudCredentials credentials,
                                                          boolean isLocal,
                                                          String targetDeviceId,
                                                          String targetNetworkId) {
        // Each side yields one item here, so one NetworkQueryInfo comes out; an error on either
        // side ends the query.
        return buildCloudDeviceObservable(credentials, isLocal).zipWith(getDevices(context, targetDeviceId), (result, map) -> new NetworkQueryInfo(targetDeviceId, targetNetworkId, map, result));
    }


    private Observable<Map<String, TDPMeshDevice>> getDevices(Context context, String targetDeviceId) {
        return loadDevices(context, targetDeviceId, null);
    }

    /**
     * Without Wi-Fi, discovery is skipped and an empty map is emitted; the work runs on the io
     * scheduler. Non-null siblingIds switch to discovery filtered by those ids.
     */
    private Observable<Map<String, TDPMeshDevice>> loadDevices(Context context, String targetDeviceId, List<String> siblingIds) {
        return Observable.just(context).flatMap(contextData -> {
            if (isWifiConnected(contextData)) {
                // A null or empty targetDeviceId becomes a null id, so any master or non-mesh device
                // satisfies hasRelevantDevice. A non-empty one is compared as MD5 hex.
                String targetId = (targetDeviceId != null && !targetDeviceId.isEmpty()) ? DataCodec.md5Hex(targetDeviceId) : null;
                return fetchLocalDevices(contextData, targetId, siblingIds);
            } else {
                return Observable.<Map<String, TDPMeshDevice>>just(new HashMap<>());
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The query info carries no network id and no cloud result; targetID stays raw in the info,
     * while discovery compares its MD5 hex.
     */
    private Observable<NetworkQueryInfo> loadLocalDevices(Context context, String targetID, List<String> siblingIds) {
        return loadDevices(context, targetID, siblingIds).map(tmpDeviceMap ->
                new NetworkQueryInfo(targetID, null, tmpDeviceMap, null)
        );
    }

    private Observable<Boolean> checkAccountFormat() {
        // fromCallable defers the format check until subscription; an invalid format becomes error
        // 2.
        return Observable.fromCallable(() -> {
            if (!accountRepository.isAccountFormatValid()) throw new CodedException(2, "ERR_WARNING_ACCOUNT_FORMAT");
            return true;
        });
    }

    private void ensureLoginInfoLoaded() {
        // The stored map always replaces the in-memory one, so what preferences hold is what every
        // lookup and save starts from.
        loginInfos = settings.getDeviceNetworkTraitMap();
        if (loginInfos == null) loginInfos = new HashMap<>();
    }

    /**
     * True only when isInternal is set, the component's device is not MESH_TYPE, and its id or
     * model equals the id of a device from the last discovery.
     */
    private boolean isDeviceInCache(boolean isInternal, DeviceComponent component) {
        boolean result = false;

        if (isInternal && !Device.MESH_TYPE.equals(component.getDevice().getDeviceType())) {
            if (meshDevices != null && meshDevices.size() > 0) {
                Iterator<Map.Entry<String, TDPMeshDevice>> entries = meshDevices.entrySet().iterator();
                Map.Entry<String, TDPMeshDevice> next = null;

                while (entries.hasNext()) {
                    next = entries.next();
                    TDPMeshDevice tmp = next.getValue();

                    if (component.getDevice().getDeviceIdOrModel().equals(tmp.getDeviceId())) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    private boolean isSameDevice(DeviceComponent component,
                                 DeviceComponent matchComponent) {
        // The caller must make sure component has a tmp device, because its id is hashed before
        // the comparison.
        return matchComponent.getCategory() != null && matchComponent.getCategory().equals(DataCodec.md5Hex(component.getDevice().getTmpDevice().getDeviceId()));
    }

    /**
     * Waits for a discovered device with targetDeviceId, builds its network with createNetwork
     * (internal decides whether it is listed and cached), reconnects through its repository and
     * maps the outcome with ConditionalResultMapper. Emits an empty DeviceRequest when no such
     * device turns up and stops the loader after each item.
     */
    private Observable<DeviceRequest> discoverAndLogin(final Application context,
                                                       final String ssid,
                                                       final int timeout,
                                                       final String targetDeviceId,
                                                       final CloudContext connection,
                                                       final boolean internal) {
        // The id compared here is raw for loginByCloud and MD5 hex for loginByLocal, so targetDeviceId
        // must already be in the form the caller chose.
        return discoverDevices(context, ssid, timeout).filter(d -> TextUtils.equals(d.getDeviceId(), targetDeviceId)).observeOn(Schedulers.io()).map(m -> {
            return MeshNetworkManager.this.createNetwork(m, connection, internal);
        }).flatMap(d -> getRepositoryFor(d).reconnect(internal).map(new ConditionalResultMapper(this, d))).defaultIfEmpty(new DeviceRequest()).doOnNext(ignore -> deviceLoader.stop());
    }

    /**
     * A true result sets the preference flag that handleQueryResult, handleQueryResultWithFlag and
     * refreshDevices check; network failures become error 3 and other errors pass through
     * unchanged.
     */
    private Observable<Boolean> cloudLogin(CloudCredentials cloudCredentials) {
        return accountRepository.login(
                getAccount(), cloudCredentials.getAccountId(), cloudCredentials.getSecret(), cloudCredentials.getRegion(), cloudCredentials.getToken(), false)
                .doOnNext(success -> {
                    if (success != null && success)
                        AppPreferences.getInstance().setHaveLoginCloudAccount(true);
                }).onErrorResumeNext(error -> {
                    return Observable.error(CloudException.isNetworkError(error)
                            ? new CodedException(3, "ERR_CLOUD_UNAVAILABLE") : error);
                });
    }

    private Observable<Boolean> cloudLoginWithFlag(CloudCredentials cloudCredentials, boolean isLocal) {
        return cloudLogin(cloudCredentials);
    }

    private Observable<Boolean> loginDevice(DeviceComponent targetDevice) {
        // State is saved when this is called, before anyone subscribes.
        saveLoginState(targetDevice);
        return getRepository(targetDevice).connectAndCheckGateway();
    }

    private Observable<Boolean> retryLoginDevice(DeviceComponent targetDevice,
                                                 List<String> sibingIDs,
                                                 Map<String, TDPMeshDevice> devices,
                                                 Throwable cloudError) {
        // On a failed result, the failed component's key is added to the sibling exclusions and
        // its login error is passed to loginAnyDevice for the final report; an error from login
        // passes through without that fallback.
        return getRepository(targetDevice).login().flatMap(result -> {
            if (result.isSuccess())
                return Observable.just(true);

            List<String> tmp = new ArrayList<>();

            // Exclude the device that just failed before trying the others
            String tmpId = "";
            if (targetDevice instanceof MultiDeviceNetwork) {
                MultiDeviceNetwork multiDeviceNetwork = (MultiDeviceNetwork) targetDevice;
                tmpId = multiDeviceNetwork.getGroupId() + multiDeviceNetwork.getMasterKey();
            } else {
                tmpId = targetDevice.getCategory();
            }

            tmp.add(tmpId);
            if (sibingIDs != null) tmp.addAll(sibingIDs);

            return loginAnyDevice(tmp, devices, cloudError, result.getLoginErrResult());
        }).doOnSubscribe(ignore -> saveLoginState(targetDevice));
    }

    private Observable<Boolean> loginFallback(DeviceComponent targetDevice) {
        // MeshTopologyUtils picks the closest component in deviceStates; with none, UNREACHABLE is
        // reported and the result is error 1.
        targetDevice = MeshTopologyUtils.findBestMatchNode(targetDevice, deviceStates);
        if (targetDevice == null) {
            reportNetworkStatus(OperationResult.UNREACHABLE);
            return Observable.error(new CodedException(1, "ERR_FAILED"));
        }

        return loginDevice(targetDevice);
    }

    private Observable<LoginTMPResult> loginDeviceTmp(final DeviceComponent targetDevice) {
        // Login state is saved only when the stream is subscribed to.
        return getRepository(targetDevice).login().flatMap(Observable::just).doOnSubscribe(ignore -> saveLoginState(targetDevice));
    }

    private Observable<LoginTMPResult> loginDeviceWithToken(final DeviceComponent targetDevice,
                                                            String password) {
        return getRepository(targetDevice).loginByPassword(password).flatMap(Observable::just).doOnSubscribe(ignore -> saveLoginState(targetDevice));
    }

    private Observable<Boolean> loginWithQueryResult(Map<String, TDPMeshDevice> devices,
                                                     String deviceId,
                                                     Throwable cloudError) {
        // Narrows discovery to devices matching deviceId; with none, INTERNET_UNAVAILABLE is
        // reported for a cloud error other than code 4 and UNREACHABLE otherwise, and the cloud
        // error is emitted.
        return Observable.just(devices).map(deviceMap -> MeshTopologyUtils.filterDevicesById(deviceMap, deviceId)).flatMap(filtered -> {
            if (filtered.isEmpty()) {
                reportNetworkStatus(cloudError != null
                        && (!(cloudError instanceof CodedException) || ((CodedException) cloudError).getCode() != 4)
                        ? OperationResult.INTERNET_UNAVAILABLE : OperationResult.UNREACHABLE);
                return Observable.error(cloudError);
            }

            DeviceComponent targetDevice = null;
            // Each entry overwrites targetDevice, so only the component found for the last entry
            // is used.
            for (Map.Entry<String, TDPMeshDevice> entry : filtered.entrySet()) {
                targetDevice = MeshTopologyUtils.findNodeByDeviceId(entry.getValue(), deviceStates);
            }

            // An unnamed component cannot be logged into directly, so any filtered device is tried
            // instead.
            if (MeshTopologyUtils.isNodeUnnamed(targetDevice))
                return loginAnyDevice(null, filtered, cloudError, null);
            return retryLoginDevice(targetDevice, null, filtered, cloudError);
        }).map(loggedIn -> {
            if (currentNetwork instanceof DeviceFeatures && ((DeviceFeatures) currentNetwork).isDeviceOnline())
                throw new CodedException(9, "ERR_TARGET_NETWORK_GATEWAY_DISCONNECTED");
            return true;
        });
    }

    /**
     * Non-master mesh devices never count; with a null id any other device counts, otherwise its
     * id must equal deviceId ignoring case, so "AB12" matches "ab12".
     */
    private boolean hasRelevantDevice(Map<String, TDPMeshDevice> deviceMap,
                                      String deviceId) {
        boolean result = false;

        for (TDPMeshDevice d : deviceMap.values()) {
            if (!d.isMaster() && d.getDeviceType().equals(Device.MESH_TYPE)) continue;

            if (deviceId == null || deviceId.equalsIgnoreCase(d.getDeviceId())) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * True when Wi-Fi is off or not joined to ssid4Check, or when more than 5000 ms have passed
     * since startTime; retryDiscover stops discovery on true.
     */
    private boolean needsWifiRescan(String ssid4Check, long startTime) {
        return !(TPWifiManager.getInstance().isWifiConnected() && TPWifiManager.getInstance().isConnectedTo(ssid4Check)) || System.currentTimeMillis() - startTime > 5000;
    }

    // A joined Wi-Fi network counts, otherwise both hotspot checks must pass
    private boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo currentInfo = wifiManager.getConnectionInfo();
            // A network id of -1 means WifiManager reports no joined network, so the connectivity
            // checks decide.
            return (currentInfo != null && currentInfo.getNetworkId() != -1) || (DisplayHelper.isNetworkAvailable(context) && DisplayHelper.isWifiConnected(context));
        } else {
            return (DisplayHelper.isNetworkAvailable(context) && DisplayHelper.isWifiConnected(context));
        }
    }

    /**
     * Serves two purposes: an empty Result marks the start time, while a Result with a value or
     * error records duration and outcome. An error overrides the value with its CloudException or
     * CodedException code, or 1 for other errors; onAccountLogin emitting false passes 1, which
     * ends as other_reason_failed.
     */
    private void recordLoginResult(final Result<Integer> result) {
        Integer status = result.getValue();
        Throwable error = result.getError();
        if (status != null || error != null) {
            long loginTime = System.currentTimeMillis() - loginStartTime;
            boolean cloudReachable = isReachable();
            String loginResult = null;

            if (error instanceof CloudException) status = ((CloudException) error).getErrorCode();
            else if (error instanceof CodedException) status = ((CodedException) error).getCode();
            else if (error != null) status = 1;

            // Mapping: the listed cloud codes and 6 give cloud_login_failed, 3 gives
            // phone_offline, 0 gives success_to_dashboard, 4 or 5 give no_device, and anything
            // else gives other_reason_failed.
            if (status == -20661 || status == -20651 || status == -20615 || status == -20200)
                loginResult = "cloud_login_failed";
            else if (status == -20600 || status == -20601 || status == -20602)
                loginResult = "cloud_login_failed";
            else if (status == 3) loginResult = "phone_offline";
            else if (status == 0) loginResult = "success_to_dashboard";
            else if (status == 4 || status == 5) loginResult = "no_device";
            else if (status == 6) loginResult = "cloud_login_failed";
            else loginResult = "other_reason_failed";

            JsonObject json = new JsonObject();
            json.addProperty("cloud_reachable", cloudReachable);
            json.addProperty("login_time", loginTime);
            json.addProperty("login_result", loginResult);

            if (currentNetwork != null) {
                String UserID = currentNetwork.getCloudUserId();
                String networkId = currentNetwork.getFirmwareVersion();
                json.addProperty("UserId", UserID);
                json.addProperty("NetworkID", networkId);
            }

            String jsString = GsonProvider.get().toJson(json);
            AnalyticsTracker.getInstance().trackEvent("CategoryDeviceNetwork", "ActionDeviceNetworkLoginIn", jsString);
        } else {
            loginStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Clears the stored account for the same nine cloud codes that buildCloudDeviceObservable lets
     * through as errors; every other error leaves the account in place.
     */
    private void handleLoginError(final Throwable error) {
        if (error instanceof CloudException) {
            int code = ((CloudException) error).getErrorCode();

            if (code == -20200 || code == -20201 || code == -20202 ||
                    code == -20601 || code == -20600 || code == -20602 ||
                    code == -20615 || code == -20661 || code == -20651) {
                accountRepository.clearAccount();
            }
        }
    }

    /**
     * Same reset as resetDeviceStates, followed by an INTERNET_UNAVAILABLE status on the current
     * network, if any.
     */
    private void clearDevicesAndReportOffline() {
        if (deviceStates == null) deviceStates = new ArrayList<>();
        else deviceStates.clear();

        reportNetworkStatus(OperationResult.INTERNET_UNAVAILABLE);
    }

    /**
     * Only when no network is current, builds a DeviceFeatures from the MD5 hex of both ids and
     * caches it under the same key format getOrCreateNetwork uses; the push binding with the raw
     * deviceId runs in either case.
     */
    public void setCurrentNetwork(String networkId, String deviceId) {
        if (currentNetwork == null) {
            String netID = DataCodec.md5Hex(networkId);
            String macAddr = DataCodec.md5Hex(deviceId);
            currentNetwork = new DeviceFeatures(netID, macAddr, this.context);
            networkCache.put(((DeviceFeatures) currentNetwork).getDeviceKey()
                    + ((DeviceFeatures) currentNetwork).getDeviceModel2(), currentNetwork);
        }

        if (deviceId != null) messagePushRepository.bindDevice(deviceId);
    }

    public Observable<DeviceRequest> queryDeviceNetwork(Context context,
                                                        CloudCredentials cloudCredentials,
                                                        String targetDeviceId,
                                                        String targetNetworkId) {
        // Full query with internal set; the login outcome and the network that ended up current
        // are wrapped in a DeviceRequest, and errors pass through handleLoginError before reaching
        // the subscriber.
        return buildNetworkQuery(context, cloudCredentials, false, targetDeviceId, targetNetworkId)
                .flatMap(info -> queryAndLogin(info, true))
                .map(authorized -> {
                    return new DeviceRequest(authorized, currentNetwork);
                }).doOnError(this::handleLoginError);
    }

    public Observable<Boolean> logoutNetwork(NetworkStateBase netDev) {
        // netDev becomes current first, so later status reports and analytics refer to it.
        currentNetwork = netDev;
        return getRepositoryFor(netDev).reconnectDevice();
    }

    public Observable<Result<List<MeshDevice>>> refreshCloudDevices(boolean checkReachable) {
        // With checkReachable set and the cloud unreachable, a hello request is fired in the
        // background and error 3 is returned at once inside a Result with an empty list.
        if (checkReachable && !isReachable()) {
            protocolRepository.requestHelloCloud().subscribeOn(Schedulers.io()).subscribe();
            return Observable.just(new Result<>(new ArrayList<>(), new CodedException(3, "ERR_CLOUD_UNAVAILABLE")));
        }

        // Other errors become a Result with an empty list, except -20651, which is thrown from
        // onErrorReturn and so still ends the stream as an error.
        return fetchCloudDevices(null).map(Result::new).onErrorReturn(error -> {
            if (error instanceof CloudException && ((CloudException) error).getErrorCode() == -20651) {
                throw (CloudException) error;
            } else {
                return new Result<>(new ArrayList<>(), error);
            }
        });
    }

    public TCAccountBean getAccount() {
        return accountRepository.getCurrentAccount();
    }

    /**
     * Rebuilds deviceStates from a new query without logging into anything, and always emits true
     * when the query succeeds.
     */
    public Observable<Boolean> refreshDevices(Context context, CloudCredentials cloudCredentials) {
        // Passing an empty targetDeviceId means no specific device is awaited during discovery.
        return buildNetworkQuery(context, cloudCredentials, false, "", null).map((NetworkQueryInfo info) -> {
            Map<String, TDPMeshDevice> devices = info.getDevices();
            List<MeshDevice> cloudList = null;

            if (info.getResult() != null) cloudList = info.getResult().getValue();

            if (!devices.isEmpty() && !AppPreferences.getInstance().hasLoginCloudAccount()) {
                removeNonGatewayDevices(devices);
            }

            List<MultiDeviceNetwork> multiDeviceList = MeshTopologyUtils.buildMeshGroups(getAccount().getCloudUserName(), devices, MeshTopologyUtils.filterLocalDevices(cloudList));
            List<SingleDeviceNetwork> singleDeviceList = MeshTopologyUtils.buildDeviceNodes(devices, cloudList);
            // Runs while the old components are still in deviceStates, since it reads them to copy
            // tmp devices across.
            attachGatewayInfo(multiDeviceList, singleDeviceList);

            resetDeviceStates();
            deviceStates.addAll(multiDeviceList);
            deviceStates.addAll(singleDeviceList);
            return true;
        });
    }

    /**
     * With useCache set and Wi-Fi connected, a new discovery runs and each map goes to
     * MeshDeviceMapUpdater; otherwise the meshDevices field itself is emitted, not a copy.
     */
    public Observable<Map<String, TDPMeshDevice>> getDeviceMap(Context context, boolean useCache) {
        return Observable.just(context).flatMap(contextData -> {
            if (useCache && isWifiConnected(contextData))
                return deviceLoader.discoverMeshDevices(contextData, 5, 300, 800).doOnNext(new MeshDeviceMapUpdater(this));

            return Observable.just(meshDevices);
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Only the current network can be returned: its device model must equal, ignoring case, the
     * MD5 hex of networkId and its repository must report logged in; a null or empty id gives
     * null.
     */
    public NetworkStateBase getNetworkById(String networkId) {
        if (networkId == null || networkId.isEmpty()) return null;

        final String network = DataCodec.md5Hex(networkId);
        NetworkStateBase result = null;
        if (currentNetwork != null && currentNetwork.getDeviceModel().equalsIgnoreCase(network) && getRepositoryFor(currentNetwork).isLoggedIn())
            result = currentNetwork;

        return result;
    }

    public void reportLoginInfo(int channel, String token, String id, String language) {
        // Registration needs push enabled and a context account with a token; pendingLogin records
        // the id and whether registration was requested.
        if (messagePushRepository.isPushEnabled() && this.context.getAccount() != null && this.context.getAccount().getToken() != null) {
            pendingLogin = Pair.create(id, true);
            messagePushRepository.registerPush("ANDROID", channel, token, id, language, Locale.getDefault().toString());
        } else {
            pendingLogin = Pair.create(id, false);
        }
    }

    public void removeDeviceState(DeviceComponent component) {
        // A null component is ignored; otherwise the first equal component is removed.
        if (component != null) deviceStates.remove(component);
    }

    public NetworkStateBase getCurrentNetwork() {
        return currentNetwork;
    }

    public void disconnectNetwork(NetworkStateBase netDev) {
        getRepositoryFor(netDev).enableBle();
    }

    /**
     * Waits for the first discovery map holding a factory-default device with ISP extra data,
     * merges that map into meshDevices and emits the device; without Wi-Fi it completes empty.
     */
    public Observable<TDPMeshDevice> findFactoryDefault(Context context) {
        return Observable.just(context).flatMap(contextData -> {
            if (isWifiConnected(contextData)) {
                return deviceLoader.discoverAllMeshDevices(contextData).filter(map -> findFactoryDefaultDevice(map) != null).take(1).flatMap(map -> {
                    meshDevices.putAll(map);
                    TDPMeshDevice tmp = findFactoryDefaultDevice(map);
                    if (tmp == null) return Observable.empty();
                    return Observable.just(tmp);
                });
            } else {
                return Observable.empty();
            }
        });
    }

    public Observable<ArrayList<TDPMeshDevice>> getDeviceList(Context context, List<String> names) {
        // names act as sibling ids for filtered discovery; with no target id, any master or
        // non-mesh device ends discovery.
        return loadDevices(context, null, names).flatMap(map ->
                Observable.just(new ArrayList<>(map.values()))
        );
    }

    public void onNetworkChanged(NetworkStateBase netDev) {
        currentNetwork = netDev;
    }

    /**
     * Makes the component active and its network current, and returns its key in the format
     * networkCache and the siblingIds exclusion in selectCurrentDevice use; a null component fails
     * on the first line.
     */
    public String setActiveDevice(DeviceComponent component) {
        currentDeviceState = component;
        currentDeviceState.setUseTmpComponent(false);

        getOrCreateNetwork(component);
        if (component instanceof MultiDeviceNetwork) {
            return ((MultiDeviceNetwork) currentDeviceState).getGroupId() + ((MultiDeviceNetwork) currentDeviceState).getMasterKey();
        } else {
            return currentDeviceState.getCategory();
        }
    }

    /**
     * The key is a category for single devices, or group id followed by master key for mesh
     * groups.
     */
    public NetworkStateBase getCachedNetwork(String category) {
        return networkCache.get(category);
    }

    public Observable<Boolean> logoutCurrentDevice() {
        // Needs setActiveDevice to have run first; login state is saved on subscription, and
        // currentDeviceState is cleared when the stream completes, fails or is disposed.
        return getRepository(currentDeviceState).reconnectDevice().doOnSubscribe(ignore -> saveLoginState(currentDeviceState))
                .doFinally(() -> currentDeviceState = null);
    }

    public List<DeviceComponent> getDeviceStates() {
        // Returns the live list, so changes by the caller change the manager's state; only the
        // null case gets a fresh list.
        if (deviceStates == null) return new ArrayList<>();
        return deviceStates;
    }

    /**
     * With replace, existing components are cleared and states appended. Otherwise the caller's
     * list is changed in place: null entries and entries whose category equals the name of an
     * existing component are removed before appending.
     */
    public void updateDeviceStates(List<DeviceComponent> states, boolean replace) {
        if (replace) {
            deviceStates.clear();
        } else {
            List<String> nameHolder = new ArrayList<>();
            List<DeviceComponent> localCopy = new ArrayList<>(deviceStates);
            for (DeviceComponent component : localCopy) nameHolder.add(component.getName());

            Iterator<DeviceComponent> it = states.iterator();
            while (it.hasNext()) {
                DeviceComponent t = it.next();
                if (t == null || nameHolder.contains(t.getCategory())) it.remove();
            }
        }

        deviceStates.addAll(states);
    }

    public boolean isReachable() {
        return protocolRepository.isCloudReachable();
    }

    public Completable createDeviceLink(String token, String targetID) {
        return deviceRepository.addUsersToDevice(token, targetID);
    }

    public Observable<Boolean> loginWithDefault(Context ctx, CloudCredentials credentials) {
        // A null target id means any master or non-mesh device ends discovery.
        return queryDevices(ctx, credentials, null);
    }

    public Observable<Boolean> loginWithCallback(Context ctx,
                                                 CloudCredentials credentials,
                                                 Consumer<Disposable> callback) {
        // Logs out locally from the current network first; loginWithDefault is then subscribed on
        // the main thread, and callback is called when it is subscribed.
        return getRepositoryFor(currentNetwork).logoutLocal().flatMap(ignore -> {
            return loginWithDefault(ctx, credentials).doOnSubscribe(callback).subscribeOn(AndroidSchedulers.mainThread());
        });
    }

    public Observable<DeviceRequest> discoverBleDevice(Application context) {
        // An empty address gives a DeviceRequest with -1500; otherwise scanning stops and a
        // DeviceFeatures using the address for both ids connects over BLE. That network is neither
        // cached nor made current and is returned only when the connection succeeds.
        return bleManager.scanForAddress(context, new BleScanConfig("00008881-0000-1000-8000-00805f9b34fb"))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(deviceId -> {
                    if (TextUtils.isEmpty(deviceId))
                        return Observable.just(new DeviceRequest(-1500, null));

                    bleManager.stopScan();
                    DeviceFeatures bleDev = new DeviceFeatures(deviceId, deviceId, this.context);
                    return getRepositoryFor(bleDev).connectViaBle(deviceId).map(result ->
                            new DeviceRequest(result, !result ? null : bleDev)
                    );
                });
    }

    /**
     * Each discovered factory-default device with an id is tried with the default password,
     * blocking on the io scheduler. A success is thrown as CodedException 0 carrying the network,
     * so onErrorReturn ends the stream with a single successful DeviceRequest; a failed attempt
     * gives an empty DeviceRequest that is kept only if isPrimary holds.
     */
    public Observable<DeviceRequest> findFactoryDefaultLogin(final Application context,
                                                             final String ssid,
                                                             final int timeout) {
        return discoverDevices(context, ssid, timeout)
                .filter(mesh -> !TextUtils.isEmpty(mesh.getDeviceId()) && mesh.isFactoryDefault())
                .observeOn(Schedulers.io())
                .map(meshDeviceNode -> {
                    MultiDeviceNetwork multiDevice = new MultiDeviceNetwork(meshDeviceNode);
                    DeviceFeatures netDev = new DeviceFeatures(CloudContextManager.getLocalContext(), multiDevice);
                    LoginTMPResult loginResult = getRepositoryFor(netDev).loginWithDefaultPassword()
                            .blockingFirst(new LoginTMPResult(false, null));

                    if (!loginResult.isSuccess())
                        return new DeviceRequest();
                    else
                        throw new CodedException(0, netDev);
                }).filter(request -> request.isPrimary()).onErrorReturn(error -> {
                    // Any other error also becomes an empty DeviceRequest instead of an error.
                    if (error instanceof CodedException
                            && ((CodedException) error).getCode() == 0) {
                        DeviceFeatures netFet = (DeviceFeatures) ((CodedException) error).getExtra();
                        return new DeviceRequest(true, netFet);
                    } else {
                        return new DeviceRequest();
                    }
                }).defaultIfEmpty(new DeviceRequest()).doOnNext(ignore -> deviceLoader.stop());
    }

    public void logout() {
        accountRepository.clearAccount();
    }

    /**
     * The raw id is compared, and networks are built standalone on the local context without being
     * listed or cached.
     */
    public Observable<DeviceRequest> loginByCloud(String targetDeviceId, Application context, String ssid, int timeout) {
        return discoverAndLogin(context, ssid, timeout, targetDeviceId, CloudContextManager.getLocalContext(), false);
    }

    /**
     * The id is compared as MD5 hex, and networks are listed in deviceStates and cached on
     * this.context, so deviceStates must already exist.
     */
    public Observable<DeviceRequest> loginByLocal(String targetDeviceId, Application context, String ssid, int timeout) {
        return discoverAndLogin(context, ssid, timeout, DataCodec.md5Hex(targetDeviceId), this.context, true);
    }

    public Observable<LoginTMPResult> login(Context context, String targetId) {
        return loginWithList(context, targetId, null);
    }

    public Observable<LoginTMPResult> loginWithList(Context context,
                                                    String targetId,
                                                    List<String> siblingIds) {
        return loginWithToken(context, targetId, siblingIds, null);
    }

    /**
     * Local only: deviceStates is rebuilt with single-device components from discovery, and
     * selection gets a null network id and no sibling ids, so it falls back to the stored record
     * or the last qualifying device. A null token uses login, any other token uses
     * loginByPassword.
     */
    public Observable<LoginTMPResult> loginWithToken(Context ctx,
                                                     String targetID,
                                                     List<String> siblingIDs,
                                                     String token) {
        return loadLocalDevices(ctx, targetID, siblingIDs)
                .flatMap(deviceNetwork -> {
                    resetDeviceStates();
                    List<SingleDeviceNetwork> sd = MeshTopologyUtils.buildDeviceNodes(deviceNetwork.getDevices(), null);
                    deviceStates.addAll(sd);

                    DeviceComponent target = selectCurrentDevice(deviceNetwork.getNetworkId(), null);
                    if (token == null)
                        return loginDeviceTmp(target);
                    else
                        return loginDeviceWithToken(target, token);
                });
    }

    public Observable<Boolean> onAccountLogin(Context context,
                                              TCAccountBean user,
                                              CloudCredentials credentials,
                                              boolean isLocal) {
        // Uses internal false, and passes an empty target id so no specific device is waited for.
        return buildNetworkQuery(context, credentials, isLocal, "", null).flatMap(devInfo ->
                queryAndLogin(devInfo, false)
        ).doOnSubscribe((ignore) -> {
                    accountRepository.setCurrentAccount(user);
                    settings.saveLastLoginAccount(user);
                    accountRepository.onLoginSuccess();
                    recordLoginResult(new Result<>());
                    messagePushRepository.refreshPush();
        }).doOnNext(result -> recordLoginResult(new Result<>(!result ? 1 : 0))).doOnError(error -> recordLoginResult(new Result<>(error)));
    }

    public Observable<Boolean> queryDevices(Context context,
                                            CloudCredentials credentials,
                                            String targetDeviceId) {
        // Uses the handleQueryResult path; errors pass through handleLoginError first.
        return buildNetworkQuery(context, credentials, false, targetDeviceId, null)
                .flatMap(info -> checkNetworkLogin(info)).doOnError(this::handleLoginError);
    }

    private Observable<Boolean> queryAndLogin(NetworkQueryInfo info,
                                              boolean internal) {
        // handleQueryResultWithFlag does the selection and login, and ResponseTypes.normalize
        // shapes its result.
        return handleQueryResultWithFlag(info, internal).compose(ResponseTypes.normalize());
    }

    /**
     * View models of the current network are cleared on subscription; credentials and the
     * cloud-login flag are cleared only when the cloud logout completes, while pendingLogin loses
     * its registered flag (keeping its id) and deviceStates is emptied in every case.
     */
    public Completable logoutAll() {
        return Observable.just(false).flatMapCompletable(force ->
                accountRepository.logout()
        ).doOnSubscribe(disposable -> ViewModelProviders.clear(currentNetwork))
                .doOnComplete(() -> {
                    settings.clearLoginCredentials();
                    settings.setHaveLoginCloudAccount(false);
                }).doFinally(() -> {
                    pendingLogin = Pair.create(pendingLogin.first, false);

                    if (deviceStates != null) deviceStates.clear();
                });
    }

    /**
     * MESH_TYPE devices become mesh groups through createCloudNetwork and all others single
     * devices through createLocalNetwork; internal decides whether the network is listed, cached
     * and made current.
     */
    private NetworkStateBase createNetwork(TDPMeshDevice device,
                                           CloudContext connection,
                                           boolean internal) {
        NetworkStateBase netDev;

        if (device.getDeviceType().equals(Device.MESH_TYPE))
            netDev = createCloudNetwork(device, connection, internal);
        else
            netDev = createLocalNetwork(device, connection, internal);

        return netDev;
    }
}
