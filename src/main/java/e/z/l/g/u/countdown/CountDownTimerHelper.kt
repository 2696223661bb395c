/*
 * Counts down on a background Timer and hands each remaining value to the main thread through a
 * Handler, where onTick or onFinish runs. The timer task decrements the shared remaining time and
 * posts it. cancel sets a flag that makes the handler drop any values still queued.
 */
package e.z.l.g.u.countdown

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.Timer
import java.util.TimerTask

/**
 * @description: 倒计时帮助类
 */
class CountDownTimerHelper(millisInFuture: Long, countDownInterval: Long) {
    private val interval: Long = countDownInterval
    private var onTick: ((Long)->Unit)? = null
    private var onFinish: (()-> Unit)? = null
    private var remainingMillis: Long = millisInFuture
    private var totalMillis: Long = millisInFuture
    private var timer: Timer? = null
    private var finished = false

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (finished) return
            val msgLong = msg.obj as Long
            // 剩余时间为 0 时回调结束，否则回调剩余时间
            if (msgLong == 0L) {
                onFinish?.invoke()
            } else {
                onTick?.invoke(msgLong)
            }
        }
    }

    fun cancel() {
        finished = true
        timer?.cancel()
    }

    fun setOnFinish(action: () -> Unit) {
        onFinish = action
    }

    fun setOnTick(action: (Long) -> Unit) {
        this.onTick = action
    }

    fun start() {
        // A zero or negative duration calls onFinish at once, on the calling thread, without
        // starting a timer.
        if (remainingMillis <= 0) {
            onFinish?.invoke()
            return
        }
        finished = false
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                // The posted value is taken before the subtraction. For 3000 ms with a 1000 ms
                // interval, the handler gets 3000, 2000 and 1000 as ticks and 0 as finish, and the
                // next run sees -1000 and stops.
                val msg = handler.obtainMessage(1)
                msg.obj = remainingMillis
                if (remainingMillis >= 0) {
                    remainingMillis -= interval
                    handler.sendMessage(msg)
                } else {
                    // 倒计时结束后停止计时，并恢复初始时长
                    timer?.cancel()
                    // Only this path restores the full duration. After cancel, start resumes from
                    // the remaining time.
                    remainingMillis = totalMillis
                }
            }
        }, 0L, interval)
    }
}
