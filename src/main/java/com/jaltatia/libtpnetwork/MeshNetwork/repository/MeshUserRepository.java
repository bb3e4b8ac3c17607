/*
 * Holds the device's manager role permissions in two copies: permission, the last state from the
 * device, and editablePermission, a clone published through permissionData. fetchPermission sets
 * both. modifyRoles applies the edited enable flags to permission at once, publishes a new clone
 * and then sends the change, restoring the earlier state if the request fails. fetchPermission
 * must run before modifyRoles, which clones permission.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.ManagerPermission;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.ManagerRoleBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.params.ModifyManagerPermissionParams;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModel;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult;

import c.d.i.error.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class MeshUserRepository extends ViewModel {

    private MutableLiveData<ManagerPermission> permissionData = new MutableLiveData<>();

    private ManagerPermission permission = null;
    private ManagerPermission editablePermission = null;

    protected MeshUserRepository(NetworkStateBase account) {
        super(account);
    }

    /**
     * Copies the enable flag of each edited role onto the first role in permission with the same
     * role value; edited roles with no match are ignored. permission changes in place, a fresh
     * clone is published, and the request carries the edited list as given.
     */
    private ModifyManagerPermissionParams buildModifyParams(List<ManagerRoleBean> editingRoles) {

        for (ManagerRoleBean editingRole : editingRoles) {
            for (ManagerRoleBean originRole : permission.getManagerRoleList()) {
                if (editingRole.getRole() == originRole.getRole()) {
                    originRole.setEnable(editingRole.isEnable());
                    break;
                }
            }
        }

        editablePermission = permission.clone();
        permissionData.postValue(editablePermission);
        return new ModifyManagerPermissionParams(editingRoles);
    }

    /**
     * Returns null before the first fetch; afterwards the same clone on every call until a fetch
     * or edit replaces it, so changes callers make to it persist.
     */
    public ManagerPermission getEditablePermission() {
        if (permission == null) {
            return null;
        } else {
            if (editablePermission == null) {
                editablePermission = permission.clone();
            }
            return editablePermission;
        }
    }

    public LiveData<ManagerPermission> getPermissionData() {
        return permissionData;
    }

    public Observable<ManagerPermission> fetchPermission() {
        return service.send((short) 16937, null, ManagerPermission.class).map(new Function<TMPResult<ManagerPermission>, ManagerPermission>() {
            @Override
            public ManagerPermission apply(TMPResult<ManagerPermission> managerPermissionTMPResult) {
                return managerPermissionTMPResult.getResult();
            }
        }).doOnNext(new Consumer<ManagerPermission>() {
            @Override
            public void accept(ManagerPermission managerPermission) {
                MeshUserRepository.this.permission = managerPermission;
                // A clone is published so that edits on the editable copy do not change the state
                // received from the device.
                MeshUserRepository.this.editablePermission = permission.clone();
                permissionData.postValue(editablePermission);
            }
        });
    }

    public Observable<Boolean> modifyRoles(List<ManagerRoleBean> editingRoles) {

        // The clone is taken before buildModifyParams, which changes permission in place, so it
        // holds the state to restore.
        final ManagerPermission originPermission = this.permission.clone();
        // Runs when modifyRoles is called, so observers see the new flags before the request is
        // sent, even if the returned Observable is never subscribed.
        final ModifyManagerPermissionParams params = buildModifyParams(editingRoles);

        return Observable.just(params).flatMap(new Function<ModifyManagerPermissionParams, ObservableSource<TMPResult<String>>>() {
            @Override
            public ObservableSource<TMPResult<String>> apply(ModifyManagerPermissionParams params) {
                // Sent only on subscription; any reply counts as success.
                return service.send((short) 16938, params, String.class);
            }
        }).map(new Function<TMPResult<String>, Boolean>() {
            @Override
            public Boolean apply(TMPResult<String> stringTMPResult) {
                return Boolean.TRUE;
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Errors that ApiException.isError1010 matches keep the edited state; any other
                // error restores the saved permission and publishes a clone of it.
                if (!ApiException.isError1010(throwable)) {
                    permission = originPermission;
                    editablePermission = permission.clone();
                    permissionData.postValue(editablePermission);
                }
            }
        });
    }
}
