package standin

import android.app.Application
import android.content.Context
import android.os.Looper
import com.syronix.iot.union.di.AppLoginAPIProvider
import com.syronix.iot.union.di.CommonHandlerFactory
import com.syronix.iot.union.di.OkHttpClientDefinition
import com.syronix.iot.union.di.OnePassLoginServiceFactory
import com.syronix.iot.union.di.SessionAPIProvider
import com.syronix.iot.union.di.SessionAPIWrapperProvider
import com.syronix.iot.union.di.UserRepositoryProvider
import com.syronix.iot.union.di.UserServiceFactory
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasTokenLoginRespData
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Test helpers on the server stand-in: sign a phone in by its code and get the app token; the app's own user definitions; idle the main looper until done. */
object StandInSignIn {

    private fun <T> api(cls: Class<T>): T = Retrofit.Builder().baseUrl(System.getProperty("iot.api.host")!!)
        .addConverterFactory(GsonConverterFactory.create()).build().create(cls)

    fun signIn(server: StandInServer, phone: String): String = runBlocking {
        val session = api(SessionAPI::class.java)
        session.postSaasTokenLoginTokenWithResponse(null, null, "android", null, null, phone, 1, null, null, "1")
        val saas = session.postSaasTokenLoginWithResponse(null, null, "android", null, null, phone, server.codeSentTo(phone), null, null)
        val zybuss = Gson().fromJson(saas.body()!!.data, SaasTokenLoginRespData::class.java).zybuss!!
        api(AppLoginAPI::class.java).postAppLoginTokenWithResponse(zybuss, "udid", "").body()!!.data!!.token!!
    }

    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The app's definitions from the HTTP client to the user repository, as its main module registers them. */
    fun userModule(app: Application): Module = module {
        single { app }
        single<Context> { app }
        single<OkHttpClient> { OkHttpClientDefinition(this, it) }
        single { CommonHandlerFactory(this, it) }
        single { SessionAPIProvider(this, it) }
        single { SessionAPIWrapperProvider(this, it) }
        single { AppLoginAPIProvider(this, it) }
        single { OnePassLoginServiceFactory()(this, it) }
        single { UserServiceFactory()(this, it) }
        single { UserRepositoryProvider(this, it) }
    }
}
