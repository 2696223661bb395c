/*
 * A callback that does nothing, passed as the last handler to jumpPermissionPage.
 */
package com.syronix.iot.union.ui

class PadCallNoopAction : () -> Unit {
    override fun invoke() {}
}
