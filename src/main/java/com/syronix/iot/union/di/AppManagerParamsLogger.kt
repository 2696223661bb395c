package com.syronix.iot.union.di

import app.log.init.Logger
import app.common.network.CommonParams2
import java.util.HashMap

object AppManagerParamsLogger : Function1<HashMap<String, String>, Unit> {

    /**
     * Logs after buildCommonParams, so the output reflects what buildCommonParams did.
     */
    override fun invoke(params: HashMap<String, String>) {
        CommonParams2().buildCommonParams(params)
        Logger.d("", "alex-params:$params")
    }

}
