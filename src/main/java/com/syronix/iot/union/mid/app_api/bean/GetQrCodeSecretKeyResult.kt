package com.syronix.iot.union.mid.app_api.bean

// 字段默认给与最基础默认值
data class GetQrCodeSecretKeyResult(
    var secret: String = "",
    var fixSecret: String = "",
)
