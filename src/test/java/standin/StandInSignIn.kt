package standin

import android.os.Looper
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasTokenLoginRespData
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Test helpers on the server stand-in: sign a phone in by its code and get the app token; idle the main looper until done. */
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
}
