/*
 * A reusable predicate that always returns true, shared through its companion instance.
 */
package com.syronix.iot.union.api.handler

class AlwaysTrue : () -> Boolean {
    override fun invoke() = true

    companion object {
        val alwaysTrue = AlwaysTrue()
    }
}
