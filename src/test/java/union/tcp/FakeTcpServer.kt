package union.tcp

import com.syronix.iot.mid.tcp.TcpManager
import com.syronix.iot.mod.tcp.trustmanager.TrustManagerProvider
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLServerSocket
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory

/** Inits the app's long connection once per JVM (its threads live on), else reconnects it to the host and port set now. */
fun startTcp() {
    val manager = try { TcpFacade.getManager() } catch (e: NullPointerException) { null }
    if (manager == null) TcpFacade.init(org.robolectric.RuntimeEnvironment.getApplication(), null)
    else manager.run {
        enableTcp(false)
        // The connect thread reads the flag before it waits: a wake-up sent before it waits is lost, so let it wait first.
        val thread = TcpManager::class.java.getDeclaredField("connectThread").apply { isAccessible = true }.get(this) as Thread
        val end = System.currentTimeMillis() + 5_000
        while (!(thread.state.name.endsWith("WAITING") && thread.stackTrace.any { it.methodName == "awaitEnable" }) && System.currentTimeMillis() < end) Thread.sleep(10)
        enableTcp(true)
    }
}

/** Loopback TLS server speaking the app's V5 framing, for the connection tests. */
class FakeTcpServer : AutoCloseable {
    class Frame(val conn: Int, val type: Int, val msgId: Int, val body: String)

    private val keyStore = KeyStore.getInstance("PKCS12").apply {
        FakeTcpServer::class.java.getResourceAsStream("/tcp/server.p12").use { load(it, PASS) }
    }
    private val server: SSLServerSocket = SSLContext.getInstance("TLS").run {
        init(KeyManagerFactory.getInstance("PKIX").apply { init(keyStore, PASS) }.keyManagers, null, null)
        serverSocketFactory.createServerSocket(0, 5, InetAddress.getLoopbackAddress()) as SSLServerSocket
    }
    val port get() = server.localPort
    val frames = CopyOnWriteArrayList<Frame>()
    @Volatile var answerPings = true
    @Volatile var loginAnswer: String? = null
    @Volatile var connections = 0
    @Volatile private var out: OutputStream? = null
    private var nextMsgId = 1

    /** Trusts this server's certificate only. */
    val trust = object : TrustManagerProvider {
        override fun create(): Array<TrustManager> {
            val anchors = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                load(null, null)
                setCertificateEntry("server", keyStore.getCertificate("server"))
            }
            return TrustManagerFactory.getInstance("PKIX").apply { init(anchors) }.trustManagers
        }
    }

    init {
        Thread {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: Exception) { break }
                val conn = ++connections
                Thread { serve(conn, socket) }.apply { isDaemon = true }.start()
            }
        }.apply { isDaemon = true }.start()
    }

    private val sockets = CopyOnWriteArrayList<Socket>()

    private fun serve(conn: Int, socket: Socket) = try {
        sockets += socket
        out = socket.getOutputStream()
        val input = DataInputStream(socket.getInputStream())
        while (true) {
            val head = ByteArray(3).also { input.readFully(it) }
            val body = ByteArray(((head[0].toInt() and 0xff) shl 16) or ((head[1].toInt() and 0xff) shl 8) or (head[2].toInt() and 0xff))
            input.readFully(body)
            val v5 = body[0].toInt() == 5
            val msgId = if (v5) ((body[2].toInt() and 0xff) shl 24) or ((body[3].toInt() and 0xff) shl 16) or ((body[4].toInt() and 0xff) shl 8) or (body[5].toInt() and 0xff) else 0
            val frame = Frame(conn, body[1].toInt() and 0xff, msgId, String(body, if (v5) 6 else 2, body.size - if (v5) 6 else 2))
            frames += frame
            when (frame.type) {
                80 -> send(80, 0, loginAnswer ?: """{"status":1,"user_id":"42","max_msg_id":${nextMsgId - 1}}""")
                1 -> if (answerPings) send(2, 0, "")
            }
        }
    } catch (e: Exception) {
        socket.close()
    }

    /** Pushes a general protocol message with the next message id. */
    fun push(subType: Int, data: String) = synchronized(this) {
        send(123, nextMsgId++, com.google.gson.Gson().toJson(mapOf("sub_type" to subType, "data" to data)))
    }

    @Synchronized
    fun send(type: Int, msgId: Int, json: String) {
        val payload = json.toByteArray()
        val len = payload.size + 6
        val frame = byteArrayOf((len shr 16).toByte(), (len shr 8).toByte(), len.toByte(), 5, type.toByte(),
            (msgId shr 24).toByte(), (msgId shr 16).toByte(), (msgId shr 8).toByte(), msgId.toByte()) + payload
        out?.apply { write(frame); flush() }
    }

    fun awaitFrame(timeoutMs: Long = 10_000, test: (Frame) -> Boolean): Frame {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            frames.firstOrNull(test)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no such frame; got ${frames.map { "${it.conn}:${it.type}" }}")
    }

    override fun close() {
        server.close()
        sockets.forEach { it.close() }
    }

    companion object {
        private val PASS = "changeit".toCharArray()
    }
}
