package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.log.init.Logger

/**
 *
 *      FileName   :OtaParamsLogger
 */
object OtaParamsLogger {
    fun logParams(params: HashMap<String, String> ) {
        val commonParams2 = CommonParams2()
        commonParams2.buildCommonParams(params)
        // The map is logged only after buildCommonParams has handled it.
        Logger.log("", "jordan-params:$params")
    }
}
