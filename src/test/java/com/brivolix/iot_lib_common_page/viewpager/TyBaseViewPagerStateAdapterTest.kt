package com.brivolix.iot_lib_common_page.viewpager

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After the tab list changes, a page keeps its place by its item and a page whose item is gone is rebuilt. */
@RunWith(RobolectricTestRunner::class)
class TyBaseViewPagerStateAdapterTest {

    private class Tabs(activity: FragmentActivity, var tabs: List<String>) :
        TyBaseViewPagerStateAdapter<String>(activity.supportFragmentManager, true) {
        override fun getCount() = tabs.size
        override fun getItem(position: Int): Fragment = Fragment()
        override fun getItemData(position: Int): String? = tabs.getOrNull(position)
        override fun indexOfItem(data: String?) = tabs.indexOf(data)
        override fun isSameItem(first: String?, second: String?) = first != null && first == second
    }

    @Test
    fun pagesFollowTheirItems() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = ViewPager(activity).apply { id = View.generateViewId() }
        activity.setContentView(pager)
        val adapter = Tabs(activity, listOf("week", "month", "year"))
        pager.adapter = adapter
        shadowOf(Looper.getMainLooper()).idle()
        val week = adapter.getFragment(0)!!
        val month = adapter.getFragment(1)!!

        adapter.tabs = listOf("month", "year")
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(week))
        assertEquals(0, adapter.getItemPosition(month))
        assertSame(month, adapter.getFragment(0))
    }
}
