/*
 * Wraps a list of HitTask entries. The getter returns the same list reference that was set, or
 * null if none was set.
 */
package com.jaltatia.nbu.bean.iam;

import java.util.List;

public class MaterialsResult {
    private List<HitTask> hitTaskList;

    public List<HitTask> getHitTaskList() {
        return hitTaskList;
    }

    public void setHitTaskList(List<HitTask> hitTaskList) {
        this.hitTaskList = hitTaskList;
    }
}
