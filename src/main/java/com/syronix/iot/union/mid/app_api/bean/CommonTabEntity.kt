/*
 * Tab descriptor whose equality and hash use only tabId and tabName, so two tabs with different
 * tabImg or defaultTab still count as equal.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CommonTabEntity(
    var tabId: Int,
    var tabName: String,
    var tabImg: Int = 0
)
{
    /**
     * Declared in the body, so it is left out of the generated toString, copy and componentN
     * functions.
     */
    var defaultTab: Int = 0

    override fun equals(other: Any?): Boolean {
        val isSame = other?.let {
            if (it is CommonTabEntity) {
                (tabId == it.tabId && tabName == it.tabName)
            } else {
                false
            }
        } ?: false

        return isSame
    }

    override fun hashCode(): Int {
        var result = tabId
        result = 31 * result + tabName.hashCode()
        return result
    }
}
