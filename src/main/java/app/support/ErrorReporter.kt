package app.support

import android.util.Log
import com.tencent.bugly.crashreport.CrashReport

/** Reports an exception the app caught and went on from: to the log and to the crash reporter. */
object ErrorReporter {
    @JvmStatic
    fun report(e: Throwable?) {
        if (e == null) return
        Log.w("ErrorReporter", "caught", e)
        CrashReport.postCatchedException(e)
    }
}
