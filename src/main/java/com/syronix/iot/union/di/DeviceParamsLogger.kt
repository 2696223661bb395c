package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.log.init.Logger

/**
 *
 *      FileName   :DeviceParamsLogger
 */
object DeviceParamsLogger {
    fun logParams(params: HashMap<String, String> ) {
        val commonParams2 = CommonParams2()
        commonParams2.buildCommonParams(params)
        // The map is logged after buildCommonParams has run, so the output shows its state after that
        // call.
        Logger.log("", "jordan-params:$params")
    }
}
