/*
 * Callback used by AppTcpApiDefinition's injector: hands the map to
 * CommonParams2().buildCommonParams, then logs it.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2
import java.util.HashMap

object AppTcpLogParams : (HashMap<String, String>) -> Unit {
    override fun invoke(params: HashMap<String, String>) {
        logParams(params)
    }

    private fun logParams(params: HashMap<String, String>) {
        // Comes first so the log shows its result.
        CommonParams2().buildCommonParams(params)
        Logger2.log("", "lili-params:$params")
    }
}
