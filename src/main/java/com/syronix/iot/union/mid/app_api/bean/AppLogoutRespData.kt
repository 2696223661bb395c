package com.syronix.iot.union.mid.app_api.bean

/**
 * 注销账号返回数据
 */
class AppLogoutRespData
