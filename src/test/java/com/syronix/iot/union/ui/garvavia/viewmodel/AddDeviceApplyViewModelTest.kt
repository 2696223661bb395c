package com.syronix.iot.union.ui.garvavia.viewmodel

import android.app.Application
import app.base.DeviceInfo2
import app.common.network.CommonParams2
import app.net.model.ApiResult
import app.permission2.BindRepo
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.AddDeviceApplyApiDefinition
import com.syronix.iot.union.di.AddDeviceApplyRemoteDefinition
import com.syronix.iot.union.di.AddDeviceApplyServiceDefinition
import com.syronix.iot.union.di.AppBindAPIProvider
import com.syronix.iot.union.di.BindServiceFactory
import com.syronix.iot.union.di.LanleTiaViewModelDefinition
import com.syronix.iot.union.di.AddDeviceApplyViewModelDefinition
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.ui.lanletia.LanleTiaViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** Applying to join a device another parent owns: the code check names that parent as admin, and the application waits for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AddDeviceApplyViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aDeviceAnotherParentBoundIsAppliedForAndWaitsForThatParent() {
        val server = StandInServer.shared()
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        DeviceInfo2.application = app
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        val koin = startKoin {
            modules(StandInSignIn.userModule(app), module {
                single { AppBindAPIProvider(this, it) }
                single { BindServiceFactory()(this, it) }
                single { BindRepo(get()) }
                single { AddDeviceApplyApiDefinition(this, it) }
                single { AddDeviceApplyServiceDefinition(this, it) }
                single { AddDeviceApplyRemoteDefinition(this, it) }
                factory { LanleTiaViewModelDefinition(this, it) }
                factory { AddDeviceApplyViewModelDefinition(this, it) }
            })
        }.koin

        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13900000007"); secret = "secret" }
        runBlocking { koin.get<BindRepo>().lanleTiaConfirm("SN0888", emptyList(), "6") }

        UCache.getCacheForUser().token = StandInSignIn.signIn(server, "13800000000")
        val check = koin.get<LanleTiaViewModel>()
        check.checkQrCodeValid("SN0888", "qr", "6")
        idleUntil { check.getCheckResult().value != null }
        val owned = (check.getCheckResult().value as ApiResult.Success<LanleTiaCheckRespData>).value!!
        assertEquals(1, owned.binded)
        assertEquals(0, owned.role)
        assertEquals("13900000007", owned.adminProfile?.phone)

        val apply = koin.get<AddDeviceApplyViewModel>()
        apply.applyDevice(20001L, "Dad")
        idleUntil { apply.applyDataLiveData.value != null }
        assertEquals(1, apply.applyDataLiveData.value?.status)
    }
}
