package com.syronix.iot.union.mid.app_api.bean

/**
 * 拍照搜答案 开启拍照识别授权通知
 *
 */
class AppCorrectSearchAuthorizeRespData
