/*
 * Hosts a tabbed coupon screen. initView builds three tab entities, hands them to an inner state
 * adapter that creates one list fragment per position, and binds the tab layout to the lazily
 * found view pager. The adapter answers counts, titles and item lookups from that same list.
 * refreshListFragments reaches back through the adapter to reload the list pages.
 */
package com.syronix.iot.union.ui.more.discounts

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.syronix.iot.union.ui.home.customview.TyTabLayout
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.viewpager.TyBaseViewPagerStateAdapter

class DiscountsMainFragment : BaseCommonFragment() {
    /**
     * Resolved on first access from rootView, so it is null if read before the layout exists.
     * Every use below is null-safe, so a missing pager skips the step instead of throwing.
     */
    private val viewPager: ViewPager? by lazy {
        rootView?.findViewById(R.id.view_pager)
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageTitle = "优惠券"
    }

    override fun initView(view: View) {
        view.findViewById<TyTabLayout>(R.id.tab_layout).run {
            initTabsAndPager { mTitles ->
                mTitles.add(CommonTabEntity(0, "可用"))
                mTitles.add(CommonTabEntity(1, "已使用"))
                mTitles.add(CommonTabEntity(2, "已过期"))

                viewPager?.adapter = DiscountsMainAdapter(childFragmentManager, mTitles)
                setupWithViewPager(viewPager)

                // With three tabs the limit is 3, more than the two neighbours any page has, so
                // all three list fragments stay created while switching tabs.
                viewPager?.offscreenPageLimit = mTitles.size
            }
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_discounts_main
    }

    inner class DiscountsMainAdapter(
        fragmentManager: FragmentManager,
        mTitles: List<CommonTabEntity>
    ) : TyBaseViewPagerStateAdapter<CommonTabEntity>(fragmentManager, true) {

        private val tabEntities: List<CommonTabEntity> = mTitles

        override fun getItem(position: Int): Fragment {
            // The page position is the list fragment's only argument. Positions 0, 1 and 2 line up
            // with the tab ids given in initView.
            return DiscountsListFragment.newInstance(position)
        }

        override fun getCount(): Int {
            return tabEntities.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabEntities[position].tabName
        }

        override fun isSameItem(first: CommonTabEntity?, second: CommonTabEntity?): Boolean {
            // A null on either side is never the same item; otherwise CommonTabEntity's equals
            // decides.
            return first != null && second != null && first == second
        }

        override fun getItemData(position: Int): CommonTabEntity {
            return tabEntities[position]
        }

        override fun indexOfItem(entity: CommonTabEntity?): Int {
            // Returns -1 when the entity is absent, matching by equals as isSameItem does.
            return tabEntities.indexOf(entity)
        }
    }

    // Refreshes every list page that is already attached to the fragment.
    fun refreshListFragments() {
        // The loop bound is the pager's current child view count, not the adapter's count. With no
        // pager the method returns at once.
        val count = viewPager?.childCount ?: return

        for (i in 0 until count) {
            (viewPager?.adapter as? DiscountsMainAdapter)?.getFragment(i)?.let {
                if (it is DiscountsListFragment) {
                    if (it.isAdded()) {
                        it.refreshList()
                    }
                }
            }
        }

    }
}
