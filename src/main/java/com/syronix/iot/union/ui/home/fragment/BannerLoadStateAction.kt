/*
 * Reacts to a banner load-state code by logging it. Only when no credentials are cached does it
 * show the no-network or empty page and update the status bar for that code.
 */
package com.syronix.iot.union.ui.home.fragment

import app.common.log.Logger2
import com.syronix.iot.union.cache.UCache
import home.util.CountUtils

internal class BannerLoadStateAction(
    private val fragment: HomeFragment,
) : ((Int) -> Unit) {
    override fun invoke(it: Int) {
        Logger2.log("HomeFragment", "..bannerRespDataLiveData..." + it + "..." + fragment.loadService)
        if (UCache.hasCredentials()) {
            return
        }

        // The network-error check picks no-network; every other code shows the empty page.
        if (CountUtils.isNetworkError(it)) {
            fragment.showNoNetWork()
        } else {
            fragment.showEmpty()
        }
        fragment.updateStatusBarForTab(it)
    }
}
