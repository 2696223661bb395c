package com.syronix.iot.union.ui.machine.model

import android.app.Application
import standin.StandInSignIn
import androidx.lifecycle.LiveData
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The pad's web white list: an edit reaches the server stand-in and the list read back shows it. */
@RunWith(RobolectricTestRunner::class)
class MachineNetViewModelTest {

    private fun <T> await(live: LiveData<T>): T {
        StandInSignIn.idleUntil { live.value != null }
        return live.value!!
    }

    private fun viewModel(): MachineNetViewModel {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppControlApi::class.java)
        return MachineNetViewModel(api)
    }

    @Test
    fun whiteListEditIsSentAndShowsWhenTheListIsReadAgain() {
        val vm = viewModel()
        vm.requestEditWhiteList(9101L, 77L, 5, 1)
        assertEquals(true to 5, await(vm.webEditWhiteListLive))

        val reopened = viewModel()
        reopened.requestWebWhiteList(9101L, 77L, 1)
        val list = await(reopened.webWhiteListLive)
        assertTrue(list is ApiResult.Success)
        val items = (list as ApiResult.Success).value!!.datas
        assertEquals(listOf(5), items.map { it.id })
    }
}
