package com.syronix.iot.union.di

import app.log.init.Logger
import app.common.network.CommonParams2
import java.util.HashMap

object AppCenterParamsLogger : Function1<HashMap<String, String>, Unit> {

    /**
     * Logging after buildCommonParams shows the map as buildCommonParams left it.
     */
    override fun invoke(params: HashMap<String, String>) {
        CommonParams2().buildCommonParams(params)
        Logger.d("", "alex-params:$params")
    }

}
