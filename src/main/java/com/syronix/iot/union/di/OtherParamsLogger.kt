package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.log.init.Logger

/**
 *
 *      FileName   :OtherParamsLogger
 */
object OtherParamsLogger {
    fun logParams(params: HashMap<String, String> ) {
        val commonParams2 = CommonParams2()
        commonParams2.buildCommonParams(params)
        // The map is logged after buildCommonParams runs, so it shows the post-call state.
        Logger.log("", "jordan-params:$params")
    }
}
