/*
 * Passes each banner payload, null included, unchanged to the fragment's onBannerData handler.
 */
package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.mid.app_api.bean.AppBannerRespData

internal class BannerDataAction(
    private val fragment: HomeFragment,
) : ((AppBannerRespData?) -> Unit) {
    override fun invoke(it: AppBannerRespData?) {
        fragment.onBannerData(it)
    }
}
