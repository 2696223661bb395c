/*
 * Shows the parent reward card and daily and weekly report cards for the current child, filling
 * them from two view-model requests. onViewCreated wraps each card view in a holder, then observes
 * the two LiveData results. On success a result is bound into its card(s); on failure null is
 * bound and an error toast is shown. loadData runs on every resume and on every emission of the
 * shared device flow while the view is resumed.
 */
package com.syronix.iot.union.ui.inkpad

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.IndexRespData
import com.syronix.iot.union.mid.app_api.bean.ParentRewardRespData
import com.syronix.iot.union.ui.home.viewmodel.InkPadViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.device.config.DeviceLookup
import app.net.model.ApiResult
import app.ui.util2.showErrorToast
import ink.pad.practice.report.DailyReportHolder
import ink.pad.practice.report.ParentRewardHolder
import ink.pad.practice.report.PracticeReportViewHolder
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class InkIndexFragment : BaseFragment() {

    companion object {

        /**
         * The same index response feeds both the daily and weekly cards, so one request updates
         * two cards; on failure both receive null before the toast.
         */
        private fun handleIndexResult(
            fragment: InkIndexFragment,
            result: ApiResult<IndexRespData>
        ) {
            when (result) {
                is ApiResult.Success -> {
                    fragment.dailyReportCard?.bind(result.value)
                    fragment.weeklyReportCard?.bind(result.value)
                }
                is ApiResult.Failure -> {
                    fragment.dailyReportCard?.bind(null)
                    fragment.weeklyReportCard?.bind(null)
                    fragment.showErrorToast(result, 1)
                }
            }
        }

        /**
         * Mirrors handleIndexResult for the single parent reward card.
         */
        private fun handleParentRewardResult(
            fragment: InkIndexFragment,
            result: ApiResult<ParentRewardRespData>
        ) {
            when (result) {
                is ApiResult.Success -> {
                    fragment.parentMotivationCard?.update(result.value)
                }
                is ApiResult.Failure -> {
                    fragment.parentMotivationCard?.update(null)
                    fragment.showErrorToast(result, 1)
                }
            }
        }
    }

    private val inkPadViewModel: InkPadViewModel by viewModel()

    private val contactSignalViewModel: ContactSignalViewModel by sharedViewModel()

    /**
     * Holders stay null until initView runs, and the handlers reach them only through safe calls.
     */
    private var parentMotivationCard: ParentRewardHolder? = null
    private var dailyReportCard: DailyReportHolder? = null
    private var weeklyReportCard: PracticeReportViewHolder? = null

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_inkpad_index
    }

    override fun isStatusBarPaddingEnabled(): Boolean = false

    /**
     * Reloading here refreshes the cards each time the fragment comes back to the foreground, not
     * only on first display.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initObserver()
    }

    fun initView(view: View) {
        parentMotivationCard = ParentRewardHolder(this, view.findViewById(R.id.cl_card_parental_motivation))
        dailyReportCard = DailyReportHolder(view.findViewById(R.id.cl_card_daily_report))
        weeklyReportCard = PracticeReportViewHolder(view.findViewById(R.id.cl_card_weekly_report))
    }

    private fun initObserver() {
        // Tying observers to viewLifecycleOwner drops them when the view is destroyed and
        // registers fresh ones for each new view.
        inkPadViewModel.indexLiveData.observe(viewLifecycleOwner) { handleIndexResult(this, it) }
        inkPadViewModel.parentRewardLiveData.observe(viewLifecycleOwner) {
            handleParentRewardResult(this, it)
        }

        // Reload the cards whenever the device flow emits
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            contactSignalViewModel.deviceFlow.collect { loadData() }
        }
    }

    private fun loadData() {
        // The child id is read fresh on every call, so both requests use whichever child is
        // current at that moment.
        val childId = DeviceLookup.getCurrentChildId()
        inkPadViewModel.fetchIndex(childId)
        inkPadViewModel.fetchParentReward(childId)
    }
}
