/*
 * Runs the home screen: a collapsing app bar with a title row, a tab strip over a ViewPager of
 * child pages, and shortcut icons, all tied to the selected child. Data moves in one chain:
 * fetchChildren fills childListState, the chosen child arrives on childLiveData, that calls
 * getCidHasBindDevice, and the resulting tab map reaches initFragments, which rebuilds the pager
 * and tabs. Observers, click listeners and the scroll callback share fields such as
 * currentChildId, childList, currSelectTabPos and the collapse flags. initView must assign the
 * lateinit views before setListener and the observers run, and cleanChildFragments empties the
 * page lists and child fragments before each rebuild.
 */
package com.syronix.iot.union.ui.home.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.baidu.homework.common.ui.util.ScreenUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.calledPartyCancelForBusyLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.getCidHasBindDevice
import com.syronix.iot.union.ui.audiocall.viewmodel.observeCidBindDeviceList
import com.syronix.iot.union.ui.home.adapter.HomeViewPageAdapter
import com.syronix.iot.union.ui.home.customview.HomeAppbarView
import com.syronix.iot.union.ui.home.customview.HomeEmptyCallBack
import com.syronix.iot.union.ui.home.customview.HomeTitleView
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.ui.home.operation.HomeOperationPopFragment
import com.syronix.iot.union.ui.home.utils.HomePageUtils
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.study.StudyMFragment
import com.syronix.iot.union.ui.study.StudyManageViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iotunion.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.math.abs
import liveeventbus.api.EventBus
import app.nav.directions.NavDirectionsHolder
import app.log.init.Logger
import app.net.model.ApiResult
import app.iot.union.common.report.ApmClientHolder
import app.util.StringTypeHelper
import app.stats.NlogReporter
import app.util2.BlockClickListener
import iot.config.VipUrls
import app.util2.hide
import app.ui.util2.navigateFragmentWithAnim
import app.util2.show
import app.ui.util2.showLongToast
import app.ui.util2.showShortToast
import app.statusbar.StatusBarUtils
import app.dialog.action.ChildDialogBtn
import com.syronix.iot.union.ui.home.customview.HomeAppBarListener
import com.syronix.iot.union.ui.home.customview.HomeTitleListener
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import lib.nlog.StatLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseCommonFragment() {

    /**
     * audioCallViewModel comes from Koin's plain inject, studyManageViewModel is scoped to this
     * fragment, and contactSignalViewModel is shared with the host activity, so its idPairFlow can
     * be fed from other screens.
     */
    private val audioCallViewModel by inject<AudioCallViewModel>()
    private val studyManageViewModel by viewModel<StudyManageViewModel>()
    private val contactSignalViewModel by sharedViewModel<ContactSignalViewModel>()

    private var mActivity: Activity? = null
    /**
     * Watch device id used for location requests; 0 means none is known, which stops get_location
     * from requesting a position and makes openLocation read the id again.
     */
    private var geoId = 0L
    /**
     * Captured only when tab key 6 is processed in initFragments and passed to the location
     * screen; it stays false if that tab never appears.
     */
    private var locationFlag = false
    /**
     * Set and cleared only by the offset listener, against the bar's total scroll range; initData
     * reads it to put the parent's first tab into its scrolled form.
     */
    private var isNavCollapsed = false //导航栏是否已收起
    private var isToolbarOpaque = false //判断 Toolbar 是否为不透明状态
    /**
     * Stays 0 until childLiveData delivers a child with an id; onRequestData treats a value above
     * 0 as a known child and fetches its tabs directly.
     */
    private var currentChildId = 0L
    /**
     * Index into fragmentList, written by updateTabColors; the refresh methods check it against
     * the list size before using it.
     */
    private var currSelectTabPos = 0
    /**
     * Children from the last successful childListState result, null before that; it drives the
     * child picker, the arrow red point (more than one child) and the add-child limit.
     */
    private var childList: List<Child>? = null

    private lateinit var toolbar: MaterialToolbar
    private lateinit var clTitleFirstRow: ConstraintLayout
    private lateinit var sclMsgCenterRedPoint: ShadowConstraintLayout
    private var learningReportIcon: ImageView? = null
    private var learningReportPoint: ImageView? = null
    /**
     * Set when the learning report page is opened; onResume then refetches the report data once
     * and clears it.
     */
    private var needRefreshOnResume = false // 是否需要在返回时刷新
    /**
     * Kept so loadAppbarJson can detach the previous cache observer before it attaches a new one,
     * which leaves at most one observing at a time.
     */
    private var appbarJsonLiveData: LiveData<*>? = null

    /**
     * fragmentList and fragmentTabTitleList run in parallel: title i labels page i. HomePageUtils
     * fills both, and they are always cleared together.
     */
    private val fragmentList = ArrayList<Fragment>(2)
    private val fragmentTabTitleList = ArrayList<String>(2)

    private lateinit var homeViewpage: ViewPager
    private lateinit var llBackgroundTablayout: ConstraintLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var titleView: HomeTitleView

    private var msgBoxIcon: ImageView? = null
    private var searchBarText: TextView? = null
    private var appbarView: HomeAppbarView? = null
    private var appBarLayout: AppBarLayout? = null

    /**
     * Registered in onAttach and removed in onDetach; it reports a view event each time the
     * fragment becomes visible and ignores hiding.
     */
    private val visibilityListener = object : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(visible: Boolean) {
            if (visible) {
                NlogReporter.reportView("F7Q_001")
            }
        }
    }

    override fun getViewLayoutId(): Int = R.layout.fragment_home

    /**
     * Rewrites the icon and label of the parent MainPagerFragment's first tab, and only while the
     * parent is added and its pager shows page 0. isTop true gives the study icon and its normal
     * label; false gives the back-to-top icon and label. The offset listener, initData, the
     * reselect callback and refreshPageOnReturn call it.
     */
    fun setParentTabState(isTop: Boolean) {
        if (parentFragment is MainPagerFragment) {
            val parentFragment = parentFragment as MainPagerFragment
            Logger.debug("set parent tab, fragment is not null , is add fragment ${parentFragment.isAdded}")
            if (parentFragment.isAdded) {
                if (parentFragment.viewPager?.currentItem == 0) {
                    parentFragment.tabLayout?.getTabAt(0)?.customView?.findViewById<ImageView>(R.id.image_view_icon)
                        ?.let { iconImageView ->
                            if (!isTop) {
                                iconImageView.setImageResource(R.drawable.ic_home_top)
                            } else {
                                iconImageView.setImageResource(R.drawable.ic_tab_study)
                            }
                        }

                    parentFragment.tabLayout?.getTabAt(0)?.customView?.findViewById<TextView>(R.id.text_view_text)
                        ?.let { textView ->
                            if (!isTop) {
                                textView.text = "回顶部"
                            } else {
                                textView.text = "健康学习"
                            }
                        }
                }
            }
        }
    }

    /**
     * null counts as hidden, the same as false.
     */
    fun updateSearchBarVisibility(visible: Boolean?) {
        if (visible == true) {
            searchBarText?.show()
        } else {
            searchBarText?.hide()
        }
    }

    fun updateArrowRedPoint(show: Boolean) {
        Logger.debug("showArrowRedPoint。。。。$show")
        // Both conditions are needed: with one child, or a null list that counts as 0, the point
        // stays hidden even when show is true.
        if (childList?.size ?: 0 > 1 && show) {
            titleView.ivArrowRedPoint?.show()
        } else {
            titleView.ivArrowRedPoint?.hide()
        }
    }

    /**
     * The title arrow is switched off while the picker is open and restored only on confirm. The
     * dialog preselects the child currently in childLiveData; choosing a ChildDialogBtn hands that
     * child to changeChild and reports an event, and other button types are ignored.
     */
    fun showBindUserDialog(children: List<Child>) {
        titleView.updateArrowDrawable(false)
        SelectCidUserDialogFragment.Builder().apply {
            setChildren(children)
            setChild(studyManageViewModel.childLiveData.value)
            setOnConfirm {
                titleView.updateArrowDrawable(true)
            }
            setOnSelected {
                if (it is ChildDialogBtn) {
                    val child = it.child
                    studyManageViewModel.changeChild(child)
                    NlogReporter.reportEvent("F7Q_005")
                }
            }
        }
            .build()
            .tryShowFragment(this)
    }

    override fun initView(view: View) {
        titleView = view.findViewById(R.id.view_hometitle)
        tabLayout = view.findViewById(R.id.tab_layout)
        homeViewpage = view.findViewById(R.id.vp_home)
        // The empty-state callback is attached to the pager area, so showEmptyState and the page
        // observers replace only that region.
        initCustomCallbackView(homeViewpage, 0.5f, HomeEmptyCallBack())
        llBackgroundTablayout = view.findViewById(R.id.ll_background)
        searchBarText = view.findViewById(R.id.tv_new_batch_search_bar)
        appbarView = view.findViewById(R.id.home_appbar_layout)
        msgBoxIcon = view.findViewById(R.id.iv_msg_box)
        appBarLayout = view.findViewById(R.id.view_appbar)
        clTitleFirstRow = view.findViewById(R.id.cl_first_row)
        sclMsgCenterRedPoint = view.findViewById(R.id.scl_msg_center_red_point)
        toolbar = view.findViewById(R.id.toolbar)
        learningReportIcon = view.findViewById(R.id.iv_learning_report)
        learningReportPoint = view.findViewById(R.id.iv_learning_report_point)
        // Any child pages left in childFragmentManager are cleared before tabs are built again.
        cleanChildFragments()
        // configPage turns off the base page's status bar padding, so the bar's height is added
        // here by hand. With a 24px status bar, a 56px toolbar becomes 80px and both title rows
        // move down 24px. A failed layout-params cast is logged and reported, and the views keep
        // their layout unshifted.
        try {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext)
            (toolbar.layoutParams as ViewGroup.MarginLayoutParams).height += statusBarHeight
            (clTitleFirstRow.layoutParams as ViewGroup.MarginLayoutParams).topMargin = statusBarHeight
            (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin += statusBarHeight
        } catch (e: Exception) {
            Logger.error(e)
            ApmClientHolder.client()?.report("set bar height", "catch", e)
        }
    }

    /**
     * Always empties both page lists first. With child fragments present, it hides the app bar
     * view and removes each fragment in its own commitNow, so the manager is empty at once, before
     * a new adapter is set.
     */
    fun cleanChildFragments(isRefresh: Boolean? = false) {
        fragmentList.clear()
        fragmentTabTitleList.clear()
        childFragmentManager.fragments.apply {
            // apply is inline, so this return leaves cleanChildFragments itself; with no child
            // fragments the app bar view is not hidden and isRefresh is ignored.
            if (isNullOrEmpty()) return
        }
        appbarView?.hide()
        try {
            val currentFragments = childFragmentManager.fragments
            // The fragments are collected into a separate list first, so removal does not run
            // while iterating the manager's own list.
            val fragmentsToRemove = mutableListOf<Fragment>()
            for (f in currentFragments) {
                if (childFragmentManager.fragments.contains(f)) {
                    fragmentsToRemove.add(f)
                }
            }
            for (f in fragmentsToRemove) {
                childFragmentManager.beginTransaction().remove(f).commitNow()
            }
            // With isRefresh, the current adapter is told its data changed, in a coroutine on
            // audioCallViewModel's scope, so the pager drops the removed pages.
            if (isRefresh == true) {
                audioCallViewModel.viewModelScope.launch {
                    homeViewpage.adapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {
            Logger.error(e)
            ApmClientHolder.client()?.report("clean child fragments", "catch", e)
        }
    }

    /**
     * Takes the child id from childLiveData, detaches the previous cache observer, then observes
     * the cache entry keyed by that id. A null id becomes the text "null" in the key, and each
     * emitted json goes to appbarView with the id defaulting to 0 and null json sent as empty.
     */
    fun loadAppbarJson() {
        val childId = studyManageViewModel.childLiveData.value?.childId
        appbarJsonLiveData?.removeObservers(this)
        val liveData = StringTypeHelper.queryCache("", "$childId", "")
        appbarJsonLiveData = liveData
        liveData
            .observe(this) { json ->
                appbarView?.setJson(childId ?: 0L, studyManageViewModel.getWatchDeviceId(), json ?: "")
            }
    }

    /**
     * When logged out, only the empty callback is shown. A known child plus a false common-dialog
     * flag fetches that child's tabs at once; anything else refetches the child list, which
     * reaches the tabs through childListState and then childLiveData.
     */
    override fun onRequestData() {
        if (UCache.isLoggedIn().not()) {
            showEmptyState()
            return
        }
        if (currentChildId > 0 && studyManageViewModel.isCommonDialogShown() == false) {
            audioCallViewModel.getCidHasBindDevice(currentChildId)
        } else {
            studyManageViewModel.fetchChildren()
        }
    }

    fun showEmptyState() {
        loadService?.showCallback(HomeEmptyCallBack::class.java)
    }

    override fun setListener() {
        setListeners()
        initObservers()
    }

    override fun initData() {
        if (isNavCollapsed) {
            setParentTabState(false)
        }
        // Setting the flag first sends onRequestData to fetchChildren; when childLiveData then
        // fires, the flag forces getCidHasBindDevice even for the same child and is reset there.
        EventBus.get("update_bottom_List").observe(this, Observer {
            studyManageViewModel.setCommonDialogShown(true)
            onRequestData()
        })
        // Refetches only the child list; tabs reload only if the selected child changes or the
        // common-dialog flag is set.
        EventBus.get("update_head_data").observe(this, Observer {
            studyManageViewModel.fetchChildren()
        })
        val cache = UCache
        if (cache.isLoggedIn() && cache.normalCache.homeFirstInstall > 1) {
            studyManageViewModel.refreshOnFirstInstall()
        }
        // The result arrives through operationLiveData, whose observer shows the popup.
        if (cache.isLoggedIn()) studyManageViewModel.getHomeOperationDialog()
    }

    /**
     * Inflated with a null parent and given to TabLayout as a custom view; mActivity, set in
     * onAttach, supplies the inflater.
     */
    private fun createTabView(title: String): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.layout_home_tab, null)
        view.findViewById<TextView>(R.id.tv_tab_title).text = title
        return view
    }

    /**
     * Rebuilds the pager from a map of tab keys. processTabSupportList fills both lists and gets
     * two callbacks: one selects a pager page, and one refreshes data by tab key. Key 3 fetches
     * report data for the current child. Key 6 reads the watch device id; a nonzero id records the
     * active flag, requests a position and sets up the map, and 0 hides location. When no page is
     * produced, nothing else changes.
     */
    fun initFragments(map: ArrayMap<Int, ArrayList<String>>) {
        cleanChildFragments()
        HomePageUtils.processTabSupportList(
            map,
            studyManageViewModel.viewModelScope,
            currentChildId,
            fragmentList,
            fragmentTabTitleList,
            { homeViewpage.currentItem = it },
            {
                // 按页签类型刷新对应数据
                when (it) {
                    3 -> {
                        studyManageViewModel.fetchHomePicSearch(getCurrentChildId())
                    }

                    6 -> {
                        geoId = studyManageViewModel.getWatchDeviceId()
                        if (geoId != 0L) {
                            locationFlag = studyManageViewModel.isCurrentChildDeviceActive()
                            studyManageViewModel.getGeoCurrent()
                            appbarView?.initBaiduMapView(false)
                        } else {
                            appbarView?.hideLocationView()
                        }
                    }
                }
            }
        )
        if (fragmentList.isNotEmpty()) {
            audioCallViewModel.viewModelScope.launch {
                // offscreenPageLimit equals the page count, so every page stays alive: with 3
                // pages the limit is 3.
                homeViewpage.adapter = HomeViewPageAdapter(childFragmentManager, fragmentList)
                homeViewpage.offscreenPageLimit = fragmentList.size
                // setupWithViewPager creates the tabs from the adapter, so custom views can only
                // be attached after it; then tab 0 is styled as selected, which also resets
                // currSelectTabPos to 0.
                tabLayout.setupWithViewPager(homeViewpage)
                (0 until fragmentTabTitleList.size).forEach {
                    tabLayout.getTabAt(it)?.customView = createTabView(fragmentTabTitleList[it])
                }
                updateTabColors(0)
            }
            // With no key 3 the learning report icon and its dot are hidden, and with no key 6 the
            // location view is hidden.
            if (HomePageUtils.containsTabKey(map, 3).not()) {
                learningReportIcon?.hide()
                learningReportPoint?.hide()
            }
            if (HomePageUtils.containsTabKey(map, 6).not()) {
                appbarView?.hideLocationView()
            }
        }
    }

    fun initObservers() {
        // Collects in the study view model's scope rather than through a lifecycle observer; a
        // pair whose second value matches the current child hides the location view.
        studyManageViewModel.viewModelScope.launch {
            contactSignalViewModel.idPairFlow.collect { idRange ->
                if (idRange?.second == getCurrentChildId()) {
                    appbarView?.hideLocationView()
                }
            }
        }

        // Ignored until a watch device id has been recorded in geoId.
        EventBus.get("get_location")
            .observe(this, Observer {
                if (geoId != 0L) {
                    studyManageViewModel.getGeoCurrent()
                }
            })

        // Each position result updates the profile image and location view, and passes
        // loadAppbarJson as the callback that reloads app bar content.
        studyManageViewModel.geo.observe(this) {
            appbarView?.updateProfileImage(studyManageViewModel.childLiveData.value)
            appbarView?.setLocationData(getCurrentChildId(), studyManageViewModel.getWatchDeviceId(), it, false) { loadAppbarJson() }
        }

        // IStatePageObserver drives loadService's page states. Here the default empty page is off,
        // and an empty result is decided by customCheckEmpty: a null value or no children.
        studyManageViewModel.childListState.observe(
            this,
            object : IStatePageObserver<AppUserProfileRespData>(loadService) {
                override fun configPageState(config: IStatePage.StatePageConfig) {
                    config.pageIsShowEmpty = false
                    config.emptyCallback = HomeEmptyCallBack::class.java
                    config.pageIsCustomEmpty = true
                }

                override fun customCheckEmpty(result: ApiResult.Success<AppUserProfileRespData>): Boolean {
                    return result.value == null || result.value!!.children.isNullOrEmpty()
                }

                // For state 1 the title goes back to its normal status and the tab background and
                // app bar view are hidden.
                override fun onComplete(currState: Int) {
                    if (currState == 1) {
                        titleView.resetNormalStatus()
                        llBackgroundTablayout.hide()
                        appbarView?.hide()
                    }
                }

                // The observer calls this for successful data; childList is stored before it is
                // counted and handed to the view model.
                override fun onDataSuccess(data: AppUserProfileRespData?) {
                    childList = data?.children
                    titleView.updateDeviceCount(childList?.size ?: 0)
                    studyManageViewModel.updateChildren(childList!!)
                }
            })

        // A null child is ignored. The header always takes the new profile and name, and while
        // logged in the audio call button shows only if the child has bound watch devices, looked
        // up with 0 for a null id.
        studyManageViewModel.childLiveData.observe(this) {
            Logger.debugWithTag("homeFragment", "currentSelectChild-----:$it")
            if (it == null) return@observe
            appbarView?.updateProfileImage(it)
            titleView.loadProfile(it)
            titleView.setNickname(it)
            if (studyManageViewModel.userRepository.isLoggedIn()) {
                setAudioCallVisible(!studyManageViewModel.getBoundWatchDevices(it.childId ?: 0L).isNullOrEmpty())
            }

            // The tabs are refetched only when the id differs from currentChildId or the
            // common-dialog flag is set; the same child delivered twice without the flag leaves
            // the tabs as they are.
            val newChildId = it.childId?.toLong() ?: return@observe
            if (getCurrentChildId() != newChildId || studyManageViewModel.isCommonDialogShown()) {
                studyManageViewModel.setCommonDialogShown(false)
                setCurrentChildId(newChildId)
                audioCallViewModel.getCidHasBindDevice(newChildId)
                Logger.debugWithTag("homeFragment", "..getCidHasBindDevice...")
            }
        }

        // Here an empty result means the map has no tab HomePageUtils supports. Every completed
        // state goes to setPageState, and data goes to initFragments.
        audioCallViewModel.observeCidBindDeviceList().observe(
            this,
            object : IStatePageObserver<ArrayMap<Int, ArrayList<String>>>(loadService) {
                override fun configPageState(config: IStatePage.StatePageConfig) {
                    config.pageIsShowEmpty = false
                    config.emptyCallback = HomeEmptyCallBack::class.java
                }

                override fun customCheckEmpty(result: ApiResult.Success<ArrayMap<Int, ArrayList<String>>>): Boolean {
                    return !HomePageUtils.hasSupportedTab(result.value)
                }

                override fun onComplete(currState: Int) {
                    setPageState(currState)
                }

                override fun onDataSuccess(data: ArrayMap<Int, ArrayList<String>>?) {
                    initFragments(data!!)
                }
            }
        )

        // It is shown on parentFragmentManager, so the popup is not in childFragmentManager, whose
        // fragments cleanChildFragments removes.
        studyManageViewModel.operationLiveData.observe(this) {
            if (it == null) return@observe
            studyManageViewModel.viewModelScope.launch {
                HomeOperationPopFragment.create(it.popupUrl, it.canCloseBack, it.id)
                    .show(parentFragmentManager, "HomeOperationPopFragment")
            }
        }

        // The report icon shows when haveWeeklyReport is "1", and its dot only when both flags are
        // "1": haveUpdate "1" with haveWeeklyReport "0" hides both. Non-success results change
        // nothing.
        studyManageViewModel.picSearchState.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    it.value?.let { data ->
                        val hasUpdate = data.haveUpdate == "1"
                        val hasWeeklyReport = data.haveWeeklyReport == "1"
                        learningReportIcon?.isVisible = hasWeeklyReport
                        learningReportPoint?.isVisible =
                            hasUpdate && hasWeeklyReport
                    }
                }

                else -> {}
            }
        }

        // One observer: the status reaches only the first observer of this once-only live data.
        studyManageViewModel.batchSearchStatus.observe(this) {
            refreshArrowRedPoint()
            updateSearchBarVisibility(it)
        }

        studyManageViewModel.messageCenterRedPointLiveData.observe(this) {
            setMsgCenterRedPointVisible(it)
        }

        // The status is a map keyed by child id as text. The audio call dot is on only when the
        // current child's entry is "1"; with no child id, it is off. The arrow red point is
        // checked again too.
        studyManageViewModel.callLogMissedCallStatusLiveData.observe(this) {
            refreshArrowRedPoint()
            val childId = studyManageViewModel.childLiveData.value?.childId
            setAudioCallRedPoint(if (childId != null) it?.get(childId.toString()) == "1" else false)
        }

        // A null call info triggers a refresh of the missed-call status, as does a busy cancel
        // below.
        audioCallViewModel.getCallInfoLiveData().observe(this) {
            if (it == null) {
                studyManageViewModel.refreshCallLogMissedCallStatus()
            }
        }

        audioCallViewModel.calledPartyCancelForBusyLiveData.observe(this) {
            studyManageViewModel.refreshCallLogMissedCallStatus()
        }
    }

    fun getCurrentChildId(): Long = currentChildId

    /**
     * Only the childLiveData observer sets this, just before it requests the child's tabs.
     */
    fun setCurrentChildId(childId: Long) {
        currentChildId = childId
    }

    /**
     * Keeps the color's RGB and scales its alpha by fraction. Opaque white with fraction 0.5 gives
     * alpha 127, since toInt truncates 127.5. The offset listener calls it only with fractions
     * above 0 and up to 1.
     */
    fun blendColor(color: Int, fraction: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alpha = (fraction * Color.alpha(color)).toInt()
        return Color.argb(alpha, red, green, blue)
    }

    /**
     * Records the selected position, then styles every titled tab: the selected one dark at 18sp
     * in medium weight, the rest lighter at 16sp in regular weight. Tabs without a custom view are
     * skipped through the null checks.
     */
    fun updateTabColors(position: Int) {
        currSelectTabPos = position
        val activeColor = ContextCompat.getColor(tabLayout.context, R.color.text_color_141414)
        val inactiveColor = ContextCompat.getColor(tabLayout.context, R.color.text_color_626466)
        for (i in fragmentTabTitleList.indices) {
            val tab = tabLayout.getTabAt(i)
            val customView = tab?.customView
            val textView = customView?.findViewById<TextView>(R.id.tv_tab_title)
            if (i == position) {
                textView?.setTextColor(activeColor)
                textView?.textSize = 18f
                textView?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            } else {
                textView?.textSize = 16f
                textView?.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                textView?.setTextColor(inactiveColor)
            }
        }
    }

    fun setAudioCallVisible(visible: Boolean) {
        titleView.setAudioCallVisible(visible)
    }

    fun setAudioCallRedPoint(visible: Boolean) {
        titleView.setAudioCallRedPointVisible(visible)
    }

    private fun setMsgCenterRedPointVisible(visible: Boolean) {
        if (visible) {
            sclMsgCenterRedPoint.show()
        } else {
            sclMsgCenterRedPoint.hide()
        }
    }

    /**
     * Pages implement this so the home screen can scroll them to the top or reload them for a
     * child; the refresh helpers act only on pages that implement it and are added.
     */
    interface IRefreshPage {
        fun scrollTopChildExecute()
        fun refreshChild(currChildId: Long)
    }

    /**
     * The cache check result is then combined with the more-than-one-child rule in
     * updateArrowRedPoint.
     */
    private fun refreshArrowRedPoint() {
        updateArrowRedPoint(
            studyManageViewModel.isAnyChildCached(childList) ||
                    studyManageViewModel.isAllChildCached(childList)
        )
    }

    /**
     * Resets the behavior's offset to 0 directly, then expands the bar with animation. It does
     * nothing when the offset is already 0 or the behavior is not an AppBarLayout.Behavior.
     */
    fun resetAppbarScroll() {
        val params = appBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is AppBarLayout.Behavior) {
            val currentOffset = behavior.topAndBottomOffset
            if (currentOffset != 0) {
                behavior.topAndBottomOffset = 0
                appBarLayout?.setExpanded(true, true)
            }
        }
    }

    /**
     * Acts only when currSelectTabPos is a valid index: with 2 pages and position 2 nothing
     * happens.
     */
    private fun refreshCurrentChild() {
        if (fragmentList.isNotEmpty() && fragmentList.size > currSelectTabPos) {
            val currentFragment = fragmentList[currSelectTabPos]
            if (currentFragment is IRefreshPage && currentFragment.isAdded) {
                currentFragment.scrollTopChildExecute()
            }
        }
    }

    /**
     * Of the pages that implement IRefreshPage, only a StudyMFragment is reloaded, with
     * currentChildId; the search bar click calls this.
     */
    private fun refreshCurrentFragment() {
        if (fragmentList.isNotEmpty() && fragmentList.size > currSelectTabPos) {
            val currentFragment = fragmentList[currSelectTabPos]
            if (currentFragment is IRefreshPage && currentFragment.isAdded) {
                // 当前选中的 Fragment 为 StudyMFragment 时执行
                if (fragmentList[currSelectTabPos] is StudyMFragment) {
                    (fragmentList[currSelectTabPos] as IRefreshPage).refreshChild(
                        currentChildId
                    )
                }
            }
        }
    }

    /**
     * Runs on a reselect of the first tab when the parent reports isTop: scroll the current page
     * to the top, expand the app bar, then show the normal tab icon and label.
     */
    fun refreshPageOnReturn() {
        refreshCurrentChild()
        resetAppbarScroll()
        setParentTabState(true)
    }

    /**
     * State 0 shows the tab background and app bar view. State 1 hides the tab background and
     * report icons and clears child pages with a refresh, so the pager loses its pages too. Other
     * values change nothing.
     */
    fun setPageState(pageState: Int) {
        when (pageState) {
            0 -> {
                llBackgroundTablayout.show()
                appbarView?.show()
            }

            1 -> {
                llBackgroundTablayout.hide()
                learningReportIcon?.hide()
                learningReportPoint?.hide()
                cleanChildFragments(true)
            }
        }
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        // With the status bar padding off, initView adds the status bar height itself.
        config.pageIsOpenPaddingStatusHeight = false
        config.pageInitOnRefreshData = true
        config.pageIsRefreshCheckNet = false
    }

    private fun setListeners() {
        // Marks the report data for a refetch on resume, then opens the report page with the
        // current child id in its query.
        learningReportIcon?.setOnClickListener(BlockClickListener {
            needRefreshOnResume = true
            startActivity(
                IoTUnionHybridActivity.createIntent(
                    context,
                    "${VipUrls.getStudyReportUrl()}?childId=${getCurrentChildId()}&staBarFull=0"
                )
            )
            NlogReporter.reportEvent("F7Q_019")
        })

        titleView.setTitleListener(object : HomeTitleListener {

            // The property is copied to a local so the null-or-empty check smart-casts; an empty
            // list opens nothing.
            override fun showChildSelectDevice() {
                val childList = childList

                if (!childList.isNullOrEmpty()) {
                    showBindUserDialog(childList)
                }
            }

            // Scanning goes through the same path as adding a device, so both need a login.
            override fun goQRScanPage() {
                go2AddDevice()
            }

            override fun showChangeDeviceDialog() {
                openChildDeviceList()
            }

            override fun go2AddDevice() {
                if (UCache.isLoggedIn()) {
                    navigateToAddChild()
                } else {
                    showShortToast(this@HomeFragment, getString(R.string.app_un_login_toast))
                }
            }
        })

        appbarView?.setClickListeners(object : HomeAppBarListener {
            override fun go2Location() {
                openLocation()
            }
        })

        // The toolbar fades over the first 68dp of scroll. At density 3 that is 204px, so an
        // offset of 102px gives alpha 0.5 and a half-transparent white. At 0, both bars are
        // transparent and the parent tab is normal. Above 204px the toolbar turns white once,
        // guarded by isToolbarOpaque, and the tab strip turns white only once the offset reaches
        // the bar's total scroll range. An alpha of exactly 1 takes the blend branch at full
        // opacity.
        appBarLayout?.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            override fun onOffsetChanged(
                appBarLayout: AppBarLayout?,
                verticalOffset: Int
            ) {
                // 滚动 68dp 内按比例渐变 Toolbar 背景
                val offset = abs(verticalOffset * 1.0f)
                val alpha = offset / ScreenUtil.dp2px(mContext, 68f)
                if (alpha == 0f) {
                    toolbar.setBackgroundResource(android.R.color.transparent)
                    llBackgroundTablayout.setBackgroundResource(android.R.color.transparent)
                    setParentTabState(true)
                } else if (alpha > 1) {
                    if (isToolbarOpaque.not()) {
                        isToolbarOpaque = true
                        toolbar.setBackgroundResource(android.R.color.white)
                        setParentTabState(false)
                    }
                    if (llBackgroundTablayout.isVisible) {
                        if (offset >= appBarLayout?.totalScrollRange ?: ScreenUtil.dp2px(
                                mContext,
                                68f
                            )
                        ) {
                            if (isNavCollapsed.not()) {
                                isNavCollapsed = true
                                llBackgroundTablayout.setBackgroundResource(android.R.color.white)
                            }
                        } else {
                            if (isNavCollapsed) {
                                isNavCollapsed = false
                                llBackgroundTablayout.setBackgroundResource(android.R.color.transparent)
                            }
                        }
                    }
                } else {
                    if (isToolbarOpaque) {
                        isToolbarOpaque = false
                    }

                    // resources needs an attached context, so the blend is skipped when the
                    // fragment is not added.
                    if (isAdded) {
                        toolbar.setBackgroundColor(
                            blendColor(
                                resources.getColor(R.color.background_color_white),
                                alpha
                            )
                        )
                    }
                }
            }
        })

        homeViewpage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Styles the selected tab, then reports by position: 0 and 1 have their own events,
            // and any other position shares the last.
            override fun onPageSelected(position: Int) {
                updateTabColors(position)

                when (position) {
                    0 -> {
                        TraceDot.Builder().apply {
                            setPageIn("tab_homework")
                            send()
                        }
                        NlogReporter.reportEvent("F7Q_017")
                    }

                    1 -> {
                        TraceDot.Builder().apply {
                            setPageIn("tab_answer")
                            send()
                        }
                        NlogReporter.reportEvent("F7Q_016")
                    }

                    else -> {
                        TraceDot.Builder().apply {
                            setPageIn("tab_motion")
                            send()
                        }
                        NlogReporter.reportEvent("F7Q_018")
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        msgBoxIcon?.setOnClickListener {
            if (UCache.isLoggedIn()) {
                StatLogger.event("F7Q_003")
                navigateFragmentWithAnim(this, NavDirectionsHolder.messageCenter())
            } else {
                showShortToast(this, getString(R.string.app_un_login_toast))
            }
        }
        // Only reselects of position 0 matter: when not at the top the parent tab only goes back
        // to normal, and at the top the full return refresh runs.
        if (parentFragment is MainPagerFragment) {
            val mainPagerFragment = parentFragment as MainPagerFragment
            mainPagerFragment.tabReselectCallback = { position, isTop ->
                if (position == 0) {
                    if (!isTop) {
                        setParentTabState(true)
                    } else {
                        refreshPageOnReturn()
                    }
                }
            }
        }
        // The current StudyMFragment is reloaded, then the search bar hides until
        // batchSearchStatus shows it again.
        searchBarText?.setOnClickListener {
            refreshCurrentFragment()
            updateSearchBarVisibility(false)
        }
    }

    /**
     * Needs a selected child with an id. geoId is read lazily if tab key 6 never set it, and the
     * child's photo defaults to empty text.
     */
    fun openLocation() {
        Logger.debug("go2Location clicked")
        studyManageViewModel.childLiveData.value?.let { child ->
            child.childId?.let {
                if (geoId == 0L) {
                    geoId = studyManageViewModel.getWatchDeviceId()
                }
                val action = NavDirectionsHolder.location(
                    it,
                    geoId,
                    studyManageViewModel.childLiveData.value?.photo.orEmpty(),
                    locationFlag
                )
                navigateFragmentWithAnim(this, action)
            }
        }
    }

    fun openMistakeBook() {
        Logger.debug("go2MistakeBook clicked")
        TraceDot.Builder().apply {
            setItemClick("wrong_book")
            send()
        }
        NlogReporter.reportEvent("F7Q_009")
        // Nothing opens without a selected child that has an id; the click is reported either way.
        // The glossary below works the same way.
        studyManageViewModel.childLiveData.value?.let { child ->
            child.childId?.let {
                navigateFragmentWithAnim(this, NavDirectionsHolder.wrongBookIndex(it))
            }
        }
    }

    fun openGlossaryBook() {
        Logger.debug("go2GlossaryBook clicked")
        TraceDot.Builder().apply {
            setItemClick("new_words")
            send()
        }
        NlogReporter.reportEvent("F7Q_010")
        studyManageViewModel.childLiveData.value?.let { child ->
            child.childId?.let {
                navigateFragmentWithAnim(this, NavDirectionsHolder.vocabulary(it))
            }
        }
    }

    /**
     * The child's missed calls are marked done before the list opens, so the audio call dot can
     * clear; a child without an id opens nothing.
     */
    fun openChildDeviceList() {
        Logger.debug("go2ChildDeviceAndCallLogList clicked")
        studyManageViewModel.childLiveData.value?.let { child ->
            val userId = UCache.normalCache.userId
            val childId = child.childId
            val childName = child.name

            if (childId != null) {
                studyManageViewModel.postCallLogMissedCallStatusDone(childId)
                navigateFragmentWithAnim(
                    this, NavDirectionsHolder.childDeviceAndCallLogList(
                        userId,
                        childId,
                        childName,
                    )
                )
            }
        }
    }

    fun navigateToAddChild() {
        TraceDot.Builder().apply {
            setItemClick("child_add")
            send()
        }
        StatLogger.event("F7Q_004")
        // The limit counts only children with role 1: ten of them block adding with a toast, while
        // nine of them plus five others still allow it.
        if (childList.isNullOrEmpty().not() &&
            childList?.count { it.role == 1 }?.let { it >= 10 } == true
        ) {
            showLongToast(this, R.string.app_homework_add_child_max_10)
        } else {
            // Uses the NavController directly with explicit bottom slide animations rather than
            // navigateFragmentWithAnim.
            findNavController().navigate(
                NavDirectionsHolder.addChild(),
                NavOptions.Builder()
                    .setEnterAnim(R.anim.bottom_enter)
                    .setExitAnim(R.anim.bottom_exit)
                    .setPopEnterAnim(R.anim.bottom_pop_enter)
                    .setPopExitAnim(R.anim.bottom_pop_exit)
                    .build()
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // mActivity stays set until onDetach clears it, and the visibility listener added here is
        // removed there as well.
        mActivity = context as Activity
        addVisibilityListener(visibilityListener)
    }

    override fun onDestroy() {
        // Both page lists are cleared and the app bar view is destroyed before the base class
        // finishes destroying.
        fragmentList.clear()
        fragmentTabTitleList.clear()
        appbarView?.onDestroy()
        super.onDestroy()
        Logger.info("homeFragment", "onDestroy $this")
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
        mActivity = null
    }

    override fun onPause() {
        super.onPause()

        // The app bar view gets pause and resume only while visible, and on resume only while
        // logged in.
        if (appbarView?.isVisible == true) {
            appbarView?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (UCache.isLoggedIn()) {
            studyManageViewModel.checkMessageCenterRedPoint()
            // The report data refetch runs once for each return from the report page, because the
            // flag is cleared first.
            if (needRefreshOnResume) {
                needRefreshOnResume = false
                studyManageViewModel.fetchHomePicSearch(currentChildId)
            }

            refreshArrowRedPoint()

            if (appbarView?.isVisible == true) {
                appbarView?.onResume()
            }
        }
    }
}
