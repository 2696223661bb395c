/*
 * Contract for a named check that turns a RequestConfig into a ConfigCheckResult.
 */
package com.dradenor.voice.checker

import com.baidu.homework.voice.api.ConfigCheckResult
import voice.evaluate.zyb.config.RequestConfig

interface Checker {

    fun name(): String

    fun check(config: RequestConfig): ConfigCheckResult

}
