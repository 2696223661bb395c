/*
 * Debug screen for a connected Bluetooth LE device: each button sends one fixed request through
 * BleRepository or drives the firmware upgrade through the UpgradeManagerProxy from BleManager.
 * onCreate fetches the GAIA manager and upgrade proxy and builds the device listener.
 * onViewCreated binds the views and registers listeners. Device events from mUnionGaiaListener
 * refresh the connection label and which buttons are enabled. Upgrade events from otaListener
 * update the OTA labels, answer confirmation requests and relabel the toggle buttons, whose text
 * in turn decides what the next click does. onDestroy removes both listeners and turns upgrading
 * off.
 */
package com.syronix.iot.union.ui.test

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.bluetooth.BluetoothProfile
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.syronix.iot.mid.gaiable.gaia.UnionGaiaManager
import com.syronix.iot.mid.gaiable.gaia.UpgradeManagerProxy
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ble.gaia.BleEvent
import app.ble.gaia.BleManager
import app.ble.gaia.DeviceMessage
import app.ble.gaia.HexUtils
import app.ble.gaia.TransferState
import app.common.log.Logger2
import app.ui.util2.showLongToast
import app.ui.util2.showShortToast
import lib.bluetooth.sdk.core.state.BleStateFormatter
import lib.bluetooth.sdk.core.upgrade.TransferError
import lib.bluetooth.sdk.core.upgrade.codes.UpgradeErrorCodes
import org.koin.android.ext.android.inject
import java.io.File

/**
 * Fragment whose layout is fragment_ble; it must stay attached while the dialogs, toasts and
 * requireContext calls made from listener callbacks run.
 */
class BleDebugFragment : BaseFragment() {
    companion object {
        private val TAG = BleDebugFragment::class.java.simpleName
    }

    private val bleRepository: BleRepository by inject()
    private val userRepository: UserRepository by inject()

    /**
     * Both managers are taken from BleManager in onCreate; every use goes through ?., so while
     * either is null the related button or callback does nothing.
     */
    private var upgradeProxy: UpgradeManagerProxy? = null
    private var gaiaManager: UnionGaiaManager? = null

    private lateinit var tvCheckBle: TextView
    private lateinit var tvScanBle: TextView
    private lateinit var tvLeState: TextView
    private lateinit var tvHandshake: TextView
    private lateinit var tvReadSig: TextView
    private lateinit var tvDisconnect: TextView
    private lateinit var tvUnBind: TextView
    private lateinit var tvDeviceInfo: TextView
    private lateinit var tvBindFinish: TextView
    private lateinit var tvDeviceName: TextView
    private lateinit var tvSetName: TextView
    private lateinit var tvReadVersion: TextView
    private lateinit var tvReadVolume: TextView
    private lateinit var tvSetVolume: TextView
    private lateinit var tvReadState: TextView
    private lateinit var tvReadMaxDb: TextView
    private lateinit var tvSetMaxDb: TextView
    private lateinit var tvReadAncMode: TextView
    private lateinit var tvSetAncMode: TextView

    //注册通知
    private lateinit var tvRegisterNotification: TextView
    private lateinit var tvUnRegisterNotification: TextView

    //OTA相关功能
    private lateinit var tvStartOta: TextView
    private lateinit var tvShowOtaParameters: TextView
    private lateinit var tvEnableRwcp: TextView
    private lateinit var tvSetupParams: TextView
    private lateinit var tvEnableUpgrade: TextView
    private lateinit var tvOtaState: TextView
    private lateinit var tvOtaUploadProgress: TextView
    private lateinit var tvFilePath: TextView
    /**
     * Assigned in onCreate, which runs before setupView registers it with gaiaManager and before
     * onDestroy removes it, so the lateinit is always set by the time it is read.
     */
    private lateinit var mUnionGaiaListener: UnionGaiaManager.BleListener
    /**
     * Last percentage written to the progress label; it starts at 0.0, so a first UploadProgress
     * of 0.0 leaves the label unchanged.
     */
    private var uploadProgress = 0.0
    /**
     * Changed only by RwcpEnabled events. It is read when the parameters are shown and when the
     * button labels are refreshed.
     */
    private var rwcpEnabled = false

