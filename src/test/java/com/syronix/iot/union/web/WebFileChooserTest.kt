package com.syronix.iot.union.web

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A page's file input opens the file-select sheet for the types it accepts, and the choice opens the matching picker. */
@RunWith(RobolectricTestRunner::class)
class WebFileChooserTest {

    @Test
    fun anImageInputOffersTheAlbumAndItsChoiceOpensTheImagePicker() {
        val intent = BaseCacheHybridActivity.IntentBuilder(RuntimeEnvironment.getApplication(), BaseCacheHybridActivity::class.java)
            .setUrl("http://127.0.0.1/static/feedback.html").build()
        val page = Robolectric.buildActivity(BaseCacheHybridActivity::class.java, intent).setup().get()

        ZybWebFileChooser.openChooser(page.webView, arrayOf("image/*"))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<WebFileSelectDialog>().single()
        val root = sheet.requireView()
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_select_option_2).visibility)
        val album = root.findViewById<TextView>(R.id.tv_select_option_3)
        assertEquals(page.getString(R.string.webview_file_select_album), album.text.toString())

        album.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(page).nextStartedActivity
        assertEquals(WebFileSelectTransActivity::class.java.name, started.component!!.className)
        val args = started.getBundleExtra("bundle_key")!!
        assertEquals("image/*", args.getString("mime_type_key"))
        assertEquals(8, args.getInt("request_code_key"))
    }
}
