package com.syronix.iot.union.ui.wrongbook.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.mod.page.LoadFailCallback
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.IoTUnionHybridActivity
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragmentTest.Companion.messageRow
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragmentTest.Companion.openTheMessageCentre
import com.syronix.iot.union.ui.wrongbook.WrongBookDetailPreviewActivity
import com.syronix.iot.union.ui.wrongbook.dialogfragment.WrongBookImportDialog
import com.syronix.iot.union.zoomimagelib2.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest

/** Wrong-book job from a message centre link (a parent of its own, whose child has a wrong book): the child's subjects and papers load from the server stand-in; a paper opens its preview;
 *  a subject opens its page, whose paper preview opens the preview page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class WrongBookIndexFragmentTest : AppStartTest() {

    /** Lets the clock run and lays the screen out, as a frame does. */
    private fun frame(activity: android.app.Activity) = frame(activity.window.decorView)

    private fun frame(root: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        root.run {
            val (w, h) = resources.displayMetrics.run { widthPixels to heightPixels }
            measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
            layout(0, 0, w, h)
        }
    }

    private fun texts(list: RecyclerView, id: Int) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    @Test
    fun aWrongBookLinkListsTheSubjectsAndPapersAndEachOpensItsPreview() {
        val main = signInFromLaunch("13800000005")

        // the message centre's row that links the child's wrong book (the seed's message)
        openTheMessageCentre(main, "Wen")
        tapLater(messageRow(main, "Wen's wrong book"))
        val page = waitFor { frame(main); fragments(main).filterIsInstance<WrongBookIndexFragment>().firstOrNull()?.view
            ?.takeIf { it.findViewById<RecyclerView>(R.id.exam_container).childCount > 0 && it.findViewById<RecyclerView>(R.id.wrong_book_container).childCount > 0 } }
        val papers = page.findViewById<RecyclerView>(R.id.exam_container)
        val subjects = page.findViewById<RecyclerView>(R.id.wrong_book_container)
        assertEquals(listOf("Unit 3"), texts(papers, R.id.name_tv))
        assertEquals(listOf("Maths"), texts(subjects, R.id.name_tv))
        assertEquals(listOf("3"), texts(subjects, R.id.count_tv))
        // the questions the pad synced wait to be imported: the import dialog says how many, by subject
        val import = fragments(main).filterIsInstance<WrongBookImportDialog>().single().requireView().also { frame(it.rootView) }
        assertEquals("已选 2 道", import.findViewById<TextView>(R.id.tv_import_count).text.toString())
        assertEquals(listOf("Maths 2 道"), texts(import.findViewById(R.id.rv_wrong_book), R.id.tv_import))
        tap(import.findViewById<View>(R.id.tv_know))

        tap(papers.getChildAt(0))
        val preview = waitFor { fragments(main).filterIsInstance<WrongBookDetailPreviewFragment>().firstOrNull() }
        assertEquals(40501L, preview.requireArguments().getLong("paperId"))
        assertEquals(20005L, preview.requireArguments().getLong("childId"))
        main.onBackPressedDispatcher.onBackPressed()

        val subjectRow = waitFor { frame(main); fragments(main).filterIsInstance<WrongBookIndexFragment>().firstOrNull { it.isResumed }?.view
            ?.findViewById<RecyclerView>(R.id.wrong_book_container)?.getChildAt(0) }
        tap(subjectRow)
        val course = shadowOf(main).nextStartedActivity
        assertEquals(IoTUnionHybridActivity::class.java.name, course.component?.className)
        val web = Robolectric.buildActivity(IoTUnionHybridActivity::class.java, course).setup().get()
        assertTrue(shadowOf(web.webView).lastLoadedUrl, shadowOf(web.webView).lastLoadedUrl.endsWith("childId=20005&courseId=2"))
        // the subject's page previews one of its papers
        web.webView.callAction("iot_app_preview_pdf", JSONObject().put("pdfId", 40501).put("childId", 20005), "")
        val open = shadowOf(web).nextStartedActivity
        val activity = Robolectric.buildActivity(WrongBookDetailPreviewActivity::class.java, open).setup().get()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as WrongBookDetailPreviewFragment
        assertEquals(40501L, shown.requireArguments().getLong("paperId"))
        assertEquals(View.VISIBLE, shown.requireView().visibility)
    }

    @Test
    fun aPaperTheServerMakesNoPdfForShowsThePreviewFailed() {
        val main = signInFromLaunch("13800000005")
        // the subject's page previews a paper the server no longer keeps: it answers with no file
        val open = Intent(main, WrongBookDetailPreviewActivity::class.java).putExtra("paperId", 40599L).putExtra("childId", 20005L)
        val activity = Robolectric.buildActivity(WrongBookDetailPreviewActivity::class.java, open).setup().get()
        val shown = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as WrongBookDetailPreviewFragment
        waitFor { shown.loadService?.currentCallback?.takeIf { it == LoadFailCallback::class.java } }
    }
}
