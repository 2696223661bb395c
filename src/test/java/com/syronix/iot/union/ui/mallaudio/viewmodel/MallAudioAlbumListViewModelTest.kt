package com.syronix.iot.union.ui.mallaudio.viewmodel

import android.os.Looper
import androidx.room.Room
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppMallAudioAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.MallAudioRepository
import com.syronix.iot.union.repo.room.MallAudioDatabase
import com.syronix.iot.union.repo.service.MallAudioService
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** Audio album list job: the albums the server stand-in holds reach the list, each marked with the child. */
@RunWith(RobolectricTestRunner::class)
class MallAudioAlbumListViewModelTest {

    @Test
    fun refreshLoadsTheAlbumsOfTheServer() {
        StandInServer.shared()
        val app = RuntimeEnvironment.getApplication()
        ApiServiceBuilder.setApplication(app)
        val client = OkHttpClient()
        for ((id, name) in listOf(11 to "Bedtime stories", 12 to "Poems")) {
            val form = FormBody.Builder().add("id", "$id").add("name", name).add("episodesNum", "3").build()
            client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/mall/audio/add").post(form).build())
                .execute().close()
        }
        val api = ApiServiceFactory.create(client, ServerConfig.getIotApiHost(), AppMallAudioAPI::class.java)
        val db = Room.inMemoryDatabaseBuilder(app, MallAudioDatabase::class.java).allowMainThreadQueries().build()
        val vm = MallAudioAlbumListViewModel(MallAudioRepository(MallAudioService(api), db))
        vm.childId = 20001L
        vm.grade = "3"
        vm.course = "chinese"

        vm.refresh()
        val deadline = System.currentTimeMillis() + 10_000
        while ((vm.dataListLiveData.value.isNullOrEmpty() || vm.isNoMoreDataLiveData.value == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val albums = vm.dataListLiveData.value!!
        assertEquals(listOf("Bedtime stories", "Poems"), albums.map { it.name })
        assertEquals(listOf(20001L, 20001L), albums.map { it.childId })
        assertFalse(vm.isNoMoreDataLiveData.value!!)
    }
}
