package com.syronix.iot.union.ui.correctsearch.view.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.framesPass
import com.syronix.iot.union.StartToHomeTest.Companion.drag
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertTrue
import android.widget.TextView
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.base.DeviceInfo2
import app.router2.RouterHelper
import com.syronix.iot.union.ui.other.PisouDetailActivity
import app.remote.CorrectSearchApi
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppCorrectSearchAPI
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.service.CorrectSearchService
import com.syronix.iot.union.repo.service.HomeWorkService
import com.syronix.iot.union.ui.correctsearch.viewmodel.CorrectSearchHistoryDetailViewModel
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import standin.StandInPages
import com.syronix.iot.union.base.BaseApp
import org.robolectric.annotation.Config
import standin.StandInServer

/** Correct-search job: the pad's search-detail link opens the history page, which loads from the server stand-in and shows its marks;
 *  a poem or word mark shows its list from the stand-in, whose rows open the poem and word detail pagers. */
@RunWith(RobolectricTestRunner::class)
class CorrectSearchHistoryDetailFragmentTest {
    private val client = OkHttpClient()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The history [content] (with [picture]) kept for [childId] as record 8; the pad's search-detail link opens it (on the app's modules if [appModules]): answers the page. */
    private fun openHistory(childId: Long, content: String, picture: String = "", appModules: Boolean = false): CorrectSearchHistoryDetailFragment {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        DeviceInfo2.setApplication(RuntimeEnvironment.getApplication())
        val history = """{"history":{"id":8,"childId":$childId,"deviceId":30511,"picture":"$picture","content":"$content"}}"""
        client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/pisou/history/add")
            .post(FormBody.Builder().add("child_id", "$childId").add("detail", history).build()).build()).execute().close()
        val host = ServerConfig.getIotApiHost()
        if (appModules) StandInPages.startApp() else startKoin {
            modules(module {
                single<Context> { RuntimeEnvironment.getApplication() }
                viewModel {
                    CorrectSearchHistoryDetailViewModel(
                        CorrectSearchApi(CorrectSearchService(ApiServiceFactory.create(client, host, AppCorrectSearchAPI::class.java))),
                        StudyManageRepository(HomeWorkService(ApiServiceFactory.create(client, host, BatchSearchAPI::class.java)))
                    )
                }
            })
        }

        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RouterHelper.handleUrl(caller, "iotunion://union/pad/pisouDetail?childId=$childId&recordId=8&tidStamp=0")
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(PisouDetailActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(PisouDetailActivity::class.java, started).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return navHost.childFragmentManager.primaryNavigationFragment as CorrectSearchHistoryDetailFragment
    }

    /** A homework picture kept on the stand-in: answers its address. */
    private fun uploadPicture(): String {
        StandInServer.shared()
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val upload = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", "page.png", png.toRequestBody("image/png".toMediaType())).build()
        return client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/upload").post(upload).build()).execute()
            .use { JSONObject(it.body!!.string()).getJSONObject("data").getString("url") }
    }

    @Test
    fun theSearchDetailLinkOpensTheHistoryWithHowManyAreRightAndWrong() {
        val page = openHistory(20111L, """{\"isHandWring\":1,\"statisticsInfo\":{\"isShow\":1,\"correctNum\":2,\"errorNum\":1},\"pigaiList\":[{\"style\":2,\"isShow\":1}]}""")
        val count = page.requireView().findViewById<TextView>(R.id.tv_statistics_info_num)
        val deadline = System.currentTimeMillis() + 10_000
        while (count.text.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            // the page keeps its loading state at least 400 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("3题", count.text.toString())
        assertEquals("1", page.requireView().findViewById<TextView>(R.id.tv_statistics_info_error_num).text.toString())
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.cl_statistics_info_error).visibility)
    }

    @Test
    @Config(application = BaseApp::class) // the app's modules build their APIs on it
    fun aTappedMarkOnTheHomeworkPictureShowsItsCorrectionsPage() {
        val picture = uploadPicture()
        // a reason mark (style 0) and a search mark (style 30) on the picture
        fun mark(index: Int, style: Int, x: Int) =
            """{\"index\":$index,\"style\":$style,\"type\":2,\"isShow\":1,\"coordinate\":{\"topLeftX\":$x,\"topLeftY\":10,\"downRightX\":${x + 40},\"downRightY\":40}}"""
        val page = openHistory(20112L, """{\"isHandWring\":1,\"statisticsInfo\":{\"isShow\":1,\"correctNum\":1,\"errorNum\":1},\"pigaiList\":[${mark(1, 0, 10)},${mark(2, 30, 120)}]}""", picture, appModules = true) // the app's modules: the correction pages' view models
        val marks = page.requireView().findViewById<ViewGroup>(R.id.cl_correction_list)
        val deadline = System.currentTimeMillis() + 15_000
        while (marks.findViewWithTag<View>(2) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val pager = page.requireView().findViewById<ViewPager>(R.id.vp_correction_list)
        assertEquals(0, pager.currentItem)

        tap(marks.findViewWithTag<View>(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertTrue(page.childFragmentManager.fragments.filterIsInstance<SearchDetailStyleH5Fragment>().single().isResumed)
        assertTrue(page.childFragmentManager.fragments.filterIsInstance<ReasonDetailStyleH5Fragment>().single().isAdded)
    }

    /** What [page] has to tell of [correction] (kept for [childId], as the app asks for it): the stand-in answers the app's request with it. */
    private fun answerFor(page: String, childId: Long, correction: String) {
        client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/pisou/$page")
            .post(FormBody.Builder().add("child_id", "$childId").add("detail", """{"result":$correction}""").build()).build()).execute().close()
    }

    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The page of class [T] the detail activity's graph shows, once it shows. */
    private inline fun <reified T : androidx.fragment.app.Fragment> shown(activity: FragmentActivity): T {
        val current = { activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as? T }
        until { current()?.view != null }
        return requireNotNull(current()) { "${T::class.java.simpleName} not shown" }
    }

    @Test
    @Config(application = BaseApp::class)
    fun aPoemMarkAndAWordMarkShowTheirListsWhoseRowsOpenThePoemAndWordPagers() {
        val picture = uploadPicture()
        answerFor("poemsdetail", 20113L, """[{"poemId":5,"poemTitle":"Quiet Night","poet":"Li Bai","sentenceList":["Moonlight before my bed","Frost on the ground"],"relevantIdsStr":"0"}]""")
        fun word(id: Int, hanzi: String) = """{"word_id":$id,"hanzi":"$hanzi","type":1,"features":{"shiyi":["$hanzi means"]},"includeChars":[{"wordId":$id,"duyin":"d$id.mp3","bishun":["b$id"]}]}"""
        answerFor("worddetail", 20113L, "[${word(1, "大")},${word(2, "小")}]")
        // a poem mark (style 102) and a word mark (style 100) on the picture
        fun mark(index: Int, style: Int, x: Int) =
            """{\"index\":$index,\"style\":$style,\"type\":2,\"isShow\":1,\"coordinate\":{\"topLeftX\":$x,\"topLeftY\":10,\"downRightX\":${x + 40},\"downRightY\":40}}"""
        val page = openHistory(20113L, """{\"isHandWring\":1,\"pigaiList\":[${mark(1, 102, 10)},${mark(2, 100, 120)}]}""", picture, appModules = true)
        val nav = (page.requireActivity() as PisouDetailActivity).navController
        val marks = { page.requireView().findViewById<ViewGroup>(R.id.cl_correction_list) }
        until { marks().findViewWithTag<View>(2) != null }

        val poems = page.childFragmentManager.fragments.filterIsInstance<PoemDetailStyleFragment>().single()
        val poemList = poems.requireView().findViewById<RecyclerView>(R.id.rv_poem_detail_style)
        // the poem's row, once the list (in the little room the panel gives it) is scrolled to it and shows it laid out
        val poem = { poemList.findViewHolderForAdapterPosition(1)?.itemView?.takeIf { it.findViewById<View>(R.id.tv_view_more)?.run { isShown && width > 0 } == true } }
        until { (poemList.adapter?.itemCount ?: 0) > 1 }
        poemList.scrollToPosition(1)
        until { poem() != null }
        assertEquals("Quiet Night", requireNotNull(poem()) { "rows ${poemList.childCount}, list ${poemList.width}x${poemList.height} shown ${poemList.isShown}" }.findViewById<TextView>(R.id.tv_poem_title).text.toString())
        tapLater(poem()!!.findViewById(R.id.tv_view_more))
        val poemPager = shown<PoemDetailPagerFragment>(page.requireActivity())
        assertEquals("1/1", poemPager.requireView().run { findViewById<TextView>(R.id.tv_current_position).text.toString() + findViewById<TextView>(R.id.tv_poem_detail_list_size).text })
        val poemPage = poemPager.childFragmentManager.fragments.filterIsInstance<PoemDetailFragment>().single()
        assertEquals("Quiet Night", poemPage.requireView().findViewById<TextView>(R.id.tv_poem_title).text.toString())

        nav.popBackStack()
        // the history page comes back with its view made anew
        until { nav.currentDestination?.id == R.id.correctSearchHistoryDetailFragment && page.isResumed && marks().findViewWithTag<View>(2) != null }
        tapLater(marks().findViewWithTag<View>(2))
        val words = page.childFragmentManager.fragments.filterIsInstance<WordDetailStyleFragment>().single()
        until { words.isResumed }
        val wordList = words.requireView().findViewById<RecyclerView>(R.id.rv_word_detail_style)
        until { (wordList.adapter?.itemCount ?: 0) > 3 }
        framesPass(wordList) // the panel slides to the mark's page, half shown; its tab bar drags it up
        page.requireView().findViewById<View>(R.id.tl_correction_index).let { drag(it, -page.requireView().findViewById<View>(R.id.dcl_history_content).height.toFloat()) }
        // two words: a row each, with its meaning, after the picture's cut-out; the second's, once the list is scrolled to it
        val second = { wordList.findViewHolderForAdapterPosition(3)?.itemView?.takeIf { it.findViewById<View>(R.id.ll_shiyi)?.run { isShown && width > 0 } == true } }
        wordList.scrollToPosition(3)
        until { second() != null }
        assertEquals("2", second()!!.findViewById<TextView>(R.id.tv_index).text.toString())
        tapLater(second()!!.findViewById<View>(R.id.ll_shiyi))
        val wordPager = shown<WordDetailPagerFragment>(page.requireActivity())
        assertEquals("2/2", wordPager.requireView().run { findViewById<TextView>(R.id.tv_current_position).text.toString() + findViewById<TextView>(R.id.tv_word_detail_list_size).text })
        until { wordPager.childFragmentManager.fragments.filterIsInstance<WordDetailFragment>().any { it.wordDetail?.hanzi == "小" && it.isResumed } }
        assertTrue(wordPager.childFragmentManager.fragments.filterIsInstance<WordDetailFragment>().single { it.isResumed }.wordDetail?.hanzi == "小")
    }
}