    /**
     * Receives every upgrade state change. ConfirmationType is passed on to askForConfirmation and
     * ErrorState to handleUpgradeError. RwcpEnabled only updates the rwcpEnabled flag, and
     * UploadProgress only writes the progress label. The other listed states show their toString
     * in tvOtaState. Whatever the event type, including unlisted ones, checkUpdateButtons runs at
     * the end.
     */
    private val otaListener = object : UpgradeManagerProxy.OtaListener {
        override fun onUpGradeEvent(event: TransferState) {
            Logger2.log("onUpGradeEvent:" + event)
            if (event is TransferState.UpgradeFinished) {
                tvOtaState.text = event.toString()
            }
            else if (event is TransferState.ConfirmationType) {
                tvOtaState.text = event.toString()
                askForConfirmation(event.confirmationType)
            } else if (event is TransferState.StepUpdate) {
                tvOtaState.text = event.toString()
            } else if (event is TransferState.ErrorState) {
                tvOtaState.text = event.toString()
                handleUpgradeError(event.error)
            } else if (event is TransferState.UploadProgress) {
                // Writes the label only when the value changes; for example, events of 42.0, 42.0,
                // 43.5 give two writes, "上传进度:42.0%" and then "上传进度:43.5%".
                if (event.percentage != uploadProgress) {
                    uploadProgress = event.percentage
                    tvOtaUploadProgress.text = "上传进度:$uploadProgress%"
                }
            } else if (event is TransferState.RwcpEnabled) {
                rwcpEnabled = event.enabled
            } else if (event is TransferState.MtuSupported) {
                tvOtaState.text = event.toString()
            } else if (event is TransferState.MtuUpdate) {
                tvOtaState.text = event.toString()
            }
            // Refresh buttons
            checkUpdateButtons()
        }
    }

    /**
     * Fixed firmware image path used by startOrAbortOta; setupView shows it in tvFilePath.
     */
    private var otaFile: File =
        File("/sdcard/ota/DV.ZYB.Z01.021.2021061113_ota.bin")

