/*
 * Carries the account role for a negotiation. It is ROLE_OWNER unless set through the constructor
 * or setRole.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.params;

import app.core.network.model.AccountRole;

public class NegotiationParams {

    private AccountRole role = AccountRole.ROLE_OWNER;

    public NegotiationParams() {
    }

    public NegotiationParams(AccountRole role) {
        this.role = role;
    }

    public AccountRole getRole() {
        return role;
    }

    public void setRole(AccountRole role) {
        this.role = role;
    }
}
