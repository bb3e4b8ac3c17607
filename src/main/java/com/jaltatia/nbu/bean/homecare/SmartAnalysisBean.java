/*
 * Splits the smart statistics into automation and shortcut scenes. Both use the same SmartBean
 * shape, a total plus per-rule counts, and either may be null.
 */
package com.jaltatia.nbu.bean.homecare;

import java.io.Serializable;

public class SmartAnalysisBean implements Serializable {

    /**
     * 自动场景统计信息
     */
    private SmartBean automation;
    /**
     * 快捷场景统计信息
     */
    private SmartBean shortcut;

    public SmartBean getAutomation() {
        return automation;
    }

    public SmartBean getShortcut() {
        return shortcut;
    }

    public void setAutomation(SmartBean automation) {
        this.automation = automation;
    }

    public void setShortcut(SmartBean shortcut) {
        this.shortcut = shortcut;
    }
}
