/*
 * Handles a failed tabs request by logging a fixed message and returning true for every failure,
 * whatever its content.
 */
package com.syronix.iot.union.ui.home.fragment

import app.common.log.Logger2
import app.net.model.ApiResult

internal object TabsKingKongLogger : ((ApiResult.Failure) -> Boolean) {
    override fun invoke(result: ApiResult.Failure): Boolean {
        Logger2.print("HomeFragment", "=========== tabsKingKongAll onServerCodeResult")
        return true
    }
}
