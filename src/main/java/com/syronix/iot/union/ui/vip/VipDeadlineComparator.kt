/*
 * Sorts devices by vipDeadline, latest first, with null deadlines placed last.
 */
package com.syronix.iot.union.ui.vip

import com.syronix.iot.union.mid.app_api.bean.Device
import kotlin.comparisons.compareValues

class VipDeadlineComparator<T> : Comparator<T> {
    /**
     * Swapped arguments give descending order; any non-Device element throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int = compareValues((b as Device).vipDeadline, (a as Device).vipDeadline)
}
