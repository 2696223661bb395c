package com.syronix.iot.union.base.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import liveeventbus.api.EventBus
import union.tcp.TcpFacade

/**
 * Base of the app's activities. Subclasses call initStatusBar() to draw their content under a
 * transparent status bar with dark icons.
 */
open class BaseActivity : AppCompatActivity() {

    private val tcpEventsOwner = Any()
    private var observingTcpEvents = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity that observes the long connection handles a kick-off; the others close.
        EventBus.getTyped(TcpKickOff::class.java.simpleName, TcpKickOff::class.java).observe(this) {
            if (!observingTcpEvents) finishOnKickOff()
        }
    }

    /** Kick-offs and common dialogs pushed over the long connection reach this activity on the main thread. */
    fun observeTcpEvents() {
        observingTcpEvents = true
        TcpFacade.addMessageCallback(tcpEventsOwner) { message ->
            when (message) {
                is TcpKickOff -> runOnUiThread { dealWithKickOff() }
                is TcpCommonDialog -> runOnUiThread { dealWithTcpCommonDialog(message) }
            }
        }
    }

    open fun dealWithKickOff() = finishOnKickOff()

    open fun dealWithTcpCommonDialog(tcpDialog: TcpCommonDialog) {}

    open fun finishOnKickOff() = finish()

    override fun onDestroy() {
        TcpFacade.removeMessageCallback(tcpEventsOwner)
        super.onDestroy()
    }

    open fun initStatusBar() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
    }
}
