/*
 * Bridges a BLE GAIA link between a BluetoothService and a list of BleListener callbacks. Messages
 * posted to the handler run one at a time on bleContext's looper. Depending on msg.what, they are
 * either fanned out to listeners as BleEvent objects or, for raw packet bytes, handed to the
 * inherited parseGaiaPacket. The overridden CommandPacketFactory hooks switch received packets on
 * packet.e() and decode fixed-layout payloads into DeviceMessage objects; failed acknowledgements,
 * timeouts and send failures also become DeviceMessage results. The send* methods build
 * zero-filled payloads, wrap them with the inherited createPacket and pass them to sendPacket,
 * while sendGaiaPacket hands outgoing bytes to the service.
 */
package com.syronix.iot.mid.gaiable.gaia

import android.os.Handler
import android.os.Message
import android.util.Log
import app.ble.gaia.BleEvent
import app.ble.gaia.BleScanContext
import app.ble.gaia.ByteUtils
import app.ble.gaia.DeviceMessage
import app.ble.gaia.checksum
import app.ble.gaia.toHex
import app.ble.gaia.toNoHex
import e.z.l.c.gatt.GattServices
import e.z.l.c.packet.CommandPacketFactory
import com.qualcomm.qti.libraries.ble.BleLog
import com.qualcomm.qti.libraries.gaia.GaiaException
import com.syronix.iot.mid.gaiable.ConnState
import com.syronix.iot.mid.gaiable.service.BluetoothService

class UnionGaiaManager(private val bleContext: BleScanContext, mGattBleService: BluetoothService) : CommandPacketFactory(0) {

  companion object {
    val TAG = UnionGaiaManager::class.java.simpleName
  }

  private val bluetoothService: BluetoothService = mGattBleService

  /**
   * Plain ArrayList with no locking, kept free of duplicates by addListener and notified in
   * insertion order. A listener that adds or removes a listener from inside a callback makes the
   * surrounding forEach throw ConcurrentModificationException.
   */
  private val listeners: MutableList<BleListener> = ArrayList()

  /**
   * Bound to bleContext's looper, so handleMessage runs on that looper's thread, one message at a
   * time. msg.what values 0 to 6 each select one case, and any other value is dropped without
   * notifying anyone.
   */
  val handler: Handler = object : Handler(bleContext.getLooper()) {

    override fun handleMessage(msg: Message) {
      BleLog.a("handleMessage ${msg.what}")
      when (msg.what) {
        0 -> {
          BleLog.a("handleMessage CONNECTION_STATE_HAS_CHANGED")
          // msg.obj must be an e.r.a.a.a.a.c, otherwise the cast throws ClassCastException. Its
          // fields a and c are copied into the event as they are, while b goes through
          // ConnState.fromState first.
          val composedState = msg.obj as e.r.a.a.a.a.c
          listeners.forEach {
            it.onEvent(
              BleEvent.DeviceConnection(
                device = composedState.a,
                state = ConnState.fromState(composedState.b),
                code = composedState.c
              )
            )
          }
        }
        1 -> {
          BleLog.a("handleMessage DEVICE_BOND_STATE_HAS_CHANGED")
          // obj must be a boxed Int; a null or differently typed obj makes this cast throw.
          val bondState = msg.obj as Int
          listeners.forEach {
            it.onEvent(BleEvent.BondStateEvent(bondState))
          }
        }
        2 -> {
          BleLog.a("handleMessage GATT_SUPPORT")
          // The GattServices object is passed on as is, so every listener receives the same
          // instance.
          val gatt = msg.obj as GattServices
          listeners.forEach {
            it.onEvent(BleEvent.GattSupportEvent(gattServices = gatt))
          }
        }
        3 -> {
          BleLog.a("handleMessage GAIA_PACKET")
          // Unlike the other cases, the bytes are not sent to listeners here; they go to the
          // inherited parseGaiaPacket.
          this@UnionGaiaManager.parseGaiaPacket(msg.obj as ByteArray)
        }
        4 -> {
          BleLog.a("handleMessage GAIA_READY")
          listeners.forEach {
            it.onEvent(BleEvent.GaiaReadyEvent())
          }
        }
        5 -> {
          BleLog.a("handleMessage GATT_READY")
          listeners.forEach {
            it.onEvent(BleEvent.GattReadyEvent())
          }
        }
        6 -> {
          BleLog.a("handleMessage GATT_MESSAGE")
          // For this case, arg1 carries the GATT message type and obj carries its value; both go
          // on to onGattMessage.
          dispatchGattMessage(msg.arg1, msg.obj)
        }
      }
    }
  }

  fun getMtuSize() = bluetoothService.getMtuSize()

  fun setMtuSize(size: Int) = bluetoothService.setMTUSize(size)

  private fun dispatchGattMessage(messageType: Int, msg: Any) = onGattMessage(messageType, msg)

