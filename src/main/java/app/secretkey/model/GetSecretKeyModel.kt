/*
 * Bundles a QR code string with an ApiResult that may carry a null PadCommonResult.
 */
package app.secretkey.model

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult

data class GetSecretKeyModel(val qrCode: String, val secretKeyResp: ApiResult<PadCommonResult?>)
