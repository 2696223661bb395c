/*
 * Fetches the TCP messages the client missed between a received id and a max id. It calls the app
 * service synchronously and decodes the msgs JSON it returns into LostPacket objects. Every
 * failure path yields an empty list instead of an exception.
 */
package com.syronix.iot.union.sdk.tcp

import android.os.Looper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syronix.iot.mid.tcp.ITcpCommunication
import com.syronix.iot.union.repo.service.AppTcpService

import tcp.packet.LostPacket

import app.common.log.Logger2
import app.net.model.ApiResult

import kotlinx.coroutines.runBlocking

class UnionTcpCommunication(private val service: AppTcpService) : ITcpCommunication {
    override fun getLostPacket(
        receivedMsgId: Int,
        maxMsgId: Int,
        tcpVersion: Int,
        appId: Int
    ): List<LostPacket> {
        Logger2.debug(
            "is main? = ${
                Looper.myLooper() == Looper.getMainLooper()
            }"
        )
        // runBlocking below would freeze the UI thread, so calls from the main thread get an empty
        // list instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger2.warn("Don't execute ")
            return emptyList()
        }

        val result: List<LostPacket>
        runBlocking {
            val data = service.fetchLostTcpMessage(
                receivedMsgId, maxMsgId,
                tcpVersion, appId
            )
            // A TypeToken keeps the List element type that erasure would otherwise drop, so Gson
            // builds LostPacket objects rather than generic maps.
            val listType = object : TypeToken<List<LostPacket>>() {}.type
            result = if (data is ApiResult.Success) {
                Logger2.debug("data: ${data.value}")
                try {
                    Gson().fromJson(data.value?.msgs, listType) ?: emptyList()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    emptyList()
                }
            } else emptyList()
        }

        return result
    }
}
