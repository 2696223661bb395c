/*
 * Serves as the CommonParamsInjector callback for BatchSearchAPI: invoke forwards to logParams,
 * which only runs CommonParams2.buildCommonParams on the map.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import java.util.HashMap

object BatchSearchParamsLogger : (HashMap<String, String>) -> Unit {
    override fun invoke(commParams: HashMap<String, String>) {
        logParams(commParams)
    }

    fun logParams(commParams: HashMap<String, String>) {
        CommonParams2().buildCommonParams(commParams)
    }
}
