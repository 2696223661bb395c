package com.syronix.iot.union.repo

import android.app.Application
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.mod.store.preference.cache.DiskCache
import com.syronix.iot.union.repo.service.HomeWorkService
import iot.config.ServerConfig
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInSignIn
import java.nio.file.Files

/** The home page's operation pop-ups from the server: the lowest priority value first, each at most its rate within its period, then none. */
@RunWith(RobolectricTestRunner::class)
class StudyManageRepositoryTest {

    @Test
    fun popUpsShowByPriorityEachUpToItsRateWithinItsPeriodThenNone() = runBlocking {
        val server = StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        DiskCache.initialize(Files.createTempDirectory("popups").toString())
        val token = StandInSignIn.signIn(server, "13700000012")
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("token", token).build()) }.build()
        val day = 86_400_000L
        val popups = """{"popups":[
            {"id":41,"popupUrl":"a","refreshPeriod":$day,"refreshRate":1,"canCloseBack":1,"priority":2,"type":"h5"},
            {"id":42,"popupUrl":"b","refreshPeriod":$day,"refreshRate":2,"canCloseBack":1,"priority":1,"type":"h5"}]}"""
        client.newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/popups/set")
            .post(popups.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val repository = StudyManageRepository(HomeWorkService(ApiServiceFactory.create(client, ServerConfig.getIotApiHost(), BatchSearchAPI::class.java)))

        assertEquals(listOf(42, 42, 41, null), (1..4).map { repository.getHomeOperationPop()?.id })
    }
}
