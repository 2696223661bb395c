package com.syronix.iot.union.ui.mallaudio.fragment

import android.Manifest
import android.view.View
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.MallAudioPlayer
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.MediaItemListDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.PlaybackSpeedListDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ShutdownScheduleListDialogFragment
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import standin.AppStartTest
import org.robolectric.Shadows.shadowOf
import standin.StandInSignIn

/** Audio job from the app's start: the headset's card on the device tab lists its grade and course tabs from the server stand-in, whose album list opens an album's tracks;
 *  a tapped track plays on the album player, whose page moves next and previous, lists the queue, sets the speed and the sleep timer chosen in its lists; back on the album the mini player shows the track. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MallAudioAlbumDetailFragmentTest : AppStartTest() {

    @After
    fun clearThePlaylist() {
        MallAudioPlayerViewModel.cancelCountdown()
        MallAudioPlayer.clearPlaylist()
    }

    private fun current() = (MallAudioPlayer.currentMediaItem?.playbackProperties?.tag as MallAudioVoice).name

    private fun tap(view: View) {
        Thread.sleep(600) // the app lets one click through per half second
        StartToHomeTest.tap(view)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theHeadsetCardsCourseListsAnAlbumWhoseTappedTrackPlaysAndThePlayerListsTheQueueAndSetsTheSpeed() {
        // the server's course catalogue and its albums are the seed's (catalogue: info/courses, mall/audio)
        // the seed account's current device is its headset (series 1): the device tab shows its card, whose grade tab holds the course pager, whose page is the album list
        val main = signInFromLaunch("13800000000")
        openTheDeviceTab(main, "Kid")
        val card = waitFor { fragments(main).filterIsInstance<MallAudioGradePagerFragment>().firstOrNull()?.takeIf { it.view != null } }
        val nav = main.findNavController(R.id.nav_host_fragment)
        fun <T> page(cls: Class<T>): T = fragments(main).filterIsInstance(cls).first { (it as Fragment).view != null }
        val course = waitFor { card.childFragmentManager.fragments.firstOrNull { it is MallAudioCoursePagerFragment && it.view != null } }
        assertEquals(listOf("Grade 3"), texts(card.requireView().findViewById(R.id.tl_grade)))
        StandInSignIn.idleUntil { course.childFragmentManager.fragments.any { it is MallAudioAlbumListFragment && it.view != null } }
        assertEquals(listOf("Chinese"), texts(course.requireView().findViewById(R.id.tl_course)))
        val grid = course.childFragmentManager.fragments.first { it is MallAudioAlbumListFragment }.requireView().findViewById<RecyclerView>(R.id.rv_mall_audio_album_list)
        fun aesop() = (0 until (grid.adapter?.itemCount ?: 0)).mapNotNull { grid.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { it.findViewById<TextView>(R.id.tv_album_name)?.text == "Aesop" }
        StandInSignIn.idleUntil { aesop() != null }
        tap(aesop()!!)
        StandInSignIn.idleUntil { nav.currentDestination?.id == R.id.mallAudioAlbumDetailFragment }
        assertEquals(90031, nav.currentBackStackEntry!!.arguments!!.getInt("albumId"))
        shadowOf(Looper.getMainLooper()).idle()
        val album = page(MallAudioAlbumDetailFragment::class.java)
        val list = album.requireView().findViewById<RecyclerView>(R.id.rv_mall_audio_voice_list)
        StandInSignIn.idleUntil { (list.adapter?.itemCount ?: 0) >= 3 && list.findViewHolderForAdapterPosition(1) != null }

        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        StandInSignIn.idleUntil { nav.currentDestination?.id == R.id.mallAudioPlayerFragment }
        assertEquals(R.id.mallAudioPlayerFragment, nav.currentDestination?.id)
        assertEquals("Crow", current())
        assertEquals(3, MallAudioPlayer.mediaItemCount)

        shadowOf(Looper.getMainLooper()).idle()
        val page = page(MallAudioPlayerFragment::class.java).requireView()
        tap(page.findViewById(R.id.iv_next))
        assertEquals("Ant", current())
        tap(page.findViewById(R.id.iv_previous))
        tap(page.findViewById(R.id.iv_previous))
        assertEquals("Fox", current())

        // the queue's list names the album's tracks; the speed list's choice goes to the player and shows on the page
        val dialogs = main.supportFragmentManager
        tap(page.findViewById(R.id.iv_media_item_list))
        StandInSignIn.idleUntil { dialogs.fragments.any { it is MediaItemListDialogFragment && it.view != null } }
        val queue = dialogs.fragments.first { it is MediaItemListDialogFragment }.requireView()
        val queued = { listOf("Fox", "Crow", "Ant").all { name -> texts(queue).any { name in it } } }
        StandInSignIn.idleUntil(queued)
        assertTrue(texts(queue).toString(), queued())
        tap(queue.findViewById(R.id.iv_close_dialog))
        tap(page.findViewById(R.id.iv_playback_speed)) // at 1x the speed shows as its icon
        StandInSignIn.idleUntil { dialogs.fragments.any { it is PlaybackSpeedListDialogFragment && it.view != null } }
        val speeds = dialogs.fragments.first { it is PlaybackSpeedListDialogFragment }.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        StandInSignIn.idleUntil { speeds.findViewHolderForAdapterPosition(4) != null }
        assertEquals("1.5x", texts(speeds.findViewHolderForAdapterPosition(4)!!.itemView).first { it.endsWith("x") })
        tap(speeds.findViewHolderForAdapterPosition(4)!!.itemView)
        StandInSignIn.idleUntil { page.findViewById<TextView>(R.id.tv_playback_speed).text.contains("1.5") }
        assertEquals(1.5f, MallAudioPlayer.playbackSpeed)
        // the sleep timer's list: ten minutes chosen starts the countdown shown on the page
        tap(page.findViewById(R.id.fl_timer))
        StandInSignIn.idleUntil { dialogs.fragments.any { it is ShutdownScheduleListDialogFragment && it.view != null } }
        val timers = dialogs.fragments.first { it is ShutdownScheduleListDialogFragment }.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        StandInSignIn.idleUntil { timers.findViewHolderForAdapterPosition(1) != null }
        tap(timers.findViewHolderForAdapterPosition(1)!!.itemView)
        StandInSignIn.idleUntil { page.findViewById<View>(R.id.tv_timer).visibility == View.VISIBLE }
        assertEquals(600, MallAudioPlayerViewModel.clearMediaItemsSecondsInFutureLiveData.value)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tv_timer).visibility)

        main.onBackPressedDispatcher.onBackPressed()
        StandInSignIn.idleUntil { nav.currentDestination?.id == R.id.mallAudioAlbumDetailFragment && main.findViewById<View>(R.id.cl_mini_player).isShown }
        assertTrue(main.findViewById<View>(R.id.cl_mini_player).isShown)
        assertEquals("Fox", main.findViewById<View>(R.id.cl_mini_player).findViewById<TextView>(R.id.tv_voice_name).text.toString())
    }

    /** Location allowed but not Bluetooth (API 31 and up): the headset's card explains Bluetooth, and the explanation's confirm asks the system for it. */
    @Test
    fun theHeadsetCardsBluetoothExplanationAsksForBluetooth() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = signInFromLaunch("13800000000")
        openTheDeviceTab(main, "Kid")
        val explain = waitFor { fragments(main).filterIsInstance<NormalDialogFragment>().firstOrNull {
            it.view?.findViewById<TextView>(R.id.tv_content)?.text?.toString() == app.getString(R.string.bluetooth_permission_explain_4_bluetooth) } }
        tap(explain.requireView().findViewById(R.id.tv_right))
        val asked = waitFor { shadowOf(main).lastRequestedPermission?.takeIf { Manifest.permission.BLUETOOTH_SCAN in it.requestedPermissions } }
        assertEquals(listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), asked.requestedPermissions.toList())
    }
}
