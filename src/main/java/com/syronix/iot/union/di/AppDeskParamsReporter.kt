/*
 * Fills the caller's mutable map in place with common parameters through a new CommonParams2, then
 * logs it; AppDeskApiCreator's injector receives this object.
 */
package com.syronix.iot.union.di

import app.log.init.Logger
import app.common.network.CommonParams2

data object AppDeskParamsReporter : (HashMap<String, String>) -> Unit {
    override fun invoke(params: HashMap<String, String>) {
        reportParams(params)
    }

    fun reportParams(params: HashMap<String, String>) {
        CommonParams2().buildCommonParams(params)
        Logger.log("", "alex-params:$params")
    }

}
