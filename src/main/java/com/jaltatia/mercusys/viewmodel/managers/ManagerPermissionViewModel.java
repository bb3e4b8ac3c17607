/*
 * Holds the editable manager permission flags (network manager and client manager), sorted by
 * role, plus a baseline map used to detect unsaved edits. The list starts with both roles disabled
 * and is rebuilt each time the repository's permission data changes. loadPermissions refetches the
 * data and moves saveProgress through its states. While saveProgress is non-null, the next rebuild
 * also resets the baseline and then posts null to saveProgress. savePermissions sends the edited
 * flags to the repository and reports success or failure through saveResult.
 */
package com.jaltatia.mercusys.viewmodel.managers;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.device.features.NetworkStateBase;
import app.database.model.enums.ManagerRole;
import app.mesh.owner.OwnerFlag;
import app.core.ui.viewmodel.BaseViewModel;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.ManagerPermission;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.ManagerRoleBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshUserRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Permission in simple structure:
 * - Network manager
 * - Client manager
 */
public class ManagerPermissionViewModel extends BaseViewModel {
    /**
     * Flags whose role is null sort first, and the rest go in ascending order of role value. For
     * example, roles with values 2 and 1 compare as 2 - 1 = 1, so the role with value 1 comes
     * first.
     */
    private static final Comparator<OwnerFlag> permissionOrder = new Comparator<OwnerFlag>() {
        @Override
        public int compare(OwnerFlag left, OwnerFlag right) {
            ManagerRole role1 = left.getOwner();
            ManagerRole role2 = right.getOwner();
            if (role1 == null && role2 == null){
                return 0;
            }
            if (role1 == null) {
                return -1;
            }
            if (role2 == null) {
                return 1;
            }
            return role1.getValue() - role2.getValue();
        }
    };

    /**
     * Baseline enabled state per role, compared against edits in hasPermissionChanges.
     */
    private Map<ManagerRole, Boolean> permissionMap;
    private MediatorLiveData<List<OwnerFlag>> permissionList;
    private MutableLiveData<Boolean> saveProgress;
    private MutableLiveData<Boolean> saveResult;
    private MeshUserRepository userRepository;

    public ManagerPermissionViewModel(Application application, NetworkStateBase networkContext) {
        super(application, networkContext);

        permissionMap = new HashMap<>();
        permissionList = new MediatorLiveData<>();
        saveProgress = new MutableLiveData<>();
        saveResult = new MutableLiveData<>();
        userRepository = ViewModelProviders.get(networkContext, MeshUserRepository.class);
        permissionList.setValue(defaultPermissions());
        // Each repository emission replaces the displayed list. The first value, set just above,
        // shows defaults until real data arrives.
        permissionList.addSource(userRepository.getPermissionData(), new Observer<ManagerPermission>() {
            @Override
            public void onChanged(ManagerPermission managerPermission) {
                permissionList.postValue(buildPermissions(managerPermission));
            }
        });
    }


    /**
     * Both roles start disabled, and the baseline map is reset to match.
     */
    private List<OwnerFlag> defaultPermissions(){
        List<OwnerFlag> defaultPermissions = new ArrayList<>();
        defaultPermissions.add(new OwnerFlag(ManagerRole.NETWORK_MANAGER, false));
        defaultPermissions.add(new OwnerFlag(ManagerRole.CLIENT_MANAGER, false));
        Collections.sort(defaultPermissions, permissionOrder);

        // store the initial permission data
        permissionMap.clear();
        for (OwnerFlag ownerFlag : defaultPermissions){
            permissionMap.put(ownerFlag.getOwner(), ownerFlag.isEnabled());
        }

        return defaultPermissions;
    }
    /**
     * A null permission object or an empty role list falls back to both roles disabled, so the
     * list is never empty.
     */
    private List<OwnerFlag> buildPermissions(ManagerPermission managerPermission){
        List<OwnerFlag> defaultPermissions = new ArrayList<>();
        if (managerPermission != null){
            for (ManagerRoleBean item: managerPermission.getManagerRoleList()){
                defaultPermissions.add(new OwnerFlag(item.getRole(), item.isEnable()));
            }
        }
        if (defaultPermissions.isEmpty()){
            defaultPermissions.add(new OwnerFlag(ManagerRole.NETWORK_MANAGER, false));
            defaultPermissions.add(new OwnerFlag(ManagerRole.CLIENT_MANAGER, false));
        }
        Collections.sort(defaultPermissions, permissionOrder);

        // store the initial permission data
        if (saveProgress.getValue() != null){
            permissionMap.clear();
            for (OwnerFlag ownerFlag : defaultPermissions){
                permissionMap.put(ownerFlag.getOwner(), ownerFlag.isEnabled());
            }
            saveProgress.postValue(null);
        }

        return defaultPermissions;
    }

    public LiveData<List<OwnerFlag>> getPermissionList(){
        return permissionList;
    }

    public LiveData<Boolean> getSaveResult() {
        return saveResult;
    }

    public LiveData<Boolean> getSaveProgress() {
        return saveProgress;
    }

    /**
     * Roles absent from the baseline are ignored. The method returns true as soon as any known
     * role's enabled flag differs from its baseline, and an empty list returns false.
     */
    public boolean hasPermissionChanges(List<OwnerFlag> permissionList){
        for (OwnerFlag item: permissionList){
            if (permissionMap.containsKey(item.getOwner())) {
                if (permissionMap.get(item.getOwner()).booleanValue() != item.isEnabled()){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Requests saving the permission data.
     * Observed by {@link #saveResult}
     * @param permissionList the permissions to save
     */
    public void savePermissions(List<OwnerFlag> permissionList){
        // Keeps the order of the given list, with one role bean per flag.
        List<ManagerRoleBean> roleList = new ArrayList<>();
        for (OwnerFlag item : permissionList){
            roleList.add(new ManagerRoleBean(item.getOwner(), item.isEnabled()));
        }
        userRepository.modifyRoles(roleList)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        saveResult.setValue(null);
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Any emitted value counts as success; the boolean itself is not checked.
                        saveResult.postValue(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        saveResult.postValue(false);
                    }
                });
    }

    /**
     * Fetches the permission data again, reporting its state through {@link #saveProgress}
     */
    public void loadPermissions(){
        // Only cloud accounts fetch permissions. For other accounts saveProgress stays as it is,
        // and the list keeps its current value.
        if (!featureSupport.isCloudAccount()){
            return;
        }
        this.userRepository.fetchPermission()
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // A false value here makes the next rebuild reset the baseline.
                        saveProgress.setValue(false);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        saveProgress.postValue(null);
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs after both completion and error, so an error posts null and then
                        // true.
                        saveProgress.postValue(true);
                    }
                }).subscribe();
    }
}
