package com.syronix.iot.union.mid.app_api.bean

/**
 * 删除错题本里面问题的回参
 */
class AppDeleteWrongBookQuestionListRespData
