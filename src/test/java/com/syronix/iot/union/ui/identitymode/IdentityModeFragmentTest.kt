package com.syronix.iot.union.ui.identitymode

import android.view.View
import android.widget.EditText
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.idle
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeChangeFragment
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.more.MoreFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.AppStartTest

/** Identity mode from the main pager of the seed account: its identity mode is open but not set, so the weekly hint shows, whose "Set up" opens the identity
 *  check page, which asks for the name, toasts the check's refusal once and closes on a name and number the check passes, after which the "me" tab reads
 *  parent mode; its mode entry opens the mode-change page, which lists the account's pen and lamp with their answer switches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class IdentityModeFragmentTest : AppStartTest() {

    @Test
    fun theWeeklyHintOpensTheIdentityCheckWhichTurnsParentModeOnAndTheModePageListsThePenAndLamp() {
        val main = signInFromLaunch("13800000000")
        val hint = waitAsTimePasses { fragments(main).filterIsInstance<NormalDialogFragment>().firstOrNull { it.view?.let { v -> "Identity mode" in texts(v) } == true }?.view }
        assertTrue(texts(hint).toString(), texts(hint).containsAll(listOf("Set the child's identity mode for the week.", "Not now", "Set up")))
        tapLater(hint.findViewById(R.id.tv_right))

        val page = waitAsTimePasses { fragments(main).filterIsInstance<IdentityModeFragment>().firstOrNull()?.view }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf(main.getString(R.string.app_identity_parent_mode), "姓名", "身份证号")) && "title" !in texts(page))
        tapLater(page.findViewById(R.id.rl_submit))
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())

        // a number the check refuses: its answer toasts once, and the page stays (and answers)
        page.findViewById<EditText>(R.id.et_name).setText("Ann Lee")
        page.findViewById<EditText>(R.id.et_id_card).setText("11010519491231002Q")
        val shown = ShadowToast.shownToastCount()
        tapLater(page.findViewById(R.id.rl_submit))
        waitAsTimePasses { ShadowToast.getTextOfLatestToast().takeIf { it == "身份信息不匹配" } }
        Thread.sleep(500)
        idle()
        assertEquals(shown + 1, ShadowToast.shownToastCount())
        assertTrue(fragments(main).any { it is IdentityModeFragment && it.isResumed })

        // a well-formed name and number pass: the page closes and the "me" tab reads parent mode
        page.findViewById<EditText>(R.id.et_id_card).setText("110105194912310021")
        tapLater(page.findViewById(R.id.rl_submit))
        waitAsTimePasses { fragments(main).none { it is IdentityModeFragment }.takeIf { it } }
        val tabs = waitAsTimePasses { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull { it.isResumed }?.tabLayout }
        tapLater((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == R.id.tab_settings }.view)
        waitAsTimePasses { fragments(main).filterIsInstance<MoreFragment>().firstOrNull { it.isResumed }?.view?.takeIf { "家长模式" in texts(it) } }
        tapLater(waitAsTimePasses { main.findViewById<View>(R.id.cl_mode_change)?.takeIf { it.isShown } })
        val modes = waitAsTimePasses { fragments(main).filterIsInstance<IdentityModeChangeFragment>().firstOrNull()?.view }
        val listed = waitAsTimePasses { texts(modes.findViewById(R.id.ll_device_list)).takeIf { "Pen" in it } }
        assertTrue(listed.toString(), listed.containsAll(listOf("Pen", "学习笔解答功能已开启", "Lamp", "学习灯解答功能已开启")))
    }
}
