package com.syronix.iot.union.ui.correctsearch.viewmodel

import android.os.Looper
import app.net.model.ApiResult
import app.remote.CorrectSearchApi
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppCorrectSearchAPI
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mid.app_api.bean.CorrectSearchHistoryDetail
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.service.CorrectSearchService
import com.syronix.iot.union.repo.service.HomeWorkService
import iot.config.ServerConfig
import java.time.Duration
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Correct-search job: a search history the device kept on the server stand-in opens as its detail page's data. */
@RunWith(RobolectricTestRunner::class)
class CorrectSearchHistoryDetailViewModelTest {
    private val client = OkHttpClient()

    private fun keep(childId: Long, history: String) {
        val form = FormBody.Builder().add("child_id", "$childId").add("detail", """{"history":$history}""").build()
        client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/pisou/history/add").post(form).build())
            .execute().close()
    }

    private fun open(childId: Long): CorrectSearchHistoryDetail {
        val host = ServerConfig.getIotApiHost()
        val vm = CorrectSearchHistoryDetailViewModel(
            CorrectSearchApi(CorrectSearchService(ApiServiceFactory.create(client, host, AppCorrectSearchAPI::class.java))),
            StudyManageRepository(HomeWorkService(ApiServiceFactory.create(client, host, BatchSearchAPI::class.java)))
        )
        vm.childId = childId
        vm.historyId = 7L
        vm.content = "question"
        val resource = vm.refreshCorrectSearchHistoryDetailResource
        val deadline = System.currentTimeMillis() + 10_000
        while (resource.value == null && System.currentTimeMillis() < deadline) {
            // the page keeps its loading state at least 400 ms, so the main clock is moved on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return (resource.value as ApiResult.Success).value!!.history!!
    }

    @Test
    fun aHistoryOpensWithItsCorrectionsOnTheTurnedPicture() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        val content = """{\"rotateAngle\":450,\"sid\":\"S1\",\"courseId\":2,\"pigaiList\":[{\"style\":2}]}"""
        keep(20101L, """{"id":7,"childId":20101,"deviceId":30501,"picture":"file:///p.png","content":"$content"}""")
        val history = open(20101L)
        // 450 degrees snaps to a quarter turn; each correction takes the picture, its turn, the search id and the course
        assertEquals(90, history.pictureRotateAngle)
        val correction = history.content!!.correctionList!!.single()
        assertEquals("file:///p.png", correction.pictureUrl)
        assertEquals(90, correction.pictureRotateAngle)
        assertEquals("S1", correction.sid)
        assertEquals(2, correction.courseId)
        assertEquals(20101L, correction.childId)

        keep(20102L, """{"id":7,"childId":20102,"content":"not json"}""")
        val unread = open(20102L)
        assertNull(unread.content)
        assertEquals(0, unread.pictureRotateAngle)
    }
}
