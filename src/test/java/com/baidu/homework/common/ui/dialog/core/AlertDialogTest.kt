package com.baidu.homework.common.ui.dialog.core

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dradenor.lib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlertDialogTest {

    @Test
    fun builderDialogShowsTextAndButtonsReportAndDismiss() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val clicks = mutableListOf<Int>()
        val dialog = AlertDialog.Builder(activity)
            .setTitle("标题")
            .setMessage("内容")
            .setPositiveButton("确定") { _, which -> clicks += which }
            .setNegativeButton("取消") { _, which -> clicks += which }
            .show()
        val root = dialog.mAlert.rootContentView
        assertEquals("标题", root.findViewById<TextView>(R.id.iknow_alert_dialog_title).text.toString())
        assertEquals("内容", root.findViewById<TextView>(R.id.iknow_alert_dialog_message).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.iknow_alert_dialog_button3).visibility)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun leftButtonCanBeKeptFromDismissing() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = AlertDialog.Builder(activity).setMessage("m").setPositiveButton("ok", null).create()
        dialog.setLeftButtonAbleDismissDialog(false)
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.isShowing)
    }
}
