/*
 * Contract for handing a caught Exception to an exception tracker.
 */
package com.syronix.iot.union.logupload.inter

interface IExceptionTrack {
    fun onException(e: Exception)
}
