package com.syronix.iot.union.dot

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.base.DeviceInfo2
import app.crypto.aes.AesDecryptor
import app.net.model.ApiResponse
import com.google.gson.JsonParser
import com.syronix.iot.union.mid.app_api.api.AppDotApi
import com.syronix.iot.union.mod.store.preference.cache.DiskCache
import com.syronix.iot.union.repo.service.DotService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class TraceDotTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aPageDotIsPingedEncryptedWithTheCommonFieldsOverItsOwn() = runBlocking {
        DiskCache.initialize(Files.createTempDirectory("dot").toString())
        DeviceInfo2.application = RuntimeEnvironment.getApplication()
        val sent = CompletableDeferred<String>()
        val api = object : AppDotApi {
            override suspend fun ping(params: String): Response<ApiResponse<Any>> {
                sent.complete(params)
                return Response.success(ApiResponse(code = 200))
            }
        }
        startKoin {
            modules(module {
                single<Context> { RuntimeEnvironment.getApplication() }
                single { DotService(api) }
            })
        }

        TraceDot.EventBuilder().pageIn("new_words_detail").putParam("os", "ios").send()

        val payload = JsonParser.parseString(
            AesDecryptor.decrypt(TraceDot.encryptKey, withTimeout(5000) { sent.await() })
        ).asJsonObject
        assertEquals("new_words_detail", payload["page_in"].asString)
        assertEquals("android", payload["os"].asString)
    }
}
