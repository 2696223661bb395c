package com.syronix.iot.union.ui.pad.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.device.PadManagerFragment
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.AppStartTest
import standin.StandInServer

/** The pad's parent password, from the app's start on the seed parent whose first device is a 701 pad (13800000701, password 123456): the card's
 *  settings open the unbind page that asks for it; a forgotten one is reset through a code sent to the phone, and the new one is then the one asked for. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class PadPasswordTest : AppStartTest() {

    private val phone = "13800000701"
    private lateinit var main: MainActivity

    private inline fun <reified F : Fragment> shown(): View = waitAsTimePasses { fragments(main).filterIsInstance<F>().firstOrNull { it.isResumed }?.view }

    private fun type(page: View, digits: String) = digits.forEach { tap(page.findViewById(listOf(R.id.tv_input_password_key_0, R.id.tv_input_password_key_1,
        R.id.tv_input_password_key_2, R.id.tv_input_password_key_3, R.id.tv_input_password_key_4, R.id.tv_input_password_key_5, R.id.tv_input_password_key_6,
        R.id.tv_input_password_key_7, R.id.tv_input_password_key_8, R.id.tv_input_password_key_9)[it - '0'])) }

    @Test
    fun theUnbindPageAsksForTheParentPasswordAndAForgottenOneIsResetByACodeSentToThePhone() {
        main = signInFromLaunch(phone)
        openTheDeviceTab(main, "Ada")
        val card = waitAsTimePasses { fragments(main).filterIsInstance<PadDetailFragment>().firstOrNull { it.isResumed }?.getListAdapter()?.headerLayout
            ?.findViewById<View>(R.id.round_constraint_layout)?.takeIf { it.isShown && it.height > 0 } }
        tapLater(card)
        tapLater(shown<PadManagerFragment>().findViewById(R.id.tv_unbind))
        var unbind = shown<InputPasswordForUnbindPadFragment>()
        assertEquals("请输入6位家长密码", unbind.findViewById<TextView>(R.id.tv_input_password_hint).text.toString())

        tapLater(unbind.findViewById(R.id.tv_forget_password))
        val number = shown<InputPhoneNumberForPadFragment>()
        number.findViewById<EditText>(R.id.et_phone_number).setText(phone)
        tapLater(number.findViewById(R.id.tv_send_verification_code))
        val code = shown<InputVerificationCodeForPadFragment>()
        val sent = StandInServer.shared().codeSentTo(phone)!!
        listOf(R.id.et_verification_code_0, R.id.et_verification_code_1, R.id.et_verification_code_2, R.id.et_verification_code_3)
            .forEachIndexed { i, id -> code.findViewById<EditText>(id).setText(sent[i].toString()) }
        type(shown<InputNewPasswordForModifyPasswordFragment>(), "246802")
        type(shown<ConfirmNewPasswordForModifyPasswordFragment>(), "246802")

        // back on the unbind page, the old password is refused and the new one unbinds the pad
        unbind = waitAsTimePasses { fragments(main).filterIsInstance<InputPasswordForUnbindPadFragment>().firstOrNull { it.isResumed }?.view }
        type(unbind, "123456")
        waitAsTimePasses { unbind.findViewById<View>(R.id.tv_check_password_error).takeIf { it.visibility == View.VISIBLE } }
        type(unbind, "246802")
        waitAsTimePasses { fragments(main).firstOrNull { it is MainPagerFragment && it.isResumed } }
        assertEquals("解绑设备成功", ShadowToast.getTextOfLatestToast())
    }
}
