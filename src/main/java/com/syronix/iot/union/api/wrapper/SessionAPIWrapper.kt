/*
 * Decorates a SessionAPI so that each of its three login calls runs through
 * CommonHandler.invokeWithRetry. Arguments pass unchanged to the wrapped sessionAPI, and the
 * handler may send the same request twice when the server answers with error number 6.
 */
package com.syronix.iot.union.api.wrapper

import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI

import app.net.model.SaasResponse

import retrofit2.Response

class SessionAPIWrapper(val commonHandler: CommonHandler,
                        var sessionAPI: SessionAPI) : SessionAPI {

    override suspend fun postSaasTokenLoginWithResponse(tm: String?, ocsSign: String?, os: String?, appId: String?, ocsAk: String?, phone: String?, randToken: String?, tenantCode: String?, fr: String?): Response<SaasResponse> {
        // On a retry, the lambda runs again, so tm, ocsSign and the other arguments are sent a
        // second time unchanged.
        return commonHandler.invokeWithRetry {
            sessionAPI.postSaasTokenLoginWithResponse(tm, ocsSign, os, appId, ocsAk, phone, randToken, tenantCode, fr)
        }
    }

    override suspend fun postOnePassLoginWithResponse(phone: String?, jToken: String?, carrier: String?, fr: String?): Response<SaasResponse> {
        return commonHandler.invokeWithRetry {
            sessionAPI.postOnePassLoginWithResponse(phone, jToken, carrier, fr)
        }
    }

    override suspend fun postSaasTokenLoginTokenWithResponse(tm: String?, ocsSign: String?, os: String?, appId: String?, ocsAk: String?, phone: String?, division: Int?, tenantCode: String?, type: String?, channelType: String?): Response<SaasResponse> {
        return commonHandler.invokeWithRetry {
            sessionAPI.postSaasTokenLoginTokenWithResponse(tm, ocsSign, os, appId, ocsAk, phone, division, tenantCode, type, channelType)
        }
    }

}
