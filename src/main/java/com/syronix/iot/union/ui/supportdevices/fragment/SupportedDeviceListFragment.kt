/*
 * Lists the devices the app can bind and starts the binding flow for the one the user taps. The
 * view model supplies the list, loading flag, error flags and toast messages as LiveData, and the
 * fragment mirrors them into a grid, a swipe refresh spinner and three error panels. A tap sends a
 * trace event, stores the tapped device and either navigates to a bind screen or, for scan-based
 * models, asks for camera permission and opens a QR scanner. The scan result comes back in
 * onActivityResult, which reads the stored device to build the navigation to the next step.
 */
package com.syronix.iot.union.ui.supportdevices.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.iot.union.ActionDestinations
import app.core.iot.union.common.click.SafeClickListener
import app.core.iot.union.common.util.DeviceTypeUtil
import app.core.iot.union.common.util.NavigationExt
import app.iot.union.common.util.toast.ToastHelper
import app.core.iot.union.infra.log.LogUtil
import app.core.iot.union.ui.supportdevices.fragment.SupportedDeviceListFragmentPermissionsDispatcher
import com.google.zxing.integration.android.IntentIntegrator
import com.syronix.iot.union.base.bean.DeviceType
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showPermissionDeniedDialog
import com.syronix.iot.union.ext.showPermissionExplainDialog
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo
import com.syronix.iot.union.ui.lanletia.QRScanActivity
import com.syronix.iot.union.ui.garvavia.adapter.SupportedDeviceListAdapter
import com.syronix.iot.union.ui.garvavia.viewmodel.SupportedDeviceListViewModel
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

class SupportedDeviceListFragment : BaseFragment(), SupportedDeviceListAdapter.OnItemClickListener {

    lateinit var ivBack: ImageView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var clNetworkError: ConstraintLayout
    lateinit var clServerError: ConstraintLayout
    lateinit var clNoData: ConstraintLayout

    private val viewModel by viewModel<SupportedDeviceListViewModel>()
    private lateinit var listAdapter: SupportedDeviceListAdapter
    /**
     * Set on every item tap and read back when the scan result arrives, so the result is always
     * tied to the last tapped device.
     */
    private var device : DeviceInfo ?= null



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData only delivers once the view lifecycle is started, so these observers run after
        // initView below has assigned the views and adapter. A false value only stops the spinner;
        // a true value never starts it, so it shows only when the user swipes.
        viewModel.isLoading().observe(viewLifecycleOwner, Observer {
            if (!it) {
                swipeRefreshLayout.isRefreshing = false
            }
        })

        viewModel.deviceList().observe(viewLifecycleOwner, Observer { devices ->
            listAdapter.setDevices(devices)
        })

        viewModel.errorState().observe(viewLifecycleOwner, {
            val noData = it.isNoData()
            val networkError = it.isNetworkError()
            val serverError = it.isServerError()
            showErrorState(networkError, serverError, noData)
        })

        viewModel.toastMessage().observe(viewLifecycleOwner, Observer {
            // Null values are skipped; after a message is shown it is cleared in the view model so
            // it is not shown again when the observer is attached again.
            it ?: return@Observer
            ToastHelper.showMessage(this, it)
            viewModel.clearToastMessage()
        })

