/*
 * Receives exceptions from the log upload library and records each one twice: as text in the app
 * log, and together with the exception in the error logger.
 */
package logupload

import app.common.log.Logger2
import com.syronix.iot.union.logupload.inter.IExceptionTrack
import app.iot.union.shared.utils.log.AppLog

class ExceptionTrackCallback : IExceptionTrack {
    override fun onException(e: Exception) {
        AppLog.info("UploadHelper: setExceptionTrack $e")
        Logger2.logError("UploadHelper: setExceptionTrack", e)
    }
}
