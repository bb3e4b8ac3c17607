/*
 * Gson model for the password_valid_version field of an account spec.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation

import com.google.gson.annotations.SerializedName

data class AccountSpecBean(
    @SerializedName("password_valid_version")
    val passwordValidVersion: Int
)
