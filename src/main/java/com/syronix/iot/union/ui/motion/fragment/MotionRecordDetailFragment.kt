/*
 * Shows motion record details in two stages. On the first request it loads a list of dates, and
 * after that it loads records for the child, date and type. initView reads the date, child id and
 * type from the arguments and wires the views. Picking a date in the top list loads records for
 * that date. The dataLoaded flag decides whether onRequestData fetches the date list or the
 * records. Both the system back and the title back button post true on "update_data" and then
 * navigate back.
 */
package com.syronix.iot.union.ui.motion.fragment

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.iot.union.mid.app_api.bean.DateItemBean
import com.syronix.iot.union.mid.app_api.bean.RecordsDetailData
import com.syronix.iot.union.ui.motion.view.MotionRecordDetailListView
import com.syronix.iot.union.ui.motion.view.MotionRecordTopListView
import com.syronix.iot.union.ui.motion.viewmodel.MotionRecordViewModel
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.PageConfig
import com.brivolix.iot_lib_common_page.basic.IStatePage.StatePageConfig
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.ui.util2.navigateBack
import app.common.log.Logger2
import app.net.model.ApiResult
import org.koin.android.ext.android.inject

class MotionRecordDetailFragment : BaseCommonFragment() {
    private val viewModelLazy: Lazy<MotionRecordViewModel> = inject()
    private val viewModel: MotionRecordViewModel get() = viewModelLazy.value
    private var topListView: MotionRecordTopListView? = null
    private var detailListView: MotionRecordDetailListView? = null
    /**
     * A value of 0 means loadTopRecords sends no request.
     */
    private var date: Long = 0
    private var childId: Long = 0
    private var type: Int = 0
    /**
     * Set only once a non-empty date list arrives; from then on, refreshes load records instead of
     * dates.
     */
    private var dataLoaded: Boolean = false

    override fun configPage(p: PageConfig) {
        // Used when no title argument is given.
        val title = arguments?.getString("title") ?: "详情"
        p.apply {
            this?.pageTitle = title
            this?.pageStatusBgColor = resources.getColor(R.color.background_color_F8F7F7)
            this?.pageTitleBgColor = resources.getColor(R.color.background_color_F8F7F7)
            pageInitOnRefreshData = true
        }
    }

    override fun initData() {
        // Empty handling for the date list is left to custom logic.
        viewModel.dateList.observe(this, object : IStatePageObserver<List<DateItemBean>>(loadService) {
            override fun configPageState(ps: StatePageConfig) {
                ps.pageIsCustomEmpty = true
            }

            override fun onDataSuccess(data: List<DateItemBean>?) {
                // An empty list leaves dataLoaded false, so the next refresh asks for dates again.
                if (data.isNullOrEmpty()) return
                dataLoaded = true
                // The current date is passed along with the list.
                topListView?.bindList(data.toMutableList(), date)
            }
        })
        viewModel.detailData.observe(this, object : IStatePageObserver<RecordsDetailData>(loadService) {
            override fun configPageState(ps: StatePageConfig) {
                // The empty view is hidden for the records, but its text is still set.
                ps.pageIsShowEmpty = false
                ps.setEmptyText("暂无运动记录")
            }

            override fun customCheckEmpty(resource: ApiResult.Success<RecordsDetailData>): Boolean {
                // Counts as empty when the response value or its data list is null or empty.
                return resource.value?.data.isNullOrEmpty()
            }

            override fun onDataSuccess(data: RecordsDetailData?) {
                if (data == null) return
                detailListView?.bindList(data)
            }
        })
    }

    override fun initView(view: View) {
        // Bundle getters return 0 for missing keys, and a missing bundle also gives 0.
        date = arguments?.getLong("date") ?: 0
        childId = arguments?.getLong("childId") ?: 0
        type = arguments?.getInt("type") ?: 0

        detailListView = view.findViewById(R.id.ll_motion_record_list_root_view)

        topListView = view.findViewById(R.id.motionRecordTopListView)
        // A tapped date replaces the stored date and loads its records at once; dataLoaded is not
        // changed.
        topListView?.onClickListener = {
            date = it
            loadDetailRecords()
        }

        initDefaultCallbackView(detailListView)

        // Bound to this fragment's lifecycle and always enabled, so system back goes through the
        // same path as the title back button.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                notifyDataUpdateAndClose()
                Logger2.debug("MotionRecordDetailFragment", "handleOnBackPressed==>>")
            }
        })
    }

    override fun onLeftBackPressed() {
        notifyDataUpdateAndClose()
    }

    override fun onRequestData() {
        if (dataLoaded) {
            loadDetailRecords()
        } else {
            loadTopRecords()
        }
    }

    private fun notifyDataUpdateAndClose() {
        // The flag is posted before navigateBack, so listeners receive it as the screen closes.
        LiveEventBus.get<Boolean>("update_data").post(true)
        navigateBack()
    }

    private fun loadDetailRecords() {
        viewModel.requestDetailData(childId, date, type)
    }

    private fun loadTopRecords() {
        if (date > 0) {
            // The date argument only gates this call; the date list is requested using the current
            // time.
            viewModel.requestDateList(System.currentTimeMillis())
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_motion_record_detail
    }
}
