/*
 * Orders firmware versions by parsing each raw dotted string into a FirmwareVersionCode and
 * comparing the results, parsing again on every comparison. Input that cannot be read is treated
 * as 0.0.0.0.
 */
package e.z.l.g.u.version

import app.common.log.Logger2
import com.syronix.iot.union.base.version.FirmwareVersion
import java.math.BigInteger

/**
 * 版本号规则 主.次.补.型
 */
class FirmwareVersionComparator : Comparator<FirmwareVersion> {
    override fun compare(o1: FirmwareVersion, o2: FirmwareVersion): Int {
        val firmwareLeft = parseVersion(o1.raw)
        val firmwareRight = parseVersion(o2.raw)
        return firmwareLeft.compareTo(firmwareRight)
    }

    private fun zeroVersion(): FirmwareVersionCode {
        return FirmwareVersionCode(VERSION_ZERO, VERSION_ZERO, VERSION_ZERO, VERSION_ZERO)
    }

    private fun parseVersion(versionCode: String?): FirmwareVersionCode {
        return if ((versionCode == null) || versionCode.trim().isEmpty()) {
            zeroVersion()
        } else {
            try {
                val version =
                    versionCode.split("\\.".toRegex())
                FirmwareVersionCode(
                    parsePart(version, 0),
                    parsePart(version, 1),
                    parsePart(version, 2),
                    parsePart(version, 3)
                )
            } catch (e: NumberFormatException) {
                // One unreadable part, such as the x in "1.x.3" or the empty part in "1..3",
                // discards the whole version.
                Logger2.logError(
                    "VersionCodeComparator",
                    "固件版本号解析失败，按最低版本处理",
                    e
                )
                zeroVersion()
            }
        }
    }

    companion object {
        private fun parsePart(parts: List<String>, index: Int): BigInteger {
            return parts.getOrNull(index)
                ?.trim()
                ?.toBigInteger() ?: VERSION_ZERO
        }

        val VERSION_ZERO: BigInteger = BigInteger.ZERO
    }
}
