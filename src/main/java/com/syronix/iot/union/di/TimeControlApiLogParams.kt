/*
 * Passes the map to a new CommonParams2's buildCommonParams, then logs the map as that call left
 * it.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2

val TimeControlApiLogParams: Function1<HashMap<String, String>, Unit> = {
    logParams(it)
}

private fun logParams(it: HashMap<String, String>) {
    CommonParams2().buildCommonParams(it)
    Logger2.logWithTag("", "lumi-params:" + it)
}
