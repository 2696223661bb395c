/*
 * Wraps an AsrCallBack so that each speech event is forwarded unchanged to the delegate through
 * ThreadUtils.runOrPostRunnable, not called on it directly.
 */
package home.asr

import app.thread.ThreadUtils
import com.syronix.iot.union.ui.home.asr.AsrCallBack

class ThreadSafeAsrCallBack(
    private val delegate: AsrCallBack
) : AsrCallBack {

    /**
     * The arguments are captured by the lambda, so even when the call is posted for later, the
     * delegate gets this call's values.
     */
    override fun onAsrResult(asrContent: String, isFinal: Boolean) {
        ThreadUtils.runOrPostRunnable {
            delegate.onAsrResult(asrContent, isFinal)
        }
    }

    override fun onError(errorCode: Int, errorMsg: String) {
        ThreadUtils.runOrPostRunnable {
            delegate.onError(errorCode, errorMsg)
        }
    }

    override fun onRecordEnd() {
        ThreadUtils.runOrPostRunnable {
            delegate.onRecordEnd()
        }
    }

    override fun onRecordStart() {
        ThreadUtils.runOrPostRunnable {
            delegate.onRecordStart()
        }
    }

    override fun onRecordVolume(volume: Int) {
        ThreadUtils.runOrPostRunnable {
            delegate.onRecordVolume(volume)
        }
    }
}
