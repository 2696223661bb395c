/*
 * Shows the detail page of one app for a device, loads it through the view model and follows its
 * install state. initData binds the remote install helper to the device identifiers and requests
 * the detail. The observer registered from setListener stores the result in padAppInfo and fills
 * the header, tags, preview gallery, info rows, permission and privacy entries and the
 * recommendation list. Install status events arrive through the helper callback and update
 * padAppInfo and the download button. Picking a recommended app opens another detail page, and
 * this page closes itself when it resumes afterwards.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hybrid.core.HybridManager
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import app.device.control.RemoteInstallStatusEvent
import app.device.control.updateTextViewState
import hybrid.core.BaseHybridProvider
import app.net.model.ApiResult
import app.common.log.Logger2
import app.util2.hide
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import dialog.IotPageUrls
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.AppTag
import com.syronix.iot.union.mid.app_api.bean.BizAppDetailData
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.mid.app_api.bean.asPadStore
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.machine.adapter.MachineAppDetailBannerAdapter
import com.syronix.iot.union.ui.machine.controller.GuessLikeAppListViewController
import com.syronix.iot.union.ui.machine.helper.MachineRemoteInstallHelper
import com.syronix.iot.union.ui.machine.model.MachineRemoteInstallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import java.text.SimpleDateFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * app详情页
 */
class MachineAppDetailFragment : BaseCommonFragment() {

    /**
     * Carries id, name, deviceId, childId, sn and pid, which are used to load the detail, set the
     * page title and open recommended apps on the same device.
     */
    private val navArgs by navArgs<MachineAppDetailFragmentArgs>()
    private val viewModel by viewModel<MachineRemoteInstallViewModel>()

    private lateinit var nsvContent: NestedScrollView          // 内容view
    private lateinit var appImage: ImageView                   // icon
    private lateinit var appName: TextView                     // 名字
    private lateinit var ageLv: TextView                       // 年龄阶层
    private lateinit var ivAgeRightGt: ImageView               // 年龄阶层右向箭头
    private lateinit var appDesc: TextView                     // 描述
    private lateinit var clTags: ConstraintLayout                  // 标签布局
    private lateinit var flowTags: Flow
    private lateinit var labelAppPreview: TextView             // 应用预览标题
    private lateinit var rvGallery: RecyclerView               // 应用预览列表
    private lateinit var tvAppIntro: TextView                  // 应用介绍
    private lateinit var tvAppChangeLog: TextView              // 版本信息
    private lateinit var tvDeveloper: TextView                 // 开发者
    private lateinit var tvModifiedDate: TextView              // 更新日期
    private lateinit var tvAppVersion: TextView                // 版本号
    private lateinit var tvLabelAppIcpNumber: TextView         // icp备案号标签
    private lateinit var tvAppIcpNumber: TextView              // icp备案号
    private lateinit var tvAppPermission: TextView             // 权限说明范文链接
    private lateinit var tvAppPrivacyPolicy: TextView          // 隐私政策标题
    private lateinit var tvAppSize: TextView                   // 应用大小
    private lateinit var btnDownload: TextView                 // 下载按钮
    /**
     * Stays null until the first successful detail result, and each later success replaces it with
     * a new object.
     */
    private var padAppInfo: PadAppInfo? = null                 // 应用对象--本地保存一个，因为需要动态更新应用状态

    private lateinit var tvGuessLikeAppTitle: TextView
    private lateinit var rvGuessLikeAppList: RecyclerView
    private lateinit var guessLikeAppListViewController: GuessLikeAppListViewController

    private val bannerAdapter: MachineAppDetailBannerAdapter = MachineAppDetailBannerAdapter() // banner适配器

    /**
     * Set when a recommended app is opened, so that onResume can close this page once that page is
     * left.
     */
    private var guessLikeClicked: Boolean = false

    /**
     * Created lazily, so the helper and the view model it holds are only made on first use, which
     * is in initView.
     */
    private val remoteInstallHelper: MachineRemoteInstallHelper by lazy {
        val helper = MachineRemoteInstallHelper(this, viewModel)
        helper
    }

