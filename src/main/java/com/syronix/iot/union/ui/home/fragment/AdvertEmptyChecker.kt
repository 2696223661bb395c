/*
 * Decides whether a successful advert response is empty: a null list and a list with no items both
 * return true.
 */
package com.syronix.iot.union.ui.home.fragment

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.AdvertItem

internal object AdvertEmptyChecker : ((ApiResult.Success<List<AdvertItem>>) -> Boolean) {
    override fun invoke(result: ApiResult.Success<List<AdvertItem>>): Boolean {
        return result.value.isNullOrEmpty()
    }
}
