/*
 * Builds a two-tab page that shows a device's download and remote install records. The tabs come
 * from the local tabs list, and each page comes from MachineHistoryAdapter, which gets the
 * deviceId, childId and sn navigation arguments. setupWithViewPager creates one tab per adapter
 * page, and each tab is then given a custom title view. The selected tab is shown with bold dark
 * text and the others with normal grey text. The listener switches these styles, while the first
 * tab's selected style is applied directly at the end of initView.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

class MachineApplyHistoryFragment : BaseCommonFragment() {

    /**
     * Resolved lazily from the fragment's arguments on first read through getArgs().
     */
    private val argsLazy by navArgs<MachineApplyHistoryFragmentArgs>()
    /**
     * The same list feeds the adapter and the title loop, so entry i is expected to describe tab
     * i.
     */
    private val tabs = mutableListOf<CommonTabEntity>()
    private var tabLayout: TabLayout?=null
    private var viewPager: ViewPager?=null

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.setPageTitle(getString(R.string.app_install_record))
        config.setPageIsOpenPaddingStatusHeight(true)
    }

    override fun initView(view: View) {
        super.initView(view)

        // Cleared first so that a second initView call does not add the two entries again.
        tabs.clear()
        tabs.add(CommonTabEntity(0,getString(R.string.app_install_record_tab_download)))
        tabs.add(CommonTabEntity(1,getString(R.string.app_install_record_tab_remote)))

        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)

        // The adapter must be set before setupWithViewPager, which builds its tabs from the
        // adapter's pages.
        viewPager?.adapter = MachineHistoryAdapter(childFragmentManager,tabs,getArgs().deviceId,getArgs().childId,getArgs().sn)
        // With two pages and a limit of 1, the neighbouring page stays loaded while the other is
        // shown.
        viewPager?.offscreenPageLimit = 1
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = setTabSelectedStyle(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) = setTabUnselectedStyle(tab.position)
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // This runs after setupWithViewPager, so the tabs already exist and getTabAt(i) can return
        // them.
        tabLayout?.apply {
            //设置自定义View
            for (i in 0 until tabs.size) {
                val tab = getTabAt(i)
                tab?.setTag(tabs[i])
                tab?.setCustomView(R.layout.item_basic_common_tab_title_view)
                val textView = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title_text)
                textView?.text = tabs[i].tabName
                // Every tab starts with grey text, and setTabSelectedStyle(0) below then
                // highlights the first tab.
                textView?.setTextColor(
                    ContextCompat.getColor(
                        this.context,
                        R.color.text_color_626466
                    )
                )
            }
        }

        viewPager?.currentItem = 0
        // Styles tab 0 directly, without waiting for a selection event from the listener.
        setTabSelectedStyle(0)
    }

    /**
     * 自定义Tab标题样式
     */
    private fun setTabSelectedStyle(position: Int) {
        // Skips styling while the fragment is not attached.
        if (!isAdded) {
            return
        }
        // Stops if no tab exists at this position or it has no custom view.
        val customView = tabLayout?.getTabAt(position)?.customView ?: return
        val textView = customView.findViewById<TextView>(R.id.tv_tab_title_text)
        textView.setTextColor(ContextCompat.getColor(customView.context, R.color.text_color_141414))
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
    }

    private fun setTabUnselectedStyle(position: Int) {
        if (!isAdded) {
            return
        }
        val customView = tabLayout?.getTabAt(position)?.customView ?: return
        val textView = customView.findViewById<TextView>(R.id.tv_tab_title_text)
        textView.setTextColor(ContextCompat.getColor(customView.context, R.color.text_color_626466))
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    fun getArgs(): MachineApplyHistoryFragmentArgs {
        return argsLazy
    }

    override fun getViewLayoutId(): Int {
        return R.layout.item_machine_apply_history_header
    }
}
