/*
 * Top-level lambda that logs parameter maps; its helper logParams is file-private, so that name
 * stays local to this file.
 */
package com.syronix.iot.union.di

import app.common.log.Logger2
import app.common.network.CommonParams2

val ParamsLogger96: (HashMap<String, String>) -> Unit = {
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
    Logger2.log("", "jdoe-params:$it")

}
