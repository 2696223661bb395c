package com.syronix.iot.union.mid.app_api.api

import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mid.saas_api.passport.bean.SaasTokenLoginRespData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.OkHttpClient
import android.app.Application
import app.network.http.InjectedCommonParams
import app.result.ApiServiceFactory
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/**
 * The app's API interfaces, built through ApiServiceFactory on the hosts of ServerConfig, against the
 * server stand-in (stubs/server).
 */
@RunWith(RobolectricTestRunner::class)
class AppApiStandInTest {

    private val server = StandInServer.shared()

    private val app = RuntimeEnvironment.getApplication() as Application

    /** An api built as the app's Koin definitions build them, on the host the app's settings name. */
    private fun <T> api(cls: Class<T>, token: String? = null, host: String = ServerConfig.getIotApiHost()): T {
        ApiServiceBuilder.setApplication(app)
        return ApiServiceFactory.create(OkHttpClient(), host, cls, InjectedCommonParams(app) { params ->
            if (token != null) params["token"] = token
        })
    }

    private val session = api(SessionAPI::class.java, host = ServerConfig.getSaasServerHost())
    private val login = api(AppLoginAPI::class.java)
    private val device = api(AppDeviceAPI::class.java)

    private suspend fun sendCode(phone: String) =
        session.postSaasTokenLoginTokenWithResponse(null, null, "android", null, null, phone, 1, null, null, "1")

    private suspend fun signIn(phone: String, code: String?) =
        session.postSaasTokenLoginWithResponse(null, null, "android", null, null, phone, code, null, null)

    private suspend fun token(phone: String): String {
        sendCode(phone)
        val saas = signIn(phone, server.codeSentTo(phone)).body()!!
        val zybuss = Gson().fromJson(saas.data, SaasTokenLoginRespData::class.java).zybuss!!
        return login.postAppLoginTokenWithResponse(zybuss, "udid", "").body()!!.data!!.token!!
    }

    @Test
    fun vipAnswersUnpaidUntilTheTestMakesTheAccountVip() = runBlocking {
        val vip = api(AppVipApi::class.java, token("13700000002"))
        assertEquals(0, vip.getVipStatus("1").body()!!.data!!.vipStatus)
        server.makeVip("13700000002")
        assertEquals(1, vip.getVipStatus("1").body()!!.data!!.vipStatus)
        // the seed account stays unpaid
        assertEquals(0, api(AppVipApi::class.java, token("13800000000")).getVipStatus("1").body()!!.data!!.vipStatus)
    }

    @Test
    fun phoneAndCodeSignInGivesTheAccountAndItsDevices() = runBlocking {
        assertEquals(0, sendCode("13800000000").body()!!.errNo)
        val code = server.codeSentTo("13800000000")
        val saas = signIn("13800000000", code).body()!!
        assertEquals(0, saas.errNo)
        val zybuss = Gson().fromJson(saas.data, SaasTokenLoginRespData::class.java).zybuss!!
        val app = login.postAppLoginTokenWithResponse(zybuss, "udid", "").body()!!
        assertEquals(200, app.code)
        assertNotNull(app.data!!.token)
        val profile = login.getAppUserProfileUpdateWithResponse().body()!!.data!!
        assertTrue(profile.boundDeviceList!!.isNotEmpty())
        assertTrue(profile.children!!.isNotEmpty())
    }

    @Test
    fun signInRefusesACodeThatWasNotSent() = runBlocking {
        sendCode("13900000001")
        val sent = server.codeSentTo("13900000001")
        val wrong = if (sent == "111111") "222222" else "111111"
        assertNotEquals(0, signIn("13900000001", wrong).body()!!.errNo)
        // a code is good once
        assertEquals(0, signIn("13900000001", sent).body()!!.errNo)
        assertNotEquals(0, signIn("13900000001", sent).body()!!.errNo)
    }

    @Test
    fun signingOutEndsTheSession() = runBlocking {
        val signedIn = api(AppLoginAPI::class.java, token("13700000003"))
        assertEquals(200, signedIn.getAppUserProfileUpdateWithResponse().body()!!.code)
        signedIn.postAppLogoutWithResponse()
        assertEquals(401, signedIn.getAppUserProfileUpdateWithResponse().body()!!.code)
    }

    @Test
    fun aSettingWrittenIsReadBack() = runBlocking {
        val pen: Device = login.getAppUserProfileUpdateWithResponse().body()!!.data!!.boundDeviceList!!.first { it.deviceModel?.series == "3" }
        device.setSwitchStatus4Pen(pen.id, 2, 1, pen.bindChildIds?.first())
        assertEquals(2, device.getSwitchStatus4Pen(pen.id!!).body()!!.data!!.study_mode)
        device.postAppDeviceInfoUpdateWithResponse(pen.id, "Desk pen")
        val again = login.getAppUserProfileUpdateWithResponse().body()!!.data!!.boundDeviceList!!.first { it.id == pen.id }
        assertEquals("Desk pen", again.name)
    }

    @Test
    fun anAddedReminderIsListedUntilItIsDeleted() = runBlocking {
        val remind = api(AppRemindApi::class.java)
        remind.addRemind(20001, 30801, "Read", "08:00", "1,3,5", 1)
        val added = remind.getRemindList(20001, 30801).body()!!.data!!.single { it.name == "Read" }
        assertEquals(listOf(1, 3, 5), added.days)
        // another desk keeps its own list
        assertTrue(remind.getRemindList(20001, 30101).body()!!.data!!.none { it.name == "Read" })
        remind.deleteRemind(20001, 30801, added.memoId)
        assertTrue(remind.getRemindList(20001, 30801).body()!!.data!!.none { it.name == "Read" })
    }
}
