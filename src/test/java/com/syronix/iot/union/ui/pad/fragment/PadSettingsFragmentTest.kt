package com.syronix.iot.union.ui.pad.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.app.Application
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.remote.PadApi
import app.remote.service.auth.OnePassLoginService
import app.result.ApiServiceFactory
import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.app_api.api.AppPadAPI
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.service.PadService
import com.syronix.iot.union.repo.service.UserService
import com.syronix.iot.union.ui.pad.viewmodel.PadSettingsViewModel
import com.syronix.iotunion.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInSignIn
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The pad's settings page: it shows the pad from the account's profile, a changed "often online" is sent and shows again on reopen. */
@RunWith(RobolectricTestRunner::class)
class PadSettingsFragmentTest {

    private val server = StandInServer.shared()

    private fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)

    @After
    fun tearDown() {
        stopKoin()
        UCache.getCacheForUser().run { token = ""; secret = "" }
    }

    /** Its view model keeps each request running for at least 400 ms, so the main looper's clock moves on while waiting. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun open(activity: FragmentActivity): PadSettingsFragment {
        val page = PadSettingsFragment().apply {
            arguments = bundleOf("childId" to 20001L, "childName" to "Kid", "deviceId" to 30701L,
                "deviceSn" to "", "deviceVersion" to "", "role" to 1)
        }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun oftenOnlineIsSentAndShowsAgainOnReopen() {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000000"); secret = "secret"; userId = 10001L }
        val users = UserRepository(UserService(SessionAPIWrapper(CommonHandler(), api(SessionAPI::class.java)),
            api(AppLoginAPI::class.java), OnePassLoginService()))
        val pads = PadApi(PadService(api(AppPadAPI::class.java)))
        startKoin { modules(module { single { users }; single { pads }; viewModel { p -> PadSettingsViewModel(p.get(), get(), get()) } }) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val page = open(activity)
        val sn = { page.requireView().findViewById<TextView>(R.id.tv_device_sn).text.toString() }
        idleUntil { sn() == "SN0701" }
        assertEquals("SN0701", sn())
        val switch = page.requireView().findViewById<SwitchCompat>(R.id.sw_often_online)
        idleUntil { switch.isEnabled }
        val before = switch.isChecked

        switch.isPressed = true
        tap(switch)
        idleUntil { switch.isEnabled && switch.isChecked != before }

        val again = open(activity)
        val reopened = again.requireView().findViewById<SwitchCompat>(R.id.sw_often_online)
        idleUntil { reopened.isChecked != before }
        assertTrue(reopened.isChecked != before)
    }
}
