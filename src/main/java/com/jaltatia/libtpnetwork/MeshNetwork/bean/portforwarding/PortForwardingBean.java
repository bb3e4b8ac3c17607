/*
 * Models one port forwarding rule as Gson reads and writes it. It holds the service type and name,
 * the external IP, port and subnet, the internal IP and port, and the protocol, plus the
 * port_forwarding_id inherited from PortForwardingIdBean. The service name goes through
 * Base64TypeAdapter rather than being written as a plain string. Ports are kept as strings, so the
 * bean does no numeric range checks.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding;

import app.database.model.enums.ProtocolType;
import app.core.network.model.ServiceType;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

import java.io.Serializable;

public class PortForwardingBean extends PortForwardingIdBean implements Serializable {
    @SerializedName("service_type")
    private ServiceType serviceType = ServiceType.CUSTOM;
    @SerializedName("service_name")
    @JsonAdapter(value = Base64TypeAdapter.class)
    private String serviceName;

    @SerializedName("external_ip")
    private String externalIp;
    @SerializedName("external_port")
    private String externalPort;

    @SerializedName("internal_ip")
    private String internalIp;
    @SerializedName("internal_port")
    private String internalPort;

    private ProtocolType protocol = ProtocolType.ALL;
    @SerializedName("external_subnet")
    private String externalSubnet;

    public PortForwardingBean() {
    }

    /**
     * Leaves externalIp and externalSubnet null, so only the internal side, the external port and
     * the protocol are set.
     */
    public PortForwardingBean(ServiceType serviceType, String serviceName, String internalIp, String internalPort, String externalPort, ProtocolType protocol) {
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.internalIp = internalIp;
        this.internalPort = internalPort;
        this.externalPort = externalPort;
        this.protocol = protocol;
    }

    /**
     * Parameters come in the order internal IP, internal port, external IP, external port, subnet.
     * They do not follow the field order, so check positions when calling.
     */
    public PortForwardingBean(ServiceType serviceType, String serviceName, String internalIp, String internalPort, String externalIp,
                              String externalPort, String externalSubnet, ProtocolType protocol) {
        this.serviceType = serviceType;
        this.serviceName = serviceName;
        this.internalIp = internalIp;
        this.internalPort = internalPort;
        this.externalIp = externalIp;
        this.externalPort = externalPort;
        this.protocol = protocol;
        // A null subnet leaves the field at its unset value instead of assigning it.
        if (externalSubnet != null) {
            this.externalSubnet = externalSubnet;
        }
    }

    public String getExternalIp() {
        return externalIp;
    }

    public String getExternalPort() {
        return externalPort;
    }

    public String getExternalSubnet() {
        return externalSubnet;
    }

    public String getInternalIp() {
        return internalIp;
    }

    public String getInternalPort() {
        return internalPort;
    }

    public ProtocolType getProtocol() {
        return protocol;
    }

    public String getServiceName() {
        return serviceName;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setExternalIp(String externalIp) {
        this.externalIp = externalIp;
    }

    public void setExternalPort(String externalPort) {
        this.externalPort = externalPort;
    }

    public void setExternalSubnet(String externalSubnet) {
        this.externalSubnet = externalSubnet;
    }

    public void setInternalIp(String internalIp) {
        this.internalIp = internalIp;
    }

    public void setInternalPort(String internalPort) {
        this.internalPort = internalPort;
    }

    public void setProtocol(ProtocolType protocol) {
        this.protocol = protocol;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}
