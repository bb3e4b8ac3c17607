/*
 * Builds the state a manager screen shows: the signed-in account as one OwnerDetail, a list of
 * owners or plain users depending on the account's role, five manager permission flags, and result
 * codes for delete and rename requests. The constructor reads the role, current id and selected
 * names once from the mesh account state. It then wires repository LiveData into two
 * MediatorLiveData objects, so later repository updates become view state. Action methods run
 * RxJava work on the io scheduler and post integer result codes that callers observe: null while
 * pending, 0 on success, a CloudException code, -1 for other errors, or -99 when not logged in.
 */
package com.jaltatia.mercusys.viewmodel.managers;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.cloud.common.CloudException;
import app.core.cloud.repository.RepositoryFactory;
import app.device.features.NetworkStateBase;
import app.session.CloudContextManager;
import app.device.model.MeshDevice;
import app.device.model.OwnerInfo;
import app.device.model.UserInfo;
import app.core.network.model.AccountRole;
import app.setup.AppPreferences;
import app.setup.ResponseTypes;
import app.util.StringUtils;
import app.mesh.owner.OwnerDetail;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.cloud.bean.device.result.DeviceOwnerInfoResult;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.cloud.context.TCAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.ManagerPermission;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.ManagerRoleBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshNetworkRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshUserRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCAccountRepository;
import com.jaltatia.libtpnetwork.TPCloudNetwork.repository.TCDeviceRepository;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ManagerViewModel extends BaseViewModel {
    private MeshNetworkRepository meshNetworkRepository;
    private MeshUserRepository meshUserRepository;
    private TCAccountRepository tcAccountRepository;
    private TCDeviceRepository tcDeviceRepository;
    private MeshNetworkManager meshNetworkManager;

    /**
     * Rebuilt by updateCurrentUser on each non-null account emission; it stays null until then, so
     * currentUserData can first publish null.
     */
    private OwnerDetail currentUser = null;
    /**
     * Stays ROLE_USER when the mesh account state is null; it decides which of the two list
     * sources publishes to managersData and whether the current user is marked active.
     */
    private AccountRole userRole = AccountRole.ROLE_USER;
    private String currentUserId = "";
    /**
     * Cached from the owner info source; queryOwnerInfo only fetches while this is still null.
     */
    private OwnerInfo ownerInfo = null;
    /**
     * Replaced wholesale by each non-null device user emission, whatever the role; a null emission
     * leaves the previous contents.
     */
    private List<UserInfo> managerList = new ArrayList<>();
    /**
     * Filled once in the constructor and never changed afterwards; it is the target list for both
     * deleteSelectedUsers and renameSelectedUser.
     */
    private List<String> selectedUserNames = new ArrayList<>();

    /**
     * These five flags are written only by applyPermissions and stay false until the first
     * permission emission.
     */
    private boolean networkManagerEnabled = false;
    private boolean iotManagerEnabled = false;
    private boolean homecareManagerEnabled = false;
    private boolean clientManagerEnabled = false;
    private boolean parentalControlsManagerEnabled = false;

    private MediatorLiveData<OwnerDetail> currentUserData = new MediatorLiveData<>();
    private MediatorLiveData<List<OwnerDetail>> managersData = new MediatorLiveData<>();
    private MutableLiveData<Boolean> busyState = new MutableLiveData<>();
    /**
     * Only ever set to true, after a successful owner info fetch; nothing here resets it.
     */
    private MutableLiveData<Boolean> ownerInfoFetched = new MutableLiveData<>();
    private MutableLiveData<Integer> updateResultCode = new MutableLiveData<>();
    private MutableLiveData<Integer> removeResultCode = new MutableLiveData<>();
    /**
     * Holds true or false when the account is available, and null when it is not.
     */
    private MutableLiveData<Boolean> hasNetworkData = new MutableLiveData<>();
    private MutableLiveData<Boolean> ownerFlag = new MutableLiveData<>();
    private AppPreferences preferences = AppPreferences.getInstance();

    public ManagerViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);

        meshNetworkRepository = ViewModelProviders.get(networkState, MeshNetworkRepository.class);
        meshUserRepository = ViewModelProviders.get(networkState, MeshUserRepository.class);

        // When the state is null, role, id and selected names all keep their defaults.
        DeviceComponent deviceInfo = meshUserRepository.getAccount().getState();
        if (deviceInfo != null) {
            userRole = deviceInfo.getRole();
            currentUserId = deviceInfo.getName();
            List<String> onlineDeviceNames;
            // A multi-device state contributes every online device name; any other state
            // contributes just its own name, so the selection holds exactly one entry.
            if (deviceInfo instanceof MultiDeviceNetwork) {
                onlineDeviceNames = ((MultiDeviceNetwork) deviceInfo).getOnlineDeviceNames();
            } else {
                onlineDeviceNames = Collections.singletonList(deviceInfo.getName());
            }
            if (onlineDeviceNames != null) {
                selectedUserNames.addAll(onlineDeviceNames);
            }
        }
        // The cloud repositories are looked up once here from the active context and kept in
        // fields for the life of this instance.
        CloudContext cloudContext = CloudContextManager.getActiveContext();
        tcAccountRepository = RepositoryFactory.get(cloudContext, TCAccountRepository.class);
        tcDeviceRepository = RepositoryFactory.get(cloudContext, TCDeviceRepository.class);
        meshNetworkManager = RepositoryFactory.get(cloudContext, MeshNetworkManager.class);

        // A null account leaves currentUser unchanged, and the same object is published again.
        currentUserData.addSource(tcAccountRepository.getAccountLiveData(), new Observer<TCAccountBean>() {
            @Override
            public void onChanged(TCAccountBean tcAccountBean) {
                updateCurrentUser(tcAccountBean);
                currentUserData.setValue(currentUser);
            }
        });
        // This source never sets a value on currentUserData; it is attached there so permission
        // updates are observed only while currentUserData has an active observer.
        currentUserData.addSource(meshUserRepository.getPermissionData(), new Observer<ManagerPermission>() {
            @Override
            public void onChanged(ManagerPermission managerPermission) {
                applyPermissions(managerPermission);
                // When manager support is off, ownerFlag is never given a value.
                if (isPermissionReady()) {
                    ownerFlag.setValue(userRole == AccountRole.ROLE_OWNER);
                }
            }
        });
        // Both list sources feed managersData, but only one publishes: ROLE_USER shows the owner,
        // ROLE_OWNER shows the users, and any other role publishes neither.
        managersData.addSource(tcDeviceRepository.ownerInfoLiveData(currentUserId), new Observer<OwnerInfo>() {
            @Override
            public void onChanged(OwnerInfo ownerInfo) {
                ManagerViewModel.this.ownerInfo = ownerInfo;
                if (userRole == AccountRole.ROLE_USER) {
                    managersData.setValue(buildOwnerList(ownerInfo));
                }
            }
        });
        managersData.addSource(tcDeviceRepository.deviceUsersLiveData(currentUserId), new Observer<List<UserInfo>>() {
            @Override
            public void onChanged(List<UserInfo> userInfoList) {
                if (userInfoList != null) {
                    managerList.clear();
                    managerList.addAll(userInfoList);
                }
                if (userRole == AccountRole.ROLE_OWNER) {
                    // userInfoList may be null here; buildUserList then returns an empty list.
                    managersData.setValue(buildUserList(userInfoList));
                }
            }
        });
    }

    public boolean isLoggedIn() {
        return tcDeviceRepository.isLoggedIn();
    }

    public boolean isMeshUserMissing() {
        return meshUserRepository.getEditablePermission() == null;
    }

    public LiveData<OwnerDetail> getCurrentUser() {
        return currentUserData;
    }

    public AccountRole getUserRole() {
        return userRole;
    }

    public boolean isParentalControlsManager() {
        return parentalControlsManagerEnabled;
    }

    public boolean isClientManager() {
        return clientManagerEnabled;
    }

    public boolean isNetworkManager() {
        return networkManagerEnabled;
    }

    public boolean isIotManager() {
        return iotManagerEnabled;
    }

    public boolean isHomecareManager() {
        return homecareManagerEnabled;
    }

    public boolean isPermissionReady() {
        // Depends only on the manager support flag, not on whether any permissions have arrived
        // yet.
        return featureSupport.isManagerSupported();
    }

    public LiveData<List<OwnerDetail>> getManagers() {
        return managersData;
    }

    public LiveData<Boolean> getOwnerFlag() {
        return ownerFlag;
    }

    public void loadMeshUserPermissions() {
        // Both checks are required; the fetched permissions reach this class through the
        // getPermissionData source wired in the constructor.
        if (featureSupport.isManagerMode() && featureSupport.isManagerSupported()) {
            meshUserRepository.fetchPermission().subscribe();
        }
    }

    public LiveData<Boolean> getBusyState() {
        return busyState;
    }

    public void refreshDeviceOwner() {
        // The returned stream is subscribed without a consumer, so the result is not read here.
        tcDeviceRepository.fetchDeviceUserInfo(currentUserId)
                .subscribeOn(Schedulers.io()).subscribe();
    }

    public LiveData<Integer> getUpdateResultCode() {
        return updateResultCode;
    }

    public LiveData<Boolean> getHasNetwork() {
        return hasNetworkData;
    }

    public LiveData<Integer> getRemoveResultCode() {
        return removeResultCode;
    }

    public LiveData<Boolean> getOwnerInfoFetched() {
        return ownerInfoFetched;
    }

    public void queryOwnerInfo() {
        // Skipped when owner info is already cached or the account is logged out; in that case
        // ownerInfoFetched gets no new value.
        if (ownerInfo == null && tcDeviceRepository.isLoggedIn()) {
            tcDeviceRepository.fetchDeviceOwnerInfo(currentUserId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<DeviceOwnerInfoResult>() {
                        @Override
                        public void accept(DeviceOwnerInfoResult deviceOwnerInfoResult) {
                            // postValue is needed because this callback runs on an io thread.
                            ownerInfoFetched.postValue(true);
                        }
                    });
        }
    }

    public void deleteSelectedUsers() {
        // -99: the cloud device repository is not ready
        if (!tcDeviceRepository.isLoggedIn()) {
            // setValue delivers synchronously, so this path must be called on the main thread.
            removeResultCode.setValue(-99);
            return;
        }
        meshNetworkRepository.removeCloudDevices(selectedUserNames)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Clears the code to null before the work starts, so observers can tell a
                        // new request is pending; setValue works here because the subscribe
                        // callback runs on the calling thread.
                        removeResultCode.setValue(null);
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        removeResultCode.postValue(0);
                        // After a successful removal the network presence is recomputed and posted
                        // to hasNetworkData.
                        updateHasNetwork();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A CloudException passes its own error code through; any other throwable
                        // is reported as -1.
                        if (throwable instanceof CloudException) {
                            removeResultCode.postValue(((CloudException) throwable).getErrorCode());
                        } else {
                            removeResultCode.postValue(-1);
                        }
                    }
                });
    }

    public void renameSelectedUser(String newName) {
        // -99: the cloud device repository is not ready
        if (!tcDeviceRepository.isLoggedIn()) {
            updateResultCode.setValue(-99);
            return;
        }
        // Sends every selected name together with newName; the outcome is reported only through
        // updateResultCode, and no list is refreshed here.
        tcDeviceRepository.batchRemoveDeviceUsers(selectedUserNames, newName)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        updateResultCode.setValue(null);
                    }
                })
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        updateResultCode.postValue(0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (throwable instanceof CloudException) {
                            updateResultCode.postValue(((CloudException) throwable).getErrorCode());
                        } else {
                            updateResultCode.postValue(-1);
                        }
                    }
                });
    }

    // Reports whether the current device is among the cloud account's devices.
    public void checkCurrentUserInNetwork(final Consumer<Boolean> callback) {
        // The scan result is discarded by flatMap and replaced with the account's full device
        // list; each emitted list calls the callback once, and any error upstream reports false.
        meshNetworkRepository.connectAndScan(getApplication(), true)
                .flatMap(scanResult -> tcDeviceRepository.getAllDevices())
                .compose(ResponseTypes.getScheduler())
                .doOnNext(meshDevices -> {
                    boolean result = false;
                    for (MeshDevice device : meshDevices) {
                        if (device.getDeviceId().equals(currentUserId)) {
                            result = true;
                            break;
                        }
                    }
                    // For example, with devices whose ids are A and B and currentUserId B, the
                    // callback gets true; an empty device list gives false.
                    callback.accept(result);
                })
                .doOnError(throwable -> callback.accept(false))
                .subscribe();
    }

    private void updateCurrentUser(TCAccountBean accountBean) {
        if (accountBean == null) {
            return;
        }
        currentUser = new OwnerDetail();
        // Only an owner's own entry is marked active.
        currentUser.setActive(userRole == AccountRole.ROLE_OWNER);
        currentUser.setName(accountBean.getDisplayUserName());
        // TextUtils.isEmpty treats both null and empty as empty, so in either case the cloud user
        // name is used instead of the email.
        currentUser.setRole(TextUtils.isEmpty(accountBean.getEmail()) ? accountBean.getCloudUserName() : accountBean.getEmail());

        String avatarUrl = accountBean.getAvatarUrl();
        // Any non-null avatar URL, including an empty one, wins over the cached file.
        if (avatarUrl != null) {
            currentUser.setLabel(avatarUrl);
            return;
        }

        // Falls back to a cached image name stored in preferences under the cloud user name, used
        // only when that file still exists in the cache directory's image_cache folder.
        String cachedAvatar = preferences.getString(accountBean.getCloudUserName(), "");
        if (!cachedAvatar.isEmpty()) {
            File avatarFile = new File(getApplication().getCacheDir().getAbsolutePath() + "/image_cache/" + cachedAvatar);
            if (avatarFile.exists()) {
                currentUser.setLabel(cachedAvatar);
                return;
            }
        }

        // Clears the label so no avatar is shown when neither source is usable.
        currentUser.setLabel(null);
    }

    private void applyPermissions(ManagerPermission permission) {
        // A null permission resets every flag to false.
        if (permission == null) {
            networkManagerEnabled = false;
            parentalControlsManagerEnabled = false;
            iotManagerEnabled = false;
            homecareManagerEnabled = false;
            clientManagerEnabled = false;
            return;
        }
        List<ManagerRoleBean> roleList = permission.getManagerRoleList();
        // Roles missing from the list keep their previous values, and when a role appears twice
        // the later entry wins.
        for (ManagerRoleBean bean : roleList) {
            switch (bean.getRole()) {
                case NETWORK_MANAGER:
                    networkManagerEnabled = bean.isEnable();
                    break;
                case CLIENT_MANAGER:
                    clientManagerEnabled = bean.isEnable();
                    break;
                case IOT_MANAGER:
                    iotManagerEnabled = bean.isEnable();
                    break;
                case HOMECARE_MANAGER:
                    homecareManagerEnabled = bean.isEnable();
                    break;
                case PARENTAL_CONTROLS_MANAGER:
                    parentalControlsManagerEnabled = bean.isEnable();
                    break;
            }
        }
    }

    /**
     * Returns at most one entry, and an empty list when the info is null or has no cloud user
     * name; the name is the nickname when set, otherwise it is derived from the cloud user name by
     * localPartOfEmail.
     */
    private List<OwnerDetail> buildOwnerList(OwnerInfo info) {
        List<OwnerDetail> list = new ArrayList<>();
        if (info != null && !TextUtils.isEmpty(info.getCloudUserName())) {
            OwnerDetail detail = new OwnerDetail();
            String ownerName = (info.getNickname() != null && !info.getNickname().isEmpty())
                    ? info.getNickname()
                    : StringUtils.localPartOfEmail(info.getCloudUserName());
            detail.setName(ownerName);
            detail.setRole(info.getCloudUserName());
            detail.setActive(true);
            detail.setLabel(info.getAvatarUrl());
            list.add(detail);
        }
        return list;
    }

    /**
     * Keeps only ROLE_USER entries, in their original order, each marked inactive; the name
     * follows the same nickname fallback as buildOwnerList.
     */
    private List<OwnerDetail> buildUserList(List<UserInfo> users) {
        List<OwnerDetail> list = new ArrayList<>();
        if (users != null) {
            for (UserInfo user : users) {
                if (AccountRole.ROLE_USER == user.getRole()) {
                    OwnerDetail detail = new OwnerDetail();
                    String userName = (user.getNickname() != null && !user.getNickname().isEmpty())
                            ? user.getNickname()
                            : StringUtils.localPartOfEmail(user.getCloudUserName());
                    detail.setName(userName);
                    detail.setRole(user.getCloudUserName());
                    detail.setLabel(user.getAvatarUrl());
                    detail.setActive(false);
                    list.add(detail);
                }
            }
        }
        return list;
    }

    /**
     * Posts true when the account has at least one device state, false when the list is null or
     * empty, and null when the account is unavailable.
     */
    private void updateHasNetwork() {
        Boolean networkPresent;
        if (tcAccountRepository.isAccountAvailable()) {
            List<DeviceComponent> networks = meshNetworkManager.getDeviceStates();
            networkPresent = (networks != null && !networks.isEmpty()) ? true : false;
        } else {
            networkPresent = null;
        }
        hasNetworkData.postValue(networkPresent);
    }
}
