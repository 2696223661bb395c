/*
 * Reports an error string by showing it as a short toast on the application context and logging it
 * under a fixed VideoCall tag.
 */
package app.nlog.bridge

import app.base.DeviceInfo2
import app.log.facade.ErrorLogWriter
import app.log.facade.TaggedLogWriter
import app.ui.util2.showShortToast

class ToastReporter : ErrorLogWriter() {

    override fun writeError(toastString: String) {
        showShortToast(DeviceInfo2.getContext(), toastString)
        TaggedLogWriter.infoWithTag(
            "VideoCall：ToastReporterImpl",
            "toastLiveData $toastString"
        )
    }
}
