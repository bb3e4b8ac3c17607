package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.params;

import app.core.network.model.UserRole2;

public class NegotiationParams {

    /**
     * Defaults to ROLE_OWNER when the no-arg constructor is used.
     */
    private UserRole2 role = UserRole2.ROLE_OWNER;

    public NegotiationParams() {
    }

    public NegotiationParams(UserRole2 role) {
        this.role = role;
    }

    public UserRole2 getRole() {
        return role;
    }

    public void setRole(UserRole2 role) {
        this.role = role;
    }
}
