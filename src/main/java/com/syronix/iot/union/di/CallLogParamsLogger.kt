package com.syronix.iot.union.di

import app.log.init.Logger
import app.common.network.CommonParams2
import java.util.HashMap

object CallLogParamsLogger : (HashMap<String, String>) -> Unit {
    override fun invoke(p1: HashMap<String, String>) {
        CommonParams2().buildCommonParams(p1)
        // Runs after buildCommonParams, so the log shows the map as buildCommonParams left it.
        Logger.log("", "jdoe-params:$p1")
    }
}
