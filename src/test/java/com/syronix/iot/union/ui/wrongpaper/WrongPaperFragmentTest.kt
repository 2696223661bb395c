package com.syronix.iot.union.ui.wrongpaper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.log.CacheType
import app.filecache.FileManager
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragmentTest.Companion.messageRow
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragmentTest.Companion.openTheMessageCentre
import com.syronix.iot.union.ui.view.pdfview.PdfRenderView
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.ui.wrongbook.fragment.WrongBookDetailPreviewFragment
import com.syronix.iot.union.ui.wrongbook.fragment.WrongBookIndexFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import standin.AppStartTest
import standin.StandInPdfRenderer
import java.io.File

/** Wrong-paper job from the seed's message link to the wrong book of a child with no wrong book: the page opens with the child's
 *  paper (the seed's), its 更多 lists the child's papers, and a tapped paper opens its preview, the PDF the server made of it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class, shadows = [StandInPdfRenderer::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class WrongPaperFragmentTest : AppStartTest() {

    @Test
    fun theWrongPapersListTheChildsPaperAndATappedOneOpensItsPreview() {
        // the manifest's OkDownload provider, installed as the system does at the app's start, and storage with room for a download
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java)
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        val main = signInFromLaunch("13800000000")
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        openTheMessageCentre(main)
        tapLater(messageRow(main, "Kid's wrong book"))

        val book = waitAsTimePasses { fragments(main).filterIsInstance<WrongBookIndexFragment>().firstOrNull()?.view?.takeIf { "Unit 4 test" in texts(it) } }
        assertEquals(0, book.findViewById<RecyclerView>(R.id.wrong_book_container).childCount)
        tapLater(WatchCard.views(book).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == "更多" }) // the papers' 更多

        val paper = waitAsTimePasses { fragments(main).filterIsInstance<WrongPaperFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvList)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Unit 4 test" in texts(it) } } }
        tapLater(paper)

        // the preview stops saying it is making the preview once the PDF is fetched, and shows it
        val pdf = File(FileManager.getCacheTypeFolder(CacheType.Download), "wrongbook/paper-40401.pdf")
        waitAsTimePasses { fragments(main).filterIsInstance<WrongBookDetailPreviewFragment>().firstOrNull()?.view
            ?.takeIf { pdf.exists() && texts(it).none { "生成预览中" in it } && it.findViewById<PdfRenderView>(R.id.pdfRenderView).isShown } }
        assertEquals("%PDF-1.4 Unit 4 test", pdf.readText())
    }

    @Test
    fun selectAllAfterACancelledSelectAllSelectsEveryPaperAgain() {
        val main = signInFromLaunch("13800000000")
        openTheMessageCentre(main)
        tapLater(messageRow(main, "Kid's wrong book"))
        val book = waitAsTimePasses { fragments(main).filterIsInstance<WrongBookIndexFragment>().firstOrNull()?.view?.takeIf { "Unit 4 test" in texts(it) } }
        tapLater(WatchCard.views(book).filterIsInstance<TextView>().single { it.isShown && it.text.toString() == "更多" })
        val page = waitAsTimePasses { fragments(main).filterIsInstance<WrongPaperFragment>().firstOrNull()?.view?.takeIf { "Unit 4 test" in texts(it) } }
        // a finger lifted from a shown word, through the window (the title's words take touches themselves, the select bar's its row)
        fun tapWord(word: String) = waitAsTimePasses { WatchCard.views(page).filterIsInstance<TextView>().firstOrNull { it.isShown && it.width > 0 && it.text.toString() == word } }.let { view ->
            Thread.sleep(600)
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val (x, y) = at[0] + view.width / 2f to at[1] + view.height / 2f
            val down = SystemClock.uptimeMillis()
            MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0).let { view.rootView.dispatchTouchEvent(it); it.recycle() }
            MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0).let { view.rootView.dispatchTouchEvent(it); it.recycle() }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        }
        fun selected() = WatchCard.views(page).filterIsInstance<TextView>().single { it.isShown && it.text.endsWith(" selected") }.text.toString()

        tapWord("Manage")
        tapWord("全选")
        val all = selected()
        assertTrue(all != "0 selected")
        tapWord("Cancel")
        tapWord("Manage")
        assertEquals("0 selected", selected())
        tapWord("全选")
        assertEquals(all, selected())
    }
}
