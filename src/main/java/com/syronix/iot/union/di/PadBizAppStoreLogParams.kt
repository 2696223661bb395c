/*
 * Callback for CommonParamsInjector that passes the parameter map to CommonParams2, then logs the
 * map's contents.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.log.init.Logger

object PadBizAppStoreLogParams {
    fun logParams(it: HashMap<String, String>) {
        CommonParams2().buildCommonParams(it)
        Logger.logi("", "dana-params:$it")
    }
}
