package com.syronix.iot.union.ui.home.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.action.ChildDialogBtn
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home page's child picker hands back the tapped child and closes. */
@RunWith(RobolectricTestRunner::class)
class SelectCidUserDialogFragmentTest {

    @Test
    fun tappingAnotherChildHandsItBackAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val first = Child(childId = 1L, name = "Ann")
        val second = Child(childId = 2L, name = "Bo")
        var picked: IDialogBtn? = null
        val dialog = SelectCidUserDialogFragment.Builder().apply {
            setChildren(listOf(first, second))
            setChild(first)
            setOnSelected { picked = it }
        }.build()
        dialog.tryShow(activity)
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rc_user_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ChildDialogBtn(second), picked)
        assertFalse(dialog.isAdded)
    }
}
