/*
 * Records how quick setup finished. The constructor turns the onboarding mode into an
 * operation-mode label, fills ISP only in DSL modem mode, and stores whether the connection
 * succeeded. toString serializes the object to JSON through the shared Gson provider.
 */
package com.jaltatia.mercusys.model.analysis;

import core.common.data.model.OnboardingMode;
import app.setup.GsonProvider;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;

public class QsFinishAnalysisBean {
    private String operationMode;
    private String ISP;
    private boolean connectStatus;

    public QsFinishAnalysisBean() {
    }

    public QsFinishAnalysisBean(OnboardingMode mode, QsDslWanBean wanBean, boolean connectSuccess) {
        if (mode == OnboardingMode.MODE_DSL_MODEM) {
            this.operationMode = "MODE_DSL_MODEM";
            this.ISP = getDslIspName(wanBean);
        } else {
            // Every mode other than DSL modem is reported as a wireless router, and ISP stays
            // null.
            this.operationMode = "Wireless_Router";
        }
        this.connectStatus = connectSuccess;
    }

    private String getDslIspName(QsDslWanBean wanBean) {
        // Missing WAN or ISP data yields an empty string instead of null. An ISP whose type is
        // "isp" reports its own name, and any other type reports "Custom".
        if (wanBean == null || wanBean.getIsp() == null) {
            return "";
        }
        if ("isp".equals(wanBean.getIsp().getType())) {
            return wanBean.getIsp().getName();
        }
        return "Custom";
    }

    public String getISP() {
        return ISP;
    }

    public String getOperationMode() {
        return operationMode;
    }

    public boolean isConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(boolean connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setISP(String ISP) {
        this.ISP = ISP;
    }

    public void setOperationMode(String operationMode) {
        this.operationMode = operationMode;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
