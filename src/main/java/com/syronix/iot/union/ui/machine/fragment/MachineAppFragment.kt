/*
 * Shows a page with three fixed tabs over a ViewPager whose pages come from MachineAppAdapter,
 * each page receiving the deviceId, childId and fromMsg navigation arguments. initView binds the
 * TabLayout and ViewPager, then setupTabs builds the tab list, attaches the adapter, links tabs to
 * pager and swaps in custom title views. Tab selection changes restyle those titles through
 * selectTabStyle and unselectTabStyle, which look up the custom views set in setupTabs, so those
 * views must exist first. The selected style depends on whether the current device is in the Axx
 * family.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import app.device.config.DeviceLookup
import app.device.config.isAxxFamilyDevice
import com.syronix.iot.union.mid.app_api.bean.CommonTabEntity
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.ui.machine.adapter.MachineAppAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage

class MachineAppFragment : BaseCommonFragment() {

    /**
     * Parsed from the fragment arguments on first access; MachineAppFragmentArgs.fromBundle throws
     * if any of its three keys is absent.
     */
    private val navArgs: MachineAppFragmentArgs by navArgs()

    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    /**
     * Cleared and refilled by setupTabs, so recreating the view does not duplicate tabs; list
     * positions match TabLayout tab positions.
     */
    private var tabEntities: MutableList<CommonTabEntity> = mutableListOf()

    /**
     * Looked up on the first selectTabStyle call and reused afterwards, so a later device change
     * does not alter the tab style.
     */
    private val curDevice by lazy { DeviceLookup.getCurrentDevice() }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_machine_detail_app
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.pageIsOpenPaddingStatusHeight = true
        config.pageTitle = "应用管控"
        config.pageContentViewBgColor = resources.getColor(com.baidu.netdisk.R.color.white)
    }

    override fun initView(view: View) {
        bindViews(view)
        setupTabs()
    }

    override fun setListener() {
        super.setListener()
        addListeners()
    }

    override fun initData() {

    }

    private fun addListeners() {

    }

    private fun bindViews(view: View) {
        tabLayout = view.findViewById(R.id.tab_layout)
        viewPager = view.findViewById(R.id.view_pager)
    }

    private fun setupTabs() {
        tabEntities.clear()
        tabEntities.add(CommonTabEntity(1, "允许使用"))
        tabEntities.add(CommonTabEntity(2, "限制使用"))
        tabEntities.add(CommonTabEntity(3, "禁止使用"))
        viewPager?.adapter = MachineAppAdapter(
            childFragmentManager,
            tabEntities,
            navArgs.deviceId,
            navArgs.childId,
            navArgs.fromMsg
        )
        // With three tabs the limit is 3, keeping every page alive so switching tabs does not
        // recreate their fragments.
        viewPager?.offscreenPageLimit = tabEntities.size
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views below must be
        // applied after this call.
        tabLayout?.setupWithViewPager(viewPager)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectTabStyle(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                unselectTabStyle(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Gives each tab its entity as tag and a custom title view in the unselected grey; the
        // style methods find the title by the same view id.
        tabLayout?.run {
            for (i in tabEntities.indices) {
                val tabLayoutTab = getTabAt(i)
                tabLayoutTab?.tag = tabEntities[i]
                tabLayoutTab?.setCustomView(R.layout.item_basic_common_tab_title_view)
                tabLayoutTab?.let {
                    it.customView?.findViewById<TextView>(R.id.tv_tab_title_text)?.text =
                        tabEntities[i].tabName
                }
                tabLayoutTab?.let {
                    it.customView?.findViewById<TextView>(R.id.tv_tab_title_text)
                        ?.setTextColor(
                            attachedContext.resources.getColor(R.color.text_color_626466)
                        )
                }
            }
        }
        // The first tab is already selected when the listener is added, so onTabSelected does not
        // fire for it and the selected style is applied directly.
        viewPager?.currentItem = 0
        selectTabStyle(0)
    }

    /**
     * Axx family: dark, normal weight, 18sp; otherwise dark, bold, 16sp. The isAdded check skips
     * styling while detached, since attachedContext resources are read.
     */
    private fun selectTabStyle(position: Int) {
        var isAxx = isAxxFamilyDevice(curDevice)
        if (isAdded) {
            tabLayout?.getTabAt(position)?.customView?.let {
                val title = it.findViewById<TextView>(R.id.tv_tab_title_text)
                title.setTextColor(attachedContext.resources.getColor(R.color.text_color_141414))
                // These devices show the selected title larger instead of bold
                title.typeface = Typeface.defaultFromStyle(
                    if (isAxx) {
                        Typeface.NORMAL
                    } else {
                        Typeface.BOLD
                    },
                )
                title.textSize =
                    (if (isAxx) {
                        18
                    } else {
                        16
                    }).toFloat()
            }
        }
    }

    /**
     * Restores the look set in setupTabs, grey, normal weight and 16sp, so an 18sp Axx title
     * shrinks back.
     */
    private fun unselectTabStyle(position: Int) {
        if (isAdded) {
            tabLayout?.getTabAt(position)?.customView?.let {
                val title = it.findViewById<TextView>(R.id.tv_tab_title_text)
                title.setTextColor(attachedContext.resources.getColor(R.color.text_color_626466))
                title.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                title.textSize = 16f
            }
        }
    }
}
