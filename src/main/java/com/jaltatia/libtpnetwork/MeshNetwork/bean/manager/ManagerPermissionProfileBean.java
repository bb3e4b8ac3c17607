/*
 * Describes one role's permission profile: the role, a list of forbidden component types and a
 * list of lock component entries. These map to the JSON keys role, forbidden_component_list and
 * lock_component_list.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.manager;

import app.core.network.types.ComponentType;
import app.database.model.enums.ManagerRole;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;

import java.util.List;

public class ManagerPermissionProfileBean implements Cloneable {

    /**
     * Unlike the sibling beans, neither list has an initializer, so both are null until set or
     * read from JSON; check before iterating.
     */
    @SerializedName("forbidden_component_list")
    private List<ComponentType> forbiddenComponentList;
    @SerializedName("lock_component_list")
    private List<NegotiationComponentBean> lockComponentList;
    @SerializedName("role")
    private ManagerRole role;

    /**
     * Shallow copy: the clone shares both list instances and the role reference with this object,
     * so editing a list's contents through either one shows in both. Implementing Cloneable keeps
     * the catch path from being taken.
     */
    @Override
    public ManagerPermissionProfileBean clone() {
        ManagerPermissionProfileBean clone = null;
        try {
            clone = (ManagerPermissionProfileBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public List<ComponentType> getForbiddenComponentList() {
        return forbiddenComponentList;
    }

    public List<NegotiationComponentBean> getLockComponentList() {
        return lockComponentList;
    }

    public ManagerRole getRole() {
        return role;
    }

    public void setForbiddenComponentList(List<ComponentType> forbiddenComponentList) {
        this.forbiddenComponentList = forbiddenComponentList;
    }

    public void setLockComponentList(List<NegotiationComponentBean> lockComponentList) {
        this.lockComponentList = lockComponentList;
    }

    public void setRole(ManagerRole role) {
        this.role = role;
    }

}
