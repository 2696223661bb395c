package com.syronix.iot.union.mid.app_api.bean

/**
 * 终端更新请求响应数据
 */
class AppDeviceUpdateRespData {

}
