/*
 * Wraps a ClientBean so lists of clients can be sorted A to Z, ignoring case, by their names. The
 * names are stored Base64-encoded and are decoded through DataCodec on every comparison.
 */
package app.devicelist.model;

import app.util.DataCodec;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;

public class ClientItem implements Comparable<ClientItem> {
    private ClientBean client;

    public ClientItem(ClientBean clientBean) {
        this.client = clientBean;
    }

    @Override
    public int compareTo(ClientItem clientItem) {
        String otherName = null;
        String name = client != null ? DataCodec.base64Decode(client.getName()) : null;
        ClientBean otherClient = clientItem.getClient();
        if (otherClient != null) {
            otherName = DataCodec.base64Decode(otherClient.getName());
        }
        // A null own name sorts first, except that it ties (returns 0) when the other item has no
        // bean at all.
        if (name == null && otherClient == null) return 0;
        if (name == null) return -1;
        if (otherName == null) return 1;
        return name.compareToIgnoreCase(otherName);
    }

    public ClientBean getClient() {
        return this.client;
    }
}
