/*
 * Carries the speed test server choice, an auto-select flag and a server id, both as Gson JSON
 * keys and through an Android Parcel. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order: a byte for the flag, then the string.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 测速设置相关参数
 *
 */

public class SpeedTestServerParams implements Parcelable {
    /**
     * Parcelable needs this static CREATOR so Android can rebuild objects from a Parcel.
     */
    public static final Creator<SpeedTestServerParams> CREATOR = new Creator<SpeedTestServerParams>() {
        @Override
        public SpeedTestServerParams createFromParcel(Parcel in) {
            return new SpeedTestServerParams(in);
        }

        @Override
        public SpeedTestServerParams[] newArray(int size) {
            return new SpeedTestServerParams[size];
        }
    };
    /** 选择了线上的 设置参数为true**/
    @SerializedName("is_auto")
    private Boolean isAutoSelect;
    @SerializedName("select_server_id")
    private String serverId;

    public SpeedTestServerParams() {
    }

    protected SpeedTestServerParams(Parcel in) {
        byte tmpIsAutoSelect = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and any other value gives false.
        isAutoSelect = tmpIsAutoSelect == 0 ? null : tmpIsAutoSelect == 1;
        serverId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getAutoSelect() {
        return isAutoSelect;
    }


    public String getServerId() {
        return serverId;
    }


    public void setAutoSelect(Boolean autoSelect) {
        isAutoSelect = autoSelect;
    }


    public void setServerId(String serverId) {
        this.serverId = serverId;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the nullable Boolean as one byte, null as 0, true as 1 and false as 2, so null
        // survives the round trip.
        dest.writeByte((byte) (isAutoSelect == null ? 0 : isAutoSelect ? 1 : 2));
        dest.writeString(serverId);
    }

}
