/*
 * Shows a child's sitting-posture data on a desk page as a list of cards of several types.
 * newInstance puts childId into the arguments, initView reads it back, and onRequestData passes it
 * to the view model. setListener turns the view model's sitPoseData result into adapter items and
 * decides when the page counts as empty. A load is triggered by the page's initial refresh, by the
 * "update_desk_data" bus event and by refreshChild. A visibility listener is registered in
 * onAttach and removed in onDetach, and it records a view event each time the page becomes
 * visible.
 */
package com.syronix.iot.union.ui.desk.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import app.common.log.Logger2.logInfo
import app.loading.LoadSirUtil
import app.analytics.EventTracker
import liveeventbus.api.EventBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.ui.desk.adapter.FitnessDeskAdapter
import com.syronix.iot.union.ui.desk.viewmodel.FitnessDeskViewModel
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 体适能在桌面的数据
 */
class FitnessDeskFragment : BaseListFragment<MultiItemEntity>(), HomeFragment.IRefreshPage {

    companion object {

        /**
         * Builds the fragment with childId stored under the "childId" key, which initView reads
         * back.
         */
        fun newInstance(childId: Long): FitnessDeskFragment {
            val bundle = Bundle()
            val fragment = FitnessDeskFragment()
            bundle.putLong("childId", childId)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Resolved through Koin; sitPoseData is observed in setListener and filled by requestData.
     */
    private val viewModelLazy by viewModel<FitnessDeskViewModel>()
    private val adapterLazy by lazy { FitnessDeskAdapter() }
    /**
     * Stays null until initView runs, so onRequestData does nothing before then.
     */
    private var childId:Long? = null

    private val visibilityListener = object : OnFragmentVisibilityListener {

        // Only a change to visible is logged and tracked; hiding the page does nothing.
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
            if (visibility) {
                logInfo("FitnessDeskFragment： 页面可见")
                EventTracker.trackView("F7Q_020")
            }
        }
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.pageIsOpenPaddingStatusHeight = false
        config.pageInitOnRefreshData = true
        config.pageInitDefaultCallbackView = true
        // Converts 34 dp to pixels so the loading view starts below the page header.
        config.pageLoadingMarginTop = LoadSirUtil.dpToPx(attachedContext, 34f).toFloat()
    }

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return adapterLazy
    }

    override fun initData() {
        super.initData()
        // Any value posted on this key reloads the list while this fragment is active.
        EventBus.getTyped("update_desk_data", Any::class.java).observe(this) {
            onRequestData()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // getLong returns 0 for a missing key and the elvis covers missing arguments, so childId
        // is non-null from here on.
        childId = arguments?.getLong("childId") ?: 0L
        EventTracker.trackView("F7Q_020")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    override fun onRequestData() {
        childId?.apply {
            viewModelLazy.requestData(this)
        }
    }

    /**
     * Reloads for the childId read in initView.
     */
    override fun refreshChild(currChildId: Long) {
        onRequestData()
    }

    override fun scrollTopChildExecute() {
        recyclerView?.scrollToPosition(0)
    }

    override fun setListener() {
        super.setListener()
        viewModelLazy.sitPoseData.observeDataResult(this) {
            onSuccess {
                val itemList = ArrayList<MultiItemEntity>()
                // If sitPoseState is 0 and binded is 1, only the DeskFitnessNoBind card is shown.
                // Otherwise the desk card and the bad-pose card are always added, and the sit card
                // only when sitData has entries. For example, sitPoseState 1, binded 1 and empty
                // sitData give two items.
                if(it?.sitPoseState == 0 && it.binded == 1){
                    itemList.add(FitnessDeskAdapter.DeskFitnessNoBind(it,childId))
                }else{
                    itemList.add(FitnessDeskAdapter.DeskFitnessDeskData(it))
                    if(!it?.sitData.isNullOrEmpty()) itemList.add(FitnessDeskAdapter.DeskSitData(it?.sitData))
                    itemList.add(FitnessDeskAdapter.DeskBadPoseInfoData(it?.badPoseInfo))
                }

                onDataLoaded(itemList)
            }
            onConfigPageState {
                // Sets the empty-page message and turns off retry on that page.
                it.emptyText = "近7天暂无坐姿数据"
                it.emptyRetryEnabled = false
            }
            // 返回 true 时按空页面处理
            onCustomCheckEmpty {
                // If sitPoseState is 0 and binded is 1, the page is never empty, so the no-bind
                // card can show. In the other cases the page is empty when data is null or when
                // both badPoseInfo and sitData are null or empty. For example, binded 1,
                // sitPoseState 2 and both lists empty give the empty page.
                if (it.data?.sitPoseState == 0 && it.data?.binded == 1) {
                    false
                } else if (it.data?.binded == 0 && it.data?.badPoseInfo.isNullOrEmpty() && it.data?.sitData.isNullOrEmpty()) {
                    true
                } else {
                    it.data == null || (it.data?.badPoseInfo.isNullOrEmpty() && it.data?.sitData.isNullOrEmpty())
                }
            }
        }
    }
}
