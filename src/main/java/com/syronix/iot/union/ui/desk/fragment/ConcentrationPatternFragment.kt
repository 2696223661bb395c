/*
 * Shows a child's focus-mode time ranges for one device as a list, with a header holiday switch
 * and a footer add button. The base list page calls onRequestData, which asks RemindViewModel for
 * the list. The focusModeListLiveData observer then sets the header switch and passes the time
 * ranges to onDataLoaded. Both row toggles and the holiday switch go through applySwitch into
 * focusModeSwitch. Success on that call shows the device dialog. A bus event reloads the list and
 * scrolls to its end. holidaySwitch stays null until createHeadView runs in initView, so list
 * results are applied to it only after that.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppNavDirections
import app.analytics.EventTracker
import app.device.control.contact.DeviceOfflineSettingDialogHelper
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigate
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.ConcentrationMode
import com.syronix.iot.union.mid.app_api.bean.TimeRangeData
import com.syronix.iot.union.ui.desk.adapter.ConcentrationPatternAdapter
import com.syronix.iot.union.ui.desk.viewmodel.RemindViewModel
import com.syronix.iot.union.ui.home.customview.IconTextBottomView
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ConcentrationPatternFragment : BaseListFragment<TimeRangeData>(){

    private var holidaySwitch: CustomWidthSwitch? = null
    /**
     * Set to the adapter position of the row whose switch was last toggled.
     */
    private var selectedIndex: Int = 0
    /**
     * Ignores every visibility change it receives.
     */
    private class NoOpVisibilityListener : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(isFragmentVisible: Boolean) {

        }
    }
    // 使用类型安全的 NavArgs
    private val args: ConcentrationPatternFragmentArgs by navArgs()
    private val viewModel by viewModel<RemindViewModel>()

    private val patternAdapter by lazy {
        ConcentrationPatternAdapter()
    }
    /**
     * Shows the success dialog for args.deviceId after a switch succeeds and when the list bus
     * event arrives.
     */
    private val statsReporter = DeviceOfflineSettingDialogHelper()

    override fun getListAdapter(): BaseQuickAdapter<TimeRangeData, *> {
        return patternAdapter
    }
    // 空实现的可见性监听器
    private val visibilityListener = NoOpVisibilityListener()
    /**
     * The listener is added on attach and removed in onDetach, so it is registered only while
     * attached.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageInitDefaultCallbackView = true
        config.pageTitle = "专注模式"
        // With refresh on init, the page calls onRequestData by itself when it opens, and the
        // refresh runs without a network check.
        config.pageInitOnRefreshData = true
        config.pageIsRefreshCheckNet = false
    }

    override fun initView(view: View) {
        super.initView(view)

        // Header and footer are added once, and building the header also assigns holidaySwitch.
        patternAdapter.addHeaderView(createHeadView())
        patternAdapter.addFooterView(createFootView())
        EventTracker.trackView("FLB_001")
    }

    override fun onRequestData() {
        // The result is delivered asynchronously through focusModeListLiveData, not returned here.
        viewModel.getFocusModeList(args.childId) // 使用 SafeArgs 参数
    }

    override fun initData() {
        // The observer is tied to this fragment's lifecycle, and each event shows the dialog,
        // requests the list again, then scrolls.
        LiveEventBus.get<Any>("concent_ration_pattern_list").observe(this) {
            statsReporter.showOfflineSettingSuccessDialog(this, args.deviceId, "8")
            onRequestData()
            // 稍作延迟后滚动到列表末尾
            viewModel.viewModelScope.launch {
                // Waits 100 ms and then reads whatever count the adapter holds at that moment, for
                // example 5 items scrolls to position 4.
                delay(100)
                val itemCount = patternAdapter.itemCount
                if (itemCount > 0) {
                    recyclerView?.scrollToPosition(itemCount - 1)
                }
            }
        }
    }

    override fun setListener() {
        viewModel.focusModeListLiveData.observe(this, object :
            IStatePageObserver<ConcentrationMode>(loadService) {
            override fun configPageState(pageConfig: IStatePage.StatePageConfig) {
                pageConfig.pageIsShowEmpty = false
            }

            override fun onDataSuccess(data: ConcentrationMode?) {
                // The switch is checked only when holidayDisable equals 1; any other value leaves
                // it unchecked.
                holidaySwitch?.isChecked  = data != null && data?.holidayDisable == 1
                onDataLoaded(data!!.timeRanges)
            }
        })

        viewModel.focusModeSwitchLiveData.observe(this, object :
            IStatePageObserver<Any>(loadService) {
            override fun configPageState(pageConfig: IStatePage.StatePageConfig) {
                // A switch response shows no empty state of its own.
                pageConfig.pageIsCustomEmpty = true
                pageConfig.pageIsShowEmpty = false
            }

            override fun onDataSuccess(data: Any?) {
                super.onDataSuccess(data)
                statsReporter.showOfflineSettingSuccessDialog(
                    this@ConcentrationPatternFragment,
                    args.deviceId,
                    "8"
                )
            }
        })

        // The row's switch maps to the key range_id_<timeRangeId>; for example id "42" with status
        // 1 sends "range_id_42" and "1".
        patternAdapter.setStatusListener { position, timeRangeId ,status->
            selectedIndex = position
            applySwitch( timeRangeId, status, false)
            EventTracker.trackEvent("FLB_003", "deskstatus", status.toString())
        }

        patternAdapter.setItemClickListener {
            // Passes the clicked row's item, while the footer passes null to create a new segment.
            navigate(AppNavDirections.factory.concentrationTimeSegmentAction(it, args.childId, args.deviceId))
            EventTracker.trackEvent("FLB_004")
        }
    }


    private fun createFootView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.item_concent_ration_pattern_footer, recyclerView, false).apply {
                findViewById<IconTextBottomView?>(R.id.tv_add_forbidden)?.setOnClickListener(ThrottledClickListener {
                    // Allows at most 10 entries: with 10 or more rows the toast is shown and no
                    // navigation happens.
                    if (patternAdapter.data.size >= 10) {
                        showToast("最多只能设置10条哦")
                        return@ThrottledClickListener
                    }
                    navigate(AppNavDirections.factory.concentrationTimeSegmentAction(null, args.childId, args.deviceId))
                    EventTracker.trackEvent("FLB_005")
                })
            }
    }

    private fun createHeadView(): View{
        return LayoutInflater.from(context)
            .inflate(R.layout.item_concentration_pattern_head, recyclerView, false).apply {
                holidaySwitch = findViewById(R.id.not_prohibited_holidays)
                holidaySwitch?.setOnCheckedChangeListener { it, status ->
                    if (!it.isPressed) return@setOnCheckedChangeListener
                    if (!isHasNetWork()) {
                        // Without a network connection the toggle is reverted to its previous
                        // state.
                        holidaySwitch?.isChecked = !status
                        return@setOnCheckedChangeListener
                    }
                    // The flag true selects the "holiday_disable" key, so the empty id is not
                    // used.
                    applySwitch("", if (status) 1 else 0, true)
                    EventTracker.trackEvent("FLB_002", "deskstatus", if (status) "1" else "0")
                }
            }
    }

    /**
     * Shows loading, then sends the key and the status as text through the string template, so 0
     * becomes "0".
     */
    private fun applySwitch(timeRangeDataId: String?, status: Int?,holidaySwitch: Boolean) {
        showLoading()
        viewModel.focusModeSwitch(
            args.childId, args.deviceId, if(holidaySwitch) "holiday_disable" else "range_id_$timeRangeDataId", "${status}",
        )
        Logger2.instance.log("openSwitch", ".....${holidaySwitch}")
    }
}
