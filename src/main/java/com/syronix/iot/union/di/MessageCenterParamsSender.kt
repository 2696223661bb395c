/*
 * Adds CommonParams2's common parameters to the given map in place, without logging it.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import java.util.HashMap

object MessageCenterParamsSender : (HashMap<String, String>) -> Unit {
    override fun invoke(p1: HashMap<String, String>) {
        CommonParams2().buildCommonParams(p1)
    }
}
