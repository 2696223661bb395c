/*
 * Stateless function object whose invoke always returns false.
 */
package com.syronix.iot.union.ui.message

object AlwaysFalseCheck : Function0<Boolean> {
  override fun invoke(): Boolean = false
}
