/*
 * Shows a child's homework history in a two-column grid fed by HomeStudyViewModel. initView wires
 * the list and initData starts observing the view model's live data. The child id arrives in the
 * arguments or through refreshForChild/refreshChild and is written to viewModel.childId.
 * Pull-to-refresh and reaching the bottom ask the view model to refresh or load more. Tapping a
 * card logs it and navigates to the detail page with the whole item as JSON.
 */
package com.syronix.iot.union.ui.study

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.ui.state2.ListState
import app.analytics.EventTracker
import app.ui.util2.navigateWithAnim
import app.nav.directions.NavDirectionsHolder
import app.ui.util2.showShortToast
import com.google.gson.Gson
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.BatchSearchItem
import com.syronix.iot.union.ui.home.customview.HomeTabDataListener
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.home.viewmodel.HomeStudyViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyMFragment : BaseCommonFragment(), HomeWorkAdapterListener, HomeFragment.IRefreshPage {

   var swipeRefreshLayout: SwipeRefreshLayout? = null
   var recyclerView: RecyclerView? = null

   private lateinit var gridLayoutManager: GridLayoutManager

   /**
    * Stable ids are enabled before the adapter is attached, as RecyclerView requires, so the
    * adapter must give each item a fixed id.
    */
   private var adapter: HomeWorkAdapter = HomeWorkAdapter().apply { setHasStableIds(true) }
   /**
    * String form of the last child id accepted by refreshForChild; it starts empty, so the first
    * call with any id goes through.
    */
   private var currentChildKey = ""

   private var tabDataListener: HomeTabDataListener? = null //记录数据状态
   /**
    * Only the first non-null history after creation or after a child switch is reported to
    * tabDataListener.
    */
   private var firstLoad = true
   private var childId = 0L

   private val viewModel: HomeStudyViewModel by viewModel()


   companion object {
      // The id is stored under "childId" and read back in onViewCreated.
      fun newInstance(childId: Long): StudyMFragment {
         val fragment = StudyMFragment()
         val arguments = Bundle()
         arguments.putLong("childId", childId)
         fragment.arguments = arguments
         return fragment
      }
   }

   override fun getViewLayoutId(): Int = R.layout.fragment_study_management

   override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
      super.configPage(config)
      config.apply {
         setPageIsOpenPaddingStatusHeight(false)
         setPageInitDefaultCallbackView(true)
      }
   }

   /**
    * The loading view stays until the first history emission calls showSuccess or an error calls
    * showEmpty.
    */
   override fun initData() {
      showLoading()
      observeViewModel()

   }

   override fun initView(view: View) {
      super.initView(view)
      swipeRefreshLayout = view.findViewById(R.id.swipe_layout) as SwipeRefreshLayout
      recyclerView = view.findViewById(R.id.rc_homework) as RecyclerView

      initRecyclerView()

      EventTracker.trackView("")
   }

   private fun initRecyclerView() {
      recyclerView?.run {
         setHasFixedSize(true)
         itemAnimator = DefaultItemAnimator()
         adapter = this@StudyMFragment.adapter
      }
      // A row whose getViewSpan returns 2 fills the full width; returning 1 places it in one of
      // the two columns.
      gridLayoutManager = GridLayoutManager(activity, 2).apply {
         spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
               return adapter.getViewSpan(position)
            }
         }
      }

      recyclerView?.layoutManager = gridLayoutManager

      adapter.setListener(this)

      recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
         override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
               // Load more fires only when scrolling has stopped, the list can't move further
               // down, and it can move up, so a list that fits on screen without scrolling never
               // triggers it.
               if (!recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1)) {
                  viewModel.loadMore()
               }
            }
         }
      })

      swipeRefreshLayout?.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
      swipeRefreshLayout?.setOnRefreshListener {
         onRefresh()
      }
   }

   private fun onRefresh() {
      viewModel.refresh()
   }

   private fun observeViewModel() {
      viewModel.homeWorkHistoryData.observe(this) {
         showSuccess()
         // it[0] assumes a non-empty list; a first element of EmptyListState is reported as "no
         // data".
         if (it != null) {
            adapter.setHistory(it)
            if (firstLoad) {
               firstLoad = false
               tabDataListener?.isHaveData(it[0] !is ListState.EmptyListState)
            }
         }
      }

      viewModel.loadingLiveData.observe(this) {
         // Only false is applied, so a finished load stops the refresh spinner; true is ignored.
         if (!it) swipeRefreshLayout?.isRefreshing = it
      }

      viewModel.childIdLiveData.observe(this) {
         adapter.updateItemRead(it)
      }

      // Any error replaces the page with the empty view and shows the message as a toast.
      viewModel.getErrorLiveData().observe(this) {
         showEmpty()
         showShortToast(it)
      }
   }

   override fun go2HomeWorkItem(batchSearchItem: BatchSearchItem) {
      Logger2.log("go2HomeWorkItem clicked:${batchSearchItem.id}")
      // A trace with lid "homework_record" and the item id is sent before navigating.
      val traceBuilder = TraceDot.Builder()
      traceBuilder.withLid("homework_record")
      traceBuilder.withId(batchSearchItem.id.toString())
      traceBuilder.send()

      EventTracker.trackEvent("", "", batchSearchItem.id.toString())

      // The detail destination receives the child id, item id, device id, the full item serialized
      // by Gson, and its timestamp.
      navigateWithAnim(
         NavDirectionsHolder.correctSearchHistoryDetail(
            batchSearchItem.childId,
            batchSearchItem.id,
            batchSearchItem.deviceId,
            Gson().toJson(batchSearchItem),
            batchSearchItem.timestamp
         )
      )
   }

   override fun scrollTopChildExecute() {
      scrollToTop()
   }

   override fun refreshChild(currChildId: Long) {
      // Non-positive ids are ignored; unlike refreshForChild, this neither resets firstLoad nor
      // updates currentChildKey.
      if (currChildId > 0) viewModel.childId = currChildId
   }

   fun scrollToTop() {
      recyclerView?.scrollToPosition(0)
   }

   fun refreshForChild(childId: Long?) {
      if (childId != null) {
         // Passing the same child twice does nothing, so no reload happens.
         if (currentChildKey != childId.toString()) {
            firstLoad = true
            recyclerView?.scrollTo(0, 0)
            currentChildKey = childId.toString()
            viewModel.childId = childId
            Logger2.logWithTag("homeFragment", "child Tab.StudyMFragment..Refresh:$" + childId)
         }
      }
   }

   fun setTabDataListener(ishavaData: HomeTabDataListener) {
      tabDataListener = ishavaData
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Missing arguments give 0, which skips refreshForChild.
      childId = arguments?.getLong("childId") ?: 0

      Logger2.logWithTag("homeFragment", "StudyMFragment.onViewCreated..." + viewModel + "...." + childId)
      if (childId > 0) refreshForChild(childId)
   }

   override fun onDestroy() {
      super.onDestroy()
      // Clearing the listener keeps the adapter from calling back into the destroyed fragment.
      adapter.setListener(null)
   }

}
