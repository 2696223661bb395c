/*
 * Hands the request-parameter map to a new CommonParams2 through addParams, then logs the map as
 * it stands afterwards; AppLoginApiFactory uses it.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.iot.union.shared.utils.log.AppLog
import java.util.HashMap

object AppLoginParamsHandler : Function1<HashMap<String, String>, Unit> {
    override fun invoke(params: HashMap<String, String>) {
        CommonParams2().addParams(params)
        AppLog.log("", "robin-params:$params")
    }
}
