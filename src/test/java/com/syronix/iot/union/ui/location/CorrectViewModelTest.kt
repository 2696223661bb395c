package com.syronix.iot.union.ui.location

import android.app.Application
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.mid.app_api.bean.Record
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

/** Correcting the watch's address: the corrected address is saved by the server stand-in and listed in the correction records. */
@RunWith(RobolectricTestRunner::class)
class CorrectViewModelTest {

    @Test
    fun aCorrectedAddressIsSavedAndListedInTheRecords() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val vm = CorrectViewModel(ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), GeoApi::class.java))

        vm.submitCorrect(20001L, 30601L, 2, """{"lat":39.9087,"lon":116.3975,"poi":"Square"}""", """{"poi":"School gate"}""")
        idleUntil { vm.submitCorrect.value != null }
        assertTrue(vm.submitCorrect.value.toString(), vm.submitCorrect.value is ApiResult.Success)

        vm.correctList(20001L, 30601L, 0L)
        idleUntil { vm.correct.value != null }
        val records = (vm.correct.value as ApiResult.Success<Record>).value!!.correctList
        val record = records.single { it.positionTo?.poi == "School gate" }
        assertEquals(2 to "Square", record.correctType to record.positionFrom?.poi)
    }
}
