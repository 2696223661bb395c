package com.syronix.iot.union.ui.messagecenter

import android.app.Application
import android.os.Bundle
import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.base.DeviceInfo2
import app.ble.gaia.BleManager
import app.common.network.CommonParams2
import app.loading.LoadSirUtil
import com.syronix.iot.union.di.mainModule
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.other.HelpCenterActivity
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.VipUrls
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.syronix.iot.union.base.BaseApp
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** Message centre: the account's messages are listed on the page; opening one that links to the help centre opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MessageCenterFragmentTest {

    private val server = StandInServer.shared()

    @After
    fun tearDown() {
        stopKoin()
        UCache.getCacheForUser().run { token = ""; secret = "" }
    }

    @Test
    fun theListedMessageOpensTheHelpCentreItLinksTo() {
        val app = RuntimeEnvironment.getApplication() as Application
        val token = StandInSignIn.signIn(server, "13800000061")
        UCache.getCacheForUser().apply { this.token = token; secret = "secret" }
        val seed = """{"token":"$token","msgId":"m-61","title":"How to pair","content":"see help","fromTime":1765700000,
            |"readStatus":0,"msgType":1,"type":0,"link":"iotunion://union/help"}""".trimMargin()
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/msgcenter/listByType/add")
            .post(seed.toRequestBody("application/json".toMediaType())).build()).execute().close()
        // the app's start (IoTAppStartProcessUtils.start) but for its once-per-process log upload and long connection
        startKoin { androidContext(app); modules(mainModule) }
        ApiServiceBuilder.setApplication(app)
        LoadSirUtil.init()
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        BleManager.init(app)
        DeviceInfo2.setApplication(app)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        val graph = navHost.navController.navInflater.inflate(R.navigation.nav_graph)
        graph.startDestination = R.id.messageCenterFragment
        navHost.navController.setGraph(graph, Bundle())
        val list = { navHost.requireView().findViewById<RecyclerView>(R.id.rc_message_list) }
        // the page asks for its list 400 ms after it is created
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        idleUntil { (list()?.childCount ?: 0) > 0 }
        val row = list().getChildAt(0)
        assertEquals("How to pair", row.findViewById<TextView>(R.id.tv_msg_title)?.text?.toString())

        row.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val help = shadowOf(activity).nextStartedActivity
        assertEquals(HelpCenterActivity::class.java.name, help.component?.className)
        assertEquals(VipUrls.getHelpUrl(), help.getStringExtra("arg_url"))
    }
}
