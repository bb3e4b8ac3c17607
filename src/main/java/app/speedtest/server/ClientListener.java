/*
 * Callback for a change in the show and guest flags and for the choice of one ClientBean.
 */
package app.speedtest.server;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;

public interface ClientListener {
    void onStateChanged(boolean show, boolean guest);

    void onClientSelected(ClientBean client);
}
