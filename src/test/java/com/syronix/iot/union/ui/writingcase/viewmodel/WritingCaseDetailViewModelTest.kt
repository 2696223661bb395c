package com.syronix.iot.union.ui.writingcase.viewmodel

import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppBoxApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInSignIn

/** Writing-case job: a function switched on from its detail page shows on in the case's list and in its detail. */
@RunWith(RobolectricTestRunner::class)
class WritingCaseDetailViewModelTest {

    @Test
    fun aSwitchSetOnTheDetailShowsInTheListAndTheDetail() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppBoxApi::class.java)
        val vm = WritingCaseDetailViewModel(api)

        vm.updateSwitch(30501L, 20301L, "zuoye_pigai", 1)
        StandInSignIn.idleUntil { vm.updateResult.value != null }
        assertEquals(1, (vm.updateResult.value as ApiResult.Success).value?.value)

        vm.getSwitchList(30501L, 20301L)
        StandInSignIn.idleUntil { vm.switchListResult.value != null }
        // only the functions the case reports are listed, each with its name; 1 is on
        val list = (vm.switchListResult.value as ApiResult.Success).value!!
        assertEquals(listOf("zuoye_pigai"), list.map { it.type })
        assertEquals(true, list.single().switch)
        assertEquals(true, list.single().name.isNotEmpty())

        vm.getSwitch(30501L, 20301L, "zuoye_pigai")
        StandInSignIn.idleUntil { vm.switchResult.value != null }
        assertEquals(1, (vm.switchResult.value as ApiResult.Success).value?.value)
    }
}