        initView(view)
    }

    private fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        val tvRefresh: TextView = view.findViewById(R.id.tv_refresh)
        clServerError = view.findViewById(R.id.cl_server_error)
        clNoData = view.findViewById(R.id.cl_no_data)
        val tvNoData: TextView = view.findViewById(R.id.tv_no_data)

        ivBack.setOnClickListener(SafeClickListener { NavigationExt.navigateUp(this) })

        swipeRefreshLayout.run {
            setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
            setOnRefreshListener { viewModel.refresh() }
        }

        listAdapter = SupportedDeviceListAdapter()
        listAdapter.setListener(this)

        recyclerView.run {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = listAdapter
            (layoutManager as? GridLayoutManager)?.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (listAdapter.getItemViewType(position) == 0) 2 else 1
                }
            })
        }

        clNetworkError.setOnClickListener(SafeClickListener {
            viewModel.refresh()
        })

    }
    private fun showErrorState(
        isNetworkError: Boolean,
        isServerError: Boolean,
        noListData: Boolean
    ) {
        // Each panel follows its own flag, so more than one panel can be visible at once.
        clNetworkError.isVisible = isNetworkError
        clServerError.isVisible = isServerError
        clNoData.isVisible = noListData
    }
    override fun getLayoutId() = R.layout.fragment_supported_device_list

    override fun onItemClick(device: DeviceInfo?) {
        // The trace event is sent before any branch, including for unsupported models.
        val data = TraceDot.Builder().apply {
            action("support_device")
            extra(device?.model)
        }
        data.send()
        this.device = device
        // A null device or model gives a null type, which falls through to the unsupported toast.
        val deviceType = device?.model?.let { DeviceTypeUtil.fromModel(it) }
        LogUtil.d("addDevice:$deviceType")
        when(deviceType){
            DeviceType.Z01,DeviceType.Z011 ->{
                NavigationExt.navigate(this, ActionDestinations.actionToZ01Bind(device))
            }
            DeviceType.Z02,DeviceType.Z03,DeviceType.Z033,DeviceType.Z036,DeviceType.Z037,DeviceType.Z031,DeviceType.XT01 ->{
                go2QrActivityWithExplain(device)
            }
            DeviceType.Z021 ->{
                NavigationExt.navigate(this, ActionDestinations.actionToZ021Bind())
            }
            else ->{
                // Shows a fixed, untranslated text meaning the model is not supported.
                ToastHelper.showToast(this, "不支持")
            }
        }
    }


    //检查相机权限并扫描
    fun go2QrActivityWithExplain(device: DeviceInfo?) {
        val hasCameraPermission = PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.CAMERA)
        // Without the permission an explanation dialog is shown first, and the request starts only
        // when the user confirms it; with the permission the dispatcher is called at once.
        if (!hasCameraPermission) {
            val title = getString(R.string.camera_permission_title)
            val msg = getString(R.string.camera_permission_explain)

            showPermissionExplainDialog(this, title, msg) {
                SupportedDeviceListFragmentPermissionsDispatcher.startQrScanWithPermissionCheck(this, device)
            }
        } else {
            SupportedDeviceListFragmentPermissionsDispatcher.startQrScanWithPermissionCheck(this, device)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = TraceDot.Builder().apply {
            page("support_device")
        }
        data.send()
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //扫码扫描权限
        SupportedDeviceListFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    fun onCameraPermissionDeny() {
        val title = getString(R.string.camera_permission_never_ask_title)
        val msg = getString(R.string.camera_permission_never_ask)
        showPermissionDeniedDialog(this, title, msg) { }
    }

    fun onCameraPermissionNeverAsk() {
        val title = getString(R.string.camera_permission_never_ask_title)
        val msg = getString(R.string.camera_permission_never_ask)
        showPermissionDeniedDialog(this, title, msg) { }
    }
    /**
     * Continues a pending permission request that the dispatcher paused to show a rationale.
     */
    fun proceedRationale(request: PermissionRequest) = request.proceed()

    fun startQrScan(device: DeviceInfo) {
        val scanner = IntentIntegrator.forSupportFragment(this).apply {
            setOrientationLocked(false)
            captureActivity = QRScanActivity::class.java
            setRequestCode(IntentIntegrator.REQUEST_CODE)
            // These device fields are handed to the scanner screen as text extras; toString on a
            // null property gives the text null.
            addExtra("deviceName", device.showName.toString())
            addExtra("deviceSeries", device.series.toString())
            addExtra("deviceType", device.model.toString())
        }
        // Only QR codes are decoded.
        scanner.initiateScan(setOf("QR_CODE"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are passed to the superclass only.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val qrResult = IntentIntegrator.parseActivityResult(resultCode, data)
            val originalContent = qrResult.contents
            LogUtil.d("onActivityResult,originalContent:$originalContent")
            // A cancelled scan has no contents, so an empty string is parsed and yields no qr
            // parameter. An opaque URI (scheme with no slash after the colon) is not hierarchical,
            // so both values stay null. For a hierarchical URI whose query is qr=ABC&type=2,
            // content is ABC and type is 2.
            val uri = Uri.parse(originalContent ?: "")
            val content = if (uri.isHierarchical) uri.getQueryParameters("qr")?.firstOrNull() else null
            val type = if (uri.isHierarchical) uri.getQueryParameters("type")?.firstOrNull() else null

            // Navigation happens only when a qr parameter was found; otherwise the result is
            // dropped with no message.
            if (content != null) {
                // The device stored on the last tap supplies the image, name, series and type. If
                // that device or its model is null, the type falls back to Z02.
                NavigationExt.navigate(this, ActionDestinations.actionToLanleTia(content, type, this.device?.imageNormal, this.device?.showName, this.device?.series, this.device?.model?.let { DeviceTypeUtil.fromModel(it) } ?: DeviceType.Z02))
            }
        }
    }
}
