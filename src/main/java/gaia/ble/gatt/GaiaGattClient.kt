/*
 * Runs a GAIA session over a Bluetooth LE GATT link built on BaseBleClient, turning connection,
 * discovery, read, descriptor and MTU callbacks into numeric states, events and messages posted to
 * the BleManager given in init. After connecting, services are discovered. If GAIA is present, the
 * data endpoint is read to provoke pairing. A successful read, an earlier ready state or a bonded
 * broadcast then leads to onGattReady, which requests command notifications and battery
 * presentation formats. A successful write of the command endpoint's configuration descriptor
 * marks GAIA ready. Until init runs, the handler, context and message sink are null, so retries,
 * the bond receiver and all posted notifications are skipped.
 */
package gaia.ble.gatt

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import app.bytes.BinaryUtils
import app.bytes.BleManager
import app.bytes.gatt.GattServiceBattery
import app.bytes.gatt.GattServices
import app.bytes.gatt.GattUuids
import app.bytes.model.UpgradeManager
import ble.core.BaseBleClient
import ble.core.BluetoothStatus
import app.log.init.Logger
import com.syronix.iot.mid.gaiable.receivers.BondStateReceiver
import java.util.Arrays
import java.util.UUID

/**
 * Also serves as the BondStateReceiver listener, so bond broadcasts for any device arrive here and
 * are filtered by address in onBondStateChanged.
 */
class GaiaGattClient : BaseBleClient(), GaiaClient, BondStateReceiver.Listener {
    /**
     * Supplies the context, handler, retry counter and message posting; while it is null every
     * notify helper returns false.
     */
    private var mBleContext: BleManager? = null
    /**
     * Set by onGattReady; once true, any later data endpoint read goes straight to onGattReady
     * whatever its status.
     */
    private var mIsGattReady = false
    /**
     * Set only when enabling command endpoint notifications succeeds; cleared by resetState.
     */
    private var mIsGaiaReady = false
    /**
     * Taken from the manager in init and used only for the delayed pairing read retries.
     */
    private var mHandler: Handler? = null
    /**
     * Set when a BOND_BONDING broadcast arrives; a pending read retry that finds it true stops
     * retrying and zeroes mRetryCount.
     */
    private var mBonding = false
    /**
     * Counts retried data endpoint reads made to provoke pairing, capped at 3.
     */
    private var mRetryCount = 0

    /**
     * Reference to the upgrade engine.
     */
    private var mUpgradeManager: UpgradeManager? = null

    /**
     * The matrix of services discovered.
     */
    private val mGattServices = GattServices()

    /**
     * The list of characteristic for which Gatt notifications are enabled.
     */
    private val mEnabledCharacteristics: ArrayList<UUID> = ArrayList()

    /**
     * The BroadcastReceiver for bonding state changes
     */
    private val mBondStateReceiver: BondStateReceiver = BondStateReceiver(this)

    /**
     * The context the bond receiver is currently registered with, or null when it is not registered.
     */
    private var mBondReceiverContext: Context? = null

    /**
     * Will enable a small set of traces in the different logging outputs
     */
    private val verbose = true

