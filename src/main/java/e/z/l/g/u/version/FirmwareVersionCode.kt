/*
 * Holds a four-part firmware version as arbitrary-size integers and orders versions numerically.
 */
package e.z.l.g.u.version

import java.math.BigInteger

/**
 * 版本号， 拆解成 主、次、补丁、型号 四个部分
 */
internal data class FirmwareVersionCode(
    val major: BigInteger,
    val minor: BigInteger,
    val patch: BigInteger,
    val buildNumber: BigInteger
) : Comparable<FirmwareVersionCode> {
    // 实现 Comparable 接口，比较 VersionCode 之间的大小
    override fun compareTo(other: FirmwareVersionCode): Int {
        val primaryResult = major.compareTo(other.major)
        if (primaryResult != 0) return primaryResult
        val secondaryResult = minor.compareTo(other.minor)
        if (secondaryResult != 0) return secondaryResult
        val tertiaryResult = patch.compareTo(other.patch)
        if (tertiaryResult != 0) return tertiaryResult
        return buildNumber.compareTo(other.buildNumber)
    }
}
