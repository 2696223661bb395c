/*
 * Shows one app's details for the device and app IDs passed as navigation arguments, and lets the
 * user install, update or uninstall it through AppCenterViewModel. onViewCreated binds the views,
 * subscribes to the detail and operation LiveData, checks connectivity and asks for the detail.
 * Each detail result fills the views and sets the action buttons from its status. Button clicks
 * open bottom dialogs that record pendingOperation and networkMode and then call operationApp. A
 * result with code 200 reloads the detail and picks a follow-up dialog from pendingOperation,
 * networkMode and isWlan, and a TCP callback keeps isWlan current.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.AppDetail
import com.syronix.iot.union.mid.app_api.bean.OperationStatus
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.watchmanager.appcenter.adapter.PreviewIconAdapter
import com.syronix.iot.union.zoomimagelib2.R
import app.common.log.Logger2
import app.analytics.EventTracker
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.setInvisible
import app.util2.show
import app.ui.util2.showShortToast
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.network.NetworkHelper
import union.tcp.TcpFacade
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 应用详情页
 */
class AppDetailFragment : BaseFragment() {

    companion object {
        /**
         * Log tag for the Logger2.i calls in bindDetail and onOperationResult.
         */
        private val TAG = AppDetailFragment::class.java.simpleName
    }

    @Volatile
    private var isWlan = false

    /**
     * Operation code of the last request: 1 or 2 from the save button via showNetworkDialog, 3
     * from the uninstall dialog, and 0 before any request; startInstall reads it to choose the
     * follow-up dialog.
     */
    private var pendingOperation: Int = 0

    /**
     * Set to 1 or 2 by the left or right button of the network dialog and sent as operationApp's
     * last argument; the default of 1 means startInstall takes the mode-1 branch until the user
     * picks otherwise.
     */
    private var networkMode = 1

    /**
     * The same list instance is handed to PreviewIconAdapter, so bindDetail refills it in place
     * and notifies the adapter instead of replacing it.
     */
    private val mPreviews by lazy {
        arrayListOf<String>()
    }

    private lateinit var mAdapter: PreviewIconAdapter

    private val args: AppDetailFragmentArgs by navArgs()

    private val viewModel: AppCenterViewModel by viewModel()

    /**
     * 20dp converted to pixels; at density 3 this is 60f, truncated by toInt() for the icon's
     * corner radius.
     */
    private val mRadius: Float by lazy {
        resources.displayMetrics.density * 20
    }

    /**
     * Nullable, so showLoading only starts the spin animation when loading succeeded.
     */
    private val loadingAnimation: Animation? by lazy {
        AnimationUtils.loadAnimation(context, R.anim.buffering)
    }

    /**
     * Last detail bound; onMoreClick and onSaveClick read its status and do nothing while it is
     * still null.
     */
    private var detail: AppDetail? = null

    private lateinit var mClLoading: ShadowConstraintLayout
    private lateinit var mIvLoading: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mBack: ImageView
    private lateinit var mMore: TextView
    private lateinit var mClNoNetwork: LinearLayoutCompat
    private lateinit var mTvRefresh: TextView
    private lateinit var mIvIcon: ImageView
    private lateinit var mTvName: TextView
    private lateinit var mTvSizeDesc: TextView
    private lateinit var mRvPreviewIcon: RecyclerView
    private lateinit var mTvInstruction: TextView
    private lateinit var mTvVersion: TextView
    private lateinit var mTvDeveloper: TextView
    private lateinit var mTvSave: TextView
    private lateinit var mClSave: ConstraintLayout
    private lateinit var mContent: ScrollView

    /**
     * Paired with hideLoading, which onDetailChanged and onOperationResult call whatever the
     * outcome.
     */
    private fun showLoading() {
        show(mClLoading)
        loadingAnimation?.let { mIvLoading.startAnimation(it) }
    }

    private fun hideLoading() {
        hide(mClLoading)
        mIvLoading.clearAnimation()
    }

