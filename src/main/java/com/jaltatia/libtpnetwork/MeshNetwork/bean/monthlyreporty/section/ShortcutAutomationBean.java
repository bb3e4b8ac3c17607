/*
 * Pairs an AutomationBean with a ShortcutBean, two objects of the same shape that cover
 * automations and shortcuts separately.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.section;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common.AutomationBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.monthlyreporty.common.ShortcutBean;

import java.io.Serializable;

public class ShortcutAutomationBean implements Serializable {
    /**
     * Not initialized, unlike the list fields in the other beans, so it is null until
     * setAutomation is called and callers check before reading it.
     */
    private AutomationBean automation;
    private ShortcutBean shortcut;

    public AutomationBean getAutomation() {
        return automation;
    }

    public ShortcutBean getShortcut() {
        return shortcut;
    }

    public void setAutomation(AutomationBean automation) {
        this.automation = automation;
    }

    public void setShortcut(ShortcutBean shortcut) {
        this.shortcut = shortcut;
    }
}
