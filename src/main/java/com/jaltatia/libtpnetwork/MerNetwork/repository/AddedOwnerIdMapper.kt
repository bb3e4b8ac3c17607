/*
 * Picks the first owner id from an add-owner reply; a null result, null list or empty list yields
 * an empty string, which addOwner treats as failure.
 */
package com.jaltatia.libtpnetwork.MerNetwork.repository

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerAddNewResult
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult
import io.reactivex.functions.Function

internal object AddedOwnerIdMapper : Function<TMPResult<OwnerAddNewResult>, String> {
    override fun apply(response: TMPResult<OwnerAddNewResult>): String {
        val ownerIds = response.result?.ownerIdList
        return if (!ownerIds.isNullOrEmpty()) {
            ownerIds[0]
        } else {
            ""
        }
    }
}
