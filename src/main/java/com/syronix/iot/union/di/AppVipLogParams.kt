/*
 * Fills the parameter map with the common entries first, then logs the map.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2

val AppVipLogParams:(params: HashMap<String, String>) -> Unit ={ params ->
    CommonParams2().buildCommonParams(params)
    Logger2.log("","mumu-params:$params")
}
