package com.syronix.iot.union.ui.messagecenter

import android.app.Application
import app.net.model.ApiResult
import app.remote.ShareRepository
import app.remote.service.auth.OnePassLoginService
import app.result.ApiServiceFactory
import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.app_api.api.AppMessageCenterAPI
import com.syronix.iot.union.mid.app_api.api.AppShareAPI
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.MessageCenterRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.service.MessageCenterService
import com.syronix.iot.union.repo.service.ShareService
import com.syronix.iot.union.repo.service.UserService
import com.syronix.iot.union.ui.message.MessageType
import iot.config.ServerConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** Messages: the account's messages are listed from the server stand-in, one opened is marked read, a share message is answered. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterViewModelTest {

    private val server = StandInServer.shared()

    private lateinit var token: String

    // the app's calls carry the account's token (here as the header the stand-in reads)
    private fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient.Builder()
        .addInterceptor { it.proceed(it.request().newBuilder().header("token", token).build()) }.build(), ServerConfig.getIotApiHost(), cls)

    private fun viewModel(): MessageCenterViewModel {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val users = UserRepository(UserService(SessionAPIWrapper(CommonHandler(), api(SessionAPI::class.java)),
            api(AppLoginAPI::class.java), OnePassLoginService()))
        return MessageCenterViewModel(users, MessageCenterRepository(MessageCenterService(api(AppMessageCenterAPI::class.java))),
            ShareRepository(ShareService(api(AppShareAPI::class.java))))
    }

    @Test
    fun answeringAShareMessageMarksItsRowAndOneWithoutIdSendsNothing() {
        token = StandInSignIn.signIn(server, "13800000053")
        val vm = viewModel()
        vm.agreeShare("s-1")
        idleUntil { vm.statusLiveData.value != null }
        assertEquals("s-1" to 2, vm.statusLiveData.value)

        vm.clearStatus()
        idleUntil { vm.statusLiveData.value == null }
        vm.refuseShare("s-2")
        idleUntil { vm.statusLiveData.value != null }
        assertEquals("s-2" to 1, vm.statusLiveData.value)

        vm.clearStatus()
        idleUntil { vm.statusLiveData.value == null }
        vm.agreeShare("")
        vm.refuseShare(null)
        assertNull(vm.statusLiveData.value)
    }

    @Test
    fun messagesAreListedAndAnOpenedOneIsMarkedRead() {
        token = StandInSignIn.signIn(server, "13800000051")
        // what the server holds for this account: one unread go-next message
        val seed = """{"token":"$token","msgId":"m-1","title":"Weekly report","content":"ready","fromTime":1765700000,
            |"readStatus":0,"msgType":1,"type":0,"link":"iot://report"}""".trimMargin()
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/msgcenter/listByType/add")
            .post(seed.toRequestBody("application/json".toMediaType())).build()).execute().close()

        val vm = viewModel()
        vm.refreshData()
        idleUntil { vm.messageListResult.value != null }

        val listed = (vm.messageListResult.value as ApiResult.Success).value!!.single()
        assertEquals("m-1", listed.id)
        assertEquals("Weekly report", listed.title)
        assertEquals(MessageType.GO_NEXT, listed.msgType)
        assertFalse(listed.isRead)

        vm.setHasRead(listed.id)
        idleUntil { vm.hasReadResult.value != null }
        assertEquals("m-1", (vm.hasReadResult.value as ApiResult.Success).value)
    }
}
