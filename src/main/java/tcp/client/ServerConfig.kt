package tcp.client

import app.log.facade.TaggedLogWriter

/**
 * The system properties iot.tcp.host and iot.tcp.port, when set, name the host and port (the tests and the
 * launcher set them to the server stand-in on this machine); otherwise environment picks both host and port, and setEnvironment also logs the change, while writing the
 * field directly skips that logging.
 */
object ServerConfig {

    //服务器环境编号，决定使用的host和port
    @JvmField
    var environment = 3

    /**
     * 2 and every unknown value fall through to the prod host.
     */
    val host: String
        get() {
            System.getProperty("iot.tcp.host")?.let { return it }
            return when (environment) {
                0 -> {
                    "devel.example"
                }
                1 -> {
                    "sandbox.example"
                }
                3 -> {
                    "staging.example"
                }
                else -> {
                    "prod.example"
                }
            }
        }
    /**
     * Only 0 and 3 use 8000, so environment 1 pairs the sandbox host with 443.
     */
    val port: Int
        get() {
            System.getProperty("iot.tcp.port")?.let { return it.toInt() }
            return when (environment) {
                0 -> {
                    8000
                }
                3 -> {
                    8000
                }
                else -> {
                    443
                }
            }
        }

    fun setEnvironment(env: Int) {
        environment = env
        TcpLogger.logInfo("host..$environment")
        TaggedLogWriter.infoWithTag("tcp_logger", "host..$environment")
    }
}
