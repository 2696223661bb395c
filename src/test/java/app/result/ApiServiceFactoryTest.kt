package app.result

import android.app.Application
import app.auth.TicketProvider
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.params.ResponseCodeInterceptor
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** Apis built the way the app's Koin definitions build them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceFactoryTest {

    private val server = StandInServer.shared()
    private val app = RuntimeEnvironment.getApplication() as Application
    private var sent: Request? = null
    private val codes = mutableListOf<Pair<Int, String>>()

    private fun loginApi(): AppLoginAPI {
        ApiServiceBuilder.setApplication(app)
        val client = OkHttpClient.Builder()
            .addInterceptor(ResponseCodeInterceptor { code, message -> codes += code to message })
            .addNetworkInterceptor { chain -> sent = chain.request(); chain.proceed(chain.request()) }
            .build()
        return ApiServiceFactory.create(
            client = client,
            server = ServerConfig.getIotApiHost(),
            api = AppLoginAPI::class.java,
            params = InjectedCommonParams(app) { it["app_version"] = "9.9.9" },
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }

    @Test
    fun requestsCarryTheCommonParamsAndTheSessionTicket() = runBlocking {
        TicketProvider.ticket = "ticket-1"
        val profile = loginApi().getAppUserProfileUpdateWithResponse().body()!!
        assertEquals(200, profile.code)
        assertTrue(profile.data!!.boundDeviceList!!.isNotEmpty())
        val request = sent!!
        assertEquals("9.9.9", request.url.queryParameter("app_version"))
        assertEquals("ticket-1", request.header("dp-ticket"))
        assertTrue(request.header("dp-cuid")!!.isNotEmpty())
    }

    @Test
    fun anExpiredSessionIsReportedByTheResponseCodeInterceptor() = runBlocking {
        val body = loginApi().postAppLoginTokenWithResponse("no-such-session", "udid", "").body()!!
        assertEquals(401, body.code)
        assertEquals(listOf(401 to "session invalid"), codes)
    }
}
