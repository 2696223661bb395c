/*
 * Treats a tabs-and-adverts response as empty only when both lists are null or empty. A null pair
 * counts as empty, and one non-empty list is enough to return false.
 */
package com.syronix.iot.union.ui.home.fragment

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AdvertItem
import com.syronix.iot.union.mid.app_api.bean.HomeTabItem

internal object TabsEmptyChecker :
    ((ApiResult.Success<Pair<MutableList<HomeTabItem>, MutableList<AdvertItem>>>) -> Boolean) {
    override fun invoke(result: ApiResult.Success<Pair<MutableList<HomeTabItem>, MutableList<AdvertItem>>>): Boolean {
        return result.value?.first.isNullOrEmpty() && result.value?.second.isNullOrEmpty()
    }
}
