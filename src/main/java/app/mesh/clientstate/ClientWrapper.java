/*
 * Serializable pairing of a ClientBean with a display name and an active flag. isNoClient reports
 * a null bean, which is the state the no-argument constructor leaves. Only the active flag can
 * change after construction.
 */
package app.mesh.clientstate;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;

import java.io.Serializable;

public class ClientWrapper implements Serializable {
    private ClientBean client;
    private String name;
    private boolean active;

    public ClientWrapper() {
    }

    public ClientWrapper( ClientBean clientBean, String name, boolean active ) {
        this.client = clientBean;
        this.name = name;
        this.active = active;
    }

    public ClientBean getClient() {
        return client;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isNoClient() {
        return client == null;
    }

    public void setActive( boolean active ) {
        this.active = active;
    }
}