    /**
     * Relabels the three OTA toggle buttons from current state on the main thread. The exact
     * strings set here are compared in the click handlers in setupView, so a label changed here
     * must be changed there too, or the toggles will always take the same branch.
     */
    @SuppressLint("SetTextI18n")
    private fun checkUpdateButtons() {
        GlobalScope.launch(Dispatchers.Main) {
            if (rwcpEnabled) {
                tvEnableRwcp.text = "rwcp_enabled"
            } else {
                tvEnableRwcp.text = "rwcp_disabled"
            }

            // Upgrade and transfer state are read live from the proxy; a null proxy counts as
            // disabled and not upgrading.
            if (upgradeProxy?.isUpgradeEnabled == true) {
                tvEnableUpgrade.text = "upgrade_enabled"
            } else {
                tvEnableUpgrade.text = "upgrade_disable"
            }

            if (upgradeProxy?.isUpgrading == true) {
                tvStartOta.text = "ota_started"
            } else {
                tvStartOta.text = "ota_stoped"
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so the user must answer; "继续" sends
     * sendConfirmation(confirmation, true) and "终止" sends false for the same confirmation value.
     */
    private fun displayConfirmationDialog(
        confirmation: Int,
        title: String,
        message: String
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(message)
                .setTitle(title)
            builder.setPositiveButton("继续") { _, _ ->
                Logger2.log("click -> 继续")
                upgradeProxy?.sendConfirmation(confirmation, true)
            }
            builder.setNegativeButton("终止") { _, _ ->
                Logger2.log("click -> 终止")
                upgradeProxy?.sendConfirmation(confirmation, false)
            }
            builder.setCancelable(false)
            builder.show()
        }
    }

    /**
     * Maps a confirmation value to a prompt, using the meanings given in the log text. Value 3 is
     * confirmed at once with true and no dialog. Values 1, 2, 4 and 5 open a dialog whose answer
     * is sent back. Any other value is ignored, and no reply is sent.
     */
    private fun askForConfirmation(confirmation: Int) {
        if (confirmation == 1) {
            Logger2.log("askForConfirmation:ConfirmationType.TRANSFER_COMPLETE")
            displayConfirmationDialog(
                confirmation,
                "File transfer complete",
                "Would you like to proceed?"
            )
        } else if (confirmation == 2) {
            Logger2.log("askForConfirmation:ConfirmationType.COMMIT")
            displayConfirmationDialog(
                confirmation, "Data commit", """The data has been uploaded on the board and the board is ready for
        the commit process. Do you want to commit your upload?""".trimIndent()
            )
        } else if (confirmation == 3) {
            Logger2.log("askForConfirmation  ConfirmationType.IN_PROGRESS")
            upgradeProxy?.sendConfirmation(confirmation, true)
        } else if (confirmation == 4) {
            Logger2.log("askForConfirmation:ConfirmationType.WARNING_FILE_IS_DIFFERENT")
            displayConfirmationDialog(
                confirmation, "File transfer complete", """A previous unfinished upgrade has been processed with a
        different file. By continuing the current upgrade the device will loose all information from that
        previous upgrade.<br/>Do you want to continue?""".trimIndent()
            )
        } else if (confirmation == 5) {
            Logger2.log("askForConfirmation:ConfirmationType.BATTERY_LOW_ON_DEVICE")
            displayConfirmationDialog(
                confirmation,
                "Low battery",
                "The battery is low on your audio device. Please connect it to a charger."
            )
        }
    }


    /**
     * Shows the proxy's MTU, rwcpSequenceNumber (labelled initWidowSize), rwcpWindowSize and the
     * local rwcpEnabled flag as a long toast and in the log; with a null proxy the first three
     * appear as "null".
     */
    private fun logOtaParameters() {
        val initWidowSize = upgradeProxy?.rwcpSequenceNumber
        val maxWindowSize = upgradeProxy?.rwcpWindowSize
        val msg = ("mtuSize:" + upgradeProxy?.mtuSize + ",initWidowSize:" + initWidowSize
                + ",maxWindowSize:" + maxWindowSize + ",rwcpEnabled:" + rwcpEnabled)
        showLongToast(msg)
        Logger2.log(msg)
    }

    /**
     * Device events and messages go through here, so each one is both shown as a long toast and
     * logged under TAG.
     */
    private fun logMessage(msg: String) {
        showLongToast(msg)
        Logger2.logWithTag(TAG, msg)
    }

    /**
     * The rwcpEnabled flag is not changed here; it changes only when the proxy later reports a
     * RwcpEnabled event to otaListener.
     */
    private fun toggleRwcp(enableRwcp: Boolean) {
        showShortToast("enableRwcp:$enableRwcp")
        upgradeProxy?.enableRWCP(enableRwcp)

    }

    private fun toggleUpgrade(enableUpgrade: Boolean) {
        showShortToast("enableUpgrade:$enableUpgrade")
        upgradeProxy?.enableUpgrade(enableUpgrade)
    }

    /**
     * Called once from onCreate, which turns RWCP on through setRwcpEnabled(true) as soon as the
     * fragment is created.
     */
    private fun queryUpgradeStatus() {
        val rwcpStatus = upgradeProxy?.rwcpStatus
        upgradeProxy?.setRwcpEnabled(true)
    }

    /**
     * Starting needs otaFile to exist; if it is missing, only the log line records the attempt and
     * no upgrade begins. Aborting is passed to the proxy without any check.
     */
    private fun startOrAbortOta(start: Boolean) {
        Logger2.log("startOta,start:" + start + "," + otaFile.exists() + "," + otaFile.absolutePath)
        if (start) {
            if (otaFile.exists()) {
                upgradeProxy?.startUpgrade(otaFile)
            }
        } else {
            upgradeProxy?.abortUpgrade()
        }
    }

    /**
     * Turns a transfer error into a short toast. A null errorCode, or any code other than 1 to 6,
     * shows nothing.
     */
    private fun handleUpgradeError(error: TransferError) {
        val errorCode = error.errorCode
        if (errorCode != null) {
            when (errorCode) {
                2 -> {
                    showShortToast(
                        ("A protocol exception occurred during the upgrade. Please try\n" +
                                "        again later or contact your application provider")
                    )
                }
                1 -> {
                    showShortToast(
                        ("The board is not ready for an upgrade, please try again\n" +
                                "        later.")
                    )
                }
                4 -> {
                    showShortToast(
                        ("An exception occurred during the upgrade. Please try again\n" +
                                "        later or contact your application provider.")
                    )
                }
                5 -> {
                    showShortToast("AN_UPGRADE_IS_ALREADY_PROCESSING")
                }
                6 -> {
                    showShortToast("no File")
                }
                // Code 3 carries a device-side code, shown both as the name from UpgradeErrorCodes
                // and as a 16-bit hex value, so an unnamed code can still be identified.
                3 -> {
                    showShortToast(
                        UpgradeErrorCodes.toString(error.upgradeErrorCode)
                            .toString() + "," + HexUtils.formatHex16(error.upgradeErrorCode)
                    )
                }
            }
        }
    }

    /**
     * Builds the status label as "name(address):state" on the main thread. With no connected
     * device it is just ":state". It then re-evaluates which buttons are enabled.
     */
    private fun updateBleState() {
        GlobalScope.launch(Dispatchers.Main) {
            val sb = StringBuffer()
            val device = bleRepository.getConnectedDevice()
            if(device != null){
                sb.append(device.name + "("+device.address+")")
            }
            sb.append(":${BleStateFormatter.formatState(bleRepository.getConnectionState())}")
            tvLeState.text = sb.toString()
            Logger2.log("updateBleState:" + sb)
            updateUpdateButtonState()
        }
    }

    /**
     * A device counts as usable only when the connection state is STATE_CONNECTED and BleManager
     * reports GAIA ready; for example, a connected link whose GAIA is not ready yet still disables
     * every command. tvCheckBle and tvScanBle are never disabled here, so checking Bluetooth and
     * scanning stay available.
     */
    private fun updateUpdateButtonState() {
        val isConnected = bleRepository.getConnectionState() == BluetoothProfile.STATE_CONNECTED && BleManager.isGaiaReady()
        Logger2.log("updateUpdateButtonState:" + isConnected + " :" + bleRepository.getConnectionState() +
        ",isGaiaReady:" + BleManager.isGaiaReady())
        tvLeState.isEnabled = isConnected
        tvHandshake.isEnabled = isConnected
        tvReadSig.isEnabled = isConnected
        tvUnBind.isEnabled = isConnected
        tvDeviceInfo.isEnabled = isConnected
        tvBindFinish.isEnabled = isConnected
        tvDeviceName.isEnabled = isConnected
        tvSetName.isEnabled = isConnected

        tvReadVersion.isEnabled = isConnected
        tvReadVolume.isEnabled = isConnected
        tvSetVolume.isEnabled = isConnected
        tvReadState.isEnabled = isConnected
        tvReadMaxDb.isEnabled = isConnected
        tvSetMaxDb.isEnabled = isConnected
        tvReadAncMode.isEnabled = isConnected
        tvSetAncMode.isEnabled = isConnected

        tvDisconnect.isEnabled = isConnected
        tvRegisterNotification.isEnabled = isConnected
        tvUnRegisterNotification.isEnabled = isConnected

        //ota功能
        tvEnableUpgrade.isEnabled = isConnected
        tvEnableRwcp.isEnabled = isConnected
        tvStartOta.isEnabled = isConnected
        tvShowOtaParameters.isEnabled = isConnected
        tvSetupParams.isEnabled = isConnected
    }

    /**
     * Must run before setupView and before any listener callback touches a view, since all these
     * fields are lateinit.
     */
    private fun initView(view: View) {
        tvCheckBle = view.findViewById(R.id.tv_check_ble)
        tvScanBle = view.findViewById(R.id.tv_scan_ble)
        tvLeState = view.findViewById(R.id.tv_le_state)
        tvHandshake = view.findViewById(R.id.tv_handshake)
        tvReadSig = view.findViewById(R.id.tv_read_sig)
        tvDisconnect = view.findViewById(R.id.tv_disconnect)
        tvUnBind = view.findViewById(R.id.tv_unBind)
        tvDeviceInfo = view.findViewById(R.id.tv_deviceInfo)
        tvBindFinish = view.findViewById(R.id.tv_bindFinish)
        tvDeviceName = view.findViewById(R.id.tv_deviceName)
        tvSetName = view.findViewById(R.id.tv_setName)
        tvReadVersion = view.findViewById(R.id.tv_readVersion)
        tvReadVolume = view.findViewById(R.id.tv_readVolume)

        tvSetVolume = view.findViewById(R.id.tv_setVolume)
        tvReadState = view.findViewById(R.id.tv_readState)
        tvReadMaxDb = view.findViewById(R.id.tv_readMaxDb)
        tvSetMaxDb = view.findViewById(R.id.tv_setMaxDb)
        tvReadAncMode = view.findViewById(R.id.tv_readAncMode)
        tvSetAncMode = view.findViewById(R.id.tv_setAncMode)
        tvRegisterNotification = view.findViewById(R.id.tv_registerNotification)
        tvUnRegisterNotification = view.findViewById(R.id.tv_unRegisterNotification)

        tvStartOta = view.findViewById(R.id.tv_start_ota)
        tvShowOtaParameters = view.findViewById(R.id.tv_show_ota_parameters)
        tvEnableRwcp = view.findViewById(R.id.tv_enable_rwcp)
        tvSetupParams = view.findViewById(R.id.tv_setup_params)
        tvEnableUpgrade = view.findViewById(R.id.tv_enable_upgrade)
        tvOtaState = view.findViewById(R.id.tv_ota_state)
        tvOtaUploadProgress = view.findViewById(R.id.tv_ota_upload_progress)

        tvFilePath = view.findViewById(R.id.tv_file_path)
    }

    @SuppressLint("SetTextI18n")
    private fun setupView() {
        // The toast is skipped while the fragment has no activity, since showing it needs one.
        tvCheckBle.setOnClickListener {
            Logger2.log("checkEnableBt()")
            if (activity != null) {
                showShortToast("isConnected:" + BleManager.checkBluetoothEnabled())
            }
        }
        // The scan screen is reached through the navigation graph's global action, not through a
        // direct fragment transaction.
        tvScanBle.setOnClickListener {
            findNavController().navigate(R.id.action_global_bleScanFragment)
        }
        // The handshake carries the current user's id from UserRepository.
        tvHandshake.setOnClickListener {
            bleRepository.sendHandShake(userRepository.userId)
        }
        tvReadSig.setOnClickListener {
            bleRepository.sendReadSig()
        }
        tvUnBind.setOnClickListener {
            bleRepository.sendUnBind()
        }
        tvDeviceInfo.setOnClickListener {
            bleRepository.sendReadDeviceInfo()
        }
        tvBindFinish.setOnClickListener {
            bleRepository.sendAppBindFinish()
        }
        tvDeviceName.setOnClickListener {
            bleRepository.sendReadDeviceName()
        }
        // The set commands send fixed test values: the name "demo_name", volume 50, max dB 1 and
        // denoise mode 1.
        tvSetName.setOnClickListener {
            bleRepository.sendSetDeviceName("demo_name")
        }
        tvReadVersion.setOnClickListener {
            bleRepository.sendReadDeviceVersion()
        }
        tvReadVolume.setOnClickListener {
            bleRepository.sendReadDeviceVolume()
        }
        tvSetVolume.setOnClickListener {
            bleRepository.sendSetDeviceVolume(50)
        }
        tvReadState.setOnClickListener {
            bleRepository.sendReadWearState()
        }
        tvReadMaxDb.setOnClickListener {
            bleRepository.sendReadMaxDb()
        }
        tvSetMaxDb.setOnClickListener {
            bleRepository.sendSetMaxDb(1)
        }
        tvReadAncMode.setOnClickListener {
            bleRepository.sendReadDenoiseMode()
        }
        tvSetAncMode.setOnClickListener {
            bleRepository.sendSetDenoiseMode(1)
        }
        tvDisconnect.setOnClickListener {
            bleRepository.disconnectFromDevice()
        }

        tvRegisterNotification.setOnClickListener {
            bleRepository.registerNotifications4Z01()
        }
        tvUnRegisterNotification.setOnClickListener {
            bleRepository.unRegisterNotifications4Z01()
        }
        // This state listener only logs; the button state is updated from mUnionGaiaListener
        // events instead.
        BleManager.addStateListener(this) {
            Logger2.log("registerBlueToothState:" + it)
        }
        // The three toggles choose their action from their own label: any label other than the
        // "on" string means switch on. For example, "rwcp_disabled" leads to toggleRwcp(true). The
        // label is then refreshed from the current state.
        tvEnableRwcp.setOnClickListener {
            val text = tvEnableRwcp.getText()
            toggleRwcp(text != "rwcp_enabled")
            checkUpdateButtons()
        }

        tvEnableUpgrade.setOnClickListener {
            val text = tvEnableUpgrade.getText()
            toggleUpgrade(text != "upgrade_enabled")
            checkUpdateButtons()
        }

        tvStartOta.setOnClickListener {
            val text = tvStartOta.getText()
            startOrAbortOta(text != "ota_started")
            checkUpdateButtons()
        }

        tvShowOtaParameters.setOnClickListener {
            logOtaParameters()
            checkUpdateButtons()
        }

        tvSetupParams.setOnClickListener {
            configureWindow()
            checkUpdateButtons()
        }
        // Listeners are registered once the views exist, because both callbacks write to the
        // labels.
        gaiaManager?.addListener(mUnionGaiaListener)
        upgradeProxy?.addListener(otaListener)
        // Sets the first connection label and button state, because no device event may arrive
        // while the screen is open.
        updateBleState()
        tvFilePath.text = "ota文件位置:" + otaFile.absolutePath
    }

    /**
     * Sets the RWCP window size on the proxy to 20. Reading the value back through the parameters
     * button shows whether it took effect.
     */
    private fun configureWindow() {
        val maxWindowSize = 20 // maximal size.
        upgradeProxy?.rwcpWindowSize = maxWindowSize
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_ble
    }

    /**
     * Fetches both managers before the view exists, keeps the screen on while this activity's
     * window is shown, and creates the device listener that setupView registers later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gaiaManager = BleManager.getGaiaManager()
        upgradeProxy = BleManager.getUpgradeManager()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Connection changes show a toast and a line in the progress label. Connection, GATT-ready
        // and GAIA-ready events all rebuild the status label and button enabling, because the
        // enabled check needs both the connection and GAIA.
        mUnionGaiaListener = object : UnionGaiaManager.BleListener {
            @SuppressLint("SetTextI18n")
            override fun onEvent(event: BleEvent) {
                logMessage("onEvent:" + event)
                if (event is BleEvent.DeviceConnection) {
                    val isConnected = event.isConnected
                    if (isConnected) {
                        showShortToast("连接成功")
                        tvOtaUploadProgress.text = "Device connected"
                    } else {
                        showShortToast("连接断开")
                        tvOtaUploadProgress.text = "Device disconnected"
                    }
                    updateBleState()
                }
                else if (event is BleEvent.GattReadyEvent) {
                    updateBleState()
                } else if (event is BleEvent.GaiaReadyEvent) {
                    updateBleState()
                }
            }

            // Every device message is logged and shown as a toast through logMessage.
            override fun onMessage(msg: DeviceMessage) {
                logMessage("onMsg:" + msg)
                if (msg is DeviceMessage.SendFailed) {

                } else if (msg is DeviceMessage.AckTimeOut) {

                } else if (msg is DeviceMessage.HandShakeCnf) {

                } else if (msg is DeviceMessage.SigCnf) {

                } else if (msg is DeviceMessage.UnBindCnf) {

                } else if (msg is DeviceMessage.DeviceInfoCnf) {

                } else if (msg is DeviceMessage.DeviceInfoInd) {

                } else if (msg is DeviceMessage.DeviceBindFinishCnf) {

                } else if (msg is DeviceMessage.HeartBeatInd) {

                } else if (msg is DeviceMessage.DeviceNameCnf) {

                } else if (msg is DeviceMessage.DeviceVolumeCnf) {

                } else if (msg is DeviceMessage.DeviceVolumeInd) {

                } else if (msg is DeviceMessage.ChangeDeviceVolumeCnf) {

                } else if (msg is DeviceMessage.DeviceWearStateCnf) {

                } else if (msg is DeviceMessage.DeviceWearStateInd) {

                } else if (msg is DeviceMessage.MaxDbCnf) {

                } else if (msg is DeviceMessage.SetMaxDbCnf) {

                } else if (msg is DeviceMessage.DenoiseModeCnf) {

                } else if (msg is DeviceMessage.SetDeNoiseModeCnf) {

                }

            }
        }
        queryUpgradeStatus()
        noOp()
    }

    /**
     * Unregisters from BleManager, removes the device listener, turns upgrading off and then
     * removes the OTA listener. After this point no callback can touch the destroyed views.
     */
    override fun onDestroy() {
        super.onDestroy()
        //清除状态监听
        BleManager.addObserver(this)
        BleManager.removeObserver(this)

        gaiaManager?.removeListener(mUnionGaiaListener)
        //升级ui结束时候要关闭
        upgradeProxy?.enableUpgrade(false)
        upgradeProxy?.removeListener(otaListener)
    }

    /**
     * initView must run before setupView, which uses the bound views and registers the listeners
     * that write to them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupView()
    }

    private fun noOp() {

    }

}
