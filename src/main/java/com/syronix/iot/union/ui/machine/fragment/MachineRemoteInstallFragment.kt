/*
 * Shows a list of apps that can be remotely installed on the device named by the navigation
 * arguments, with search built into the list. The view model's catalogue result is turned into
 * banner and group rows held in items, and its search result into search rows held in
 * searchResults. The adapter shows searchResults whenever that list is non-empty and items
 * otherwise. Install-status events update statusInPad in both lists in place and refresh the
 * matching adapter row. Keyboard and search-clear events collapse or restore the title bar with a
 * 200 ms animation, using a height measured once after layout.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.navigation.fragment.navArgs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AllAppList
import com.syronix.iot.union.mid.app_api.bean.BizDisplayType
import com.syronix.iot.union.mid.app_api.bean.PadAppStoreList
import com.syronix.iot.union.mid.app_api.bean.asPadStore
import com.syronix.iot.union.mid.app_api.bean.findDisplayTypeOrNull
import com.syronix.iot.union.mod.page.title.CustomTitleBar
import com.syronix.iot.union.mod.tools.util.SoftKeyBoardStatusUtils
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.machine.adapter.MachineRemoteInstallAdapter
import com.syronix.iot.union.ui.machine.model.MachineRemoteInstallViewModel
import com.syronix.iot.union.ui.view.SearchView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.device.config.DeviceLookup
import app.device.control.RemoteInstallStatusEvent
import app.network.NetworkHelper
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.util.PadResultParser
import dialog.IotPageUrls
import android.animation.AnimatorListenerAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class MachineRemoteInstallFragment :
    MachineBaseRemoteInstallFragment<MultiItemEntity>() {

    /**
     * Supplied by Koin; exposes both the catalogue LiveData and the search LiveData observed
     * below.
     */
    private val viewModel: MachineRemoteInstallViewModel by viewModel()

    /**
     * Returns the one shared adapter, passing it the child id, serial number, user id and current
     * device id on each call; the device id falls back to 0 when there is no current device.
     */
    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> {
        return installAdapter.apply {
            setDeviceParams(
                args.childId, args.sn, UCache.cacheForUser.userId.toString(),
                DeviceLookup.getCurrentDevice()?.id ?: 0
            )
        }
    }

    /**
     * 标题栏是否处于隐藏状态
     */
    private var isHideTitleBar: Boolean = false

    /**
     * Holds the most recently started title-bar animator; each hide or show request replaces it.
     */
    private var mAnimator: ViewPropertyAnimator? = null

    private val args by navArgs<MachineRemoteInstallFragmentArgs>()
    private lateinit var searView: SearchView
    private lateinit var tvSearchRiskContent: TextView

    /**
     * 标题栏高度
     */
    private var mTitleBarHeight: Float = 0f

    /**
     * Created on first use and shared by catalogue mode and search mode; only the list passed to
     * setList changes.
     */
    private val installAdapter by lazy {
        MachineRemoteInstallAdapter()
    }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.setPageIsOpenPaddingStatusHeight(true)
        config.setPageTitle(getString(R.string.remote_install_title))
        config.setPageStatusBgColor(resources.getColor(R.color.page_content_color_f8f7f7))
        config.setPageContentViewBgColor(resources.getColor(R.color.page_content_color_f8f7f7))
        config.setPageInitDefaultCallbackView(true)
        config.setPageInitOnRefreshData(true)
        config.setListIsEmpty(true)
    }

    /**
     * Catalogue rows, kept while a search is shown so that onClear can put them back without a new
     * request.
     */
    private val items: MutableList<MultiItemEntity> = arrayListOf()
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.bizAppListLiveData.observeDataResult(this) {
            onDataSuccess { data ->
                items.clear()
                data?.list?.forEach {
                    // Banner entries are always added, even when they have no apps, while HengTu
                    // entries and entries of unknown or null type are added only when they have
                    // apps. For example, Banner with 0 apps, HengTu with 2 apps and a null type
                    // with 0 apps give two rows.
                    when (it.bizDisplayType.findDisplayTypeOrNull()) {
                        BizDisplayType.Banner -> {
                            items.add(MachineRemoteInstallAdapter.BannerData(it.asPadStore()))
                        }
                        BizDisplayType.HengTu -> {
                            it.asPadStore().let { list ->
                                if (list.apps.isNotEmpty()) {
                                    items.add(MachineRemoteInstallAdapter.HorizontalGroupData(list))
                                }
                            }
                        }
                        else -> {
                            it.asPadStore().let { list ->
                                if (list.apps.isNotEmpty()) {
                                    items.add(MachineRemoteInstallAdapter.GroupData(list))
                                }
                            }
                        }
                    }
                }
                // items is rebuilt on every response, but the adapter only receives it when no
                // search is showing, so a refresh on resume does not replace visible search rows.
                if (searchResults.isEmpty()) {
                    installAdapter.setList(items)
                }
            }
            onComplete {
                hideLoadingDialog()
            }
            onServerCodeResult {
                showErrorToast2(it)
                true
            }
        }

        viewModel.searchAppLiveData.observeDataResult(this) {
            onDataSuccess { data ->
                val appList = PadResultParser.parseData(AllAppList::class.java, data)
                searchResults.clear()
                appList?.list?.forEach {
                    searchResults.add(MachineRemoteInstallAdapter.SearchData(it))
                }
                // The placeholder keeps searchResults non-empty after any search response, so the
                // screen stays in search mode until onClear empties the list.
                if (searchResults.isEmpty()) {
                    searchResults.add(MachineRemoteInstallAdapter.EmptyData("没有搜索到相关应用～"))
                }
                installAdapter.setList(searchResults)
                // The notice text is shown only when the parsed result carries a non-empty notice;
                // otherwise the view is hidden.
                tvSearchRiskContent.visibility = if (appList?.notice.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (tvSearchRiskContent.visibility == View.VISIBLE) {
                    tvSearchRiskContent.text = appList?.notice
                }
            }
            onComplete {
                hideLoadingDialog()
            }
            onServerCodeResult {
                showErrorToast2(it)
                true
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        titleBar?.apply {
            setLineVisibility(View.INVISIBLE)
            setTitleBarBackground(resources.getColor(R.color.page_content_color_f8f7f7))
        }
        searView = view.findViewById(R.id.sv_search)
        tvSearchRiskContent = view.findViewById(R.id.tv_search_risk_content)

        searView.setContentBackgroundColor(view.resources.getColor(R.color.transparent))
        searView.setSearchInputBackgroundResource(R.drawable.bg_search_white)
    }

    /**
     * Shows the loading dialog, which the catalogue observer's onComplete hides, and requests the
     * catalogue with receivedNum 0.
     */
    override fun onRequestData() {
        super.onRequestData()
        showLoadingDialog()
        viewModel.getBizAppList(
            cid = args.childId,
            sn = args.sn,
            receivedNum = 0
        )
    }

    /**
     * A non-empty list means search mode; the catalogue observer and updateRemoteInstallStatus
     * both check it before touching the adapter.
     */
    private val searchResults: MutableList<MultiItemEntity> = arrayListOf()
    /**
     * Synchronized on the fragment, the same lock as the two title-bar methods. Every catalogue
     * group row is scanned, and banner rows are skipped. The search scan then stops at the first
     * search row whose id matches the event.
     */
    @Synchronized
    override fun handleItemResultAbstract(item: RemoteInstallStatusEvent) {
        val remoteInstallStatusChanged = item
        items.forEachIndexed { index, it ->
            when (it) {
                is MachineRemoteInstallAdapter.GroupData -> {
                    updateRemoteInstallStatus(it.data, remoteInstallStatusChanged, index)
                }
                is MachineRemoteInstallAdapter.HorizontalGroupData -> {
                    updateRemoteInstallStatus(it.data, remoteInstallStatusChanged, index)
                }
            }
        }

        // position is an index into searchResults, which is also the adapter position, since the
        // adapter holds this list in search mode.
        searchResults.forEachIndexed { position, it ->
            if (it is MachineRemoteInstallAdapter.SearchData) {
                if (it.data.id == remoteInstallStatusChanged.appId) {
                    // A countDown event only overwrites a status of 1; any other event overwrites
                    // the status unconditionally. For example, statusInPad 2 with a countDown
                    // event of status 3 stays 2.
                    if (remoteInstallStatusChanged.countDown) {
                        if (it.data.statusInPad == 1) {
                            it.data.statusInPad = remoteInstallStatusChanged.status
                        }
                    } else {
                        it.data.statusInPad = remoteInstallStatusChanged.status
                    }
                    installAdapter.notifyItemChanged(position)
                    return
                }
            }
        }
    }

    /**
     * 更新应用远程安装状态
     * @param item PadAppStoreList
     * @param remoteInstallStatusEvent RemoteInstallStatusEvent
     * @param itemPosition Int
     */
    private fun updateRemoteInstallStatus(
        item: PadAppStoreList,
        remoteInstallStatusEvent: RemoteInstallStatusEvent,
        itemPosition: Int
    ) {
        // Only the first matching app in the group is updated. The whole group row is refreshed,
        // and its index in items equals its adapter position only while the catalogue is
        // displayed, hence the check on searchResults.
        for (i in 0 until item.apps.size) {
            if (item.apps[i].id == remoteInstallStatusEvent.appId) {
                if (remoteInstallStatusEvent.countDown) {
                    if (item.apps[i].statusInPad == 1) {
                        item.apps[i].statusInPad = remoteInstallStatusEvent.status
                    }
                } else {
                    item.apps[i].statusInPad = remoteInstallStatusEvent.status
                }
                if (searchResults.isEmpty()) {
                    installAdapter.notifyItemChanged(itemPosition)
                }
                break
            }
        }
    }

    /**
     * The base fragment's device fields are filled from the navigation args first, before any
     * listener that could use them is set.
     */
    override fun setListener() {
        super.setListener()
        //首先指定childid,sn号，并且告知base fragment
        childId = args.childId.toString()
        familyId = UCache.cacheForUser.userId.toString()
        serialNumber = args.sn
        deviceId = DeviceLookup.getCurrentDevice()?.id ?: 0
        // Posted so that the height is read after layout. Until it runs, mTitleBarHeight is 0 and
        // a hide animation would translate and shrink by nothing.
        titleBar?.post {
            onTitleBarHeightRequest()
        }
        titleBar?.setRightTextColor(resources.getColor(R.color.color_666666))
        titleBar?.let {
            it.setRightTitle(resources.getString(R.string.install_instruction))
            it.setTitleClickListener(object : CustomTitleBar.TitleClickListener {
                // the bar's right text fires onCenterClick
                override fun onCenterClick() {
                    // Without a connection, a toast is shown and the help page is not opened.
                    if (!NetworkHelper.isConnected(requireContext())) {
                        showShortToast(R.string.net_no_connect)
                        return
                    }
                    IoTUnionHybridActivity.startWithUrl(
                        requireContext(),
                        IotPageUrls.appInstallTagsDescUrl()
                    )
                }
            })
        }

        // onClear puts the catalogue back before emptying searchResults, and onTitleBarShowRequest
        // only proceeds when the search text is empty. onSearch shows the loading dialog;
        // onTextChanged searches on each non-empty change without it.
        searView.setSearchListener(
            onClear = {
                installAdapter.setList(items)
                searchResults.clear()
                tvSearchRiskContent.visibility = View.GONE
                onTitleBarShowRequest()
            },
            onSearch = { name ->
                showLoadingDialog()
                viewModel.searchApp(
                    cid = args.childId.toString(),
                    sn = args.sn,
                    appName = name
                )
            },
            onTextChanged = {
                if (it.isNotEmpty()) {
                    viewModel.searchApp(
                        cid = args.childId.toString(),
                        sn = args.sn,
                        appName = it
                    )
                }
            })

        // Showing the keyboard hides the title bar; hiding it drops focus and asks for the bar
        // back, which is refused while search text remains.
        SoftKeyBoardStatusUtils.setOnSoftKeyBoardChangeListener(activity, object :
            SoftKeyBoardStatusUtils.OnSoftKeyBoardChangeListener {
            override fun keyBoardHide(height: Int) {
                searView.hideCancelBtn()
                searView.clearSearchEditFocus()
                onTitleBarShowRequest()
            }

            override fun keyBoardShow(height: Int) {
                searView.showCancelBtn()
                onTitleBarHideRequest()
            }
        })
    }

    /**
     * Each resume reloads the catalogue, including the loading dialog.
     */
    override fun refreshOnResume() {
        onRequestData()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_machine_remote_install
    }

    /**
     * 测量标题栏高度
     */
    private fun onTitleBarHeightRequest() {
        // Falls back to 0 when there is no title bar.
        mTitleBarHeight = titleBar?.height?.toFloat() ?: 0f
    }


    /**
     * 隐藏标题栏
     */
    @Synchronized
    fun onTitleBarHideRequest() {
        // The flag stops a second hide request from restarting the animation while the bar is
        // already hidden or hiding.
        if (isHideTitleBar) return
        isHideTitleBar = true
        val titleBarView = titleBar
        //非null才走隐藏逻辑
        if (titleBarView != null) {
            // The bar is both moved up by its measured height and shrunk through its layout
            // params, so the content below moves up with it.
            mAnimator = titleBarView.animate()
            mAnimator?.translationY(-mTitleBarHeight)
                ?.setInterpolator(FastOutSlowInInterpolator())
                ?.setUpdateListener { animation ->
                    animation.animatedValue?.let {
                        // animatedValue is the fraction from 0 to 1, so the height shrinks from
                        // full to 0. For example, a measured height of 120 at fraction 0.5 gives
                        // 60.
                        val offset = mTitleBarHeight * (1f - it as Float)
                        val layoutParams = titleBarView.layoutParams
                        layoutParams.height = offset.toInt()
                        titleBarView.layoutParams = layoutParams
                    }
                }
                ?.setListener(HideTitleBarListener(titleBarView))
                ?.setDuration(200)
                ?.start()
        }
    }

    /**
     * 监听动画
     * @property mTitleBarView CustomTitleBar
     */
    class HideTitleBarListener(private val mTitleBarView: CustomTitleBar) : AnimatorListenerAdapter() {

        /**
         * Makes the fully collapsed bar invisible once the animation finishes.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            mTitleBarView.visibility = View.INVISIBLE
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
        }
    }

    /**
     * 显示标题栏
     */
    @Synchronized
    fun onTitleBarShowRequest() {
        if (!isHideTitleBar) return
        // While search text remains, the request is ignored and isHideTitleBar stays true, so a
        // later request can still restore the bar.
        if (!searView.isSearchTextEmpty()) {
            return
        }
        isHideTitleBar = false
        val titleBarView = titleBar
        if (titleBarView != null) {
            mAnimator = titleBarView.animate()
            mAnimator?.translationY(0f)
                ?.setInterpolator(FastOutSlowInInterpolator())
                ?.setUpdateListener { animation ->
                    animation.animatedValue?.let {
                        // The height grows from 0 to the measured height. For example, 120 at
                        // fraction 0.25 gives 30.
                        val offset = mTitleBarHeight * it as Float
                        val layoutParams = titleBarView.layoutParams
                        layoutParams.height = offset.toInt()
                        titleBarView.layoutParams = layoutParams
                    }
                }
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // Made visible at the start so the growing bar is drawn, undoing the
                        // INVISIBLE set when it was hidden.
                        titleBar?.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)

                    }
                })
                ?.setDuration(200)
                ?.start()
        }
    }
}
