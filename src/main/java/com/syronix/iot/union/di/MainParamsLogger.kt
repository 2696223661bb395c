package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.log.init.Logger

/**
 *
 *      FileName   :MainParamsLogger
 */
object MainParamsLogger {
    fun logParams(params: HashMap<String, String> ) {
        val commonParams2 = CommonParams2()
        commonParams2.buildCommonParams(params)
        // The map is logged after buildCommonParams has run, so the output shows its final state.
        Logger.log("", "jordan-params:$params")
    }
}
