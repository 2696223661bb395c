package com.syronix.iot.union.ui.garvavia.dialog

import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.main.device.DeviceMainFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn

/** The device tab's head card of a device two children share: its change entry lists both children, and the one picked becomes the card's child. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeChildDialogFragmentTest : AppStartTest() {

    private val server = StandInServer.shared()
    private val phone = "13900000212"

    private fun post(api: String, vararg fields: Pair<String, String>): JSONObject {
        val body = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        return OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/" + api)
            .header("token", StandInSignIn.signIn(server, phone)).post(body).build()).execute().use { JSONObject(it.body!!.string()) }
    }

    @Test
    fun theHeadCardsChangeEntryListsTheDevicesChildrenAndThePickedOneBecomesTheCardsChild() {
        val kim = post("child/create", "name" to "Kim", "grade" to "3", "role_name" to "Mum").getJSONObject("data").getLong("child_id")
        val lee = post("child/create", "name" to "Lee", "grade" to "4", "role_name" to "Mum").getJSONObject("data").getLong("child_id")
        post("bind/qr/confirm", "qrcode" to "SN0792", "cids" to "$kim,$lee", "series" to "7", "device_type" to "705") // a learning machine: a device that more than one child can share
        val main = signInFromLaunch(phone)
        openTheDeviceTab(main, "Kim")
        val tab = waitAsTimePasses { fragments(main).filterIsInstance<DeviceMainFragment>().firstOrNull { it.isResumed } }
        val shown = waitAsTimePasses { tab.view?.findViewById<TextView>(id("tv_child_name"))?.text?.toString()?.takeIf { it == "Kim" || it == "Lee" } }
        val other = if (shown == "Kim") "Lee" else "Kim"

        tap(tab.requireView().findViewById<View>(id("view_change_child")))
        val dialog = waitAsTimePasses { fragments(main).filterIsInstance<ChangeChildDialogFragment>().firstOrNull()?.view }
        val list = dialog.findViewById<RecyclerView>(id("rv_child_data"))
        val rows = waitAsTimePasses { (0 until list.childCount).map { list.getChildAt(it) }.takeIf { it.size == 2 } }
        assertEquals(listOf("Kim", "Lee"), rows.flatMap { texts(it) }.filter { it == "Kim" || it == "Lee" }.sorted())
        tap(rows.single { other in texts(it) })
        tap(dialog.findViewById<View>(id("tv_sure")))

        waitAsTimePasses { tab.view?.findViewById<TextView>(id("tv_child_name"))?.takeIf { it.text.toString() == other } }
        waitAsTimePasses { fragments(main).none { it is ChangeChildDialogFragment }.takeIf { it } }
    }
}
