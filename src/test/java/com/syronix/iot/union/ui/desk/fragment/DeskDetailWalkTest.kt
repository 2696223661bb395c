package com.syronix.iot.union.ui.desk.fragment

import com.syronix.iot.union.StartToHomeTest
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.device.DeskManagerFragment
import com.syronix.iot.union.ui.dialog.EditRelationshipNameDialogFragment
import com.syronix.iot.union.ui.dialog.TimePickerRemindDialogFragment
import com.syronix.iot.union.ui.intelligence.IntelligenceFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.sitcheck.SitCheckFragment
import com.syronix.iot.union.ui.voiceassistant.VoiceAssistantFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import standin.StandInPages
import standin.StandInSignIn.idleUntil

/** From the app's start, on the seed parent whose device tab shows a desk (13800000008): the desk's card opens each of its pages in turn,
 *  a reminder added on the memo page is listed, the memo's repeat page hands its days back, the book query lists the books found and the
 *  intelligence page's effective-time row opens its page (the focus page's walks: ManagerDialogsWalkTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class DeskDetailWalkTest : AppStartTest() {

    private lateinit var main: MainActivity
    private lateinit var host: NavHostFragment
    private val card: Fragment get() = fragments(main).filterIsInstance<DeskDetailNewFragment>().first { it.view != null }

    /** Signs in from the app's start and taps the device tab, whose card is the desk's. */
    private fun openDeskCard() {
        main = signInFromLaunch("13800000008")
        openTheDeviceTab(main, "Dee")
        host = fragments(main).filterIsInstance<NavHostFragment>().first()
        cardShows()
    }

    /** The card shows its six cells (the eye remind and book query cells once the stand-in's desk index says the desk has them). */
    private fun cardShows() = idleUntil {
        fragments(main).any { it is DeskDetailNewFragment && it.view != null } && views(card.requireView(), R.id.icon_iv).size == 6 && cell(0).isShown && cell(4).isShown
    }

    private fun views(v: View, id: Int): List<View> =
        (if (v.id == id) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it), id) } } ?: emptyList())

    /** The card's cells: eye remind, memo, focus mode, voice assistant, book query, about this device. */
    private fun cell(index: Int): View = generateSequence(views(card.requireView(), R.id.icon_iv)[index]) { it.parent as? View }.first { it.hasOnClickListeners() }

    private fun <F : Fragment> open(tap: View, page: Class<F>): F = StandInPages.openPage(host, tap, page)

    private fun back() {
        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is MainPagerFragment }
        cardShows()
    }

    /** The title's add icon (its right drawable) touched, as a finger lifts from it. */
    private fun touchTheAddIcon(memo: RemindFragment) = memo.getTitleBar()!!.getRightTextView().run {
        assertTrue(isShown && width > 0)
        dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, right - 1f, 1f, 0))
    }

    @Test
    fun eachEntryOfTheCardOpensItsPage() {
        openDeskCard()
        assertEquals(View.VISIBLE, cell(0).visibility)
        assertEquals(View.VISIBLE, cell(4).visibility)
        open(card.requireView().findViewById(R.id.intelligent_btn), IntelligenceFragment::class.java); back()
        open(card.requireView().findViewById(R.id.sitpose_btn), SitCheckFragment::class.java); back()
        open(cell(0), EyeRemindFragment::class.java); back()
        open(cell(1), RemindFragment::class.java); back()
        open(cell(2), ConcentrationPatternFragment::class.java); back()
        open(cell(3), VoiceAssistantFragment::class.java); back()
        val books = open(cell(4), BookQueryFragment::class.java)
        assertTrue(books.isAdded); back()
        open(cell(5), DeskManagerFragment::class.java); back()
    }

    @Test
    fun aReminderAddedOnTheMemoPageIsListed() {
        openDeskCard()
        val memo = open(cell(1), RemindFragment::class.java)
        // the title's add image opens the edit page
        touchTheAddIcon(memo)
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? RemindEditFragment)?.view != null }
        val edit = host.childFragmentManager.primaryNavigationFragment as RemindEditFragment
        StartToHomeTest.tap(edit.requireView().findViewById(R.id.rl_name))
        idleUntil { edit.childFragmentManager.fragments.any { it is EditRelationshipNameDialogFragment && it.view != null } }
        val name = edit.childFragmentManager.fragments.filterIsInstance<EditRelationshipNameDialogFragment>().single()
        name.requireView().findViewById<EditText>(R.id.et_content).setText("Nap")
        StartToHomeTest.tap(name.requireView().findViewById(R.id.tv_confirm))
        StartToHomeTest.tap(edit.requireView().findViewById(R.id.tv_time_edit))
        idleUntil { edit.childFragmentManager.fragments.any { it is TimePickerRemindDialogFragment && it.view != null } }
        StartToHomeTest.tap(edit.childFragmentManager.fragments.filterIsInstance<TimePickerRemindDialogFragment>().single().requireView().findViewById(R.id.tv_ok))
        // the save button takes no tap within half a second of another
        val settled = System.currentTimeMillis() + 600
        idleUntil { System.currentTimeMillis() > settled }
        StartToHomeTest.tap(edit.requireView().findViewById(R.id.tv_save))

        idleUntil { host.childFragmentManager.primaryNavigationFragment is RemindFragment }
        val list = host.childFragmentManager.primaryNavigationFragment as RemindFragment
        idleUntil { "Nap" in StartToHomeTest.texts(list.requireView()) }
        assertTrue(StartToHomeTest.texts(list.requireView()).toString(), "Nap" in StartToHomeTest.texts(list.requireView()))
    }

    private fun texts(v: View): List<String> = (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified F : Fragment> shown(): F {
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? F)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as F
    }

    @Test
    fun theBookQueryListsTheBooksFound() {
        openDeskCard()
        idleUntil { cell(4).visibility == View.VISIBLE }
        val query = open(cell(4), BookQueryFragment::class.java).requireView()
        query.findViewById<EditText>(R.id.et_view).setText("Frog")
        StartToHomeTest.tap(listOf(R.id.tv_query_long, R.id.tv_query).map { query.findViewById<View>(it) }.first { it.isShown })
        val list = shown<BookQueryListFragment>().requireView()
        idleUntil { "Frog Days" in texts(list) }
        assertTrue(texts(list).toString(), "Frog Days" in texts(list) && "Ann Lee" in texts(list))
    }

    @Test
    fun theMemosRepeatPageHandsTheDaysChosenBack() {
        openDeskCard()
        val memo = open(cell(1), RemindFragment::class.java)
        touchTheAddIcon(memo)
        val edit = shown<RemindEditFragment>().requireView()
        StandInPages.letLateWorkFinish()
        StartToHomeTest.tap(edit.findViewById(R.id.tv_repeat_edit))
        val repeat = shown<RemindRepeatFragment>().requireView()
        StartToHomeTest.tap(repeat.findViewById(R.id.rb_weekend_days))
        StartToHomeTest.tap(repeat.findViewById(R.id.tv_save))
        val back = shown<RemindEditFragment>().requireView()
        idleUntil { back.findViewById<TextView>(R.id.tv_repeat_edit).text.toString() == "周末" }
        assertEquals("周末", back.findViewById<TextView>(R.id.tv_repeat_edit).text.toString())
    }

    @Test
    fun theIntelligencePagesEffectiveTimeRowOpensItsPage() {
        openDeskCard()
        val intelligence = open(card.requireView().findViewById(R.id.intelligent_btn), IntelligenceFragment::class.java)
        StandInPages.letLateWorkFinish()
        StartToHomeTest.tap(intelligence.requireView().findViewById(R.id.cl_take_effect_time))
        val page = shown<TakeEffectTimeSegmentFragment>().requireView()
        assertTrue(texts(page.rootView).toString(), "生效时间段" in texts(page.rootView))
    }
}
