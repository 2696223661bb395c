package com.syronix.iot.union.ui.desk.viewmodel

import android.app.Application
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppRemindApi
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
import standin.StandInSignIn.idleUntil

/** The desk's memos and focus periods: what is added is sent to the server stand-in and listed when the page opens again. */
@RunWith(RobolectricTestRunner::class)
class RemindViewModelTest {

    private val desk = 30801L
    private val child = 20001L

    private fun viewModel(): RemindViewModel {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        return RemindViewModel(ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppRemindApi::class.java))
    }

    @Test
    fun anAddedMemoIsListedOnReopen() {
        val vm = viewModel()
        vm.addRemind(child, desk, "Read a book", "19:30", "1,3,5", 1)
        idleUntil { vm.addRemindResultLiveData.value == true || vm.errorLiveData.value != null }
        assertEquals(true, vm.addRemindResultLiveData.value)

        val reopened = viewModel()
        reopened.getRemindList(child, desk)
        idleUntil { reopened.remindListState.value != null }
        val memos = (reopened.remindListState.value as ApiResult.Success).value!!
        assertTrue(memos.any { it.name == "Read a book" && it.time == "19:30" && it.days == listOf(1, 3, 5) })
    }

    @Test
    fun anAddedFocusPeriodIsListedOnReopen() {
        val vm = viewModel()
        vm.addFocusMode(child, desk, "08:00", "09:30", "1,2,3,4,5")
        idleUntil { vm.addFocusModeLiveData.value != null }
        assertTrue(vm.addFocusModeLiveData.value is ApiResult.Success)

        val reopened = viewModel()
        reopened.getFocusModeList(child)
        idleUntil { reopened.focusModeListLiveData.value != null }
        val mode = (reopened.focusModeListLiveData.value as ApiResult.Success).value!!
        assertTrue(mode.timeRanges.any { it.begin == "08:00" && it.end == "09:30" })
    }
}
