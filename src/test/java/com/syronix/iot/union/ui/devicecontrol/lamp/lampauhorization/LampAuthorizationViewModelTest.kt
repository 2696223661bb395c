package com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization

import android.app.Application
import app.net.model.ApiResult
import app.permission2.BindRepo
import app.remote.service.auth.OnePassLoginService
import app.result.ApiServiceFactory
import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.service.BindService
import com.syronix.iot.union.repo.service.UserService
import iot.config.ServerConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** The lamp's authorized children: a child moved onto the lamp is bound by the server and shows bound when the page loads again; moved off, it is free again and the lamp keeps its other child. */
@RunWith(RobolectricTestRunner::class)
class LampAuthorizationViewModelTest {

    private val server = StandInServer.shared()
    private val lamp = 30201L

    private fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)

    @After
    fun signOut() = UCache.getCacheForUser().run { token = ""; secret = "" }

    /** The (bound, free) child ids a freshly opened page shows. */
    private fun opened(users: UserRepository, bind: BindRepo): Pair<List<Long?>, List<Long?>> {
        val page = LampAuthorizationViewModel(users, bind)
        page.fetchUsers4Id(lamp, 0)
        idleUntil { page.observeUnboundUsers().value != null }
        return page.observeBoundUsers().value!!.map { it.childId } to page.observeUnboundUsers().value!!.map { it.childId }
    }

    @Test
    fun aChildMovedOntoTheLampShowsBoundAgainAndMovedOffShowsFree() {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000021"); secret = "secret"; userId = 10021L }
        val users = UserRepository(UserService(SessionAPIWrapper(CommonHandler(), api(SessionAPI::class.java)),
            api(AppLoginAPI::class.java), OnePassLoginService()))
        val bind = BindRepo(BindService(api(AppBindAPI::class.java)))
        val second = (runBlocking { users.createChild(1, "Second", 1, "", 1, 1, "Mum", "2017-01-01", "", 2, 0, null) }
                as ApiResult.Success).value!!.childId!!

        val page = LampAuthorizationViewModel(users, bind)
        page.fetchUsers4Id(lamp, 0)
        idleUntil { page.observeUnboundUsers().value != null }
        val child = page.observeUnboundUsers().value!!.single { it.childId == second }
        page.moveChildUp(child, lamp)
        idleUntil { second in opened(users, bind).first }
        assertEquals(listOf(20001L, second) to emptyList<Long?>(), opened(users, bind))

        page.moveChildDown(child, lamp)
        idleUntil { second !in opened(users, bind).first }
        assertEquals(listOf<Long?>(20001L) to listOf<Long?>(second), opened(users, bind))
    }
}
