/*
 * Shows one child's homework for the day picked in a week calendar, with a paged task list, a
 * focus-report entry, an AI-teacher entry and several web pages. The child id arrives through
 * onChildChanged and is kept as childIdText. loadData reads the child id and the calendar's week
 * and selected date, then asks ParentTaskViewModel for homework, daily counts and the pad config.
 * The LiveData observers set up in observeViewModel push results back into the calendar adapter
 * and ParentTaskListViewController. homeworkData, aiTeacherTaskData, supportPadHomework,
 * loadMoreStatus and noMoreData are shared by these observers and loadData, and a refresh resets
 * them all. initView must run before anything calls loadData, because it builds the controller.
 */
package com.syronix.iot.union.ui.home.fragment

import com.jeremyliao.liveeventbus.LiveEventBus
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.device.config.DeviceLookup
import app.common.log.Logger2
import dialog.IotPageUrls
import app.ui.util2.DensityUtils
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AITeacherTaskData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkDailyCountData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkListData
import com.syronix.iot.union.mid.app_api.bean.PadDuxueConfigData
import com.syronix.iot.union.roundcorner.view.RoundView
import com.syronix.iot.union.ui.answer.customview.ParentTaskLoadView
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.home.activity.ParentTaskWebActivity
import com.syronix.iot.union.ui.home.adapter.CalendarDayListAdapter
import com.syronix.iot.union.ui.home.adapter.HorizontalRvItemDecoration
import com.syronix.iot.union.ui.home.controller.ParentTaskListViewController
import com.syronix.iot.union.ui.home.dialog.AITutorRecommendationDialog
import com.syronix.iot.union.ui.home.viewmodel.ParentTaskViewModel
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 作业管理主页
 */
class ParentTaskMainFragment : BaseFragment(), HomeFragment.IRefreshPage {

    companion object Factory {

        /**
         * Puts childId and homeworkWeekDay into the arguments Bundle under the same keys that
         * onViewCreated and initView read them back with.
         */
        fun newInstance(childId: Long, homeworkWeekDay: Int): ParentTaskMainFragment {
            return ParentTaskMainFragment().apply {
                this.arguments = Bundle().apply {
                    putLong("childId", childId)
                    putInt("homeworkWeekDay", homeworkWeekDay)
                }
            }
        }
    }


    /**
     * Resolved through Koin on first access.
     */
    private val parentTaskViewModel by viewModel<ParentTaskViewModel>()
    /**
     * Created lazily on first use; onDateLoadingChanged shows it while homeworkLoading is true and
     * dismisses it otherwise.
     */
    private val dateLoadingView by lazy { LoadingView("加载中") }
    /**
     * Assigned in initView, so calling loadData (directly or through onChildChanged or
     * refreshChild) before onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var parentTaskListViewController: ParentTaskListViewController

    //作业数据
    private var homeworkData: DuxueHomeworkData? = null
    /**
     * Holds the last AI-teacher task with a non-empty list, so it outlives later pages that return
     * none; a refresh sets it back to null.
     */
    private var aiTeacherTaskData: AITeacherTaskData? = null
    private var userId = 0L
    /**
     * Stays empty until the first onChildChanged; loadData parses it to a Long, and an empty value
     * becomes 0.
     */
    private var childIdText = ""
    /**
     * A refresh resets it to 0, and it stays 0 until onPadConfigLoaded runs, so AI tasks are
     * filtered out until then.
     */
    private var supportPadHomework = 0// 是否支持pad作业 0否，1是
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var taskListRecyclerView: RecyclerView? = null//作业列表
    private var calendarRecyclerView: RecyclerView? = null//日历
    private var taskCountView: TextView? = null//计数
    private var aiTutorStatusView: TextView? = null//ai老师开关
    private var noTaskHintView: ImageView? = null//无任务提示
    private var calendarAdapter: CalendarDayListAdapter? = null
    private var concentrationReportLayout: ConstraintLayout? = null//专注力报告
    private var emptyTaskLayout: ConstraintLayout? = null//作业为空提示
    private var assignTaskBgView: RoundView? = null//点击分配作业

