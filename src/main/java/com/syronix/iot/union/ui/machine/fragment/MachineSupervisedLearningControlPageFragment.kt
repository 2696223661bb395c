/*
 * Shows a tabbed pager of supervised-learning control pages for one device and child, set up
 * entirely from navigation arguments. When showDingXueCtrl is true the page gets one title and
 * three tabs. Otherwise it gets another title and a single tab, with the tab bar hidden. initView
 * binds the views, then builds the tab list and pager adapter inside the tab layout's
 * initTabsAndPager callback. Selecting a tab then calls refreshPage with that position.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.common.log.Logger2
import app.device.control.nav.machine.MachineFragmentUtil
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.syronix.iot.union.ui.home.customview.TyTabLayout
import com.syronix.iot.union.ui.machine.adapter.MachineSupervisedLearningControlPagerAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.ConfigBasePage

class MachineSupervisedLearningControlPageFragment : BaseCommonFragment() {
    val args by navArgs<MachineSupervisedLearningControlPageFragmentArgs>()

    private var tabLayout: TyTabLayout? = null
    private var viewPager: ViewPager? = null

    /**
     * Looks up the page at pagerIdx through the pager's adapter and acts only when it is a
     * MachineSupervisedLearningControlFragment that is already added. It returns quietly if the
     * pager or adapter is not set yet.
     */
    fun refreshPage(pagerIdx: Int) {
        val adapter = viewPager?.adapter as? MachineSupervisedLearningControlPagerAdapter ?: return
        val fragment = adapter.getFragment(pagerIdx) as? MachineSupervisedLearningControlFragment
        if (fragment?.isAdded == true) {
            Logger2.log("MachineSupervisedLearningControlPageFragment", "refresh page data")
        }
    }

    override fun configPage(config: ConfigBasePage) {
        config.setPageIsOpenPaddingStatusHeight(true)
        config.setPageTitle(
            if (args.showDingXueCtrl) getString(R.string.watch_learning_control) else getString(
                R.string.homework_control
            )
        )
        config.setPageContentViewBgColor(resources.getColor(R.color.white))
    }

    override fun initView(view: View) {
        // Binding must come first because initTabs reads tabLayout and viewPager, and with them
        // still null it would do nothing.
        bindViews(view)
        tabLayout?.initialIdx = 0
        initTabs()
        MachineFragmentUtil.setupClControlChildInfo(
            view,
            requireContext(),
            resources,
            args.childName
        )
    }

    private fun bindViews(view: View) {
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)
    }

    private fun initTabs() {
        tabLayout?.apply {
            initTabsAndPager {
                // Tab ids equal list positions. With the flag true, positions 0, 1 and 2 are tool,
                // habit and screen. Without it, habit is alone at position 0.
                if (args.showDingXueCtrl) {
                    it.add(CommonTabEntity(0, getString(R.string.machine_supervised_control_tab_tool)))
                    it.add(CommonTabEntity(1, getString(R.string.machine_supervised_control_tab_habit)))
                    it.add(CommonTabEntity(2, getString(R.string.machine_supervised_control_tab_screen)))
                } else {
                    it.add(CommonTabEntity(0, getString(R.string.machine_supervised_control_tab_habit)))
                }

                viewPager?.adapter = MachineSupervisedLearningControlPagerAdapter(
                    childFragmentManager,
                    it,
                    args.deviceId,
                    args.childId,
                    args.childName
                )
                setupWithViewPager(viewPager)

                // With three tabs the limit is 3, so starting from page 0 every other page stays
                // retained and switching tabs does not rebuild them.
                viewPager?.offscreenPageLimit = it.size //全缓存
                viewPager?.setCurrentItem(0, false)
            }

            // Only the newly selected tab triggers refreshPage, and deselection callbacks are
            // ignored.
            onTabSelectedListener = { isSelected, tabPosition ->
                if (isSelected) {
                    refreshPage(tabPosition)
                }
            }
        }

        // With the flag false there is only one tab, so the bar is hidden and only the pager
        // shows.
        tabLayout?.isVisible = args.showDingXueCtrl
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_supervised_learning_control_page
    }
}
