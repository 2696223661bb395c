/*
 * Callback injected by PadCommonApiDefinition that runs CommonParams2().buildCommonParams on a
 * parameter map, then logs the map.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2
import java.util.HashMap

object PadCommonLogParams: (HashMap<String, String>) -> Unit{
    override fun invoke(params: HashMap<String, String>) {
        logParams(params)
    }
    private fun logParams(params: HashMap<String, String>) {
        // Comes first so the log reflects it.
        CommonParams2().buildCommonParams(params)
        Logger2.log("", "lili-params:$params")
    }
}