    /**
     * Observers are tied to the view lifecycle, so they stop with the view; they touch views, so
     * initView must run first.
     */
    private fun observeData() {
        viewModel.appDetailLiveData.observe(viewLifecycleOwner) { onDetailChanged(it) }
        viewModel.operationStatusLiveData.observe(viewLifecycleOwner) { onOperationResult(it) }
    }

    /**
     * bindDetail calls mAdapter.notifyDataSetChanged, so this lateinit adapter must exist before
     * preview data is bound.
     */
    private fun initRecyclerView() {
        mRvPreviewIcon.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mAdapter = PreviewIconAdapter(mPreviews)
        mRvPreviewIcon.adapter = mAdapter
    }

    /**
     * Registered with this fragment as owner and removed in onDestroy; messages about other
     * devices are ignored.
     */
    private fun observeTcp() {
        TcpFacade.instance.addMessageCallback(this) {
            if (it is TcpDeviceStatusChanged) {
                if (args.deviceId == it.device) {
                    isWlan = it.status == 1
                }
            }
        }
    }

    override fun onDestroy() {
        TcpFacade.instance.unregisterListener(this)
        super.onDestroy()
    }

    /**
     * Views are looked up first because every later step uses them; initData then starts the first
     * load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeData()
        bindClickListeners()
        initRecyclerView()
        initData()
        observeTcp()

        // Records a page view tagged with the app name from the arguments.
        EventTracker.trackViewWithParams("FDS_001", "app_name", args.name)
    }

    /**
     * Runs after a successful operation. It first re-requests the detail (without the loading
     * overlay) so the button shows the new status, then picks a dialog. Example: mode 2, operation
     * 1, isWlan false gives the WLAN no-network dialog; operation 3 with isWlan true shows no
     * dialog.
     */
    private fun startInstall() {
        viewModel.getAppDetail(args.deviceId, args.appId)

        /**
         * wlan自动安装
         */
        if (networkMode == 2) {
            // In mode 2, install or update always returns from inside this block, so the code
            // below only sees mode 1 or an uninstall.
            if ((pendingOperation == 1 || pendingOperation == 2)
            ) {
                if (!isWlan) {
                    showNoNetworkDialog(R.string.no_network_wlan_auto_install)
                    return
                }
                showAutoInstallDialog(R.string.wlan_auto_install)
                return
            }
        }

        /**
         * 流量，无网络状态，安装成功，都弹窗
         */
        if (!isWlan && pendingOperation == 3) {
            // Reached for an uninstall while isWlan is false; an uninstall with isWlan true falls
            // to the else branch, which handles only operations 1 and 2.
            showOfflineDialog()
        } else {
            // In mode 1, isWlan chooses between the flow auto-install notice and the no-network
            // notice.
            if (networkMode == 1) {
                if ((pendingOperation == 1 || pendingOperation == 2)
                ) {
                    if (isWlan) {
                        showAutoInstallDialog(R.string.flow_auto_install)
                    } else {
                        showNoNetworkDialog(R.string.no_network_flow_auto_install)
                    }
                }
            }
        }
    }

    /**
     * 获取详情
     */
    private fun reloadData() {
        // The overlay stays up until appDetailLiveData delivers, when onDetailChanged hides it.
        showLoading()
        viewModel.getAppDetail(args.deviceId, args.appId)
    }

