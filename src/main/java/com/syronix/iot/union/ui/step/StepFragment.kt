/*
 * Shows a paged list of a child's daily step counts: each request passes the child id and the date
 * of the last loaded record to the view model, and each result page becomes step rows with a
 * header row inserted whenever the formatted date changes. The two cursor fields carry over
 * between pages, so a page that continues the previous page's date adds no second header.
 */
package com.syronix.iot.union.ui.step

import android.text.TextUtils
import androidx.navigation.fragment.navArgs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.mid.app_api.bean.StepCount
import com.syronix.iot.union.ui.step.adapter.StepAdapter
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.time.TimeFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel

class StepFragment : BaseListFragment<MultiItemEntity>() {

    private val viewModel: SportViewModel by viewModel()
    private val navArgs by navArgs<StepFragmentArgs>()

    private val stepAdapter: StepAdapter by lazy {
        StepAdapter()
    }

    /**
     * Date of the last record of the latest page; null on the first request, then sent with every
     * later request as the paging cursor.
     */
    private var lastDate: Long? = null
    /**
     * Formatted date of the latest header row, compared against each incoming record's date.
     */
    private var lastDateText = ""

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        config.setPageIsAutoLoadMore(true)
        config.setPageTitle(getString(R.string.step))
        config.setPageSize(20)
        config.setPageInitOnRefreshData(true)
        config.setPageInitDefaultCallbackView(true)
        config.setPageLoadMoreShowContent(getString(R.string.three_month_step))
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> = stepAdapter

    override fun onRequestData() {
        super.onRequestData()
        viewModel.loadStepCount(navArgs.childId, lastDate)
    }

    override fun setListener() {
        super.setListener()
        val stepsData = viewModel.steps
        observeDataResult(stepsData) {
            dataSuccess {
                if (it.isNullOrEmpty()) {
                    onDataLoaded(mutableListOf())
                    return@dataSuccess
                }
                val date = mutableListOf<MultiItemEntity>()
                // Example: records formatting to A, A, B after a page that ended on A give rows A,
                // A, header B, B.
                it.forEachIndexed { index, data ->
                    // A header item is inserted whenever the formatted date changes
                    val formatDate = TimeFormatter.formatStampCn(data.date, "") + ""
                    if (!TextUtils.equals(lastDateText, formatDate)) {
                        date.add(StepAdapter.MonthData(formatDate))
                        lastDateText = formatDate
                    }

                    val stepCount =
                        StepCount(TimeFormatter.formatStampCn(data.date, ""), data.step)
                    date.add(StepAdapter.StepData(stepCount))
                    // Only the final record of a page updates the cursor used by the next
                    // onRequestData.
                    if (index == it.size - 1) {
                        lastDate = data.date
                    }
                }
                onDataLoaded(date)
            }
            configPage {
                emptyText = "暂无步数记录"
            }
            onComplete {
                notifyDataCompleteDefault(it)
            }
        }
    }
}
