/*
 * Reports a switch being turned on or off, optionally with whether saving succeeded; toString
 * produces JSON via the shared Gson provider.
 */
package com.jaltatia.mercusys.model.analysis;

import app.setup.GsonProvider;

public class SwitchBehaviorAnalysisBean {
    private boolean enable;
    private SaveResultType saveResult;

    /**
     * Used when there is no save outcome; saveResult stays null.
     */
    public SwitchBehaviorAnalysisBean(boolean enable) {
        this.enable = enable;
    }

    public SwitchBehaviorAnalysisBean(boolean enable, SaveResultType saveResult) {
        this.enable = enable;
        this.saveResult = saveResult;
    }

    public SaveResultType getSaveResult() {
        return saveResult;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setSaveResult(SaveResultType saveResult) {
        this.saveResult = saveResult;
    }

    @Override
    public String toString() {
        return GsonProvider.get().toJson(this);
    }
}
