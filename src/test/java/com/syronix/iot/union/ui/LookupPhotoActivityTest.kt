package com.syronix.iot.union.ui

import android.app.Activity
import android.os.Looper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.view.drag.DragViewPager
import e.z.l.g.hybrid.AppExportImpl
import hybrid.core.HybridManager
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class LookupPhotoActivityTest {

    /** A page's pictures, as the app's hybrid provider (registered before its pages open) hands them to the viewer. */
    @Test
    fun viewerOpensAtTheGivenPictureAndATapClosesIt() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        HybridManager.getInstance().init3(RuntimeEnvironment.getApplication(), AppExportImpl())
        val pictures = arrayOf("http://127.0.0.1/a.png", "http://127.0.0.1/b.png", "http://127.0.0.1/c.png")
        HybridManager.getInstance().provider.imageBrowserImpl!!.JumpToImageBrowser(caller, pictures, 2, 0)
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
