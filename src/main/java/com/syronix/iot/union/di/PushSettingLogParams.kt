/*
 * Callback injected by PushSettingApiDefinition that passes a parameter map to
 * CommonParams2().buildCommonParams, then logs the map.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2
import java.util.HashMap

object PushSettingLogParams : (HashMap<String, String>) -> Unit {
    override fun invoke(params: HashMap<String, String>) {
        logParams(params)
    }

    private fun logParams(params: HashMap<String, String>) {
        // Runs before logging so the output includes its effect.
        CommonParams2().buildCommonParams(params)
        Logger2.log("", "lili-params:$params")
    }
}
