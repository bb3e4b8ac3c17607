/*
 * Pairs a Device with an optional rank and orders devices for display: routers first, then unnamed
 * devices, then names A to Z ignoring case. The rank is carried along but compareTo does not read
 * it.
 */
package app.devicelist.model;

import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;

public class ClientOrder implements Comparable<ClientOrder> {
    private Device client;
    private Integer rank;

    public ClientOrder() {
    }

    public ClientOrder(Device client) {
        this.client = client;
    }

    public ClientOrder(Device client, Integer rank) {
        this.client = client;
        this.rank = rank;
    }

    /**
     * Both devices are dereferenced without a check, so an instance made with the no-argument
     * constructor cannot be compared.
     */
    public int compareTo(ClientOrder clientOrder) {
        if (getClient().isRouter()) return -1;
        if (clientOrder.getClient().isRouter()) return 1;
        if (clientOrder.getClient().getDeviceName() == null) return 1;
        if (getClient().getDeviceName() == null) return -1;
        return getClient().getDeviceName().compareToIgnoreCase(clientOrder.getClient().getDeviceName());
    }

    public Device getClient() {
        return this.client;
    }

    public Integer getRank() {
        return this.rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }
}
