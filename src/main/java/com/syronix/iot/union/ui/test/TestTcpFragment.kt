/*
 * Debug screen for the shared TCP connection obtained from TcpFacade. It registers message, event
 * and state callbacks in onCreate and unregisters the event and state callbacks in onDestroy.
 * Buttons send a ping, send a dialog packet, burst-send pings while logging queue state, and
 * refresh the displayed state. Received messages are only logged, and state changes are written to
 * a label.
 */
package com.syronix.iot.union.ui.test

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.common.log.Logger2
import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.mid.tcp.bean.receive.TcpLoginRes
import com.syronix.iot.mid.tcp.bean.receive.TcpPong
import com.syronix.iot.mid.tcp.bean.send.TcpPing
import com.syronix.iot.mid.tcp.bean.send.TcpSGeneralProtocol
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.zoomimagelib2.R
import union.tcp.TcpFacade
import union.tcp.UnionTcpManager
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

class TestTcpFragment : BaseFragment() {
    private var sendPingView: TextView? = null
    private var checkLoginView: TextView? = null

    private var stopView: TextView? = null

    private var tcpStateView: TextView? = null
    /**
     * Taken from TcpFacade in onCreate; this fragment sends through it but never closes it.
     */
    private var tcpClient: UnionTcpManager? = null

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_tcp_test
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tcpClient = TcpFacade.instance.manager
        // Callbacks are registered with this fragment as the key, and onDestroy passes the same
        // key to unregister them.
        TcpFacade.instance.addMessageCallback(this){
            Logger2.log("收到tcp 消息:$it")
            when (it) {
                is TcpPong -> {
                }
                is TcpLoginRes -> {
                }
                else -> {

                }
            }
        }

        TcpFacade.instance.addListener(this, LoggingTcpListener())
        TcpFacade.instance.addStateCallback(this){
            // The label may not exist yet, hence the safe call; launching in lifecycleScope runs
            // the update on the main dispatcher and skips it once the fragment is destroyed.
            lifecycleScope.launch {
                tcpStateView?.text = "tcp状态:${it}"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TcpFacade.instance.unregisterListener(this)
        TcpFacade.instance.unregisterStateListener(this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sendPingView = view.findViewById(R.id.tv_send_ping)
        checkLoginView = view.findViewById(R.id.tv_check_login)
        stopView = view.findViewById(R.id.tv_stop)
        tcpStateView = view.findViewById(R.id.tv_tcp_state)

        sendPingView?.setOnClickListener {
            // If the manager is null, both checks log null and no ping is sent.
            Logger2.log("tv_start was called,isConnected:${tcpClient?.isSocketConnected()},hasLogin:${tcpClient?.isConnected()}")
            tcpClient?.sendPing()
        }
        view.findViewById<TextView>(R.id.tv_send_dialog).setOnClickListener {
            val phoneMsg = TcpCommonDialog(
                "未获取到手表号码",
                "未获取到手机号码，请重新插卡后重启或手动",
                "",
                "添加", 5, false
            )
            // The dialog goes out as a packet and is also posted on LiveEventBus, keyed by the
            // class's simple name, so in-app observers of that key receive the same object.
            val sendPingMsg =
                TcpSGeneralProtocol(5, phoneMsg).toTcpPacket()
            tcpClient?.sendPacket(sendPingMsg)
            LiveEventBus.get(
                TcpCommonDialog::class.java.simpleName,
                TcpCommonDialog::class.java
            ).post(phoneMsg)
        }

        checkLoginView?.setOnClickListener {

            // 0..100 is inclusive, so 101 pings are sent; the log that follows reports whether a
            // TcpPing is still queued.
            for (i in 0..100) {
                tcpClient?.sendPing()
            }
            Logger2.log("tv_check_login was called,isConnected:${tcpClient?.isSocketConnected()},hasLogin:${tcpClient?.isConnected()},isPingInQue:${tcpClient?.isInQueue(TcpPing::class.java)}")
        }
        stopView?.setOnClickListener {
            tcpStateView?.text = "tcp状态:${TcpFacade.instance.getTcpState()}"
        }
        // Fills the label immediately instead of waiting for a state callback.
        refreshTcpState()
    }

    fun refreshTcpState() {
        tcpStateView?.text = "tcp状态" + TcpFacade.instance.getTcpState()
    }
}
