/*
 * Flattens a ClientBean and its optional ClientSpeedBean into the fields one client list row
 * shows, and keeps the original bean for later lookups. After construction, only speeds, HNAT
 * state, owner and selected can change.
 */
package app.model.list;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientSpeedBean;

public class ClientItem {
    private ClientBean client;
    private String name;
    private String mac;
    private String clientType;
    private String interfaceType;
    private String owner;
    private boolean online;
    private boolean priority;
    private int downSpeed;
    private int upSpeed;
    private boolean inHnat;
    private boolean selected;

    /**
     * Every field keeps its default, including a null client.
     */
    public ClientItem() {
    }

    public ClientItem(ClientBean client, ClientSpeedBean speed, String owner, boolean limitEnabled, boolean showGuest) {
        this.client = client;
        client.getIp();
        client.getIpv6();
        // A null client type falls back to the string "other".
        this.clientType = client.getClient_type() != null ? client.getClient_type() : "other";
        this.mac = client.getMac();
        this.name = client.getName();
        this.owner = owner;
        client.getRemain_time().intValue();
        this.online = client.isOnline();
        client.getSpace_id();
        this.interfaceType = client.getInterfaceType();
        // Priority is false whenever showGuest is true; otherwise it follows the bean's
        // enable_priority flag.
        this.priority = !showGuest && client.isEnable_priority();
        // With the limit off, both speeds are -1 and inHnat is false whatever speed holds. With
        // the limit on but no speed record, they stay at 0, 0 and false, so -1 marks a disabled
        // limit rather than missing data.
        if (!limitEnabled) {
            this.downSpeed = -1;
            this.upSpeed = -1;
            this.inHnat = false;
        } else if (speed != null) {
            this.downSpeed = speed.getDown_speed();
            this.upSpeed = speed.getUp_speed();
            this.inHnat = speed.getIn_hnat();
        }
    }

    public ClientBean getClient() {
        return client;
    }

    public String getClientType() {
        return clientType;
    }

    public int getDownSpeed() {
        return downSpeed;
    }

    public boolean isInHnat() {
        return inHnat;
    }

    public String getInterfaceType() {
        return interfaceType;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public int getUpSpeed() {
        return upSpeed;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPriority() {
        return priority;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Selected is set from outside, for example by ClientListBuilder.updateSpeeds when a row's
     * data changes.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDownSpeed(int downSpeed) {
        this.downSpeed = downSpeed;
    }

    public void setInHnat(boolean inHnat) {
        this.inHnat = inHnat;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setUpSpeed(int upSpeed) {
        this.upSpeed = upSpeed;
    }
}
