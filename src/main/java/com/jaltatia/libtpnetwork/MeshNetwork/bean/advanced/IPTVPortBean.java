/*
 * IPTV port layout mapped by Gson: a port mode string, an uplink port, a list of Port entries, and
 * max and WAN port numbers. Port orders by its index field and counts as equal only when index,
 * port id and device id all match. Equality of the whole bean looks only at port mode and at the
 * ports kept by filterPorts, after sortPorts has put the lists in index order. Nested
 * SOURCE-retention annotations hold the constant values for port ids, indices and modes.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IPTVPortBean implements Serializable, Cloneable {

    @SerializedName("port_mode")
    private String portMode;                // WAN_IPTV/WAN

    @SerializedName("uplink_port")
    private Port uplinkPort;               // 上联口

    private List<Port> ports;

    @SerializedName("max_port")
    private Integer maxPort;

    @SerializedName("wan_port")
    private Integer wanPort;

    /**
     * One port on a device, keyed device_id and port, with an index that sets its sort order.
     */
    public static class Port implements Serializable, Cloneable, Comparable<Port> {
        @SerializedName("device_id")
        private String deviceId;
        @SerializedName("port")
        private int portId;
        private int index;

        @Override
        public int compareTo(Port other) {
            // Subtraction gives the order: index 2 against index 0 returns 2, so sortPorts puts
            // lower indices first.
            return index - other.index;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            // Requires the exact class, so an instance of a subclass never equals a Port.
            if (o == null || Port.class != o.getClass()) {
                return false;
            }

            Port port = (Port) o;

            if (index != port.index) {
                return false;
            }

            if (portId != port.portId) {
                return false;
            }

            return deviceId != null ? deviceId.equals(port.deviceId) : port.deviceId == null;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getIndex() {
            return index;
        }

        public int getPortId() {
            return portId;
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, so equal ports hash alike.
            int result = index;
            result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
            result = 31 * result + portId;
            return result;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPortId(int portId) {
            this.portId = portId;
        }
    }

    /**
     * SOURCE retention drops these annotations after compilation, so they serve only as holders of
     * constants; NONE (-1) is the port id that filterPorts drops.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PortId {
        int END = 1;

        int NONE = -1;

        int START = 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PortIndex {
        int INDEX_0 = 0;

        int INDEX_1 = 1;

        int INDEX_2 = 2;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PortMode {
        String WAN = "WAN";

        String WAN_IPTV = "WAN_IPTV";
    }

    public IPTVPortBean() {
    }

    /**
     * wanPort is boxed from an int, so this path never leaves it null, while maxPort stays null.
     */
    public IPTVPortBean(@PortMode String portMode, Port uplinkPort, List<Port> ports, int wanPort) {
        this.portMode = portMode;
        this.uplinkPort = uplinkPort;
        this.ports = ports;
        this.wanPort = wanPort;
    }

    /**
     * Shallow copy: the clone shares the ports list, the Port objects and uplinkPort with this
     * bean, so sorting or editing one affects the other.
     */
    public IPTVPortBean clone() {
        IPTVPortBean bean = null;
        try {
            bean = (IPTVPortBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || IPTVPortBean.class != o.getClass()) {
            return false;
        }

        IPTVPortBean bean = (IPTVPortBean) o;

        // Null-aware comparison of port mode; uplinkPort, maxPort and wanPort play no part in
        // equality.
        if (portMode != null ? !portMode.equals(bean.portMode) : bean.portMode != null) {
            return false;

        }
        // only ports bound to a device and a real port id take part in the comparison
        // List comparison is order-sensitive, and sortPorts puts lists in index order. A null
        // list counts as an empty filtered list.
        return filterPorts(this.ports).equals(filterPorts(bean.ports));

    }

    /**
     * Copies into a new list each port that has a device id and a port id other than -1, keeping
     * their order. A null source gives an empty list. Example: [A(dev, 1), B(null, 0), C(dev, -1)]
     * yields [A].
     */
    private static List<Port> filterPorts(List<Port> source) {
        List<Port> ports = new ArrayList<Port>();
        if (source != null) {
            for (Port port : source) {
                if (port.getDeviceId() == null || port.getPortId() == -1) {
                    continue;
                }
                ports.add(port);
            }
        }
        return ports;
    }

    public Integer getMaxPort() {
        return maxPort;
    }

    public String getPortMode() {
        return portMode;
    }

    public List<Port> getPorts() {
        return ports;
    }

    public Port getUplinkPort() {
        return uplinkPort;
    }

    public Integer getWanPort() {
        return wanPort;
    }

    @Override
    public int hashCode() {
        // Hashes the port mode and the ports list, each counting as 0 when null.
        int result = portMode != null ? portMode.hashCode() : 0;
        result = 31 * result + (ports != null ? ports.hashCode() : 0);
        return result;
    }

    public void setMaxPort(Integer maxPort) {
        this.maxPort = maxPort;
    }

    public void setPortMode(String portMode) {
        this.portMode = portMode;
    }

    public void setPorts(List<Port> ports) {
        this.ports = ports;
    }

    public void setUplinkPort(Port uplinkPort) {
        this.uplinkPort = uplinkPort;
    }

    public void setWanPort(Integer wanPort) {
        this.wanPort = wanPort;
    }

    /**
     * Sorts in place using Port.compareTo; Collections.sort is stable, so ports with equal index
     * keep their relative order. Does nothing when ports is null.
     */
    public void sortPorts() {
        if (ports != null) {
            Collections.sort(ports);
        }
    }
}
