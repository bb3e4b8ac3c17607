/*
 * Wraps a single save outcome for reporting; toString emits it as JSON through the shared Gson
 * provider, where the enum appears as "success" or "failure".
 */
package com.jaltatia.mercusys.model.analysis;

import app.setup.GsonProvider;

public class SaveResultAnalysisBean {
    private SaveResultType saveResult;

    public SaveResultAnalysisBean(SaveResultType saveResultType) {
        this.saveResult = saveResultType;
    }

    public SaveResultType getSaveResult() {
        return saveResult;
    }

    public void setSaveResult(SaveResultType saveResult) {
        this.saveResult = saveResult;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
