/*
 * Changes the tab title typeface with selection: the selected tab uses medium weight and
 * unselected tabs use regular. The title is taken as child 1 of the tab's view, and nothing
 * changes when that child is not a TextView.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.view.get
import com.google.android.material.tabs.TabLayout

class TabFontListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val textView  = tab?.view?.get(1) as? TextView
        textView?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val textView =  tab?.view?.get(1) as? TextView
        textView?.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