    //AI老师点击
    private var aiTutorEntryLayout: ConstraintLayout? = null
    /**
     * The value 1 means on, and anything else means off; both are read when the dialog opens and
     * compared when it reports changes.
     */
    private var openAiRecommend = 0      // AI老师总开关
    private var openAiRecommendForce = 0 // AI老师推荐强制配置
    /**
     * Set when the dialog sends a changed setting; cleared after the dismiss callback has
     * refreshed the list.
     */
    private var aiTutorPending = false

    // 首次onResume跳过loadData
    private var skipNextResume = true
    /**
     * Set by the first idle stop at the calendar's right end and never reset in this code, so
     * every later qualifying stop can navigate.
     */
    private var horizontalStrikeArmed = false
    /**
     * Horizontal delta of the latest onScrolled callback; a positive value means the last movement
     * was toward the right end.
     */
    private var scrollDx = 0

    //加载状态
    private var noMoreData = false
    private var dataLoaded = false
    /**
     * Starts as End, meaning nothing to page, and is set to End again on every refresh until a
     * page arrives.
     */
    private var loadMoreStatus = ParentTaskLoadView.TYLoadMoreStatus.End

    private var scrollView: NestedScrollView? = null
    /**
     * Armed by the first idle stop at the bottom of the task list, following the same two-step
     * rule as the calendar.
     */
    private var verticalStrikeArmed = false
    private var scrollDy = 0

    /**
     * Null is ignored. The ids are compared as strings, so for example childIdText "" and childId
     * 42 becomes "42", scrolls to the top and refreshes, while passing 42 again does nothing.
     */
    fun onChildChanged(childId: Long?) {
        if (childId == null) {
            return
        }

        if (childIdText != childId.toString()) {
            scrollView?.scrollTo(0, 0)
            childIdText = childId.toString()
            Logger2.info("homeFragment", "child Tab.ParentTaskMainFragment..Refresh:\$$childId")
            loadData(true)
        }
    }

    override fun scrollTopChildExecute() {
        scrollToTop()
    }

