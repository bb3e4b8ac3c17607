/*
 * Wraps one ClientBean with two UI flags, checked and selected, so list state is kept apart from
 * the bean itself. Being Serializable, an instance can be written only if the wrapped bean can be
 * serialized too.
 */
package app.model.client;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;

import java.io.Serializable;

public class ClientWrapper implements Serializable {
    private ClientBean client;
    private boolean checked;
    private boolean selected;

    /**
     * Both flags start false.
     */
    public ClientWrapper(ClientBean client) {
        this.client = client;
    }

    public ClientWrapper(ClientBean client, boolean checked) {
        this.client = client;
        this.checked = checked;
    }

    public ClientBean getClient() {
        return client;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
