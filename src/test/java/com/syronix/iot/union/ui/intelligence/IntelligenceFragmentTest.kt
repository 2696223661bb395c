package com.syronix.iot.union.ui.intelligence

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.view.View
import android.widget.Switch
import android.widget.TextView
import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.IntelligenceApi
import com.syronix.iot.union.mid.app_api.api.SitCheckApi
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.ui.desk.viewmodel.DeskDetailViewModel
import com.syronix.iot.union.ui.sitcheck.SitCheckFragment
import com.syronix.iot.union.ui.sitcheck.SitCheckViewModel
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
import standin.StandInPages
import standin.StandInPages.api
import standin.StandInPages.openCard
import standin.StandInPages.startCards
import standin.StandInSignIn.idleUntil

/** The desk's study pages from its card: the auto-sense page shows the desk's sensing settings and the sitting-posture page
 *  its posture check, each from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class IntelligenceFragmentTest {

    @After
    fun tearDown() = stopKoin()

    private fun keep(path: String, vararg fields: Pair<String, String>) {
        val form = FormBody.Builder().add("device_id", "30803").add("child_id", "20001")
        fields.forEach { form.add(it.first, it.second) }
        OkHttpClient().newCall(Request.Builder().url(ServerConfig.getIotApiHost() + path).post(form.build()).build()).execute().close()
    }

    @Test
    fun theDeskCardOpensTheAutoSenseAndSittingPosturePagesWithTheDesksSettings() {
        startCards(module {
            viewModel { DeskDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), api(AppDeskApi::class.java)) }
            viewModel { IntelligenceViewModel(api(IntelligenceApi::class.java)) }
            viewModel { SitCheckViewModel(api(SitCheckApi::class.java)) }
        })
        keep("iot-server/api/app/desk/autoSense/set", "delay" to "600", "sitSwitch" to "1", "upSwitch" to "0")
        keep("iot-server/api/app/desk/sitPose/set", "status" to """{"sitPose":{"state":1,"remindInterval":0}}""")
        val desk = Device(id = 30803L, series = "8", deviceType = "801", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = openCard(desk)
        fun page() = host.childFragmentManager.primaryNavigationFragment!!

        tap(card.requireView().findViewById<View>(R.id.intelligent_btn))
        idleUntil { (page() as? IntelligenceFragment)?.view?.findViewById<TextView>(R.id.tv_delay_time)?.text?.toString() == "10 分钟" }
        assertEquals("10 分钟", page().requireView().findViewById<TextView>(R.id.tv_delay_time).text.toString())
        assertEquals(true, page().requireView().findViewById<Switch>(R.id.sw_sit_auto_open).isChecked)
        assertEquals(false, page().requireView().findViewById<Switch>(R.id.sw_up_auto_close).isChecked)
        host.navController.popBackStack()
        idleUntil { page() is StandInPages.CardHost }

        tap(card.requireView().findViewById<View>(R.id.sitpose_btn))
        idleUntil { (page() as? SitCheckFragment)?.view?.findViewById<TextView>(R.id.tv_reminder_interval)?.text?.toString() == "不限制" }
        assertEquals(true, page().requireView().findViewById<Switch>(R.id.sw_sit_check).isChecked)
    }
}
