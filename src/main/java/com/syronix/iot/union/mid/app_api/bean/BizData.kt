package com.syronix.iot.union.mid.app_api.bean

import androidx.annotation.Keep

@Keep
data class BizData(
    val list: List<BizTopicData>? = null
)
