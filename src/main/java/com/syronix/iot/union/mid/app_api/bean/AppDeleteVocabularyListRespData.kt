package com.syronix.iot.union.mid.app_api.bean

/**
 * 删除回顾单词的回参
 */
class AppDeleteVocabularyListRespData
