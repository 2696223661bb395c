package com.syronix.iot.union.ui.mallaudio.fragment

import agora.AgoraFacade
import agora.AgoraService
import android.content.Context
import android.view.View
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.audio.MallAudioPlayer
import app.base.DeviceInfo2
import app.result.ApiServiceFactory
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.mid.app_api.api.AppCallLogAPI
import com.syronix.iot.union.mid.app_api.api.AppMallAudioAPI
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.MallAudioRepository
import com.syronix.iot.union.repo.room.MallAudioDatabase
import com.syronix.iot.union.repo.service.MallAudioService
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumDetailViewModel
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumListViewModel
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.StandInSignIn

/** Audio job: an album tapped in the album list opens its tracks from the server stand-in; a tapped track plays on the album player, whose page moves next, previous and pauses. */
@RunWith(RobolectricTestRunner::class)
class MallAudioAlbumDetailFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        MallAudioPlayer.clearPlaylist()
    }

    private fun current() = (MallAudioPlayer.currentMediaItem?.playbackProperties?.tag as MallAudioVoice).name

    private fun tap(view: View) {
        Thread.sleep(600) // the app lets one click through per half second
        view.performClick()
    }

    @Test
    fun anAlbumOfTheListOpensItsTracksAndATappedTrackPlays() {
        StandInServer.shared()
        val app = RuntimeEnvironment.getApplication()
        ApiServiceBuilder.setApplication(app)
        DeviceInfo2.application = app
        val client = OkHttpClient()
        val host = ServerConfig.getIotApiHost()
        val tracks = """{"voiceList":[{"id":1,"name":"Fox","voiceUrl":"file:///album/fox.mp3"},{"id":2,"name":"Crow","voiceUrl":"file:///album/crow.mp3"},{"id":3,"name":"Ant","voiceUrl":"file:///album/ant.mp3"}]}"""
        client.newCall(Request.Builder().url(host + "iot-server/api/app/mall/audio/add").post(
            FormBody.Builder().add("id", "90031").add("name", "Aesop").add("episodesNum", "3").add("detail", tracks).build()).build()).execute().close()
        val db = Room.inMemoryDatabaseBuilder(app, MallAudioDatabase::class.java).allowMainThreadQueries().build()
        startKoin {
            modules(module {
                single<Context> { app }
                viewModel { MallAudioAlbumListViewModel(MallAudioRepository(MallAudioService(ApiServiceFactory.create(client, host, AppMallAudioAPI::class.java)), db)) }
                viewModel { (childId: Long, albumId: Int) ->
                    MallAudioAlbumDetailViewModel(childId, albumId, MallAudioRepository(MallAudioService(ApiServiceFactory.create(client, host, AppMallAudioAPI::class.java)), db))
                }
                single { AudioCallViewModel(AgoraFacade(AgoraService(app)), ApiServiceFactory.create(client, host, AppCallLogAPI::class.java)) }
                single { VideoCallViewModel() }
                single { PadVideoCallViewModel(ApiServiceFactory.create(client, host, AppRemoteVideoCallApi::class.java)) }
            })
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        val nav = navHost.navController
        // the album list as the course pager builds it, as the page of the host
        val graph = nav.navInflater.inflate(R.navigation.nav_graph)
        val albums = FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .setClassName(MallAudioAlbumListFragment::class.java.name).apply { id = View.generateViewId() }
        graph.addDestination(albums)
        graph.startDestination = albums.id
        nav.setGraph(graph, MallAudioAlbumListFragment.newInstance(20001L, "3", "chinese").arguments)
        shadowOf(Looper.getMainLooper()).idle()
        val grid = navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_mall_audio_album_list)
        fun aesop() = (0 until (grid.adapter?.itemCount ?: 0)).mapNotNull { grid.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_album_name)?.text == "Aesop" }
        StandInSignIn.idleUntil { aesop() != null }
        tap(aesop()!!)
        StandInSignIn.idleUntil { nav.currentDestination?.id == R.id.mallAudioAlbumDetailFragment }
        assertEquals(90031, nav.currentBackStackEntry!!.arguments!!.getInt("albumId"))
        shadowOf(Looper.getMainLooper()).idle()
        val album = navHost.childFragmentManager.primaryNavigationFragment as MallAudioAlbumDetailFragment
        val list = album.requireView().findViewById<RecyclerView>(R.id.rv_mall_audio_voice_list)
        StandInSignIn.idleUntil { (list.adapter?.itemCount ?: 0) >= 3 && list.findViewHolderForAdapterPosition(1) != null }

        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        StandInSignIn.idleUntil { nav.currentDestination?.id == R.id.mallAudioPlayerFragment }
        assertEquals(R.id.mallAudioPlayerFragment, nav.currentDestination?.id)
        assertEquals("Crow", current())
        assertEquals(3, MallAudioPlayer.mediaItemCount)

        shadowOf(Looper.getMainLooper()).idle()
        val page = (navHost.childFragmentManager.primaryNavigationFragment as MallAudioPlayerFragment).requireView()
        tap(page.findViewById(R.id.iv_next))
        assertEquals("Ant", current())
        tap(page.findViewById(R.id.iv_previous))
        tap(page.findViewById(R.id.iv_previous))
        assertEquals("Fox", current())
        tap(page.findViewById(R.id.iv_pause))
        assertFalse(MallAudioPlayer.isPlaying == true)
    }
}
