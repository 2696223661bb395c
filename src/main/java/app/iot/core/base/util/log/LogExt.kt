package app.iot.core.base.util.log

import app.common.log.Logger2

fun String.logi() = Logger2.log(this)

fun String.loge() = Logger2.error(this)
