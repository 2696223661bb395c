package com.syronix.iot.union.ui.identitymode

import android.view.View
import android.widget.TextView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeChangeFragment
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.AppStartTest

/** Identity mode from the main pager of the seed account: its identity mode is open but not set, so the weekly hint shows, whose confirm opens the identity
 *  check page, which asks for the name; the "me" tab's mode entry opens the mode-change page, which lists the account's pen and lamp with their answer switches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class IdentityModeFragmentTest : AppStartTest() {

    @Test
    fun theWeeklyHintOpensTheIdentityCheckPageAndTheModePageListsThePenAndLamp() {
        val main = signInFromLaunch("13800000000")
        val title = main.getString(R.string.app_identity_week_hint_dialog_title)
        val hint = waitAsTimePasses { fragments(main).filterIsInstance<NormalDialogFragment>().firstOrNull { it.view?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title }?.view }
        tapLater(hint.findViewById(R.id.tv_right))

        val page = waitAsTimePasses { fragments(main).filterIsInstance<IdentityModeFragment>().firstOrNull()?.view }
        assertTrue(texts(page).toString(), texts(page).containsAll(listOf(main.getString(R.string.app_identity_parent_mode), "姓名", "身份证号")) && "title" !in texts(page))
        tapLater(page.findViewById(R.id.rl_submit))
        assertEquals(main.getString(R.string.app_identity_name_tips), ShadowToast.getTextOfLatestToast())

        main.onBackPressedDispatcher.onBackPressed()
        val tabs = waitAsTimePasses { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull { it.isResumed }?.tabLayout }
        tapLater((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == R.id.tab_settings }.view)
        tapLater(waitAsTimePasses { main.findViewById<View>(R.id.cl_mode_change)?.takeIf { it.isShown } })
        val modes = waitAsTimePasses { fragments(main).filterIsInstance<IdentityModeChangeFragment>().firstOrNull()?.view }
        val listed = waitAsTimePasses { texts(modes.findViewById(R.id.ll_device_list)).takeIf { "Pen" in it } }
        assertTrue(listed.toString(), listed.containsAll(listOf("Pen", "学习笔解答功能已开启", "Lamp", "学习灯解答功能已开启")))
    }
}
