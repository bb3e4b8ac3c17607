/*
 * Pairs a manager role with an enable flag and supports field-by-field copying.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.manager;

import app.database.model.enums.ManagerRole;

public class ManagerRoleBean implements Cloneable {

    /**
     * Starts as UNKNOWN, so a bean from the empty constructor never has a null role. The
     * two-argument constructor or setRole can still store null.
     */
    private ManagerRole role = ManagerRole.UNKNOWN;
    private boolean enable;

    public ManagerRoleBean() {
    }

    public ManagerRoleBean(ManagerRole role, boolean enable) {
        this.role = role;
        this.enable = enable;
    }

    /**
     * Object.clone copies both fields directly; enable is a primitive and role is shared by
     * reference.
     */
    @Override
    public ManagerRoleBean clone() {
        ManagerRoleBean clone = null;
        try {
            clone = (ManagerRoleBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public ManagerRole getRole() {
        return role;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRole(ManagerRole role) {
        this.role = role;
    }
}
