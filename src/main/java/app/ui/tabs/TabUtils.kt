/*
 * Turns every tab of a TabLayout on or off, both its view and any custom view.
 */
package app.ui.tabs

import com.google.android.material.tabs.TabLayout

/**
 * Tab相关工具
 */
object TabUtils {

    fun TabLayout.setTabsEnabled(enabled: Boolean) {
        var index = 0
        while (index < tabCount) {
            getTabAt(index++)?.run {
                view.isEnabled = enabled
                customView?.isEnabled = enabled
            }
        }
    }
}
