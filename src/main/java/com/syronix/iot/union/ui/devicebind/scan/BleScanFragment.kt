/*
 * Shows nearby Bluetooth LE devices found by BleScanViewModel and guides the user through the
 * permissions needed to scan: location, plus Bluetooth scan and connect on Android 12 and later.
 * onCreate reads the mode from the navigation arguments, fills requiredPermissions and starts the
 * permission chain. onViewCreated binds the views and observes the device list, the scanning state
 * and scan failures; list and state changes rebuild the adapter's rows through updateDataSource.
 * While the fragment is resumed, a BleManager listener shows a Bluetooth-off dialog, or restarts a
 * finished scan when Bluetooth turns on. Tapping a device hands it to the bind panel registered
 * for its model.
 */
package com.syronix.iot.union.ui.devicebind.scan

import permissions.dispatcher.PermissionUtils
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.gaia.BleManager
import app.base.DeviceRegistry
import app.ble.scan.permission.onRequestPermissionsResult
import app.ble.scan.permission.requestConnectPermissions
import app.ble.scan.permission.requestLocationPermissions
import app.ble.scan.permission.requestScanPermissions
import app.ble.scan.permission.ClickCountListener
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.common.log.Logger2
import app.ui.util2.navigateBack
import app.ui.util2.showShortToast
import dialog.IotPageUrls
import app.util.OnceInvoker
import com.syronix.iot.mid.gaiable.BlueToothState
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ext.showBtClosedDialogWithExplain
import com.syronix.iot.union.ext.showNeverAskAgainDialogForFragment
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import permissions.dispatcher.PermissionRequest

