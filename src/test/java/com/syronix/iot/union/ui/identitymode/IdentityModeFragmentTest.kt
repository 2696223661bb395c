package com.syronix.iot.union.ui.identitymode

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeFragment
import com.syronix.iot.union.zoomimagelib2.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.AppStartTest
import standin.StandInServer
import standin.StandInSignIn
import java.time.Duration

/** Identity mode from the main pager: an account whose identity mode is open but not set gets the weekly hint, whose confirm opens the identity check page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class IdentityModeFragmentTest : AppStartTest() {

    private val server = StandInServer.shared()
    private val phone = "13900000241"

    private fun <T> waitFor(get: () -> T?): T = StartToHomeTest.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); get() }

    @Test
    fun theWeeklyHintOpensTheIdentityCheckPageWhichAsksForTheName() {
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/child/create").header("token", StandInSignIn.signIn(server, phone))
            .post(FormBody.Builder().add("name", "Kim").add("grade", "3").add("role_name", "Mum").build()).build()).execute().close()
        val main = signInFromLaunch(phone)
        val title = main.getString(R.string.app_identity_week_hint_dialog_title)
        val hint = waitFor { fragments(main).filterIsInstance<NormalDialogFragment>().firstOrNull { it.view?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == title }?.view }
        hint.findViewById<View>(R.id.tv_right).performClick()

        val page = waitFor { fragments(main).filterIsInstance<IdentityModeFragment>().firstOrNull()?.view }
        page.findViewById<View>(R.id.rl_submit).performClick()
        assertEquals(main.getString(R.string.app_identity_name_tips), ShadowToast.getTextOfLatestToast())
    }
}
