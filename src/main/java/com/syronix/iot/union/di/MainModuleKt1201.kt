/*
 * Fills the given string map with common request params, then logs the filled map.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.common.log.Logger2

object MainModuleKt1201 : Function1<HashMap<String, String>, Unit> {
    override fun invoke(it: HashMap<String, String>) {
        CommonParams2().buildCommonParams(it)
        Logger2.log("", "nova-params:" + it)
    }
}
