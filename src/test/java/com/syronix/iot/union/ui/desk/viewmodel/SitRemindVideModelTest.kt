package com.syronix.iot.union.ui.desk.viewmodel

import android.app.Application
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

/** The desk's long-sit reminder: a changed sitting time is confirmed, kept by the server stand-in and shows again when the screen reopens. */
@RunWith(RobolectricTestRunner::class)
class SitRemindVideModelTest {

    private fun viewModel(): SitRemindVideModel {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        return SitRemindVideModel(ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppRemindApi::class.java))
    }

    @Test
    fun aChangedSittingTimeShowsAgainWhenReopened() {
        val page = viewModel()
        page.editLongSit(20001L, 30801L, page.sitTimeKey, "45")
        idleUntil { page.switchLiveData.value != null }
        assertTrue(page.switchLiveData.value!!.run { isSuccess && name == page.sitTimeKey && value == "45" })

        val reopened = viewModel()
        reopened.getSitData(20001L, 30801L)
        idleUntil { reopened.longSitLiveData.value != null }
        assertEquals(45L, reopened.longSitLiveData.value!!.sitTime)
    }
}
