/*
 * Acts as the callback that CommonParamsInjector receives for AppCallLogAPI. Each call passes the
 * parameter map to CommonParams2.buildCommonParams and then writes the map, as it stands
 * afterwards, to the info log.
 */
package com.syronix.iot.union.di

import app.log.init.Logger
import app.common.network.CommonParams2
import java.util.HashMap

object AppCallLogParamsLogger : (HashMap<String, String>) -> Unit {
    override fun invoke(commParams: HashMap<String, String>) {
        report(commParams)
    }

    fun report(commParams: HashMap<String, String>) {
        CommonParams2().buildCommonParams(commParams)
        Logger.info("", "jdoe-params:$commParams")
    }
}
