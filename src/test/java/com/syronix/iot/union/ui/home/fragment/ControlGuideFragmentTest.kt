package com.syronix.iot.union.ui.home.fragment

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.machine.fragment.MachineTimeFragment
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.runBlocking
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
import standin.StandInPages.openPage
import standin.StandInPages.startApp
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** The ink pad card's guide: its start and skip, shown on the screen under the pages, lead to the time step, which opens the device's time control page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ControlGuideFragmentTest : SignedInTest() {

    @Test
    fun theGuidesTimeStepOpensTheInkPadsTimeControlPage() {
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000000"); secret = "secret" }
        startApp()
        val users = KoinJavaComponent.get<UserRepository>(UserRepository::class.java)
        runBlocking { users.retrieveUserProfileByNet() }
        val inkPad = users.getBoundDevices().single { it.series == "A" }
        val (host, card) = openCard(inkPad)
        idleUntil { card.view?.findViewById<View>(R.id.second_layout)?.hasOnClickListeners() == true }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last (each tap below waits too)
        val guide = openPage(host, card.requireView().findViewById(R.id.second_layout), ControlGuideFragment::class.java).requireView()
        val pages = guide.findViewById<ViewPager2>(R.id.vpImage)
        assertTrue("the pages are ${pages.width}x${pages.height}", pages.isShown && pages.width in 1..guide.width)
        fun shown(word: String) = WatchCard.views(guide).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == word }
        tapLater(shown("Start")) // the first page's start goes on to the setting step
        tapLater(shown("Skip")) // skipped: the time step
        assertEquals(2, pages.currentItem)
        tapLater(shown("Start guarding"))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is MachineTimeFragment }
        val time = host.childFragmentManager.primaryNavigationFragment as MachineTimeFragment
        assertEquals(31001L, time.args.deviceId)
        assertEquals(true, time.args.showClickNext)
        idleUntil { time.view?.let { v -> time.getString(R.string.time_control) in texts(v) } == true }
        assertTrue(texts(time.requireView()).toString(), time.getString(R.string.time_control) in texts(time.requireView()))
        letLateWorkFinish()
    }
}
