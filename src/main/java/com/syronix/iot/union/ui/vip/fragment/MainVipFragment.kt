/*
 * Shows a pager of VIP pages under a tab strip and keeps the status bar and tab colors in step
 * with the style each page reports. initView sizes the tab strip and asks the view model for tab
 * types. initData observes the result and passes it to updateTabs, which rebuilds adapter, tabs
 * and listener, then calls refreshTabs. Pages report their style through updateTabState, and page
 * selection also feeds updateStatusBarColor, which updates the status bar and tab colors. A
 * device-list event only sets needReload, and onResume acts on it.
 */
package com.syronix.iot.union.ui.vip.fragment

import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.common.log.Logger2
import app.vip.tab.TabEntity
import app.vip.tab.isIndexZeroOrTwo
import app.vip.tab.view.VipTabHelper
import app.statusbar.StatusBarUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.ui.vip.MainVipViewModel
import com.syronix.iot.union.ui.vip.adapter.VipPagerAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.ConfigBasePage
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainVipFragment : BaseCommonFragment() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private val viewModel: MainVipViewModel by viewModel()
    /**
     * Set by the "update_device_List" event and cleared in onResume after one reload, so many
     * events before a resume cause a single loadTab.
     */
    private var needReload = false
    /**
     * Kept so the next updateTabs can remove this listener before adding a new one; otherwise each
     * rebuild would add another set of callbacks.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    private val tabs = mutableListOf<TabEntity>()
    /**
     * Maps tabId to the last flag that tab reported (0 regular, 1 SVIP). refreshTabs resets every
     * tab to 0 and onDestroy clears it.
     */
    private val tabsSelected: ArrayMap<Int, Int> by lazy {
        return@lazy ArrayMap<Int, Int>()
    }

    companion object {
        // true 为常规样式，false 为SVIP样式
        var isStatusBarDark = false
            private set
    }

    /**
     * Must run after setupWithViewPager, which creates the TabLayout.Tab objects that get the
     * custom title views here.
     */
    fun refreshTabs() {
        tabs.forEachIndexed { index, entity ->

            tabsSelected[entity.tabId] = 0
            tabLayout.getTabAt(index)?.let { tab ->
                tab.setTag(entity)
                tab.setCustomView(R.layout.item_tab_vip_tab_title)
                tab.getCustomView()?.let { tabView ->
                    tabView.findViewById<TextView>(R.id.tv_vip_title_text)?.apply {
                        text = entity.tabName
                    }
                }
            }
        }

        //首页默认在左边，需要手动通知
        if (tabs.isNotEmpty()) {
            onPageSelected(0)
        }
    }

    /**
     * Tab order is always 0, 1, 2, 3 whatever the input order. Unknown types are dropped and
     * repeats add one tab, so [3, 0, 3] gives two tabs, type 0 first and type 3 second.
     */
    fun updateTabs(newTabTypes: List<Int>) {
        // 标签类型没有变化时不刷新
        if (!viewModel.isTabTypesChanged(newTabTypes, tabs)) {
            Logger2.logTagged("gym", "tab no update")
            return
        }
        Logger2.logTagged("gym", "tab update")
        tabs.clear()
        if (newTabTypes.contains(0)) {
            tabs.add(TabEntity(0, "学习笔"))
        }
        if (newTabTypes.contains(1)) {
            tabs.add(TabEntity(1, "手表"))
        }
        if (newTabTypes.contains(2)) {
            tabs.add(TabEntity(2, "学习机"))
        }
        if (newTabTypes.contains(3)) {
            tabs.add(TabEntity(3, "台灯"))
        }

        // The indicator is drawn only when there is more than one tab to move between.
        val hasMoreThanOneTab = tabs.size > 1
        tabLayout.changeShowDrawIndicator(hasMoreThanOneTab)
        viewPager.adapter = VipPagerAdapter(childFragmentManager, this.tabs)

        // A limit equal to the tab count keeps every page alive while the user switches tabs.
        viewPager.offscreenPageLimit = this.tabs.size

        tabLayout.setupWithViewPager(viewPager)
        refreshTabs()

        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                onPageSelected(tab.getPosition())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                onPageUnselected(tab.getPosition())
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }.also { tabSelectedListener = it })
    }

    /**
     * 收到某个tab的背景色切换状态
     * @param tabId tab对应的类型id
     * @param flag 0：常规状态  1：svip状态
     */
    fun updateTabState(tabId: Int, flag: Int) {
        // Pages may report after the fragment is detached; activity and context are not usable
        // then.
        if (!isAdded) {
            return
        }

        // Repeats of the stored flag are ignored, so a tab that reports 1 twice changes colors
        // only once.
        if (tabsSelected[tabId] != null && tabsSelected[tabId] == flag) {
            return
        }
        tabsSelected[tabId] = flag
        // Flag 0 (regular style) gives a dark status bar and flag 1 (SVIP) a light one. This
        // applies only when the reporting tab is currently shown.
        val darkMode = tabsSelected[tabId] != null && tabsSelected[tabId] == 0
        if (tabs.getOrNull(tabLayout.selectedTabPosition)?.tabId == tabId) {
            updateStatusBarColor(darkMode)
        }

        // With several tabs, the first tab's custom view is laid out again after the style change.
        if (tabs.size > 1) {
            val tab = tabLayout.getTabAt(0)
            //通知layout刷新
            tab?.let {
                it.getCustomView()?.requestLayout()
            }
        }
    }

    fun updateStatusBarColor(dark: Boolean) {
        if (dark == isStatusBarDark) {
            return
        }

        isStatusBarDark = dark
        StatusBarUtils.setStatusBarDarkMode(activity, dark)
        updateTabColors(dark)
        Logger2.log("onMainPenResetStatusBarColor...$dark")
    }

    /**
     * With no tabs nothing is changed. The indicator drawable is swapped only when it is shown,
     * and only custom views that are TextViews get the new text color.
     */
    fun updateTabColors(darkMode: Boolean) {
        if (tabs.size <= 0) return
        tabLayout.setBackgroundColor(VipTabHelper.getBackgroundColorForFlag(darkMode,attachedContext))
        if (tabs.size > 1) {
            tabLayout.changeIndicator(
                attachedContext,
                if (darkMode) R.drawable.icon_vip_tab_scroll_indicator else R.drawable.icon_svip_indicator
            )
        }
        for (i in 0 until tabs.size) {
            tabLayout.getTabAt(i)?.getCustomView()?.let {
                if (it is TextView) {
                    it.setTextColor(VipTabHelper.getVipTextColor(darkMode,attachedContext))
                }
            }
        }
    }

    /**
     * position must index into tabs. For ids where isIndexZeroOrTwo(id) holds, dark mode follows
     * the stored flag, so id 2 with flag 1 gives light. Every other id is always dark. The
     * selected title becomes 20sp and unselected ones 16sp.
     */
    private fun onPageSelected(position: Int) {
        if (!isAdded) {
            return
        }

        val id = tabs[position].tabId
        val darkMode = if (isIndexZeroOrTwo(id)) {
            isIndexZeroOrTwo(id) && tabsSelected[id] != null && tabsSelected[id] == 0
        } else {
            true
        }
        updateStatusBarColor(darkMode)

        tabLayout.getTabAt(position)?.getCustomView()?.let {
            if (it is TextView) {
                it.setTextColor(VipTabHelper.getVipTextColor(darkMode,attachedContext))
                it.textSize = 20f
            }
        }
    }

    private fun onPageUnselected(position: Int) {
        val id = tabs[position].tabId
        if (!isAdded) {
            return
        }

        val darkMode = if (isIndexZeroOrTwo(id)) {
            isIndexZeroOrTwo(id) && tabsSelected[id] != null && tabsSelected[id] == 0
        } else {
            true
        }

        tabLayout.getTabAt(position)?.getCustomView()?.let {
            if (it is TextView) {
                it.setTextColor(VipTabHelper.getVipTextColor(darkMode,attachedContext))
                it.textSize = 16f
            }
        }
    }

    override fun configPage(config: ConfigBasePage) {
        // Page padding is turned off because initView adds the status bar height to the tab strip
        // itself.
        config.setPageIsOpenPaddingStatusHeight(false)
    }

    override fun initData() {
        super.initData()
        // Null or empty lists are ignored, so the current tabs stay.
        viewModel.tabTypeLiveData.observe(this) { typeList ->
            if (!typeList.isNullOrEmpty()) {
                updateTabs(typeList)
            }
        }
        LiveEventBus.get<Any>("update_device_List").observe(this, Observer {
            needReload = true
        })
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_vip_main
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        viewPager = rootView.findViewById(R.id.view_pager)
        tabLayout = rootView.findViewById(R.id.tab_layout)
        //重置tabLayout 的高度和添加一个状态栏高度的上边距
        try {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(attachedContext)
            val height = (tabLayout.layoutParams as ViewGroup.MarginLayoutParams).height + statusBarHeight
            (tabLayout.layoutParams as ViewGroup.MarginLayoutParams).height = height
            tabLayout.setPadding(0, statusBarHeight, 0, 0)
        } catch (e: Exception) {
            Logger2.logException(e)
        }

        // The result arrives through tabTypeLiveData, which initData observes.
        viewModel.loadTab()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared value so the next instance compares against false.
        isStatusBarDark = false
        tabsSelected.clear()
    }

    override fun onResume() {
        super.onResume()
        if(needReload) {
            viewModel.loadTab()
            needReload = false
        }
    }
}
