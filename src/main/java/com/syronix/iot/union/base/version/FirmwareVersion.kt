package com.syronix.iot.union.base.version

import android.annotation.SuppressLint
import androidx.annotation.Keep
import e.z.l.g.u.version.FirmwareVersionComparator

/**
 *
 * Class to be use for firmware version comparison.
 *
 */
@Keep
class FirmwareVersion(val raw: String?) : Comparable<FirmwareVersion> {

    /**
     * Equality follows the comparator, so two different raw strings that compare as 0 are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FirmwareVersion) return false
        return compareTo(other) == 0
    }

    /**
     * @return a constant, since the normalisation that equality uses lives in the comparator.
     */
    override fun hashCode(): Int {
        return 0
    }

    @SuppressLint("DefaultLocale")
    override fun toString(): String {
        // Produces e.g. "{raw=1.2.3}" or "{raw=null}".
        return String.format("{raw=%s}", raw)
    }

    /**
     * Compares this firmware version with the specified firmware version for order.
     *
     * @param [other] firmware version to be compared against
     *
     * @return Integer value represents:
     *  - zero if this firmware version is equal to [other]
     *  - a negative number if this firmware version is lower than [other]
     *  - a positive number if this firmware version is greater than [other]
     */
    override fun compareTo(other: FirmwareVersion): Int {
        // The ordering rules, including any for a null raw, live in FirmwareVersionComparator.
        return FirmwareVersionComparator().compare(this, other)
    }
}
