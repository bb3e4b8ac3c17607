package com.jaltatia.libtpnetwork.MeshNetwork.bean.device.params;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.TMPNetwork.bean.Base64TypeAdapter;

/**
 * The nickname request of a device without multi-device support: only the custom text, sent
 * through Base64TypeAdapter as DeviceNickParams sends it.
 */
public class DeviceNicknameMerParams {
    @JsonAdapter(Base64TypeAdapter.class)
    @SerializedName("custom_nickname")
    private String customNickname;

    public DeviceNicknameMerParams(String customNickname) {
        this.customNickname = customNickname;
    }
}
