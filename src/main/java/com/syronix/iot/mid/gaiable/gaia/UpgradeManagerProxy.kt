/*
 * Connects a BluetoothService, an UpgradeGaiaManager and an RWCPClient, and turns manager
 * callbacks into TransferState events for registered OtaListeners. The manager exists only after
 * enableUpgrade(true), and most calls do nothing or return defaults until then. Outgoing upgrade
 * packets go through the RWCP client or the GATT command endpoint, depending on the manager's A()
 * flag and whether an ack is required. RWCP segments leave through the data endpoint, and incoming
 * ones are handed back to the client. GATT-side events arrive as Handler messages on the context's
 * looper and reach listeners through dispatchUpgradeEvent.
 */
package com.syronix.iot.mid.gaiable.gaia

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Message

import app.ble.gaia.BleScanContext
import app.ble.gaia.HexUtils
import app.ble.gaia.TransferState

import com.qualcomm.qti.libraries.ble.BleLog
import com.syronix.iot.mid.gaiable.rwcp.RWCPClient
import com.syronix.iot.mid.gaiable.service.BluetoothService

import app.upgrade.lib.core.model.TransferError

import java.io.File
import java.util.LinkedList
import java.util.Queue

class UpgradeManagerProxy(mBleContext: BleScanContext, mGattBleService: BluetoothService) :
    UpgradeGaiaManager.GaiaManagerListener, RWCPClient.RWCPListener, IUpgradeProxy {
    private val bleContext: BleScanContext
    private val bluetoothService: BluetoothService
    var upgradeGaiaManager: UpgradeGaiaManager? = null

    /**
     * Set on the first acknowledged send through the RWCP client, and reset to 0 by startUpgrade
     * so the next transfer records a fresh time.
     */
    private var mTransferStartTime: Long = 0
    /**
     * Holds the receivers of every TransferState event; addListener keeps each listener at most
     * once.
     */
    private val listeners: ArrayList<OtaListener?>? = ArrayList()
    val handler: Handler

    /**
     * Starts true and is set to false only by onRWCPNotSupported; nothing in this class sets it
     * back.
     */
    private var rwcpSupported = true
    private var rwcpEnabled = true

    /**
     * FIFO of progress values buffered while the manager's A() is true; onTransferProgress drains
     * it as commands are confirmed.
     */
    private val progressQueue: Queue<Double?>? = LinkedList<Double?>()

    /**
     * Built with this proxy as its listener, so segment sends and RWCP callbacks come back into
     * this class.
     */
    private val rwcpClient: RWCPClient? = RWCPClient(this)

    init {
        this.bluetoothService = mGattBleService
        this.bleContext = mBleContext

        // Runs on the context's looper, so events are dispatched on that thread no matter which
        // thread posts the message.
        this.handler = object : Handler(mBleContext.getLooper()) {
            override fun handleMessage(msg: Message) {
                BleLog.a("handleMessage " + msg.what)
                when (msg.what) {
                    // GATT message carrying an upgrade event code and its content
                    6 -> {
                        BleLog.a("handleMessage GATT_MESSAGE")
                        var messageWhat = msg.arg1
                        val messageContent: Any = msg.obj
                        // arg1 carries the event code and obj carries its payload; messages with
                        // any what other than 6 are dropped.
                        dispatchUpgradeEvent(messageWhat, messageContent)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 终止升级
     */
    override fun abortUpgrade() {
        BleLog.c("abortUpgrade,mUpgradeGaiaManager != null: ${upgradeGaiaManager != null}")
        // Does nothing when upgrade is not enabled; otherwise it calls c() on the RWCP client only
        // when j() reports true, then clears buffered progress so stale values are not reported
        // after the abort.
        upgradeGaiaManager?.let {
            if (rwcpClient!!.j()) {
                rwcpClient.c()
            }
            progressQueue!!.clear()
            upgradeGaiaManager?.v()
        }
    }

    override fun askConfirmation(type: Int) {
        BleLog.a("askConfirmation:$type")
        // With no listeners, the request is answered with true at once, so the upgrade cannot
        // stall waiting for a reply; otherwise the manager's G call only happens when someone
        // calls sendConfirmation.
        if (this.listeners!!.size == 0) {
            sendConfirmation(type, true)
        } else {
            for (listener in this.listeners) {
                listener!!.onUpGradeEvent(TransferState.ConfirmationType(type))
            }
        }
    }

    /**
     * Enable or disable the use of RWCP in the application.
     *
     * @param enabled the enable state of the use of RWCP in the application.
     */
    fun setRwcpEnabled(enabled: Boolean) {
        // The flag is kept so that enableUpgrade can apply it to a manager created later, whether
        // this is called before or after enabling.
        this.rwcpEnabled = enabled
        rwcpClient!!.B(enabled)
        upgradeGaiaManager?.x(enabled)
    }

    /**
     * Get the MTU size of the connected Bluetooth service.
     */
    val mtuSize: Int
        get() = bluetoothService.mtuSize

    /**
     * Get the RWCP configured window size.
     *
     * @return an int representing the configured window size.
     */
    val rWCPWindowSize: Int
        get() = rwcpClient!!.f()

    /**
     * Get the RWCP configured sequence number
     *
     * @return an int representing the current configured sequence number.
     */
    val rwcpSequenceNumber: Int
        get() = rwcpClient!!.g()

    override fun enableRWCP(enabled: Boolean): Boolean {
        if (upgradeGaiaManager == null) {
            BleLog.c("mUpgradeGaiaManager not inited")
            return false
        }
        // Enabling is refused once RWCP has been reported unsupported, but a request to disable is
        // still passed on to N.
        if (!rwcpSupported && enabled) {
            BleLog.c("Request to enable or disable RWCP received but the feature is not supported.")
            return false
        }
        upgradeGaiaManager?.N(enabled)
        return true
    }

    /**
     * 是否允许升级。enable 时会新建 mUpgradeGaiaManager，如果不 enable，
     * 会导致 mUpgradeGaiaManager 一直为 null
     */
    override fun enableUpgrade(enable: Boolean) {
        BleLog.a("enableUpgrade:" + enable + ",mUpgradeGaiaManager == null:" + (upgradeGaiaManager == null))
        // A second enable keeps the existing manager and its state; only disable drops it, after
        // which isUpgradeEnabled returns false.
        if (enable && upgradeGaiaManager == null) {
            upgradeGaiaManager = UpgradeGaiaManager(
                this, 0
            ).apply { x(rwcpEnabled) }
        } else if (!enable) {
            upgradeGaiaManager = null
        }
    }

    fun isRwcpEnabled(): Boolean {
        if (upgradeGaiaManager == null) {
            BleLog.c("mUpgradeGaiaManager no inited")
            return false
        }
        return upgradeGaiaManager?.A() ?: false
    }

    /**
     * Send a command to the device which connected GAIA, to get the RWCP status.
     */
    override fun getRWCPStatus() {
        if (this.rwcpSupported) {
            upgradeGaiaManager?.y()
        } else {
            BleLog.c("getRWCPStatus(): RWCP is not supported, cannot get its status.")
        }
    }

    /**
     * 获取最新升级断点
     */
    override fun getResumePoint(): Int {
        val resumePoint: Int
        if (upgradeGaiaManager != null) {
            // Without a manager the resume point is 0.
            resumePoint = upgradeGaiaManager!!.z()
        } else {
            resumePoint = 0
            BleLog.c("getResumePoint $resumePoint")
        }
        return resumePoint
    }

    fun dispatchUpgradeEvent(messageWhat: Int, messageContent: Any) {
        when (messageWhat) {
            // Codes 6, 7 and 9 expect a Boolean payload and 10 expects an Int; a payload of
            // another type throws ClassCastException, and any other code is ignored.
            6 -> {
                val rwcpSupported: Boolean = messageContent as Boolean
                for (listener in this.listeners!!) {
                    listener?.onUpGradeEvent(TransferState.RwcpSupported(rwcpSupported))
                }
            }

            7 -> {
                val mtuSupported = messageContent as Boolean
                for (listener in this.listeners!!) {
                    listener?.onUpGradeEvent(TransferState.MtuSupported(mtuSupported))
                }
            }

            9 -> {
                val rwcpEnabled = messageContent as Boolean
                for (listener in listeners!!) {
                    listener?.onUpGradeEvent(TransferState.RwcpEnabled(rwcpEnabled))
                }
            }

            10 -> {
                val mtuSize =
                    messageContent as Int
                for (listener in this.listeners!!) {
                    listener?.onUpGradeEvent(TransferState.MtuUpdate(mtuSize))
                }
            }
        }
    }

    fun addListener(listener: OtaListener) {
        // Duplicates are ignored, so a listener added twice receives each event once.
        if (!this.listeners!!.contains(listener)) {
            this.listeners.add(listener)
        }
    }

    override fun isUpgradeEnabled(): Boolean {
        BleLog.a("isUpgradeEnabled:" + (upgradeGaiaManager != null))
        return upgradeGaiaManager != null
    }

    override fun isUpgrading(): Boolean {
        val isUpgrading: Boolean
        if (upgradeGaiaManager != null) {
            // Without a manager this reports false, so callers see no upgrade in progress.
            isUpgrading = upgradeGaiaManager!!.B()
        } else {
            isUpgrading = false
            BleLog.a("isUpgrading:$isUpgrading")
        }
        return isUpgrading
    }

    fun setMtuSize(mtuSize: Int): Boolean {
        return bluetoothService.setMTUSize(mtuSize)
    }

    fun removeListener(listener: OtaListener) {
        if (this.listeners!!.contains(listener)) {
            this.listeners.remove(listener)
        }
    }

    override fun onGaiaReady() {
        BleLog.a("onGaiaReady")
        upgradeGaiaManager?.C()
    }

    override fun onRWCPEnabled(rwcpEnabled: Boolean) {
        BleLog.a("onRWCPEnabled:$rwcpEnabled")
        // Registers or unregisters notifications on the data characteristic to follow the RWCP
        // state.
        bluetoothService.regiseterDataCharacteristicNotififcation(rwcpEnabled)
    }

    override fun onRWCPNotSupported() {
        BleLog.a("onRWCPNotSupported")
        // After this, enableRWCP(true) returns false and getRWCPStatus only logs.
        this.rwcpSupported = false
    }

    override fun onReceiveGAIAPacket(data: ByteArray?) {
        upgradeGaiaManager?.i(data)
    }

    override fun onReceiveRWCPSegment(bytes: ByteArray): Boolean {
        return rwcpClient!!.l(bytes)
    }

    override fun onResumePointChanged(updatedPoint: Int) {
        BleLog.a("onResumePointChanged:$updatedPoint")
        for (listener in listeners!!) {
            listener?.onUpGradeEvent(TransferState.StepUpdate(updatedPoint))
        }
    }

    override fun onTransferFailed() {
        BleLog.a("onTransferFailed")
        // Aborts before notifying, so listeners see the failure after RWCP work and queued
        // progress have been cleared.
        abortUpgrade()
        for (listener in listeners!!) {
            listener?.onUpGradeEvent(TransferState.TransferFailed())
        }
    }

    override fun onTransferFinished() {
        BleLog.a("onTransferFinished")
        // Queued progress is cleared after D() is called, so values not yet confirmed are dropped.
        upgradeGaiaManager?.D()
        progressQueue!!.clear()
    }

    override fun onTransferProgress(confirmedCommand: Int) {
        // Polls one queued value per confirmed command and reports the last one polled; with queue
        // [10.0, 20.5, 30.25] and confirmedCommand 2, it reports 20.5 and leaves 30.25. If the
        // queue is empty at the start, 0.0 is reported.
        var lastProgress = 0.0
        if (confirmedCommand > 0) {
            var i = confirmedCommand
            while (i > 0 && !progressQueue!!.isEmpty()) {
                lastProgress = progressQueue.poll()!!
                i--
            }
            for (listener in listeners!!) {
                // Truncates to one decimal place: 45.67 becomes (456)/10.0 = 45.6.
                listener?.onUpGradeEvent(TransferState.UploadProgress((10 * lastProgress).toInt() / 10.0))
            }
        }
    }

    override fun onUpgradeError(errorState: TransferError?) {
        BleLog.a("onUpgradeError，error:" + errorState?.describe())
        for (listener in listeners!!) {
            listener?.onUpGradeEvent(TransferState.ErrorState(errorState))
        }
        // Listeners are notified first; queued progress is cleared only when the client's j() is
        // true.
        if (rwcpClient!!.j()) {
            rwcpClient.c()
            progressQueue!!.clear()
        }
    }

    override fun onUpgradeFinish() {
        BleLog.a("onUpgradeFinish")
        for (listener in listeners!!) {
            listener?.onUpGradeEvent(TransferState.UpgradeFinished())
        }
    }

    override fun onUploadProgress(progress: Double) {
        // While A() is true, values wait in the queue until onTransferProgress releases them;
        // otherwise they are forwarded at once without rounding.
        if (upgradeGaiaManager != null && upgradeGaiaManager!!.A()) {
            progressQueue!!.add(progress)
        } else {
            for (listener in listeners!!) {
                listener?.onUpGradeEvent(TransferState.UploadProgress(progress))
            }
        }
    }

    override fun onVMUpgradeDisconnected() {
        BleLog.a("onVMUpgradeDisconnected，isUpgrading:" + isUpgrading())
        // n() is called only when no upgrade is running; listeners are told of the disconnection
        // in both cases.
        if (!isUpgrading()) {
            upgradeGaiaManager?.n()
        }

        for (listener in listeners!!) {
            listener?.onUpGradeEvent(TransferState.UpgradeDisconnected())
        }
    }

    /**
     * 清理设备信息
     */
    override fun resetDeviceInformation() {
        // Unlike abortUpgrade, this calls c() without checking j() and whether or not a manager
        // exists.
        rwcpClient!!.c()
        progressQueue!!.clear()
    }


    override fun sendConfirmation(type: Int, confirmation: Boolean) {
        BleLog.a("sendConfirmation:$type,confirmation:$confirmation")
        upgradeGaiaManager?.G(type, confirmation)
    }

    override fun sendGAIAUpgradePacket(gaiaPacket: ByteArray?, isAckRequired: Boolean): Boolean {
        var isSendSuccess = false
        // The RWCP path is taken only when the manager is present, its A() is true and an ack is
        // required; every other packet goes to the command endpoint.
        if (upgradeGaiaManager != null && upgradeGaiaManager!!.A() && isAckRequired) {
            if (mTransferStartTime <= 0) {
                mTransferStartTime = System.currentTimeMillis()
            }
            isSendSuccess = rwcpClient!!.w(gaiaPacket)
        } else {
            isSendSuccess = bluetoothService.sendGaiaCommandEndpoint(gaiaPacket!!)
        }
        return isSendSuccess
    }

    override fun sendRWCPSegment(segment: ByteArray?): Boolean {
        val isSendSuccess =
            bluetoothService.sendGaiaDataEndpoint(segment!!, false)
        // Logs a hex dump of the segment only when the send fails.
        if ((!isSendSuccess || !rwcpEnabled) && !isSendSuccess) {
            BleLog.d(
                "TAG_UPGRADE",
                "Attempt to send RWCP segment on DATA ENDPOINT characteristic FAILED: " +
                    HexUtils.hexDump(
                        segment
                    )
            )
        }
        return isSendSuccess
    }

    override fun setPacketMaximumSize(packetSize: Int) {
        BleLog.a("setPacketMaximumSize:$packetSize")
        upgradeGaiaManager?.M(packetSize)
    }

    override fun startUpgrade(file: File?) {
        if (null != upgradeGaiaManager) {
            BleLog.a("startUpgrade -- exit:${file?.exists()},path:${file?.absolutePath}")
            // Requests high connection priority before O(file) starts the transfer.
            bluetoothService.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
            upgradeGaiaManager?.O(file)
            // Clears progress left from an earlier run and resets the start time, so the first
            // acknowledged send of this run sets it again.
            progressQueue!!.clear()
            mTransferStartTime = 0
        } else {
            BleLog.c("startUpgrade Upgrade has not been enabled.")
        }
    }

    interface OtaListener {
        fun onUpGradeEvent(state: TransferState)
    }

}
