/*
 * Runs CommonParams2.buildCommonParams on the map, then logs the map with an empty tag afterwards.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2

val UnboundLogParams: Function1<HashMap<String, String>, Unit> = {
    logParams(it)
}

private fun logParams(it: HashMap<String, String>) {
    CommonParams2().buildCommonParams(it)
    Logger2.logWithTag("", "lumi-params:" + it)
}
