package com.syronix.iot.union.ui.voiceassistant

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.VoiceAssistantApi
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.ui.desk.viewmodel.DeskDetailViewModel
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInPages
import standin.StandInPages.api
import standin.StandInPages.openCard
import standin.StandInPages.startCards
import standin.StandInSignIn.idleUntil

/** Voice assistant job: the desk's card opens the assistant page, which shows the desk's tips and switch from the server stand-in;
 *  the switch turned is saved and shows again when the card opens the page anew. */
@RunWith(RobolectricTestRunner::class)
class VoiceAssistantFragmentTest {

    @After
    fun tearDown() = stopKoin()

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun theDeskCardOpensTheAssistantAndTheSwitchTurnedShowsAgainOnReopen() {
        startCards(module {
            viewModel { DeskDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), api(AppDeskApi::class.java)) }
            viewModel { VoiceAssistantViewModel(api(VoiceAssistantApi::class.java)) }
        })
        val tips = FormBody.Builder().add("device_id", "30802").add("child_id", "20001").add("state", "0")
            .add("tips", """{"helpTips":["what's the weather","read a story"]}""").build()
        OkHttpClient().newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/desk/voiceAssisant/set").post(tips).build()).execute().close()
        val desk = Device(id = 30802L, series = "8", deviceType = "801", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = openCard(desk)

        fun openAssistant(): View {
            idleUntil { card.view?.let { views(it) }.orEmpty().any { it.id == R.id.icon_iv } }
            tap(views(card.requireView()).filterIsInstance<ImageView>()
                .single { it.id == R.id.icon_iv && shadowOf(it.drawable).createdFromResId == R.drawable.icon_desk_voice_helper }
                .let { it.parent.parent as View })
            idleUntil { (host.childFragmentManager.primaryNavigationFragment as? VoiceAssistantFragment)?.view
                ?.findViewById<TextView>(R.id.tv_voice)?.text?.isNotEmpty() == true }
            return host.childFragmentManager.primaryNavigationFragment!!.requireView()
        }
        val page = openAssistant()
        assertEquals("帮助\nread a story", page.findViewById<TextView>(R.id.tv_voice).text.toString())
        val turnOn = page.findViewById<Switch>(R.id.sw_turn_on)
        assertEquals(false, turnOn.isChecked)
        turnOn.isPressed = true
        tap(turnOn)
        idleUntil { turnOn.isChecked }
        assertEquals(true, turnOn.isChecked)
        host.navController.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is StandInPages.CardHost }

        assertEquals(true, openAssistant().findViewById<Switch>(R.id.sw_turn_on).isChecked)
    }
}
