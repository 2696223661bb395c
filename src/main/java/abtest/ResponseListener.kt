/*
 * Logs the outcome of the AB test request for the error, timeout and success codes. Any other code
 * is ignored and nothing is logged for it. The listener only logs: it stores no result and does
 * not retry.
 */
package abtest

import app.common.log.Logger2
import com.homework.abtest.NetErrorCode
import com.homework.abtest.interf.AbResponseListener

class ResponseListener : AbResponseListener {
    override fun onResponse(code: NetErrorCode) {
        when (code) {
            NetErrorCode.ERROR -> {
                Logger2.log("ab test request , response error")
            }
            NetErrorCode.OVERTIME -> {
                Logger2.log("ab test request , response over time")
            }
            NetErrorCode.SUCCESS -> {
                Logger2.log("ab test request , response success")
            }
            else -> {
            }
        }
    }
}
