package com.syronix.iot.union.di

import android.app.Application
import app.common.network.CommonParams2
import app.encrypt.Md5EncryptUtils
import app.net.model.ApiResult
import app.remote.DeviceApi
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasTokenLoginRespData
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer
import union.tcp.TcpFacade

/** The app's Koin api definitions (client, common params, envelopes) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ApiDefinitionsTest {

    private val server = StandInServer.shared()
    private val sent = mutableListOf<HttpUrl>()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        koin = startKoin {
            modules(module {
                single { app }
                single<OkHttpClient> {
                    OkHttpClientDefinition(this, it).newBuilder()
                        .addNetworkInterceptor { chain -> synchronized(sent) { sent += chain.request().url }; chain.proceed(chain.request()) }.build()
                }
                single { CommonHandlerFactory(this, it) }
                single { SessionAPIProvider(this, it) }
                single { SessionAPIWrapperProvider(this, it) }
                single { AppLoginAPIProvider(this, it) }
                single { AppDeviceAPIProvider(this, it) }
                single { DeviceServiceFactory()(this, it) }
                single { DeviceApiDefinition(this, it) }
            })
        }.koin
    }

    @After
    fun tearDown() {
        TcpFacade.removeMessageCallback(this)
        runCatching { TcpFacade.getManager().enableTcp(false) }
        UCache.getCacheForUser().token = ""
        UCache.getCacheForUser().secret = ""
        stopKoin()
    }

    /** The phone-and-code sign-in the login screen runs, keeping the session where the app's params read it. */
    private fun signIn() = runBlocking {
        val session = koin.get<SessionAPIWrapper>()
        session.postSaasTokenLoginTokenWithResponse(null, null, "android", null, null, PHONE, 1, null, null, "1")
        val saas = session.postSaasTokenLoginWithResponse(null, null, "android", null, null, PHONE, server.codeSentTo(PHONE), null, null)
        val zybuss = Gson().fromJson(saas.body()!!.data, SaasTokenLoginRespData::class.java).zybuss!!
        val login = koin.get<AppLoginAPI>().postAppLoginTokenWithResponse(zybuss, "udid", "").body()!!.data!!
        UCache.getCacheForUser().token = login.token!!
        UCache.getCacheForUser().secret = login.secret!!
    }

    @Test
    fun aDeviceRenamedThroughTheDeviceApiIsWhatTheProfileShows() = runBlocking {
        signIn()
        assert(koin.get<DeviceApi>().getDeviceInfo(30601, "Blue watch") is ApiResult.Success)
        val devices = koin.get<AppLoginAPI>().getAppUserProfileUpdateWithResponse().body()!!.data!!.boundDeviceList!!
        assertEquals("Blue watch", devices.first { it?.id == 30601L }!!.name)
        val missing = koin.get<DeviceApi>().getDeviceInfo(1, "x") as ApiResult.Failure
        assertEquals(404 to "no such device", missing.code to missing.message)
    }

    @Test
    fun signedRequestsCarryTheCommonParamsAndASignatureOverThemAndTheSecret() = runBlocking {
        koin.get<DeviceApi>().getDeviceInfo(30601, "before sign-in")
        assertNull(synchronized(sent) { sent.last() }.queryParameter("sig"))
        signIn()
        koin.get<DeviceApi>().getDeviceInfo(30601, "Watch")
        val url = synchronized(sent) { sent.last() }
        assertEquals("1.0.0", url.queryParameter("app_version"))
        assertEquals(UCache.getCacheForUser().token, url.queryParameter("token"))
        val signed = url.queryParameterNames.filter { it != "sig" }.sorted().joinToString("") { "$it=${url.queryParameter(it)}&" }
        assertEquals(Md5EncryptUtils.getMd5(signed + "secret=" + UCache.getCacheForUser().secret), url.queryParameter("sig"))
    }

    @Test
    fun aSessionTheServerNoLongerKnowsHandsOverToTheSignOut() = runBlocking {
        signIn()
        union.tcp.startTcp()
        val kicks = LinkedBlockingQueue<TcpKickOff>()
        TcpFacade.addMessageCallback(this@ApiDefinitionsTest) { if (it is TcpKickOff && it.code == 401) kicks += it }
        koin.get<AppLoginAPI>().postAppLogoutWithResponse()
        val expired = koin.get<DeviceApi>().getDeviceInfo(30601, "after sign-out") as ApiResult.Failure
        assertEquals(401, expired.code)
        assertEquals(TcpKickOff(401, "http_kick_off"), kicks.poll(5, TimeUnit.SECONDS))
    }

    private companion object {
        const val PHONE = "13800000000"
    }
}
