/*
 * Callback that runs CommonParams2 over a request's parameter map, then logs the map.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.log.init.Logger

object InkPadLogParams {
    fun logParams(it: HashMap<String, String>) {
        CommonParams2().buildCommonParams(it)
        Logger.logi("", "dana-params:$it")
    }
}
