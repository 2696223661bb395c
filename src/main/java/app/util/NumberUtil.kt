package app.util

import com.syronix.iot.union.base.version.FirmwareVersion

object NumberUtil {
    fun isVersionGreater(version: String?, than: String?): Boolean = FirmwareVersion(version) > FirmwareVersion(than)
}
