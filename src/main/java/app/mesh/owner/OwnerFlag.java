/*
 * Pairs a ManagerRole with an enabled flag. The role is fixed at construction, while the flag can
 * be toggled through setEnabled.
 */
package app.mesh.owner;

import app.database.model.enums.ManagerRole;

public class OwnerFlag {
    private boolean enabled;
    private ManagerRole owner;

    public OwnerFlag( ManagerRole managerRole, boolean enabled ) {
        this.owner = managerRole;
        this.enabled = enabled;
    }

    public ManagerRole getOwner() {
        return owner;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled( boolean enabled ) {
        this.enabled = enabled;
    }
}
