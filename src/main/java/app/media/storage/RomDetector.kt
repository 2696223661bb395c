/*
 * Identifies the vendor ROM by reading vendor-specific system properties through the getprop
 * command, and caches the answer in romName for the rest of the process. The rom getter checks the
 * properties in a fixed order, and the first non-empty one wins. isRom and the per-vendor flags
 * only compare against that cached name, so the first call starts up to five getprop processes.
 */
package app.media.storage

import android.os.Build
import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object RomDetector {
    private var romName: String? = null
    private var romVersion: String? = null

    val brand: String
        get() = Build.BRAND ?: ""

    val model: String
        get() = Build.MODEL ?: ""

    val isHuawei: Boolean
        get() = isRom("HUAWEI")

    val isXiaomi: Boolean
        get() = isRom("XIAOMI")

    val isOppo: Boolean
        get() = isRom("OPPO")

    val isVivo: Boolean
        get() = isRom("VIVO")

    fun isRom(rom: String): Boolean {
        // The comparison is exact and case-sensitive against an uppercase name, so isRom("xiaomi")
        // is false.
        return this.rom == rom
    }

    val rom: String
        get() {
            // The name is cached after the first call, and later calls never run getprop again.
            if (romName != null) {
                return romName!!
            }
            // A property counts as present only when getProp returns text that is neither null nor
            // empty.
            romVersion = getProp("ro.miui.ui.version.name")
            if (!TextUtils.isEmpty(romVersion)) {
                romName = "XIAOMI"
                return romName!!
            }
            romVersion = getProp("ro.build.version.emui")
            if (!TextUtils.isEmpty(romVersion)) {
                romName = "HUAWEI"
                return romName!!
            }
            romVersion = getProp("ro.build.version.opporom")
            if (!TextUtils.isEmpty(romVersion)) {
                romName = "OPPO"
                return romName!!
            }
            romVersion = getProp("ro.vivo.os.version")
            if (!TextUtils.isEmpty(romVersion)) {
                romName = "VIVO"
                return romName!!
            }
            romVersion = getProp("ro.smartisan.version")
            if (!TextUtils.isEmpty(romVersion)) {
                romName = "SMARTISAN"
                return romName!!
            }
            // If no property matched, a Build.DISPLAY containing MEIZU gives MEIZU and keeps the
            // display string as romVersion. Otherwise the uppercased manufacturer is used, with
            // version "unknown".
            romVersion = Build.DISPLAY
            if (romVersion != null) {
                val romDisplay = romVersion!!.uppercase(Locale.getDefault())
                if (romDisplay.contains("MEIZU")) {
                    romName = "MEIZU"
                } else {
                    romVersion = "unknown"
                    romName = Build.MANUFACTURER.uppercase(Locale.getDefault())
                }
            } else {
                romVersion = "unknown"
                romName = Build.MANUFACTURER.uppercase(Locale.getDefault())
            }
            return romName!!
        }

    /** Reads a system property through the getprop command; null when it can't be read. */
    fun getProp(name: String): String? {
        var line: String? = null
        var input: BufferedReader? = null
        try {
            // Only the first line of the command's output is read, and an IOException is logged
            // and returned as null.
            val p = Runtime.getRuntime().exec("getprop $name")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            line = input.readLine()
            input.close()
        } catch (ex: IOException) {
            Log.e("Rom", "Unable to read prop $name", ex)
            return null
        } finally {
            // Closing again here covers the case where readLine throws before the close above.
            if (input != null) {
                try {
                    input.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return line
    }
}
