/*
 * Hands the map to a fresh CommonParams2's buildCommonParams, then logs the map's contents after
 * that call.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2

val PadDownloadManagerApiLogParams: Function1<HashMap<String, String>, Unit> = {
    logParams(it)
}

private fun logParams(it: HashMap<String, String>) {
    CommonParams2().buildCommonParams(it)
    Logger2.logWithTag("", "lumi-params:" + it)
}
