/*
 * Tests whether a successful child-list result holds a null or empty list. If it does, it resets
 * the fragment's child count to zero before returning true; a non-empty list leaves the count
 * unchanged.
 */
package com.syronix.iot.union.ui.more

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.ChildMangerBean

internal class CheckChildListEmpty(
    private val fragment: MoreFragment
) : (ApiResult.Success<List<ChildMangerBean>>) -> Boolean {
    override fun invoke(result: ApiResult.Success<List<ChildMangerBean>>): Boolean {
        val list = result.value
        val emptyOrNull = list == null || list.isEmpty()
        if (emptyOrNull) {
            fragment.updateChildCount(0)
        }
        return emptyOrNull
    }
}
