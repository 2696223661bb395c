package com.syronix.iot.union.web

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebChromeClient
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.router2.RouterHelper
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.AppStartTest
import standin.StandInPages

/** A hybrid page's file input opens the file-select sheet for the types it accepts; its camera choice opens the camera page, whose close answers the page with nothing. */
@RunWith(RobolectricTestRunner::class)
class WebFileChooserTest : AppStartTest() {

    @Before
    fun app() = StandInPages.startApp()

    @Test
    fun anImageInputsCameraChoiceOpensTheCameraPageAndItsCloseAnswersThePage() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouterHelper.handleUrl(caller, "iotunion://union/hybrid?url=" + Uri.encode("http://127.0.0.1/static/feedback.html")))
        val page = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val answers = mutableListOf<Array<Uri>?>()
        val input = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent? = null
        }
        assertTrue(shadowOf(page.webView).webChromeClient!!.onShowFileChooser(page.webView, { answers += it }, input))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<WebFileSelectDialog>().single().requireView()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.tv_select_option_2).visibility)
        assertEquals(page.getString(R.string.webview_file_select_album), sheet.findViewById<TextView>(R.id.tv_select_option_3).text.toString())

        sheet.findViewById<View>(R.id.tv_select_option_1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val select = shadowOf(page).nextStartedActivityForResult
        assertEquals(WebFileSelectTransActivity::class.java.name, select.intent.component!!.className)
        assertEquals(6, select.intent.getBundleExtra("bundle_key")!!.getInt("request_code_key"))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val chooser = Robolectric.buildActivity(WebFileSelectTransActivity::class.java, select.intent).setup().get()
        val shot = shadowOf(chooser).nextStartedActivityForResult
        val camera = Robolectric.buildActivity(WebFileSelectCameraActivity::class.java, shot.intent).setup().get()
        camera.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(camera.isFinishing)
        shadowOf(chooser).receiveResult(shot.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        assertTrue(chooser.isFinishing)
        shadowOf(page).receiveResult(select.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        assertEquals(listOf<Array<Uri>?>(null), answers)
    }

    @Test
    fun aFileInputWithNoAcceptTypesOpensTheSheetForPhotosAndVideos() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(RouterHelper.handleUrl(caller, "iotunion://union/hybrid?url=" + Uri.encode("http://127.0.0.1/static/feedback.html")))
        val page = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val input = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent? = null
        }
        assertTrue(shadowOf(page.webView).webChromeClient!!.onShowFileChooser(page.webView, {}, input))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = page.supportFragmentManager.fragments.filterIsInstance<WebFileSelectDialog>().single().requireView()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.tv_select_option_1).visibility)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.tv_select_option_2).visibility)
        assertEquals(page.getString(R.string.webview_file_select_photo_video), sheet.findViewById<TextView>(R.id.tv_select_option_3).text.toString())
    }
}
