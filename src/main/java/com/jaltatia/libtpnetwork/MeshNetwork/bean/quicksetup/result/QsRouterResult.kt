/*
 * Gson result for router quick setup, holding the device_id and wireless_reboot_time fields.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result

import com.google.gson.annotations.SerializedName

data class QsRouterResult(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("wireless_reboot_time")
    val wirelessRebootTime: Int
)
