/*
 * Pairs an offline detection mode string with the result of saving it. toString renders the pair
 * as JSON through GsonProvider.
 */
package com.jaltatia.mercusys.model.analysis;

import app.setup.GsonProvider;

public class OfflineDetectionModeAnalysisBean {
    private String detectMode;
    private SaveResultType saveResult;

    /**
     * The only constructor, so both values must be supplied at creation. Either may still be null.
     */
    public OfflineDetectionModeAnalysisBean(String detectMode, SaveResultType saveResult) {
        this.detectMode = detectMode;
        this.saveResult = saveResult;
    }

    public String getDetectMode() {
        return detectMode;
    }

    public SaveResultType getSaveResult() {
        return saveResult;
    }

    public void setDetectMode(String detectMode) {
        this.detectMode = detectMode;
    }

    public void setSaveResult(SaveResultType saveResult) {
        this.saveResult = saveResult;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
