/*
 * Shows nearby Bluetooth devices found by BleScanViewModel and sends a tapped device to the
 * headset binding screen. The mode comes from the navigation arguments in onCreate, before any
 * view exists. It sets the title and decides whether the list gets a header and a footer. Two
 * LiveData streams, the result list and the scanning flag, feed one list builder that replaces the
 * adapter content whenever either changes. While resumed, the fragment listens for Bluetooth
 * on/off changes, and both the Bluetooth-off dialog and the scan-failed dialog go through one
 * shared BleStepRunner.
 */
package com.syronix.iot.union.ui.ble.scan

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.mid.gaiable.BleFascade
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.union.base.bean.DeviceType
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ext.showPermissionDeniedTip
import com.syronix.iot.union.ext.showPermissionNeverAskTip
import com.syronix.iot.union.ext.showPermissionRationale
import com.syronix.iot.union.ui.ble.headset.binding.BindMode
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iotunion.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import permissions.dispatcher.PermissionRequest
import shared.iot.union.core.common.config.HomeUrlConstant
import shared.iot.union.core.common.ext.DeviceTypeHelper
import shared.iot.union.core.common.ext.NavigationHelper
import app.iot.union.common.util.toast.ToastHelper
import shared.iot.union.core.log.bind.BindLogger
import shared.iot.union.core.nav.BleScanFragmentDirections
import shared.iot.union.core.step.BleStepRunner
import shared.iot.union.core.ui.dialog.action.NegativeAction
import shared.iot.union.core.ui.dialog.action.PositiveAction
import shared.iot.union.core.ui.page.helper.ContinuousClickListener
import shared.iot.union.core.ui.page.helper.ScanPermissionDispatcher

class BleScanFragment : BaseFragment(), KoinComponent {

    private val viewModel by viewModel<BleScanViewModel>()

    private val navArgs: BleScanFragmentArgs by navArgs()

    /**
     * Starts as Scan4Result and is replaced by navArgs.mode in initData, before any view or
     * observer reads it.
     */
    private var mode = BleScanViewModel.Mode.Scan4Result

    /**
     * Shared by both dialogs; each enqueued dialog calls next() from its dismiss callback so the
     * runner can move on.
     */
    private val dialogs = BleStepRunner()

    override fun getLayoutId(): Int {
        return R.layout.fragment_ble_scan
    }

