/* STAND-IN of the OAID SDK's provider (not served): the device id is not supported here. */
package app.sdk.oaid

import android.content.Context

class OaidProvider2 private constructor() {
    class Result(val oaid: String) {
        fun isSupported() = false
    }

    fun request(context: Context, callback: (Result) -> Unit) {
        callback(Result(""))
    }

    companion object {
        private val instance = OaidProvider2()

        @JvmStatic
        fun getInstance() = instance
    }
}
