package com.syronix.iot.union.ui.location

import android.app.Application
import standin.StandInSignIn
import app.remote.GeoApi2
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.GeoService
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The watch location page's data: the last location the server stand-in keeps for the watch. */
@RunWith(RobolectricTestRunner::class)
class GeoViewModelTest {

    private fun viewModel(): GeoViewModel {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), GeoApi::class.java)
        return GeoViewModel(GeoApi2(GeoService(api)))
    }

    private fun <T> await(read: () -> T?): T? {
        StandInSignIn.idleUntil { read() != null }
        return read()
    }

    @Test
    fun theWatchsLastLocationArrives() {
        val vm = viewModel()
        vm.loadGeoCurrent(20001L, 30601L)
        val geo = await { vm.geo.value }!!
        assertEquals(39.9087, geo.latitude, 1e-6)
        assertEquals(116.3975, geo.longitude, 1e-6)
        assertEquals(300_000L, geo.serverTime - geo.ctime) // five minutes, in the milliseconds the app reads
    }

    @Test
    fun theIndoorMapSwitchIsKeptAndReadBack() {
        val vm = viewModel()
        vm.editCommonSwitch(20001L, 30601L, "open_indoor_map", 1)
        await { vm.switchState.value }
        val reopened = viewModel()
        reopened.fetchCommonSwitch(20001L, 30601L)
        assertEquals(1, await { reopened.switchState.value })
    }
}
