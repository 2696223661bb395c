/*
 * Gives a view pager its pages straight from a list of fragments, one page per entry, in list
 * order.
 */
package com.syronix.iot.union.ui.home.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HomeViewPageAdapter(fm: FragmentManager, private var fragments: ArrayList<Fragment>): FragmentPagerAdapter(fm)
{
    override fun getItem(position: Int): Fragment {
        // Returns the stored fragment itself rather than creating a new one.
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
