/*
 * Connects a BLE GATT service with a list of listeners. Commands go out as records, each an opcode
 * with an optional payload, and are written through GattBleService. Traffic comes back through an
 * Android Handler and through the callbacks overridden from AbstractEncodedNode. The handler turns
 * connection, bond and GATT messages into ConnectionEvent objects and passes raw packet bytes to
 * receiveBytes. Replies land in onPacketReceived and unsolicited packets in onIndication; both
 * switch on packet.e() to a parser that checks a minimum payload length, slices fixed-offset
 * fields and sends one DeviceEvent to every listener. The only mutable state is the listener list,
 * an unsynchronized ArrayList read by every dispatch path.
 */
package app.bytes.model

import android.os.Handler
import android.os.Message
import android.util.Log
import app.bytes.BleManager
import app.bytes.ByteUtil
import app.bytes.ConnectionEvent
import app.bytes.DeviceEvent
import app.bytes.ble.GattBleService
import app.bytes.bytesToHexIndexed
import app.bytes.bytesToHexString
import app.bytes.checksum
import app.bytes.gatt.GATTServices
import com.qualcomm.qti.libraries.ble.BLEService
import com.qualcomm.qti.libraries.gaia.GaiaException
import com.syronix.iot.mid.gaiable.ConnState
import h.s.a.a.a.c
import h.s.a.a.b.d.a

/**
 * Holds bleContext only for its looper and mGattBleService for sending bytes, requesting an MTU
 * and reading the connection state; all other behaviour is routing and byte slicing.
 */
