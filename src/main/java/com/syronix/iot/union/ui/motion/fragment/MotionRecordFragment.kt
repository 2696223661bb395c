/*
 * Shows a child's motion records for one selected day: a strip of dates at the top and a
 * RecyclerView of record cards below it, both fed by LiveData from MotionRecordViewModel. Loading
 * runs in two stages gated by hasData. Until a non-empty date list has arrived, a request loads
 * the date list; after that, each request loads the records for childId and date. Picking a day in
 * the strip replaces date and fetches again, while tapping a card opens the detail screen.
 * Event-bus messages can change the first record's targets or rerun the load.
 */
package com.syronix.iot.union.ui.motion.fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.net.model.ApiResult
import app.ui.util2.navigate
import com.syronix.iot.union.mid.app_api.bean.DateItemBean
import com.syronix.iot.union.mid.app_api.bean.HomeMotionRecord
import com.syronix.iot.union.ui.motion.adapter.MotionRecordListAdapter
import com.syronix.iot.union.ui.motion.event.SetObjectiveEvent
import com.syronix.iot.union.ui.motion.view.MotionRecordTopListView
import com.syronix.iot.union.ui.motion.viewmodel.MotionRecordViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class MotionRecordFragment : BaseCommonFragment() {
    /**
     * Selected day as a Long timestamp; 0 means no day, and refreshOnDate then sends no request.
     */
    private var date: Long = 0L
    private var childId: Long = 0L
    /**
     * Becomes true only when a non-empty date list has been delivered, and nothing here sets it
     * back to false.
     */
    private var hasData: Boolean = false

    private val viewModel by viewModel<MotionRecordViewModel>()
    private val mAdapter by lazy { MotionRecordListAdapter() }
    private var recyclerView: RecyclerView? = null
    private var topListView: MotionRecordTopListView? = null

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_motion_record
    }

    override fun onRequestData() {
        if (hasData) {
            fetchRecords()
        }else{
            refreshOnDate()
        }
    }

    private fun refreshOnDate(){
        // The date list is requested for the current time, not for the selected date.
        if (date > 0){
            viewModel.requestDateList(System.currentTimeMillis())
        }
    }

    private fun fetchRecords() {
        viewModel.requestByDate(childId, date)
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.pageTitle = "\u8fd0\u52a8\u8bb0\u5f55"
        config.pageIsOpenPaddingStatusHeight = true
        config.pageStatusBgColor =
            resources.getColor(R.color.background_color_F8F7F7)
        config.pageTitleBgColor =
            resources.getColor(R.color.background_color_F8F7F7)
        config.pageInitOnRefreshData = true
    }

    override fun initData() {
        LiveEventBus.get<Any>("motion_setobjective_updata")
            .observe(this) {
                observeSetObject(it)
            }
        LiveEventBus.get<Any>("update_data")
            .observe(this) {
                observeUpdateData(it)
            }
        // A null or empty date list leaves hasData false, so the next onRequestData asks for dates
        // again.
        viewModel.dateList.observe(this, object : IStatePageObserver<List<DateItemBean>>(loadService) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                config.pageIsCustomEmpty = true
            }

            override fun onDataSuccess(data: List<DateItemBean>?) {
                if (data != null && data.isNotEmpty()) {
                    hasData = true
                    // The strip gets a mutable copy of the list together with the current date.
                    topListView?.bindList(data.toMutableList(), date)
                }
            }
        })
        viewModel.homeRecord.observe(this, object : IStatePageObserver<HomeMotionRecord>(loadService) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                config.pageIsShowEmpty = false
                config.pageEmptyTips = "\u6682\u65e0\u8fd0\u52a8\u8bb0\u5f55"
            }

            // A response counts as empty when neither skipping nor sit-up data is present. A null
            // value also counts as empty, because both safe calls then give null.
            override fun customCheckEmpty(resource: ApiResult.Success<HomeMotionRecord>): Boolean {
                val value = resource.value?.skippingData == null && resource.value?.sitUpsData == null
                return value
            }

            override fun onDataSuccess(data: HomeMotionRecord?) {
                data?.let {
                    mAdapter.updateRecord(it)
                }
            }
        })
    }
    override fun initView(view: View) {
        // getLong returns 0 for a missing key, so the current time applies only when there are no
        // arguments at all.
        date = arguments?.getLong("date") ?: System.currentTimeMillis()
        childId = arguments?.getLong("childId") ?: 0L

        recyclerView = view.findViewById(R.id.rv_motion_record)
        recyclerView?.adapter = mAdapter
        topListView = view.findViewById(R.id.motionRecordTopListView)
        // Choosing a day in the strip stores its timestamp and reloads that day's records.
        topListView?.onClickListener = { l ->
            date = l
            fetchRecords()
        }
        // Type 1 and every other type log different tracking events. The navigation arguments are
        // then passed in the order that MotionRecordDetailFragmentArgs expects.
        mAdapter.clickListener = { title, type ->
            if (type == 1) {
                EventTracker.trackEvent("FDI_002")
            } else {
                EventTracker.trackEvent("FDI_003")
            }
            val item =
                AppDirections.titleAction(childId, date, title, type)
            navigate(item)
        }
        initDefaultCallbackView(recyclerView)
        EventTracker.trackView("FDI_001")
    }

    private fun observeSetObject(t: Any?) {
        t?.let {
            if (t is SetObjectiveEvent) {
                // With no records yet, there is no first item to update.
                if (mAdapter.dataList.isEmpty()) {
                    return
                }
                // Type 0 sets the count target and type 1 the minutes target. Any other type
                // changes nothing, but both current targets are still sent to the view model.
                when (t.type) {
                    0 -> {
                        // 次
                        (mAdapter.dataList[0] as HomeMotionRecord).target_step =
                            t.result.toInt()
                    }
                    1 -> {
                        // 分钟
                        (mAdapter.dataList[0] as HomeMotionRecord).target_duration =
                            t.result.toInt()
                    }
                }
                (mAdapter.dataList[0] as HomeMotionRecord).apply {
                    // Both targets of the first record are sent together, so the one that was not
                    // edited keeps its current value.
                    viewModel.updateTargetStep(
                        childId,
                        date,
                        target_step,
                        target_duration
                    )
                }
                // Only the first card is redrawn, and then an empty message is posted on
                // update_motion_list for other listeners.
                mAdapter.notifyItemChanged(0)
                LiveEventBus.get<Any>("update_motion_list").post("")
            }
        }
    }

    private fun observeUpdateData(it: Any?) {
        // Every update_data message reruns the two-stage load, and its payload is ignored.
        onRequestData()
    }
}
