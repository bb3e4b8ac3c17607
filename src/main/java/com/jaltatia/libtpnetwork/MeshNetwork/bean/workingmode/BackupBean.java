/*
 * Describes one backup connection entry: its onboarding mode, a type string from BackupType, an
 * enabled flag and its negotiation components. It can travel between Android components in a
 * Parcel and, inside WorkingModeBean, through Java serialization; Gson fills the list through the
 * backup_component_list key.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.workingmode;

import android.os.Parcel;
import android.os.Parcelable;

import core.common.data.model.OnboardingMode;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation.NegotiationComponentBean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable backup entry, also Serializable since the Serializable WorkingModeBean holds a list
 * of them. The read order in the Parcel constructor must match the write order in
 * writeToParcel exactly: mode, type, enable, list.
 */
public class BackupBean implements Parcelable, Serializable {
    /**
     * Required by the Parcelable contract; createFromParcel passes the Parcel to the protected
     * constructor, which reads the fields in the order writeToParcel wrote them.
     */
    public static final Creator<BackupBean> CREATOR = new Creator<BackupBean>() {
        @Override
        public BackupBean createFromParcel(Parcel in) {
            return new BackupBean(in);
        }

        @Override
        public BackupBean[] newArray(int size) {
            return new BackupBean[size];
        }
    };

    /**
     * Starts as an empty ArrayList; writeToParcel casts it to Serializable, so any list set here
     * must itself be Serializable, as ArrayList is.
     */
    @SerializedName("backup_component_list")
    private List<NegotiationComponentBean> backupComponentList = new ArrayList<>();
    private boolean enable;
    private OnboardingMode mode;
    private String type;


    public BackupBean() {
    }

    /**
     * A value of -1 marks a null mode; any other value indexes OnboardingMode.values(), so writer
     * and reader need the same enum order. For example, ordinal 2 written comes back as
     * values()[2].
     */
    protected BackupBean(Parcel in) {
        int tmpMode = in.readInt();
        mode = tmpMode == -1 ? null : OnboardingMode.values()[tmpMode];
        type = in.readString();
        // Byte 0 reads as false and any other byte as true, matching the 1 or 0 written.
        enable = in.readByte() != 0;
        backupComponentList = (List<NegotiationComponentBean>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<NegotiationComponentBean> getBackupComponentList() {
        return backupComponentList;
    }

    public OnboardingMode getMode() {
        return mode;
    }

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBackupComponentList(List<NegotiationComponentBean> backupComponentList) {
        this.backupComponentList = backupComponentList;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMode(OnboardingMode mode) {
        this.mode = mode;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes -1 for null so the reader can tell it apart from ordinal 0.
        dest.writeInt(mode == null ? -1 : mode.ordinal());
        dest.writeString(type);
        dest.writeByte(enable ? (byte) 1 : 0);
        dest.writeSerializable((Serializable) backupComponentList);
    }

    /**
     * Source-only string constants naming the expected values of type; nothing of it is kept at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BackupType {
        String ETHERNET = "ethernet";
        String LTE = "lte";
        String MOBILE_5G = "mobile_5g";
    }
}
