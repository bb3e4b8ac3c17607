/*
 * Holds a device's current onboarding mode, the list of modes it offers and its backup entries,
 * all decoded by Gson and carried through Java serialization.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode;

import core.common.data.model.OnboardingMode;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkingModeBean implements Serializable {
    private OnboardingMode mode;
    /**
     * Gson maps this by its field name, modeList. Gson builds through the no-argument constructor,
     * so keys absent from the JSON leave both lists empty rather than null.
     */
    private List<OnboardingMode> modeList = new ArrayList<>();
    /**
     * BackupBean must be Serializable for this list to survive Java serialization of this bean.
     */
    @SerializedName("backup_list")
    private List<BackupBean> backupList = new ArrayList<>();

    public List<BackupBean> getBackupList() {
        return backupList;
    }

    public OnboardingMode getMode() {
        return mode;
    }

    public List<OnboardingMode> getModeList() {
        return modeList;
    }

    public void setBackupList(List<BackupBean> backupList) {
        this.backupList = backupList;
    }

    public void setMode(OnboardingMode mode) {
        this.mode = mode;
    }

    public void setModeList(List<OnboardingMode> modeList) {
        this.modeList = modeList;
    }

}
