/*
 * Collects device, build, screen and app-identity facts behind one singleton that the rest of the
 * app reads. Some members read `application` directly: getContext, getCuid, getChannel,
 * getChannelName, clearCuid, saveCuid and isSpecialDevice. For these, setApplication must run
 * first, or they throw because the lateinit property is not yet set. getDeviceId and getStoredCuid
 * fall back to BaseApp.instance instead. The device id prefers a CUID already stored in shared
 * preferences and computes one with CuidUtil only when none is stored. Screen queries share
 * getRealScreenSize, and channel lookups share readAssetText.
 */
package app.base

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Point
import android.os.Process
import android.view.WindowManager
import app.common.log.Logger2
import app.device.cuid.CuidUtil
import com.baidu.homework.common.utils.ProcessUtils
import com.syronix.iot.union.base.BaseApp
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlin.math.sqrt

object DeviceInfo2 {

    lateinit var application: Application

    /** Callers that reach the object as `DeviceInfo2.instance`. */
    val instance: DeviceInfo2 get() = this

    /** The device's time zone: its short name ("GMT+08:00") and its id ("Asia/Shanghai"). */
    val timezone: String
        get() = java.util.TimeZone.getDefault().getDisplayName(false, java.util.TimeZone.SHORT)

    val timezoneName: String
        get() = java.util.TimeZone.getDefault().id

    fun getOsVersion(): String = android.os.Build.VERSION.RELEASE ?: ""

    fun getModel(): String = android.os.Build.MODEL ?: ""

    fun phoneModel(): String = getModel()

    fun getBrand(): String = android.os.Build.BRAND ?: ""

    fun brand(): String = getBrand()

    /** The ROM named by the system's display id, as the device reports it. */
    fun rom(): String = android.os.Build.DISPLAY ?: ""

    fun getBuildVersionCode(): Int = getVersionCode()

    /**
     * True when any given name equals either Build.MANUFACTURER or Build.BRAND, ignoring case, so
     * a device matches by brand even when its manufacturer string differs.
     */
    private fun madeBy(vararg names: String): Boolean =
        names.any { android.os.Build.MANUFACTURER.equals(it, ignoreCase = true) || android.os.Build.BRAND.equals(it, ignoreCase = true) }

    fun isXiaomi(): Boolean = madeBy("xiaomi", "redmi")

    fun isHuawei(): Boolean = madeBy("huawei", "honor")

    fun isOppo(): Boolean = madeBy("oppo")

    fun isVivo(): Boolean = madeBy("vivo")

    /**
     * Lets identity lookups work before setApplication has run by using BaseApp.instance, which
     * may still be null.
     */
    private val applicationOrNull: Application?
        get() = if (::application.isInitialized) application else BaseApp.instance

    fun getProductId(): String {
        return "iot_app"
    }

    fun getAppId(): String {
        return BaseApp.appPackage
    }

    fun getContext(): Context {
        return application
    }

    fun getAppKey(): String {
        return "YOUR_APP_KEY"
    }

    fun getSignKey(): String {
        return "YOUR_SIGN_KEY"
    }

    fun getDefaultType(): Int {
        return 0
    }

    fun getDeviceId(): String {
        // A stored CUID wins over a fresh computation, so the id stays stable once saved. When no
        // application is reachable, or CuidUtil throws IllegalStateException, the literal
        // "android_id" is returned.
        val storedCuid = getStoredCuid()
        if (storedCuid.isNotEmpty()) {
            return storedCuid
        }
        val app = applicationOrNull ?: return "android_id"
        return try {
            CuidUtil.getCuid(app)
        } catch (e: IllegalStateException) {
            "android_id"
        }
    }

    fun getStoredCuid(): String {
        val app = applicationOrNull ?: return ""
        // The common preference file's KEY_CUID is checked first. The "device" file's DP_CUID is
        // read only when that is empty. The result is an empty string when neither holds a value.
        val commonSp = app.getSharedPreferences("com.baidu.homework.Preference.CommonPreference", 0)
        val common = commonSp.getString("KEY_CUID", "") ?: ""
        if (common.isNotEmpty()) {
            return common
        }
        val legacySp = app.getSharedPreferences("device", 0)
        return legacySp.getString("DP_CUID", "") ?: ""
    }

    fun getCuid(): String {
        // Unlike getDeviceId, this does no stored-value lookup and has no fallback, so it needs
        // setApplication to have run.
        return CuidUtil.getCuid(application)
    }

    fun getVersionName(): String {
        return BuildConfig.VERSION_NAME
    }

    fun getVersionCode(): Int {
        return BuildConfig.VERSION_CODE
    }

    fun getChannel(): String {
        return readAssetText(application, "channel")
    }

    fun getChannelName(): String {
        val channel = readAssetText(application, "channel")
        Logger2.logDebug(DeviceInfo2::class.java.toString() , "assented--->...$channel")
        // Debug builds always report "no_channel", even when the channel asset exists and was
        // read.
        return if (channel.isEmpty() || BuildConfig.DEBUG) "no_channel" else channel
    }

