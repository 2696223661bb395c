package com.baidu.homework.common.statistics

/** Told on the main thread when a statistics upload starts and when it finishes. */
interface IUploadCallback {
    fun onUploadStart(url: String, md5: String)

    fun onUploadFinished(url: String, md5: String, result: Boolean)
}
