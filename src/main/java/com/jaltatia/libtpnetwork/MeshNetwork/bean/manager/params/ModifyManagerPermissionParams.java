package com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.manager.ManagerRoleBean;

import java.util.List;

/**
 * The manager roles to change, under the key ManagerPermission reads them from.
 */
public class ModifyManagerPermissionParams {
    @SerializedName("manager_role_list")
    private List<ManagerRoleBean> managerRoleList;

    public ModifyManagerPermissionParams(List<ManagerRoleBean> managerRoleList) {
        this.managerRoleList = managerRoleList;
    }
}
