package com.syronix.iot.union.ui.more

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import com.yalantis.ucrop.UCrop
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.mod.roundcorners.RoundLinearLayout
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showPermissionNeverAskAgainDialog
import com.syronix.iot.union.ext.showPermissionWithExplain
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.feedback.viewmodel.FeedBackIsReadViewModel
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeChangeFragment
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.identitymode.viewModel.IdentityModeViewModel
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.utils.SYanQuickLoginUtils
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.syronix.iotunion.R
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.navigation.directions.AppDirections
import app.network.NetworkHelper
import app.platform.lib.common.download.ApkFileUtils
import app.ui.more.ApkInstaller
import java.io.File
import app.nav.directions.NavDirectionsHolder
import app.ui.extensions.ScreenUtils
import upload.util.FileUtils2
import app.ui.extensions.hide
import app.ui.extensions.show
import app.ui.extensions.showLongToast
import app.ui.extensions.showShortToast
import app.ui.extensions.popAllBackStackAndNavigate
import app.ui.extensions.navigateTop
import app.ui.extensions.navigate
import app.ui.more.goToAlbumWithPermissionCheck
import app.ui.more.goToCameraWithPermissionCheck
import app.ui.more.handleMorePermissionResult
import app.log.init.Logger
import app.dialog.action.ActionSheetBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.dialog.action.EditNameBtn
import app.image.glide.load
import app.net.model.ApiResult
import app.stats.NlogReporter
import lib.nlog.StatLogger
import app.util2.BlockClickListener
import iot.config.VipUrls
import app.base.DeviceInfo2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

/**
 * PermissionsDispatcher generates the permission-check routing from the annotated methods below.
 * Those methods must stay non-private so the routing can call them from outside the class.
 */
@RuntimePermissions
class MoreFragment : BaseCommonFragment(), View.OnClickListener {

    private val feedBackIsReadViewModel by viewModel<FeedBackIsReadViewModel>()

    private val identityModeViewModel by viewModel<IdentityModeViewModel>()

    private val moreViewModel by viewModel<MoreViewModel>()

    /**
     * 设置页-个人信息，关于页
     */
    private lateinit var orderListLayout: ConstraintLayout
    private lateinit var helpCenterLayout: ConstraintLayout
    private lateinit var clearCacheLayout: ConstraintLayout
    private lateinit var userProtocolLayout: ConstraintLayout
    private lateinit var privacyPolicyLayout: ConstraintLayout
    private lateinit var settingLayout: ConstraintLayout
    private lateinit var modeChangeLayout: ConstraintLayout
    private lateinit var logoutText: TextView
    private lateinit var modeText: TextView
    private lateinit var cacheSizeText: TextView
    private lateinit var appVersionText: TextView
    private lateinit var appVersionLayout: ConstraintLayout
    private lateinit var newVersionRedPoint: ConstraintLayout
    private lateinit var newHelpCenterRedPoint: ConstraintLayout
    private lateinit var profileLayout: LinearLayout
    private lateinit var settingScrollView: NestedScrollView
    private lateinit var profileBigImage: RoundImageView
    private lateinit var profileSmallImage: RoundImageView
    private lateinit var profileNameText: TextView
    private lateinit var editIcon: ImageView
    private lateinit var profileNameSmallText: TextView
    private lateinit var profileTeleText: TextView

    private val globalIdentityViewModel by inject<GlobalIdentityViewModel>()

    private val audioCallViewModel by inject<AudioCallViewModel>()