class UnionGaiaManager(private val bleContext: BleManager, private val mGattBleService: GattBleService) :
    AbstractEncodedNode(0) {

    /**
     * Ordered, with no duplicates when filled through addListener. Every dispatch loop walks it in
     * insertion order. If a listener adds or removes a listener from inside a callback, the
     * iterator throws ConcurrentModificationException on its next step.
     */
    private val listeners = ArrayList<GaiaListener>()
    /**
     * Bound to bleContext.looper, so handleMessage always runs on that looper's thread. msg.what
     * picks the branch, and any value other than 0 to 6 is logged and dropped.
     */
    val handler = object : Handler(bleContext.looper) {

        override fun handleMessage(msg: Message) {
            c.a("handleMessage ${msg.what}")
            when (msg.what) {
                0 -> {
                    c.a("handleMessage CONNECTION_STATE_HAS_CHANGED")
                    // msg.obj must be a BLEService.ComposeConnState, or the cast throws
                    // ClassCastException. Its b field goes through ConnState.fromValue and its c
                    // field is passed on unchanged.
                    val connCompose = msg.obj as BLEService.ComposeConnState
                    for (listener in listeners) {
                        listener.onGaiaEvent(
                            ConnectionEvent.DeviceStateChange(
                                connCompose.device,
                                ConnState.fromValue(connCompose.b),
                                connCompose.c
                            )
                        )
                    }
                }
                6 -> {
                    c.a("handleMessage GATT_MESSAGE")
                    // For this branch arg1 carries the message type and obj carries content whose
                    // runtime type depends on that type; onReceiveGattMessage does the casting.
                    val messageType = msg.arg1
                    val content = msg.obj
                    onReceiveGattMessage(messageType, content)
                }
                2 -> {
                    c.a("handleMessage GATT_SUPPORT")
                    // msg.obj must be a GATTServices instance. The same object is handed to every
                    // listener without copying.
                    val gattSupport = msg.obj as GATTServices
                    for (listener in listeners) {
                        listener.onGaiaEvent(
                            ConnectionEvent.GattSupportEvent(gattServices = gattSupport)
                        )
                    }
                }
                5 -> {
                    c.a("handleMessage GATT_READY")
                    for (listener in listeners) {
                        listener.onGaiaEvent(
                            ConnectionEvent.GattReadyEvent()
                        )
                    }
                }
                1 -> {
                    c.a("handleMessage DEVICE_BOND_STATE_HAS_CHANGED")
                    // msg.obj must be a boxed Int; a null or any other type makes the cast throw.
                    val bondState = msg.obj as Int
                    for (listener in listeners) {
                        listener.onGaiaEvent(
                            ConnectionEvent.BondStateEvent(bondState)
                        )
                    }
                }
                4 -> {
                    c.a("handleMessage GAIA_READY")
                    for (listener in listeners) {
                        listener.onGaiaEvent(
                            ConnectionEvent.GaiaServiceReadyEvent()
                        )
                    }
                }
                3 -> {
                    c.a("handleMessage GAIA_PACKET")
                    // The raw bytes are not parsed here. They go unchanged to receiveBytes, and
                    // this handler does nothing else with them.
                    val packetBytes = msg.obj as ByteArray
                    receiveBytes(packetBytes)
                }
            }
        }
    }

    /**
     * Nothing is cached; each call asks mGattBleService again.
     */
    fun getConnectionState(): Int {
        return mGattBleService.connectionState()
    }

    /**
     * packet may be null, for example when the base class has nothing to report, and it is wrapped
     * in SendFailed as is.
     */
    override fun onSendFailed(packet: a?) {
        c.a("onSendingFailed:$packet")
        for (listener in listeners) {
            listener.onGaiaMessage(DeviceEvent.SendFailed(packet))
        }
    }

    @Deprecated(
        "2020-04-13"
    )
    fun onDeprecatedAckSetting(packet: a?) {

    }

    @Deprecated(
        "2020-04-13"
    )
    fun onDeprecatedIndSetting(packet: a?) {

    }

    /**
     * Reached for replies with opcode 20690, the opcode sendGetWifiScan sends. The payload is the
     * array from packet.h(). Byte 0 is forwarded as a signed Kotlin Byte, and any bytes past it
     * are ignored. An empty payload is only logged and no listener is told.
     */
    fun onWifiScanStartConfirm(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 1) {
            val result = payload[0]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.WifiStartScanCnf(result))
            }
        } else {
            logPayloadLengthError("receiveWifiScanStopConfirm ", payloadLen, 1)
        }
    }

    /**
     * Reached for replies with opcode 20692. It has the same one-byte rule as the start confirm
     * but emits WifiStopScanCnf.
     */
    fun onWifiScanStopped(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 1) {
            val result = payload[0]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.WifiStopScanCnf(result))
            }
        } else {
            logPayloadLengthError("receiveWifiScanStopConfirm ", payloadLen, 1)
        }
    }

    /**
     * Reply to sendWifiConnect (opcode 20693). Only the first byte is read, and an empty payload
     * is logged and dropped.
     */
    fun onWifiConnectCnf(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 1) {
            val result = payload[0]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.WifiConnectCnf(result))
            }
        } else {
            logPayloadLengthError("receiveWifiConnectCnf ", payloadLen, 1)
        }
    }

    /**
     * Layout: [0] result, [1..32] a 32-byte SSID field decoded by ByteUtil.parseOmitZeroByte. A
     * 33-byte payload is the smallest one accepted; a 32-byte payload is logged as too short and
     * no event is sent.
     */
    fun onWifiConnectStateInd(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 33) {
            val result = payload[0]
            val ssid = ByteArray(32)
            System.arraycopy(payload, 1, ssid, 0, ssid.size)
            val ssidStr = ByteUtil.parseOmitZeroByte(ssid)
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.WifiConnectStateInd(result, ssidStr))
            }
        } else {
            logPayloadLengthError("receiveWifiConnectStateInd ", payloadLen, 33)
        }
    }

    /**
     * Unlike the connect-state indication, the 32-byte SSID starts at offset 0 here because there
     * is no leading result byte.
     */
    fun onWifiNeedAuth(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 32) {
            val ssid = ByteArray(32)
            System.arraycopy(payload, 0, ssid, 0, ssid.size)
            listeners.forEach {
                it.onGaiaMessage(DeviceEvent.WifiNeedAuth(ByteUtil.parseOmitZeroByte(ssid)))
            }
        } else {
            logPayloadLengthError("receiveWifiNeedAuth ", payloadLen, 32)
        }
    }

    /**
     * Layout, 45 bytes at least: [0] session id, [1] message index, [2] message count, [3..34]
     * SSID, [35..40] BSSID rendered by bytesToHexIndexed, then single bytes [41] frequency, [42]
     * level, [43] encrypt, [44] connected. Single bytes stay signed, so a wire byte 0xC4 arrives
     * as -60. Each indication carries one network, and listeners correlate the pieces using the
     * index and count.
     */
    fun onWifiScanResultInd(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 45) {
            val sessionId = payload[0]
            val messageIndex = payload[1]
            val messageCount = payload[2]
            val ssid = ByteArray(32)
            System.arraycopy(payload, 3, ssid, 0, ssid.size)
            val ssidStr = ByteUtil.parseOmitZeroByte(ssid)
            val bssid = ByteArray(6)
            System.arraycopy(payload, 35, bssid, 0, bssid.size)
            val bssidStr = bytesToHexIndexed(bssid)
            // Frequency and level are raw signed bytes with no scaling applied here.
            val frequency = payload[41]
            val level = payload[42]
            val encrypt = payload[43]
            val connected = payload[44]
            for (listener in listeners) {
                listener.onGaiaMessage(
                    DeviceEvent.WifiScanResult(
                        sessionId,
                        messageIndex,
                        messageCount,
                        ssidStr,
                        bssidStr,
                        frequency,
                        level,
                        encrypt,
                        connected
                    )
                )
            }
        } else {
            logPayloadLengthError("receiveWifiScanResultInd ", payloadLen, 45)
        }
    }

    /**
     * Reply to sendSetVolumeLevel (opcode 20586). It reads [0] result and [1] volume.
     */
    fun onVolumeChangeCnf(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 2) {
            val result = payload[0]
            val volume = payload[1]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.ChangeDeviceVolumeCnf(result, volume))
            }
        } else {
            logPayloadLengthError("receiveVolumeChangeCnf ", payloadLen, 2)
        }
    }

    /**
     * Indication with opcode 20683. A single byte holds the new mode, and there is no result byte
     * in front of it.
     */
    fun onAncChangeInd(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 1) {
            val ancMode = payload[0]
            listeners.forEach {
                it.onGaiaMessage(DeviceEvent.SetDenoiseModeInd(ancMode))
            }
        } else {
            logPayloadLengthError("receiveAncChangeInd ", payloadLen, 1)
        }
    }

    /**
     * Reply to sendGetAncMode (opcode 20681), with [0] result and [1] mode. Compare
     * onAncChangeInd, where the mode is at offset 0.
     */
    fun onDeviceAncMode(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 2) {
            val result = payload[0]
            val ancMode = payload[1]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.DenoiseModeCnf(result, ancMode))
            }
        } else {
            logPayloadLengthError("receiveDeviceANCmode ", payloadLen, 2)
        }
    }

    /**
     * Reached when opcode 20486 arrives as a reply, which is the opcode sendMobileReset sends. The
     * packet payload is not read.
     */
    fun onSessionEstablished() {
        listeners.forEach {
            it.onGaiaMessage(DeviceEvent.DeviceBindFinishCnf())
        }
    }

    /**
     * Reached when the same opcode 20486 arrives as an indication rather than a reply. Only the
     * path the packet came through decides between this and onSessionEstablished.
     */
    fun onSessionLost() {
        listeners.forEach {
            it.onGaiaMessage(DeviceEvent.DeviceBindFinishInd())
        }
    }

    /**
     * Reply to sendGetStatus (opcode 20484). Layout: [0] result, [1] power, [2] power state,
     * [3..7] version text via ByteUtil.bytes2String, [8..37] a 30-byte type field, [38] bind flag;
     * 39 bytes is the smallest payload accepted.
     */
    fun onDeviceInfo(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 39) {
            val result = payload[0]
            val devicePower = payload[1]
            val powerState = payload[2]
            val versionBytes = ByteArray(5)
            System.arraycopy(payload, 3, versionBytes, 0, versionBytes.size)
            val version = ByteUtil.bytes2String(versionBytes)
            val deviceTypeBytes = ByteArray(30)
            System.arraycopy(payload, 8, deviceTypeBytes, 0, deviceTypeBytes.size)
            val deviceType = ByteUtil.parseOmitZeroByte(deviceTypeBytes)
            val isBind = payload[38]
            c.b(
                TAG,
                "receiveDeviceInfoCnf,status:"
                        + result
                        + ",battery:"
                        + devicePower
                        + ",chargingState:"
                        + powerState
                        + ",version:"
                        + version
                        + ",productVersion:"
                        + deviceType
                        + ",isBind:"
                        + isBind
            )
            for (listener in listeners) {
                listener.onGaiaMessage(
                    DeviceEvent.DeviceInfoCnf(
                        result,
                        devicePower,
                        powerState,
                        version,
                        deviceType,
                        isBind
                    )
                )
            }
        } else {
            logPayloadLengthError("receiveDeviceInfoCnf ", payloadLen, 39)
        }
    }

    /**
     * Indication with opcode 20485. The layout is onDeviceInfo's without the leading result byte,
     * so every offset is one lower and 38 bytes is the smallest payload accepted. The version is
     * converted with bytesToInt instead of bytes2String, so DeviceInfoInd carries a number while
     * DeviceInfoCnf carries text.
     */
    fun onDeviceInfoBrief(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 38) {
            val devicePower = payload[0]
            val powerState = payload[1]
            val versionBytes = ByteArray(5)
            System.arraycopy(payload, 2, versionBytes, 0, versionBytes.size)
            val version = ByteUtil.bytesToInt(versionBytes, true)
            val deviceTypeBytes = ByteArray(30)
            System.arraycopy(payload, 7, deviceTypeBytes, 0, deviceTypeBytes.size)
            val deviceType = ByteUtil.parseOmitZeroByte(deviceTypeBytes)
            val isBind = payload[37]
            for (listener in listeners) {
                listener.onGaiaMessage(
                    DeviceEvent.DeviceInfoInd(
                        devicePower,
                        powerState,
                        version,
                        deviceType,
                        isBind
                    )
                )
            }
        } else {
            logPayloadLengthError("receiveDeviceInfoCnf ", payloadLen, 38)
        }
    }

    /**
     * Reply to sendSetDeviceMaxDb (opcode 20593), reporting [0] result and [1] value as
     * SetMaxDbCnf.
     */
    fun onDeviceMaxDbChange(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 2) {
            val result = payload[0]
            val maxDb = payload[1]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.SetMaxDbCnf(result, maxDb))
            }
        } else {
            logPayloadLengthError("receiveDeviceMaxDbChangeCnf ", payloadLen, 2)
        }
    }

    /**
     * Reply to opcode 20592, which sendSetDeviceMaxDbValue sends. It has the same two-byte layout
     * as onDeviceMaxDbChange but emits MaxDbCnf.
     */
    fun onDeviceMaxDb(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 2) {
            val result = payload[0]
            val maxDb = payload[1]
            listeners.forEach {
                it.onGaiaMessage(DeviceEvent.MaxDbCnf(result, maxDb))
            }
        } else {
            logPayloadLengthError("receiveDeviceMaxDbcnf ", payloadLen, 2)
        }
    }

    /**
     * Reply to sendGetDeviceName (opcode 20581): [0] result, then an 18-byte name field. That
     * matches the 18 name bytes sendSetDeviceName can fit.
     */
    fun onDeviceName(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 19) {
            val result = payload[0]
            val nameBytes = ByteArray(18)
            System.arraycopy(payload, 1, nameBytes, 0, nameBytes.size)
            val name = ByteUtil.parseOmitZeroByte(nameBytes)
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.DeviceNameCnf(result, name))
            }
        } else {
            logPayloadLengthError("receiveDeviceNameCnf ", payloadLen, 19)
        }
    }

    /**
     * Reply to sendGetDeviceVersion: [0] status, [1..5] version text, [6..35] a 30-byte type
     * field, 36 bytes in total. These are the same fields as onDeviceInfo, shifted because no
     * power bytes come first.
     */
    fun onDeviceVersion(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 36) {
            val status = payload[0]
            val versionBytes = ByteArray(5)
            System.arraycopy(payload, 1, versionBytes, 0, versionBytes.size)
            val version = ByteUtil.bytes2String(versionBytes)
            val deviceTypeBytes = ByteArray(30)
            System.arraycopy(payload, 6, deviceTypeBytes, 0, deviceTypeBytes.size)
            val deviceType = ByteUtil.parseOmitZeroByte(deviceTypeBytes)
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.DeviceVersionCnf(status, version, deviceType))
            }
        } else {
            logPayloadLengthError("receiveDeviceVersionCnf ", payloadLen, 36)
        }
    }

    /**
     * Reply to opcode 20584, the opcode sendSetDeviceVolume sends. It reads [0] result and [1]
     * volume.
     */
    fun onDeviceVolume(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 2) {
            val result = payload[0]
            val volume = payload[1]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.DeviceVolumeCnf(result, volume))
            }
        } else {
            logPayloadLengthError("receiveDeviceVolumeCnf ", payloadLen, 2)
        }
    }

    /**
     * Indication with opcode 20585 carrying only the volume byte.
     */
    fun onDeviceVolumeInd(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 1) {
            val volume = payload[0]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.DeviceVolumeInd(volume))
            }
        } else {
            logPayloadLengthError("receiveDeviceVolumeInd ", payloadLen, 1)
        }
    }

    /**
     * Reply to sendGetWearState (opcode 20587), with [0] status and [1] wear state.
     */
    fun onDeviceWearState(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 2) {
            val status = payload[0]
            val wearState = payload[1]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.DeviceWearStateCnf(status, wearState))
            }
        } else {
            logPayloadLengthError("receiveDeviceWearStateCnf ", payloadLen, 2)
        }
    }

    /**
     * Indication with opcode 20588 carrying only the wear-state byte.
     */
    fun onDeviceWearStateInd(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 1) {
            val wearState = payload[0]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.DeviceWearStateInd(wearState))
            }
        } else {
            logPayloadLengthError("receiveDeviceWearStateInd ", payloadLen, 1)
        }
    }

    /**
     * Reply to opcode 20487: [0] status, then 2 bytes turned into an Int by ByteUtil.bytesToInt
     * with its flag set to true. Three bytes is the smallest payload accepted.
     */
    fun onMtuCnf(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 3) {
            val status = payload[0]
            val mtuBytes = ByteArray(2)
            System.arraycopy(payload, 1, mtuBytes, 0, mtuBytes.size)
            val mtu = ByteUtil.bytesToInt(mtuBytes, true)
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.MtuCnf(status, mtu))
            }
        } else {
            logPayloadLengthError("receiveMtuCnf", payloadLen, 3)
        }
    }

    /**
     * Reply to registerNotification (opcode 16385): [0] result and [1] the event id being
     * confirmed.
     */
    fun onRegisterNotificationCnf(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 2) {
            val result = payload[0]
            val eventId = payload[1]

            for (listener in listeners) {
                listener.onGaiaMessage(
                    DeviceEvent.RegisterNotificationCnf(result, eventId)
                )
            }
        } else {
            logPayloadLengthError("receiveRegisterNotificationCnf ", payloadLen, 2)
        }
    }

    /**
     * Reply to sendSetAncMode (opcode 20682), with [0] result and [1] the mode now applied.
     */
    fun onSetAncModeCnf(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 2) {
            val result = payload[0]
            val ancMode = payload[1]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.SetDenoiseModeCnf(result, ancMode))
            }
        } else {
            logPayloadLengthError("receiveSetAncModeCnf ", payloadLen, 2)
        }

    }

    /**
     * [0] result, then a 32-byte name field. This reply field is wider than the 18 name bytes
     * sendSetDeviceName writes, so a payload of 19 bytes is still rejected here.
     */
    fun onSetDeviceNameCnf(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 33) {
            val result = payload[0]
            val deviceType = ByteArray(32)
            System.arraycopy(payload, 1, deviceType, 0, deviceType.size)
            val deviceName = ByteUtil.parseOmitZeroByte(deviceType)
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.SetDeviceNameCnf(result, deviceName))
            }
        } else {
            logPayloadLengthError("receiveSetDeviceNamecfn ", payloadLen, 33)
        }
    }

    /**
     * Reply to sendSigRequest (opcode 20482). The whole payload is logged before the length check,
     * so short payloads are logged too. Bytes [1..16] become hex text through bytesToHexIndexed.
     */
    fun onSigAck(packet: a) {
        val payload = packet.h()
        c.a("receiveSigAck ---- payload:" + bytesToHexString(payload))
        val payloadLen = payload.size
        if (payloadLen >= 17) {
            val result = payload[0]
            val sigBytes = ByteArray(16)
            System.arraycopy(payload, 1, sigBytes, 0, 16)
            val sigStr = bytesToHexIndexed(sigBytes)
            c.a(
                "receiveSigAck,status:" + result + ",sigStr:" + sigStr + ",sigArray:" + bytesToHexString(sigBytes)
            )
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.SigCnf(result, sigStr))
            }
        } else {
            logPayloadLengthError("receiveSigAck ", payloadLen, 17)
        }
    }

    /**
     * Reply to sendHandShake (opcode 20481): [0] result, [1] protocol version, [2] time zone, [3]
     * bind flag, [4..15] a 12-byte id formatted by ByteUtil.formatBcdTimestamp. Sixteen bytes is
     * the smallest payload accepted.
     */
    fun onHandShakeAck(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 16) {
            val result = payload[0]
            val protocolVersion = payload[1]
            val timeZone = payload[2]
            val isBind = payload[3]
            val devIdBytes = ByteArray(12)
            System.arraycopy(payload, 4, devIdBytes, 0, devIdBytes.size)
            val devId = ByteUtil.formatBcdTimestamp(devIdBytes)
            for (listener in listeners) {
                listener.onGaiaMessage(
                    DeviceEvent.HandShakeCnf(result, protocolVersion, timeZone, isBind, devId)
                )
            }
        } else {
            logPayloadLengthError("receiveHandShakeACK ", payloadLen, 16)
        }
    }

    /**
     * Reply to sendUnbind (opcode 20483); only the result byte is read.
     */
    fun onUnbindAck(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 1) {
            val result = payload[0]
            for (listener in listeners) {
                listener.onGaiaMessage(DeviceEvent.UnBindCnf(result))
            }
        } else {
            logPayloadLengthError("receiveUnBindAck ", payloadLen, 1)
        }
    }

    /**
     * Reached for opcode 16386, which unregisterNotification sends, and reports
     * UnRegisterNotificationCnf with [0] result and [1] event id.
     */
    fun onRegisterNotificationAck(packet: a) {
        val payload = packet.h()
        val payloadLen = payload.size
        if (payloadLen >= 2) {
            val result = payload[0]
            val eventId = payload[1]

            for (listener in listeners) {
                listener.onGaiaMessage(
                    DeviceEvent.UnRegisterNotificationCnf(result, eventId)
                )

            }
        } else {
            logPayloadLengthError("receiveRegisterNotificationCnf ", payloadLen, 2)
        }
    }

    /**
     * Indication with opcode 20580. No payload is read; each arrival becomes one HeartBeatInd.
     */
    fun onStateIndication() {
        listeners.forEach {
            it.onGaiaMessage(DeviceEvent.HeartBeatInd())
        }
    }

    /**
     * Only logs. Every parser returns right after calling this, so a short packet never reaches
     * listeners.
     */
    fun logPayloadLengthError(message: String, payloadLen: Int, needLen: Int) {
        c.c(message + " payload length too short,need length:" + needLen + ",but actual length:" + payloadLen)
    }

    /**
     * Listeners receive AckTimeOut with the packet exactly as given, including null.
     */
    override fun onAckTimeout(packet: a?) {
        c.c("hasNotReceivedAcknowledgementPacket:$packet")
        for (listener in listeners) {
            listener.onGaiaMessage(DeviceEvent.AckTimeOut(packet))
        }
    }

    /**
     * Delegates to handleIndication, so the result is always true.
     */
    override fun onIndication(packet: a?): Boolean {
        return handleIndication(packet)
    }

    /**
     * Every packet arriving through this override is treated as a reply and routed by opcode in
     * onAckPacket.
     */
    override fun onPacketReceived(packet: a) {
        onAckPacket(packet)
    }

    /**
     * packet.i() selects the status handler, and packet.e() is passed to it as the command.
     * Statuses 1 to 8 and -1 each map to one handler; any other value, such as 0 or 9, is only
     * logged.
     */
    override fun receiveUnsuccessfulAcknowledgement(packet: a) {
        val command = packet.e()
        c.d(TAG, "receiveUnsuccessfulAcknowledgement:" + packet + ",packet.status:" + packet.i())
        when (packet.i()) {
            1 -> onCommandNotSupported(command)
            4 -> onCommandAuthenticating(command)
            2 -> onCommandNotAuthenticated(command)
            6 -> onCommandInCorrectState(command)
            3 -> onCommandInsufficientResources(command)
            5 -> onCommandInvalidParameter(command)
            7 -> onCommandInProgress(command)
            8 -> onUserIdNotMatch(command)
            -1 -> onCommandNotStatus(command)
        }
    }

    /**
     * Opcodes missing from this list are ignored without logging. Opcodes 20486 and 20591 appear
     * here and in onAckPacket with different handlers. A null packet is logged and skipped, and
     * true is returned in every case.
     */
    fun handleIndication(packet: a?): Boolean {
        if (packet != null) {
            c.a("receive Indication Packet:0x" + Integer.toHexString(packet.e()))
            val opCode = packet.e()
            when (opCode) {
                20486 -> {
                    onSessionLost()
                }
                20580 -> {
                    onStateIndication()
                }
                20591 -> {
                    onDeprecatedIndSetting(packet)
                }
                20683 -> {
                    onAncChangeInd(packet)
                }
                20585 -> {
                    onDeviceVolumeInd(packet)
                }
                20588 -> {
                    onDeviceWearStateInd(packet)
                }
                20691 -> {
                    onWifiScanResultInd(packet)
                }
                20485 -> {
                    onDeviceInfoBrief(packet)
                }
                20694 -> {
                    onWifiConnectStateInd(packet)
                }
                20695 -> {
                    onWifiNeedAuth(packet)
                }
            }
        } else {
            c.d(TAG, "manageReceivedPacket packet != null")
        }
        return true
    }

    /**
     * The reply counterpart of handleIndication. A null packet or an unlisted opcode does nothing,
     * and nothing reports that the reply was unhandled.
     */
    fun onAckPacket(packet: a?) {
        if (packet != null) {
            c.a("receiveAckPacket:" + Integer.toHexString(packet.e()))
            when (packet.e()) {
                20481 -> {
                    onHandShakeAck(packet)
                }
                20483 -> {
                    onUnbindAck(packet)
                }
                20486 -> {
                    onSessionEstablished()
                }
                20482 -> {
                    onSigAck(packet)
                }
                20484 -> {
                    onDeviceInfo(packet)
                }
                20581 -> {
                    onDeviceName(packet)
                }
                20582 -> {
                    onSetDeviceNameCnf(packet)
                }
                20583 -> {
                    onDeviceVersion(packet)
                }
                20584 -> {
                    onDeviceVolume(packet)
                }
                20592 -> {
                    onDeviceMaxDb(packet)
                }
                20593 -> {
                    onDeviceMaxDbChange(packet)
                }
                20587 -> {
                    onDeviceWearState(packet)
                }
                20487 -> {
                    onMtuCnf(packet)
                }
                16385 -> {
                    onRegisterNotificationCnf(packet)
                }
                20681 -> {
                    onDeviceAncMode(packet)
                }
                20682 -> {
                    onSetAncModeCnf(packet)
                }
                16386 -> {
                    onRegisterNotificationAck(packet)
                }
                20591 -> {
                    onDeprecatedAckSetting(packet)
                }
                20586 -> {
                    onVolumeChangeCnf(packet)
                }
                20693 -> {
                    onWifiConnectCnf(packet)
                }
                20690 -> {
                    onWifiScanStartConfirm(packet)
                }
                20692 -> {
                    onWifiScanStopped(packet)
                }
            }
        }
    }


    /**
     * The contains check uses equals, so adding the same listener twice is a no-op and it still
     * receives each event once.
     */
    fun addListener(listener: GaiaListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Removing a listener that is not registered does nothing. The removal takes effect for the
     * next dispatch, not for a loop already running.
     */
    fun removeListener(listener: GaiaListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * The return value comes straight from mGattBleService.sendBytes; this class adds no retry or
     * queueing.
     */
    override fun sendBytes(bytes: ByteArray?): Boolean {
        return mGattBleService.sendBytes(bytes)
    }

    /**
     * Type 9 expects a Boolean, 10 an Int and 11 an Int sub-state. Content of the wrong runtime
     * type throws ClassCastException. Other types fall into the empty else branch.
     */
    private fun onReceiveGattMessage(messageType: Int, content: Any) {
        c.a("onReceiveGattMessage:$messageType")
        when (messageType) {
            9 -> {
                val supported = content as Boolean
                c.a("MTU_SUPPORTED:$supported")
                listeners.forEach {
                    it.onGaiaEvent(
                        ConnectionEvent.MtuSupportedEvent(supported)
                    )
                }
            }
            10 -> {
                val mtu = content as Int
                c.a("MTU_UPDATED:$mtu")
                listeners.forEach {
                    it.onGaiaEvent(
                        ConnectionEvent.MtuUpdateEvent(mtu)
                    )
                }
            }
            11 -> {
                val bondState = content as Int
                // Only the sub-states 0, 1 and 2 map to events; any other value for type 11
                // produces nothing.
                when (bondState) {
                    0 -> {
                        for (listener in listeners) {
                            listener.onGaiaEvent(
                                ConnectionEvent.DiscoveringEvent()
                            )
                        }
                    }
                    1 -> {
                        for (listener in listeners) {
                            listener.onGaiaEvent(
                                ConnectionEvent.InSystemUseEvent()
                            )
                        }
                    }
                    2 -> {
                        for (listener in listeners) {
                            listener.onGaiaEvent(
                                ConnectionEvent.BondingWithOtherPhoneEvent()
                            )
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The requested size is forwarded without clamping. Any outcome is up to mGattBleService.
     */
    fun setMtuSize(mtuSize: Int) {
        mGattBleService.tryRequestMtu(mtuSize)
    }

    /**
     * Sends an empty record with opcode 20486. Its reply routes to onSessionEstablished, while an
     * indication with the same opcode routes to onSessionLost.
     */
    fun sendMobileReset() {
        val pdu = createEmptyRecord(20486)
        sendPacket(pdu)
    }

    fun sendSetDeviceVolume(volume: Int) {
        val payload = ByteArray(1)
        // toByte keeps the low 8 bits: 300 becomes 44 and 255 becomes -1 (0xFF on the wire).
        payload[0] = volume.toByte()
        val pdu = createRecordWithData(20584, payload)
        sendPacket(pdu)
    }

    fun sendGetWearState() {
        val pdu = createEmptyRecord(20587)
        sendPacket(pdu)
    }

    fun sendGetWifiScan() {
        val pdu = createEmptyRecord(20690)
        sendPacket(pdu)
    }

    /**
     * Builds a fixed 69-byte payload. [0..5] are the first 6 bytes of bssidArray, the password
     * bytes start at 6, and the rest stays zero. A 10-byte password fills 6..15 and leaves 16..68
     * as zeros. A bssidArray shorter than 6 bytes, or a password longer than 63 bytes, makes
     * System.arraycopy throw.
     */
    fun sendWifiConnect(bssidArray: ByteArray, password: String) {
        val payload = ByteArray(69)
        System.arraycopy(bssidArray, 0, payload, 0, 6)
        val pwdBytes = ByteUtil.stringToBytes(password)
        System.arraycopy(pwdBytes, 0, payload, 6, pwdBytes.size)
        val pdu = createRecordWithData(20693, payload)
        sendPacket(pdu)
    }

    fun sendGetStatus() {
        val pdu = createEmptyRecord(20484)
        sendPacket(pdu)
    }

    fun sendSigRequest() {
        val pdu = createEmptyRecord(20482)
        sendPacket(pdu)
    }

    fun sendUnbind() {
        val pdu = createEmptyRecord(20483)
        sendPacket(pdu)
    }

    /**
     * Seven-byte payload: [0..2] are the low bytes of deviceType, bleVersion and appVerify. [3..6]
     * hold the checksum of userId, encoded by ByteUtil.longToBytes, passed to checksum, then
     * converted back to bytes by ByteUtil.intToBytes. Only the checksum is sent, never the raw
     * userId.
     */
    fun sendHandShake(deviceType: Int, bleVersion: Int, appVerify: Int, userId: Long) {
        val payload = ByteArray(7)
        payload[0] = deviceType.toByte()
        payload[1] = bleVersion.toByte()
        payload[2] = appVerify.toByte()
        val idBytes = ByteUtil.longToBytes(userId, true)
        val crcUserId = checksum(idBytes)
        val crcBytes = ByteUtil.intToBytes(crcUserId, true)
        val crcIdStr = bytesToHexString(crcBytes)
        val handShakeInfo =
            "sendHandShake,deviceType:$deviceType,bleVersion:$bleVersion,appVerify:$appVerify,crcUserID:$crcUserId,crcBytes:$crcIdStr"
        // Copies exactly 4 bytes from crcBytes into offsets 3..6; this needs crcBytes to hold at
        // least 4 bytes.
        System.arraycopy(crcBytes, 0, payload, 3, 4)
        val pdu = createRecordWithData(20481, payload)
        sendPacket(pdu)
    }

    fun sendGetDeviceVersion() {
        val pdu = createEmptyRecord(20583)
        sendPacket(pdu)
    }

    fun sendSetDeviceMaxDbValue(db: Int) {
        // The wire value is db.toByte(), so only the low 8 bits of db are sent. The reply comes
        // back through onDeviceMaxDb.
        val payload = kotlin.ByteArray(1)
        payload[0] = db.toByte()
        val pdu = createRecordWithData(20592, payload)
        sendPacket(pdu)
    }

    fun sendGetDeviceName(type: Int) {
        val payload = ByteArray(1)
        // The single payload byte is type.toByte(), and the name comes back in onDeviceName.
        payload[0] = type.toByte()
        val pdu = createRecordWithData(20581, payload)
        sendPacket(pdu)
    }

    /**
     * Nineteen-byte payload: [0] type, then the name bytes from offset 1 with zeros after them. A
     * name encoding to more than 18 bytes makes System.arraycopy throw.
     */
    fun sendSetDeviceName(type: Int, name: String) {
        val payload = ByteArray(19)
        payload[0] = type.toByte()
        val nameBytes = ByteUtil.stringToBytes(name)
        System.arraycopy(nameBytes, 0, payload, 1, nameBytes.size)
        val pdu = createRecordWithData(20582, payload)
        sendPacket(pdu)
    }

    /**
     * Two bytes, max then min, each cut to its low 8 bits. The reply routes to
     * onDeviceMaxDbChange.
     */
    fun sendSetDeviceMaxDb(max: Int, min: Int) {
        val payload = ByteArray(2)
        payload[0] = max.toByte()
        payload[1] = min.toByte()
        val pdu = createRecordWithData(20593, payload)
        sendPacket(pdu)
    }

    /**
     * Same two-byte layout as sendSetDeviceMaxDb but with opcode 20586, answered in
     * onVolumeChangeCnf.
     */
    fun sendSetVolumeLevel(max: Int, min: Int) {
        val payload = ByteArray(2)
        payload[0] = max.toByte()
        payload[1] = min.toByte()
        val pdu = createRecordWithData(20586, payload)
        sendPacket(pdu)
    }

    fun sendGetAncMode() {
        val pdu = createEmptyRecord(20681)
        sendPacket(pdu)
    }

    fun sendSetAncMode(mode: Int) {
        val payload = ByteArray(1)
        payload[0] = mode.toByte()
        val pdu = createRecordWithData(20682, payload)
        sendPacket(pdu)
    }

    /**
     * Unlike the other senders, this one builds the packet with a.b and a sequence number from
     * sequenceNumber(). A GaiaException is logged, and then nothing is sent and no listener is
     * told.
     */
    fun registerNotification(event: Int) {
        try {
            val pdu = a.b(
                10,
                16385,
                event,
                null,
                sequenceNumber()
            )
            sendPacket(pdu)
        } catch (e: GaiaException) {
            Log.e(TAG, e.message!!)
        }

    }

    /**
     * Mirror of registerNotification with opcode 16386. Its reply is handled by
     * onRegisterNotificationAck.
     */
    fun unregisterNotification(event: Int) {
        try {
            val pdu = a.b(
                10,
                16386,
                event,
                null,
                sequenceNumber()
            )
            sendPacket(pdu)
        } catch (e: GaiaException) {
            Log.e(TAG, e.message!!)
        }

    }

    /**
     * onGaiaEvent receives connection-level events from the handler and from onReceiveGattMessage.
     * onGaiaMessage receives decoded packets, status failures, send failures and timeouts.
     */
    interface GaiaListener {
        fun onGaiaEvent(event: ConnectionEvent)
        fun onGaiaMessage(event: DeviceEvent)
    }


    /**
     * Sends one packet per id in list order. Each send catches its own GaiaException, so one
     * failure does not stop the rest. An empty list sends nothing.
     */
    fun unRegisterDeviceNotifications(notifications: List<Int>) {
        c.a("unRegisterDeviceNotifications")
        notifications.forEach {
            unregisterNotification(it)
        }
    }

    /**
     * Same per-id behaviour as unRegisterDeviceNotifications, without the initial log line.
     */
    fun registerNotifications(notifications: List<Int>) {
        notifications.forEach {
            registerNotification(it)
        }
    }


    /**
     * Status 1. This and the other status handlers below all follow one shape: log the command in
     * hex, then send every listener an event holding the command and h.s.a.a.b.c.c(command).
     */
    fun onCommandNotSupported(command: Int) {
        c.d(TAG, "onCommandNotSupported:" + Integer.toHexString(command))
        listeners.forEach {
            it.onGaiaMessage(
                DeviceEvent.CommandNotSupported(
                    command,
                    h.s.a.a.b.c.c(command)
                )
            )
        }

    }

    /**
     * Status 4 from receiveUnsuccessfulAcknowledgement.
     */
    fun onCommandAuthenticating(command: Int) {
        c.d(TAG, "onCommandAuthenticating:" + Integer.toHexString(command))
        listeners.forEach {
            it.onGaiaMessage(
                DeviceEvent.CommandAuthenticating(
                    command,
                    h.s.a.a.b.c.c(command)
                )
            )
        }

    }

    /**
     * Status 2.
     */
    fun onCommandNotAuthenticated(command: Int) {
        c.d(TAG, "onCommandNotAuthenticated:" + Integer.toHexString(command))
        listeners.forEach {
            it.onGaiaMessage(
                DeviceEvent.CommandNotAuthenticated(
                    command,
                    h.s.a.a.b.c.c(command)
                )
            )
        }

    }

    /**
     * Status 8.
     */
    fun onUserIdNotMatch(command: Int) {
        c.d(TAG, "onUserIdNotMatch:" + Integer.toHexString(command))
        listeners.forEach {
            it.onGaiaMessage(
                DeviceEvent.UserIdNotMatch(
                    command,
                    h.s.a.a.b.c.c(command)
                )
            )
        }

    }

    /**
     * Status 7.
     */
    fun onCommandInProgress(command: Int) {
        c.d(TAG, "onCommandInProgress:" + Integer.toHexString(command))
        listeners.forEach {
            it.onGaiaMessage(
                DeviceEvent.CommandInProgress(
                    command,
                    h.s.a.a.b.c.c(command)
                )
            )
        }
    }

    /**
     * Status 6.
     */
    fun onCommandInCorrectState(command: Int) {
        c.d(TAG, "onCommandInCorrectState:" + Integer.toHexString(command))
        listeners.forEach {
            it.onGaiaMessage(
                DeviceEvent.CommandInCorrectState(
                    command,
                    h.s.a.a.b.c.c(command)
                )
            )
        }
    }

    /**
     * Status 3.
     */
    fun onCommandInsufficientResources(command: Int) {
        c.d(TAG, "onCommandInSufficientResources:" + Integer.toHexString(command))
        listeners.forEach {
            it.onGaiaMessage(
                DeviceEvent.CommandInsufficientResources(
                    command,
                    h.s.a.a.b.c.c(command)
                )
            )
        }
    }

    /**
     * Status 5.
     */
    fun onCommandInvalidParameter(command: Int) {
        c.d(TAG, "onCommandInvalidParameter:" + Integer.toHexString(command))
        listeners.forEach {
            it.onGaiaMessage(
                DeviceEvent.CommandInvalidParameter(
                    command,
                    h.s.a.a.b.c.c(command)
                )
            )
        }
    }

    /**
     * Status -1, the only negative status handled.
     */
    fun onCommandNotStatus(command: Int) {
        c.d(TAG, "onCommandNotStatus:" + Integer.toHexString(command))
        listeners.forEach {
            it.onGaiaMessage(
                DeviceEvent.CommandNotStatus(
                    command,
                    h.s.a.a.b.c.c(command)
                )
            )
        }
    }

    companion object {
        /**
         * Equals the class's simple name, "UnionGaiaManager", and is shared by every log call that
         * passes a tag.
         */
        val TAG = UnionGaiaManager::class.java.simpleName
    }

}
