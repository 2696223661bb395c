/*
 * Runs a new CommonParams2's buildCommonParams over the map, then passes Logger2 the map's text
 * with "UploadService" as first argument.
 */
package com.syronix.iot.union.di

import java.util.HashMap
import app.common.network.CommonParams2
import app.common.log.Logger2

object UploadParamsLogger {
    fun logParams(params: HashMap<String, String>) {
        val commonParms2=CommonParams2()
        commonParms2.buildCommonParams(params)
        Logger2.d("UploadService", "zhangsan-params:$params")
    }
}
