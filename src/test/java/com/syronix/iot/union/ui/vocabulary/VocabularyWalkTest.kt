package com.syronix.iot.union.ui.vocabulary

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.framesPass
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragment
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragmentTest.Companion.messageRow
import com.syronix.iot.union.ui.messagecenter.MessageCenterFragmentTest.Companion.openTheMessageCentre
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultFragment
import com.google.android.material.tabs.TabLayout
import com.syronix.iot.union.ui.vocabulary.fragment.ChSentenceFragment
import com.syronix.iot.union.ui.vocabulary.fragment.ChinesePagerFragment
import com.syronix.iot.union.ui.vocabulary.fragment.IdiomResultFragment
import com.syronix.iot.union.ui.vocabulary.fragment.VocabularyFragment
import com.syronix.iot.union.ui.vocabulary.fragment.VocabularyListFragment
import com.syronix.iot.union.ui.vocabulary.fragment.VocabularyResultPagerFragment
import com.syronix.iot.union.ui.vocabulary.fragment.XinhuaResultFragment
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.AppStartTest
import java.time.Duration

/** The word book from the app's link (a notification or page naming /vocabulary): the child's words load, and an idiom and a
 *  sentence open their result pages, a character of two readings shows the second's meaning from its tab, and an English word with
 *  only its American pronunciation shows it (the dictionary tabs of a plain word are walked by VocabularyFragmentTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VocabularyWalkTest : AppStartTest() {

    private fun keep(word: String, content: String) {
        val form = FormBody.Builder().add("child_id", "20072").add("word", word).add("time", "${System.currentTimeMillis()}").add("content", content).build()
        OkHttpClient().newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/vocabulary/add").post(form).build()).execute().close()
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Waits with the main looper's clock running (the pagers and lists lay out on frames). */
    private fun <T> settle(get: () -> T?): T = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); get() }

    private inline fun <reified F : Fragment> shown(main: MainActivity, crossinline has: (List<String>) -> Boolean): F =
        settle { fragments(main).filterIsInstance<F>().firstOrNull { it.isResumed && has(texts(it.requireView())) } }

    @Test
    fun theWordBookLinkListsTheWordsAndAnIdiomAndASentenceOpenTheirPages() {
        keep("一心一意", """{"word":"一心一意","type":2,"idiom_result":{"word":"一心一意","explain":"专心","phonetic":"yī xīn yī yì"}}""")
        keep("我爱学习。", """{"word":"我爱学习。","type":2,"issent":true,"trans":"I love learning."}""")
        keep("好", """{"word":"好","type":2,"xinhua_result":{"word":"好","explains":[{"phonetic":"hǎo","explains":["优点多的"]},{"phonetic":"hào","explains":["喜爱"]}]}}""")
        keep("pear", """{"word":"pear","type":1,"result":{"word":"pear","phonetic":{"america":"per"},"explains":[{"explain":"梨","partspeech":"n."}]}}""")
        val app = RuntimeEnvironment.getApplication()
        val first = signInFromLaunch("13800000000")
        waitFor { fragments(first).filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { "Kid" in texts(it.requireView()) } }
        val main = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).setData(Uri.parse("iotunion://union/vocabulary?child_id=20072"))).setup().get()

        fun open(word: String) {
            val list = shown<VocabularyListFragment>(main) { word in it }
            Thread.sleep(600) // the app's click throttle
            tap(views(list.requireView()).single { it.id == R.id.tv_vocabulary && (it as TextView).text == word })
        }
        open("一心一意")
        settle { fragments(main).firstOrNull { it is ChinesePagerFragment && it.isResumed } }
        settle { fragments(main).firstOrNull { it is VocabularyResultPagerFragment && it.isResumed } }
        val idiom = shown<IdiomResultFragment>(main) { "专心" in it.joinToString() }
        // the idiom's word row hands its pinyin to the page that draws its characters
        val hanzi = shadowOf(views(idiom.requireView()).single { it.id == R.id.wv_hanzi } as WebView).lastEvaluatedJavascript
        assertTrue(hanzi, "yī xīn yī yì" in hanzi)

        main.onBackPressedDispatcher.onBackPressed()
        open("我爱学习。")
        shown<ChSentenceFragment>(main) { "I love learning." in it && "我爱学习。" in it }

        main.onBackPressedDispatcher.onBackPressed()
        open("好")
        val xinhua = shown<XinhuaResultFragment>(main) { "优点多的" in it.joinToString() }
        Thread.sleep(600)
        tap(views(xinhua.requireView()).first { it is TabLayout.TabView && "hào" in texts(it) })
        shown<XinhuaResultFragment>(main) { "喜爱" in it.joinToString() }

        main.onBackPressedDispatcher.onBackPressed()
        val langs = settle { fragments(main).firstOrNull { it is VocabularyFragment && it.isResumed }?.view?.findViewById<TabLayout>(R.id.tl_vocabulary_lang_list)?.takeIf { it.tabCount == 2 } }
        Thread.sleep(600)
        tap(langs.getTabAt(1)!!.view)
        framesPass(langs) // the second tab's page slides in
        open("pear")
        shown<EnglishResultFragment>(main) { "美per" in it.joinToString() }
    }

    /** The account's message row that links its child's word book (the seed's Kid, who has kept no words) opens a page that says so; its back returns to the messages. */
    @Test
    fun anEmptyWordBookFromItsMessageRowSaysItHasNoWords() {
        val main = signInFromLaunch("13800000000")
        openTheMessageCentre(main)
        tapLater(messageRow(main, "Kid's word book"))
        shown<VocabularyListFragment>(main) { "暂无生词收藏" in it }
        // the title bar's back arrow, shown, takes the user back to the messages
        tapLater(fragments(main).filterIsInstance<VocabularyFragment>().single().requireView().findViewById(R.id.iv_back))
        settle { fragments(main).filterIsInstance<MessageCenterFragment>().firstOrNull { it.isResumed } }
    }
}
