/*
 * Singleton zero-argument predicate that always answers false, for slots that need a () ->
 * Boolean.
 */
package com.syronix.iot.union.ui

object ChatWriteCaseNoPermission : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
