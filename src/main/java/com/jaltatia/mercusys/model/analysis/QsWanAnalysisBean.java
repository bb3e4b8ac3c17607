/*
 * Captures the DSL WAN settings chosen during quick setup, for reporting. The two-argument
 * constructor always labels the mode as DSL modem and marks the line trained when a train id is
 * present. It then copies country, ISP, xDSL mode, VLAN flag and dial type from the WAN bean. Each
 * part is read behind its own null check, so an absent part leaves its fields at their defaults.
 * toString renders JSON via the shared Gson provider.
 */
package com.jaltatia.mercusys.model.analysis;

import app.setup.GsonProvider;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIspBean;

public class QsWanAnalysisBean {
    private String operationMode;
    private boolean isTrained;
    private String country;
    private String ISP;
    private String xdslMode;
    private boolean vlanEnable;
    private String dialType;

    public QsWanAnalysisBean() {
    }

    public QsWanAnalysisBean(String trainId, QsDslWanBean dslWanBean) {
        this.operationMode = "MODE_DSL_MODEM";
        // Only whether the id is null matters; any non-null id counts as trained, whatever its
        // content.
        this.isTrained = trainId != null;
        if (dslWanBean != null) {
            if (dslWanBean.getIsp() != null) {
                QsIspBean ispBean = dslWanBean.getIsp();
                this.country = ispBean.getCountry();
                // A preset ISP keeps its name; any other type is recorded as the lowercase
                // "custom".
                this.ISP = "isp".equals(ispBean.getType()) ? ispBean.getName() : "custom";
            }
            this.xdslMode = dslWanBean.getMode();
            if (dslWanBean.getIpv4() != null) {
                // Without VLAN data vlanEnable keeps its default false, and without IPv4 data
                // dialType also stays null.
                if (dslWanBean.getIpv4().getVlan() != null) {
                    this.vlanEnable = dslWanBean.getIpv4().getVlan().isEnable();
                }
                this.dialType = dslWanBean.getIpv4().getDialType();
            }
        }
    }

    public String getCountry() {
        return country;
    }

    public String getDialType() {
        return dialType;
    }

    public String getISP() {
        return ISP;
    }

    public String getOperationMode() {
        return operationMode;
    }

    public String getXdslMode() {
        return xdslMode;
    }

    public boolean isTrained() {
        return isTrained;
    }

    public boolean isVlanEnable() {
        return vlanEnable;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    public void setISP(String ISP) {
        this.ISP = ISP;
    }

    public void setOperationMode(String operationMode) {
        this.operationMode = operationMode;
    }

    public void setTrained(boolean trained) {
        isTrained = trained;
    }

    public void setVlanEnable(boolean vlanEnable) {
        this.vlanEnable = vlanEnable;
    }

    public void setXdslMode(String xdslMode) {
        this.xdslMode = xdslMode;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