class BleScanFragment :
    BaseFragment(), KoinComponent {
    private val viewModel: BleScanViewModel by viewModel()

    private val navArgs: BleScanFragmentArgs by navArgs()

    /**
     * Defaults to Scan4Result only until initData copies the navigation argument in onCreate. The
     * title, the list shape, setMode and the bind call all read the copied value.
     */
    private var mode: BleScanViewModel.Mode = BleScanViewModel.Mode.Scan4Result

    /**
     * Keyed by "showBtClosedDialog" and "showScanFailedDialog". Callbacks passed to those dialogs
     * call reset() on it.
     */
    private val dialogQueue = OnceInvoker()

    /**
     * Stays empty below API 31. From API 31 it holds BLUETOOTH_SCAN and BLUETOOTH_CONNECT, and
     * every runtime check here spreads it into hasSelfPermissions.
     */
    private val requiredPermissions = mutableListOf<String>()

    private lateinit var bleScanList: RecyclerView
    private lateinit var bleScanAdapter: BleScanAdapter
    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView

    override fun getViewLayoutId(): Int = R.layout.fragment_ble_scan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so mode and requiredPermissions are set before any view setup
        // or permission check reads them.
        initData()
    }

    fun initData() {
        mode = navArgs.mode
        Logger2.info("initData,mMode:$mode,initialDeviceList:${navArgs.initialDeviceList?.asList()?.size}")
        // Must come before showInitDialog, whose API 31+ scan-permission check reads
        // requiredPermissions. Each call of initData appends the two permissions again.
        addScanPermissions()
        showInitDialog()
    }

    fun initView(view: View) {
        bleScanList = view.findViewById(R.id.rc_ble_scan_list)
        backButton = view.findViewById(R.id.iv_back)
        titleView = view.findViewById(R.id.tv_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        bleScanAdapter = BleScanAdapter().apply {

            setListener(object : BleScanAdapter.AdapterListener {
                override fun connectDevice(scanDevice: BleScanItem) {
                    Logger2.info("connectDevice;${scanDevice.deviceInfo}")
                    val model = scanDevice.deviceInfo?.model
                    model?.let {
                        // A device with no model, no registered panel or no bleBindDevice is
                        // ignored without feedback. Otherwise the panel receives the item, the
                        // current mode and this fragment.
                        val panel = DeviceRegistry.findBleBindPanel(it)
                        panel?.bleBindDevice?.invoke(scanDevice, mode, this@BleScanFragment)
                    }
                }

                override fun scanAgain() {
                    // Reruns the whole permission chain from showInitDialog instead of starting a
                    // scan directly.
                    showInitDialog()
                }

                override fun go2Help() {
                    findNavController().navigate(
                        R.id.action_global_helpCenterFragment,
                        Bundle().apply {
                            putString("arg_url", IotPageUrls.helpUrlWithParams())
                            putString("arg_title", getString(R.string.app_more_help_center))
                        }
                    )
                }

            })
        }
        bleScanList.adapter = bleScanAdapter
        bleScanList.layoutManager = LinearLayoutManager(activity)
        // Builds the list before any LiveData emits, passing the Bluetooth-enabled state as the
        // scanning flag. In Scan4Result mode an enabled adapter gives only a header and a disabled
        // one gives a NO_DEVICE footer. In other modes the list starts empty.
        updateDataSource(mode == BleScanViewModel.Mode.Scan4Result, viewModel.isBluetoothEnabled(), emptyList())

        backButton.setOnClickListener {
            navigateBack()
        }
        titleView.setOnClickListener(ClickCountListener(10) {
            val cache = UCache.getCacheForUser()
            // Flips the per-user cached show-MAC flag, then re-reads it to pick the toast text.
            // notifyDataSetChanged rebinds every row.
            cache.saveShowBleMacAddress(!cache.readShowBleMacAddress())
            val tips = if (UCache.getCacheForUser().readShowBleMacAddress()) "显示mac地址" else "隐藏mac地址"
            bleScanAdapter.notifyDataSetChanged()
            showShortToast(tips)
        })
        // Just4Result gets the nearby title; every other mode gets the default device-list title.
        if (mode == BleScanViewModel.Mode.Just4Result) {
            titleView.setText(R.string.app_device_list_title_nearby)
        } else {
            titleView.setText(R.string.app_device_list_title)
        }
    }

    private fun observeViewModel() {
        // Each observer reads the other LiveData's current value, so the rows reflect both
        // whichever one changes. A null value counts as not scanning or as no devices.
        viewModel.getDeviceList().observe(viewLifecycleOwner) {
            val scanning = viewModel.getScanningState().value ?: false
            val isScanMode = mode == BleScanViewModel.Mode.Scan4Result
            updateDataSource(isScanMode, scanning, it)
        }
        viewModel.getScanningState().observe(viewLifecycleOwner) {
            val scanResult = viewModel.getDeviceList().value ?: emptyList()
            Logger2.info("scanState scanResult:${scanResult.size} --- scanning:$it")
            val isScanMode = mode == BleScanViewModel.Mode.Scan4Result
            updateDataSource(isScanMode, it, scanResult)
        }
        // Any emission shows the failure dialog; the emitted value is not read.
        viewModel.getScanFailure().observe(viewLifecycleOwner) {
            showScanFailedDialog()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Forwards to the imported permission helper with only the request code and the grant
        // results; the permission names are dropped.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun showInitDialog() {
        //>=31时，Android12的动态权限
        val hasScanPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.hasSelfPermissions(requireActivity(), *requiredPermissions.toTypedArray())
        } else {
            true
        }

        val hasLocationPermission = PermissionUtils.hasSelfPermissions(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        Logger2.info("showInitDialogWithExplain:${hasLocationPermission}")
        // Location is checked first, then Bluetooth. For example, on API 33 with location granted
        // but BLUETOOTH_SCAN missing, the Bluetooth explanation dialog appears; with both granted,
        // requestLocationPermissions runs directly. In each explanation dialog the first lambda
        // navigates back and the second starts the request.
        if (!hasLocationPermission) {
            showPermissionWithExplainForFragment(
                this, getString(R.string.location_permission_title),
                getString(R.string.location_permission_explain),
                { navigateBack() },
                { requestLocationPermissions() }
            )
        } else if (!hasScanPermission) {
            showBluetoothPermissionDialog()
        } else {
            requestLocationPermissions()
        }
    }

    /**
     * Uses the same title and text as showLocationNeverAskDialog; its only action navigates back.
     */
    fun showLocationDeniedDialog() {
        showNeverAskAgainDialogForFragment(this, getString(R.string.location_permission_never_ask_title),
            getString(R.string.location_permission_never_ask), { navigateBack() })
    }

    fun showLocationNeverAskDialog() {
        showNeverAskAgainDialogForFragment(this, getString(R.string.location_permission_never_ask_title),
            getString(R.string.location_permission_never_ask), { navigateBack() })
    }

    /**
     * proceed() continues the PermissionsDispatcher request to the system prompt without showing a
     * rationale of its own.
     */
    fun proceedLocationRationale(request: PermissionRequest) {
        request.proceed()
    }


    /**
     * Uses the same strings and back-navigation action as showBluetoothNeverAskDialog.
     */
    fun showBluetoothDeniedDialog() {
        showNeverAskAgainDialogForFragment(
            this,
            getString(R.string.bluetooth_permission_never_ask_title),
            getString(R.string.bluetooth_permission_never_ask),
            { navigateBack() })
    }

    fun showBluetoothNeverAskDialog() {
        showNeverAskAgainDialogForFragment(
            this,
            getString(R.string.bluetooth_permission_never_ask_title),
            getString(R.string.bluetooth_permission_never_ask),
            { navigateBack() })
    }

    fun proceedBluetoothRationale(request: PermissionRequest) {
        request.proceed()
    }

    fun startScanWithInitialDevices() {
        try {
            // Passes the mode and any initial devices from the navigation arguments; a missing
            // array becomes null. This method and the other scan starters log exceptions instead
            // of rethrowing them.
            viewModel.setMode(mode, navArgs.initialDeviceList?.asList())
        } catch (e: Exception) {
            Logger2.error("BleScanFragment", e.stackTraceToString())
        }
    }

    fun rescanDevices() {
        try {
            viewModel.startScan(true, true)
        } catch (e: Exception) {
            Logger2.error("BleScanFragment", e.stackTraceToString())
        }
    }

    fun rescanWithPermissionCheck() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 31+ the imported scan-permission request runs instead of starting a scan
                // here. Older versions start the scan at once.
                requestScanPermissions()
            } else {
                viewModel.startScan(true, true)
            }
        } catch (e: Exception) {
            Logger2.error("BleScanFragment", e.stackTraceToString())
        }
    }

    fun checkPermissionsAndScan() {
        try {
            // On API 31+, a missing BLUETOOTH_SCAN or BLUETOOTH_CONNECT shows the explanation
            // dialog instead of starting. Otherwise, and always below API 31, the view model is
            // set up with the mode and initial devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //region 支持动态权限的手机
                if (!PermissionUtils.hasSelfPermissions(
                        requireActivity(),
                        *requiredPermissions.toTypedArray()
                    )
                ) {
                    showBluetoothPermissionDialog()
                } else {
                    viewModel.setMode(mode, navArgs.initialDeviceList?.asList())
                }
                //endregion
            } else {
                //region 不支持动态权限的手机
                viewModel.setMode(mode, navArgs.initialDeviceList?.asList())
                //endregion
            }
        } catch (e: Exception) {
            Logger2.error("BleScanFragment", e.stackTraceToString())
        }
    }

    /**
     * 上次扫描已结束且已获得蓝牙权限时重新扫描
     */
    private fun startScanIfPermitted() {
        // Reached when Bluetooth reports OPEN. A scan still in progress is left alone, and on API
        // 31+ nothing starts unless both Bluetooth permissions are held.
        if (viewModel.isScanComplete()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (PermissionUtils.hasSelfPermissions(
                        requireActivity(),
                        *requiredPermissions.toTypedArray()
                    )
                ) {
                    viewModel.startScan(true, true)
                }
            } else {
                viewModel.startScan(true, true)
            }
        }
    }

    private fun showBluetoothPermissionDialog() {
        showPermissionWithExplainForFragment(
            this, getString(R.string.bluetooth_permission_deny_4_bluetooth_title),
            getString(R.string.bluetooth_permission_explain_4_bluetooth),
            { navigateBack() },
            { requestConnectPermissions() }
        )
    }


    private fun showBtClosedDialog() {
        // The callback that resets dialogQueue is passed along with two actions: one navigates up
        // and one opens system Bluetooth settings.
        dialogQueue.invokeOnce("showBtClosedDialog") {
            showBtClosedDialogWithExplain(
                getString(R.string.bluetooth_closed_title),
                getString(R.string.bluetooth_closed_content),
                null,
                { dialogQueue.reset() },
                null,
                { findNavController().navigateUp() },
                { openBluetoothSettings() }
            )
        }
    }

    private fun showScanFailedDialog() {
        Logger2.info("showScanFailedDialog")
        dialogQueue.invokeOnce("showScanFailedDialog") {
            val builder = NewNormalDialogFragment.Builder()
            builder.setGravity(Gravity.BOTTOM)
            builder.setTitleText(getString(R.string.app_ble_scan_failed_dialog_title))
            builder.setContentText(getString(R.string.app_ble_scan_failed_dialog_content))
            builder.setLeftText(getString(R.string.app_dialog_cancel))
            builder.setRightText(getString(R.string.app_dialog_sure))
            // Cancelling resets dialogQueue. The left button navigates up and the right opens
            // Bluetooth settings; neither of them resets it.
            builder.setCancelCallback { dialogQueue.reset() }
            builder.setClickCallback {
                when (it) {
                    is LeftBtn -> findNavController().navigateUp()
                    is RightBtn -> openBluetoothSettings()
                }
            }
            builder.build().tryShowFragment(this)
        }
    }

    private fun addScanPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requiredPermissions.add(Manifest.permission.BLUETOOTH_SCAN)
            requiredPermissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
    }

    private fun openBluetoothSettings() {
        // The fragment sees the outcome only through the BleManager listener once it resumes.
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    override fun onPause() {
        super.onPause()
        // Paired with addStateListener in onResume, so Bluetooth state changes are handled only
        // while this fragment is resumed.
        BleManager.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // CLOSE shows the Bluetooth-off dialog, and OPEN may restart a finished scan, with any
        // exception logged. All other states are ignored.
        BleManager.addStateListener(this) { state ->
            when (state) {
                BlueToothState.CLOSE -> showBtClosedDialog()
                BlueToothState.OPEN -> try {
                    startScanIfPermitted()
                } catch (e: Exception) {
                    Logger2.error("BleScanFragment", e.stackTraceToString())
                }
                else -> {}
            }
        }
        // Called only after the listener is registered, so any state this check reports can reach
        // it.
        BleManager.checkBluetoothEnabled()
    }

    private fun updateDataSource(
        isScanMode: Boolean,
        scanning: Boolean,
        scanResults: List<BleScanItem>
    ) {
        Logger2.info("makeUpDataSource,isScanMode:${isScanMode},scanning:${scanning},scanResults:${scanResults.size}")
        val newDataList = arrayListOf<BleItem>()
        // In Scan4Result mode: scanning with two results gives [header, r1, r2]; finished with
        // none gives [NO_DEVICE footer]; finished with two gives [r1, r2, HAS_DEVICE footer].
        // Every other mode shows only the results.
        if (isScanMode) {
            if (scanning) {
                newDataList.add(HeaderItem())
            }
            newDataList.addAll(scanResults)
            if (!scanning) {
                if (scanResults.isEmpty()) {
                    newDataList.add(FooterItem(BleItem.SCAN_STATE_NO_DEVICE))
                } else {
                    newDataList.add(FooterItem(BleItem.SCAN_STATE_HAS_DEVICE))
                }
            }
        } else {
            newDataList.addAll(scanResults)
        }
        bleScanAdapter.updateDataSource(newDataList)
    }
}
