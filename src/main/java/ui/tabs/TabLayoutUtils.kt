package ui.tabs

import com.google.android.material.tabs.TabLayout

/**
 * This toggles each tab's view and its custom view, if any; null tabs are skipped.
 */
fun TabLayout.enableClick(isEnabled: Boolean) {
    for (i in 0 until tabCount) {
        val tab = getTabAt(i)
        tab?.let {
            // 获取 Tab 的 View
            val tabView = it.view
            // 设置 Tab 是否可点击
            tabView.isEnabled = isEnabled
            // 如果有自定义 View，也需要设置
            it.customView?.isEnabled = isEnabled
        }
    }
}
