package com.syronix.iot.union.ui.watch.viewmodel

import android.app.Application
import standin.StandInSignIn
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.api.AppOtaAPI
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.OtaService
import iot.config.ServerConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import androidx.lifecycle.viewModelScope

/** The watch detail settings: a switch changed on the page is saved by the server stand-in and shows again on reopening. */
@RunWith(RobolectricTestRunner::class)
class WatchSettingViewModelTest {

    private fun viewModel(): WatchSettingViewModel {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        fun <T> api(c: Class<T>) = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), c)
        return WatchSettingViewModel(api(ContactApi::class.java), OtaService(api(AppOtaAPI::class.java)), api(AppBindAPI::class.java))
    }

    /** The next (switch name, value) the page's switches would show. */
    private fun nextSwitch(vm: WatchSettingViewModel, start: () -> Unit): Pair<String, Int>? {
        var got: Pair<String, Int>? = null
        vm.viewModelScope.launch { got = vm.switchStateFlow.first() }
        start()
        StandInSignIn.idleUntil { got != null }
        return got
    }

    @Test
    fun aSwitchTurnedOnShowsOnWhenTheSettingsOpenAgain() {
        val name = "watch_ota_upgrade_traffic"
        val page = viewModel()
        assertEquals(name to 0, nextSwitch(page) { page.fetchSwitchState(20001L, 30601L, name) })
        assertEquals(name to 1, nextSwitch(page) { page.setUpSwitch(20001L, 30601L, name, 1) })
        val reopened = viewModel()
        assertEquals(name to 1, nextSwitch(reopened) { reopened.fetchSwitchState(20001L, 30601L, name) })
    }
}
