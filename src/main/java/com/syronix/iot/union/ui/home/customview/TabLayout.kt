package com.syronix.iot.union.ui.home.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The material tab layout with what the app's tab layouts read: each tab's entity, its custom layout, the pager it was set up with. */
open class TabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : com.google.android.material.tabs.TabLayout(context, attrs) {

    var tabSelectedTextSize = 0f
    var tabUnSelectedTextSize = 0f
    var mViewPager: ViewPager? = null
        private set
    val mTabTextColors: ColorStateList? get() = tabTextColors

    var Tab.entity: Any?
        get() = tag
        set(value) {
            tag = value
        }

    fun Tab.setCustomLayout(layoutId: Int) {
        setCustomView(layoutId)
    }

    override fun setupWithViewPager(viewPager: ViewPager?, autoRefresh: Boolean) {
        mViewPager = viewPager
        super.setupWithViewPager(viewPager, autoRefresh)
    }
}
