/*
 * For a non-null operation item, it builds HomeOperationPopFragment from the item's popup URL,
 * close flag and id and shows it on homeFragment's parent fragment manager. For a null item, it
 * loads the details of the cached current device through fragment's device management view model
 * instead.
 */
package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.OperationItem
import com.syronix.iot.union.ui.home.operation.HomeOperationPopFragment

internal fun showOperationPop(
    it: OperationItem?,
    fragment: HomeFragment,
    homeFragment: HomeFragment,
) {
    it?.let { popup ->
        HomeOperationPopFragment.factory.newInstance(
            popup.popupUrl,
            popup.canCloseBack,
            popup.id,
        ).show(
            homeFragment.parentFragmentManager,
            "HomeOperationPopFragment",
        )
    } ?: fragment.deviceManagementViewModel.loadDeviceDetail(UCache.getCacheForUser().readCurrentDeviceId())
}
