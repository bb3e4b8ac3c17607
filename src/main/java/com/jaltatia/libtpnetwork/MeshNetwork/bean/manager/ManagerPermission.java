/*
 * Groups a manager role list and a permission profile list under the JSON keys manager_role_list
 * and permission_profile. Both lists start empty, so a fresh instance never returns null from its
 * getters until a setter passes null.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.manager;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ManagerPermission implements Cloneable {

    @SerializedName("manager_role_list")
    private List<ManagerRoleBean> managerRoleList = new ArrayList<>();
    @SerializedName("permission_profile")
    private List<ManagerPermissionProfileBean> permissionProfileList = new ArrayList<>();

    /**
     * Shallow copy via Object.clone: the copy holds the same two list objects, so adding or
     * removing entries through the copy changes the original too. Give the copy new lists through
     * the setters to separate them. Because the class implements Cloneable, the catch and the null
     * return are not reached in practice.
     */
    @Override
    public ManagerPermission clone() {
        ManagerPermission clone = null;
        try {
            clone = (ManagerPermission) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public List<ManagerRoleBean> getManagerRoleList() {
        return managerRoleList;
    }

    public List<ManagerPermissionProfileBean> getPermissionProfileList() {
        return permissionProfileList;
    }

    public void setManagerRoleList(List<ManagerRoleBean> managerRoleList) {
        this.managerRoleList = managerRoleList;
    }

    public void setPermissionProfileList(List<ManagerPermissionProfileBean> permissionProfileList) {
        this.permissionProfileList = permissionProfileList;
    }

}
