/*
 * Fills the map in place with common parameters through a new CommonParams2 and logs it;
 * SitCheckApiCreator passes this object to its injector.
 */
package com.syronix.iot.union.di

import app.log.init.Logger
import app.common.network.CommonParams2

data object SitCheckParamsLogger : (HashMap<String, String>) -> Unit {
  override fun invoke(params: HashMap<String, String>) {
    logParams(params)
  }

  private fun logParams(params: HashMap<String, String>) {
    CommonParams2().buildCommonParams(params)
    Logger.log("", "alex-params:$params")
  }
}