    /**
     * On a successful connect, starts discovery and zeroes the manager's retry counter. On
     * disconnect, whatever the status, clears local state and schedules a reconnect. While an
     * upgrade runs, the reconnect happens after 1000 ms without conditions. Otherwise it happens
     * after 500 ms only when shouldReconnect accepts the status. A connected state with a failing
     * status matches neither branch and is only logged.
     */
    override fun onGattConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
            // Attempt to discover services after successful connection.
            val result = gatt?.discoverServices()
            mBleContext?.setRetryCount(0)
            Logger.debug("Attempting to start service discovery: $result")
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            resetState()
            if (isUpgradeActive()){
                mBleContext?.handler?.postDelayed({
                    reconnect()
                },1000)
            }else{
                val bleContext = mBleContext
                if (bleContext != null && bleContext.shouldReconnect(status)){
                    bleContext.handler?.postDelayed(ConnectionRetryTask(bleContext, this, status), 500)
                }
            }
        }
        Logger.debug("onConnectionStateChange,status:$status,newState:$newState")
    }


    /**
     * Used for the non-upgrade reconnect path; each run raises the manager's retry count by one
     * before reconnect, which also re-registers the bond receiver.
     */
    private class ConnectionRetryTask(private val bleContext: BleManager, private val client: GaiaGattClient, status: Int): Runnable {
        override fun run() {
            bleContext.setRetryCount(bleContext.getRetryCount() +1)
            client.reconnect()
        }

    }


    /**
     * Reset the state: clear the ready and bonding flags, the retry count and the enabled notifications.
     */
    private fun resetState() {
        mIsGattReady = false
        mIsGaiaReady = false
        mBonding = false
        mRetryCount = 0

        mEnabledCharacteristics.clear()

        // The upgrade engine is reset as well, when one is set.
        mUpgradeManager?.reset()
    }

    /**
     * Reached from discovery when GAIA is absent, from the pairing read, and from a bonded
     * broadcast. It can therefore run more than once on one connection, repeating its requests
     * each time.
     */
    fun onGattReady() {
        mIsGattReady = true
        if (verbose) {
            Logger.debug("GATT connection is ready to be used.")
        }

        Logger.debug("onGattReady()")

        notifyState(5)

        // Request for GAIA notifications and trigger GAIA availability.
        val gaia = mGattServices.gattServiceGaia
        if (gaia.isSupported) {
            if (verbose) {
                Logger.info("GAIA is supported, start request for GAIA notifications.")
            }
            // The result arrives in onGattDescriptorWrite, which completes GAIA readiness.
            setNotification(gaia.commandNotificationCharacteristic(), true)
        }

        // Request for Presentation Format descriptor if needed.
        if (mGattServices.hasBatteryServices()) {
            val size: Int = mGattServices.batteryServices.size()
            for (i in 0 until size) {
                if (verbose) {
                    Logger.info("Battery service is supported, request presentation format descriptors for service " + (i + 1) + ".")
                }
                // keyAt maps the loop index to the collection's key; the lookup is asserted
                // non-null because that key came from the same collection.
                val batteryServices: GattServiceBattery = mGattServices.batteryServices.get(mGattServices.batteryServices.keyAt(i))!!
                if (batteryServices.needsPresentationFormat()) {
                    // The result arrives in onGattDescriptorRead, which calls
                    // onPresentationFormatWritten on the matching service.
                    readDescriptor(batteryServices.presentationFormatCharacteristic())
                }
            }
        }

    }

    override fun onGattServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        Logger.debug("onServicesDiscovered status:$status")
        // A failed discovery stops here, so no ready state or notifications follow for this
        // connection.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            mGattServices.setServices(gatt!!.services)
            val gaia = mGattServices.gattServiceGaia
            // Read the DATA ENDPOINT characteristic, which may induce pairing.
            Logger.debug("onServicesDiscovered gattServiceGaia.isSupported:${gaia.isSupported}")
            // With GAIA present, readiness waits for the data endpoint read handled in
            // onGattCharacteristicRead; without GAIA, the link is ready at once.
            if (gaia.isSupported) {
                readCharacteristic(gaia.dataCharacteristic())
            } else {
                onGattReady()
            }
            if (verbose) {
                Logger.info(mGattServices.toString())
            }
        }
    }

    /**
     * Handles the data endpoint read used to provoke pairing, and battery level reads. For the
     * data endpoint, one of the listed error statuses schedules a retry 1 s later. Once the retry
     * count reaches 3, it aborts any running upgrade and disconnects. Other failing statuses fall
     * through, leaving readiness to a bonded broadcast.
     */
    override fun onGattCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        if (characteristic != null) {
            val uuid = characteristic.uuid
            Logger.debug("onCharacteristicRead  mIsGattReady:$mIsGattReady")
            if (uuid == GattUuids.GAIA_DATA_ENDPOINT) {
                if (mIsGattReady){
                    onGattReady()
                    if (verbose) {
                        Logger.info("mIsGattReady == true,just call onGattReady().")
                    }
                } else if (status == BluetoothGatt.GATT_SUCCESS) {
                    // If the read has succeeded, the device is already bonded.
                    if (verbose) {
                        Logger.info("Successful read characteristic to induce pairing: no need to bond device.")
                    }
                    onGattReady()
                } else if (status == 15 || status == 5 || status == 8 || status == 137 || status == 133 || status == 47) {
                    //status == 15 (0x0F) - BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION
                    //status ==  5 (0x05) - BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION
                    //status ==  8 (0x08) - BluetoothGatt.GATT_INSUFFICIENT_AUTHORIZATION
                    //status == 137 (0x89) GATT AUTHENTICATION FAILURE
                    //status == 133 (0x85) GATT ERROR
                    //status ==  47 (0x2F) GATT CCC CFG ERR

                    // Redo the same read operation after 1 second, up to 3 times.
                    if (mRetryCount < 3) {
                        // Traced: the first failed read sees count 0 and retries (count 1), then
                        // 1→2, then 2→3. The fourth failure sees 3 and gives up, so there are at
                        // most three retries. A retry is dropped when bonding has started or the
                        // link is gone; in the bonding case the bonded broadcast calls onGattReady
                        // instead.
                        mHandler?.postDelayed({
                            if (!mBonding && isConnected()) {
                                mRetryCount++
                                readCharacteristic(mGattServices.gattServiceGaia.dataCharacteristic())
                            } else {
                                mRetryCount = 0
                            }
                        }, 1000)
                    } else {
                        mRetryCount = 0
                        if (isUpgradeActive()) {
                            Logger.error("Unsuccessful READ characteristic to induce pairing after " + 3 + " attempts, aborting upgrade.")
                            mUpgradeManager?.abort()
                            notifyEvent(7, 3, 4)
                        } else {
                            Logger.error("Unsuccessful READ characteristic to induce pairing after " + 3 + " attempts, disconnecting device.")
                        }
                        // disconnectDevice also zeroes the manager retry count and unregisters the
                        // bond receiver.
                        disconnectDevice()
                    }
                }
            } else if (status == BluetoothGatt.GATT_SUCCESS && uuid == GattUuids.BATTERY_LEVEL) {
                // Read level for battery service.
                notifyEvent(6, 3, characteristic.service.instanceId)
            }
        }
    }

    override fun onGattCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
    }

    /**
     * Command endpoint payloads go to the upgrade engine only while it awaits a command response,
     * otherwise to the manager as message type 3. Data endpoint payloads go to the upgrade engine
     * when one is set. Null values are dropped.
     */
    override fun onGattCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        Logger.debug("onReceivedCharacteristicChanged:${characteristic?.uuid}")
        if (characteristic != null ) {
            val uuid = characteristic.uuid

            if (uuid == GattUuids.GAIA_COMMAND_ENDPOINT) {
                val response = characteristic.value
                if (response != null) {
                    val upgradeManager = mUpgradeManager
                    if (upgradeManager != null && upgradeManager.isAwaitingCommand()) {
                        mUpgradeManager?.onCommandResponse(response)
                    } else {
                        // this is a command not related to an upgrade procedure.
                        notifyMessage(3, response)
                    }
                }
            } else if (uuid == GattUuids.GAIA_DATA_ENDPOINT) {
                val packet = characteristic.value
                if (packet != null) {
                    mUpgradeManager?.onDataReceived(packet)
                }
            } else if (verbose) {
                Logger.info("Received notification over characteristic: " + characteristic.uuid)
            }
        }
    }

    /**
     * descriptor is asserted non-null. Successful writes record the characteristic so that
     * disableNotifications can turn it off later.
     */
    override fun onGattDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        val descriptorUuid: UUID = descriptor!!.uuid
        val characteristicUuid: UUID = descriptor.characteristic.uuid
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Memorize the listening status.
            mEnabledCharacteristics.add(characteristicUuid)
            if (verbose) {
                Logger.info("Successful write descriptor " + descriptorUuid.toString() + " for characteristic " + characteristicUuid.toString())
            }
        } else {
            Logger.error("Unsuccessful write descriptor " + descriptorUuid.toString() + " for characteristic " +
                characteristicUuid.toString() + " with status " + BluetoothStatus.gattStatusName(status, false)
            )
        }

        // Check for GAIA availability.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Enabling command notifications returns early, so the data endpoint check below never
            // runs for this descriptor.
            if (mGattServices.gattServiceGaia.isSupported &&
                descriptorUuid == GattUuids.CLIENT_CHARACTERISTIC_CONFIG &&
                characteristicUuid == GattUuids.GAIA_COMMAND_ENDPOINT
            ) {

                // The GAIA SDK is ready
                mIsGaiaReady = true
                Logger.debug("register GAIA notifications success,so onGaiaReady()")
                notifyState(4) // Notify state

                // An upgrade in progress resumes through onNotificationsEnabled, for example after
                // the reconnect scheduled on disconnect.
                if (isUpgradeActive()) {
                    mUpgradeManager?.onNotificationsEnabled()
                }
                return
            }
        }

        // Check the result of the DATA ENDPOINT notifications request.
        if (mGattServices.gattServiceGaia.hasDataNotifications() &&
            descriptorUuid == GattUuids.CLIENT_CHARACTERISTIC_CONFIG &&
            characteristicUuid == GattUuids.GAIA_DATA_ENDPOINT
        ) {
            // On success the posted value tells whether the written value equals the enable value,
            // so a successful disable reports false.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Notify the interface about the success or failure of the listening event,
                // and the status remotely set
                notifyEvent(
                    6,
                    7,
                    Arrays.equals(descriptor.value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                )
            } else {
                mUpgradeManager?.onNotificationsFailed()
                notifyEvent(6, 6, false)
            }
        }
    }

    /**
     * descriptor is asserted non-null only after the success check. The battery service is looked
     * up by the characteristic's service instance id, and an unknown id is skipped.
     */
    override fun onGattDescriptorRead(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        // Only used for Presentation Format request.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (descriptor!!.characteristic.uuid == GattUuids.BATTERY_LEVEL) {
                val batteryService: GattServiceBattery? = mGattServices.batteryServices.get(descriptor.characteristic.service.instanceId)
                batteryService?.onPresentationFormatWritten()
            }
        }
    }

    override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
        Logger.debug("onRemoteRssiRead:$rssi,status:$status")
    }

    /**
     * The upgrade engine's size is updated even when the request failed, using whatever mtu the
     * callback reports.
     */
    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        Logger.debug("onMtuChanged status:${status}},mtu:${mtu}")
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger.info("MTU size had been updated to $mtu")
            notifyEvent(6, 10, mtu)
        } else {
            Logger.error("MTU request failed, mtu size is: $mtu")
            notifyEvent(6, 9, false)
        }
        // Our inherent MTU is 3 bytes less than the updated value
        val value = mtu - 3
        mUpgradeManager?.setMtu(value)
    }

    override fun onPairingResult(result: Int) {
        // Only result 1 is posted; any other result produces no event.
        if (result == 1) {
            notifyEvent(6, 11, 2)
        }
    }

