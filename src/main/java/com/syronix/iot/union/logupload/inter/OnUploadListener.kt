/*
 * Upload result callback: onSuccess, or onError carrying an error string.
 */
package com.syronix.iot.union.logupload.inter

interface OnUploadListener {
    fun onSuccess()
    fun onError(error: String)
}
