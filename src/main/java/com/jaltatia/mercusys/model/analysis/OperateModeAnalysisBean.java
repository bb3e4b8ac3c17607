/*
 * Records an operation-mode change for analytics as the original and target mode labels plus the
 * save result. The enum constructor converts each OnboardingMode into an OperationModeType string,
 * and toString renders the bean as JSON through GsonProvider.
 */
package com.jaltatia.mercusys.model.analysis;

import core.common.data.model.OnboardingMode;
import app.setup.GsonProvider;

public class OperateModeAnalysisBean {
    private String originalMode;
    private String targetMode;
    private SaveResultType saveResult;

    public OperateModeAnalysisBean() {
    }

    /**
     * Each mode is converted through fromEnumOperationMode, so the stored values are labels rather
     * than enum names.
     */
    public OperateModeAnalysisBean(OnboardingMode originalMode, OnboardingMode targetMode, SaveResultType saveResult) {
        this.originalMode = fromEnumOperationMode(originalMode);
        this.targetMode = fromEnumOperationMode(targetMode);
        this.saveResult = saveResult;
    }

    /**
     * MODE_DSL_MODEM, MODE_LTE, MODE_MOBILE_5G and MODE_AP get their own labels, and every other
     * constant falls back to MODE_ROUTER. For example, MODE_LTE gives "3G/4G_Router". Switching on
     * a null mode throws NullPointerException.
     */
    private String fromEnumOperationMode(OnboardingMode mode) {
        switch (mode) {
            case MODE_DSL_MODEM:
                return OperationModeType.MODE_DSL_MODEM;
            case MODE_LTE:
                return OperationModeType.LTE_ROUTER;
            case MODE_MOBILE_5G:
                return OperationModeType.MOBILE_5G_ROUTER;
            case MODE_AP:
                return OperationModeType.AP;
            default:
                return OperationModeType.MODE_ROUTER;
        }
    }

    public String getOriginalMode() {
        return originalMode;
    }

    public SaveResultType getSaveResult() {
        return saveResult;
    }

    public String getTargetMode() {
        return targetMode;
    }

    public void setOriginalMode(String originalMode) {
        this.originalMode = originalMode;
    }

    public void setSaveResult(SaveResultType saveResult) {
        this.saveResult = saveResult;
    }

    public void setTargetMode(String targetMode) {
        this.targetMode = targetMode;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