    override fun isStatusBarPaddingEnabled() = false// 不需要填充状态栏

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_parent_task_main
    }

    private fun scrollToTop() {
        scrollView?.scrollTo(0, 0)
    }

    /**
     * The first resume is skipped because onViewCreated has already triggered a load; every later
     * resume refreshes from the first page.
     */
    override fun onResume() {
        super.onResume()
        if (skipNextResume) {
            skipNextResume = false
            return // 首次进入已在onViewCreated中加载
        }
        loadData(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to 0 when there are no arguments; getLong also returns 0 when the key is
        // missing.
        val initChildId = arguments?.getLong("childId") ?: 0L
        initView(view)
        initData()

        // Only a positive id starts the first load here; otherwise nothing loads until an outside
        // call to refreshChild or onChildChanged.
        if (initChildId > 0) {
            onChildChanged(initChildId)
        }
    }

    /**
     * observeViewModel uses viewLifecycleOwner, so it must be called after the view exists, as it
     * is from onViewCreated.
     */
    private fun initData() {
        userId = UCache.getCacheForUser().userId
        observeViewModel()
    }

    private fun initView(view: View?) {
        calendarRecyclerView = view?.findViewById(R.id.rv_calendar)
        taskListRecyclerView = view?.findViewById(R.id.rv_task_list)
        scrollView = view?.findViewById<NestedScrollView>(R.id.scroll_view)
        taskCountView = view?.findViewById(R.id.tv_task_count)
        aiTutorStatusView = view?.findViewById(R.id.tv_ai_tutor_status)
        noTaskHintView = view?.findViewById(R.id.iv_no_task_hint)
        concentrationReportLayout = view?.findViewById(R.id.rcl_concentration_report)
        emptyTaskLayout = view?.findViewById(R.id.cl_empty_task)
        assignTaskBgView = view?.findViewById(R.id.rv_assign_task_bg)
        aiTutorEntryLayout = view?.findViewById(R.id.cl_ai_tutor_entry)

        // The adapter has to exist before initListener attaches its click handler and before the
        // week days are set below.
        calendarAdapter = CalendarDayListAdapter().also {
            calendarRecyclerView?.adapter = it
        }
        calendarRecyclerView?.addItemDecoration(
            HorizontalRvItemDecoration(
                requireContext(),
                10f
            )
        )

        swipeRefreshLayout = view?.findViewById(R.id.swipe_layout)
        swipeRefreshLayout?.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)

        initListener()

        // getInt returns 0 for a missing key, so -1 is used only when arguments is null.
        val weekDay = arguments?.getInt("homeworkWeekDay") ?: -1
        calendarAdapter?.initWeekDays(weekDay)

        // Both the constructor lambda and the homework click listener open the detail page; the
        // load-more callback requests the next page through loadData(false).
        parentTaskListViewController = ParentTaskListViewController(
            requireContext(),
            taskListRecyclerView
        ) {
            navigateToHomeworkDetail(it)
        }.apply {
            setOnHomeworkClickListener {
                Logger2.info("ParentTaskMainFragment", "to send red flower page $it")
                navigateToHomeworkDetail(it)
            }
            setOnLoadMoreListener {
                loadData(false)
            }
        }


        // 设置专注力点击事件，点击跳转到报告
        concentrationReportLayout?.setOnClickListener {
            openCalendarPage()
        }
        parentTaskListViewController.initView()

        // Uses the selected day's hasConcentrationReport, and true when no day is selected; the
        // report entry and the no-task image are shown as exact opposites.
        val hanConcentration = calendarAdapter?.findSelectedDay()?.let {
            it.hasConcentrationReport
        } ?: true
        // 记录显示空白专注力页面
        concentrationReportLayout?.isVisible = hanConcentration
        noTaskHintView?.isVisible = !hanConcentration

        // 动态调整作业为空提示的marginTop
        emptyTaskLayout?.let {
            // The top margin is 42dp when the report block is shown and 12dp when it is not; it is
            // set only here, once per view creation.
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                (it.layoutParams as ViewGroup.MarginLayoutParams)
                    .topMargin = DensityUtils.dp2px(it.context, if (hanConcentration) 42f else 12f)
            }

        }
    }

    /**
     * The count text is shown only for a non-empty list on a day without a report; for example,
     * isEmpty false with no report shows the count, while the same list on a day with a report
     * hides it.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        val hasConcentration = calendarAdapter?.findSelectedDay()?.let {
            it.hasConcentrationReport
        } ?: true
        taskCountView?.isVisible = !isEmpty && !hasConcentration
        taskListRecyclerView?.isVisible = !isEmpty
        emptyTaskLayout?.isVisible = isEmpty
    }

    private fun initListener() {
        //日历滑到最右端后再次滑动，跳转作业页
        calendarRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only the latest delta is kept; onScrollStateChanged reads it to learn the direction
            // of the finished scroll.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollDx = dx
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滚动状态变成空闲时，且不能向右滚动的时候，第二次触发跳转作业页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollHorizontally(
                        1
                    ) && recyclerView.canScrollHorizontally(-1)
                ) {
                    // The first stop at the end only arms the gesture, so reaching the end once
                    // does not leave the page.
                    if (!horizontalStrikeArmed) {
                        horizontalStrikeArmed = true
                        return
                    }
                    // Requires that the last movement before stopping was rightward, so drifting
                    // back from the end does not navigate.
                    if (scrollDx > 0) {
                        Logger2.info(
                            "ParentTaskMainFragment",
                            " load more strike two and navigate to task detail"
                        )
                        openTaskPage()
                    }
                }
            }
        })
        //作业列表滑到底部后再次滑动，加载更多
        taskListRecyclerView?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollDy = dy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //滚动状态变成空闲时，且不能向下滚动的时候,列表自动加载下一页作业
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(
                        1
                    ) && recyclerView.canScrollVertically(-1)
                ) {
                    // The first stop at the bottom only arms; later stops after a downward scroll
                    // request the next page.
                    if (!verticalStrikeArmed) {
                        verticalStrikeArmed = true
                        return
                    }
                    if (scrollDy > 0) {
                        Logger2.info(
                            "ParentTaskMainFragment",
                            ".... load more strike two and navigate to more task"
                        )
                        // loadData(false) itself returns when the controller's status is End, so
                        // this does nothing once the last page has been loaded.
                        loadData(false)
                    }
                }
            }
        })
        //点击切换日期，判断是否需要点击跳转作业页
        calendarAdapter?.setOnItemClickListener { _, position, item ->
            if (item.isRightGTSign) {
                openTaskPage()
            } else {
                //切换日期后重新加载数据
                loadData(isRefresh = true)
                //通知选中的日期位置
                LiveEventBus.get<Any>("UPDATE_HOMEWORK_WEEKDAY").post(position)
            }
        }

        swipeRefreshLayout?.setOnRefreshListener {
            onSwipeRefresh()
        }
        //跳转到布置作业页
        assignTaskBgView?.setOnClickListener {
            // A missing current device is sent as device id "0".
            val currentDevice = DeviceLookup.instance.getCurrentDevice()
            ParentTaskWebActivity.start(
                requireContext(),
                IotPageUrls.parentTaskEditUrl(
                    childIdText,
                    currentDevice?.id?.toString() ?: "0"
                )
            )
        }
        //AI老师设置弹窗
        initAiTutorEntry()

    }

    /** 下滑刷新 */
    private fun onSwipeRefresh() {
        loadData(true)
    }

    /**
     * Each observer is tied to the view lifecycle, so results that arrive after the view is
     * destroyed are not delivered to views that no longer exist.
     */
    private fun observeViewModel() {
        parentTaskViewModel.noHomework.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }

        parentTaskViewModel.homeworkList.observe(viewLifecycleOwner) {
            onHomeworkLoaded(it)
        }
        parentTaskViewModel.dailyCountData.observe(viewLifecycleOwner) {
            onDailyCountLoaded(it)
        }
        parentTaskViewModel.homeworkLoadError.observe(viewLifecycleOwner) {
            onLoadingFlagChanged(it)
        }
        parentTaskViewModel.homeworkLoading.observe(viewLifecycleOwner) {
            onDateLoadingChanged(it)
        }
        parentTaskViewModel.padDuxueConfig.observe(viewLifecycleOwner) {
            onPadConfigLoaded(it)
        }
        parentTaskViewModel.errorMessage.observe(viewLifecycleOwner) {
            onToastMessage(it)
        }
    }

    /**
     * Shows the empty layout when no homework is reported; in every case it stops the
     * swipe-refresh spinner.
     */
    private fun onLoadingChanged(noHomework: Boolean) {
        if (noHomework) {
            updateEmptyState(true)
        }
        swipeRefreshLayout?.isRefreshing = false
    }

    /**
     * A true second value hides the empty layout, and its negation is passed to setData as the
     * third argument.
     */
    private fun onHomeworkLoaded(pair: Pair<DuxueHomeworkData, Boolean>) {
        if (pair.second) {
            updateEmptyState(false)
        }
        dataLoaded = true

        homeworkData = pair.first

        //解析ai老师数据
        val aiTeacherTaskData = filterAiTeacherTask(pair.first.aiTeacherTask)

        // Fills the format string with finishedCount and then totalCount.
        taskCountView?.text = resources.getString(
            R.string.parent_task_already_finished_count,
            homeworkData?.finishedCount,
            homeworkData?.totalCount
        )


        // Pages are treated as 20 items: fewer than 20 marks End, while exactly 20 marks Complete
        // and allows another load. A null list counts as 0 and so ends paging.
        noMoreData = (homeworkData?.list?.size ?: 0) < 20

        loadMoreStatus = if (noMoreData) {
            ParentTaskLoadView.TYLoadMoreStatus.End
        } else {
            ParentTaskLoadView.TYLoadMoreStatus.Complete
        }
        parentTaskListViewController.setData(
            homeworkData?.list,
            aiTeacherTaskData,
            !pair.second,
            loadMoreStatus,
            noMoreData
        )
        swipeRefreshLayout?.isRefreshing = false
    }

    /** 获取AI老师列表 */
    private fun filterAiTeacherTask(aiTeacherTask: AITeacherTaskData?): AITeacherTaskData? {
        // Returns null unless pad homework is supported. An incoming empty or null list keeps and
        // returns the earlier cached task; a non-empty list replaces the cache. For example, a
        // page with tasks followed by a page without them still returns the first page's task.
        if (supportPadHomework != 1) return null
        val list = aiTeacherTask?.list
        if (list.isNullOrEmpty()) return this.aiTeacherTaskData
        this.aiTeacherTaskData = aiTeacherTask
        return this.aiTeacherTaskData
    }

    private fun onDailyCountLoaded(data: DuxueHomeworkDailyCountData) {
        calendarAdapter?.markDaysWithTask(data.list)
        Logger2.info("ParentTaskMainFragment", "dailyCountResult $data")
    }

    /**
     * Shows the empty layout on a load error; the refresh spinner is not stopped here.
     */
    private fun onLoadingFlagChanged(loadError: Boolean) {
        if (loadError) {
            updateEmptyState(true)
        }
    }

    private fun onDateLoadingChanged(loading: Boolean) {
        Logger2.info("ParentTaskMainFragment", "date data isLoading=$loading")
        if (loading) {
            if (!dateLoadingView.isShowing()) {
                dateLoadingView.showWithTimeout(this, -1)
            }
        } else {
            dateLoadingView.dismissIfShowing()
        }

    }

    /**
     * Opens the focus daily report for the selected date, or an empty date when no day is
     * selected.
     */
    private fun openCalendarPage() {
        val currentDevice = DeviceLookup.instance.getCurrentDevice()
        ParentTaskWebActivity.start(
            requireContext(),
            IotPageUrls.focusDailyReportUrl(
                childIdText,
                currentDevice?.id?.toString() ?: "0",
                calendarAdapter?.findSelectedDay()?.date ?: ""
            )
        )
    }

    /**
     * Null config fields count as 0. The config request runs beside the homework request, so this
     * handler also redraws the list when it arrives after the homework.
     */
    private fun onPadConfigLoaded(data: PadDuxueConfigData) {
        openAiRecommend = data.openAIRecommend ?: 0
        openAiRecommendForce = data.openAIRecommendForce ?: 0
        supportPadHomework = data.supportPadHomework ?: 0

        // AI老师状态文字区分
        aiTutorStatusView?.text = getString(
            if (openAiRecommend == 1) R.string.ai_tutor_entry_enabled
            else R.string.ai_tutor_entry_disabled
        )

        // 控制入口显隐
        aiTutorEntryLayout?.isVisible = supportPadHomework == 1


        //更新ai老师任务
        if (supportPadHomework != 1 && homeworkData != null) {
            // Without pad support, redraws the current list with no AI task, keeping the paging
            // state exactly as it was.
            parentTaskListViewController.setData(
                homeworkData?.list,
                null, // AI老师任务为空
                false,
                loadMoreStatus, // 保持当前加载状态
                noMoreData // 保持当前无更多数据状态
            )
        } else if (supportPadHomework == 1 && homeworkData != null && aiTeacherTaskData == null) {
            // With pad support but no cached AI task yet, it retries the filter on the stored
            // homework, and redraws only if that yields a task.
            val aiTask = filterAiTeacherTask(homeworkData?.aiTeacherTask)
            if (aiTask != null) {
                parentTaskListViewController.setData(
                    homeworkData?.list,
                    aiTask,
                    false,
                    loadMoreStatus,
                    noMoreData
                )
            }
        }
    }

    private fun onToastMessage(it: String) {
        showShortToast(this, it)
    }

    private fun String.parseLongOrDefault(default: Long = 0L): Long {
        return toLongOrNull() ?: default
    }

    /**
     * A load-more call stops early when the controller already reports End. A refresh clears the
     * cached data, the paging flags and the list before the new request goes out.
     */
    private fun loadData(isRefresh: Boolean) {
        if (!isRefresh) {
            if (parentTaskListViewController.getLoadMoreStatus() == ParentTaskLoadView.TYLoadMoreStatus.End) {
                return
            }
        }
        if (!isRefresh) {
            parentTaskListViewController.setLoadMoreLoading()
        } else {
            aiTeacherTaskData = null
            homeworkData = null
            supportPadHomework = 0
            loadMoreStatus = ParentTaskLoadView.TYLoadMoreStatus.End
            noMoreData = false
            parentTaskListViewController.clearItems()
            taskCountView?.isVisible = false
        }

        // Hides the empty layout before every request; the observers show it again if the result
        // is empty or fails.
        emptyTaskLayout?.isVisible = false

        // Child id and dates are sent as Longs; a missing or non-numeric value becomes 0.
        val childId = childIdText.parseLongOrDefault(0L)
        val weekRange = calendarAdapter?.getWeekRange()
        val weekEndDate = weekRange?.second?.date ?: ""
        val weekStartDate = weekRange?.first?.date ?: ""
        val selectedDate = calendarAdapter?.findSelectedDay()?.date ?: ""
        val currentDevice = DeviceLookup.instance.getCurrentDevice()
        parentTaskViewModel.requestHomeworkListAndDailyCount(
            refresh = isRefresh,
            cid = childId,
            pid = userId,
            deviceId = currentDevice?.id ?: 0,
            curDate = selectedDate.parseLongOrDefault(0L),
            taskEndDt = weekEndDate.parseLongOrDefault(0L),
            taskStartDt = weekStartDate.parseLongOrDefault(0L)
        )

        // The pad config is fetched on every call, including load-more pages.
        parentTaskViewModel.getPadDuxueConfig(
            currentDevice?.id ?: 0,
            childIdText
        )
    }

    /**
     * Reuses the child-change logic, so the same child id does not reload.
     */
    override fun refreshChild(currChildId: Long) {
        onChildChanged(currChildId)
    }

    /** 跳转作业列表页 */
    private fun openTaskPage() {
        val currentDevice = DeviceLookup.instance.getCurrentDevice()
        ParentTaskWebActivity.start(
            requireContext(),
            IotPageUrls.parentTaskHomeUrl(
                childIdText,
                currentDevice?.id?.toString() ?: "0"
            )
        )
    }

    /**
     * A null homeworkId is sent as "0".
     */
    private fun navigateToHomeworkDetail(item: DuxueHomeworkListData) {
        val currentDevice = DeviceLookup.instance.getCurrentDevice()
        Logger2.info("ParentTaskMainFragment", "go to detail h5 $childIdText $currentDevice")
        ParentTaskWebActivity.start(
            requireContext(),
            IotPageUrls.parentTaskDetailUrl(
                childIdText,
                currentDevice?.id?.toString() ?: "0",
                item.homeworkId?.toString() ?: "0"
            )
        )
    }

    private fun initAiTutorEntry() {
        aiTutorEntryLayout?.setOnClickListener { showAiTutorDialog(it) }
    }

    /**
     * The dialog opens with the current config values. A change is sent only when at least one
     * switch differs, and the list refreshes on dismiss only if a change was sent.
     */
    private fun showAiTutorDialog(view: View) {
        val dialog = AITutorRecommendationDialog.newInstance(
            enableAiTutor = openAiRecommend == 1,
            parentAssigned = openAiRecommendForce == 1
        )

        dialog.setSettingChangeListener(object : AITutorRecommendationDialog.OnSettingChangeListener {
            override fun onSettingChanged(enableAiTutor: Boolean, enableParentAssignment: Boolean) {
                // 开关状态未变化时不更新
                if (openAiRecommend == (if (enableAiTutor) 1 else 0)
                    && openAiRecommendForce == (if (enableParentAssignment) 1 else 0)) return
                aiTutorPending = true
                parentTaskViewModel.updateAIRecommendConfig(
                    deviceId = DeviceLookup.instance.getCurrentDevice()?.id ?: 0L,
                    cid = childIdText,
                    enableAIRecommend = enableAiTutor,
                    enableAIRecommendForce = enableParentAssignment
                )
            }
        })

        // 弹窗关闭后，若设置有变化则刷新作业列表
        dialog.setDismissCallback {
            if (aiTutorPending) {
                loadData(isRefresh = true)
                aiTutorPending = false
            }
        }

        dialog.tryShowFragment(this)
    }



}
