/*
 * Used by RemoteDesktopApiProvider's injector: applies a fresh CommonParams2's buildCommonParams
 * to the map, then hands the map's text to Logger2.
 */
package com.syronix.iot.union.di

import java.util.HashMap
import app.common.network.CommonParams2
import app.common.log.Logger2

object RemoteDesktopParamsLogger {
    fun logParams(params: HashMap<String, String>) {
        val commonParms2=CommonParams2()
         commonParms2.buildCommonParams(params)
        Logger2.d("", "zhangsan-params:$params")
    }
}
