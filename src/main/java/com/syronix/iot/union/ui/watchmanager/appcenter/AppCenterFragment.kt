/*
 * Shows the app list of one device and lets the user install, update or open each app. Loading
 * starts in initData and goes through the view model; the list and the results of install or
 * update requests return through two LiveData observers. An install or update first asks whether
 * to use mobile data or WLAN, and the choice is kept in networkType so the success handler can
 * pick the matching notice. The device online flag starts from the navigation arguments and is
 * then kept current by TCP status messages.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.ui.util2.navigateWithAnim
import app.util2.show
import app.ui.util2.showShortToast
import union.tcp.TcpFacade
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import com.syronix.iot.union.mid.app_api.bean.App
import com.syronix.iot.union.mid.app_api.bean.AppList
import com.syronix.iot.union.mid.app_api.bean.OperationStatus
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.watchmanager.appcenter.adapter.AppCenterAdapter
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppCenterFragment : BaseFragment() {
    companion object {
        private val TAG = AppCenterFragment::class.java.simpleName
    }

    private val navArgs by navArgs<AppCenterFragmentArgs>()
    private val viewModel by viewModel<AppCenterViewModel>()
    private lateinit var mClLoading: ShadowConstraintLayout
    private lateinit var mIvLoading: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mBack: ImageView
    private lateinit var mMore: ImageView
    private lateinit var mIvNoNetwork: ImageView
    private lateinit var mRvAppCenter: RecyclerView
    private lateinit var mClNoNetwork: LinearLayoutCompat
    private lateinit var mTvRefresh: TextView
    private lateinit var mTvNoNetwork: TextView
    private lateinit var mAdapter: AppCenterAdapter

    /**
     * Loaded on first use, which is the first showLoading, so the context is attached by then;
     * showLoading skips the animation when this is null.
     */
    private val loadingAnimation: Animation? by lazy {
        AnimationUtils.loadAnimation(
                context,
                R.anim.buffering
        )
    }

    private val visibilityListener = VisibilityListener()

    /**
     * Set on every status tap, together with selectedPosition, before the dialog opens.
     */
    private var selectedApp: App? = null
    private var selectedPosition = 0
    // 设备是否在线，随tcp消息更新
    @Volatile
    private var wifi = false
    private var stopped = false

    /**
     * 1 means the mobile data button was chosen and 2 means the WLAN button. It is set in
     * showNetworkDialog just before the request and read when the result arrives; it stays 1 until
     * the first choice.
     */
    private var networkType = 1

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_app_center
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view made again after a stop (back from a pushed page) runs initData before onStart.
        stopped = false
        // The lateinit views must be bound first, and the adapter must exist before observeData,
        // because both handlers read these fields.
        initView(view)
        initRecyclerView()
        observeData()
        initEvent()
        initData()
        initTcpListener()
        EventTracker.trackView("FDR_001")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(visibilityListener)
    }

    override fun onStart() {
        super.onStart()
        stopped = false
    }

    override fun onStop() {
        // Until the view is made again or the fragment starts again, showServerError and the
        // offline branch of initData no longer touch the error panel.
        stopped = true
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(visibilityListener)
    }

    class VisibilityListener : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(visibility: Boolean) {
        }
    }

    override fun onDestroy() {
        // Pairs with initTcpListener, which also registers with this fragment as the key.
        TcpFacade.unregisterListener(this)
        super.onDestroy()
    }

    private fun initEvent() {
        mBack.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })
        mMore.setOnClickListener(ThrottledClickListener {
            val action = AppDirections.centerSettingAction(
                    navArgs.childId,
                    navArgs.deviceId
            )
            navigateWithAnim(this, action)
        })
        mTvRefresh.setOnClickListener(ThrottledClickListener {
            initData()
        })
    }

    private fun observeData() {
        // Bound to viewLifecycleOwner, so the observers end with the view and are added again each
        // time the view is made.
        viewModel.appListLiveData.observe(viewLifecycleOwner, { appList ->
            handleAppList(appList)
        })

        viewModel.operationStatusLiveData.observe(viewLifecycleOwner, { operationStatus ->
            handleOperationStatus(operationStatus)
        })
    }

    /**
     * The loading panel is hidden and the list shown in both cases. A null list means the load
     * failed, and the panel then shows the view model's listError text.
     */
    private fun handleAppList(appList: AppList?) {
        hideLoading()
        mRvAppCenter.show()
        appList?.let {
            Logger2.d(TAG, "$it")
            mAdapter.setAppList(it)
        } ?: run {
            showServerError(viewModel.listError.value)
        }
    }

    /**
     * For 200, the notice is chosen by networkType and wifi, then the list is loaded again so the
     * app's new status shows. For example, WLAN chosen (networkType 2) while the device is offline
     * gives the no_network_wlan_auto_install dialog. Codes 483 and 484 get their own toasts; any
     * other code shows operationError.
     */
    private fun handleOperationStatus(operationStatus: OperationStatus) {
        hideLoading()
        Logger2.d(TAG, "$operationStatus")
        when (operationStatus.code) {
            200 -> {
                if (networkType == 1) {
                    if (wifi) {
                        showTipsDialog(R.string.flow_auto_install)
                    } else {
                        showNoNetworkDialog(R.string.no_network_flow_auto_install)
                    }
                }
                if (networkType == 2) {
                    if (wifi) {
                        showTipsDialog(R.string.wlan_auto_install)
                    } else {
                        showNoNetworkDialog(R.string.no_network_wlan_auto_install)
                    }
                }
                // Called without showLoading, so this reload runs without the spinner.
                viewModel.getAppList(navArgs.childId, navArgs.sn)
            }
            483 -> {
                showShortToast("该应用已下架，请刷新应用列表")
            }
            484 -> {
                showShortToast("该应用已被删除")
            }
            else -> {
                showShortToast("操作失败，请稍后重试: ${viewModel.operationError.value}")
            }
        }
    }

    private fun initRecyclerView() {
        //适配器adapter
        mAdapter = AppCenterAdapter(appClick = { app ->
            val action = AppDirections.namedAction(
                    app.appId ?: 0, navArgs.deviceId, navArgs.isOnline, app.name ?: ""
            )
            navigateWithAnim(this, action)
        }, statusClick = { app, position ->
            // 1 安装
            // 2 更新
            // 3 详情
            selectedApp = app
            selectedPosition = position
            when (app.status) {
                // Install and update differ only in the operation number passed on and in the
                // event key tracked; the event is skipped when the app has no name.
                1 -> {
                    // 安装
                    showNetworkDialog(
                            app.appId ?: 0,
                            R.string.choose_network,
                            R.string.please_choose_network,
                            1
                    )
                    app.name?.let { EventTracker.trackEvent("FDR_002", "app_name", it) }
                }
                2 -> {
                    // 更新
                    showNetworkDialog(
                            app.appId ?: 0,
                            R.string.choose_network,
                            R.string.please_choose_network,
                            2
                    )
                    app.name?.let { EventTracker.trackEvent("FDR_004", "app_name", it) }
                }
                3 -> {
                    val action = AppDirections.namedAction(
                            app.appId ?: 0, navArgs.deviceId, navArgs.isOnline, app.name ?: ""
                    )
                    navigateWithAnim(this, action)
                    app.name?.let { EventTracker.trackEvent("FDR_003", "app_name", it) }
                }
            }
        })
        mRvAppCenter.adapter = mAdapter
        mRvAppCenter.layoutManager = LinearLayoutManager(context)
    }

    private fun initTcpListener() {
        // Only TcpDeviceStatusChanged messages for this device's id change the flag; a status of 1
        // means online, and any other value means offline.
        TcpFacade.addMessageCallback(this) {
            when (it) {
                is TcpDeviceStatusChanged -> {
                    if (navArgs.deviceId == it.device) {
                        wifi = it.status == 1
                    }
                }
            }
        }
    }

    private fun loadApps() {
        showLoading()
        viewModel.getAppList(navArgs.childId, navArgs.sn)
    }

    /**
     * The operation number is sent unchanged to operationApp, 1 for install and 2 for update. The
     * left button sends network 1 and the right button sends 2. Each button checks this phone's
     * connection first; when it is offline, a toast is shown and no request or spinner starts.
     */
    private fun showNetworkDialog(appId: Long, titleRes: Int, contentRes: Int, operation: Int) {
        val dialog = NewNormalDialogFragment.Builder()
                .apply {
                    this.setGravity(Gravity.BOTTOM)
                    this.setTitleText(getString(titleRes))
                    this.setContentText(getString(contentRes))
                    this.setLeftText(getString(R.string.flow_install))
                    this.setRightText(getString(R.string.wlan_install))
                    this.setOutsideCancelable(true)
                    this.setClickCallback {
                        Logger2.d("showAutoLocationRequestDialog :${it.javaClass.simpleName}")
                        if (it is LeftBtn) {
                            if (!NetworkHelper.isConnected(requireContext())) {
                                this@AppCenterFragment.showShortToast(R.string.net_no_connect)
                                return@setClickCallback
                            }
                            networkType = 1
                            showLoading()
                            viewModel.operationApp(navArgs.deviceId, appId, operation, 1)
                        } else if (it is RightBtn) {
                            if (!NetworkHelper.isConnected(requireContext())) {
                                this@AppCenterFragment.showShortToast(R.string.net_no_connect)
                                return@setClickCallback
                            }
                            networkType = 2
                            showLoading()
                            viewModel.operationApp(navArgs.deviceId, appId, operation, 2)
                        }
                    }
                }.build()
        // tryShowFragment is used because the dialog may be asked for when it cannot be shown, and
        // the call leaves that case to the builder's dialog.
        dialog.tryShowFragment(this)
    }

    /**
     * Does nothing while stopped, so a late list failure does not change the panel of a fragment
     * that is not showing. A null error falls back to a fixed default message.
     */
    private fun showServerError(error: String?) {
        if (stopped) {
            return
        }
        mClNoNetwork.show()
        mTvNoNetwork.text = error ?: "服务器异常"
        mIvNoNetwork.setImageResource(R.drawable.ic_server_error)
    }

    /**
     * Has only one middle button and no click callback, so it just tells the user the result and
     * closes.
     */
    private fun showNoNetworkDialog(contentRes: Int) {
        val dialog = NewNormalDialogFragment.Builder()
                .apply {
                    this.setGravity(Gravity.BOTTOM)
                    this.setOutsideCancelable(true)
                    this.setTitleText(getString(R.string.no_network))
                    this.setContentText(getString(contentRes))

                    this.setMiddleText(getString(R.string.app_pad_offline_confirm))
                }.build()
        dialog.tryShowFragment(this)
    }

    private fun showTipsDialog(contentRes: Int) {
        val dialog = NewNormalDialogFragment.Builder()
                .apply {
                    this.setGravity(Gravity.BOTTOM)
                    this.setOutsideCancelable(true)
                    this.setTitleText(getString(R.string.tips))
                    this.setContentText(getString(contentRes))

                    this.setMiddleText(getString(R.string.app_pad_offline_confirm))
                }.build()
        dialog.tryShowFragment(this)
    }

    /**
     * Used both at view creation and by the refresh button. When offline and stopped, nothing
     * happens at all: the list and the panel keep their state. When online, the error panel is
     * hidden before the spinner and the request start.
     */
    private fun initData() {
        if (!NetworkHelper.isConnected(requireContext())) {
            if (!stopped) {
                showNoNetWork()
                mRvAppCenter.hide()
            }
        } else {
            mClNoNetwork.hide()
            loadApps()
        }
    }

    private fun initView(view: View) {
        mClLoading = view.findViewById(R.id.cl_loading)
        mIvLoading = view.findViewById(R.id.iv_loading)
        mTitle = view.findViewById(R.id.tv_title)
        mBack = view.findViewById(R.id.iv_back)
        mMore = view.findViewById(R.id.iv_more)
        mRvAppCenter = view.findViewById(R.id.rv_app_center)
        mClNoNetwork = view.findViewById(R.id.cl_no_network)
        mTvRefresh = view.findViewById(R.id.tv_refresh)
        mTvNoNetwork = view.findViewById(R.id.tv_no_network)
        mIvNoNetwork = view.findViewById(R.id.iv_no_network)

        mTitle.text = getString(R.string.app_center)
        mMore.show()
        mMore.setImageResource(R.drawable.ic_app_center_setting)


        // Starts from the flag passed by the previous page; initTcpListener later keeps it
        // current, so it can change while a request is running.
        wifi = navArgs.isOnline
    }

    private fun showLoading() {
        mClLoading.show()
        loadingAnimation?.let {
            mIvLoading.startAnimation(it)
        }
    }

    private fun showNoNetWork() {
        mClNoNetwork.show()
        mTvNoNetwork.text = getString(R.string.app_device_net_error)
        mIvNoNetwork.setImageResource(R.drawable.iv_no_network)
    }

    /**
     * Clearing the animation stops the spinner image from animating while its hidden panel keeps
     * the last frame.
     */
    private fun hideLoading() {
        mClLoading.hide()
        mIvLoading.clearAnimation()
    }
}
