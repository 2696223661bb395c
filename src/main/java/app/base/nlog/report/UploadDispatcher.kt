/*
 * Holds a handler on the main looper and the callback set by init.
 */
package app.base.nlog.report

import android.app.Application
import android.os.Handler
import com.baidu.homework.common.statistics.IUploadCallback

/**
 * Delivers upload callbacks on the main thread.
 */
object UploadDispatcher {
    private var callback: IUploadCallback? = null
    private var handler: Handler? = null
    fun init(appContext: Application, callback: IUploadCallback?) {
        handler = Handler(appContext.mainLooper)
        this.callback = callback
    }

    fun postUploadStart(url: String, md5: String) {
        // Before init the handler is null and the event is dropped. A null callback also drops it,
        // and that check happens when the posted block runs.
        handler?.post { callback?.onUploadStart(url, md5) }
    }

    fun postUploadFinished(url: String, md5: String, result: Boolean) {
        handler?.post { callback?.onUploadFinished(url, md5, result) }
    }
}
