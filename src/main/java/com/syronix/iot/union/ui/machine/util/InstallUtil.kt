/*
 * Starts a one-shot 10-second countdown for an app. When the countdown finishes, it posts a
 * RemoteInstallStatusEvent for that app on the "refresh_app_statue" channel.
 */
package com.syronix.iot.union.ui.machine.util

import app.device.control.RemoteInstallStatusEvent
import e.z.l.g.u.countdown.CountDownTimerHelper
import liveeventbus.api.EventBus

object InstallUtil {

    fun startInstallCountDown(appId: Long) {
        InstallCountDownTask(appId).start()
    }

    class InstallCountDownTask(val appId: Long) {

        /**
         * 10000 ms in total with 1000 ms ticks; only the finish callback is set.
         */
        val countDownTimer: CountDownTimerHelper by lazy {
            CountDownTimerHelper(
                10000L,
                1000L
            )
        }

        /**
         * Each call builds its own timer, so repeated calls run separate countdowns.
         */
        fun start() {
            countDownTimer.setOnFinish {
                // 超过10秒状态还没变化，就刷新列表
                val payload = RemoteInstallStatusEvent(appId, 66, true)
                EventBus.getTyped("refresh_app_statue", RemoteInstallStatusEvent::class.java).post(payload)
            }
            countDownTimer.start()
        }
    }
}
