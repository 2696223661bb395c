/*
 * Shows one child's sport summary as a list page. Each data request, and each child change
 * signalled through refreshChild, calls loadStepHome. The stepHome result observed in setListener
 * is turned into adapter items. A loaded StepHome becomes two rows, and a null value gives an
 * empty list.
 */
package com.syronix.iot.union.ui.step

import app.loading.LoadSirUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.step.adapter.SportsAdapter
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.ConfigBasePage
import org.koin.androidx.viewmodel.ext.android.viewModel

class SportsFragment : BaseListFragment<MultiItemEntity>(), HomeFragment.IRefreshPage {
    /**
     * This is null when the fragment has no arguments; if arguments exist without the key,
     * Bundle.getLong returns 0.
     */
    private val childId by lazy { arguments?.getLong("childId") }
    private val sportViewModel by viewModel<SportViewModel>()
    private val sportsAdapter by lazy { SportsAdapter() }

    override fun configPage(config: ConfigBasePage) {
        config.apply {
            pageIsOpenPaddingStatusHeight = false
            pageInitDefaultCallbackView = true
            pageInitOnRefreshData = true
            pageIsPullRefresh = true
            pageIsRefreshCheckNet = false
            // The loading view's top margin is 34 dp converted to pixels, then to Float.
            pageLoadingMarginTop =
                LoadSirUtil.dpToPx(this@SportsFragment.attachedContext, 34f).toFloat()
        }
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return sportsAdapter
    }

    override fun onRequestData() {
        super.onRequestData()
        sportViewModel.loadStepHome(childId)
    }

    /**
     * currChildId is ignored, so the reload still uses the childId read from arguments.
     */
    override fun refreshChild(currChildId: Long) {
        onRequestData()
    }

    override fun scrollTopChildExecute() {
        recyclerView?.scrollToPosition(0)
    }

    override fun setListener() {
        super.setListener()
        // The observer is registered here, so results posted by loadStepHome from onRequestData
        // arrive in this block.
        observeDataResult(sportViewModel.stepHome) {
            bind {
                if (it == null) {
                    onDataLoaded(mutableListOf())
                } else {
                    // The rows are built in fixed order, WalkData first, then StepsData built from
                    // the same StepHome's steps.
                    val data = mutableListOf<MultiItemEntity>(SportsAdapter.WalkData(it))
                    data.add(SportsAdapter.StepsData(it.steps))
                    onDataLoaded(data)
                }
            }
        }
    }
}
