package com.syronix.iot.union.call

import android.Manifest
import android.graphics.Rect
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.pastSplash
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.videocall.CallHistoryFragment
import com.syronix.iot.union.ui.videocall.PadVideoCallUtils
import com.syronix.iot.union.ui.videocall.PadVideoChatActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import io.agora.rtc2.RtcEngine
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSettings
import standin.AppStartTest
import standin.StandInServer

/** Calls from the signed-in app: a watch's video call rings the call screen, which declines one and answers the next, whose back goes on in the float window;
 *  a pad's video call is answered on its chat screen; a call link dials the learning pad, whose accept connects the chat screen, and the call history link lists that call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CallWalkTest : AppStartTest() {

    private val server = StandInServer.shared()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun signedIn(): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        val main = signInFromLaunch("13800000000")
        waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        return main
    }

    private fun sent(session: String, vararg parts: String) = waitFor(5_000) {
        server.tcpReceived().map { it.replace("\\", "") }.firstOrNull { m -> m.contains(session) && parts.all { m.contains(it) } }
    }

    private val controllers = mutableMapOf<Activity, ActivityController<*>>()

    /** The next activity of [cls] the app started, built as the system would. */
    private fun <A : Activity> started(cls: Class<A>): A {
        val intent = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == cls.name } }
        return Robolectric.buildActivity(cls, intent).setup().also { controllers[it.get()] = it }.get()
    }

    /** The windows shown over the app's screens (a call's float window). */
    private fun overlays() = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        .filter { (it.layoutParams as WindowManager.LayoutParams).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY && it.isShown }

    /** The app opened again from a link (a tapped notification): the main screen routes it once its pager shows. */
    private fun openLink(url: String): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).setData(Uri.parse(url))).setup().get().also { pastSplash() }

    private fun ring(session: String, callType: String) = server.push(2001, """{"type":"apply","session":"$session","fromId":30601,"toId":10001,""" +
        """"fromProfile":{"name":"Kid","device_name":"Watch"},"callType":"$callType","channel":"ch-$session","token":"rtc"}""")

    @Test
    fun aWatchsVideoCallOpensTheCallScreenWhichDeclinesOneAndAnswersTheNext() {
        signedIn()
        ring("v-decline", "video")
        val declined = started(VideoChatActivity::class.java)
        assertEquals(View.VISIBLE, declined.findViewById<View>(R.id.video_receive_view).visibility)
        waitFor { declined.findViewById<TextView>(R.id.tv_from_child_name).text.toString().takeIf { it == "Kid" } }
        tap(declined.findViewById<View>(R.id.iv_receive_hangup))
        sent("v-decline", "\"operation\":\"reject\"")
        waitFor { declined.isFinishing.takeIf { it } }

        ShadowSettings.setCanDrawOverlays(true)
        RtcEngine.Channels.join("ch-v-answer", 30601) { _, _ -> } // the calling watch is in its call's channel
        ring("v-answer", "video")
        val answered = started(VideoChatActivity::class.java)
        tap(answered.findViewById<View>(R.id.iv_receive_answer))
        sent("v-answer", "\"operation\":\"accept\"")
        // joined: the call's ongoing notification names the caller
        val ongoing = waitFor { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == ChatNotificationService::class.java.name } }
        assertEquals("Kid", ongoing.getStringExtra("user-name"))
        // back: the call goes on in its float window, over the other screens, which shows it; the float takes a tap (the code swaps
        // the videos while a screen of the app is shown, as the main screen is here) and the call screen comes back
        val float = waitFor { overlays().firstOrNull() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // a moment after the answer, as a user presses back
        answered.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)) // the screen's exit into the float plays
        assertTrue(shadowOf(answered).isTaskMovedToBack)
        controllers.getValue(answered).pause().stop()
        val floatView = float.findViewById<VideoCallFloatView>(R.id.cl_call_float)
        assertTrue(floatView.isShown && floatView.width > 0 && floatView.height > 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        tap(float.findViewById(R.id.cl_float_Container))
        controllers.getValue(answered).restart().resume()
        tap(answered.findViewById<View>(R.id.iv_receive_hangup))
        sent("v-answer", "\"operation\":\"hangup\"")
    }

    @Test
    fun aPadsVideoCallOpensItsChatScreenWhichAnswersIt() {
        signedIn()
        shadowOf(app).grantPermissions(*PadVideoCallUtils.getPermissions())
        ShadowSettings.setCanDrawOverlays(true)
        // the pad's request (sub type 30), from the child to the signed-in parent
        server.push(30, """{"connectInfo":{"sn":"SN0701","applyId":"pad-in","applyUserId":20001,"applyUserName":"Kid","replyUserId":10001,""" +
            """"connectType":"VIDEO"},"connectConfig":{"roomId":"room-pad-in","token":"rtc"}}""")
        val chat = started(PadVideoChatActivity::class.java)
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.video_receive_view).visibility)
        waitFor { chat.findViewById<TextView>(R.id.tv_from_child_name).text.toString().takeIf { it == "Kid" } }
        // the answer and hang-up buttons each show apart from the other
        fun onScreen(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        assertFalse(Rect.intersects(onScreen(chat.findViewById(R.id.iv_in_answer)), onScreen(chat.findViewById(R.id.iv_in_hangup))))
        tap(chat.findViewById(R.id.iv_in_answer))
        waitFor { chat.findViewById<TextView>(R.id.tv_in_duration).text.toString().takeIf { it == "接通中..." } }
        tap(chat.findViewById(R.id.iv_in_hangup))
        waitFor { chat.isFinishing.takeIf { it } }
    }

    @Test
    fun aVideoCallLinkDialsThePadWhoseAcceptConnectsAndTheHistoryLinkListsTheCall() {
        server.deviceOnline(30701, true)
        try {
            signedIn()
            ShadowSettings.setCanDrawOverlays(true)
            openLink("iotunion://union/newVideoCall?childId=20001&deviceId=30701")
            val chat = started(PadVideoChatActivity::class.java)
            waitFor { chat.findViewById<TextView>(R.id.tv_to_child_name).text.toString().takeIf { it == "Kid" } }
            assertEquals("呼叫中...", chat.findViewById<TextView>(R.id.tv_send_duration).text.toString())
            val session = chat.intent.getStringExtra("VIDEO_SESSION")!!
            server.push(32, """{"applyId":"$session"}""")
            waitFor { chat.findViewById<TextView>(R.id.tv_send_duration).text.toString().takeIf { it == "接通中..." } }
            tap(chat.findViewById<View>(R.id.iv_send_hangup))
            waitFor { chat.isFinishing.takeIf { it } }

            val main = openLink("iotunion://union/newCallHistory?childId=20001&deviceId=30701")
            val history = waitFor { fragments(main).filterIsInstance<CallHistoryFragment>().firstOrNull { it.isResumed } }
            val list = history.requireView().findViewById<RecyclerView>(R.id.rvList)
            waitFor { list.takeIf { it.childCount > 0 } }
            assertEquals("去电", list.getChildAt(0).findViewById<TextView>(R.id.tv_call_direction).text.toString())
        } finally {
            server.deviceOnline(30701, false)
        }
    }
}
