/*
 * Fills the map in place with common parameters through a new CommonParams2, then logs it with a
 * plain params prefix, for MotionApiCreator's injector.
 */
package com.syronix.iot.union.di

import app.log.init.Logger
import app.common.network.CommonParams2

data object MotionParamsReporter : (HashMap<String, String>) -> Unit {
    override fun invoke(params: HashMap<String, String>) {
        reportParams(params)
    }

    fun reportParams(params: HashMap<String, String>) {
        CommonParams2().buildCommonParams(params)
        Logger.log("", "params:$params")
    }

}
