/*
 * Singleton factory that returns a new default-configured Gson on every call.
 */
package com.syronix.iot.union.ui.machine.fragment

import com.google.gson.Gson

internal object GsonProvider : () -> Gson {
    override fun invoke(): Gson = Gson()
}
