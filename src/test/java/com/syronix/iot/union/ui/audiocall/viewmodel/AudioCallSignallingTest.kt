package com.syronix.iot.union.ui.audiocall.viewmodel

import standin.StandInSignIn
import agora.AgoraFacade
import agora.AgoraService
import android.app.Application
import android.os.Looper
import app.callinfo.Profile
import com.syronix.iot.mid.tcp.bean.CalledPartyReceiveDialResp
import com.syronix.iot.mid.tcp.bean.CallingPartyReceiveControlResp
import com.syronix.iot.union.mid.app_api.api.AppCallLogAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import union.tcp.TcpFacade
import union.tcp.startTcp

/** Audio call signalling on the long connection (sub type 2001), from the call view model to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AudioCallSignallingTest {

    private val server = StandInServer.shared()

    private fun <T> api(cls: Class<T>): T = Retrofit.Builder().baseUrl(System.getProperty("iot.api.host")!!)
        .addConverterFactory(GsonConverterFactory.create()).build().create(cls)

    private fun signIn(phone: String): String = StandInSignIn.signIn(server, phone)

    private fun viewModel() = AudioCallViewModel(
        AgoraFacade(AgoraService(RuntimeEnvironment.getApplication() as Application)), api(AppCallLogAPI::class.java))

    private fun sentCalls(): List<String> = server.tcpReceived().map { it.replace("\\", "") }.filter { it.contains("\"sub_type\":2001") }

    private fun awaitSent(text: String): Boolean {
        val deadline = System.currentTimeMillis() + 5_000
        while (sentCalls().none { it.contains(text) } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return sentCalls().any { it.contains(text) }
    }

    @After
    fun tearDown() = TcpFacade.getManager().enableTcp(false)

    @Test
    fun aDialGoesOutAsAnAudioApplyAndTheAnswerConnectsTheCall() {
        val token = signIn("13800000000")
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-call")
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))
        val vm = viewModel()

        vm.callingPartyDial(1L, 50101L, Profile("kid", null, "watch"))
        val session = vm.callInfoLiveData.value!!.session
        assertTrue(awaitSent("\"session\":\"$session\""))
        assertTrue(sentCalls().any { it.contains(session) && it.contains("\"type\":\"apply\"") && it.contains("\"callType\":\"audio\"") })

        handleTcpMessage(CallingPartyReceiveControlResp(session = session, operation = "accept", callType = "audio"), vm)
        assertEquals(true, vm.answeredLiveData.value)

        vm.callingPartyHangup()
        assertTrue(awaitSent("\"type\":\"apply_control\""))
        assertNull(vm.callInfoLiveData.value)
    }

    @Test
    fun aSecondDialWhileCallingIsRefusedWithABusyToast() {
        startTcp()
        val vm = viewModel()
        vm.callingPartyDial(1L, 50101L, Profile("kid", null, "watch"))
        val first = vm.callInfoLiveData.value!!.session
        vm.callingPartyDial(1L, 50102L, Profile("other", null, "watch"))
        assertEquals(first, vm.callInfoLiveData.value!!.session)
        assertEquals("正在通话中", vm.toastLiveData.value)
        vm.resetAllInfoStatic()
    }

    @Test
    fun anIncomingCallRingsUnlessACallIsOnThenItIsAnsweredBusy() {
        startTcp()
        val vm = viewModel()
        handleTcpMessage(CalledPartyReceiveDialResp(session = "in-1", fromId = 50101L, toId = 1L, fromProfile = Profile("kid", null, "watch"), callType = "audio"), vm)
        assertEquals("in-1", vm.callInfoLiveData.value!!.session)
        assertTrue(!vm.callInfoLiveData.value!!.isCallingParty())

        handleTcpMessage(CalledPartyReceiveDialResp(session = "in-2", fromId = 50102L, toId = 1L, callType = "audio"), vm)
        assertEquals("in-1", vm.callInfoLiveData.value!!.session)
        assertEquals(true, vm.calledPartyCancelForBusyLiveData.value)

        handleTcpMessage(CalledPartyReceiveDialResp(session = "in-3", fromId = 50103L, toId = 1L, callType = "video"), vm)
        assertEquals("in-1", vm.callInfoLiveData.value!!.session)
        vm.resetAllInfoStatic()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
