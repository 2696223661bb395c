/*
 * Callback telling its host whether a home tab has content.
 */
package com.syronix.iot.union.ui.home.customview

interface HomeTabDataListener {
    /**
     * 是否有数据
     */
    fun isHaveData(isHave: Boolean)
}