    private val loadingView = LoadingView()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_more
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        super.configPage(config)
        // The status-bar top padding is turned off for this page.
        config.setPageIsOpenPaddingStatusHeight(false)
    }

    override fun initView(root: View) {
        super.initView(root)
        Logger.e("MoreFragment: initView")
        orderListLayout = root.findViewById(R.id.cl_order_list)
        settingLayout = root.findViewById(R.id.cl_setting)
        helpCenterLayout = root.findViewById(R.id.cl_help_center)
        clearCacheLayout = root.findViewById(R.id.cl_clear_cache)
        userProtocolLayout = root.findViewById(R.id.cl_user_protocol)
        privacyPolicyLayout = root.findViewById(R.id.cl_privacy_policy)
        logoutText = root.findViewById(R.id.tv_logout)
        cacheSizeText = root.findViewById(R.id.tv_cache_size)
        appVersionText = root.findViewById(R.id.tv_app_version)
        appVersionLayout = root.findViewById(R.id.cl_app_version)
        modeChangeLayout = root.findViewById(R.id.cl_mode_change)
        modeText = root.findViewById(R.id.tv_mode)
        newVersionRedPoint = root.findViewById(R.id.scl_new_version_red_point)
        newHelpCenterRedPoint = root.findViewById(R.id.scl_new_help_center_red_point)
        profileLayout = root.findViewById(R.id.ll_profile)
        settingScrollView = root.findViewById(R.id.setting_detail_scrollview)
        profileBigImage = root.findViewById(R.id.iv_profile)
        profileSmallImage = root.findViewById(R.id.iv_profile_small)
        profileNameText = root.findViewById(R.id.tv_profile_name)
        editIcon = root.findViewById(R.id.iv_edit)
        profileNameSmallText = root.findViewById(R.id.tv_profile_name_small)
        profileTeleText = root.findViewById(R.id.tv_profile_tele)
        val roundLinearLayout = root.findViewById<RoundLinearLayout>(R.id.roundLinearLayout)
        // 缓存中的昵称为字符串"null"时置为空
        if (UCache.getNormalCache().zybNickname == "null") {
            UCache.getNormalCache().zybNickname = ""
        }
        // 初始化事件
        setUpViews()
        initObservers()
        // Profile data is fetched only for a logged-in user whose cached phone or avatar is empty.
        // A complete cache is shown as is, without a request.
        if ((TextUtils.isEmpty(UCache.getNormalCache().phone) || TextUtils.isEmpty(UCache.getNormalCache().avatarUrl)) && UCache.isLoggedIn()) {
            moreViewModel.getPidDataFromCache()
        }
        if (UCache.isLoggedIn()) {
            moreViewModel.checkNewVersion()
            feedBackIsReadViewModel.requestIsRead()
            // INVISIBLE keeps the edit icon's space, so the layout does not shift between the
            // logged-in and logged-out states.
            editIcon.visibility = View.VISIBLE
        } else {
            editIcon.visibility = View.INVISIBLE
        }
    }

    private fun setUpViews() {
        logoutText.setOnClickListener {
            // Logout is blocked entirely during an audio call. Neither the dialog nor the trace
            // events fire.
            if (!audioCallViewModel.isCalling()) {
                showLogoutDialog()

                /**
                 * tab_more_setting_logout 退出按钮，用户触达
                 */
                TraceDot.DotBuilder().apply {
                    setItemClick("tab_more_setting_logout")
                    send()
                }
                NlogReporter.reportEvent("F7S_003")
            }
        }

        orderListLayout.setOnClickListener(this)

        modeChangeLayout.setOnClickListener(BlockClickListener {
            IdentityModeChangeFragment.start(this)
        })
        helpCenterLayout.setOnClickListener(this)
        userProtocolLayout.setOnClickListener(BlockClickListener {
            findNavController().navigate(
                R.id.action_global_browserFragment,
                Bundle().apply {
                    putString("arg_url", VipUrls.instance.getServiceUrl())
                    putString("arg_title", getString(R.string.app_more_user_protocol_web_title))
                }
            )
        })

        privacyPolicyLayout.setOnClickListener(BlockClickListener {
            findNavController().navigate(
                R.id.action_global_browserFragment,
                Bundle().apply {
                    putString("arg_url", VipUrls.instance.getPrivacyUrl())
                    putString("arg_title", getString(R.string.app_more_privacy_policy_web_title))
                }
            )
        })

        clearCacheLayout.setOnClickListener(BlockClickListener {
            showClearCacheDialog()

            /**
             * tab_more_setting_clean_cache  清除缓存，用户触达事件
             */
            TraceDot.DotBuilder().apply {
                setItemClick("tab_more_setting_clean_cache")
                send()
            }
            NlogReporter.reportEvent("F7S_002")
        })

        settingLayout.setOnClickListener(BlockClickListener {
            navigateTop(NavDirectionsHolder.setting())
        })

        appVersionLayout.setOnClickListener(BlockClickListener {
            checkAppVersion()
        })

        /**
         * 个人信息相关
         */
        profileNameText.setOnClickListener(this)
        editIcon.setOnClickListener(this)
        profileBigImage.setOnClickListener(this)
        moreViewModel.refreshCacheSize()

        appVersionText.text = DeviceInfo2.getVersionName()

        settingScrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                //  控制显示个人简略信息
                val headerHeight = context?.let {
                    ScreenUtils.dpToPx(it, 130f)
                }
                // The compact profile row appears only after scrolling past a 130dp header. At a
                // density of 3 that is 390px: a scrollY of 391 shows the row and 390 hides it. The
                // threshold is recomputed on every scroll event.
                if (scrollY > headerHeight!!) {
                    profileLayout.visibility = View.VISIBLE
                } else {
                    profileLayout.visibility = View.GONE
                }
            }
        })
        // Both avatar views fall back to the default image while loading and when the load fails.
        profileBigImage.load(
            UCache.getNormalCache().avatarUrl,
            placeholderResId = R.drawable.ic_pid_avatar_default,
            errorResId = R.drawable.ic_pid_avatar_default
        )
        profileSmallImage.load(
            UCache.getNormalCache().avatarUrl,
            placeholderResId = R.drawable.ic_pid_avatar_default,
            errorResId = R.drawable.ic_pid_avatar_default
        )

        // 显示用户信息
        if (UCache.isLoggedIn()) {
            // An empty nickname shows "未设置" in both the large and the small name views.
            profileNameText.text = if (UCache.getNormalCache().zybNickname.isNullOrEmpty()) "未设置" else UCache.getNormalCache().zybNickname
            profileNameSmallText.text = if (UCache.getNormalCache().zybNickname.isNullOrEmpty()) "未设置" else UCache.getNormalCache().zybNickname
            profileTeleText.text = UCache.getNormalCache().phone
            logoutText.visibility = View.VISIBLE
        } else {
            logoutText.visibility = View.GONE
        }
    }

    private fun navigateToLogin() {
        // The player countdown is cancelled before leaving for login. The success branch of logout
        // does the same.
        MallAudioPlayerViewModel.instance.cancelCountdown()
        // Without an attached activity, the navigation is skipped.
        activity?.let {
            it.popAllBackStackAndNavigate(R.id.nav_host_fragment, NavDirectionsHolder.phoneLogin(false))
        }
    }

    private fun openAvatarDetail() {
        // The shared element name "avatar" must match the name used by the avatar detail screen
        // for the transition.
        val extras = FragmentNavigatorExtras(
            profileBigImage to "avatar"
        )
        findNavController().navigate(R.id.avatarDetailFragment,
            Bundle().apply {
                putString("arg_url", UCache.getNormalCache().avatarUrl)
            },
            null,
            extras)
    }

    private fun showClearCacheDialog() {
        val dialog = NormalDialogFragment.Builder().apply {
            setTitle(getString(R.string.app_more_dialog_clear_cache_title))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_more_dialog_do_clear))
            setCallback {
                if (it is LeftBtn) {
                    // left
                } else if (it is RightBtn) {
                    // The cache size is queried again right after clearing, so cacheSizeLiveData
                    // updates the size label.
                    moreViewModel.clearCache()
                    moreViewModel.refreshCacheSize()
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    private fun showLogoutDialog() {
        val dialog = NormalDialogFragment.Builder().apply {
            setTitle(getString(R.string.app_more_logout_dialog_title))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_dialog_sure))
            setCallback {
                if (it is LeftBtn) {
                    // left
                } else if (it is RightBtn) {
                    // The call check is repeated here because a call may start while the confirm
                    // dialog is open. The loading view is dismissed here only on the failure
                    // branch of logoutLiveData.
                    if (!audioCallViewModel.isCalling()) {
                        if (!loadingView.isShowing()) {
                            loadingView.showWithTimeout(this@MoreFragment, -1L)
                        }
                        moreViewModel.logout()
                    }
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    //修改昵称dialog
    private fun showModifyNickNameDialog() {
        val dialog = EditRelationshipNameDialogFragment.Builder().apply {
            setTitle(getString(R.string.app_user_profile_relationship_modify_nickname))
            setHint(getString(R.string.app_user_profile_nickname_too_long))
            setContentText(UCache.getNormalCache().zybNickname)
            setEmptyTips(getString(R.string.app_edit_empt_tips))
            setConfirmText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
            setShowEmptyTips(true)
            setAction {
                if (this is EditNameBtn) {
                    // Empty text is ignored here as well as by the empty tips. The rename is
                    // also skipped if a call is in progress.
                    if (!txt.isNullOrEmpty()) {
                        if (!audioCallViewModel.isCalling()) {
                            moreViewModel.updateUserProfileName(txt, 0)
                        }
                    }
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    private fun showAvatarPickDialog() {
        val dialog = ActionSheetDialogFragment.ActionSheetBuilder().apply {
            setItems(listOf(getString(R.string.app_user_profile_look_picture),
                getString(R.string.app_user_profile_take_picture),
                getString(R.string.app_user_profile_album),
                getString(R.string.app_cancel))
            )
            setClickListener {
                if (it is ActionSheetBtn) {
                    // Index 3 is the cancel item and falls through with no action.
                    when (it.index) {
                        0 -> openAvatarDetail()
                        1 -> go2CameraWithExplain()
                        2 -> go2AlbumWithExplain()
                    }
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    private fun showUpgradeDialog(versionName: String) {
        val dialog = NormalDialogFragment.Builder().apply {
            // 版本号动态的 {0}
            setTitle(getString(R.string.app_more_dialog_new_version_content, versionName))
            setLeftText(getString(R.string.app_cancel))
            setRightText(getString(R.string.app_more_dialog_new_version_upgrade))
            setCallback {
                if (it is RightBtn) {
                    moreViewModel.appUpgradeLiveData.value?.downloadUrl?.let { url ->
                        ApkFileUtils.getApkPath(context, url)?.let { ApkInstaller.startDownloadApk(requireContext(), url, File(it)) }
                    }
                    showLongToast(R.string.app_more_update_apk_downloading_toast)
                }
            }
        }.build()
        dialog.tryShowFragment(this)
    }

    //返回当前APP的版本信息
    private fun checkAppVersion() {
        // This reads the last posted value and does not start a new check. Before checkNewVersion
        // has delivered, or when it was never started because the user is logged out, the value is
        // null. A null value counts as no update, so the "newest version" toast is shown.
        val upgradeInfo = moreViewModel.appUpgradeLiveData.value
        if (upgradeInfo?.haveUpdate == 1) {
            // 如果有新版本，弹出新版本提示框
            Logger.e("MoreFragment: app is update")
            // If the version field is null, the dialog title is formatted with an empty string.
            showUpgradeDialog(moreViewModel.appUpgradeLiveData.value?.version ?: "")
        } else {
            // 如果没有新版本，弹出toast提示
            Logger.e("MoreFragment: app is the latest version")
            showShortToast(R.string.app_more_dialog_newest_version)
        }
    }

    private fun initObservers() {
        Logger.e("MoreFragment: initObservers")
        //观察退出登录
        moreViewModel.logoutData.observe(
            this
        ) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // The order matters here. The countdown is cancelled and the identity reset
                    // before onLogoutSuccess, and the Mine tab is rebuilt last.
                    MallAudioPlayerViewModel.instance.cancelCountdown()
                    showShortToast(R.string.app_logout_successfully_hint)
                    /** F7S_004 个人中心_设置_退出按钮，曝光*/
                    StatLogger.instance.onEvent("F7S_004")
                    globalIdentityViewModel.clearIdentityInfo()
                    moreViewModel.preLogin()
                    // 退出登录后刷新页面
                    setUpViews()
                }
                is ApiResult.Failure -> {
                    if (loadingView.isShowing()) {
                        loadingView.dismissIfShowing()
                    }
                    showShortToast(result)
                }
            }
        }
        //观察一键登录预取号
        moreViewModel.preLoginData.observe(
            this
        ) { result ->
            SYanQuickLoginUtils.clearWebViewData()
            if (loadingView.isShowing()) {
                loadingView.dismissIfShowing()
            }
            when (result) {
                is ApiResult.Success -> {
                    //成功调用极光页面，回传token
                    val oneKey = result.value?.fakeNumber
                    // A missing mobileServiceType is passed on as 0. The fakeNumber may be passed
                    // on as null.
                    val mobileServiceType = result.value?.mobileServiceType ?: 0
                    navigate(AppDirections.stringCodeAction(oneKey, mobileServiceType))
                }
                is ApiResult.Failure -> {
                    //失败跳普通登录页
                    navigate(NavDirectionsHolder.phoneLogin())
                }
            }
        }
        //缓存大小
        moreViewModel.cacheSize.observe(this) {
            cacheSizeText.text = FileUtils2.formatSize(it)
        }

        //新版本红点
        moreViewModel.appUpgradeLiveData.observe(this) {
            // Any value other than 1 hides the red point.
            if (it?.haveUpdate != 1) {
                newVersionRedPoint.hide()
            } else {
                newVersionRedPoint.show()
            }
        }

        //昵称内容
        moreViewModel.nameUpdateResource.observe(
            this
        ) { s ->
            Logger.e("edittext的数据是：$s")
        }

        //昵称更新成功
        moreViewModel.userProfileUpdateResource.observe(
            this
        ) { s ->
            Logger.e("网络更新成功了：$s.data")
            // The name shown comes from nameUpdateResult, not from the network response. The same
            // value is then written to the cache, so the cache and the label agree.
            profileNameText.text = if (moreViewModel.nameUpdateResource.value.isNullOrEmpty()) "未设置" else moreViewModel.nameUpdateResource.value
            profileNameSmallText.text = if (moreViewModel.nameUpdateResource.value.isNullOrEmpty()) "未设置" else moreViewModel.nameUpdateResource.value
            moreViewModel.saveNickname(moreViewModel.nameUpdateResource.value) //缓存设置的nickname
        }

        //拉取pidData
        moreViewModel.pidInfoResource.observe(this) {
            Logger.e("拉取pid信息成功了：$it")
            profileNameText.text = if (moreViewModel.pidInfoResource.value?.name.isNullOrEmpty()) "未设置" else moreViewModel.pidInfoResource.value?.name
            profileNameSmallText.text = if (moreViewModel.pidInfoResource.value?.name.isNullOrEmpty()) "未设置" else moreViewModel.pidInfoResource.value?.name
            profileTeleText.text = moreViewModel.pidInfoResource.value?.phone
            // The avatars are reloaded only when the fetched photo is non-null. Otherwise the
            // images keep whatever they showed before.
            moreViewModel.pidInfoResource.value?.photo?.let { avatarUrl ->
                profileBigImage.load(
                    avatarUrl,
                    placeholderResId = R.drawable.ic_pid_avatar_default,
                    errorResId = R.drawable.ic_pid_avatar_default
                )
                profileSmallImage.load(
                    avatarUrl,
                    placeholderResId = R.drawable.ic_pid_avatar_default,
                    errorResId = R.drawable.ic_pid_avatar_default
                )
            }
        }

        //拉起新的网络图片
        moreViewModel.uploadData.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    Logger.e("userPhotoUrl:${it.value}")
                    it.value?.also {
                        updateAvatarUrl(it)
                    }
                }
                is ApiResult.Failure -> {
                    showShortToast(it)
                }
            }
        }

        moreViewModel.avatarData.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    Logger.e("userAvatarUploadUrl:${it.value}")
                    // 刷新ui
                    it.value?.also {
                        refreshAvatarViews(it)
                    }
                }
                is ApiResult.Failure -> {
                    showShortToast(it)
                }
            }
        }

        feedBackIsReadViewModel.feedBackLiveData.observe(this) {
            // The help-center red point follows the feedback-read state directly.
            newHelpCenterRedPoint.isVisible = it == true
        }

        identityModeViewModel.observeIdentityModeOpenStatus().observe(this){
            if (it) {
                modeChangeLayout.visibility = View.VISIBLE
            } else {
                modeChangeLayout.visibility = View.GONE
            }
        }

        identityModeViewModel.observeIdentityModeStatus().observe(this){
            // Parent mode is shown only when the emitted mode equals modeOn.
            updateModeText(identityModeViewModel.modeOn == it)
        }

        // The global identity state is updated before clearIdentityStatus(), so the clear follows the new
        // stats. Null stats are ignored.
        identityModeViewModel.identityStatusLiveData.observe(this){
           it?.also {
              globalIdentityViewModel.postIdentityInfo(it)
              identityModeViewModel.clearIdentityStatus()
           }
        }

        globalIdentityViewModel.getIdentityInfoLiveData().observe(this) { identityInfo ->
            updateModeText(
                identityInfo?.identity == 1 && identityInfo.identityOpen == 1
            )
        }
    }

    private fun updateModeText(parentMode: Boolean) {
        if (parentMode) {
            modeText.text = getString(R.string.app_identity_parent_mode)
        } else {
            modeText.text = getString(R.string.app_identity_student_mode)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        Logger.e("onRequestPermissionsResult:"+requestCode)
        // Each grant result is read by the same index as its permission, so both arrays must have
        // the same length.
        permissions.forEachIndexed { index, _ ->
            Logger.e("index:$index,permission:${permissions[index]},grantResults - PERMISSION_GRANTED:${grantResults[index] == PackageManager.PERMISSION_GRANTED}")
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This runs after super so the generated permission routing sees the results once the base
        // class has handled them.
        handleMorePermissionResult(requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // The identity mode state is refreshed on every resume, but only for a logged-in user.
        if(UCache.isLoggedIn()){ //已经登陆过
            identityModeViewModel.getIdentityStatus()
        }
        Logger.e("MoreFragment: onResume")
    }

    private fun go2CameraWithExplain() {
        // The explanation dialog appears only when the camera permission is not yet held. Its
        // callback then runs the generated check, which requests the permission.
        if (!PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.CAMERA)) {
            showPermissionWithExplain(
                getString(R.string.camera_permission_title),
                getString(R.string.camera_permission_explain)
            ) {
                goToCameraWithPermissionCheck()
            }
        } else {
            goToCameraWithPermissionCheck()
        }
    }

    private fun go2AlbumWithExplain() {
        val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
        Logger.e("go2AlbumWithExplain:$hasPermission")
        if (!hasPermission) {
            showPermissionWithExplain(
                getString(R.string.storage_permission_title),
                getString(R.string.storage_permission_explain)
            ) {
                goToAlbumWithPermissionCheck()
            }
        } else {
            goToAlbumWithPermissionCheck()
        }
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    fun goToCamera() {
        moreViewModel.openCamera(this)
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    fun showCameraPermissionDenied(request: PermissionRequest) {
        // The rationale proceeds at once because go2CameraWithExplain has already shown its
        // explanation before requesting.
        request.proceed()
    }

    /**
     * A plain denial shows the same dialog as "never ask again".
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    fun onCameraPermissionDeny() {
        showPermissionNeverAskAgainDialog(
            getString(R.string.camera_permission_never_ask_title),
            getString(R.string.camera_permission_never_ask)
        ) {}
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    fun onCameraPermissionNeverAsk() {
        showPermissionNeverAskAgainDialog(
            getString(R.string.camera_permission_never_ask_title),
            getString(R.string.camera_permission_never_ask)
        ) {}
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun goToAlbum() {
        moreViewModel.openGallery(this)
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showAlbumPermissionDenied(request: PermissionRequest) {
        // This proceeds at once for the same reason as the camera rationale: go2AlbumWithExplain
        // has already explained.
        request.proceed()
    }

    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onAlbumPermissionDeny() {
        Logger.e("onAlbumPermissionDeny")
        showPermissionNeverAskAgainDialog(
            getString(R.string.storage_permission_never_title),
            getString(R.string.storage_permission_never_ask)
        ) {}
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    fun onAlbumPermissionNeverAsk() {
        Logger.e("onAlbumPermissionNeverAsk")
        showPermissionNeverAskAgainDialog(
            getString(R.string.storage_permission_never_title),
            getString(R.string.storage_permission_never_ask)
        ) {}
    }

    override fun onClick(v: View?) {
        when {
            // When logged out, only the avatar and the name lead to login. Every other registered
            // click shows the not-logged-in toast.
            UCache.isLoggedIn() -> {
                when (v?.id) {

                    // 订单列表 help center
                    R.id.cl_order_list -> {
                        if (NetworkHelper.isConnected(requireContext())) {
                            startActivity(
                                IoTUnionHybridActivity.createIntent(
                                    this.context,
                                    VipUrls.instance.getVipOrderListUrl()
                                )
                            )
                        }
                        /**F98_001 订单列表入口点击 */
                        NlogReporter.reportView("F98_001")
                    }
                    R.id.cl_help_center -> {
                        findNavController().navigate(
                            R.id.action_global_helpCenterFragment,
                            Bundle().apply {
                                putString("arg_url", VipUrls.instance.getHelpUrl())
                                putString("arg_title", getString(R.string.app_more_help_center))
                            }
                        )
                    }

                    R.id.iv_profile -> {
                        showAvatarPickDialog()
                    }

                    /**
                     * 点击修改昵称的情景
                     */
                    R.id.tv_profile_name, R.id.iv_edit -> {
                        if (!audioCallViewModel.isCalling()) {
                            showModifyNickNameDialog()
                        }
                    }

                }
            }

            else -> {
                when (v?.id) {
                    R.id.iv_profile, R.id.tv_profile_name -> {
                        navigateToLogin()
                    }
                    else -> {
                        showShortToast(getString(R.string.app_un_login_toast))
                    }
                }
            }
        }
    }
    private fun updateAvatarUrl(avatarPath: String?){
        // A null, empty or whitespace-only path never triggers updateUserPhoto.
        if (!avatarPath?.trim().isNullOrEmpty()) {
            moreViewModel.updateUserProfilePhoto(avatarPath, 0)
        }
    }

    /**
     * avatarPath is only logged. Both images load from UCache, so the cache must already hold the
     * new URL when the avatar update result is posted.
     */
    private fun refreshAvatarViews(avatarPath:String){
        Logger.e("updateInfo,avatarPath:${avatarPath}")
        profileBigImage.load(
            UCache.getNormalCache().avatarUrl,
            placeholderResId = R.drawable.ic_pid_avatar_default,
            errorResId = R.drawable.ic_pid_avatar_default
        )
        profileSmallImage.load(
            UCache.getNormalCache().avatarUrl,
            placeholderResId = R.drawable.ic_pid_avatar_default,
            errorResId = R.drawable.ic_pid_avatar_default
        )
    }

    /**
     * 拍照、相册与UCrop裁剪回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.e("onActivityResult,requestCode:$requestCode，resultCode:$resultCode,data:$data")
        // Any result other than RESULT_OK is only logged, so a cancelled capture, pick or crop
        // leaves the avatar as it was.
        if (resultCode == Activity.RESULT_OK) {
            // A result with code 6 passes the last capture to cropping. Code 7 passes the crop
            // result on.
            if (requestCode == 6) {
                moreViewModel.cropCapturedImage(this@MoreFragment)
                return
            }
            if (requestCode == 7) {
                moreViewModel.onCropResult(this@MoreFragment)
                return
            }
            // For code 8 the picked image Uri goes to startCrop. A missing Uri ends handling
            // silently.
            if (requestCode == 8 && data != null) {
                val selectedUri = data.data ?: return
                moreViewModel.startCrop(this@MoreFragment, selectedUri)
                return
            }
            if (requestCode == UCrop.REQUEST_CROP && data != null) {
                // If UCrop returns no output Uri, nothing further happens.
                val croppedUri = UCrop.getOutput(data) ?: return
                moreViewModel.onActivityResultForUCrop(this@MoreFragment, croppedUri)
                return
            }
        } else {
            Logger.e("tag", "错误码 $resultCode")
        }
    }

}
