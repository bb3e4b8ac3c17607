/*
 * Gson wrapper that maps the account_spec object onto an AccountSpecBean.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.negotiation

import com.google.gson.annotations.SerializedName

data class ExtraInfoBean(
    @SerializedName("account_spec")
    val accountSpecBean: AccountSpecBean
)
