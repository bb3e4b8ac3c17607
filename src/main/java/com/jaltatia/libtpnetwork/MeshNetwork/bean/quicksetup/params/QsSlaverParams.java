/*
 * Request body for adding a device to an existing mesh group. Every field is set once through the
 * single constructor and the class has no getters or setters, so the object does not change after
 * construction.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params;

import com.google.gson.annotations.SerializedName;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsCloudAccountBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsNickNameBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;

/**
 * Joins a new device to an existing mesh group: its place, the group's wireless settings and
 * cloud account, and the group it joins.
 */
public class QsSlaverParams {

    private QsNickNameBean nickname;

    private QsWirelessBean wireless;

    @SerializedName("cloud_account")
    private QsCloudAccountBean cloudAccount;

    /**
     * group_id, group_key and master_device_id name the group being joined and its master; the
     * first three fields carry the place, wireless settings and cloud account the new device
     * takes.
     */
    @SerializedName("group_id")
    private String groupId;

    @SerializedName("group_key")
    private String groupKey;

    @SerializedName("master_device_id")
    private String masterDeviceId;

    public QsSlaverParams(QsNickNameBean nickname, QsWirelessBean wireless, QsCloudAccountBean cloudAccount,
                          String groupId, String groupKey, String masterDeviceId) {
        this.nickname = nickname;
        this.wireless = wireless;
        this.cloudAccount = cloudAccount;
        this.groupId = groupId;
        this.groupKey = groupKey;
        this.masterDeviceId = masterDeviceId;
    }
}
