package com.syronix.iot.union.ui

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import com.syronix.iot.union.ui.view.drag.DragViewPager
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LookupPhotoActivityTest {

    @Test
    fun viewerOpensAtTheGivenPictureAndATapClosesIt() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        LookupPhotoActivity.pendingBitmaps = arrayListOf(
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        )
        LookupPhotoActivity.launch(caller, arrayListOf(), 2)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(LookupPhotoActivity::class.java.name, intent.component!!.className)

        val viewer = Robolectric.buildActivity(LookupPhotoActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = viewer.findViewById<DragViewPager>(R.id.vp_gallery)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)

        val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10f, 10f, 0)
        val up = android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 10f, 10f, 0)
        pager.dispatchTouchEvent(down)
        pager.dispatchTouchEvent(up)
        assertTrue(viewer.isFinishing)
    }
}