    private lateinit var ivBack: ImageView
    private lateinit var mTitle: TextView
    private lateinit var rcBleScanList: RecyclerView
    /**
     * Created in initViews; updateDataSource writes to it, so nothing may call that before
     * initViews has run.
     */
    private lateinit var bleScanAdapter: BleScanAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, which happens once per fragment instance, so the mode read and the
        // permission request are not repeated when only the view is recreated.
        initData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: views are bound first, initViews then creates the adapter, and only
        // afterwards are observers attached that push items into it.
        bindViews(view)
        initViews()
        observeViewModel()
    }

    private fun bindViews(view: View) {
        rcBleScanList = view.findViewById(R.id.rc_ble_scan_list)
        ivBack = view.findViewById(R.id.iv_back)
        mTitle = view.findViewById(R.id.tv_title)
    }

    private fun observeViewModel() {

        // Each observer reads the other stream's current value, so the list is rebuilt from both
        // whichever one changed.
        viewModel.scanResultList().observe(
                viewLifecycleOwner, Observer { list ->
            val scanState = viewModel.scanState().value
            // A scanning flag that was never set counts as not scanning.
            val isScanning = scanState ?: false
            updateDataSource(mode == BleScanViewModel.Mode.Scan4Result, isScanning, list)
        }
        )

        viewModel.scanState().observe(
                viewLifecycleOwner, Observer { scanning ->
            val scanState = viewModel.scanResultList().value ?: emptyList()
            BindLogger.log("scanState scanResult:${scanState.size} --- scanning:$scanning")
            updateDataSource(mode == BleScanViewModel.Mode.Scan4Result, scanning, scanState)
        }
        )

        viewModel.scanFailedResult().observe(viewLifecycleOwner, Observer {
            showScanFailedDialog()
        })
    }

    /**
     * Builds the row list from the mode and the scan state. In scan mode while scanning with 3
     * results it gives [HeaderItem, r1, r2, r3]. After scanning with 0 results it gives
     * [FooterItem(5)], and with 3 results [r1, r2, r3, FooterItem(4)]. In the other mode only the
     * results are shown.
     */
    private fun updateDataSource(isScanMode: Boolean, scanning: Boolean, scanResults: List<BleScanItem>) {
        BindLogger.log("makeUpDataSource,isScanMode:$isScanMode,scanning:$scanning,scanResults:${scanResults.size}")

        val list = ArrayList<Any>()
        if (isScanMode) {
            if (scanning) {
                list.add(HeaderItem())
            }
            list.addAll(scanResults)

            if (!scanning) {
                if (scanResults.isEmpty()) {
                    list.add(FooterItem(5))
                } else {
                    list.add(FooterItem(4))
                }
            }
        } else {
            list.addAll(scanResults)
        }

        bleScanAdapter.setItems(list)
    }

    private fun initViews() {
        bleScanAdapter = BleScanAdapter()
        rcBleScanList.adapter = bleScanAdapter
        rcBleScanList.layoutManager = LinearLayoutManager(activity)
        bleScanAdapter.setCallback(object : BleScanAdapter.Callback {
            override fun onDeviceClick(scanDevice: BleScanItem) {
                BindLogger.log("connectDevice;${scanDevice.deviceInfo}")
                // A missing deviceInfo or model yields null, which falls to the empty else branch,
                // so the tap does nothing.
                when (scanDevice.deviceInfo?.model?.let { DeviceTypeHelper.fromModel(it) }) {
                    DeviceType.Z021 -> {
                        ToastHelper.show(this@BleScanFragment, "绑定Z021")
                    }
                    DeviceType.Z01, DeviceType.Z011 -> {
                        // In Scan4Result the bind screen gets BindMode.JustBindDevice plus the
                        // device and its info; in any other mode only deviceInfo is passed.
                        if (mode == BleScanViewModel.Mode.Scan4Result) {
                            NavigationHelper.navigate(
                                    this@BleScanFragment,
                                    BleScanFragmentDirections.actionBleScanFragmentToBluetoothHeadsetBindFragment(BindMode.JustBindDevice, scanDevice.device, scanDevice.deviceInfo)
                            )
                        } else {
                            NavigationHelper.navigate(this@BleScanFragment, BleScanFragmentDirections.actionBleScanFragmentToBluetoothHeadsetBindFragment(scanDevice.deviceInfo))
                        }
                    }
                    else -> {

                    }
                }

            }

            override fun onHelpClick() {
                // Opens the global browser destination with the help-center URL and a localized
                // title as bundle arguments.
                findNavController().navigate(
                        R.id.action_global_browserFragment,
                        Bundle().apply {
                            putString("arg_url", HomeUrlConstant.ENJOY_HELP_CENTER_URL)
                            putString("arg_title", getString(R.string.app_more_help_center))
                        }
                )
            }

            override fun onRescanClick() {
                // Clears earlier results so the list restarts from the header-only state.
                viewModel.startScan(needUseLocation = true, clearResult = true)
            }
        })

        // First render, before any LiveData emission, with no results so only the header (if
        // already scanning) or the empty footer appears.
        updateDataSource(mode == BleScanViewModel.Mode.Scan4Result, viewModel.isScanning(), emptyList())

        ivBack.setOnClickListener { NavigationHelper.back(this@BleScanFragment) }

        // Tapping the title flips the show-MAC flag in UCache's normal cache and redraws every row
        // so the adapter can reflect the new setting.
        mTitle.setOnClickListener(
                ContinuousClickListener(
                        10,
                        View.OnClickListener {
                            UCache.run {
                                val normalCache = normalCache()
                                val saveShowBleMacAddress = !normalCache.readShowBleMacAddress()
                                normalCache.saveShowBleMacAddress(saveShowBleMacAddress)

                                // Reads the flag back after saving, so the toast reports the
                                // stored value rather than the local variable.
                                val showText = if (normalCache().readShowBleMacAddress()) {
                                    "显示mac地址"
                                } else {
                                    "隐藏mac地址"
                                }
                                bleScanAdapter.notifyDataSetChanged()
                                ToastHelper.show(this@BleScanFragment, showText)
                            }
                        }
                )
        )


        // Just4Result gets the "nearby" title; every other mode uses the plain device list title.
        if (mode == BleScanViewModel.Mode.Just4Result) {
            mTitle.setText(R.string.app_device_list_title_nearby)
        } else {
            mTitle.setText(R.string.app_device_list_title)
        }
    }

    /**
     * Not called inside this class; when the tip's callback fires, the user is taken back from
     * this screen.
     */
    fun showPermissionDeniedDialog() {
        val message = getString(R.string.location_permission_deny)
        showPermissionDeniedTip(message = message) {
            NavigationHelper.back(this)
        }
    }

    fun showPermissionNeverAskDialog() {
        val message = getString(R.string.location_permission_never_ask)
        showPermissionNeverAskTip(message = message) {
            NavigationHelper.back(this)
        }
    }

    fun explainPermission(request: PermissionRequest) {

        val message = getString(R.string.location_permission_explain)
        showPermissionRationale(message = message, request = request)
    }

    private fun openBluetoothSettings() {
        // The action string equals Settings.ACTION_BLUETOOTH_SETTINGS, opening the system
        // Bluetooth page.
        startActivity(Intent("android.settings.BLUETOOTH_SETTINGS"))
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Must happen before the views are built, since initViews and the observers branch on
        // mode.
        mode = navArgs.mode

        BindLogger.log("initData,mMode:$mode,initialDeviceList:${navArgs.initialDeviceList?.asList()?.size}")

        // Starts the location permission check; the system result comes back through
        // onRequestPermissionsResult below.
        ScanPermissionDispatcher.requestWithCheck(this)  ///申请定位权限

    }

    fun setInitialDevices() {
        // A null initial device array is passed on as null; otherwise the array is wrapped as a
        // list with the current mode.
        viewModel.initDevices(mode, navArgs.initialDeviceList?.asList())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the grant results so the dispatcher can route them to the matching handler.
        ScanPermissionDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }


    override fun onResume() {
        super.onResume()

        // Registered with this fragment as the key and removed in onPause, so state changes only
        // arrive while the screen is resumed.
        BleFascade.instance.registerStateCallback(this) { state ->
            when (state) {
                BlueToothState.OPEN -> {
                    // Bluetooth turning on restarts the scan only when the view model reports that
                    // a rescan is needed.
                    if (viewModel.shouldRescan()) {
                        /// 重新刷新
                        viewModel.startScan(needUseLocation = true, clearResult = true)
                    }

                }
                BlueToothState.CLOSE -> {
                    showBtClosedDialog()
                }
            }
        }

        if (BleFascade.instance.isConnected()) {
        }
    }

    override fun onPause() {
        super.onPause()
        BleFascade.instance.unregisterObserver(this)
    }

    private fun showBtClosedDialog() {
        // Queued under a name instead of shown directly, so it cannot overlap another dialog from
        // the same runner.
        dialogs.enqueue("showBtClosedDialog") {
            val dialog = NormalDialogFragment.Builder().apply {
                setContent(getString(R.string.app_ble_not_open_dialog))
                setNegativeText(getString(R.string.app_cancel))
                setPositiveText(getString(R.string.app_dialog_sure))
                // Not cancelable, so the user must either leave the screen or open Bluetooth
                // settings.
                setCancelable(false)
                setOnDismiss {
                    dialogs.next()
                }
                setOnAction {
                    when (it) {
                        is NegativeAction -> {
                            // Cancel leaves the scan screen, since scanning cannot go on while
                            // Bluetooth is off.
                            findNavController().navigateUp()
                        }
                        is PositiveAction -> {
                            openBluetoothSettings()
                        }
                    }
                }
            }.build()

            dialog.showDialog(this)
        }
    }

    /**
     * 扫描失败弹窗
     */
    private fun showScanFailedDialog() {
        BindLogger.log("showScanFailedDialog")
        // Uses the same runner and actions as the Bluetooth-off dialog, but adds a title and stays
        // cancelable.
        dialogs.enqueue("showScanFailedDialog") {
            val dialog = NormalDialogFragment.Builder().apply {
                setTitle(getString(R.string.app_ble_scan_failed_dialog_title))
                setContent(getString(R.string.app_ble_scan_failed_dialog_content))
                setNegativeText(getString(R.string.app_dialog_cancel))
                setPositiveText(getString(R.string.app_dialog_sure))
                setOnDismiss {
                    dialogs.next()
                }
                setOnAction {
                    when (it) {
                        is NegativeAction -> {
                            findNavController().navigateUp()
                        }
                        is PositiveAction -> {
                            openBluetoothSettings()
                        }
                    }
                }
            }.build()

            dialog.showDialog(this)
        }
    }

    //刷新扫描
    fun refreshScan() {
        // Same call as the rescan button: a new scan using location, with earlier results cleared.
        viewModel.startScan(needUseLocation = true, clearResult = true)
    }

}
