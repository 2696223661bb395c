package com.syronix.iot.union.ui.feedback.viewmodel

import android.app.Application
import android.os.Looper
import app.filecache.LogFileReader
import app.remote.FeedbackApi
import app.remote.FileUploadApi
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppFeedbackAPI
import com.syronix.iot.union.mid.app_api.api.AppOtherAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.LogRepository
import com.syronix.iot.union.repo.service.FeedbackService
import com.syronix.iot.union.repo.service.OtherService
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** Feedback: a feedback for the chosen device and type is submitted to the server stand-in and then listed. */
@RunWith(RobolectricTestRunner::class)
class FeedBackSubmitViewModelTest {

    private val server = StandInServer.shared()

    @Test
    fun aSubmittedFeedbackIsListed() {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val token = StandInSignIn.signIn(server, "13800000054")
        // the app's calls carry the account's token (here as the header the stand-in reads)
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("token", token).build()) }.build()
        val feedback = FeedbackApi(FeedbackService(ApiServiceFactory.create(client, ServerConfig.getIotApiHost(), AppFeedbackAPI::class.java)))
        val other = OtherService(ApiServiceFactory.create(client, ServerConfig.getIotApiHost(), AppOtherAPI::class.java))

        // the app's log, which a feedback carries
        File(LogFileReader.logDir, "app").apply { mkdirs() }.resolve("app.log").writeText("started")

        val page = FeedBackSubmitViewModel(feedback, LogRepository(other), FileUploadApi(other))
        page.requestFeedBackData()
        idleUntil { page.getFeedbackTypeLiveData().value != null }
        page.selectOption(0, 1)
        page.selectOption(0, 2)
        page.setDescLength(21)
        idleUntil { page.getSubmitLiveData().value == true }
        page.submit("The pen stops writing", "13800000054")
        idleUntil { page.getUploadFinishLiveData().value != null }
        assertTrue(page.getUploadFinishLiveData().value!!)

        val list = FeedBackListViewModel(feedback)
        list.requestFeedbackList()
        // the list asks 300 ms after it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        idleUntil { list.feedBackLiveData.value != null }
        val listed = list.feedBackLiveData.value!!.single()
        assertEquals("1", listed.feedbackType) // the first type the seed offers (Fault)
        assertEquals("The pen stops writing", listed.feedbackDesc)
    }
}
