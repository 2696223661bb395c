/*
 * Fills the map in place through a new CommonParams2 with isUnsafe = true, the only reporter here
 * that sets it, then logs the result.
 */
package com.syronix.iot.union.di

import app.log.init.Logger
import app.common.network.CommonParams2

data object AppSettingParamsReporter : (HashMap<String, String>) -> Unit {
    override fun invoke(params: HashMap<String, String>) {
        reportParams(params)
    }

    fun reportParams(params: HashMap<String, String>) {
        CommonParams2().buildCommonParams(params, isUnsafe = true)
        Logger.log("", "alex-params:$params")
    }

}
