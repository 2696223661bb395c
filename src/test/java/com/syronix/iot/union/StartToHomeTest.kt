package com.syronix.iot.union

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.syronix.iot.union.ui.InitActivity
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.main.device.DeviceMainFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.more.MoreFragment
import com.syronix.iot.union.ui.start.fragment.SelectUserTypeFragment
import com.syronix.iot.union.ui.start.fragment.UpdateUserProfileFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iotunion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInServer

/** The start on the app's own application: agreement, phone login and code, then the home tab with the account's child and devices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a sandbox of its own: the app's start sets process-wide state the plain-application tests do not expect
class StartToHomeTest : AppStartTest() {

    @Test
    fun agreementPhoneAndCodeEndOnTheHomeTabWithTheChildAndItsDeviceTabsThenTheDeviceTabShowsTheCurrentDevice() {
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 0L) // a fresh install: the device tab has stored no current device yet (another test of this class has)
        val main = signInFromLaunch("13800000000")
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        val texts = texts(home.requireView())
        // the child's devices (pen 3, writing case 5, watch 6, pad 7, desk 8) give the home tabs
        assertTrue(texts.toString(), texts.containsAll(listOf("批改", "运动", "答疑", "作业", "健康")))
        val pager = fragments(main).filterIsInstance<MainPagerFragment>().single()
        assertEquals(listOf("健康学习", "设备管理", "我的"), texts(pager.tabLayout!!))
        // the device tab shows the account's current device (with none stored, the first)
        pager.tabLayout!!.getTabAt(1)!!.select()
        val deviceTab = fragments(main).filterIsInstance<DeviceMainFragment>().single()
        val names = listOf("Learning machine", "Lamp", "Pen", "Writing case", "Watch", "Learning pad", "Desk")
        waitFor { texts(deviceTab.requireView()).firstOrNull { it.trim() in names } }
    }

    @Test
    fun refusingTheAgreementOnceShowsTheConfirmTextAndAgainClosesTheAppThenAStoredAgreementIsSkipped() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, InitActivity::class.java.name)
        val init = Robolectric.buildActivity(InitActivity::class.java, launch).setup().get()
        val refuse = init.findViewById<TextView>(id("tv_refuse"))
        refuse.performClick()
        assertEquals(app.getString(R.string.app_user_agreement_refuse_confirm), refuse.text.toString())
        assertTrue(!init.isFinishing)
        Thread.sleep(600) // taps inside the app's 500 ms click window (System.nanoTime) are dropped
        refuse.performClick()
        assertTrue(init.isFinishing)
        UCache.getCacheForUser().hasAcceptedUserAgreement = true
        val again = Robolectric.buildActivity(InitActivity::class.java, launch).setup().get()
        assertTrue(again.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSignedInUserLaunchingAgainGoesFromTheSplashToTheHomeTab() {
        val first = signInFromLaunch("13800000000")
        waitFor { fragments(first).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, InitActivity::class.java.name)
        val init = Robolectric.buildActivity(InitActivity::class.java, launch).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(init).nextStartedActivity).setup().get()
        pastSplash()
        val home = waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        assertTrue(texts(home.requireView()).contains("批改"))
    }

    @Test
    fun aNewAccountGoesThroughTheUserTypeAndProfilePagesToTheMainPagerWithTheNameGiven() {
        val main = signInFromLaunch("13800000301")
        waitFor { fragments(main).filterIsInstance<SelectUserTypeFragment>().firstOrNull()?.view }.run {
            findViewById<View>(id("rb_user_type_parent")).performClick()
            Thread.sleep(600)
            findViewById<View>(id("tv_next_step")).performClick()
        }
        waitFor { fragments(main).filterIsInstance<UpdateUserProfileFragment>().firstOrNull()?.view }.run {
            findViewById<EditText>(id("et_user_name")).setText("Mum")
            Thread.sleep(600)
            findViewById<View>(id("tv_next_step")).performClick()
        }
        val pager = waitFor { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull()?.takeIf { (it.tabLayout?.tabCount ?: 0) >= 3 } }
        assertTrue(fragments(main).none { it is SelectUserTypeFragment || it is UpdateUserProfileFragment })
        pager.tabLayout!!.getTabAt(2)!!.select()
        framesPass(pager.viewPager!!) // the pager slides to the tab's page
        waitFor { fragments(main).filterIsInstance<MoreFragment>().firstOrNull { it.isResumed }?.takeIf { "Mum" in texts(it.requireView()) } }
    }

    @Test
    fun tappingAMainPagerTabShowsItsPageAndASwipeSelectsItsTab() {
        val main = signInFromLaunch("13800000000")
        val pager = waitFor { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull()?.takeIf { (it.tabLayout?.tabCount ?: 0) >= 3 } }
        pager.tabLayout!!.getTabAt(2)!!.view.performClick()
        waitFor { fragments(main).firstOrNull { it is MoreFragment && it.isResumed } }
        assertEquals(2, pager.viewPager!!.currentItem)
        assertTrue(fragments(main).none { it is HomeFragment && it.isResumed })
        pager.viewPager!!.currentItem = 1
        waitFor { fragments(main).firstOrNull { it is DeviceMainFragment && it.isResumed } }
        assertEquals(1, pager.tabLayout!!.selectedTabPosition)
        // back on the first tab, whose page was let go, the home shows the child's tabs again
        pager.tabLayout!!.getTabAt(0)!!.view.performClick()
        framesPass(pager.viewPager!!)
        waitFor { fragments(main).filterIsInstance<HomeFragment>().firstOrNull { it.isResumed }?.takeIf { "批改" in texts(it.requireView()) } }
    }

    companion object {
        private val app get() = RuntimeEnvironment.getApplication()

        fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

        /** Launches as the system does, agrees, logs the phone in with the code the stand-in sent; answers the main screen. */
        fun signInFromLaunch(phone: String): MainActivity {
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, InitActivity::class.java.name)
            val init = Robolectric.buildActivity(InitActivity::class.java, launch).setup().get()
            init.findViewById<View>(id("tv_agree")).performClick()
            idle()
            val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(init).nextStartedActivity).setup().get()
            pastSplash()
            waitFor<View> { main.findViewById(id("et_phone")) }.let { (it as EditText).setText(phone) }
            main.findViewById<View>(id("cb_user_agreement")).performClick()
            Thread.sleep(600) // outside the click window of the agreement tap
            main.findViewById<View>(id("tv_send_verification_code")).performClick()
            // the code page opens once the stand-in has answered the send
            waitFor<View> { main.findViewById(id("edt_verification")) }.let { (it as EditText).setText(server().codeSentTo(phone)) }
            return main
        }

        /** The device tab as a user reaches it: once the home tab shows the account's [child] (the child the app made current), the tab is tapped; answers the main pager. */
        fun openTheDeviceTab(main: MainActivity, child: String, millis: Long = 30_000): MainPagerFragment {
            waitFor(millis) { fragments(main).filterIsInstance<HomeFragment>().firstOrNull()?.view?.takeIf { child in texts(it) } }
            return fragments(main).filterIsInstance<MainPagerFragment>().single().also { pager ->
                tap(pager.tabLayout!!.getTabAt(1)!!.view)
                framesPass(pager.viewPager!!) // the pager slides to the tab's page as the window draws its frames
            }
        }

        private fun server() = StandInServer.shared()

        fun fragments(activity: FragmentActivity): List<Fragment> {
            fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
            return all(activity.supportFragmentManager.fragments)
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Lets the splash page's 400 ms wait pass on the main looper's clock, so it goes on to the next page. */
        fun pastSplash() = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))

        fun <T> waitFor(millis: Long = 30_000, get: () -> T?): T {
            val deadline = System.currentTimeMillis() + millis
            while (true) {
                idle()
                get()?.let { return it }
                if (System.currentTimeMillis() > deadline) error("not reached in $millis ms")
                Thread.sleep(50)
            }
        }

        /** [waitFor] with the main looper's clock moving on 100 ms a round, for pages whose work is posted with a delay. */
        fun <T> waitAsTimePasses(millis: Long = 30_000, get: () -> T?): T =
            waitFor(millis) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); get() }

        /**
         * Taps [view] as a finger does: scrolled into sight where it stands in a scrolling parent, a touch down and up through
         * its window at a point of the view that no child or sibling above it takes. It fails when the view is not shown, has
         * no size, is off screen or covered.
         */
        fun tap(view: View) {
            idle()
            val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.toString()) // a list's row has no id
            assertTrue("$name is not shown", view.isShown)
            assertTrue("$name is ${view.width}x${view.height}", view.width > 0 && view.height > 0)
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true) // a user scrolls a list or scroll view to it
            idle()
            val root = view.rootView
            val onScreen = Rect()
            fun onScreen() = view.getGlobalVisibleRect(onScreen) && onScreen.intersect(0, 0, root.width, root.height)
            // a page still sliding in (a pager's scroll, which moves as the window draws its frames) is waited for, as a user waits for it to stop
            if (!onScreen()) framesPass(view)
            assertTrue("$name is off screen", onScreen())
            val points = listOf(onScreen.exactCenterX() to onScreen.exactCenterY()) +
                (0..15).flatMap { i -> (0..15).map { j -> onScreen.left + onScreen.width() * (2 * i + 1) / 32f to onScreen.top + onScreen.height() * (2 * j + 1) / 32f } }
            val (x, y) = points.firstOrNull { (x, y) -> touched(root, x, y) === view }
                ?: error("$name is covered by ${touched(root, onScreen.exactCenterX(), onScreen.exactCenterY())}")
            val down = SystemClock.uptimeMillis()
            MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0).let { root.dispatchTouchEvent(it); it.recycle() }
            MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0).let { root.dispatchTouchEvent(it); it.recycle() }
            // the click runs, and the view's pressed state ends as time passes after the finger lifts
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 1L))
        }

        /** The view a touch at window point ([x], [y]) goes to: the topmost shown view there that takes touches, children before their parent. */
        private fun touched(view: View, x: Float, y: Float): View? {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            if (view.visibility != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.width || y >= at[1] + view.height) return null
            if (view is ViewGroup) {
                val children = (0 until view.childCount).map { view.getChildAt(it) }.withIndex().sortedWith(compareBy({ it.value.z }, { it.index }))
                children.asReversed().firstNotNullOfOrNull { touched(it.value, x, y) }?.let { return it }
            }
            return view.takeIf { it.isClickable || it.isLongClickable }
        }

        /** [tap] after the app's 500 ms click block has passed (many of its listeners drop a tap within 500 ms of the last). */
        fun tapLater(view: View) { Thread.sleep(600); tap(view) }

        /** A second of looper time with [view]'s window drawn each frame, as a screen does: a slide (a pager's page, a drag layout's
         *  panel) moves only as frames are drawn, and a touch on a panel still sliding is taken by its drag. */
        fun framesPass(view: View) {
            val root = view.rootView
            val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888))
            repeat(60) { root.draw(canvas); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17)) }
        }

        /** A finger's drag from the middle of [view] by [dy] pixels (moves a frame apart), then the frames that let what it moved settle. */
        fun drag(view: View, dy: Float) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, step: Int) =
                MotionEvent.obtain(down, down + step * 16L, action, x, y + dy * step / 10, 0).let { view.rootView.dispatchTouchEvent(it); it.recycle() }
            send(MotionEvent.ACTION_DOWN, 0)
            (1..10).forEach { send(MotionEvent.ACTION_MOVE, it) }
            send(MotionEvent.ACTION_UP, 10)
            framesPass(view)
        }

        /** The words a user reads in [view]: a text counts where its view is shown, has a size and, scrolled into sight as [tap] does, lies in the window. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && seen(view) })
            view is ViewGroup -> (0 until view.childCount).map { view.getChildAt(it) }.flatMap { texts(it) }
            else -> emptyList()
        }

        private fun seen(view: View): Boolean {
            if (!view.isShown || view.width <= 0 || view.height <= 0) return false
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            val root = view.rootView
            val onScreen = Rect()
            return view.getGlobalVisibleRect(onScreen) && onScreen.intersect(0, 0, root.width, root.height)
        }
    }
}
