package com.syronix.iot.union.ui.watch.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import androidx.navigation.fragment.NavHostFragment
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.zoomimagelib2.R
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.shadows.ShadowMediaPlayer
import standin.StandInPages
import standin.StandInServer

/** The watch's card on the device tab, on the app's own definitions and the server stand-in: its menu rows by icon, the page a tap opens, the dialog it shows. */
object WatchCard {

    lateinit var host: NavHostFragment
    lateinit var card: Fragment

    fun open() {
        StandInServer.shared()
        StandInPages.startApp()
        // the host's media player plays any sound the pages load (the watch's ring audition)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        // as a signed-in user who reached the device tab: the agreement accepted, the profile with its devices read
        UCache.getCacheForUser().hasAcceptedUserAgreement = true
        runBlocking { GlobalContext.get().get<UserRepository>().retrieveUserProfileByNet() }
        val watch = Device(id = 30601L, sn = "SN0601", series = "6", deviceType = "601", usingChild = 20001L, online = true, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        StandInPages.openCard(watch, AppCompatActivity::class.java).let { host = it.first; card = it.second }
        until { card.view?.findViewById<LinearLayout>(R.id.watch_detail_container)?.let { it.childCount >= 3 } == true }
    }

    fun views(root: View): List<View> = listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Taps the card's menu row that shows [icon] (the last drawn). */
    fun tapRow(icon: Int) {
        var row: View = views(card.requireView()).last { it is ImageView && it.id == R.id.icon_iv && shadowOf(it.drawable).createdFromResId == icon }
        while (!row.hasOnClickListeners()) row = row.parent as View
        StartToHomeTest.tap(row)
    }

    inline fun <reified T : Fragment> page(): T {
        until { (host.childFragmentManager.primaryNavigationFragment as? T)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    fun back() {
        host.navController.popBackStack(R.id.root_page_view, false)
        until { host.childFragmentManager.primaryNavigationFragment is StandInPages.CardHost }
    }

    /** Runs the main looper, its clock moving on as a device's does (frames, timers), until [done] or ten seconds. */
    fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** Lets the pages' reads and writes to the stand-in come back. */
    fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }

    fun describe(list: androidx.recyclerview.widget.RecyclerView) = "items=${list.adapter?.itemCount} children=${list.childCount} h=${list.height} shown=${list.isShown} ${texts(list)}"

    fun texts(root: View): List<String> = views(root).filterIsInstance<TextView>().map { it.text.toString() }

    private fun dialogs(fm: FragmentManager): List<DialogFragment> =
        fm.fragments.flatMap { listOfNotNull(it as? DialogFragment) + dialogs(it.childFragmentManager) }

    /** Taps [id] in the dialog now showing on the app's pages. */
    fun tapInDialog(id: Int, activity: FragmentActivity = host.requireActivity()) {
        fun shown() = dialogs(activity.supportFragmentManager).filter { it.dialog?.isShowing == true && it.view?.findViewById<View>(id) != null }
        until { shown().isNotEmpty() }
        check(shown().isNotEmpty()) { "no dialog with ${activity.resources.getResourceEntryName(id)}: ${dialogs(activity.supportFragmentManager)}" }
        settle() // a hand's taps come more than the app's click throttle (500 ms) apart
        StartToHomeTest.tap(shown().last().requireView().findViewById(id))
        settle()
    }

    fun dialogView(): View {
        until { dialogs(host.requireActivity().supportFragmentManager).any { it.dialog?.isShowing == true } }
        return dialogs(host.requireActivity().supportFragmentManager).last { it.dialog?.isShowing == true }.requireView()
    }
}
