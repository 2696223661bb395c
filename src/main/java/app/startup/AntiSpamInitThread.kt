/*
 * Runs anti-spam setup on its own thread. On a version change it stores the new version, records
 * the change time and notifies PushManager. It then registers SpamStatListener and initializes
 * SignUtils.
 */
package app.startup

import android.os.SystemClock
import antispam.SignUtils
import app.iot.union.common.report.ApmClientHolder
import app.log.init.Logger
import com.syronix.iot.union.cache.UCache
import app.base.DeviceInfo2

class AntiSpamInitThread : Thread() {

    override fun run() {
        val currentVersion = DeviceInfo2.versionName
        if (currentVersion != UCache.getNormalCache().getAppVersion()) {
            //记录当前版本,用于比对判断是否是更新app
            UCache.getNormalCache().setAppVersion(DeviceInfo2.versionName);

            // elapsedRealtime counts time since boot, not wall-clock time.
            SignUtils.setVersionChangeTime(SystemClock.elapsedRealtime())
            PushManager.getInstance().onVersionChanged()
        }
        try {
            // The listener is set before init. An Exception is reported only if a reporter exists.
            // The version check above is outside the try, so its failures are not caught.
            SignUtils.setEventListener(SpamStatListener)
            //init sign util
            SignUtils.init()
            Logger.log("AntiSpam SpamStat init was called")
        } catch (e: Exception) {
            ApmClientHolder.getReporter()?.reportError("anti spam init exception", "catch", e)
        }

    }
}
