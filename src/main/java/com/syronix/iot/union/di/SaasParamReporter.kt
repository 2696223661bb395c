/*
 * Hands a parameter map to a RequestSigner's addSignedParams, then writes the map to Logger2.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import melsanix.RequestSigner

object SaasParamReporter : (HashMap<String, String>) -> Unit {
  override fun invoke(params: HashMap<String, String>) {
    reportParams(params)
  }

  fun reportParams(params: HashMap<String, String>) {
    val builder = RequestSigner()
    builder.addSignedParams(params)
    Logger2.log("", "SaasParamFactory-params:$params")
  }
}
