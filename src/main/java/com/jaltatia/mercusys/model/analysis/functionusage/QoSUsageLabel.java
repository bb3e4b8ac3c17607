/*
 * Usage label that reports QoS and bandwidth settings together under snake_case keys. The
 * constructor takes the QoS mode and custom detail from a QoS bean, and the upstream, downstream
 * and mode values from a bandwidth bean. Either bean may be null; its fields then stay null while
 * the other bean's values are still recorded.
 */
package com.jaltatia.mercusys.model.analysis.functionusage;

import app.core.data.model.BandwidthMode;
import app.common.network.model.QosMode;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.CustomDetailBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;

public class QoSUsageLabel extends BaseUsageLabel {
    @SerializedName("qos_mode")
    private QosMode qosMode;
    @SerializedName("custom_detail")
    private CustomDetailBean customDetail;
    @SerializedName("upstream_bandwidth")
    private Integer upstreamBandwidth;
    @SerializedName("downstream_bandwidth")
    private Integer downstreamBandwidth;
    @SerializedName("bandwidth_mode")
    private BandwidthMode bandwidthMode;

    public QoSUsageLabel(String userId, String networkId, UserRole role, QosBean qosBean, BandWidthBean bandWidthBean) {
        super(userId, networkId, role);
        if (qosBean != null) {
            this.qosMode = qosBean.getQosMode();
            this.customDetail = qosBean.getCustomDetail();
        }
        if (bandWidthBean != null) {
            // These go into Integer fields, so they can hold null and are null whenever no
            // bandwidth bean was given. The values are taken as-is, with no unit conversion.
            this.upstreamBandwidth = bandWidthBean.getUpstream_bandwidth();
            this.downstreamBandwidth = bandWidthBean.getDownstream_bandwidth();
            this.bandwidthMode = bandWidthBean.getBandwidth_mode();
        }
    }

    public BandwidthMode getBandwidthMode() {
        return bandwidthMode;
    }

    public CustomDetailBean getCustomDetail() {
        return customDetail;
    }

    public Integer getDownstreamBandwidth() {
        return downstreamBandwidth;
    }

    public QosMode getQosMode() {
        return qosMode;
    }

    public Integer getUpstreamBandwidth() {
        return upstreamBandwidth;
    }

    public void setBandwidthMode(BandwidthMode bandwidthMode) {
        this.bandwidthMode = bandwidthMode;
    }

    public void setCustomDetail(CustomDetailBean customDetail) {
        this.customDetail = customDetail;
    }

    public void setDownstreamBandwidth(Integer downstreamBandwidth) {
        this.downstreamBandwidth = downstreamBandwidth;
    }

    public void setQosMode(QosMode qosMode) {
        this.qosMode = qosMode;
    }

    public void setUpstreamBandwidth(Integer upstreamBandwidth) {
        this.upstreamBandwidth = upstreamBandwidth;
    }
}