    /**
     * 清除CUID
     */
    fun clearCuid() {
        // Writes an empty string instead of removing the key. getStoredCuid treats empty as
        // absent, so it then falls through to the legacy "device" store. commit() writes
        // synchronously.
        val sp = application.getSharedPreferences("com.baidu.homework.Preference.CommonPreference", 0)
        sp.edit().apply {
            putString("KEY_CUID", "")
            commit()
        }
    }

    /**
     * 保存CUID
     * @param cuid CUID
     */
    fun saveCuid(cuid: String) {
        val sp = application.getSharedPreferences("com.baidu.homework.Preference.CommonPreference", 0)
        sp.edit().apply {
            putString("KEY_CUID", cuid)
            commit()
        }
    }

    /**
     * 特殊设备
     */
    fun isSpecialDevice(): Boolean {
        // Compares the freshly computed CUID, not the stored one, against one fixed value by exact
        // string equality.
        return getCuid() == "DED0AFDB1AD0CC4CA974D5EBA0165141|0"
    }

    @SuppressLint("WrongConstant")
    fun getRealScreenSize(context: Context): Point {
        val size = Point()
        // On any failure the point stays at (0, 0), so callers get zero sizes rather than an
        // exception.
        try {
            (context.getSystemService("window") as WindowManager).defaultDisplay.getRealSize(size)
        } catch (e: Exception) {
            Logger2.logException("getRealSize, e", e)
        }
        return size
    }

    /**
     * 获取屏幕分辨率:高x宽
     */
    fun getScreenResolution(context: Context): String {
        val screenSize = getRealScreenSize(context)
        // Height comes first: a 1080×2340 portrait screen yields "2340x1080".
        return "${screenSize.y}x${screenSize.x}"
    }

    /**
     * 设备屏幕尺寸
     */
    fun getScreenSizeInches(context: Context): String {
        var result = ""
        try {
            val screenSize = getRealScreenSize(context)
            val dm = context.resources.displayMetrics
            // Each side in pixels is divided by its dpi to give inches, and the diagonal is the
            // root of the summed squares. For example, 1080/400 = 2.7 and 2340/400 = 5.85, so
            // sqrt(7.29 + 34.2225) ≈ 6.44. The Double is returned unrounded, or as "" on failure.
            val x = Math.pow((screenSize.x / dm.xdpi).toDouble(), 2.0)
            val y = Math.pow((screenSize.y / dm.ydpi).toDouble(), 2.0)
            // 屏幕尺寸
            val screenInches = sqrt(x + y)
            result = screenInches.toString()
        } catch (e: Exception) {
            Logger2.logException("getScreenSizeOfDevice, e", e)
        }
        return result
    }

    /**
     * 从assets获取包含的的渠道
     */
    fun readAssetText(context: Context, name: String): String {
        var result = ""
        var inputStreamReader: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        try {
            // Lines are joined with no separator, so a multi-line asset becomes one string. A
            // missing asset is logged and yields "". Both readers are closed in finally, each
            // guarded on its own.
            inputStreamReader = InputStreamReader(context.resources.assets.open(name), "UTF-8")
            bufferedReader = BufferedReader(inputStreamReader)
            val sb = StringBuilder()
            while (true) {
                val line = bufferedReader.readLine() ?: break
                sb.append(line)
            }
            result = sb.toString()
        } catch (e: Exception) {
            Logger2.logError("getChannelFromAssets..err")
            e.printStackTrace()
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close()
                } catch (e: Exception) {
                    Logger2.logException("getChannelFromAssets.close.err", e)
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close()
                } catch (e: Exception) {
                    Logger2.logException("getChannelFromAssets.close.err", e)
                }
            }
        }
        return result
    }

    /**
     * 是否是正式版
     */
    fun isRelease(): Boolean {
        return !BuildConfig.DEBUG
    }

    /**
     * 是否是测试版本
     */
    fun isDebug(): Boolean {
        return BuildConfig.DEBUG
    }

    /**
     * 获取HttpAgent
     */
    fun getHttpAgent(): String {
        return System.getProperty("http.agent") ?: ""
    }

    /**
     * 是否主进程
     */
    fun isMainProcess(context: Context): Boolean {
        val processName = ProcessUtils.getCurrentProcessName(context)
        // A name containing ":" marks a secondary process. Otherwise the process is main only if
        // its name equals the package name.
        if(processName.contains(":")){
            return false
        } else {
            return processName == context.packageName
        }
    }

    fun setApplication(appContext: Context) {
        // Accepts an Application or any context whose applicationContext is one. Any other context
        // fails the cast with ClassCastException.
        application = appContext as? Application ?: appContext.applicationContext as Application
    }

    fun killProcess() {
        Process.killProcess(Process.myPid())
    }

}