  /**
   * Public, so it can be reached directly as well as through the handler. Type 10 expects an Int,
   * type 9 a Boolean, and type 11 an Int state in which only 0, 1 and 2 produce an event. Other
   * types, and other states, are dropped silently. A null or mistyped msg for a listed type makes
   * the cast throw.
   */
  fun onGattMessage(messageType: Int, msg: Any?) {
    BleLog.a("onReceiveGattMessage:$messageType")
    when (messageType) {
      10 -> {
        val mtuSize = msg as Int
        BleLog.a("MTU_UPDATED:$mtuSize")
        listeners.forEach {
          it.onEvent(BleEvent.MtuUpdateEvent(mtuSize))
        }
      }
      9 -> {
        val supported = msg as Boolean
        BleLog.a("MTU_SUPPORTED:$supported")
        listeners.forEach {
          it.onEvent(BleEvent.MtuSupportedEvent(supported))
        }
      }
      11 -> {
        val state = msg as Int
        // Worked example: a type 11 message with state 2 reaches every listener as
        // BondingWithOtherPhoneEvent, while state 3 produces nothing.
        if (state == 0) {
          listeners.forEach {
            it.onEvent(BleEvent.DiscoveringEvent())
          }
        } else if (state == 1) {
          listeners.forEach {
            it.onEvent(BleEvent.InSystemUseEvent())
          }
        } else if (state == 2) {
          listeners.forEach {
            it.onEvent(BleEvent.BondingWithOtherPhoneEvent())
          }
        }
      }
    }
  }

