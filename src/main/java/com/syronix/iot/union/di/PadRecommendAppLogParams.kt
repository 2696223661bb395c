/*
 * Parameter callback for PadRecommendAppApiDefinition that runs CommonParams2().buildCommonParams
 * on the map, then logs it under a prefix that differs from the sibling callbacks.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2
import java.util.HashMap

object PadRecommendAppLogParams : (HashMap<String, String>) -> Unit {
    override fun invoke(params: HashMap<String, String>) {
        logParams(params)
    }
    private fun logParams(params: HashMap<String, String>) {
        CommonParams2().buildCommonParams(params)
        Logger2.log("", "the params:$params")
    }
}
