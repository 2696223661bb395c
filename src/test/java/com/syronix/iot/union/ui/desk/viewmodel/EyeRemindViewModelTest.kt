package com.syronix.iot.union.ui.desk.viewmodel

import android.app.Application
import standin.StandInSignIn
import androidx.lifecycle.LiveData
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The desk's eye-rest reminder: a change is sent to the server stand-in and shows again when the screen reopens. */
@RunWith(RobolectricTestRunner::class)
class EyeRemindViewModelTest {

    private val desk = 30801L
    private val child = 20001L

    private fun viewModel(): EyeRemindViewModel {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        return EyeRemindViewModel(ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppDeskApi::class.java))
    }

    private fun <T> await(data: LiveData<T>, until: (T?) -> Boolean = { it != null }): T? {
        StandInSignIn.idleUntil { until(data.value) }
        return data.value
    }

    @Test
    fun aChangedReminderShowsAgainWhenReopened() {
        val vm = viewModel()
        vm.switchState(desk, child, false)
        vm.setDuration(desk, child, 1800)
        await(vm.duration) { it == 1800 }
        await(vm.loading) { it == false }

        val reopened = viewModel()
        reopened.getEyeRemindInfo(desk, child)
        assertEquals(1800, await(reopened.duration))
        // posted just before the interval, from the same answer
        assertEquals(false, reopened.remindEnabled.value)
    }

    @Test
    fun aDeskWithNothingSetShowsTheDefaults() {
        val vm = viewModel()
        vm.getEyeRemindInfo(99999L, child)
        assertEquals(2400, await(vm.duration))
        assertEquals(true, vm.remindEnabled.value)
    }
}
