/*
 * Shows a device's details page: its image, name, version, serial number, bound children and a set
 * of actions (rename, unbind, copy serial, Wi-Fi auth code, find Pad password, after-sales, help
 * center). initView binds every view field, so it must run before initData and setListener, which
 * fill and wire those views. initData fills the rows from the Device in the navigation arguments,
 * while setListener subscribes to view model flows and LiveData whose results update the shared
 * fields deviceName, otaInfo and the child adapter. Subclasses can supply their own layout and
 * child ids and fill in the empty click hooks for version expansion, unbinding and help center
 * opening.
 */
package com.syronix.iot.union.ui.device

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.ui.adapter.HorizontalRvItemDecoration
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.device.adapter.BindChildListAdapter
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.more.AfterSalesServiceActivity
import com.syronix.iot.union.ui.more.MoreViewModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchDetailViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchSettingViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.network.NetworkHelper
import image.glide.ImageViewLoader
import app.common.log.Logger2
import app.device.config.DeviceLookup
import app.util2.setVisibleIf
import app.dialog.action.EditNameBtn
import ext.iot.app.main.feature.watch.download.WatchDownloadUtil
import app.util2.hide
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import dialog.IotPageUrls
import app.util.ClipboardUtils
import app.util.UserDeviceCache
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Open so a subclass can swap the layout and react to version, unbind and help clicks through the
 * open hooks at the end of the class.
 */
open class DeviceManagerFragment : BaseCommonFragment() {

