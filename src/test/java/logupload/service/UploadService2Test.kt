package logupload.service

import app.logging.upload.UploadConfig2
import app.logging.upload.UploadInitHelper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UploadService2Test {

    @Test
    fun todaysLogsAreZippedPostedAndPostedAgainAfterAServerError() {
        val bodies = Collections.synchronizedList(mutableListOf<String>())
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/iot-server/api/app/upload/log") { ex ->
            bodies.add(String(ex.requestBody.readBytes(), Charsets.ISO_8859_1))
            ex.sendResponseHeaders(if (bodies.size == 1) 500 else 200, -1)
            ex.close()
        }
        server.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val logDir = File(app.filesDir, "log/app").apply { mkdirs() }
            File(logDir, "union_today.log").writeText("a line of today's log")
            val config = UploadConfig2.newBuilder()
                .setLogDir(logDir)
                .setServerUrl("http://127.0.0.1:${server.address.port}/iot-server/api/app/upload/log")
                .setRetryCount(2)
                .build()
            UploadInitHelper.init(app, config)

            UploadService2.getInstance()!!.uploadLogs()

            val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
            val prefs = app.getSharedPreferences("logging_report", 0)
            fun zips() = logDir.listFiles()!!.filter { it.name.endsWith(".zip") }
            val deadline = System.currentTimeMillis() + 10_000
            while ((!prefs.getBoolean(today, false) || zips().isNotEmpty()) && System.currentTimeMillis() < deadline) Thread.sleep(20)

            assertEquals(2, bodies.size)
            assertTrue(bodies.all { it.contains("union_today.log") })
            assertTrue(prefs.getBoolean(today, false))
            assertTrue(zips().isEmpty())
        } finally {
            server.stop(0)
        }
    }
}
