package com.syronix.iot.union.ui.mallaudio.viewmodel

import standin.StandInSignIn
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
import org.junit.Assert.assertTrue
import app.audio.MallAudioPlayer
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** Audio album jobs: the albums the server stand-in holds reach the list; an album opens its tracks, and a track plays on the album player. */
@RunWith(RobolectricTestRunner::class)
class MallAudioAlbumListViewModelTest {

    @Test
    fun refreshLoadsTheAlbumsOfTheServer() {
        StandInServer.shared()
        val app = RuntimeEnvironment.getApplication()
        ApiServiceBuilder.setApplication(app)
        val client = OkHttpClient()
        for ((id, name) in listOf(90011 to "Bedtime stories", 90012 to "Poems")) {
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
        StandInSignIn.idleUntil { !(vm.dataListLiveData.value.isNullOrEmpty() || vm.isNoMoreDataLiveData.value == null) }

        val albums = vm.dataListLiveData.value!!
        assertTrue(albums.map { it.name }.containsAll(listOf("Bedtime stories", "Poems")))
        assertTrue(albums.all { it.childId == 20001L })
        assertFalse(vm.isNoMoreDataLiveData.value!!)
    }

    @Test
    fun anAlbumOpensItsTracksAndATrackPlays() {
        StandInServer.shared()
        val app = RuntimeEnvironment.getApplication()
        ApiServiceBuilder.setApplication(app)
        val client = OkHttpClient()
        val tracks = """{"voiceList":[{"id":1,"name":"Fox","voiceUrl":"file:///album/fox.mp3"},{"id":2,"name":"Crow","voiceUrl":"file:///album/crow.mp3"}]}"""
        val form = FormBody.Builder().add("id", "90021").add("name", "Fables").add("frontCover", "file:///album/cover.png").add("detail", tracks).build()
        client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/mall/audio/add").post(form).build())
            .execute().close()
        val api = ApiServiceFactory.create(client, ServerConfig.getIotApiHost(), AppMallAudioAPI::class.java)
        val db = Room.inMemoryDatabaseBuilder(app, MallAudioDatabase::class.java).allowMainThreadQueries().build()
        val vm = MallAudioAlbumDetailViewModel(20001L, 90021, MallAudioRepository(MallAudioService(api), db))

        vm.refresh()
        StandInSignIn.idleUntil { vm.mallAudioAlbumDetailLiveData.value != null }
        val voices = vm.mallAudioAlbumDetailLiveData.value!!.voiceList!!
        assertEquals(listOf("Fox", "Crow"), voices.map { it.name })
        assertTrue(voices.all { it.albumName == "Fables" && it.childId == 20001L && it.albumFrontCover == "file:///album/cover.png" })

        MallAudioPlayer.loadVoices(app, voices, defaultIndex = 1)
        assertEquals("Crow", (MallAudioPlayer.currentMediaItem?.playbackProperties?.tag as MallAudioVoice).name)
        assertEquals(2, MallAudioPlayer.mediaItemCount)
        MallAudioPlayer.clearPlaylist()
    }
}
