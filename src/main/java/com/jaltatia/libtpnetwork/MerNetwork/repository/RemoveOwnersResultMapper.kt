/*
 * Maps a remove-owners reply to true only when errorCode equals 0, false for any other code.
 */
package com.jaltatia.libtpnetwork.MerNetwork.repository

import com.jaltatia.libtpnetwork.TMPNetwork.bean.common.TMPResult
import io.reactivex.functions.Function

internal object RemoveOwnersResultMapper : Function<TMPResult<String?>, Boolean> {
    override fun apply(response: TMPResult<String?>): Boolean {
        return response.errorCode == 0
    }
}
