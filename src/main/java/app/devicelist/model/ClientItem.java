package app.devicelist.model;

import app.util.DataCodec;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;

/**
 * Orders clients by display name. Names are stored Base64-encoded, so both are decoded before a
 * case-insensitive comparison.
 */
public class ClientItem implements Comparable<ClientItem> {
    private ClientBean client;

    public ClientItem(ClientBean clientBean) {
        this.client = clientBean;
    }

    @Override
    public int compareTo(ClientItem clientItem) {
        ClientBean client = this.client;
        String name2 = null;
        String name = client != null ? DataCodec.base64Decode(client.getName()) : null;
        ClientBean client2 = clientItem.getClient();
        if (client2 != null) {
            name2 = DataCodec.base64Decode(client2.getName());
        }
        if (name == null && client2 == null) return 0;
        // A missing name sorts this item before the other.
        if (name == null) return -1;
        if (name2 == null) return 1;
        return name.compareToIgnoreCase(name2);
    }

    public ClientBean getClient() {
        return this.client;
    }
}
