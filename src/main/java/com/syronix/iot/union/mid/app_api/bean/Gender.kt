/*
 * Maps each gender choice to an integer code, with -1 meaning unset.
 */
package com.syronix.iot.union.mid.app_api.bean

enum class Gender(val value: Int) {
    /**
     * 男
     */
    Boy(1),

    /**
     * 女
     */
    Girl(2),

    /**
     * 未设置
     */
    UnSet(-1)
}
