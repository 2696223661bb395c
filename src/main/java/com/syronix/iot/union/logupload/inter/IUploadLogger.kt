/*
 * Contract receiving one log message string per call to log.
 */
package com.syronix.iot.union.logupload.inter

interface IUploadLogger {
    fun log(log: String)
}
