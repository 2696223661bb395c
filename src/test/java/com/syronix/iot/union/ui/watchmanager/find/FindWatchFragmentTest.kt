package com.syronix.iot.union.ui.watchmanager.find

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.id
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.watch.view.WatchDetailNewFragment
import com.syronix.iot.union.mid.app_api.api.FindWatchApi
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.After
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import standin.AppStartTest
import standin.StandInPages.api
import standin.StandInServer

/** Find watch, from the app's start on the seed account with its watch current: the page shows the place the watch last reported;
 *  the lock, the left message and the ring reach the server stand-in from the card's find page; the page shows the watch locked when opened again,
 *  and says the network is gone when it is on coming back from the ring page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class FindWatchFragmentTest : AppStartTest() {

    @After
    fun watchBack() {
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 0L)
        StandInServer.shared().deviceOnline(30601L, false)
    }

    private lateinit var main: MainActivity

    /** The watch's card on the device tab, shown. */
    private fun card() {
        WatchCard.card = waitFor { fragments(main).filterIsInstance<WatchDetailNewFragment>().firstOrNull { it.isResumed && it.view?.findViewById<ViewGroup>(R.id.watch_detail_container)?.childCount ?: 0 >= 3 } }
    }

    @Test
    fun lockMessageAndRingReachTheStandIn() {
        // the watch is online, stored as the account's current device
        StandInServer.shared().deviceOnline(30601L, true)
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 30601L)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) } // the host's player plays the ring's audition
        main = signInFromLaunch("13800000000")
        openTheDeviceTab(main, "Kid")
        WatchCard.host = main.supportFragmentManager.findFragmentById(id("nav_host_fragment")) as NavHostFragment
        card()
        WatchCard.tapRow(R.drawable.ic_find_watch)
        val find = WatchCard.page<FindWatchFragment>().requireView()
        WatchCard.until { find.findViewById<View>(R.id.cl_unlock).visibility == View.VISIBLE }
        assertEquals("DongchengChang'an Avenue", find.findViewById<TextView>(R.id.tv_watch_location).text.toString())

        WatchCard.settle()
        tap(find.findViewById(R.id.btn_lock_watch))
        WatchCard.tapInDialog(R.id.cb_user_agreement)
        WatchCard.tapInDialog(R.id.tv_right)
        WatchCard.until { find.findViewById<View>(R.id.cl_lock).visibility == View.VISIBLE }

        WatchCard.settle()
        tap(find.findViewById(R.id.cl_message))
        val message = WatchCard.page<LeaveMessageFragment>().requireView()
        message.findViewById<EditText>(R.id.et_leave_message).setText("Come home at six")
        WatchCard.settle()
        tap(message.findViewById(R.id.tv_save))
        // back on the find page, whose view is made anew
        val found = WatchCard.page<FindWatchFragment>().requireView()
        WatchCard.until { found.findViewById<View>(R.id.cl_play_sound).isShown }
        WatchCard.settle()
        tap(found.findViewById(R.id.cl_play_sound))
        val ring = WatchCard.page<PlaySoundFragment>().requireView().findViewById<TextView>(R.id.tv_play_sound_now)
        val idle = ring.text.toString()
        assertEquals("Ring now", idle)
        WatchCard.settle()
        tap(ring)
        WatchCard.until { ring.text.toString() != idle }
        assertTrue(ring.text.toString(), Regex("Ringing… \\d+s").matches(ring.text))

        assertEquals("1", runBlocking { api(FindWatchApi::class.java).getWatchInfo(20001L, 30601L).body()!!.data!!.lock })
        fun kept(what: String) = OkHttpClient().newCall(Request.Builder().url(StandInServer.shared().baseUrl() + "iot-server/api/app/lookforwatch/$what/get?device_id=30601").build()).execute().body!!.string()
        assertTrue(kept("message"), "Come home at six" in kept("message"))
        assertTrue(kept("playsound"), "30601" in kept("playsound"))
        main.onBackPressedDispatcher.onBackPressed()
        WatchCard.settle()
        main.onBackPressedDispatcher.onBackPressed()
        card()
        WatchCard.settle()
        WatchCard.tapRow(R.drawable.ic_find_watch)
        val again = WatchCard.page<FindWatchFragment>().requireView()
        WatchCard.until { again.findViewById<View>(R.id.cl_lock).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.cl_lock).visibility)

        // back from the ring page with the network gone, the page says so
        WatchCard.settle()
        tap(again.findViewById(R.id.cl_play_sound))
        WatchCard.page<PlaySoundFragment>()
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        main.onBackPressedDispatcher.onBackPressed()
        val offline = WatchCard.page<FindWatchFragment>().requireView()
        WatchCard.until { offline.findViewById<View>(R.id.cl_no_network).isShown }
        assertEquals("Could not load. Check the network and try again.", offline.findViewById<TextView>(R.id.tv_no_network).text.toString())
    }
}
