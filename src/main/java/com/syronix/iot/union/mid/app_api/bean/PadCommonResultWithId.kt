package com.syronix.iot.union.mid.app_api.bean

import app.net.model.ApiResult

/** A pad command's result with the id of the app it was sent for. */
data class PadCommonResultWithId(val origin: ApiResult<PadCommonResult?>, val id: Long)
