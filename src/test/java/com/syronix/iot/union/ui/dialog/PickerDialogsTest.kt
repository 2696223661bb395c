package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.dialog.action.ActionSheetBtn
import android.widget.EditText
import android.widget.TextView
import app.dialog.action.EditNameBtn
import app.dialog.action.RightBtn
import androidx.fragment.app.FragmentActivity
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.mod.pickerview.OnTimePickedListener
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shared dialogs open on a screen and hand back what was chosen. */
@RunWith(RobolectricTestRunner::class)
class PickerDialogsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun showAndConfirm(dialog: ActionDialogFragment) {
        dialog.tryShow(activity)
        shadowOf(Looper.getMainLooper()).idle()
        tap(dialog.requireView().findViewById<View>(R.id.tv_ok))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun singlePickerReturnsTheSelectedItem() {
        val dialog = SinglePickerDialogFragment<String>()
        dialog.setData(listOf("5", "10", "15"), 1)
        var picked: String? = null
        dialog.setPickListener(object : SinglePickerDialogFragment.OnPickedListener<String> {
            override fun onPick(t: String) {
                picked = t
            }
        })
        showAndConfirm(dialog)
        assertEquals("10", picked)
        assertFalse(dialog.isAdded)
    }

    private fun pickTime(start: String, end: String, editStart: Boolean): Pair<String, Boolean> {
        val dialog = TimePickerDialogFragment()
        dialog.arguments = Bundle().apply {
            putBoolean("is_start_time", editStart)
            putString("start_time", start)
            putString("end_time", end)
        }
        var time = ""
        var invalid = false
        dialog.setTimePickedListener(object : OnTimePickedListener {
            override fun onTimePicked(hour: Int, minute: Int, second: Int) {
                time = "$hour:$minute:$second"
            }
        })
        dialog.setExceptionListener(object : OnPickedTimeExceptionListener {
            override fun onPickedTimeException(isException: Boolean) {
                invalid = isException
            }
        })
        showAndConfirm(dialog)
        return time to invalid
    }

    @Test
    fun timePickerReturnsTheEditedBoundAndFlagsARangeThatIsNotOrdered() {
        assertEquals("8:30:0" to false, pickTime("08:30", "22:00", editStart = true))
        assertEquals("22:0:0" to false, pickTime("08:30", "22:00", editStart = false))
        // Equal bounds are not a range: reported, yet still handed back.
        val (time, invalid) = pickTime("22:00", "22:00", editStart = true)
        assertEquals("22:0:0", time)
        assertTrue(invalid)
    }

    @Test
    fun normalDialogReportsTheButtonTappedAndCloses() {
        var tapped: IDialogBtn? = null
        val dialog = NewNormalDialogFragment.Builder()
            .setTitleText("Unbind the device?")
            .setLeftText("Cancel")
            .setRightText("Unbind")
            .setClickCallback { tapped = it }
            .build()
        dialog.tryShow(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val right = dialog.requireView().findViewById<TextView>(R.id.tv_right)
        assertEquals("Unbind", right.text.toString())
        tap(right)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(tapped is RightBtn)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun actionSheetReportsTheRowTapped() {
        var tapped: IDialogBtn? = null
        val sheet = ActionSheetDialogFragment.ActionSheetBuilder()
            .setItems(listOf("Voice call", "Video call", "Cancel"))
            .setClickListener { tapped = it }
            .build()
        sheet.tryShow(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val rows = sheet.requireView().findViewById<ViewGroup>(R.id.rl_actionsheet_container)
        assertEquals(3, rows.childCount)
        tap(rows.getChildAt(1).findViewById<View>(R.id.tv_item))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActionSheetBtn(1, "Video call"), tapped)
        assertFalse(sheet.isAdded)
    }

    @Test
    fun nameDialogReturnsTheTrimmedNameWithEachEmojiCountedOnce() {
        var tapped: IDialogBtn? = null
        val dialog = NewEditRelationshipNameDialogFragment.EditNameBuilder()
            .setTitle("Name")
            .setAction { tapped = it }
            .build()
        dialog.tryShow(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // Five emoji are ten UTF-16 chars but five code points, well inside the limit of 12.
        dialog.requireView().findViewById<EditText>(R.id.et_content).setText(" \uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00")
        tap(dialog.requireView().findViewById<View>(R.id.tv_confirm))
        shadowOf(Looper.getMainLooper()).idle()
        // The app's buttons take one tap per half second of real time, across all screens.
        Thread.sleep(600)
        assertEquals(EditNameBtn("\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00\uD83D\uDE00"), tapped)
        assertFalse(dialog.isAdded)
    }
}
