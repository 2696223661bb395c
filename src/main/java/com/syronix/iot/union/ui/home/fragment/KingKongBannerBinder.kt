/*
 * Converts a possibly null advert list into banner items through the study-manage view model and
 * sets them on kingKongBanner; when that banner is null, no conversion runs.
 */
package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.mid.app_api.bean.AdvertItem

internal class KingKongBannerBinder(
    private val fragment: HomeFragment,
) : ((List<AdvertItem>?) -> Unit) {
    override fun invoke(data: List<AdvertItem>?) {
        fragment.kingKongBanner?.setData(fragment.studyManageViewModel.toBannerItems(data))
    }
}
