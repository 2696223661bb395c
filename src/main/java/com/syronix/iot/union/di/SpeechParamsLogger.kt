/*
 * Logging callback that SpeechApiProvider hands to CommonParamsInjector, called with a parameter
 * map.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2

object SpeechParamsLogger : (HashMap<String, String>) -> Unit {
    override fun invoke(it: HashMap<String, String>) {
        logParams(it)
    }

    /**
     * 日志统计回调
     *
     * @param it 参数
     */
    private fun logParams(it: HashMap<String, String>) {
        val params = CommonParams2()
        params.buildCommonParams(it)
        // Follows buildCommonParams, so the map is printed as it stands once that call returns.
        Logger2.log("", "jdoe-params:$it")

    }

}
