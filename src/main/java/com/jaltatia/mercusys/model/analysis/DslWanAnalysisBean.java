/*
 * Summarizes a DSL WAN quick-setup configuration for analytics: country, ISP label, VLAN flag,
 * xDSL mode and dial type, plus whether saving succeeded. The constructor walks the nested
 * QsDslWanBean and copies whichever parts are present. toString renders the bean as JSON through
 * GsonProvider.
 */
package com.jaltatia.mercusys.model.analysis;

import app.setup.GsonProvider;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsIspBean;

public class DslWanAnalysisBean {
    private String country;
    private String ISP;
    private boolean vlanEnable;
    private String xdslMode;
    private String dialType;

    private SaveResultType saveResult;

    public DslWanAnalysisBean() {
    }

    /**
     * success alone decides saveResult, so a null dslWan still yields SUCCESS or FAIL, with the
     * strings left null and vlanEnable false.
     */
    public DslWanAnalysisBean(QsDslWanBean dslWan, boolean success) {
        if (dslWan != null) {
            if (dslWan.getIsp() != null) {
                QsIspBean isp = dslWan.getIsp();
                country = isp.getCountry();
                // The ISP name is reported only when the type equals "isp". Any other type,
                // including null, records "custom". For example, type "isp" with name "Acme" gives
                // "Acme", while type "manual" gives "custom".
                ISP = "isp".equals(isp.getType()) ? isp.getName() : "custom";
            }
            xdslMode = dslWan.getMode();
            if (dslWan.getIpv4() != null) {
                // If ipv4 exists but has no VLAN, vlanEnable keeps its default of false, while
                // dialType is still copied.
                if (dslWan.getIpv4().getVlan() != null) {
                    vlanEnable = dslWan.getIpv4().getVlan().isEnable();
                }
                dialType = dslWan.getIpv4().getDialType();
            }
        }
        saveResult = success ? SaveResultType.SUCCESS : SaveResultType.FAIL;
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

    public SaveResultType getSaveResult() {
        return saveResult;
    }

    public String getXdslMode() {
        return xdslMode;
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

    public void setSaveResult(SaveResultType saveResult) {
        this.saveResult = saveResult;
    }

    public void setVlanEnable(boolean vlanEnable) {
        this.vlanEnable = vlanEnable;
    }

    public void setXdslMode(String xdslMode) {
        this.xdslMode = xdslMode;
    }

    @Override
    public String toString() {
        // Serializes this bean with the shared Gson, so the keys are the field names under that
        // instance's naming policy.
        return GsonProvider.get().toJson(this);
    }
}
