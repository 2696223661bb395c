package com.baidu.homework.common.ui.dialog

import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import iot.toast.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The base library's dialog helper routes the left and right buttons and keeps one dialog at a time. */
@RunWith(RobolectricTestRunner::class)
class DialogUtilTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val clicks = mutableListOf<String>()
    private val listener = object : DialogUtil.ButtonClickListener {
        override fun onLeftButtonClick() { clicks += "left" }
        override fun onRightButtonClick() { clicks += "right" }
    }

    private fun message(util: DialogUtil, dismissLeft: Boolean = true) = util.dialog(activity, "Title", "Keep", "Drop", listener,
        "Message", true, true, null, null, dismissLeft, true, 0, 0)

    @Test
    fun buttonsReachTheListenerAndALaterDialogReplacesTheFirst() {
        val util = DialogUtil()
        val first = message(util, dismissLeft = false)
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isShowing)
        val second = message(util)
        assertFalse(first.isShowing)
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("left", "right"), clicks)
        assertFalse(second.isShowing)

        val third = message(util)
        util.dismissViewDialog()
        assertFalse(third.isShowing)
    }

    @Test
    fun toastShowsTheText() {
        AppContextHolder.init(activity.application)
        DialogUtil.showToast("支付失败")
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
    }
}
