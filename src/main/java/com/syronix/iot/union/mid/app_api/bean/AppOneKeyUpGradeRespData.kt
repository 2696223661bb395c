package com.syronix.iot.union.mid.app_api.bean

/**
 * 一键升级接口返回数据
 */
class AppOneKeyUpGradeRespData
