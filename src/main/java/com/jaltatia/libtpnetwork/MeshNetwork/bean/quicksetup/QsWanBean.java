/*
 * Collects the WAN settings of a quick setup step into one JSON object. It holds the dial type, an
 * auto-DNS flag, IP data in two QsIpInfoBean fields keyed "ip_info" and "connection_info", and
 * account data. It also holds MAC clone, VLAN and IPTV sub-beans, VPI/VCI numbers, AFTR fields, a
 * secondary connection string and service info. The constructors cover the common shapes (dial
 * type and DNS flag alone, plus an account, or plus IP data), and the setters fill the rest.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wan.base.ServiceInfoBean;

import java.io.Serializable;

public class QsWanBean implements Serializable {

    @SerializedName("aftr_name")
    private String aftrName;

    @SerializedName("aftr_type")
    private String aftrType;

    @SerializedName("connection_info")
    private QsIpInfoBean connectionInfo;

    /**
     * Starts as "dynamic_ip", so an object from the empty constructor, or from JSON without a
     * "dial_type" key, still carries that value. Each constructor that takes a dial type
     * overwrites it, even with null.
     */
    @SerializedName("dial_type")
    private String dialType = "dynamic_ip";

    /**
     * Boxed, so the empty constructor leaves it null. The other three constructors always set it
     * from their primitive argument.
     */
    @SerializedName("enable_auto_dns")
    private Boolean enableAutoDns;

    @SerializedName("ip_info")
    private QsIpInfoBean ipInfo;

    private QsIptvBean iptv;

    @SerializedName("mac_clone")
    private QsMacCloneBean macClone;

    @SerializedName("secondary_connection")
    private String secondaryConnection;

    /**
     * Named serviceInfoBean in Java and keyed "service_info" in JSON. Its type comes from the
     * wan.base package rather than this one.
     */
    @SerializedName("service_info")
    private ServiceInfoBean serviceInfoBean;

    @SerializedName("user_info")
    private QsIpAccountBean userInfo;

    private Integer vci;

    private QsVlanBean vlan;

    private Integer vpi;

    public QsWanBean() {

    }

    /**
     * Leaves userInfo and ipInfo null. Pick one of the overloads below when either must be sent.
     */
    public QsWanBean(String dialType, boolean autoDns) {
        this.dialType = dialType;
        this.enableAutoDns = autoDns;
    }

    /**
     * This constructor and the next differ only in the type of the third parameter. A call that
     * passes a literal null there does not compile without a cast.
     */
    public QsWanBean(String dialType, boolean autoDns, QsIpAccountBean userInfo) {
        this.userInfo = userInfo;
        this.dialType = dialType;
        this.enableAutoDns = autoDns;
    }

    public QsWanBean(String dialType, boolean autoDns, QsIpInfoBean ipInfo) {
        this.dialType = dialType;
        this.enableAutoDns = autoDns;
        this.ipInfo = ipInfo;
    }

    public String getAftrName() {
        return aftrName;
    }

    public String getAftrType() {
        return aftrType;
    }

    public QsIpInfoBean getConnectionInfo() {
        return connectionInfo;
    }

    public String getDialType() {
        return dialType;
    }

    public Boolean getEnableAutoDns() {
        return enableAutoDns;
    }

    public QsIpInfoBean getIpInfo() {
        return ipInfo;
    }

    public QsIptvBean getIptv() {
        return iptv;
    }

    public QsMacCloneBean getMacClone() {
        return macClone;
    }

    public String getSecondaryConnection() {
        return secondaryConnection;
    }

    public ServiceInfoBean getServiceInfoBean() {
        return serviceInfoBean;
    }

    public QsIpAccountBean getUserInfo() {
        return userInfo;
    }

    public Integer getVci() {
        return vci;
    }

    public QsVlanBean getVlan() {
        return vlan;
    }

    public Integer getVpi() {
        return vpi;
    }

    public void setAftrName(String aftrName) {
        this.aftrName = aftrName;
    }

    public void setAftrType(String aftrType) {
        this.aftrType = aftrType;
    }

    public void setConnectionInfo(QsIpInfoBean connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    public void setEnableAutoDns(Boolean enableAutoDns) {
        this.enableAutoDns = enableAutoDns;
    }

    public void setIpInfo(QsIpInfoBean ipInfo) {
        this.ipInfo = ipInfo;
    }

    public void setIptv(QsIptvBean iptv) {
        this.iptv = iptv;
    }

    public void setMacClone(QsMacCloneBean macClone) {
        this.macClone = macClone;
    }

    public void setSecondaryConnection(String secondaryConnection) {
        this.secondaryConnection = secondaryConnection;
    }

    public void setServiceInfoBean(ServiceInfoBean serviceInfoBean) {
        this.serviceInfoBean = serviceInfoBean;
    }

    public void setUserInfo(QsIpAccountBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setVci(Integer vci) {
        this.vci = vci;
    }

    public void setVlan(QsVlanBean vlan) {
        this.vlan = vlan;
    }

    public void setVpi(Integer vpi) {
        this.vpi = vpi;
    }
}
