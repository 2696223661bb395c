/*
 * Declares the calls a caller uses to run an upgrade: switching upgrade and RWCP on or off,
 * starting or aborting it, feeding in received GAIA packets and RWCP segments, and answering
 * confirmation requests.
 */
package com.syronix.iot.mid.gaiable.gaia

import java.io.File

interface IUpgradeProxy {
    fun abortUpgrade()
    fun enableRWCP(enabled: Boolean): Boolean
    fun enableUpgrade(enable: Boolean)
    fun getRWCPStatus()
    fun getResumePoint(): Int
    fun isUpgradeEnabled(): Boolean
    fun isUpgrading(): Boolean
    fun onGaiaReady()
    fun onRWCPNotSupported()
    fun onReceiveGAIAPacket(data: ByteArray?)
    fun onReceiveRWCPSegment(bytes: ByteArray): Boolean
    fun resetDeviceInformation()
    fun sendConfirmation(type: Int, confirmation: Boolean)
    fun setPacketMaximumSize(packetSize: Int)
    fun startUpgrade(file: File?)
}
