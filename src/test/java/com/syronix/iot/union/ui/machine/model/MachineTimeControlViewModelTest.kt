package com.syronix.iot.union.ui.machine.model

import standin.StandInSignIn
import androidx.lifecycle.MutableLiveData
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.mid.app_api.api.TimeControlApi
import com.syronix.iot.union.mid.app_api.bean.TimeControl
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

/** Time limit job: the pad's daily limit switch shows what the stand-in keeps; the page's change is sent as its config JSON and shows again. */
@RunWith(RobolectricTestRunner::class)
class MachineTimeControlViewModelTest {

    private fun <T> await(live: MutableLiveData<ApiResult<T>>, start: () -> Unit): ApiResult<T> {
        live.value = null
        start()
        StandInSignIn.idleUntil { live.value != null }
        return live.value!!
    }

    @Test
    fun dailyLimitSwitchShowsWhatThePageSent() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        fun <T> api(c: Class<T>) = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), c)
        val vm = MachineTimeControlViewModel(api(TimeControlApi::class.java), api(AppControlApi::class.java))

        val shown = (await(vm.timeControlLiveData) { vm.loadTimeControl(7201L, 20001L) } as ApiResult.Success).value
        assertEquals(null, shown?.weekLimitEnable)

        val changed = (shown ?: Gson().fromJson("{}", TimeControl::class.java)).apply { weekLimitEnable = 1 }
        assertTrue(await(vm.updateLiveData) { vm.updateTimeControl(7201L, 20001L, Gson().toJson(changed), 0, 0) } is ApiResult.Success)

        assertEquals(1, (await(vm.timeControlLiveData) { vm.loadTimeControl(7201L, 20001L) } as ApiResult.Success).value?.weekLimitEnable)
    }
}
