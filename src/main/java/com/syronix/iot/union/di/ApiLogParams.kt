/*
 * Parameter callback that passes the map to CommonParams2().buildCommonParams and then logs the
 * map.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2
import java.util.HashMap

object ApiLogParams : (HashMap<String, String>) -> Unit {
    override fun invoke(params: HashMap<String, String>) {
        logParams(params)
    }

    private fun logParams(params: HashMap<String, String>) {
        // Runs before the log call, so any additions show in the logged map.
        CommonParams2().buildCommonParams(params)
        Logger2.log("", "lili-params:$params")
    }
}