    /**
     * 刷新UI
     */
    private fun bindDetail(detail: AppDetail) {
        // Each field is written only when non-empty, so an empty value leaves the view's previous
        // text; the size line needs both apkSize and desc, e.g. "12MB" and "Tools" give "12MB
        // Tools".
        Logger2.i(TAG, detail.toString())
        this.detail = detail

        if (!TextUtils.isEmpty(detail.icon)) {
            ImageLoaderUtils.loadRoundedImage(
                mIvIcon.context,
                detail.icon,
                R.drawable.src_app_detail_icon_default,
                mRadius.toInt(),
                mIvIcon
            )
        }
        if (!TextUtils.isEmpty(detail.name)) {
            mTvName.text = detail.name
        }
        if (!TextUtils.isEmpty(detail.apkSize) && !TextUtils.isEmpty(detail.desc)) {
            mTvSizeDesc.text = "${detail.apkSize} ${detail.desc}"
        }
        if (!TextUtils.isEmpty(detail.introduction)) {
            mTvInstruction.text = detail.introduction
        }
        if (!TextUtils.isEmpty(detail.versionDesc)) {
            mTvVersion.text = detail.versionDesc
        }
        if (!TextUtils.isEmpty(detail.developer)) {
            mTvDeveloper.text = detail.developer
        }
        if (!TextUtils.isEmpty(detail.name)) {
            mTitle.text = detail.name
        }
        // A null status becomes 0, which matches no case in updateSaveButton and leaves the save
        // button unchanged.
        updateSaveButton(detail.status ?: 0)
        // The top-right uninstall entry shows only for statuses 2 and 3, the same statuses
        // onMoreClick acts on.
        if (detail.status == 2
            || detail.status == 3
        ) {
            show(mMore)
            mMore.text = getString(R.string.uninstall)
        } else {
            setInvisible(mMore)
        }

        // 等布局完成后再计算最大宽度
        mTvSizeDesc.post { updateNameMaxWidth() }
        // The preview string is split on ';', e.g. "a.png;b.png" gives two items; a null or empty
        // string keeps the previous list.
        val previewsStr = detail.preview
        if (!TextUtils.isEmpty(previewsStr)) {
            previewsStr?.split(";")?.let {
                mPreviews.clear()
                mPreviews.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Width left for name and size text is the screen width minus 44dp minus the icon's measured
     * width. For example, a 1080px screen at density 3 with a 180px icon gives 1080 - 132 - 180 =
     * 768px. It is posted from bindDetail so the icon has been measured.
     */
    private fun updateNameMaxWidth() {
        val maxWidth =
            DensityUtils.getScreenWidth(attachedContext) - DensityUtils.dp2px(attachedContext, 44f)
        val maxWidthForAppName = maxWidth - mIvIcon.width
        mTvSizeDesc.maxWidth = maxWidthForAppName
        mTvName.maxWidth = maxWidthForAppName
    }

    /**
     * 刷新状态按钮
     */
    private fun updateSaveButton(status: Int) {
        // Statuses 1 and 2 give an enabled install or update button, 3 hides it, and 4 to 6 show a
        // disabled waiting label; any other value leaves the button as it was.
        when (status) {
            1 -> {
                show(mClSave)
                mTvSave.isEnabled = true
                mTvSave.text = getString(R.string.install)
            }
            2 -> {
                show(mClSave)
                mTvSave.isEnabled = true
                mTvSave.text = getString(R.string.update)
            }
            3 -> {
                hide(mClSave)
                mTvSave.isEnabled = true
                mTvSave.text = getString(R.string.see)
            }
            4 -> {
                show(mClSave)
                mTvSave.isEnabled = false
                mTvSave.text = getString(R.string.wait_install)
            }
            5 -> {
                show(mClSave)
                mTvSave.isEnabled = false
                mTvSave.text = getString(R.string.wait_uninstall)
            }
            6 -> {
                show(mClSave)
                mTvSave.isEnabled = false
                mTvSave.text = getString(R.string.wait_update)
            }
        }
    }

    /**
     * 卸载确认弹窗
     */
    fun showUninstallDialog(titleId: Int, uninstallDialogId: Int, operation: Int) {
        // Cancel does nothing. Confirm sends the operation only when connected, and only then
        // records it in pendingOperation. onMoreClick calls this with operation 3.
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(titleId))
            setContentText(getString(uninstallDialogId))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.uninstall))
            setOutsideCancelable(true)
            setClickCallback { dialogFrag ->
                Logger2.d("showAutoLocationRequestDialog :" + dialogFrag.javaClass.simpleName)
                when (dialogFrag) {
                    is LeftBtn -> {
                    }
                    is RightBtn -> {
                        if (NetworkHelper.isConnected(requireContext())) {
                            showLoading()
                            pendingOperation = operation
                            viewModel.operationApp(
                                args.deviceId,
                                args.appId,
                                operation
                            )
                        } else {
                            showShortToast(this@AppDetailFragment,R.string.net_no_connect)
                        }
                    }
                }
            }
        }.build().tryShowFragment(this)
    }

    /**
     * pendingOperation is recorded before the dialog is shown, so it changes even if the user
     * dismisses it. The chosen networkMode is stored before the request so startInstall sees it
     * when the result arrives.
     */
    private fun showNetworkDialog(titleId: Int, tipsId: Int, operation: Int) {
        pendingOperation = operation
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(titleId))
            setContentText(getString(tipsId))
            setLeftText(getString(R.string.flow_install))
            setRightText(getString(R.string.wlan_install))
            setOutsideCancelable(true)
            setClickCallback { dialogFrag ->
                Logger2.d("showAutoLocationRequestDialog :" + dialogFrag.javaClass.simpleName)
                when (dialogFrag) {
                    is LeftBtn -> {
                        if (NetworkHelper.isConnected(requireContext())) {
                            networkMode = 1
                            showLoading()
                            viewModel.operationApp(
                                args.deviceId,
                                args.appId,
                                operation,
                                1
                            )
                        } else {
                            showShortToast(this@AppDetailFragment,R.string.net_no_connect)
                        }
                    }
                    is RightBtn -> {
                        if (NetworkHelper.isConnected(requireContext())) {
                            networkMode = 2
                            showLoading()
                            viewModel.operationApp(
                                args.deviceId,
                                args.appId,
                                operation,
                                2
                            )
                        } else {
                            showShortToast(this@AppDetailFragment,R.string.net_no_connect)
                        }
                    }
                }
            }
        }.build().tryShowFragment(this)
    }

    /**
     * Notice with a single middle confirm button and no click callback; description is the string
     * resource for the body.
     */
    private fun showNoNetworkDialog(description: Int) {
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setOutsideCancelable(true)
            setTitleText(getString(R.string.no_network))
            setContentText(getString(description))
            setMiddleText(getString(R.string.app_pad_offline_confirm))
        }.build().tryShowFragment(this)
    }

    /**
     * Body text is fixed to the network auto-uninstall message; startInstall shows it after an
     * uninstall while isWlan is false.
     */
    private fun showOfflineDialog() {
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setOutsideCancelable(true)
            setTitleText(getString(R.string.no_network))
            setContentText(getString(R.string.network_auto_uninstall))
            setMiddleText(getString(R.string.app_pad_offline_confirm))
        }.build().tryShowFragment(this)
    }

    /**
     * The parameter is the string resource used as the body, either the WLAN or the flow
     * auto-install text.
     */
    private fun showAutoInstallDialog(flowAutoInstall: Int) {
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setOutsideCancelable(true)
            setTitleText(getString(R.string.tips))
            setContentText(getString(flowAutoInstall))
            setMiddleText(getString(R.string.app_pad_offline_confirm))
        }.build().tryShowFragment(this)
    }

    /**
     * 初始化
     */
    private fun initData() {
        // When offline, the no-network panel replaces the content. When online, the panel is
        // hidden and a load starts, and the content appears only after a non-null detail arrives.
        // The refresh button calls this too.
        if (!NetworkHelper.isConnected(requireContext())) {
            show(mClNoNetwork)
            hide(mContent)
        } else {
            hide(mClNoNetwork)
            reloadData()
        }
    }

    private fun initView(view: View) {
        mClLoading = view.findViewById(R.id.cl_loading)
        mIvLoading = view.findViewById(R.id.iv_loading)

        mTitle = view.findViewById(R.id.tv_title)
        mBack = view.findViewById(R.id.iv_back)
        mMore = view.findViewById(R.id.tv_more)
        mClNoNetwork = view.findViewById(R.id.cl_no_network)
        mTvRefresh = view.findViewById(R.id.tv_refresh)
        mIvIcon = view.findViewById(R.id.iv_icon)
        mTvName = view.findViewById(R.id.tv_name)
        mTvSizeDesc = view.findViewById(R.id.tv_size_desc)
        mRvPreviewIcon = view.findViewById(R.id.rv_preview_icon)
        mTvInstruction = view.findViewById(R.id.tv_instruction)
        mTvVersion = view.findViewById(R.id.tv_version)
        mTvDeveloper = view.findViewById(R.id.tv_developer)
        mTvSave = view.findViewById(R.id.tv_save)
        mClSave = view.findViewById(R.id.cl_save)
        mContent = view.findViewById(R.id.content)

        // Fixed text colour for the uninstall entry, set in code.
        mMore.setTextColor(Color.parseColor("#141414"))

        // Seeds the online flag from the arguments until a TCP status message updates it.
        isWlan = args.isOnline

        // The title comes from the argument name until bindDetail replaces it with the detail's
        // name.
        if (!TextUtils.isEmpty(args.name)) {
            mTitle.text = args.name
        }
    }

    private fun bindClickListeners() {
        mBack.setOnClickListener { onBackClick(it) }
        mMore.setOnClickListener { onMoreClick(it) }
        mTvRefresh.setOnClickListener { onRefreshClick(it) }
        mClSave.setOnClickListener { onSaveClick(it) }
    }

    private fun onBackClick(v: View) {
        findNavController().navigateUp()
    }

    /**
     * Ignored until a detail with status 2 or 3 is bound; otherwise it opens the uninstall
     * confirmation and tracks the event with the app name.
     */
    private fun onMoreClick(v: View) {
        val status = detail?.status ?: return
        if (status == 2
            || status == 3
        ) {
            showUninstallDialog(R.string.tips, R.string.confirm_uninstall, 3)
            EventTracker.trackEvent("FDS_002", "app_name", args.name)
        }
    }

    private fun onRefreshClick(v: View) {
        initData()
    }

    /**
     * Status 1 sends operation 1 and status 2 sends operation 2 through the network choice dialog;
     * other statuses and a null detail do nothing.
     */
    private fun onSaveClick(v: View) {
        val status = detail?.status ?: return
        if (status == 1) {
            showNetworkDialog(R.string.choose_network, R.string.please_choose_network, 1)
        } else if (status == 2) {
            showNetworkDialog(R.string.choose_network, R.string.please_choose_network, 2)
        }
    }

    /**
     * A null detail is treated as a failed load, and the toast adds the view model's detailError
     * value; the content view keeps its current visibility.
     */
    private fun onDetailChanged(detail: AppDetail?) {
        hideLoading()

        if (detail == null) {
            showShortToast(this@AppDetailFragment,"获取数据失败，请稍后重试: ${viewModel.detailError.value}")
        } else {
            show(mContent)
            bindDetail(detail)
        }
    }

    /**
     * Code 200 continues in startInstall; 484 and 483 show fixed messages; any other code shows
     * the view model's operationError value.
     */
    private fun onOperationResult(data: OperationStatus) {
        Logger2.i(TAG, data.toString())

        hideLoading()

        when (data.code) {
            200 -> startInstall()
            484 -> {
                showShortToast(this@AppDetailFragment,"该应用已被删除")
            }
            483 -> {
                showShortToast(this@AppDetailFragment,"该应用已下架")
            }
            else -> {
                showShortToast(this@AppDetailFragment,"操作失败，请稍后重试: ${viewModel.operationError.value}")
            }
        }
    }

    /**
     * Layout resource for this page.
     */
    override fun getViewLayoutId(): Int {
        return R.layout.fragment_app_detail
    }
}