/**
 * Bond broadcasts for every device reach this listener, so only those matching this connection's
 * device address are handled. BOND_BONDING sets mBonding, which cancels pending pairing read
 * retries.
 */
override fun onBondStateChanged(device: BluetoothDevice?, bondState: Int) {
    val targetDevice: BluetoothDevice? = device() // The remote device associated to this GAIA connection.
    if (device != null && targetDevice != null && device.address == targetDevice.address) {
        Logger.info("ACTION_BOND_STATE_CHANGED for " + device.address + " with bond state " + BluetoothStatus.bondStateName(bondState))
        notifyMessage(1, bondState) // Notify interface about bond state change
        if (bondState == BluetoothDevice.BOND_BONDED) {
            // Device is bonded.
            notifyEvent(6, 11, 1)
            // Finally trigger GAIA availability.
            onGattReady()
        } else if (bondState == BluetoothDevice.BOND_BONDING) {
            mBonding = true
        }
    }
}

    /**
     * Unregisters first, so repeated connect or reconnect calls leave at most one registration.
     * Without a manager context, nothing is registered and mBondReceiverContext stays null.
     */
    private fun registerBondReceiver() {
        unregisterBondReceiver()
        val context = mBleContext?.context ?: return
        val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
        context.registerReceiver(mBondStateReceiver, filter)
        // Keeping the context lets unregisterBondReceiver use the same one, and makes that call a
        // no-op when nothing is registered.
        mBondReceiverContext = context
    }

    private fun unregisterBondReceiver() {
        mBondReceiverContext?.unregisterReceiver(mBondStateReceiver)
        mBondReceiverContext = null
    }

    /**
     * This helper and the two below return false when no manager is set or when posting fails.
     */
    private fun notifyState(state: Int): Boolean {
        return mBleContext?.postMessage(state) == true
    }

    private fun notifyEvent(type: Int, event: Int, value: Any?): Boolean {
        return mBleContext?.postMessageWithArg(type, event, value) == true
    }

    private fun notifyMessage(type: Int, values: Any?): Boolean {
        return mBleContext?.postMessageWithBody(type, values) == true
    }

    override val isGattReady: Boolean
        get() {
            return mIsGattReady
        }

    override val isGaiaReady: Boolean
        get() {
            return mIsGaiaReady
        }

    override fun init(bleContext: BleManager) {
        // Set first, because initialize reads the manager's context, mHandler copies its handler,
        // and registerBondReceiver reads its context.
        mBleContext = bleContext
        Logger.debug("init")
        initialize(bleContext.context)
        mHandler = mBleContext?.handler
        write2RequestsWithResponse(true)
        setConnectionPriority(60000)
        registerBondReceiver()
    }

    override fun requestMtu(mtu: Int): Boolean {
        return requestMtuChange(mtu)
    }

    override fun requestConnectionPriority(priority: Int) {
        super.getGatt().requestConnectionPriority(priority)
    }

    override fun setUpgradeManager(upgradeManagerProxy: UpgradeManager) {
        mUpgradeManager = upgradeManagerProxy
    }

    override fun device(): BluetoothDevice? {
        return super.device()
    }

    /**
     * Re-registers the bond receiver, which disconnectDevice removed, before the base reconnect
     * runs.
     */
    override fun reconnect(): Boolean {
        registerBondReceiver()
        return super.reconnect()
    }

    /**
     * Returns false, after logging, when discovery found no GAIA command characteristic.
     */
    override fun sendCommand(data: ByteArray): Boolean {
        var result = false
        val serviceGaia = mGattServices.gattServiceGaia
        if (serviceGaia.hasCommandCharacteristic()) {
            result = sendGaiaCommandEndpoint(serviceGaia.commandCharacteristic(), data)
        } else {
            Logger.error("Attempt to send data over CHARACTERISTIC_CSR_GAIA_COMMAND_ENDPOINT failed: characteristic not available.")
        }
        return result
    }

    /**
     * When force_response is false, the write goes through sendGaiaDataEndpointNoResponse. When it
     * is true, sendGaiaCommandEndpoint is used on the data characteristic. The payload is hex
     * dumped on both success and failure.
     */
    override fun sendGaiaDataEndpoint(data: ByteArray, force_response: Boolean): Boolean {
        var result = false
        val serviceGaia = mGattServices.gattServiceGaia
        if (serviceGaia.hasDataCharacteristic()) {
            if (!force_response) {
                result = sendGaiaDataEndpointNoResponse(serviceGaia.dataCharacteristic(), data)
            } else {
                result = sendGaiaCommandEndpoint(serviceGaia.dataCharacteristic(), data)
            }
        } else {
            Logger.error("Attempt to send data over CHARACTERISTIC_GAIA_DATA_ENDPOINT_UUID failed: characteristic not available.")
        }
        if (result && verbose) {
            Logger.info("Attempt to sendGaiaDataEndpointNoResponse on DATA ENDPOINT characteristic: " + BinaryUtils.hexDump(data))
        } else if (!result) {
            Logger.error("Attempt to sendGaiaDataEndpointNoResponse on DATA ENDPOINT characteristic FAILED: " + BinaryUtils.hexDump(data))
        }
        return result
    }

    override fun setGaiaNotification(enable: Boolean) {
        setDataNotification(enable)
    }

    fun setDataNotification(enable: Boolean) {
        setNotification(mGattServices.gattServiceGaia.dataCharacteristic(), enable)
    }

    /**
     * Covers every characteristic recorded by successful descriptor writes; the list itself is
     * cleared only in resetState.
     */
    fun disableNotifications() {
        val size = mEnabledCharacteristics.size
        for (i in 0 until size) {
            setNotificationByUuid(mEnabledCharacteristics[i], false)
        }
    }

    fun isConnected(): Boolean {
        return super.getConnectionState() == 2
    }

    fun isDisconnected(): Boolean {
        return super.getConnectionState() == 0
    }

    /**
     * Zeroes the manager retry counter and registers the bond receiver, so bond changes during the
     * first connection are heard.
     */
    override fun connect2Device(macAddress: String?): Boolean {
        val thread = Thread.currentThread()
        Logger.debug("connect2Device:$macAddress,thread:${thread.name}")
        mBleContext?.setRetryCount(0)
        registerBondReceiver()
        return super.connect2Device(macAddress)
    }

    /**
     * An already disconnected client only clears its state. Otherwise, notifications are disabled
     * before closeConnection, and state is cleared by onGattConnectionStateChange if a disconnect
     * callback follows.
     */
    override fun disconnectDevice() {
        Logger.debug("disconnectDevice - isDisconnected:${isDisconnected()}")
        mBleContext?.setRetryCount(0)
        unregisterBondReceiver()
        if (isDisconnected()) {
            resetState()
        } else {
            disableNotifications()
            closeConnection()
        }
    }

    @SuppressLint("WrongConstant")
    override fun getConnectionState(): Int {
        // Any value outside the four profile states maps to 0, the same code as disconnected.
        return when (super.getConnectionState()) {
            BluetoothProfile.STATE_DISCONNECTED -> 0
            BluetoothProfile.STATE_CONNECTING -> 1
            BluetoothProfile.STATE_CONNECTED -> 2
            BluetoothProfile.STATE_DISCONNECTING -> 3
            else -> 0
        }
    }

    override fun getStatus(): Int {
        return super.getStatus()
    }

    /**
     * True only when an upgrade engine is set and reports itself running. This decides whether a
     * disconnect reconnects without conditions and whether exhausted pairing reads abort an
     * upgrade.
     */
    fun isUpgradeActive(): Boolean {
        val upgradeManager = mUpgradeManager
        return upgradeManager != null && upgradeManager.isRunning()
    }

    override fun sendSppData(data: ByteArray?): Boolean {
        // data is asserted non-null; the payload is sent over the GAIA command characteristic.
        return sendCommand(data!!)
    }

    /**
     * States 1, 2 and 3 keep their value and anything else becomes 0. For example, state 3 stays 3
     * and state 7 becomes 0. The result is posted as message type 0 together with the device and
     * status.
     */
    override fun onConnectionStateUpdated(device: BluetoothDevice?, state: Int, status: Int) {
        super.onConnectionStateUpdated(device, state, status)
        var connectionState = 3
        if (state == 2) {
            connectionState = 2
        } else if (state == 1) {
            connectionState = 1
        } else if (state != 3) {
            connectionState = 0
        }
        notifyMessage(0, BaseBleClient.ConnectionEvent(device, connectionState, status))
    }

    /**
     * Synchronized on this client, so state updates made through this override do not interleave.
     */
    @Synchronized
    override fun updateConnectionState(state: Int) {
        super.updateConnectionState(state)
    }

    override fun write2RequestsWithResponse(enable: Boolean) {
        super.write2RequestsWithResponse(enable)
    }
}
