/*
 * Hands the request-parameter map to a new SaasParamFactory through addParams and logs the map
 * afterwards; SessionApiFactory uses it.
 */
package com.syronix.iot.union.di

import app.iot.union.shared.utils.log.AppLog
import app.iot.union.common.antispam.params.SaasParamFactory
import java.util.HashMap

object SaasParamsHandler : Function1<HashMap<String, String>, Unit> {
    override fun invoke(params: HashMap<String, String>) {
        SaasParamFactory().addParams(params)
        AppLog.log("", "SaasParamFactory-params:$params")
    }
}
