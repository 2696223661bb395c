/*
 * Holds a footer label as an Item whose type is always 0.
 */
package com.syronix.iot.union.mid.app_api.bean

data class FooterInfo(
    var footerName: String
) : Item {
    override val type: Int
        get() = 0
}
