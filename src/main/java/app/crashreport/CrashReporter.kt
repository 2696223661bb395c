/*
 * Configures and starts the Bugly crash and performance reporter from device, account and build
 * data. init fills one BuglyBuilder with identifiers from DeviceInfo2 and the SDK user manager,
 * version data, all-thread stack capture, a channel chosen by release state and a fixed set of
 * monitors, logs the identity values, and only then calls Bugly.init. SdkInitWorker.instance is
 * read during init, so the user ID is whatever its user manager holds at that moment.
 */
package app.crashreport

import android.content.Context

import com.tencent.bugly.library.Bugly
import com.tencent.bugly.library.BuglyBuilder
import com.tencent.bugly.library.BuglyLogLevel
import com.syronix.iot.union.sdk.SdkInitWorker

import app.base.DeviceInfo2
import app.common.log.Logger2

object CrashReporter {
    fun init(context: Context) {
        val builder = BuglyBuilder("YOUR_BUGLY_APP_ID", "YOUR_BUGLY_APP_KEY")
        builder.setServerHostType("https://pro.bugly.qq.com")
        val loginProvider = DeviceInfo2
        val cuid = loginProvider.getCuid()
        val userId = SdkInitWorker.instance.getUserManager().getUserId().toString()
        builder.uniqueId = cuid
        builder.userId = userId
        // The model comes from app.util.DeviceInfo2, a different object from the imported
        // app.base.DeviceInfo2 that supplies the other fields.
        builder.deviceModel = app.util.DeviceInfo2.getModel()
        builder.appVersion = loginProvider.getVersionName()
        builder.buildNumber = loginProvider.getVersionCode().toString()
        builder.appVersionType = getAppVersionType()
        builder.logLevel = BuglyLogLevel.LEVEL_DEBUG
        builder.enableAllThreadStackCrash = true
        builder.enableAllThreadStackAnr = true
        builder.enableCrashProtect = true
        builder.debugMode = false
        // Release builds report the channel official; every other build reports no_channel.
        val channel = if (loginProvider.isRelease()) "official" else "no_channel"
        builder.appChannel = channel
        // Read only for the log line below; it is never set on the builder.
        val qihooChannel = loginProvider.getChannel()
        Logger2.log("ApmUtil $cuid, $userId, $channel, $qihooChannel, ${builder.deviceModel}, ${builder.appVersion}, ${builder.buildNumber}")
        builder.addMonitor("java_memory_ceiling_hprof")
        builder.addMonitor("traffic")
        builder.addMonitor("traffic_detail")
        builder.addMonitor("page_launch")
        builder.addMonitor("battery_metric")
        builder.addMonitor("battery_ele_metric")
        builder.addMonitor("battery_element")
        builder.addMonitor("fd_leak")
        // Runs last, so every builder setting above is in place when Bugly starts.
        Bugly.init(context, builder)
    }

    /**
     * A constant, so every build reports the version type Release, whatever isRelease says.
     */
    fun getAppVersionType(): String {
        return "Release"
    }
}
