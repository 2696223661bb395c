package com.syronix.iot.union.ui.device

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.home.fragment.ControlGuideFragment
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.SignedInTest
import standin.StandInPages.letLateWorkFinish
import standin.StandInPages.openCard
import standin.StandInPages.startApp
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil
import union.tcp.TcpFacade
import union.tcp.startTcp

/** Each device of the seed account, as the stand-in lists it: its card on the device tab opens that device's own page by the card's entry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class DeviceCardsTest : SignedInTest() {

    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** The row whose text is [text]: the nearest parent that takes a tap. */
    private fun rowOf(card: View, text: String): View? {
        var row: View? = card.all().firstOrNull { it is TextView && it.text.toString() == text }
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        return row
    }

    private fun dialogs(host: Fragment): List<NewNormalDialogFragment> {
        fun all(fm: androidx.fragment.app.FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        return all(host.requireActivity().supportFragmentManager).filterIsInstance<NewNormalDialogFragment>().filter { it.dialog?.isShowing == true }
    }

    @After
    fun closeTheLongConnection() = TcpFacade.getManager().enableTcp(false)

    @Test
    fun eachDevicesCardEntryOpensThatDevicesPage() {
        val token = StandInSignIn.signIn(server, "13800000000")
        UCache.getCacheForUser().apply { this.token = token; secret = "secret" }
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 10001)[it] }.putValue("UDID", "udid-1")
        startTcp()
        startApp()
        val users = KoinJavaComponent.get<UserRepository>(UserRepository::class.java)
        runBlocking { users.retrieveUserProfileByNet() }
        val devices = users.getBoundDevices()
        assertEquals(listOf("1", "2", "3", "5", "6", "7", "8", "A"), devices.map { it.series })

        val about = { v: View -> rowOf(v, v.context.getString(R.string.about_this_device)) }
        fun byId(id: Int) = { v: View -> v.findViewById<View>(id) }
        val entries: Map<String, Pair<(View) -> View?, Class<out Fragment>>> = mapOf(
            "1" to (byId(R.id.cl_device_manager) to HeadsetManagerFragment::class.java),
            "2" to (byId(R.id.cl_device_manage) to LampManagerFragment::class.java),
            "3" to (byId(R.id.cl_device_manage) to PenManagerFragment::class.java),
            "5" to (byId(R.id.cl_device_manage) to WritingCaseManagerFragment::class.java),
            "6" to (about to WatchManagerFragment::class.java),
            "7" to (byId(R.id.round_constraint_layout) to PadManagerFragment::class.java),
            "8" to (about to DeskManagerFragment::class.java),
            // the ink pad's card leads to its guide (its second head entry), not to a manager page
            "A" to (byId(R.id.second_layout) to ControlGuideFragment::class.java))

        for (device in devices) {
            val (entry, page) = entries.getValue(device.series!!)
            val (host, card) = openCard(device)
            idleUntil { card.view?.let(entry)?.hasOnClickListeners() == true }
            Thread.sleep(600) // the app drops a tap within 500 ms of the last
            tap(entry(card.requireView())!!)
            idleUntil { page.isInstance(host.childFragmentManager.primaryNavigationFragment) }
            val shown = host.childFragmentManager.primaryNavigationFragment!!
            assertTrue("${device.sn}: ${shown.javaClass.simpleName}", page.isInstance(shown))
            if (shown is DeviceManagerFragment) {
                idleUntil { shown.view?.all()?.any { it is TextView && it.text.toString() == device.sn } == true }
                assertTrue(device.sn, shown.requireView().all().any { it is TextView && it.text.toString() == device.sn })
            }
            if (shown is WatchManagerFragment) {
                // the unbind's two questions: the second asks whether the watch keeps its data, its buttons say which does
                fun asked(title: String): View {
                    idleUntil { dialogs(host).any { it.view?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title } }
                    Thread.sleep(600)
                    return dialogs(host).single { it.view?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title }.requireView()
                }
                tap(shown.requireView().findViewById(R.id.tv_unbind))
                tap(asked(shown.getString(R.string.app_device_lamp_unbind_title)).findViewById(R.id.tv_right))
                val keep = asked("旧表是否保留本地数据")
                assertEquals(listOf(shown.getString(R.string.machine_manager_pad_unreserved_data), shown.getString(R.string.machine_manager_pad_keep_data)),
                    listOf(R.id.tv_left, R.id.tv_right).map { keep.findViewById<TextView>(it).text.toString() })
                assertTrue(keep.all().none { it.isShown && it is TextView && it.text.toString() == "content" })
                dialogs(host).forEach { it.dismissAllowingStateLoss() }
            }
            if (shown is ControlGuideFragment) {
                val pages = shown.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpImage)
                idleUntil { (pages.adapter?.itemCount ?: 0) > 0 }
                assertTrue((pages.adapter?.itemCount ?: 0) > 0)
            }
            letLateWorkFinish()
        }
    }
}
