package com.syronix.iot.union.ui.audiocall

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.pastSplash
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.audiocall.dialogfragment.CalledPartyReceiveDialDialogFragment
import com.syronix.iot.union.ui.audiocall.dialogfragment.RequestPermissionsDialogFragment
import com.syronix.iot.union.ui.audiocall.dialogfragment.RequestPermissionsForAcceptAudioCallDialogFragment
import com.syronix.iot.union.ui.audiocall.dialogfragment.RequestSystemAlertWindowPermissionDialogFragment
import com.syronix.iot.union.ui.audiocall.fragment.ChildDeviceAndCallLogListFragment
import com.syronix.iot.union.ui.audiocall.pad.dialogfragment.PadCallingPartyDialDialogFragment
import com.syronix.iot.union.ui.audiocall.pad.dialogfragment.PadRequestSystemAlertWindowPermissionDialogFragment
import com.syronix.iot.union.ui.dialog.CallActionSheetDialogFragment
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer

/** Audio calls from the signed-in app that stop at a permission: the pad's call link opens the call sheet, whose call log row
 *  opens the call page; the pad's audio call link dials the pad (the call screen's
 *  back, with no overlay permission, asks for it); an incoming call of the watch answered with the microphone
 *  refused offers its settings; a dial from the call page with the microphone refused does the same. The call view models
 *  take the long connection's messages for the process's life, so this class runs in a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CallPermissionDialogsWalkTest : AppStartTest() {

    private val server = StandInServer.shared()
    /** The settings page the dialog's confirm opens. */
    private fun settingsOpenedBy(dialog: View): Intent {
        tap(dialog.findViewById(id("tv_confirm")))
        return waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action?.startsWith("android.settings.") == true } }
    }

    @Test
    fun thePadsCallLinkOpensTheCallSheetWhoseCallLogRowOpensTheCallPage() {
        signedIn()
        val link = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .setData(Uri.parse("iotunion://union/newCall?childId=20001&deviceId=30701"))).setup().get().also { pastSplash() }
        val sheet = shown<CallActionSheetDialogFragment>(link)
        assertEquals(app.getString(R.string.app_call_child_title, "Kid"), texts(sheet).last()) // the sheet's own title, after its rows
        val rows = listOf(R.string.app_video_call, R.string.app_audio_call, R.string.app_dialog_cancel).map { app.getString(it) }
        assertEquals(rows, texts(sheet.findViewById(id("ll_items_container")))) // its rows show their words, no id
        tap(sheet.findViewById(id("ll_call_log")))
        waitFor { fragments(link).filterIsInstance<ChildDeviceAndCallLogListFragment>().firstOrNull { it.isResumed } }
    }

    @Test
    fun thePadsAudioCallLinkDialsItAndTheCallScreensBackAsksForTheOverlay() {
        server.deviceOnline(30701, true)
        try {
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            signedIn()
            val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
                .setData(Uri.parse("iotunion://union/newAudioCall?childId=20001&deviceId=30701"))).setup().get().also { pastSplash() }
            val calling = shown<PadCallingPartyDialDialogFragment>(main)
            assertEquals("Kid", text(calling, "tv_to_child_name"))

            tap(calling.findViewById(id("iv_back")))
            val overlay = shown<PadRequestSystemAlertWindowPermissionDialogFragment>(main)
            assertEquals(app.getString(R.string.audio_alert_window_permission_title), text(overlay, "tv_title"))
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settingsOpenedBy(overlay).action)

            val session = fragments(main).filterIsInstance<PadCallingPartyDialDialogFragment>().single().tag!!.substringAfter("@")
            server.push(32, """{"applyId":"$session"}""") // the pad accepts
            waitFor { calling.findViewById<View>(id("iv_hangup")).takeIf { it.visibility == View.VISIBLE } }
            Thread.sleep(600)
            tap(calling.findViewById(id("iv_hangup")))
            waitFor { fragments(main).none { it is PadCallingPartyDialDialogFragment }.takeIf { it } }
        } finally {
            server.deviceOnline(30701, false)
        }
    }

    @Test
    fun aWatchsAudioCallAsksForTheOverlayAndAnsweredWithTheMicrophoneRefusedOffersItsSettings() {
        val main = signedIn()
        server.push(2001, """{"type":"apply","session":"a-refused","fromId":30601,"toId":10001,""" +
            """"fromProfile":{"name":"Kid","device_name":"Watch"},"callType":"audio","channel":"ch-a-refused","token":"rtc"}""")
        val ringing = shown<CalledPartyReceiveDialDialogFragment>(main)

        tap(ringing.findViewById(id("iv_back")))
        val overlay = shown<RequestSystemAlertWindowPermissionDialogFragment>(main)
        assertEquals(app.getString(R.string.audio_alert_window_permission_explain), text(overlay, "tv_content"))
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settingsOpenedBy(overlay).action)

        Thread.sleep(600)
        tap(ringing.findViewById(id("iv_answer")))
        explainThenRefuseTheMicrophone(main)
        val refused = shown<RequestPermissionsForAcceptAudioCallDialogFragment>(main)
        assertEquals(app.getString(R.string.audio_record_permission_never_ask), text(refused, "tv_content"))
        tap(refused.findViewById(id("tv_cancel")))
        waitFor { server.tcpReceived().map { it.replace("\\", "") }.firstOrNull { it.contains("a-refused") && it.contains("\"operation\":\"reject\"") } }
    }

    @Test
    fun aDialFromTheCallPageWithTheMicrophoneRefusedOffersTheAppsSettings() {
        server.deviceOnline(30601, true)
        try {
            val main = signedIn()
            val home = fragments(main).filterIsInstance<HomeFragment>().first()
            tap(waitFor { home.requireView().findViewById<View>(id("iv_audio_call")).takeIf { it.visibility == View.VISIBLE } })
            val page = waitFor { fragments(main).filterIsInstance<ChildDeviceAndCallLogListFragment>().firstOrNull { it.isResumed } }
            val list = page.requireView().findViewById<RecyclerView>(id("rv_call_log_list"))
            Thread.sleep(600)
            tap(waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Watch" in texts(it) } })
            explainThenRefuseTheMicrophone(main)
            val refused = shown<RequestPermissionsDialogFragment>(main)
            assertEquals(app.getString(R.string.audio_record_permission_never_ask_title), text(refused, "tv_title"))
            val settings = settingsOpenedBy(refused)
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
            assertEquals(app.packageName, settings.data?.schemeSpecificPart)
        } finally {
            server.deviceOnline(30601, false)
        }
    }

    /** The signed-in app and the permission dialogs' steps, shared with the pad's walk that runs in a JVM of its own. */
    companion object {
        val app get() = RuntimeEnvironment.getApplication()

        fun signedIn(): MainActivity {
            val main = signInFromLaunch("13800000000")
            waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
            return main
        }

        inline fun <reified T : DialogFragment> shown(main: MainActivity): View =
            waitFor { fragments(main).filterIsInstance<T>().firstOrNull()?.view }.also { Thread.sleep(600) } // the app's click throttle

        fun text(view: View, name: String) = view.findViewById<TextView>(id(name)).text.toString()

        /** Allows the app's explanation of the microphone, then refuses the system's request that follows it. */
        fun explainThenRefuseTheMicrophone(main: MainActivity) {
            val explain = waitFor { fragments(main).filterIsInstance<NormalDialogFragment>().firstOrNull {
                it.view?.findViewById<TextView>(id("tv_content"))?.text?.toString() == app.getString(R.string.audio_record_permission_explain) } }
            Thread.sleep(600)
            tap(explain.requireView().findViewById(id("tv_right")))
            refuseTheMicrophone(main)
        }

        fun refuseTheMicrophone(main: Activity) {
            val asked = waitFor { shadowOf(main).lastRequestedPermission }
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
    }
}
