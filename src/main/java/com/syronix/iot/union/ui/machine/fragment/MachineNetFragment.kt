/*
 * Builds a page with two tabs and a view pager, plus a customised title bar, from the navigation
 * arguments it receives. configPage sets up the page frame, and initView then styles the title
 * bar, binds views, builds the tabs and shows the child's info. bindViews must run before
 * initTabLayout, because it stores the pager reference and the tab layout's initial index that tab
 * building reads. Reselecting a tab goes to refreshPage, which reaches the page fragment through
 * the adapter.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.common.log.Logger2
import app.device.control.nav.DeviceNavDirectionsHolder
import app.device.control.nav.machine.MachineFragmentUtil
import app.ui.util2.navigateWithAnim
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.ui.home.customview.TyTabLayout
import com.syronix.iot.union.ui.machine.PadControlRouteActivity
import com.syronix.iot.union.ui.machine.adapter.MachineNetAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

class MachineNetFragment : BaseCommonFragment() {
    private var tabLayout: TyTabLayout? = null
    private var viewPager: ViewPager? = null

    /**
     * Filled lazily from the fragment's arguments through MachineNetFragmentArgs.fromBundle, so a
     * missing required key throws on first access.
     */
    private val navArgs: MachineNetFragmentArgs by navArgs()


    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.apply {
            setPageIsOpenPaddingStatusHeight(true)
            setPageTitle("网站管控")
            setPageContentViewBgColor(resources.getColor(com.baidu.netdisk.R.color.white))
        }
    }

    override fun initView(view: View) {
        // If there is no title bar, the styling and click handling are skipped, but the rest of
        // initView still runs.
        getTitleBar()?.let {
            it.setRightTextColor(attachedContext.resources.getColor(R.color.color_ff8e9194))
            it.setRightTextSize(14f)
            it.setRightTitle("历史记录")
            it.setLineVisibility(View.INVISIBLE)
            it.setTitleClickListener(object : CustomTitleBar.TitleClickListener {
                override fun onCenterClick() {
                    // Tapping the title centre navigates with the same deviceId and childId this
                    // page received.
                    it.navigateWithAnim(
                            DeviceNavDirectionsHolder.createDeviceDirections(
                            navArgs.deviceId,
                            navArgs.childId
                    )
                    )
                }
            })
        }

        // Order matters: the pager and initial tab index must be set before initTabLayout builds
        // the tabs.
        bindViews(view)
        initTabLayout()

        MachineFragmentUtil.setupClControlChildInfo(
                view,
                requireContext(),
                resources,
                navArgs.childName
        )
    }

    override fun onLeftBackPressed() {
        if (activity is PadControlRouteActivity) {
            // 在独立的 PadControlRouteActivity 中打开时,直接关闭整个页面
            activity?.finish()
            return
        }
        super.onLeftBackPressed()
    }

    fun getArgs(): MachineNetFragmentArgs {
        return navArgs
    }

    private fun bindViews(v: View) {
        tabLayout = v.findViewById(R.id.tab_layout)
        // The tab argument is applied only for message-router entries; with fromMsgRouter false, a
        // tab of 1 is ignored and the layout keeps its own default.
        if (navArgs.fromMsgRouter) {
            Logger2.log("MachineNetFragment", "fromMsgRouter ${navArgs.tab}")
            tabLayout?.initialIdx = navArgs.tab
        }
        viewPager = v.findViewById(R.id.view_pager)
    }

    private fun initTabLayout() {
        tabLayout?.let { t ->
            t.initTabsAndPager {
                // Tab ids 0 and 1 match the pager positions that refreshPage later receives.
                it.add(CommonTabEntity(0, "待处理申请"))
                it.add(CommonTabEntity(1, "白名单"))
                viewPager?.adapter = MachineNetAdapter(childFragmentManager, it)
                t.setupWithViewPager(viewPager)
                // The limit equals the tab count (2), so both pages stay created while the user
                // switches between them.
                viewPager?.offscreenPageLimit = it.size
            }

            // Only reselecting the current tab refreshes it; a first selection just switches
            // pages.
            t.onTabSelectedListener = { isReselect, index ->
                if (isReselect) {
                    refreshPage(index)
                }
            }
        }
    }

    private fun refreshPage(position: Int) {
        // Returns quietly if the views were never bound or the adapter is some other type.
        viewPager ?: return
        val adapter = viewPager?.adapter as? MachineNetAdapter ?: return
        val fragment = adapter.getFragment(position) as? MachineNetListFragment
        // Skips the refresh when the fragment at that position is null, not a
        // MachineNetListFragment, or not attached.
        if (fragment?.isAdded == true) {
            fragment.onCheckTab(position)
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_machine_net
    }
}
