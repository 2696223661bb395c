package com.syronix.iot.union.mid.app_api.bean

/**
 *
 * @Description 未读消息
 */
data class PadUnReadSize(var install: Int = 0, var web: Int = 0)
