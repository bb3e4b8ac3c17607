/*
 * Mutable holder tying an IPv6ClientBean to enabled and secure flags. Only the implicit
 * constructor exists, so the bean starts null and both flags false until the setters run.
 */
package app.mesh.ipv6client;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.IPv6ClientBean;

public class IPv6ClientState {
    private IPv6ClientBean client;
    private boolean enabled;
    private boolean secure;

    public IPv6ClientBean getClient() {
        return this.client;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isSecure() {
        return this.secure;
    }

    public void setClient(IPv6ClientBean iPv6ClientBean) {
        this.client = iPv6ClientBean;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }
}
