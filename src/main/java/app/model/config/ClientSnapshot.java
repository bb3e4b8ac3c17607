/*
 * Builds a ClientBean subclass by copying nine properties from a given bean through its setters,
 * and adds a selected flag that starts false. Properties not copied keep the defaults that
 * ClientBean gives them.
 */
package app.model.config;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;

public class ClientSnapshot extends ClientBean {
    private boolean selected = false;

    /**
     * The source bean must be non-null, since its getters are called directly.
     */
    public ClientSnapshot(ClientBean client) {
        setIp(client.getIp());
        setMac(client.getMac());
        setName(client.getName());
        setClient_type(client.getClient_type());
        setOnline(client.isOnline());
        setOwner_id(client.getOwner_id());
        setEnable_priority(client.isEnable_priority());
        setRemain_time(client.getRemain_time());
        setUser_set_name_type(client.isUser_set_name_type());
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
