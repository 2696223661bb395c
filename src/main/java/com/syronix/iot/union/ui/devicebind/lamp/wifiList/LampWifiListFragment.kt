/*
 * Shows the Wi-Fi networks from DeviceMessage.WifiScanInfo scan results and lets the user pick one
 * for binding. onCreate passes the serial number from the navigation arguments to the view model.
 * onViewCreated then binds the views, the list adapter and four LiveData observers. Those
 * observers drive the list contents, the refresh spinner, the scan-failed dialog and the
 * Bluetooth-off dialog. A refresh tap and Bluetooth coming back on both call beginConnect, and
 * picking a row navigates onward with that network's SSID and BSSID plus the device info and
 * serial number.
 */
package com.syronix.iot.union.ui.devicebind.lamp.wifiList

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ble.gaia.DeviceMessage
import app.common.log.Logger2
import app.dialog.action.MiddleBtn
import app.navigation.directions.AppDirections
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.util.DialogManager
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ext.showBtClosedDialogWithExplain
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class LampWifiListFragment : BaseFragment() {

    private val viewModel by viewModel<LampWifiListViewModel>()
    private val mArgs by navArgs<LampWifiListFragmentArgs>()

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var ivRefresh: ImageView
    private lateinit var rcWifiList: RecyclerView
    /**
     * One holder shared by both dialogs built in this fragment.
     */
    private val dialogHelper = DialogManager()

    private val wifiListAdapter: WifiListAdapter = WifiListAdapter()

    override fun getViewLayoutId(): Int = R.layout.include_wifi_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate rather than onViewCreated, so it happens once per fragment
        // instance and not again when the view is recreated from the back stack.
        viewModel.checkInit(mArgs.sn)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupViews()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the anonymous listener set in setupViews, which refers back to this fragment
        // through navigateWithAnim and mArgs.
        wifiListAdapter.setListener(null)
    }

    private fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        ivRefresh = view.findViewById(R.id.iv_refresh)
        rcWifiList = view.findViewById(R.id.rc_wifi_list)
    }

    private fun setupViews() {
        tvTitle.text = getString(R.string.app_Z021_wifi_list_title)
        ivBack.setOnClickListener { onBackClick(it) }
        ivRefresh.setOnClickListener { onRefreshClick(it) }

        rcWifiList.adapter = wifiListAdapter
        rcWifiList.layoutManager = LinearLayoutManager(rcWifiList.context)
        // Each row tap leaves this screen for the SSID/BSSID destination. It passes the chosen
        // network's ssid and bssid along with the unchanged device info and serial number from
        // this screen's arguments.
        wifiListAdapter.setListener(object : WifiListener {
            override fun connect2Wifi(wifiItem: DeviceMessage.WifiScanInfo) {
                navigateWithAnim(
                    this@LampWifiListFragment,
                    AppDirections.ssidBssidAction(
                        wifiItem.ssid,
                        wifiItem.bssid,
                        mArgs.mDeviceInfo,
                        mArgs.sn
                    )
                )
            }
        })

    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop with the view and a recreated
        // view registers fresh ones instead of stacking duplicates.
        viewModel.wifiList.observe(viewLifecycleOwner) {
            onWifiListChanged(it)
        }
        viewModel.getOnceLiveData().observe(viewLifecycleOwner) {
            onWifiLoadingChanged(it)
        }
        // A true value from the ready LiveData is handled as a scan failure and opens the dialog;
        // false does nothing.
        viewModel.getReadyLiveData().observe(viewLifecycleOwner) {
            onScanFailedChanged(it)
        }
        viewModel.bleStateLiveData.observe(viewLifecycleOwner) {
            onBluetoothStateChanged(it)
        }
    }

    private fun onBackClick(view: View) {
        finishWifiSelection()
    }

    private fun onRefreshClick(view: View) {
        viewModel.beginConnect()
    }

    private fun onWifiListChanged(list: List<DeviceMessage.WifiScanInfo>) {
        Logger2.log("wifiList:${list.size}")
        wifiListAdapter.setItems(list)
    }

    private fun onWifiLoadingChanged(loading: Boolean) {
        Logger2.log("wifiLoading:$loading")
        setRefreshing(loading)
    }

    private fun onScanFailedChanged(scanFailed: Boolean) {
        if (scanFailed) {
            showScanFailedDialog()
        }
    }

    private fun onBluetoothStateChanged(enable: Boolean) {
        if (!enable) {
            showBluetoothClosedDialog()
        } else if (viewModel.ready) {
            viewModel.beginConnect()
        }
    }

    /**
     * The back button and the scan-failed dialog's button both exit through here, so both reset
     * the view model after navigating back. The Bluetooth-off dialog's cancel navigates up without
     * this reset.
     */
    private fun finishWifiSelection() {
        navigateBack()
        viewModel.reset()
    }

    private fun showScanFailedDialog() {
        NewNormalDialogFragment.Builder()
            .setGravity(Gravity.BOTTOM)
            .setTitleText(getString(R.string.app_Z021_wifi_scan_failed_title))
            .setContentText(getString(R.string.app_Z021_wifi_scan_failed_msg))
            .setMiddleText(getString(R.string.app_known))
            .setHolder(dialogHelper)
            .setClickCallback {
                when (it) {
                    is MiddleBtn -> {
                        finishWifiSelection()
                    }
                }
            }.build().tryShowFragment(this, tag = "showBleDisconnectedDialog")
    }

    private fun onBluetoothClosedSettings() {
        openBluetoothSettings()
    }

    private fun openBluetoothSettings() {
        startActivity(Intent("android.settings.BLUETOOTH_SETTINGS"))
    }

    private fun showBluetoothClosedDialog() {
        val title = getString(R.string.bluetooth_closed_title)
        val msg = getString(R.string.bluetooth_closed_content)
        // Cancel leaves the screen. Go opens the system Bluetooth settings through the standard
        // settings intent action.
        showBtClosedDialogWithExplain(
            title,
            msg,
            dialogHelper,
            tag = "showBtClosedDialog",
            cancel = {
                findNavController().navigateUp()
            },
            go = {
                onBluetoothClosedSettings()
            }
        )
    }

    /**
     * Disabling the button while loading stops taps from calling beginConnect again. The rotating
     * animation runs until loading turns false, which re-enables the button and clears the
     * animation.
     */
    private fun setRefreshing(refreshing: Boolean) {
        if (refreshing) {
            ivRefresh.isEnabled = false
            val anim = AnimationUtils.loadAnimation(ivRefresh.context, R.anim.refreshing)
            ivRefresh.startAnimation(anim)
        } else {
            ivRefresh.isEnabled = true
            ivRefresh.clearAnimation()
        }
    }

}
