/*
 * Builds a tab strip whose tabs are described by a caller-filled list of CommonTabEntity, and
 * gives each tab a custom title layout that shows its tabName. initTabsAndPager must run once: it
 * runs the caller's filler, styles every tab, selects initialIdx, and only then registers the
 * selection listener. On selection or deselection, the tab title is restyled (size, font weight,
 * color), any attached pager is moved without animation, and (selected flag, position) is reported
 * to onTabSelectedListener.
 */
package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.syronix.iot.union.zoomimagelib2.R
import kotlin.jvm.JvmOverloads

/**
 * 通用tab布局
 */
class TyTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    /**
     * Filled by the caller in initTabsAndPager; entry i styles tab i, so it needs at least as many
     * entries as there are tabs.
     */
    private var tabList = mutableListOf<CommonTabEntity>()

    var initialIdx = 0

    /**
     * Gets true with the position on selection and false on deselection; it also fires once for
     * initialIdx during setup.
     */
    var onTabSelectedListener: ((Boolean, Int) -> Unit)? = null

    /**
     * 初始化tab页签
     */
    fun initTabsAndPager(realAddTabs: (tabList: MutableList<CommonTabEntity>) -> Unit) {
        // The caller fills tabList here, so it is populated before the styling loop reads it.
        realAddTabs.invoke(tabList)
        initTabStyle()
        setListener()
    }

    private fun initTabStyle() {
        val tabNum = tabList.size
        for (i in 0 until tabNum) {
            val tab = getTabAt(i)
            tab?.entity = tabList[i]
            tab?.setCustomLayout(R.layout.item_basic_common_tab_title_view)
            val tabTitle = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title_text)
            tabTitle?.text = tabList[i].tabName
            tabTitle?.let { setColor(it) }
        }
        // Applied directly because the selection listener is not registered yet.
        selected(initialIdx)
    }

    private fun selected(tabPos: Int) {
        (getTabAt(tabPos)?.customView as? TextView)?.apply {
            setColor(this)
            // A non-positive configured size falls back to 20 px, so a size of 0 gives 20.
            textSize = if (tabSelectedTextSize <= 0) 20F else tabSelectedTextSize
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (tabSelectedTextSize <= 0) 20F else tabSelectedTextSize
            )
            typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }
        mViewPager?.setCurrentItem(tabPos, false)
        onTabSelectedListener?.invoke(true, tabPos)
    }


    private fun setColor(textView: TextView) {
        // With no color list set, the title keeps the color from its layout.
        if (mTabTextColors != null) {
            textView.setTextColor(mTabTextColors)
        }
    }


    private fun unselected(tabPos: Int) {
        (getTabAt(tabPos)?.customView as? TextView)?.apply {
            setColor(this)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                if (tabUnSelectedTextSize <= 0) 16F else tabUnSelectedTextSize
            )
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }
        onTabSelectedListener?.invoke(false, tabPos)
    }

    private fun setListener() {
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                selected(tab.position)
            }

            override fun onTabUnselected(tab: Tab) {
                unselected(tab.position)
            }

            // Tapping the current tab again changes nothing.
            override fun onTabReselected(tab: Tab) {

            }
        })
    }
}
