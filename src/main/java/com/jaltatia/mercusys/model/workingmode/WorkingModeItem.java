package com.jaltatia.mercusys.model.workingmode;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode.BackupBean;

/**
 * One working mode row: the mode's name as title, its label and tip, whether it is the current
 * mode, its illustration (a drawable resource id, held as priority) and its backup link, if any.
 */
public class WorkingModeItem {
    private String title;
    private String subtitle;
    private String description;
    private boolean selected;
    private int priority;
    private BackupBean backup;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public BackupBean getBackup() {
        return backup;
    }

    public void setBackup(BackupBean backup) {
        this.backup = backup;
    }
}
