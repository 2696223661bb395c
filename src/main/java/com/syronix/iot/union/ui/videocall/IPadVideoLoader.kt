/*
 * Serializable actions for answering, hanging up or cancelling calls.
 */
package com.syronix.iot.union.ui.videocall

import java.io.Serializable

interface IPadVideoLoader : Serializable {
    fun callInHangup()//挂断呼入
    fun callOutHangup()//挂断呼出
    fun callInAnswer()//接听呼入
    fun cancelOrHangup()//取消呼叫或挂断
}
