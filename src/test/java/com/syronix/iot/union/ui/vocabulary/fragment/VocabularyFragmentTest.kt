package com.syronix.iot.union.ui.vocabulary.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.framesPass
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.navigation.directions.AppDirections
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.syronix.iot.union.base.BaseApp
import app.core.lib.common.audio.player.AudioPlayer2
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.SignedInTest
import standin.StandInServer
import standin.StandInPages.openGraphAt
import standin.StandInPages.startApp
import vocabulary.text.VocabularyCache

/** Vocabulary job: the child's Chinese words load from the server stand-in; a word opens its result pages, one tab per dictionary
 *  (Xinhua, Xiandai, Chinese-English, ancient poetry), each showing what the word's result holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class VocabularyFragmentTest : SignedInTest() {

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private lateinit var screen: android.app.Activity

    /** Idles the main looper with its clock running, the screen laid out as a frame does, until [done]. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "not reached" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (::screen.isInitialized) screen.window.decorView.run {
                val (w, h) = resources.displayMetrics.run { widthPixels to heightPixels }
                measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
                layout(0, 0, w, h)
            }
        }
    }


    private fun texts(v: View?): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun keep(word: String, content: String, child: String = "20071") {
        val form = FormBody.Builder().add("child_id", child).add("word", word).add("time", "${System.currentTimeMillis()}").add("content", content).build()
        OkHttpClient().newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/vocabulary/add").post(form).build()).execute().close()
    }

    @Test
    fun aWordOpensEachOfItsDictionaryPages() {
        keep("好", """{"word":"好","type":2,"xinhua_result":{"word":"好","explains":[{"phonetic":"hǎo","explains":["优点多的"]}]},""" +
            """"xiandai_result":{"word":"好","explains":[{"phonetic":"hǎo","explains":["使人满意的"]}]},"ch_en_result":{"word":"好","explains":[{"explain":"good","word":"good"}]},""" +
            """"wyw_result":[{"title":"静夜思","original":"床前明月光","author":"李白","explain":"月光"}]}""")
        keep("一心一意", """{"word":"一心一意","type":2,"idiom_result":{"word":"一心一意","explain":"专心","phonetic":"yī xīn yī yì"}}""")
        keep("我爱学习。", """{"word":"我爱学习。","type":2,"issent":true,"trans":"I love learning."}""")
        startApp()

        val host = openGraphAt(R.id.vocabularyFragment, AppDirections.vocabularyAction(20071L).arguments)
        screen = host.requireActivity()
        val list = { all(host.childFragmentManager).filterIsInstance<VocabularyListFragment>().firstOrNull { it.isResumed }?.view?.findViewById<RecyclerView>(R.id.rc_vocabulary_list) }
        idleUntil { "我爱学习。" in texts(list()) }
        fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        tap(views(list()!!).single { it.id == R.id.tv_vocabulary && (it as TextView).text == "好" })

        idleUntil { all(host.childFragmentManager).any { it is VocabularyResultPagerFragment && it.isResumed } }
        fun page() = all(host.childFragmentManager).filterIsInstance<VocabularyResultPagerFragment>().first { it.isResumed }
        fun shown(): List<String> {
            idleUntil { all(page().childFragmentManager).any { it.isResumed && (it.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 1) > 0 } }
            return all(page().childFragmentManager).filter { it.isResumed }.flatMap { texts(it.view) }
        }
        val tabs = page().requireView().findViewById<ViewPager>(R.id.vp_vocabulary_result_list)
        // each dictionary tab in turn: the tab's page shows what the word's result holds
        val pages = (0 until tabs.adapter!!.count).map { i ->
            tabs.currentItem = i
            fun tab() = page().childFragmentManager.findFragmentByTag("android:switcher:${tabs.id}:$i")
            idleUntil { tab()?.isResumed == true && (tab()!!.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 1) > 0 }
            val shownPage = tab()!!
            shownPage.javaClass.simpleName to texts(shownPage.view).joinToString()
        }
        assertEquals(listOf("XinhuaResultFragment", "XiandaiResultFragment", "ChEnResultFragment", "AncientPoetryFragment"), pages.map { it.first })
        listOf("优点多的", "使人满意的", "good", "床前明月光").forEachIndexed { i, value -> assertTrue(pages[i].second, value in pages[i].second) }
    }

    /** TTS job: an English word's page reads the word aloud: its speaker asks the server stand-in for the line's audio, which the TTS player plays. */
    @Test
    fun anEnglishWordsSpeakerPlaysTheLineTheStandInAnswers() {
        keep("apple", """{"word":"apple","type":1,"result":{"word":"apple","phonetic":{"america":"ˈæpəl","english":"ˈæpl"},""" +
            """"explains":[{"explain":"苹果","partspeech":"n."}],"examples":[{"ch":"我吃一个苹果。","eng":"I eat an apple."}]}}""", "20072")
        val line = StandInServer.shared().baseUrl() + "tts.mp3?text=apple"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(line), ShadowMediaPlayer.MediaInfo(2_000, 10))
        startApp()

        val host = openGraphAt(R.id.vocabularyFragment, AppDirections.vocabularyAction(20072L).arguments)
        screen = host.requireActivity()
        fun views(v: View?): List<View> = listOfNotNull(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
        val tabs = { host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<ViewPager>(R.id.vp_vocabulary_list) }
        idleUntil { (tabs()?.adapter?.count ?: 0) == 2 }
        tabs()!!.currentItem = 1
        fun word() = all(host.childFragmentManager).filterIsInstance<VocabularyListFragment>().filter { it.isResumed }
            .flatMap { views(it.view) }.firstOrNull { it.id == R.id.tv_vocabulary && (it as TextView).text == "apple" }
        idleUntil { word() != null }
        framesPass(word()!!) // the second tab's page slides in
        Thread.sleep(600)
        tap(word()!!)

        fun speaker() = all(host.childFragmentManager).filterIsInstance<com.syronix.iot.union.ui.vocabulary.english.EnglishResultFragment>()
            .filter { it.isResumed }.flatMap { views(it.view) }.firstOrNull { it.id == R.id.cl_english_tts_1 && it.isShown }
        idleUntil { speaker() != null }
        Thread.sleep(600)
        tap(speaker()!!)
        idleUntil { AudioPlayer2.getInstance().isPlaying }
        assertEquals(DataSource.toDataSource(line), shadowOf(AudioPlayer2.getPlayer()).dataSource)
        AudioPlayer2.getInstance().stop()
    }
}
