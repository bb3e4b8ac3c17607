/*
 * Keeps an in-memory cache of the account's cloud devices, their owners and their users, and wraps
 * the DeviceApi calls that read or change them. Loading the device list pages through the cloud
 * and groups each page by app server into batches of up to 100. It fetches feature info for each
 * batch in parallel, refreshes details for devices outside the current region, then replaces the
 * cached list. Owner and user fetches write into the matching cached device, first in the own list
 * and then in the shared list, and publish through per-device LiveData created on demand.
 * Successful abandon and batch-remove calls are mirrored locally by dropping devices or users from
 * the cache.
 */
package com.jaltatia.libtpnetwork.TPCloudNetwork.repository;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cloud.api.DeviceApi;
import app.cloud.base.ProviderHolder;
import app.cloud.common.CloudException;
import app.session.CloudContextManager;
import app.device.model.DeviceFeatures;
import app.device.model.DeviceInfo;
import app.device.model.MeshDevice;
import app.device.model.OwnerInfo;
import app.device.model.UserInfo;
import app.core.device.type.DeviceStatus;
import app.setup.GsonProvider;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import com.google.gson.JsonElement;
import com.jaltatia.cloud.bean.common.CloudParams;
import com.jaltatia.cloud.bean.common.CloudResult;
import com.jaltatia.cloud.bean.device.params.DeviceFeatureParams;
import com.jaltatia.cloud.bean.device.params.DeviceInfoParams;
import com.jaltatia.cloud.bean.device.params.DeviceListPageParams;
import com.jaltatia.cloud.bean.device.params.DeviceUnbindParams;
import com.jaltatia.cloud.bean.device.params.DeviceUserBatchParams;
import com.jaltatia.cloud.bean.device.params.DeviceUserRoleParams;
import com.jaltatia.cloud.bean.device.params.DeviceUsersParams;
import com.jaltatia.cloud.bean.device.result.DeviceFeatureResult;
import com.jaltatia.cloud.bean.device.result.DeviceInfoResult;
import com.jaltatia.cloud.bean.device.result.DeviceListPageResult;
import com.jaltatia.cloud.bean.device.result.DeviceOwnerInfoResult;
import com.jaltatia.cloud.bean.device.result.DeviceUnbindFeatureResult;
import com.jaltatia.cloud.bean.device.result.DeviceUserInfoResult;
import com.jaltatia.cloud.bean.device.result.DeviceUserListResult;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.TPCloudNetwork.bean.DeviceFeatureBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TCDeviceRepository extends ProviderHolder {
    /**
     * Cached own devices. loadDevicePages clears and refills this list, and it is also the list
     * instance handed to callers, so its contents change under them on each load.
     */
    private final List<MeshDevice> devices = new ArrayList<>();
    /**
     * Searched when a device id is not found in devices; every change to it is announced by
     * posting the whole list to sharedDevicesLiveData.
     */
    private final List<DeviceInfo> sharedDevices = new ArrayList<>();
    private final MutableLiveData<List<DeviceInfo>> sharedDevicesLiveData = new MutableLiveData<>();
    /**
     * Owner per device id, written only when the device is in devices and cleared by
     * removeDevicesLocally.
     */
    private final Map<String, OwnerInfo> ownerInfoMap = new HashMap<>();
    /**
     * User list per device id, read by getDeviceUserNames to build the existing user names sent
     * with addDeviceUsers.
     */
    private final Map<String, List<UserInfo>> deviceUsersMap = new HashMap<>();
    /**
     * Created lazily by ownerInfoLiveData or applyOwnerInfo, so an observer that subscribes before
     * the first fetch still receives the posted owner; removeDevicesLocally drops the entry.
     */
    private final Map<String, MutableLiveData<OwnerInfo>> ownerInfoLiveDataMap = new HashMap<>();
    private final Map<String, MutableLiveData<List<UserInfo>>> deviceUsersLiveDataMap = new HashMap<>();
    private final DeviceApi cloudApi;

    public TCDeviceRepository(final CloudContext cloudContext) {
        super(cloudContext);
        // context is the field inherited from ProviderHolder; the API client is created once per
        // repository.
        cloudApi = cloudContext.getProvider().createApi(DeviceApi.class);
    }

    /**
     * Unbinds all given devices in one request as the current account and emits the cloud's
     * per-feature result; the cached lists are not updated here.
     */
    public Observable<DeviceUnbindFeatureResult> unbindDevices(final List<String> deviceIds) {
        return unbindDevicesWithFeature(deviceIds, context.getAccount().getCloudUserName());
    }

    /**
     * Unlike unbindDevices, the cloud response is discarded and only completion or error is
     * reported.
     */
    public Completable unbindDevice(final String deviceId) {
        return unbindSingleDeviceWithFeature(deviceId, context.getAccount().getCloudUserName());
    }

    public Completable abandonDeviceUsers(final List<String> deviceIds) {
        String email = context.getAccount().getEmail();
        // The account email is preferred, and the cloud user name is used when the email is null
        // or empty.
        String secretName = (email == null || email.isEmpty()) ? context.getAccount().getCloudUserName() : email;
        return abandonUserRole(deviceIds, secretName);
    }

    public Completable addUsersToDevice(String deviceId, String cloudUserName) {
        // Reads the device's current users first, because addDeviceUsers sends the existing names
        // together with the new user.
        return fetchDeviceUserNames(deviceId).flatMapCompletable(
                names -> addDeviceUsers(cloudUserName, context.getAccount().getCloudUserName(), names)
        );
    }

    public Completable batchAddDeviceUsers(List<String> deviceIds, String nickName) {
        return Observable.just(context.getAccount().getCloudUserName())
                .flatMapCompletable(name -> {
                    // An empty account name fails with code -20617 before any request is made.
                    if (name.isEmpty()) {
                        return Completable.error(new CloudException(-20617, ""));
                    }
                    return batchAddDeviceUserRequest(deviceIds, context.getAccount().getCloudUserName(), nickName);
                });
    }

    public Completable batchRemoveDeviceUsers(List<String> deviceIds, String selectedCloudUserName) {
        return batchRemoveDeviceUserRequest(deviceIds, context.getAccount().getCloudUserName(), selectedCloudUserName);
    }

    public Observable<List<MeshDevice>> getAllDevices() {
        // Starts at index 0 with a page size of 300; loadDevicePages advances the index itself.
        return loadDevicePages(new DeviceListPageParams(null, 0, 300, CloudContextManager.getNicknames()));
    }

    public Observable<?> fetchDeviceUsersOrOwner(String deviceId, boolean withUserInfo) {
        // Completes without emitting when not logged in; the element type differs by branch, hence
        // the wildcard.
        return Observable.just(deviceId)
                .filter(id -> isLoggedIn())
                .flatMap(id -> withUserInfo ? fetchDeviceUserInfo(id) : fetchDeviceOwnerInfo(id));
    }


    public Observable<DeviceOwnerInfoResult> fetchDeviceOwnerInfo(final String deviceId) {
        return cloudApi.getDeviceOwnerInfo(new CloudParams<>("getDeviceOwnerInfo", new DeviceInfoParams(deviceId)))
                .map(resp -> {
                    // Updates the cache and LiveData as a side effect before the result reaches
                    // the subscriber.
                    applyOwnerInfo(deviceId, resp.getResult());
                    return resp.getResult();
                });
    }

    /**
     * Returns the same instance applyOwnerInfo posts to, creating it if absent, so observing it
     * before fetching is fine.
     */
    public LiveData<OwnerInfo> ownerInfoLiveData(String deviceId) {
        if (this.ownerInfoLiveDataMap.get(deviceId) == null) {
            this.ownerInfoLiveDataMap.put(deviceId, new MutableLiveData<>());
        }
        return this.ownerInfoLiveDataMap.get(deviceId);
    }

    public Observable<DeviceUserListResult> fetchDeviceUserInfo(String deviceId){
        return cloudApi.getDeviceUsers(new CloudParams<>("getDeviceUserInfo", new DeviceInfoParams(deviceId)))
                .map(resp -> {
                    // Side effect also fills deviceUsersMap, which fetchDeviceUserNames relies on.
                    applyDeviceUsers(deviceId, resp.getResult());
                    return resp.getResult();
                });
    }

    public LiveData<List<UserInfo>> deviceUsersLiveData(String deviceId) {
        if (this.deviceUsersLiveDataMap.get(deviceId) == null) {
            this.deviceUsersLiveDataMap.put(deviceId, new MutableLiveData<>());
        }
        return this.deviceUsersLiveDataMap.get(deviceId);
    }

    public List<MeshDevice> getDevices() {
        // Returns the live cached list, not a copy.
        return this.devices;
    }

    private Observable<DeviceUnbindFeatureResult> unbindDevicesWithFeature(List<String> ids, String name) {
        return cloudApi.getUnbindFeatures(new CloudParams<>("unbindDeviceListWithFeatureInfo", new DeviceFeatureParams(name, ids)))
                .map(result -> result.getResult());
    }

    private Completable unbindSingleDeviceWithFeature(String did, String uname) {
        return cloudApi.unbindDevice(new CloudParams<>("unbindDeviceWithFeatureInfo", new DeviceUnbindParams(did, uname)))
                .ignoreElements();
    }

    private Observable<MeshDevice> refreshDeviceInfo(MeshDevice dev) {
        // Sent to the device's own app server URL, so devices registered in another region are
        // queried at their server.
        return cloudApi.getDeviceInfo(dev.getAppServerUrl(), new CloudParams<>("getDeviceInfo", new DeviceInfoParams(dev.getDeviceId())))
                .map(result -> { applyDeviceInfo(dev, result.getResult()); return dev;
        });
    }

    private void applyDeviceInfo(MeshDevice dev, DeviceInfoResult data) {
        if (dev == null || data == null) {
            return;
        }

        // A status of 0 means offline; any other value is treated as online.
        dev.setStatus((data.getStatus() == 0 ? DeviceStatus.STATUS_OFFLINE : DeviceStatus.STATUS_ONLINE));
        dev.setDeviceName(data.getDeviceName());
        dev.setDeviceType(data.getDeviceType());
        dev.setAlias(data.getAlias());
        dev.setMac(formatMac(data.getDeviceMac()));
        dev.setHwId(data.getHwId());
        dev.setModel(data.getDeviceModel());
        dev.setHwVersion(data.getDeviceHwVer());
        dev.setFwId(data.getFwId());
        dev.setOemId(data.getOemId());
        dev.setFwVer(data.getFwVer());
        // The app server URL is overwritten too, so later calls for this device go to the server
        // the cloud reports.
        dev.setAppServerUrl(data.getAppServerUrl());
    }

    private String formatMac(String rawMac) {
        String mac = rawMac;
        // Only a 12-character MAC is reformatted, e.g. "a1b2c3d4e5f6" becomes "A1-B2-C3-D4-E5-F6";
        // null, empty or other lengths pass through unchanged.
        if (!TextUtils.isEmpty(rawMac) && rawMac.length() == 12) {
            String uppercase = rawMac.toUpperCase();
            mac = String.format("%s-%s-%s-%s-%s-%s",
                    uppercase.subSequence(0, 2),
                    uppercase.substring(2, 4),
                    uppercase.substring(4, 6),
                    uppercase.substring(6, 8),
                    uppercase.substring(8, 10),
                    uppercase.substring(10, 12));
        }
        return mac;
    }

    private Observable<List<MeshDevice>> loadDevicePages(final DeviceListPageParams params) {
        // Shared across retries so pages accumulate; one call of this method loads the whole list.
        final List<MeshDevice> acc = new ArrayList<>();
        return fetchDevicePage(params)
                .map(results -> {
                    acc.addAll(results);
                    // Example with limit 300: a first page of 300 gives index 300 and size 300, so
                    // the page is retried at index 300; a second page of 50 gives index 600
                    // against size 350, and the list is published.
                    params.setIndex(params.getIndex() + params.getLimit());
                    // A full page was returned, so further pages may exist
                    if (params.getIndex() <= acc.size()) {
                        // Code -2 is the signal the retry below catches; it resubscribes with the
                        // same params object, which now holds the advanced index.
                        throw new CloudException(-2, "");
                    }
                    devices.clear();
                    devices.addAll(acc);
                    return devices;
                })
                .retry(err -> err instanceof CloudException && ((CloudException) err).getErrorCode() == -2)
                .switchIfEmpty(Observable.fromCallable(() -> {
                    // Reached when fetchDevicePage completes without emitting, which leaves the
                    // cache empty.
                    devices.clear();
                    return devices;
                }));
    }

    private Observable<DeviceFeatureResult> fetchFeatureInfo(String name, List<String> ids, String uname) {
        // The first argument is the app server URL of the batch, so each batch is asked at its own
        // server.
        return cloudApi.getDeviceFeature(name, new CloudParams<>("getDeviceFeatureInfo", new DeviceFeatureParams(uname, ids)))
                .map(CloudResult::getResult);
    }

    private Observable<List<MeshDevice>> fetchFeatures(String name, List<String> ids, String uname, List<MeshDevice> devs) {
        // Returns the same device list after attaching features, so the caller can merge batches.
        return fetchFeatureInfo(name, ids, uname).map(info -> applyFeatureInfo(devs, info));
    }

    private List<MeshDevice> applyFeatureInfo(List<MeshDevice> devices, DeviceFeatureResult info) {
        for (MeshDevice dev : devices) {
            // Feature info is keyed by device id; devices with no entry keep their current
            // features.
            JsonElement raw = info.getFeatureInfo().get(dev.getDeviceId());
            if (raw == null) {
                continue;
            }
            // The raw JSON is parsed with the shared Gson instance; a null parse leaves the device
            // unchanged.
            DeviceFeatureBean feat = GsonProvider.get().fromJson(raw, DeviceFeatureBean.class);
            if (feat != null) {
                dev.setFeatures(new DeviceFeatures(feat, dev));
            }
        }
        return devices;
    }

    private Observable<List<MeshDevice>> fetchDevicePage(final DeviceListPageParams params) {
        return requestDeviceListPage(params)
                .flatMap(result -> {
                    // Filled by groupIntoPages with the MeshDevice objects for each (server,
                    // batch) key, parallel to the id lists it returns.
                    Map<Pair<String, Integer>, List<MeshDevice>> acc = new HashMap<>();
                    Map<Pair<String, Integer>, List<String>> ids = groupIntoPages(result.getDeviceList(), acc);
                    List<Observable<List<MeshDevice>>> reqs = new ArrayList<>();
                    for (Map.Entry<Pair<String, Integer>, List<String>> e : ids.entrySet()) {
                        Observable<List<MeshDevice>> req = fetchFeatures(e.getKey().first, e.getValue(),
                                context.getAccount().getCloudUserName(), acc.get(e.getKey()))
                                .subscribeOn(Schedulers.io());
                        reqs.add(req);
                    }
                    // Merged batches are concatenated by appending into one batch's list; the
                    // final order is not the server's order. With no devices, an empty list is
                    // emitted instead of nothing.
                    return Observable.merge(reqs)
                            .reduce((first, second) -> {
                                second.addAll(first);
                                return second;
                            })
                            .toObservable()
                            .defaultIfEmpty(new ArrayList<>());
                })
                .flatMap(results -> refreshDevices(results));
    }

    private Observable<DeviceListPageResult> requestDeviceListPage(DeviceListPageParams dlp) {
        // The params object is passed by reference, so the index set by loadDevicePages is what
        // each request carries.
        return cloudApi.listDevicePages(new CloudParams<>(
                "getDeviceListByPage",
                dlp))
                .map(CloudResult::getResult);
    }

    private void applyOwnerInfo(String dev_id, DeviceOwnerInfoResult o_info_result) {
        boolean exist = false;
        OwnerInfo o_info = new OwnerInfo(o_info_result);
        // Only the first device with this id is updated in each list.
        Iterator<MeshDevice> deviceIterator = this.devices.iterator();

        while(deviceIterator.hasNext()) {
            DeviceInfo deviceInfo = deviceIterator.next();
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceId()) && deviceInfo.getDeviceId().equals(dev_id)) {
                deviceInfo.setOwner(o_info);
                exist = true;
                // Owner map and LiveData are written only on the own-devices path; a shared device
                // gets the owner set and the whole shared list re-posted.
                this.ownerInfoMap.put(dev_id, o_info);
                if (this.ownerInfoLiveDataMap.get(dev_id) == null) {
                    this.ownerInfoLiveDataMap.put(dev_id, new MutableLiveData<>());
                }

                // postValue is used because this runs inside an Rx map, which may be off the main
                // thread.
                this.ownerInfoLiveDataMap.get(dev_id).postValue(o_info);
                break;
            }
        }

        if (!exist) {
            Iterator<DeviceInfo> sharedIterator = this.sharedDevices.iterator();

            while(sharedIterator.hasNext()) {
                DeviceInfo deviceInfo = sharedIterator.next();
                if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getDeviceId()) && deviceInfo.getDeviceId().equals(dev_id)) {
                    deviceInfo.setOwner(o_info);
                    this.sharedDevicesLiveData.postValue(this.sharedDevices);
                    break;
                }
            }
        }

    }

    private Completable abandonUserRole(final List<String> ids, String cloudUserName) {
        return cloudApi.updateDeviceUserRole(new CloudParams<>("abandonDeviceUserRole",
                new DeviceUserRoleParams(ids, cloudUserName))).flatMapCompletable(response -> {
            removeDevicesLocally(ids);
            return Completable.complete();
        });
    }

    private Completable addDeviceUsers(String cloudUserName, final String uName, List<String> cloudUserNames) {
        // Sends the user to add, the acting account and the device's existing user names together.
        return cloudApi.updateDeviceUsers(new CloudParams<>("addDeviceUsers",
                new DeviceUsersParams(cloudUserName, uName, cloudUserNames)))
                .ignoreElements();
    }

    private Observable<List<String>> fetchDeviceUserNames(String deviceId) {
        // Any fetch failure is swallowed and the names come from whatever deviceUsersMap already
        // holds for the device, possibly an empty list.
        return fetchDeviceUserInfo(deviceId).map(result -> deviceId).onErrorReturnItem(deviceId).map(data -> getDeviceUserNames(data));
    }

    private void applyDeviceUsers(String deviceId, DeviceUserListResult deviceUserListData) {
        boolean exist = false;
        List<UserInfo> userInfoList = new ArrayList<>();
        // Each user entry from the response is converted once; the same list is stored and posted
        // below.
        Iterator<DeviceUserInfoResult> userIterator = deviceUserListData.getUserList().iterator();

        while(userIterator.hasNext()) {
            DeviceUserInfoResult deviceUserInfoData = userIterator.next();
            userInfoList.add(new UserInfo(deviceUserInfoData));
        }

        Iterator<MeshDevice> deviceIterator = this.devices.iterator();

        while(deviceIterator.hasNext()) {
            DeviceInfo deviceInfo = deviceIterator.next();
            if (deviceInfo.getDeviceId().equals(deviceId)) {
                // The device's existing user list is refilled in place so other holders of that
                // list see the change; a null list is left null, but margin is still set.
                if (deviceInfo.getUsers() != null) {
                    deviceInfo.getUsers().clear();
                    deviceInfo.getUsers().addAll(userInfoList);
                }

                deviceInfo.setMargin(deviceUserListData.getMargin());
                exist = true;
                // Stores the newly built list, not the device's own list, so the two are separate
                // copies with the same elements.
                this.deviceUsersMap.put(deviceId, userInfoList);
                if (this.deviceUsersLiveDataMap.get(deviceId) == null) {
                    this.deviceUsersLiveDataMap.put(deviceId, new MutableLiveData<>());
                }

                this.deviceUsersLiveDataMap.get(deviceId).postValue(userInfoList);
                break;
            }
        }

        if (!exist) {
            Iterator<DeviceInfo> sharedIterator = this.sharedDevices.iterator();

            while(sharedIterator.hasNext()) {
                DeviceInfo deviceInfo = sharedIterator.next();
                if (deviceInfo.getDeviceId().equals(deviceId)) {
                    if (deviceInfo.getUsers() != null) {
                        deviceInfo.getUsers().clear();
                        deviceInfo.getUsers().addAll(userInfoList);
                    }

                    deviceInfo.setMargin(deviceUserListData.getMargin());
                    this.sharedDevicesLiveData.postValue(this.sharedDevices);
                    break;
                }
            }
        }

    }

    private Observable<List<MeshDevice>> refreshDevices(List<MeshDevice> devices) {
        // Only devices in another region and not of the mesh type are refreshed, one request each
        // via refreshDeviceInfo.
        return Observable.fromIterable(devices)
                .filter(dev -> !dev.isSameRegion() && !dev.getDeviceType().equals(Device.MESH_TYPE))
                .flatMap(this::refreshDeviceInfo)
                .reduce((first, second) -> second)
                .toObservable()
                .map(device -> devices)
                .onErrorReturnItem(devices)
                .defaultIfEmpty(devices);
    }

    private void removeUserFromDevices(List<String> devIds, String selectedCloudUserName) {
        // Each id is looked up in devices first and in sharedDevices only if absent there.
        Iterator<String> idIterator = devIds.iterator();

        while(idIterator.hasNext()) {
            String id = idIterator.next();
            boolean exist = false;
            Iterator<MeshDevice> deviceIterator = this.devices.iterator();

            while(deviceIterator.hasNext()) {
                DeviceInfo deviceInfo = deviceIterator.next();
                if (id.equals(deviceInfo.getDeviceId())) {
                    exist = true;
                    List<UserInfo> userInfos = deviceInfo.getUsers();

                    for(int i = 0; i < userInfos.size(); ++i) {
                        if (userInfos.get(i).getCloudUserName().equals(selectedCloudUserName)) {
                            userInfos.remove(i);
                            // Steps back after a removal so the element shifted into slot i is
                            // checked: removing b from [a,b,b,c] removes both b entries and leaves
                            // [a,c].
                            --i;
                        }
                    }

                    // Unlike applyDeviceUsers, the device's own user list is stored, so the map
                    // and the device share one instance.
                    this.deviceUsersMap.put(id, userInfos);
                    if (this.deviceUsersLiveDataMap.get(id) == null) {
                        this.deviceUsersLiveDataMap.put(id, new MutableLiveData<>());
                    }

                    this.deviceUsersLiveDataMap.get(id).postValue(userInfos);
                    break;
                }
            }

            if (!exist) {
                Iterator<DeviceInfo> sharedIterator = this.sharedDevices.iterator();

                while(sharedIterator.hasNext()) {
                    DeviceInfo deviceInfo = sharedIterator.next();
                    if (id.equals(deviceInfo.getDeviceId())) {
                        List<UserInfo> userInfos = deviceInfo.getUsers();

                        for(int i = 0; i < userInfos.size(); ++i) {
                            if (userInfos.get(i).getCloudUserName().equals(selectedCloudUserName)) {
                                userInfos.remove(i);
                                --i;
                            }
                        }

                        // Shared devices publish the whole shared list rather than a per-device
                        // LiveData.
                        this.sharedDevicesLiveData.postValue(this.sharedDevices);
                        break;
                    }
                }
            }
        }

    }

    private void removeDevicesLocally(List<String> devIds) {
        Iterator<String> idIterator = devIds.iterator();

        while(idIterator.hasNext()) {
            String deviceId = idIterator.next();
            boolean exist = false;
            Iterator<MeshDevice> deviceIterator = this.devices.iterator();

            while(deviceIterator.hasNext()) {
                DeviceInfo deviceInfo = deviceIterator.next();
                if (deviceId.equals(deviceInfo.getDeviceId())) {
                    exist = true;
                    // Removal goes through the iterator so the list can be modified during the
                    // scan; only the first match is removed.
                    deviceIterator.remove();
                    break;
                }
            }

            if (!exist) {
                Iterator<DeviceInfo> sharedIterator = this.sharedDevices.iterator();

                while(sharedIterator.hasNext()) {
                    DeviceInfo deviceInfo = sharedIterator.next();
                    if (deviceId.equals(deviceInfo.getDeviceId())) {
                        sharedIterator.remove();
                        this.sharedDevicesLiveData.postValue(this.sharedDevices);
                        break;
                    }
                }
            }
        }

        // Second pass clears owner entries for every given id, whichever list the device was in;
        // an observer holding the old LiveData gets no further owner updates.
        idIterator = devIds.iterator();

        while(idIterator.hasNext()) {
            String deviceId = idIterator.next();
            this.ownerInfoMap.remove(deviceId);
            this.ownerInfoLiveDataMap.remove(deviceId);
        }

    }

    private Completable batchAddDeviceUserRequest(List<String> ids, String uname, String nickName) {
        // Adds the nickname as a user on all given devices in one call; the cache is not updated.
        return cloudApi.batchAddDeviceUsers(new CloudParams<>("batchAddDeviceUser",
                new DeviceUserBatchParams(ids, uname, nickName)))
                .ignoreElements();
    }

    private Completable batchRemoveDeviceUserRequest(List<String> ids, String uname, String cName) {
        return cloudApi.batchRemoveDeviceUsers(new CloudParams<>("batchRemoveDeviceUser",
                new DeviceUserBatchParams(ids, uname, cName))).flatMapCompletable(response -> {
            // Each given device drops all users with that name locally, only after the cloud call
            // succeeds.
            removeUserFromDevices(ids, cName);
            return Completable.complete();
        });
    }

    private List<String> getDeviceUserNames(String deviceId) {
        List<String> deviceUserNameList = new ArrayList<>();
        // A null or empty id, or one with no cached users, yields an empty list.
        if (deviceId != null && !deviceId.isEmpty()) {
            List<UserInfo> userInfoList = this.deviceUsersMap.get(deviceId);
            if (userInfoList != null) {
                Iterator<UserInfo> userIterator = userInfoList.iterator();

                while(userIterator.hasNext()) {
                    UserInfo user = userIterator.next();
                    deviceUserNameList.add(user.getCloudUserName());
                }
            }
        }

        return deviceUserNameList;
    }

    // Groups devices by app server, with at most 100 devices per group
    private Map<Pair<String, Integer>, List<String>> groupIntoPages(List<DeviceInfoResult> rawDeviceList, Map<Pair<String, Integer>, List<MeshDevice>> acc) {
        // Tracks the current batch number per app server URL, starting at 0.
        Map<String, Integer> lastPages = new HashMap<>(); Iterator<DeviceInfoResult> rawIterator = rawDeviceList.iterator();
        Map<Pair<String, Integer>, List<String>> ids = new HashMap<>();
        while(rawIterator.hasNext()) {
            DeviceInfoResult deviceInfo = rawIterator.next();
            MeshDevice di = new MeshDevice(deviceInfo);
            Integer lastPage = lastPages.get(di.getAppServerUrl());
            if (lastPage == null) {
                lastPage = 0;
                lastPages.put(di.getAppServerUrl(), lastPage);
            }

            Pair<String, Integer> key = Pair.create(di.getAppServerUrl(), lastPage);
            List<MeshDevice> pageDl = acc.get(key);
            // When the current batch for this server already holds 100 devices, the next batch
            // number is used: 250 devices on one server end up in batches 0, 1 and 2 with 100, 100
            // and 50.
            if (pageDl != null && pageDl.size() >= 100) {
                lastPage = lastPage + 1;
                lastPages.put(di.getAppServerUrl(), lastPage);
                key = Pair.create(di.getAppServerUrl(), lastPage);
            }

            pageDl = acc.get(key);
            List<String> pageIds = ids.get(key);
            // Both maps are created under the same key, so acc and ids stay aligned for
            // fetchDevicePage.
            if (pageDl == null) {
                pageDl = new ArrayList<>();
                acc.put(key, pageDl);
            }

            if (pageIds == null) {
                pageIds = new ArrayList<>();
                ids.put(key, pageIds);
            }

            pageDl.add(di);
            pageIds.add(di.getDeviceId());
        }

        return ids;
    }
}