    /**
     * viewModel is scoped to this fragment, while sharedViewModel is scoped to the host activity,
     * so unbind results emitted by other pages of that activity reach this page too.
     */
    private val watchDetailViewModel by viewModel<WatchDetailViewModel>()
    val contactSignalViewModel by sharedViewModel<ContactSignalViewModel>()
    protected val watchSettingViewModel by viewModel<WatchSettingViewModel>()
    protected val audioCallViewModel by inject<AudioCallViewModel>()
    private val moreViewModel by viewModel<MoreViewModel>()
    private val navArgs: DeviceManagerFragmentArgs by navArgs()
    /**
     * Created once on first use and attached to the RecyclerView in initView.
     */
    val adapter: BindChildListAdapter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BindChildListAdapter()
    }
    /**
     * Read once from the navigation arguments; later edits to the name go to deviceName, not to
     * this object.
     */
    val device: Device by lazy {
        navArgs.device
    }
    protected val childId: Long by lazy {
        navArgs.childId
    }

    /**
     * 设备头像
     */
    protected lateinit var mIvDevice: ImageView

    /**
     * 昵称
     */
    private lateinit var mTvDeviceName: TextView
    /**
     * Stays null until initData copies device.name, then is overwritten by each renamed value from
     * nameFlow; because initData only copies when null, a name edited earlier is kept if the view
     * is built again.
     */
    private var deviceName: String? = null

    /**
     * 版本区域
     */
    lateinit var mTvVersion: TextView
    lateinit var mClVersion: ConstraintLayout
    lateinit var mTvVersionDesc: TextView
    /**
     * Filled from otaInfoLiveData in setListener; outside code can read it but not set it.
     */
    var otaInfo: AppOtaInfoRespData? = null
        private set

    /**
     * sn
     */
    private lateinit var mTvSn: TextView
    lateinit var mClSn: ConstraintLayout

    /**
     * mac
     */
    lateinit var mTvMac: TextView
    lateinit var mClMac: ConstraintLayout

    /**
     * 绑定的孩子区域
     */
    lateinit var rvBindChildren: RecyclerView

    /**
     * 未解绑提示语
     */
    private lateinit var mTvNotUnbindTips: TextView

    /**
     * 解绑功能区
     */
    private lateinit var mTvUnbind: RoundTextView


    // region 设备名称

    /**
     * 设备名称
     */
    private lateinit var mClDeviceName: ConstraintLayout

    // endregion

    // region 版本信息


    /**
     * 版本信息箭头
     */
    lateinit var mIvVersionArrow: ImageView

    // endregion

    lateinit var mClUsbTransfer: ConstraintLayout
    lateinit var mSwUsbTransfer: CustomWidthSwitch

    // region 帮助中心

    /**
     * Wi-Fi鉴权码
     */
    lateinit var mClWifiAuthCode: ConstraintLayout

    /**
     * help center
     */
    lateinit var mClHelp: ConstraintLayout

    // endregion

    // region 找Pad密码

    /**
     * 找Pad密码
     */
    lateinit var clFindPadPassword: ConstraintLayout

    // endregion

    // region 申请售后

    /**
     * 申请售后
     */
    lateinit var clApplyForMaintenance: ConstraintLayout

    // endregion

    // region life cycle

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.apply {
            setPageTitle(getString(R.string.about_this_device))
            setPageInitDefaultCallbackView(true)
        }
    }

    override fun getViewLayoutId(): Int {
        val id = getCustomLayoutId()
        // A return of 0 means no custom layout, so the default device manager layout is used.
        return if (id == 0) {
            R.layout.fragment_device_manager
        } else id
    }

    override fun initData() {

        showSuccess()

        // Keeps a name already edited on this page instead of resetting it to the argument value.
        if (deviceName == null) {
            deviceName = device.name
        }
        mTvDeviceName.text = deviceName

        val sn = device.sn ?: ""
        // The colour code is the single fifth character of the serial, e.g. sn "12345678" gives
        // "5"; a null or shorter serial gives "normal".
        val colorCode = if (sn.length >= 5) {
            sn.substring(4, 5)
        } else {
            "normal"
        }
        val imgUrl = device.deviceModel?.getImageColorList(colorCode)
        val crossFadeOptions =
            DrawableTransitionOptions.withCrossFade(
                DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build()
            )

        ImageViewLoader.load(
            mIvDevice,
            imgUrl,
            default = R.drawable.iv_intro_watch,
            error = R.drawable.iv_intro_watch,
            placeholder = R.drawable.iv_intro_watch,
            options = crossFadeOptions
        )

        mTvVersion.text = device.version
        mTvSn.text = device.sn

        // Role 1 gets a red, clickable unbind text; every other role gets grey text and no click.
        mTvUnbind.setTextColor(
            Color.parseColor(if (device.role == 1) "#ffff4a3d" else "#cccccc")
        )
        mTvUnbind.isClickable = device.role == 1
        // The "cannot unbind" tip shows only for role 0, so roles other than 0 and 1 show neither
        // red text nor tip.
        mTvNotUnbindTips.setVisibleIf(device.role == 0)

        // 隐藏版本号
        if (TextUtils.equals(device.deviceType, "308")) {
            mClVersion.hide()
        }
        // A null device id is sent as 0; the result comes back through otaInfoLiveData.
        watchSettingViewModel.fetchVersionInfo(device.id ?: 0L)

        // 7系列中除701、702及sn以798开头的设备外展示找pad密码
        val sn798 = device.sn?.startsWith("798") == true
        // Shown only for series "7" devices that are not type 701 or 702 and whose serial does not
        // start with "798", e.g. series 7, type 703, sn "7001…" is shown, but sn "7981…" is
        // hidden.
        if (device.series != "7" ||
            device.deviceType == "701" ||
            device.deviceType == "702" ||
            sn798
        ) {
            clFindPadPassword.visibility = View.GONE
        } else {
            clFindPadPassword.visibility = View.VISIBLE
        }

    }

    override fun initView(view: View) {
        mIvDevice = view.findViewById(R.id.iv_device)
        mTvDeviceName = view.findViewById(R.id.tv_device_name)
        mTvVersion = view.findViewById(R.id.tv_version)
        mTvSn = view.findViewById(R.id.tv_sn)
        mClSn = view.findViewById(R.id.cl_sn)
        rvBindChildren = view.findViewById(R.id.rv_bind_children)
        mTvMac = view.findViewById(R.id.tv_mac)
        mClDeviceName = view.findViewById(R.id.cl_device_name)
        mClVersion = view.findViewById(R.id.cl_version)
        mTvVersionDesc = view.findViewById(R.id.tv_version_desc)
        mClWifiAuthCode = view.findViewById(R.id.cl_wifi_auth_code)
        mClHelp = view.findViewById(R.id.cl_help)
        clFindPadPassword = view.findViewById(R.id.cl_findPadPassword)
        clApplyForMaintenance = view.findViewById(R.id.cl_apply_for_maintenance)
        mTvUnbind = view.findViewById(R.id.tv_unbind)
        mClMac = view.findViewById(R.id.cl_mac)
        mIvVersionArrow = view.findViewById(R.id.iv_version_arrow)
        mTvNotUnbindTips = view.findViewById(R.id.tv_not_unbind_tips)
        mClUsbTransfer = view.findViewById(R.id.cl_usb_transfer)
        mSwUsbTransfer = view.findViewById(R.id.sw_usb_transfer)

        rvBindChildren.adapter = adapter
        // Adds 20f of spacing between items of the bound children list.
        rvBindChildren.addItemDecoration(HorizontalRvItemDecoration(view.context, 20f))
        // The response is handled by the childMangerList observer in setListener, which rebuilds
        // the adapter items.
        moreViewModel.reqChildManageList(false)
    }

    override fun setListener() {
        Logger2.debug("DeviceManager--->Subscribe")
        // Runs in the view model's scope rather than the view's, so it can outlive the view; the
        // isAdded check keeps navigation from running on a detached fragment.
        watchSettingViewModel.viewModelScope.launch {
            // subscribe for page when unbind success
            Logger2.debug("DeviceManager--->Subscribe---->UnbindSuccess")
            contactSignalViewModel.idPairFlow.collect {
                Logger2.debug("DeviceManager--->Subscribe---->UnbindSuccess--->emitted")
                // The first element of the emitted pair is the removed device id, converted to
                // Long before it is dropped from the cache.
                UserDeviceCache.onDeviceRemoved(it.first.toLong())
                // hide loading dialog
                hideLoadingDialog()

                if (isAdded && isActive) {
                    // Pops back to the main pager, keeping that destination on the stack because
                    // inclusive is false.
                    findNavController().popBackStack(R.id.mainPagerFragment, false)
                }
            }

        }

        watchSettingViewModel.viewModelScope.launch {
            // subscribe for page when unbind failed
            Logger2.debug("DeviceManager--->Subscribe---->UnbindFailed")
            // Each failed unbind result closes the loading dialog and shows its error as a toast.
            contactSignalViewModel.resultFlow.collect { apiResult ->
                Logger2.debug("DeviceManager--->Subscribe---->UnbindFailed---->emitted")
                hideLoadingDialog()
                showErrorToast2(apiResult)
            }
        }

        // Bound to the view lifecycle, so updates stop when the view is destroyed.
        watchSettingViewModel.otaInfoLiveData.observe(viewLifecycleOwner, Observer {
            otaInfo = it
        })


        // Builds one item per non-null bound child id found in DeviceLookup, skipping unknown ids;
        // the photo comes from the fetched list entry with the same childId, else from the cached
        // child. E.g. ids [3, null, 7] where only 3 is known and the list has childId 3 gives one
        // item for 3 with the list's photo.
        moreViewModel.childMangerList.observeDataNoStateResult { result ->
            result.onSuccess { childListInfo ->
                bindChildIds2()?.let { bindChildIds ->
                    val bindChildObjs = bindChildIds.mapNotNull { childId ->
                        childId?.let { id ->
                            DeviceLookup.instance.findChild(id)?.let {
                                val indexOf = childListInfo?.indexOfFirst { info ->
                                    info.childId == id
                                }
                                BindChildListAdapter.ChildInfo(
                                    id, it.name ?: "",
                                    if (childListInfo != null && indexOf != null && indexOf >= 0) {
                                        childListInfo[indexOf].photo
                                    } else it.photo
                                )
                            }
                        }
                    }
                    // Skipped entirely when bindChildIds2 returns null, leaving the previous
                    // items.
                    adapter.setChildren(bindChildObjs)
                }
            }
        }

        watchDetailViewModel.viewModelScope.launch {
            // Each new name is stored, broadcast on the "update_name_success" event bus channel
            // for other pages, then shown here.
            watchDetailViewModel.nameFlow.collect {
                deviceName = it
                LiveEventBus.get<String>("update_name_success")
                    .post(deviceName)

                mTvDeviceName.text = deviceName
            }
        }

        // 设备名称
        mClDeviceName.setOnClickListener {
            // No dialog opens while deviceName is still null.
            deviceName?.let { name ->
                showEditNameDialog(name)
            }
        }

        // 版本
        mClVersion.setOnClickListener {
            // A hidden arrow disables the row, so onVersionExpand only fires when the layout or a
            // subclass shows the arrow.
            if (mIvVersionArrow.isGone) {
                return@setOnClickListener
            }
            onVersionExpand()
        }

        // 解绑
        mTvUnbind.setOnClickListener {
            // The unbind hook runs only with a network connection; the base unbindDevice does
            // nothing.
            if (NetworkHelper.isConnected(requireContext())) {
                unbindDevice()
            } else {
                showShortToast(R.string.net_error)
            }
        }

        // 找Pad密码
        clFindPadPassword.setOnClickListener {
            DevicePageUtils.goQRScanPasswordPage(this)
        }

        // 申请售后
        clApplyForMaintenance.setOnClickListener {
            device.sn.let {
                // A null or empty serial only logs an error; no page is opened.
                if (it.isNullOrEmpty()) {
                    Logger2.error("device sn is empty in device manager: $device")
                } else {
                    Logger2.info("show after sales service ${IotPageUrls.repairInfoUrl(it)}")
                    AfterSalesServiceActivity.start(
                        requireContext(),
                        IotPageUrls.repairInfoUrl(it)
                    )
                }
            }
        }

        // help center
        mClHelp.setOnClickListener {
            findNavController().apply {
                val bundle = Bundle().apply {
                    // A missing series is passed as an empty string to build the help URL.
                    putString("arg_url", IotPageUrls.helpUrlWithSeries(navArgs.device.series.orEmpty()))
                    putString("arg_title", getString(R.string.app_more_help_center))
                }
                navigate(R.id.action_global_helpCenterFragment, bundle)
            }
            // Called after navigation has been requested.
            onHelpCenterOpened()
        }

        // 复制sn
        mClSn.setOnClickListener {
            // Copies the text on screen, which initData set from device.sn.
            ClipboardUtils.copyPlainText(requireContext(), "sn", mTvSn.text.toString())
            showShortToast("已复制")
        }

        // Wi-Fi鉴权码弹窗
        mClWifiAuthCode.setOnClickListener {
            NewNormalDialogFragment.Builder().apply {
                setGravity(Gravity.CENTER)
                setContentTextSize(16f)
                setHorizontalMargin(32)
                setTitleText(getString(R.string.wifi_auth_code_dialog_title))
                // A null serial shows an empty content text.
                setContentText(WatchDownloadUtil.addSpaceToSN(device.sn ?: ""))
                setMiddleText(getString(R.string.wifi_auth_code_dialog_close))
                setMiddleMargins(92f, 92f)
            }.build().tryShowFragment(this)
        }
    }

    // endregion

    open fun getCustomLayoutId(): Int {
        return 0
    }

    /**
     * Subclasses may return a different id list; null means no child list update.
     */
    open fun bindChildIds2(): List<Long?>? {
        return device.bindChildIds
    }

    private fun showEditNameDialog(oldName: String) {
        EditRelationshipNameDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setContentText(oldName)
            // Limits the new name to 16 characters.
            setMaxLength(16)
            setHint(getString(R.string.app_user_profile_modify_device_name_hint))
            setEmptyTips(getString(R.string.app_user_profile_name_can_not_null))
            setConfirmText(getString(R.string.app_user_profile_dialog_save))
            setTitle(getString(R.string.app_user_profile_modify_device_name))
            setAction {
                if (it is EditNameBtn) {
                    // The text is trimmed, so a name of only spaces counts as empty and shows the
                    // empty-name toast.
                    val name = it.txt?.trim()?.toString() ?: ""
                    if (name.isEmpty()) {
                        showShortToast(getString(R.string.app_user_profile_name_can_not_null))
                    } else {
                        // A device without an id sends nothing; a successful rename arrives back
                        // through nameFlow.
                        device.id?.let { id ->
                            watchDetailViewModel.updateDeviceName(id, name)
                        }
                    }
                }
            }
        }.build().tryShowFragment(this)
    }

    /* click */

    open fun onVersionExpand() {

    }

    /**
     * Empty hook for subclasses; called from the unbind click only when a network connection
     * exists.
     */
    open fun unbindDevice() {

    }

    /**
     * Empty hook, called after the help center navigation is requested.
     */
    open fun onHelpCenterOpened() {

    }

}
