/*
 * Converts the owner-obtain reply's result into an OwnerBean with toOwnerBean; obtainOwner then
 * swaps it into the cached owner list and publishes a copy.
 */
package com.jaltatia.libtpnetwork.MerNetwork.repository

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerObtainResult
import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult
import io.reactivex.functions.Function

internal object OwnerObtainMapper : Function<TMPResult<OwnerObtainResult>, OwnerBean> {
    override fun apply(response: TMPResult<OwnerObtainResult>): OwnerBean {
        return response.result.toOwnerBean()
    }
}
