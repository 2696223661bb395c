package com.syronix.iot.union.ui.audiocall

import android.view.View
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.audiocall.CallPermissionDialogsWalkTest.Companion.app
import com.syronix.iot.union.ui.audiocall.CallPermissionDialogsWalkTest.Companion.explainThenRefuseTheMicrophone
import com.syronix.iot.union.ui.audiocall.CallPermissionDialogsWalkTest.Companion.shown
import com.syronix.iot.union.ui.audiocall.CallPermissionDialogsWalkTest.Companion.signedIn
import com.syronix.iot.union.ui.audiocall.CallPermissionDialogsWalkTest.Companion.text
import com.syronix.iot.union.ui.audiocall.pad.dialogfragment.PadCalledPartyReceiveDialDialogFragment
import com.syronix.iot.union.ui.audiocall.pad.dialogfragment.PadRequestPermissionsForAcceptAudioCallDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer
import union.tcp.TcpFacade

/** The pad's incoming audio call answered with the microphone refused offers its settings; cancel ends the call. A test's
 *  main screens and pad call view model stay subscribed to the process's event bus and long connection after it ends, so
 *  a later dial or push reaches them too (an earlier screen's dial takes the app's fast-click window from the new one):
 *  this class runs in a JVM of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PadCallPermissionDialogWalkTest : AppStartTest() {

    private val server = StandInServer.shared()

    @Test
    fun aPadsAudioCallAnsweredWithTheMicrophoneRefusedOffersItsSettingsAndCancelEndsIt() {
        val main = signedIn()
        waitFor { TcpFacade.getManager().isConnected().takeIf { it } } // a push before the long connection's login is behind its base
        server.push(30, """{"connectInfo":{"sn":"SN0701","applyId":"pad-audio-in","applyUserId":20001,"applyUserName":"Kid","replyUserId":10001,""" +
            """"connectType":"AUDIO"},"connectConfig":{"roomId":"room-pad-audio-in","token":"rtc"}}""")
        val ringing = shown<PadCalledPartyReceiveDialDialogFragment>(main)
        assertEquals("Kid", text(ringing, "tv_from_child_name"))

        tap(ringing.findViewById<View>(id("iv_answer")))
        explainThenRefuseTheMicrophone(main)
        val refused = shown<PadRequestPermissionsForAcceptAudioCallDialogFragment>(main)
        assertEquals(app.getString(R.string.audio_record_permission_never_ask_title), text(refused, "tv_title"))
        tap(refused.findViewById<View>(id("tv_cancel")))
        waitFor { fragments(main).none { it is PadCalledPartyReceiveDialDialogFragment || it is PadRequestPermissionsForAcceptAudioCallDialogFragment }.takeIf { it } }
    }
}
