/*
 * Reads and changes identity mode through IdentityModeService. Only the mode check encrypts its
 * inputs first; the other three calls forward directly to the service.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.DeviceAnswer
import com.syronix.iot.union.mid.app_api.bean.IdentityModeBean
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.mid.app_api.bean.IdentityUpdateBean
import com.syronix.iot.union.mod.tools.ext.encrypt
import com.syronix.iot.union.repo.service.IdentityModeService

class IdentityModeApi(private val identityModeService: IdentityModeService) {
    /**
     * Both strings are encrypted with the secret key held by TraceDot.instance, tusStr first. If
     * encrypt returns null for either one, the !! throws NullPointerException before any request
     * is sent, instead of producing a Failure.
     */
    suspend fun getIdentityMode(tusStr: String, pwd: String): ApiResult<IdentityModeBean> {
        return identityModeService.checkMode(
            tusStr.encrypt(
                TraceDot.instance.secretKey
            )!!, pwd.encrypt(
                TraceDot.instance.secretKey
            )!!
        )
    }

    suspend fun getDeviceAnswer(): ApiResult<DeviceAnswer> {
        return identityModeService.getDeviceAnswerSwitches()
    }

    suspend fun getIdentityModeStats(): ApiResult<IdentityModeStatsBean> {
        return identityModeService.getIdentityStatus()

    }

    /**
     * identity is sent as given, without the encryption that getIdentityMode applies.
     */
    suspend fun updateIdentity(identity: String): ApiResult<IdentityUpdateBean>{
        return identityModeService.requestIdentityModeUpdate(identity)
    }
}
