/*
 * Stateless singleton predicate that returns false for any successful API result it is given.
 */
package com.syronix.iot.union.ui.machine.fragment

import app.net.model.ApiResult

internal object AlwaysFalseResultFunction : (ApiResult.Success<Any>) -> Boolean {
    override fun invoke(result: ApiResult.Success<Any>): Boolean {
        return false
    }
}
