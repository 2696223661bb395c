package com.syronix.iot.union.upload.service

/** Progress of one request body while it is written: bytes so far, total bytes, speed in KiB/s. */
interface ProgressListener {
    fun onProgress(bytesWritten: Long, contentLength: Long, speed: Double)

    fun onError(e: Exception)
}
