package com.syronix.iot.union.upload.manager

import android.app.Application
import app.net.model.ApiResult
import com.sun.net.httpserver.HttpServer
import com.syronix.iot.union.mid.app_api.bean.CloudfileRespond
import com.syronix.iot.union.upload.data.UploadSource
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadDao
import com.syronix.iot.union.upload.database.UploadTask
import iot.config.ServerConfig
import java.io.File
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import upload.config.UploadConfig
import upload.entity.UploadError

/** A picked file goes up to the server stand-in the way the upload scheduler sends it. */
@RunWith(RobolectricTestRunner::class)
class UploadUseCaseTest {
    private val server = StandInServer.shared()
    private val app = RuntimeEnvironment.getApplication() as Application
    private val dao = MemoryDao()
    private val events = mutableListOf<String>()
    private var error: UploadError? = null

    private val callback = object : UploadCallback {
        override fun onWaiting(task: UploadTask) { events += "waiting" }
        override fun onStarted(task: UploadTask) { events += "started" }
        override fun onProgress(task: UploadTask) { events += "progress" }
        override fun onPaused(task: UploadTask) { events += "paused" }
        override fun onCanceled(task: UploadTask) { events += "canceled" }
        override fun onFailure(task: UploadTask, error: UploadError?) { events += "failure"; this@UploadUseCaseTest.error = error }
        override fun onUploadCompleted(task: UploadTask) { events += "completed" }
        override fun onSyncing(task: UploadTask) { events += "syncing" }
        override fun onSyncError(task: UploadTask, ret: ApiResult.Failure) { events += "syncError" }
        override fun onSyncSuccess(task: UploadTask, result: CloudfileRespond) { events += "synced" }
    }

    private fun task(file: File) = UploadTask(
        fileName = file.name, filePath = file.path, totalSize = file.length(), uploadSource = UploadSource.ALBUM
    ).let { it.copy(id = dao.insert(it)) }

    @Test
    fun aPickedFileIsUploadedAndItsServerCopyRecorded() {
        val bytes = "page one of the homework".toByteArray()
        val file = File(app.cacheDir, "homework.pdf").apply { writeBytes(bytes) }
        val task = task(file)

        UploadUseCase(UploadConfig(), callback, dao).uploadFileInChunks(task)

        val stored = dao.getTaskById(task.id)!!
        assertEquals(UploadStatus.COMPLETED, stored.status)
        assertEquals("completed", events.last())
        assertEquals(file.length(), stored.uploadedSize)
        assertTrue(stored.url, stored.url.startsWith("http://127.0.0.1"))
        val served = OkHttpClient().newCall(Request.Builder().url(stored.url).build()).execute().body!!.bytes()
        assertArrayEquals(bytes, served)
    }

    @Test
    fun aFileTheServerWasTooBusyForIsSentAgainAndCompletes() {
        val file = File(app.cacheDir, "busy.pdf").apply { writeText("page two") }
        val task = task(file)
        var answers = 0
        val busy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        busy.createContext("/") { ex ->
            ex.requestBody.readBytes()
            val busyNow = answers++ == 0
            val body = if (busyNow) "busy" else "{\"code\":200,\"data\":{\"url\":\"u\",\"path\":\"p\"}}"
            ex.sendResponseHeaders(if (busyNow) 503 else 200, body.length.toLong())
            ex.responseBody.use { it.write(body.toByteArray()) }
        }
        busy.start()
        val host = ServerConfig.iotApiHost
        ServerConfig.iotApiHost = "http://127.0.0.1:${busy.address.port}/"
        try {
            UploadUseCase(UploadConfig(retryDelayBase = 0), callback, dao).uploadFileInChunks(task)
        } finally {
            ServerConfig.iotApiHost = host
            busy.stop(0)
        }

        assertEquals(2, answers)
        assertEquals(UploadStatus.COMPLETED, dao.getTaskById(task.id)!!.status)
        assertEquals("completed", events.last())
    }

    @Test
    fun aFileRemovedBeforeItsTurnFailsTheTask() {
        val file = File(app.cacheDir, "gone.jpg").apply { writeText("x") }
        val task = task(file)
        file.delete()

        UploadUseCase(UploadConfig(), callback, dao).uploadFileInChunks(task)

        assertEquals(listOf("failure"), events)
        assertEquals(UploadError.FileDeletedError, error)
        assertEquals(UploadStatus.FAILED, dao.getTaskById(task.id)!!.status)
    }

    /** The upload table kept in memory (the Room table's rows, without Room). */
    private class MemoryDao : UploadDao {
        private val rows = linkedMapOf<Long, UploadTask>()
        override fun insert(task: UploadTask): Long = (rows.size + 1L).also { rows[it] = task.copy(id = it) }
        override fun insertAll(tasks: List<UploadTask>) = tasks.map(::insert)
        override fun update(task: UploadTask): Int { rows[task.id] = task.copy(); return 1 }
        override fun selectAllTasks() = rows.values.toList()
        override fun selectTasksByStatus(statuses: List<UploadStatus>) = rows.values.filter { it.status in statuses }
        override fun getCountByUploadStatus(status: UploadStatus) = rows.values.count { it.status == status }.toLong()
        override fun getCountByStatus(status: UploadStatus) = getCountByUploadStatus(status)
        override fun getTaskById(taskId: Long) = rows[taskId]
        override fun getTasks(taskIds: List<Long>) = taskIds.mapNotNull { rows[it] }
        override fun updateStatus(taskId: Long, status: UploadStatus): Int = rows[taskId]?.let { it.status = status; 1 } ?: 0
        override fun deleteById(taskId: Long) { rows.remove(taskId) }
        override fun updateQueuePosition(taskId: Long, queuePosition: Int): Int = rows[taskId]?.let { it.queuePosition = queuePosition; 1 } ?: 0
        override fun batchUpdateStatus(taskIds: List<Long>, status: UploadStatus) = taskIds.sumOf { updateStatus(it, status) }
        override fun deleteByIds(taskIds: List<Long>) = taskIds.count { rows.remove(it) != null }
    }
}