  /**
   * Membership is tested with equals, so registering the same listener twice still yields one
   * callback per event.
   */
  fun addListener(listener: BleListener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener)
    }
  }

  /**
   * Removing a listener that was never added does nothing.
   */
  fun removeListener(listener: BleListener) {
    if (listeners.contains(listener)) {
      listeners.remove(listener)
    }
  }

  /**
   * Returns exactly what the service's sendGAIAPacket returns, and passes a null array through
   * unchanged.
   */
  override fun sendGaiaPacket(data: ByteArray?): Boolean {
    return bluetoothService.sendGAIAPacket(data)
  }

  /**
   * The packet may be null; it is wrapped in AckTimeOut unchanged.
   */
  override fun onAcknowledgementTimeout(packet: e.r.a.a.b.d.a?) {
    BleLog.c("hasNotReceivedAcknowledgementPacket:$packet")
    listeners.forEach {
      it.onMessage(DeviceMessage.AckTimeOut(packet))
    }
  }

  /**
   * packet.i() selects the handler: 1, 2, 3, 4, 5, 6, 7, 8 and -1 each map to one helper, and any
   * other value, including 0, sends nothing. For example, i() equal to 6 reaches listeners as
   * CommandInCorrectState carrying packet.e().
   */
  override fun onUnsuccessfulAcknowledgement(packet: e.r.a.a.b.d.a) {
    val receivedCommand = packet.e()
    BleLog.d(
      TAG, "receiveUnsuccessfulAcknowledgement:" + packet +
          ",packet.status:" + packet.i()
    )
    if (packet.i() == 1) {
      onCommandNotSupported(receivedCommand)
    } else if (packet.i() == 4) {
      onCommandAuthenticating(receivedCommand)
    } else if (packet.i() == 2) {
      onCommandNotAuthenticated(receivedCommand)
    } else if (packet.i() == 6) {
      onCommandInCorrectState(receivedCommand)
    } else if (packet.i() == 3) {
      onCommandInsufficientResources(receivedCommand)
    } else if (packet.i() == 5) {
      onCommandInvalidParameter(receivedCommand)
    } else if (packet.i() == 7) {
      onCommandInProgress(receivedCommand)
    } else if (packet.i() == 8) {
      onUserIdNotMatch(receivedCommand)
    } else if (packet.i() == -1) {
      onCommandNotStatus(receivedCommand)
    }
  }

  private fun onCommandNotSupported(commandId: Int) {
    BleLog.d(TAG, "onCommandNotSupported:" + Integer.toHexString(commandId))
    listeners.forEach {
      it.onMessage(
        DeviceMessage.CommandNotSupported(
          commandId,
          e.r.a.a.b.c.c(commandId)
        )
      )
    }
  }

  private fun onCommandAuthenticating(commandId: Int) {
    BleLog.d(TAG, "onCommandAuthenticating:" + Integer.toHexString(commandId))
    listeners.forEach {
      it.onMessage(
        DeviceMessage.CommandAuthenticating(
          commandId,
          e.r.a.a.b.c.c(commandId)
        )
      )
    }
  }

  private fun onCommandInCorrectState(commandId: Int) {
    BleLog.d(TAG, "onCommandInCorrectState:" + Integer.toHexString(commandId))
    listeners.forEach {
      it.onMessage(
        DeviceMessage.CommandInCorrectState(
          commandId,
          e.r.a.a.b.c.c(commandId)
        )
      )
    }
  }

  private fun onCommandInsufficientResources(commandId: Int) {
    BleLog.d(TAG, "onCommandInSufficientResources:" + Integer.toHexString(commandId))
    listeners.forEach {
      it.onMessage(
        DeviceMessage.CommandInSufficientResources(
          commandId, e.r.a.a.b.c.c(
            commandId
          )
        )
      )
    }
  }

  private fun onCommandInvalidParameter(commandId: Int) {
    BleLog.d(TAG, "onCommandInvalidParameter:" + Integer.toHexString(commandId))
    listeners.forEach {
      it.onMessage(
        DeviceMessage.CommandInvalidParameter(
          commandId,
          e.r.a.a.b.c.c(commandId)
        )
      )
    }
  }

  private fun onCommandInProgress(commandId: Int) {
    BleLog.d(TAG, "onCommandInProgress:" + Integer.toHexString(commandId))
    listeners.forEach {
      it.onMessage(
        DeviceMessage.CommandInProgress(
          commandId,
          e.r.a.a.b.c.c(commandId)
        )
      )
    }
  }

  private fun onCommandNotAuthenticated(commandId: Int) {
    BleLog.d(TAG, "onCommandNotAuthenticated:" + Integer.toHexString(commandId))
    listeners.forEach {
      it.onMessage(
        DeviceMessage.CommandNotAuthenticated(
          commandId,
          e.r.a.a.b.c.c(commandId)
        )
      )
    }
  }

  private fun onUserIdNotMatch(commandId: Int) {
    BleLog.d(TAG, "onUserIdNotMatch:" + Integer.toHexString(commandId))
    listeners.forEach {
      it.onMessage(
        DeviceMessage.UserIdNotMatch(
          commandId,
          e.r.a.a.b.c.c(commandId)
        )
      )
    }
  }

  private fun onCommandNotStatus(commandId: Int) {
    BleLog.d(TAG, "onCommandNotStatus:" + Integer.toHexString(commandId))
    listeners.forEach {
      it.onMessage(
        DeviceMessage.CommandNotStatus(
          commandId,
          e.r.a.a.b.c.c(commandId)
        )
      )
    }
  }

  /**
   * Always returns true, whether the packet was null, matched a case or was ignored.
   */
  override fun handleIndication(packet: e.r.a.a.b.d.a?): Boolean {
    return manageIndicationPacket(packet)
  }

  /**
   * Ids missing from this when are ignored. 20486 and 20591 also appear in dispatchAckPacket,
   * where they lead to different handlers.
   */
  private fun manageIndicationPacket(packet: e.r.a.a.b.d.a?): Boolean {
    if (packet != null) {
      BleLog.a("receive Indication Packet:0x" + Integer.toHexString(packet.e()))
      when (packet.e()) {

        // An indication with this id produces DeviceBindFinishInd, while the same id arriving
        // through onCommandReceived produces DeviceBindFinishCnf.
        20486 -> notifyAckTwo()

        20683 -> receiveAncChangeInd(packet)

        20580 -> receiveHeartBeatInd()

        20588 -> receiveDeviceWearStateInd(packet)

        20585 -> receiveDeviceVolumeInd(packet)
        20485 -> receiveDeviceInfoInd(packet)

        20691 -> receiveWifiScanResultInd(packet)
        20694 -> receiveWifiConnectStateInd(packet)

        20695 -> receiveWifiNeedAuth(packet)


        20591 -> receiveDeprecatedInd(packet)

      }
    } else {
      BleLog.d(TAG, "manageReceivedPacket packet != null")
    }
    return true
  }

  /**
   * Public, unlike the other indication parsers. The SSID is a fixed 32-byte field at offset 0;
   * any bytes past 32 are ignored, and a shorter payload is only logged.
   */
  fun receiveWifiNeedAuth(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 32) {
      var index = 0

      val ssidArray = ByteArray(32)

      System.arraycopy(payload, index, ssidArray, 0, ssidArray.size)
      index += ssidArray.size

      val ssid = ByteUtils.readNullTerminatedString(ssidArray)

      listeners.forEach {
        it.onMessage(DeviceMessage.WifiNeedAuth(ssid))
      }
    } else {
      logPayloadTooShort("receiveWifiNeedAuth ", payload.size, 32)
    }
  }

  /**
   * Its body is empty, so 20591 indications are consumed without any listener message.
   */
  @Deprecated("2020-04-13")
  private fun receiveDeprecatedInd(packet: e.r.a.a.b.d.a) {
  }

  /**
   * Layout: one state byte followed by a 32-byte SSID, giving the 33-byte minimum.
   */
  private fun receiveWifiConnectStateInd(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 33) {
      var index = 0

      // Byte.toInt sign-extends, so a raw byte of 0xFF arrives as -1, not 255. The same holds for
      // every single-byte field parsed in this class.
      val connectState = payload[index++].toInt()

      val connectSsidArray = ByteArray(32)
      System.arraycopy(payload, index, connectSsidArray, 0, connectSsidArray.size)
      index += connectSsidArray.size

      val connectSsid = ByteUtils.readNullTerminatedString(connectSsidArray)

      listeners.forEach {
        it.onMessage(DeviceMessage.WifiConnectStateInd(connectState, connectSsid))
      }
    } else {
      logPayloadTooShort("receiveWifiConnectStateInd ", payload.size, 33)
    }
  }

  /**
   * Layout: three single bytes (offsets 0 to 2), a 32-byte SSID (offsets 3 to 34), a 6-byte BSSID
   * (offsets 35 to 40) and four flag bytes (offsets 41 to 44). That gives 3 + 32 + 6 + 4 = 45
   * bytes, which is the length checked below.
   */
  private fun receiveWifiScanResultInd(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 45) {
      var index = 0

      val sessionId = payload[index++].toInt()
      val index2 = payload[index++].toInt()
      val totalListSize = payload[index++].toInt()

      val ssidArray = ByteArray(32)

      System.arraycopy(payload, index, ssidArray, 0, ssidArray.size)
      index += ssidArray.size

      val ssid = ByteUtils.readNullTerminatedString(ssidArray)

      val bssidArray = ByteArray(6)
      System.arraycopy(payload, index, bssidArray, 0, bssidArray.size)
      index += bssidArray.size

      val bssidArrayAsNoSpace = bssidArray.toNoHex()

      // index is 41 here, and the four reads consume offsets 41 to 44, the last bytes covered by
      // the length check.
      val membered = payload[index++].toInt()
      val signalLevel = payload[index++].toInt()
      val isNeedPassword = payload[index++].toInt()
      val isConnectedSsid = payload[index++].toInt()

      listeners.forEach {
        it.onMessage(
          DeviceMessage.WifiScanInfo(
            sessionId,
            index2,
            totalListSize,
            ssid,
            bssidArrayAsNoSpace,
            membered,
            signalLevel,
            isNeedPassword,
            isConnectedSsid
          )
        )
      }
    } else {
      logPayloadTooShort("receiveWifiScanResultInd ", payload.size, 45)
    }
  }

  /**
   * Reads no payload at all, so heartbeat indications of any length are forwarded.
   */
  private fun receiveHeartBeatInd() {
    listeners.forEach {
      it.onMessage(DeviceMessage.HeartBeatInd())
    }
  }


  private fun receiveDeviceVolumeInd(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 1) {
      var index = 0
      val deviceVolume = payload[index++].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.DeviceVolumeInd(deviceVolume))
      }
    } else {
      logPayloadTooShort("receiveDeviceVolumeInd ", payload.size, 1)
    }
  }

  /**
   * Only the first byte is read; a longer payload is accepted and its extra bytes are ignored.
   */
  private fun receiveAncChangeInd(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 1) {
      var index = 0

      val ancMode = payload[index++].toInt()

      listeners.forEach {
        it.onMessage(DeviceMessage.SetDeNoiseModeInd(ancMode))
      }
    } else {
      logPayloadTooShort("receiveAncChangeInd ", payload.size, 1)
    }
  }

  /**
   * Layout: battery byte, charging byte, 5-byte version, 30-byte product mode and bind byte,
   * giving 2 + 5 + 30 + 1 = 38.
   */
  private fun receiveDeviceInfoInd(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 38) {
      var index = 0

      val batteryVolume = payload[index++].toInt()
      val chargingState = payload[index++].toInt()
      val versionArray = ByteArray(5)
      System.arraycopy(payload, index, versionArray, 0, versionArray.size)
      index += versionArray.size

      // Here the 5 version bytes become an Int through bytesToInt. receiveDeviceInfoCnf reads the
      // same-sized field as a String through toUtf8String, so DeviceInfoInd and DeviceInfoCnf
      // carry the version in different types.
      val version = ByteUtils.bytesToInt(versionArray, true)

      val productModeArray = ByteArray(30)
      System.arraycopy(payload, index, productModeArray, 0, productModeArray.size)
      index += productModeArray.size

      val productMode = ByteUtils.readNullTerminatedString(productModeArray)

      val bindState = payload[index++].toInt()
      listeners.forEach {
        it.onMessage(
          DeviceMessage.DeviceInfoInd(
            batteryVolume,
            chargingState,
            version,
            productMode,
            bindState
          )
        )
      }
    } else {
      logPayloadTooShort("receiveDeviceInfoCnf ", payload.size, 38)
    }
  }

  private fun receiveDeviceWearStateInd(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 1) {
      var index = 0

      // Reads offset 0 directly, without advancing index.
      val wearState = payload[index].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.DeviceWearStateInd(wearState))
      }

    } else {
      logPayloadTooShort("receiveDeviceWearStateInd ", payload.size, 1)
    }
  }

  /**
   * The packet may be null; it is forwarded inside SendFailed as given.
   */
  override fun onSendingFailed(packet: e.r.a.a.b.d.a?) {
    BleLog.a("onSendingFailed:$packet")
    listeners.forEach {
      it.onMessage(DeviceMessage.SendFailed(packet))
    }
  }

  override fun onCommandReceived(packet: e.r.a.a.b.d.a) {
    dispatchAckPacket(packet)
  }

  /**
   * A null packet is dropped without any message, and ids missing from this when are ignored.
   */
  private fun dispatchAckPacket(packet: e.r.a.a.b.d.a?) {
    if (packet != null) {
      BleLog.a("receiveAckPacket:" + Integer.toHexString(packet.e()))
      when (packet.e()) {

        // This is the acknowledgement counterpart of 20486 in manageIndicationPacket;
        // sendAcknowledge below sends the same id.
        20486 -> notifyAckOne()
        20487 -> receiveMtuCnf(packet)

        20591 -> receiveDeprecatedCnf(packet)

        20481 -> receiveHandShakeACK(packet)
        20482 -> receiveSigAck(packet)
        20483 -> receiveUnBindAck(packet)
        20682 -> receiveSetAncModeCnf(packet)
        20681 -> receiveDeviceAncMode(packet)

        // These two ids answer the packets built by registerNotification and
        // unregisterNotification.
        16385 -> receiveRegisterNotificationCnf(packet)
        16386 -> receiveUnRegisterNotificationCnf(packet)

        20583 -> receiveDeviceVersionCnf(packet)
        20581 -> receiveDeviceNameCnf(packet)
        20582 -> receiveSetDeviceNameCnf(packet)
        20584 -> receiveDeviceVolumeCnf(packet)
        20587 -> receiveDeviceWearStateCnf(packet)
        20592 -> receiveDeviceMaxDbCnf(packet)
        20593 -> receiveDeviceMaxDbChangeCnf(packet)
        20586 -> receiveVolumeChangeCnf(packet)
        20484 -> receiveDeviceInfoCnf(packet)
        20690 -> receiveWifiStartScanCnf(packet)
        20692 -> receiveWifiStopScanCnf(packet)
        20693 -> receiveWifiConnectCnf(packet)

      }
    }
  }

  @Deprecated("2020-04-13")
  fun receiveDeprecatedCnf(packet: e.r.a.a.b.d.a) {

  }

  /**
   * Layout: a status byte, then bytes 1 and 2 combined by bytesToInt(mtuArray, true) into the MTU
   * value, 3 bytes in all.
   */
  private fun receiveMtuCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 3) {
      val status = payload[0].toInt()
      val mtuArray = ByteArray(2)
      System.arraycopy(payload, 1, mtuArray, 0, mtuArray.size)
      val mtuSize = ByteUtils.bytesToInt(mtuArray, true)
      listeners.forEach {
        it.onMessage(DeviceMessage.MtuCnf(status, mtuSize))
      }
    } else {
      logPayloadTooShort("receiveMtuCnf", payload.size, 3)
    }
  }

  private fun receiveWifiConnectCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 1) {
      var index = 0

      val status = payload[index++].toInt()

      listeners.forEach {
        it.onMessage(DeviceMessage.WifiConnectCnf(status))
      }
    } else {
      logPayloadTooShort("receiveWifiConnectCnf ", payload.size, 1)
    }
  }

  private fun receiveWifiStopScanCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 1) {
      var index = 0

      val statue = payload[index++].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.WifiStopScanCnf(statue))
      }
    } else {
      logPayloadTooShort("receiveWifiScanStopConfirm ", payload.size, 1)
    }
  }

  private fun receiveWifiStartScanCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 1) {
      var index = 0

      val statue = payload[index++].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.WifiStartScanCnf(statue))
      }

    } else {
      logPayloadTooShort("receiveWifiScanStopConfirm ", payload.size, 1)
    }
  }

  /**
   * Layout: a status byte, then the volume byte, 2 bytes in all.
   */
  private fun receiveVolumeChangeCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 2) {
      var index = 0

      val status = payload[index++].toInt()
      val deviceVolume = payload[index++].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.ChangeDeviceVolumeCnf(status, deviceVolume))
      }
    } else {
      logPayloadTooShort("receiveVolumeChangeCnf ", payload.size, 2)
    }
  }

  /**
   * Layout: status, battery and charging bytes, a 5-byte version, a 30-byte product mode and a
   * bind byte, giving 3 + 5 + 30 + 1 = 39. That is one byte more than the indication form, because
   * of the leading status byte.
   */
  private fun receiveDeviceInfoCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 39) {
      var index = 0

      val status = payload[index++].toInt()
      val batteryVolume = payload[index++].toInt()
      val chargingState = payload[index++].toInt()

      val versionArray = ByteArray(5)
      System.arraycopy(payload, index, versionArray, 0, versionArray.size)
      index += versionArray.size

      val version = ByteUtils.toUtf8String(versionArray)

      val productModeArray = ByteArray(30)
      System.arraycopy(payload, index, productModeArray, 0, productModeArray.size)
      index += productModeArray.size

      val productMode = ByteUtils.readNullTerminatedString(productModeArray)

      val bindState = payload[index++].toInt()

      BleLog.b(
        TAG, "receiveDeviceInfoCnf,status:" + status + ",battery:" + batteryVolume +
            ",chargingState:" + chargingState + ",version:" + version + ",productVersion:" + productMode
            + ",isBind:" + bindState
      )

      listeners.forEach {
        it.onMessage(
          DeviceMessage.DeviceInfoCnf(
            status,
            batteryVolume,
            chargingState,
            version,
            productMode,
            bindState
          )
        )
      }
    } else {
      logPayloadTooShort("receiveDeviceInfoCnf ", payload.size, 39)
    }
  }

  /**
   * Same two-byte layout as receiveDeviceMaxDbCnf (status, then maxDb); only the DeviceMessage
   * subtype differs.
   */
  private fun receiveDeviceMaxDbChangeCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 2) {
      var index = 0

      val status = payload[index++].toInt()
      val maxDb = payload[index++].toInt()

      listeners.forEach {
        it.onMessage(DeviceMessage.SetMaxDbCnf(status, maxDb))
      }

    } else {
      logPayloadTooShort("receiveDeviceMaxDbChangeCnf ", payload.size, 2)
    }
  }

  private fun receiveDeviceMaxDbCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 2) {
      var index = 0

      val status = payload[index++].toInt()
      val maxDb = payload[index++].toInt()

      listeners.forEach {
        it.onMessage(DeviceMessage.MaxDbCnf(status, maxDb))
      }

    } else {
      logPayloadTooShort("receiveDeviceMaxDbcnf ", payload.size, 2)
    }
  }

  /**
   * Layout: a status byte, then the wear byte. The indication form, by contrast, has no status
   * byte.
   */
  private fun receiveDeviceWearStateCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 2) {
      var index = 0

      val status = payload[index++].toInt()
      val wearState = payload[index++].toInt()

      listeners.forEach {
        it.onMessage(DeviceMessage.DeviceWearStateCnf(status, wearState))
      }

    } else {
      logPayloadTooShort("receiveDeviceWearStateCnf ", payload.size, 2)
    }
  }

  private fun receiveDeviceVolumeCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 2) {
      var index = 0

      val mStatus = payload[index++].toInt()
      val mVolume = payload[index++].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.DeviceVolumeCnf(mStatus, mVolume))
      }
    } else {
      logPayloadTooShort("receiveDeviceVolumeCnf ", payload.size, 2)
    }
  }

  /**
   * Layout: a status byte plus an 18-byte name, giving 19. The 18-byte width matches the name
   * field that sendSetDeviceName writes.
   */
  private fun receiveDeviceNameCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 19) {
      var index = 0

      val status = payload[index++].toInt()
      val deviceNameArray = ByteArray(18)

      System.arraycopy(payload, index, deviceNameArray, 0, deviceNameArray.size)
      index += deviceNameArray.size

      val name = ByteUtils.readNullTerminatedString(deviceNameArray)

      listeners.forEach {
        it.onMessage(DeviceMessage.DeviceNameCnf(status, name))
      }
    } else {
      logPayloadTooShort("receiveDeviceNameCnf ", payload.size, 19)
    }
  }

  /**
   * Layout: a status byte, a 5-byte version read with toUtf8String and a 30-byte product mode,
   * giving 1 + 5 + 30 = 36.
   */
  private fun receiveDeviceVersionCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 36) {
      var index = 0

      val status = payload[index++].toInt()
      val versionArray = ByteArray(5)

      System.arraycopy(payload, index, versionArray, 0, versionArray.size)
      index += versionArray.size

      val version = ByteUtils.toUtf8String(versionArray)

      val productModeArray = ByteArray(30)
      System.arraycopy(payload, index, productModeArray, 0, productModeArray.size)
      index += productModeArray.size

      val productMode = ByteUtils.readNullTerminatedString(productModeArray)
      listeners.forEach {
        it.onMessage(DeviceMessage.DeviceVersionCnf(status, version, productMode))
      }
    } else {
      logPayloadTooShort("receiveDeviceVersionCnf ", payload.size, 36)
    }
  }

  /**
   * Same layout as receiveRegisterNotificationCnf (status, then event id); only the message
   * subtype differs.
   */
  private fun receiveUnRegisterNotificationCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 2) {
      var index = 0
      val status = payload[index++].toInt()
      val eventId = payload[index++].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.UnRegisterNotificationCnf(status, eventId))
      }
    } else {
      logPayloadTooShort("receiveRegisterNotificationCnf ", payload.size, 2)
    }
  }

  private fun receiveRegisterNotificationCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 2) {
      var index = 0
      val status = payload[index++].toInt()
      val eventId = payload[index++].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.RegisterNotificationCnf(status, eventId))
      }
    } else {
      logPayloadTooShort("receiveRegisterNotificationCnf ", payload.size, 2)
    }
  }

  private fun receiveSetAncModeCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 2) {
      var index = 0
      val status = payload[index++].toInt()
      val ancMode = payload[index++].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.SetDeNoiseModeCnf(status, ancMode))
      }
    } else {
      logPayloadTooShort("receiveSetAncModeCnf ", payload.size, 2)
    }
  }

  /**
   * Layout: a status byte plus a 32-byte name, giving 33. The name field here is wider than the 18
   * bytes read by receiveDeviceNameCnf.
   */
  private fun receiveSetDeviceNameCnf(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 33) {
      var index = 0
      val statue = payload[index++].toInt()

      //读取device name
      val deviceNameArray = ByteArray(32)
      System.arraycopy(payload, index, deviceNameArray, 0, deviceNameArray.size)
      index += deviceNameArray.size

      val name = ByteUtils.readNullTerminatedString(deviceNameArray)

      listeners.forEach {
        it.onMessage(DeviceMessage.SetDeviceNameCnf(statue, name))
      }
    } else {
      logPayloadTooShort("receiveSetDeviceNamecfn ", payload.size, 33)
    }
  }

  /**
   * Reads fixed offsets 0 and 1, not a running index; the result is the same for the two-byte
   * layout.
   */
  private fun receiveDeviceAncMode(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 2) {
      val status = payload[0].toInt()
      val ancMode = payload[1].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.DenoiseModeCnf(status, ancMode))
      }
    } else {
      logPayloadTooShort("receiveDeviceANCmode ", payload.size, 2)
    }

  }

  /**
   * Only byte 0 (status) is read; any extra bytes are ignored.
   */
  private fun receiveUnBindAck(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 1) {
      val status = payload[0].toInt()
      listeners.forEach {
        it.onMessage(DeviceMessage.UnBindCnf(status))
      }
    } else {
      logPayloadTooShort("receiveUnBindAck ", payload.size, 1)
    }
  }

  /**
   * Layout: a status byte plus 16 signature bytes, which toNoHex turns into the String passed to
   * SigCnf.
   */
  private fun receiveSigAck(packet: e.r.a.a.b.d.a) {

    val payload = packet.h()
    BleLog.a("receiveSigAck ---- payload:" + payload.toHex())
    if (payload.size >= 17) {
      val status = payload[0].toInt()
      val sigArray = ByteArray(16)
      System.arraycopy(payload, 1, sigArray, 0, sigArray.size)
      val sigStr = sigArray.toNoHex()
      BleLog.a("receiveSigAck,status:" + status + ",sigStr:" + sigStr + ",sigArray:" + sigArray.toHex())
      listeners.forEach {
        it.onMessage(DeviceMessage.SigCnf(status, sigStr))
      }
    } else {
      logPayloadTooShort("receiveSigAck ", payload.size, 17)
    }
  }

  /**
   * Layout: four single bytes, then a 12-byte serial passed through ByteUtils.formatAddress,
   * giving 4 + 12 = 16.
   */
  private fun receiveHandShakeACK(packet: e.r.a.a.b.d.a) {
    val payload = packet.h()
    if (payload.size >= 16) {
      var index = 0
      val status = payload[index++].toInt()
      val protocolVersion = payload[index++].toInt()
      val time = payload[index++].toInt()
      val deviceState = payload[index++].toInt()
      val snArray = ByteArray(12)

      System.arraycopy(payload, index, snArray, 0, snArray.size)
      index += snArray.size

      val snString = ByteUtils.formatAddress(snArray)

      listeners.forEach {
        it.onMessage(
          DeviceMessage.HandShakeCnf(
            status,
            protocolVersion,
            time,
            deviceState,
            snString
          )
        )
      }
    } else {
      logPayloadTooShort("receiveHandShakeACK ", payload.size, 16)
    }
  }

  /**
   * Builds a 7-byte payload: three single bytes, then 4 bytes at offset 3 taken from
   * intToBytes(checksum of longToBytes(mUserId, true)). toByte keeps only the low 8 bits, so a
   * deviceType of 257 is sent as 1. The copy needs intToBytes to return at least 4 bytes,
   * otherwise arraycopy throws.
   */
  fun sendHandShake(deviceType: Int, bleVersion: Int, appVerify: Int, mUserId: Long) {
    val payload = ByteArray(7)
    payload[0] = deviceType.toByte()
    payload[1] = bleVersion.toByte()
    payload[2] = appVerify.toByte()

    val crcTemp = ByteUtils.longToBytes(mUserId, true).checksum()
    val mUserIdCrcBytes = ByteUtils.intToBytes(crcTemp, true)
    val tagTest =
      "sendHandShake,deviceType:$deviceType,bleVersion:$bleVersion,appVerify:$appVerify,crcUserID:$crcTemp,crcBytes:${mUserIdCrcBytes.toHex()}"
    System.arraycopy(mUserIdCrcBytes, 0, payload, 3, 4)
    sendPacket(createPacket(20481, payload))
  }

  /**
   * Commands without a payload use the one-argument createPacket; the replies come back through
   * dispatchAckPacket under the same id.
   */
  fun sendUnBind() {
    sendPacket(createPacket(20483))
  }

  fun sendSig() {
    sendPacket(createPacket(20482))
  }

  /**
   * Sends 20486, the id that dispatchAckPacket and manageIndicationPacket turn into the two
   * bind-finish messages.
   */
  fun sendAcknowledge() {
    sendPacket(createPacket(20486))
  }

  /**
   * The payload is 19 bytes: the index byte, then up to 18 name bytes, with the tail left zero. If
   * stringToBytes returns more than 18 bytes, arraycopy throws IndexOutOfBoundsException.
   */
  fun sendSetDeviceName(deviceIndex: Int, name: String) {
    val payload = ByteArray(19)
    payload[0] = deviceIndex.toByte()
    val deviceNameBytes = ByteUtils.stringToBytes(name)
    System.arraycopy(deviceNameBytes, 0, payload, 1, deviceNameBytes.size)
    sendPacket(createPacket(20582, payload))

  }

  fun sendGetDeviceName(deviceIndex: Int) {
    sendPacket(createPacket(20581, byteArrayOf(deviceIndex.toByte())))
  }

  fun sendSetAncMode(ancMode: Int) {
    val payload = byteArrayOf(ancMode.toByte())
    val packet = createPacket(20682, payload)
    sendPacket(packet)
  }

  fun sendGetAncMode() {
    sendPacket(createPacket(20681))
  }

  /**
   * Sends one packet per id, in list order; an empty list sends nothing.
   */
  fun registerNotifications(notifications: List<Int>) {
    notifications.forEach {
      registerNotification(it)
    }
  }

  fun unregisterNotifications(notifications: List<Int>) {
    BleLog.a("unRegisterDeviceNotifications")
    notifications.forEach {
      unregisterNotification(it)
    }
  }

  /**
   * Unlike the other senders, this one builds its packet with e.r.a.a.b.d.a.b and the inherited
   * sequenceNumber rather than createPacket. Catching GaiaException here keeps one failing id from
   * stopping the rest of a registerNotifications loop.
   */
  private fun registerNotification(notificationId: Int) {
    try {
      sendPacket(
        e.r.a.a.b.d.a.b(
          10, 16385,
          notificationId, null, sequenceNumber
        )
      )
    } catch (e: GaiaException) {
      Log.e(TAG, e.message!!)
    }
  }

  /**
   * Mirrors registerNotification with 16386, and catches GaiaException for the same reason.
   */
  private fun unregisterNotification(notificationId: Int) {
    try {
      sendPacket(
        e.r.a.a.b.d.a.b(
          10,
          16386, notificationId, null, sequenceNumber
        )
      )
    } catch (e: GaiaException) {
      Log.e(TAG, e.message!!)
    }
  }

  fun sendGetVersion() {
    sendPacket(createPacket(20583))
  }

  /**
   * Both values are truncated to their low 8 bits; a volume of 300, for example, is sent as 44.
   */
  fun sendSetVolume(deviceIndex: Int, deviceVolume: Int) {
    val payload = ByteArray(2)
    payload[0] = deviceIndex.toByte()
    payload[1] = deviceVolume.toByte()

    sendPacket(createPacket(20586, payload))
  }

  /**
   * Same two-byte index-then-value layout as sendSetVolume, but sent under 20593, the id whose
   * reply receiveDeviceMaxDbChangeCnf parses.
   */
  fun sendSetDeviceMaxDb(deviceIndex: Int, deviceDb: Int) {
    val payload = ByteArray(2)
    payload[0] = deviceIndex.toByte()
    payload[1] = deviceDb.toByte()
    sendPacket(createPacket(20593, payload))
  }

  fun sendGetMaxDb(deviceIndex: Int) {
    val payload = ByteArray(1)
    payload[0] = deviceIndex.toByte()
    sendPacket(createPacket(20592, payload))
  }

  fun sendGetDeviceVolume(deviceIndex: Int) {
    val payload = ByteArray(1)
    payload[0] = deviceIndex.toByte()
    sendPacket(createPacket(20584, payload))
  }

  fun sendGetWearState() {
    val packet = createPacket(20587)
    sendPacket(packet)
  }

  fun sendGetDeviceInfo() {
    sendPacket(createPacket(20484))
  }

  /**
   * The payload is 69 bytes: 6 BSSID bytes, then up to 63 password bytes, with unused trailing
   * bytes left zero. A bssidArray shorter than 6 bytes, or a password that encodes to more than 63
   * bytes, makes arraycopy throw.
   */
  fun sendWifiConnect(bssidArray: ByteArray, password: String) {
    val payload = ByteArray(69)
    var index = 0

    // the BSSID always takes the first 6 bytes, the password follows
    System.arraycopy(bssidArray, 0, payload, index, 6)
    index = index + 6

    val passwordArray = ByteUtils.stringToBytes(password)
    System.arraycopy(passwordArray, 0, payload, index, passwordArray.size)
    sendPacket(createPacket(20693, payload))
  }

  fun sendWifiScanStart() {
    sendPacket(createPacket(20690))
  }

  /**
   * Reached only through dispatchAckPacket for 20486; notifyAckTwo is the indication-side
   * counterpart.
   */
  private fun notifyAckOne() {
    //通知UI绑定成功
    listeners.forEach {
      it.onMessage(DeviceMessage.DeviceBindFinishCnf())
    }
  }

  private fun notifyAckTwo() {
    //通知UI绑定成功
    listeners.forEach {
      it.onMessage(DeviceMessage.DeviceBindFinishInd())
    }
  }


  /**
   * onMessage receives results decoded from GAIA packets and acknowledgement outcomes, while
   * onEvent receives the connection, bond, GATT and MTU events raised by the handler and
   * onGattMessage.
   */
  interface BleListener {
    fun onMessage(msg: DeviceMessage)
    fun onEvent(msg: BleEvent)
  }

  /**
   * Only logs: the caller then returns without notifying listeners, so a short packet produces no
   * DeviceMessage at all.
   */
  private fun logPayloadTooShort(tag: String, payloadSize: Int, intactSize: Int) {
    BleLog.c("$tag payload length too short,need length:$intactSize,but actual length:$payloadSize")
  }

}
