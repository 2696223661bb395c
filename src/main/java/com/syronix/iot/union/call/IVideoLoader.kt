/*
 * Serializable set of hang-up and answer actions for outgoing and incoming calls.
 */
package com.syronix.iot.union.call

import java.io.Serializable

/**
 * @description: 视频通话接口类,请勿修改方法名
 */
interface IVideoLoader : Serializable {

    fun cancelOrHangup()

    fun callOutHangup()

    fun callInHangup()

    fun callInAnswer()

}