    /**
     * Builds one tag chip whose background and text colours come from the tag's colour strings,
     * with resource colours when a string is null; a string that Color.parseColor cannot read
     * makes it throw.
     */
    private fun createTagView(appTag: AppTag): TextView {
        val bindContext = requireContext()

        val bgColor = appTag.bgColor?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(bindContext, R.color.bg_color_FD5C1E)
        val textColor = appTag.textColor?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(bindContext, R.color.text_color_ff5e10)
        // The same 4dp radius is used for all eight values, an x and y radius for each of the four
        // corners, so every corner is rounded alike.
        val radius = ScreenUtil.dp2px(requireContext(), 4.0f).toFloat()
        val roundRectShape = RoundRectShape(
            floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius),
            null,
            null
        )
        val shapeDrawable = ShapeDrawable(roundRectShape)
        shapeDrawable.paint.apply {
            color = bgColor
        }

        return TextView(requireContext()).apply {
            // A generated id is needed because Flow only knows its views through the ids in
            // referencedIds.
            id = View.generateViewId()
            text = appTag.name
            setTextColor(textColor)
            textSize = 12.0f
            background = shapeDrawable
            setLineSpacing(0.0f, 1.0f)
            gravity = Gravity.CENTER
            setPadding(
                ScreenUtil.dp2px(requireContext(), 9.0f),
                ScreenUtil.dp2px(requireContext(), 3.0f),
                ScreenUtil.dp2px(requireContext(), 9.0f),
                ScreenUtil.dp2px(requireContext(), 3.0f)
            )
        }
    }

    /**
     * Removes every chip that Flow refers to from both the layout and Flow, then clears the id
     * list, so that binding the detail again does not stack a second set of chips on the first.
     */
    private fun clearTags() {
        flowTags.referencedIds.forEach {
            clTags.findViewById<TextView>(it).run {
                clTags.removeView(this)
                flowTags.removeView(this)
            }
        }
        flowTags.setReferencedIds(intArrayOf())
        flowTags.invalidate()
    }

    private fun bindTags(tags: List<AppTag>?) {

        // A null or empty list leaves the tag area empty, since clearTags already ran.
        if (tags.isNullOrEmpty()) {
            return
        }
        // Ids are stored at the tag's own index, so Flow lays the chips out in the same order as
        // the list.
        val referencedIds = IntArray(tags.size)
        tags.forEachIndexed { index, tag ->
            createTagView(tag).run {
                referencedIds[index] = this.id
                clTags.addView(this)
                flowTags.addView(this)

                // Each chip opens the same tag description page, and only when the network is
                // connected.
                setOnClickListener {
                    if (!NetworkHelper.instance.isConnected(requireContext())) {
                        showShortToast(R.string.net_no_connect)
                        return@setOnClickListener
                    }
                    IoTUnionHybridActivity.startWithUrl(requireContext(), IotPageUrls.instance.appInstallTagsDescUrl())
                }
            }
        }
        flowTags.setReferencedIds(referencedIds)
        flowTags.invalidate()
    }


    /**
     * Looks up all views, sets up the horizontal preview list, links the helper callback to the
     * download button, makes the title fade in while scrolling and prepares the recommendation
     * list.
     */
    override fun initView(view: View) {
        super.initView(view)
        nsvContent = view.findViewById(R.id.nsv_content)
        appName = view.findViewById(R.id.app_name)
        appImage = view.findViewById(R.id.app_image)
        ageLv = view.findViewById(R.id.age_lv)
        ivAgeRightGt = view.findViewById(R.id.iv_age_right_gt)
        appDesc = view.findViewById(R.id.app_desc)
        clTags = view.findViewById(R.id.cl_tags)
        flowTags = view.findViewById(R.id.flow_tags)
        labelAppPreview = view.findViewById(R.id.label_app_preview)
        rvGallery = view.findViewById<RecyclerView>(R.id.rv_gallery).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = bannerAdapter
        }
        // A tap opens the image viewer with every preview URL and the tapped position as the start
        // index.
        bannerAdapter.setOnItemClickListener { _, _, position ->
            val urls = bannerAdapter.data.toTypedArray()
            navigateWithAnim(AppDirections.urlsAction(urls, position))
        }
        tvAppIntro = view.findViewById(R.id.tv_app_intro)
        tvAppChangeLog = view.findViewById(R.id.tv_app_change_log)
        tvDeveloper = view.findViewById(R.id.tv_developer)
        tvModifiedDate = view.findViewById(R.id.tv_update_date)
        tvAppVersion = view.findViewById(R.id.tv_app_version)
        tvAppSize = view.findViewById(R.id.tv_app_size)

        tvLabelAppIcpNumber = view.findViewById(R.id.label_icp_number)
        tvAppIcpNumber = view.findViewById(R.id.tv_icp_number)

        tvAppPermission = view.findViewById(R.id.label_app_permission)
        tvAppPrivacyPolicy = view.findViewById(R.id.label_privacy_policy)

        btnDownload = view.findViewById(R.id.btn_download)
        // The helper reports status changes and messages through this callback, so the button is
        // only redrawn by updateDownloadStatus.
        remoteInstallHelper.setCallback(object : MachineRemoteInstallHelper.RemoteInstallCallback {
            override fun refreshAppInstallStatus(remoteInstallStatusChanged: RemoteInstallStatusEvent) {
                updateDownloadStatus(remoteInstallStatusChanged)
            }

            override fun showTips(msg: String) {
                showToast(msg)
            }
        })

        // 滚动时改变标题透明度
        getTitleBar()?.findViewById<TextView>(R.id.tvMiddleTitle)?.run {
            // The middle title starts fully transparent and only becomes visible through the
            // scroll listener below.
            alpha = 0f
        }
        getTitleBar()?.setLineVisibility(4)
        // The scroll listener exists only on API 23 and later, so on older versions the title
        // stays transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nsvContent.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
                val iconBottom = appImage.bottom // icon在scrollView的底部,基于scrollView
                val halfIconBottom = iconBottom / 2
                // The alpha stays 0 until half the icon has scrolled past, then rises to 1 over
                // the next half. With icon bottom 200, scrollY 150 gives (150-100)/100 = 0.5, and
                // any scrollY of 200 or more gives 1.
                val baseLine =
                    if (scrollY < halfIconBottom)
                        0f
                    else {
                        kotlin.math.min((scrollY - halfIconBottom) / (iconBottom / 2f), 1f)
                    }
                getTitleBar()?.findViewById<TextView>(R.id.tvMiddleTitle)?.alpha = baseLine
            })
        }

        tvGuessLikeAppTitle = view.findViewById(R.id.tv_guess_like_app_title)
        rvGuessLikeAppList = view.findViewById(R.id.rv_guess_like_app)
        // Opening a recommended app goes to the same kind of detail page for the new app, with
        // this page's device, child, sn and pid.
        guessLikeAppListViewController = GuessLikeAppListViewController(requireContext(), rvGuessLikeAppList) {
            Logger2.log("MachineAppDetailFragment", "guess like clicked item $it")
            guessLikeClicked = true
            navigateWithAnim(
                AppDirections.namedSnAction(
                    it.appId,
                    it.name,
                    navArgs.deviceId, navArgs.childId,
                    navArgs.sn, navArgs.pid
                )
            )
        }
        guessLikeAppListViewController.initialize()
    }

    /**
     * Once the recommended app's page has been left and this one resumes, it pops itself too, so
     * the user goes back past the old detail.
     */
    override fun onResume() {
        super.onResume()
        if (guessLikeClicked) {
            guessLikeClicked = false
            navigateBack()
        }
    }

    /**
     * Every action here checks the network first and shows a toast instead of acting when there is
     * no connection.
     */
    override fun setListener() {
        super.setListener()
        // 下载
        btnDownload.setOnClickListener {
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnClickListener
            }

            // Before the detail has loaded, padAppInfo is still null and the helper is passed
            // null.
            remoteInstallHelper.onAppSelected(padAppInfo)
        }
        tvAppPermission.setOnClickListener {
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnClickListener
            }
            openPermissionPage()
        }

        tvAppPrivacyPolicy.setOnClickListener {
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnClickListener
            }
            openPrivacyPage()
        }

        ageLv.setOnClickListener {
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnClickListener
            }
            IoTUnionHybridActivity.startWithUrl(requireContext(), IotPageUrls.instance.appInstallLevelDescUrl())
        }

        ivAgeRightGt.setOnClickListener {
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@setOnClickListener
            }
            IoTUnionHybridActivity.startWithUrl(requireContext(), IotPageUrls.instance.appInstallLevelDescUrl())
        }

        // The detail observer is registered here, so the LiveData is observed from setListener.
        observeViewModel()
    }


    /**
     * 更新banner列表数据
     */
    private fun updateAppGalleryPreviews(pics: List<String>) {

        // The preview title and list are hidden together when there are no pictures.
        rvGallery.isVisible = pics.isNotEmpty()
        labelAppPreview.isVisible = pics.isNotEmpty()
        val picMutableList = pics.toMutableList()
        bannerAdapter.setList(picMutableList)
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_pad_app_detail
    }

    private fun observeViewModel() {

        // Bound to viewLifecycleOwner, so the observer ends with the view, and the loading dialog
        // is hidden for every result before it is checked.
        viewModel.bizAppDetailLiveData.observe(viewLifecycleOwner) {

            hideLoadingDialog()
            if (it is ApiResult.Success) {
                // Replacing padAppInfo drops any status set earlier by events, and the button then
                // shows the statusInPad of the new data.
                this.padAppInfo = it.value?.asPadStore()
                it.value?.let { data ->
                    bindAppDetail(data)
                }
            } else if (it is ApiResult.Failure) {
                showErrorToast2(it)
            }
        }
    }

    /**
     * Fills every part of the page from one detail result, and can run again on each new result,
     * which is why the tags are cleared first.
     */
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun bindAppDetail(data: BizAppDetailData) {
        appName.text = data.name
        ageLv.isVisible = !data.ageLabel.isNullOrEmpty()
        // The text is set even when the label is empty, but the view and its arrow are then
        // hidden, so it is not seen.
        ageLv.text = "建议年龄：${data.ageLabel}"
        ivAgeRightGt.isVisible = ageLv.isVisible

        appDesc.isVisible = !data.summary.isNullOrEmpty()
        appDesc.text = data.summary // 应用总简介
        clearTags()
        bindTags(data.tags)
        // 应用图标
        ImageLoaderUtils.loadImage(
            context, data.icon, R.drawable.src_app_center_icon_default, 40,
            appImage
        )

        // 应用预览区域
        updateAppGalleryPreviews(data.previewPics ?: mutableListOf()) // 截图显示区域
        tvAppIntro.text = data.remark // 应用介绍

        tvAppChangeLog.text = data.changeLog // 版本信息

        // The developer, version, size and ICP rows show "-" when the value is null or empty.
        tvDeveloper.text = data.developer.takeUnless { it.isNullOrEmpty() } ?: "-" // 开发商

        tvModifiedDate.text = data.uploadTime?.let {
            // Dates use the pattern year, month and day with Chinese unit characters, and the
            // default locale and time zone.
            val format = SimpleDateFormat("yyyy年MM月dd日")
            format.format(it)
        } ?: "-" // 修改日期

        tvAppVersion.text = data.apkVersion.takeUnless { it.isNullOrEmpty() } ?: "-" // 版本号
        tvAppSize.text = data.apkSizeStr.takeUnless { it.isNullOrEmpty() } ?: "-" // 文件尺寸

        btnDownload.updateTextViewState(data.statusInPad)
        tvAppIcpNumber.text = data.icpNumber.takeUnless { it.isNullOrEmpty() } ?: "-" // icp备案号
        // Without an ICP number the label and value are both hidden, so the "-" set above is not
        // shown.
        if (data.icpNumber.isNullOrEmpty()) {
            tvLabelAppIcpNumber.hide()
            tvAppIcpNumber.hide()
        }

        val hasPermission = data.permissions.isNullOrEmpty().not()
        // Only a link that starts with "https" counts as a privacy policy, so a null link or a
        // plain http link is treated as missing.
        val hasPrivacy = data.privacyLink?.startsWith("https") ?: false
        // With both permissions and a privacy link no branch runs, and both entries keep the state
        // they already have.
        when {
            !hasPermission && !hasPrivacy -> { // 本地没权限信息，隐私政策都隐藏
                tvAppPermission.hide()
                tvAppPrivacyPolicy.hide()
            }
            hasPermission && !hasPrivacy -> { //有权限信息，没有隐私政策，隐藏隐私政策
                tvAppPrivacyPolicy.hide()
            }
            // Only a privacy link is present here: the permission entry is relabelled and its
            // listener from setListener is replaced, so a tap opens the privacy page instead of
            // the permission page.
            !hasPermission -> { //没有权限信息，只展示隐私政策
                tvAppPrivacyPolicy.hide()
                tvAppPermission.text = getString(R.string.app_privacy_policy)
                tvAppPermission.setOnClickListener {
                    onPrivacyLinkClick()
                }
            }
        }
        Logger2.log("MachineAppDetailFragment", "guess what you like ${data.recommendList}")
        if (data.recommendList != null) {
            // At most the first four recommendations are shown, and a non-null but empty list
            // still keeps the section visible.
            guessLikeAppListViewController.setAppList(data.recommendList!!.take(4))
        } else {
            tvGuessLikeAppTitle.isGone = true
            rvGuessLikeAppList.isGone = true
        }
    }

    /**
     * Repeats the network check because this listener replaces the one set in setListener, which
     * had its own check.
     */
    private fun onPrivacyLinkClick() {
        if (!NetworkHelper.instance.isConnected(requireContext())) {
            showShortToast(R.string.net_no_connect)
            return
        }
        openPrivacyPage()
    }

    /**
     * Sets up the hybrid manager before each launch and opens the privacy link of the loaded app,
     * or an empty URL when no detail has loaded.
     */
    private fun openPrivacyPage() {
        HybridManager.getInstance().init3(SdkInitWorker.instance.getApplication(), BaseHybridProvider())
        BaseCacheHybridActivity.Builder(attachedContext, IoTUnionHybridActivity::class.java).apply {
            setUrl(padAppInfo?.privacyLink ?: "")
        }.build().let {
            this@MachineAppDetailFragment.startActivity(it)
        }
    }


    /**
     * Opens the permission page for the loaded app's id, with -1 as the id when no detail has
     * loaded.
     */
    private fun openPermissionPage() {
        HybridManager.getInstance().init3(SdkInitWorker.instance.getApplication(), BaseHybridProvider())
        BaseCacheHybridActivity.Builder(attachedContext, IoTUnionHybridActivity::class.java).apply {
            setUrl(IotPageUrls.instance.appPermissionUrl(padAppInfo?.id ?: -1L))
        }.build().let {
            this@MachineAppDetailFragment.startActivity(it)
        }
    }

    /**
     * The page title comes from the navigation name, not from the loaded detail.
     */
    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageIsOpenPaddingStatusHeight = true
        config.pageTitle = navArgs.name
        config.pageContentViewBgColor = resources.getColor(com.baidu.netdisk.R.color.white)
    }

    /**
     * 动态更新应用安装状态
     */
    @Synchronized
    private fun updateDownloadStatus(remoteInstallStatusChanged: RemoteInstallStatusEvent) {
        // Events for any other app are dropped, so only the app shown here changes the button.
        if (padAppInfo?.id != remoteInstallStatusChanged.appId) {
            return
        }
        // 倒计时事件只在当前状态为 1 时更新
        if (remoteInstallStatusChanged.countDown) {
            // For example, a countdown event with status 2 changes status 1 to 2 but leaves status
            // 3 as it is, and the button is redrawn in either case.
            if (padAppInfo?.statusInPad == 1) {
                padAppInfo?.statusInPad = remoteInstallStatusChanged.status
            }
        } else {
            padAppInfo?.statusInPad = remoteInstallStatusChanged.status
        }
        btnDownload.updateTextViewState(padAppInfo?.statusInPad)
    }

    /**
     * The helper is bound to the device before the detail request, so install actions and status
     * events refer to the same child, sn, pid and device.
     */
    override fun initData() {
        remoteInstallHelper.bind(navArgs.childId.toString(), navArgs.sn, navArgs.pid, navArgs.deviceId)

        viewModel.getBizAppDetail(navArgs.id, navArgs.childId, navArgs.sn)
    }
}
