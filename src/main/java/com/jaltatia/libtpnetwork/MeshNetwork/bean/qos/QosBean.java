/*
 * Holds the QoS mode and an optional per-category detail. Its category getters read through to
 * CustomDetailBean, and each returns null when no detail is set. Categories can only be changed by
 * editing or replacing the CustomDetailBean, since this class has no per-category setters.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.qos;

import app.common.network.model.QosMode;
import app.database.model.enums.QosRule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QosBean implements Serializable, Cloneable {
    @SerializedName("qos_mode")
    private QosMode qosMode;
    @SerializedName("custom_detail")
    private CustomDetailBean customDetail;

    /**
     * No-arg constructor that Gson uses. Both fields start null.
     */
    public QosBean() {

    }

    public QosBean(QosMode qosMode) {
        this.qosMode = qosMode;
    }

    /**
     * Shallow copy: the clone shares the same CustomDetailBean instance. Editing the clone's
     * detail therefore also changes the original's, unless the detail is replaced with
     * customDetail.clone() first.
     */
    @Override
    public QosBean clone() {
        QosBean bean = null;
        try {
            bean = (QosBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * getChat and the other category getters return null both when customDetail is missing and
     * when that category is unset. Callers cannot tell these two cases apart.
     */
    public QosRule getChat() {
        if (customDetail != null) {
            return customDetail.getChat();
        }
        return null;
    }

    public CustomDetailBean getCustomDetail() {
        return customDetail;
    }

    public QosRule getDownload() {
        if (customDetail != null) {
            return customDetail.getDownload();
        }
        return null;
    }

    public QosRule getGame() {
        if (customDetail != null) {
            return customDetail.getGame();
        }
        return null;
    }

    public QosRule getMedia() {
        if (customDetail != null) {
            return customDetail.getMedia();
        }
        return null;
    }

    public QosMode getQosMode() {
        return qosMode;
    }

    public QosRule getSurf() {
        if (customDetail != null) {
            return customDetail.getSurf();
        }
        return null;
    }

    public void setCustomDetail(CustomDetailBean customDetail) {
        this.customDetail = customDetail;
    }

    public void setQosMode(QosMode qosMode) {
        this.qosMode = qosMode;
    }
}
