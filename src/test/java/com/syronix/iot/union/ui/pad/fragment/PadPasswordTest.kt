package com.syronix.iot.union.ui.pad.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.device.PadManagerFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInPages
import standin.StandInServer
import java.time.Duration

/** The pad's parent password: the card's settings open the unbind page that asks for it, and a password changed on the settings page is the one asked for afterwards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class PadPasswordTest {

    @After
    fun tearDown() {
        StandInPages.letLateWorkFinish()
        stopKoin()
    }

    /** The password pages keep each request running for at least a second, so the main looper's clock moves on while waiting. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private inline fun <reified F : Fragment> shown(host: NavHostFragment): F {
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? F)?.view != null }
        val page = host.childFragmentManager.primaryNavigationFragment
        assertEquals(F::class.java, page?.javaClass)
        return page as F
    }

    private fun type(page: Fragment, digits: String) = digits.forEach {
        tap(page.requireView().findViewById(listOf(R.id.tv_input_password_key_0, R.id.tv_input_password_key_1, R.id.tv_input_password_key_2,
            R.id.tv_input_password_key_3, R.id.tv_input_password_key_4, R.id.tv_input_password_key_5, R.id.tv_input_password_key_6,
            R.id.tv_input_password_key_7, R.id.tv_input_password_key_8, R.id.tv_input_password_key_9)[it - '0']))
    }

    @Test
    fun theCardsSettingsOpenTheUnbindPageThatAsksForTheParentPassword() {
        StandInServer.shared()
        StandInPages.startApp()
        val pad = Device(id = 30701L, sn = "SN0701", series = "7", deviceType = "701", role = 1, usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = StandInPages.openCard(pad)
        tap((card as PadDetailFragment).getListAdapter().headerLayout!!.findViewById(R.id.round_constraint_layout))
        val settings = shown<PadManagerFragment>(host)
        tap(settings.requireView().findViewById(R.id.tv_unbind))
        val unbind = shown<InputPasswordForUnbindPadFragment>(host)
        assertEquals("请输入6位家长密码", unbind.requireView().findViewById<TextView>(R.id.tv_input_password_hint).text.toString())
    }

    private lateinit var host: NavHostFragment

    /** The pad's settings page as its card's settings open it; answers the old-password page its modify row opens. */
    private fun openSettings(deviceId: Long = 30701L) {
        StandInServer.shared()
        StandInPages.startApp()
        host = StandInPages.openGraphAt(R.id.padSettingsFragment, bundleOf("childId" to 20001L, "childName" to "Kid", "deviceId" to deviceId,
            "deviceSn" to "SN0701", "deviceVersion" to "1.0", "role" to 1))
    }

    private fun askOld(): InputPasswordForModifyPasswordFragment {
        Thread.sleep(600) // the app's click throttle
        tap(shown<PadSettingsFragment>(host).requireView().findViewById(R.id.cl_modify_password))
        return shown(host)
    }

    @Test
    fun aChangedPasswordIsTheOneAskedForAfterwards() {
        openSettings()
        type(askOld(), "123456")
        type(shown<InputNewPasswordForModifyPasswordFragment>(host), "654321")
        type(shown<ConfirmNewPasswordForModifyPasswordFragment>(host), "654321")
        // the change lands on the settings page it started from (the old-password page had emptied the back stack: a blank screen)
        idleUntil { host.childFragmentManager.primaryNavigationFragment !is ConfirmNewPasswordForModifyPasswordFragment }
        assertEquals(R.id.padSettingsFragment, host.navController.currentDestination?.id)

        val old = askOld()
        type(old, "123456")
        idleUntil { old.requireView().findViewById<View>(R.id.tv_check_password_error).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, old.requireView().findViewById<View>(R.id.tv_check_password_error).visibility)
        type(old, "654321")
        assertTrue(shown<InputNewPasswordForModifyPasswordFragment>(host).isAdded)
    }

    @Test
    fun aForgottenPasswordIsResetThroughACodeSentToThePhone() {
        openSettings(30705L) // a pad of its own: the other walks ask for 30701's password
        val ask = askOld()
        Thread.sleep(600)
        tap(ask.requireView().findViewById(R.id.tv_forget_password))
        val phone = shown<InputPhoneNumberForPadFragment>(host)
        phone.requireView().findViewById<EditText>(R.id.et_phone_number).setText("13800000000")
        Thread.sleep(600)
        tap(phone.requireView().findViewById(R.id.tv_send_verification_code))
        val code = shown<InputVerificationCodeForPadFragment>(host)
        val sent = StandInServer.shared().codeSentTo("13800000000")!!
        listOf(R.id.et_verification_code_0, R.id.et_verification_code_1, R.id.et_verification_code_2, R.id.et_verification_code_3)
            .forEachIndexed { i, id -> code.requireView().findViewById<EditText>(id).setText(sent[i].toString()) }
        type(shown<InputNewPasswordForModifyPasswordFragment>(host), "246802")
        type(shown<ConfirmNewPasswordForModifyPasswordFragment>(host), "246802")
        idleUntil { host.childFragmentManager.primaryNavigationFragment !is ConfirmNewPasswordForModifyPasswordFragment }

        // the new password is the one the pad asks for now
        val old = askOld()
        type(old, "246802")
        assertTrue(shown<InputNewPasswordForModifyPasswordFragment>(host).isAdded)
    }
}
