package com.syronix.iot.union.ui.vocabulary.english

import androidx.fragment.app.Fragment
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.navigation.directions.AppDirections
import app.remote.AppSpeechRemote
import app.remote.VocabularyRemote
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppSpeechAPI
import com.syronix.iot.union.mid.app_api.api.AppVocabularyAPI
import com.syronix.iot.union.mid.app_api.bean.Result
import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.AppSpeechService
import com.syronix.iot.union.repo.service.VocabularyService
import com.syronix.iot.union.ui.vocabulary.viewmodel.VocabularyListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInPages.openGraphAt
import standin.StandInSignIn
import vocabulary.text.VocabularyCache

/** Vocabulary job: a word of the English list opens its result page, whose rows come from the word's dictionary result. */
@RunWith(RobolectricTestRunner::class)
class EnglishPagerFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        VocabularyCache.getInstance().clear()
    }

    private fun find(fm: FragmentManager): EnglishResultFragment? {
        for (f: Fragment in fm.fragments) {
            if (f is EnglishResultFragment && f.isResumed) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    @Test
    fun aWordOpensWithItsPhoneticsExplanationAndExamples() {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        val client = OkHttpClient()
        val host = ServerConfig.getIotApiHost()
        startKoin {
            modules(module {
                single<Context> { RuntimeEnvironment.getApplication() }
                viewModel { (childId: Long, lang: Int) ->
                    VocabularyListViewModel(childId, lang, VocabularyRemote(VocabularyService(ApiServiceFactory.create(client, host, AppVocabularyAPI::class.java))))
                }
                viewModel { EnglishResultViewModel(AppSpeechRemote(AppSpeechService(ApiServiceFactory.create(client, host, AppSpeechAPI::class.java)))) }
            })
        }
        val apple = VocabularyContent(type = 1, word = "apple", result = Result(word = "apple",
            phonetic = Result.ResultPhonetic(america = "ˈæpəl", english = "ˈæpl"),
            explains = listOf(Result.ResultExplain(explain = "苹果", partSpeech = "n.")),
            examples = listOf(Result.ResultExample(ch = "我吃一个苹果。", eng = "I eat an apple."))))
        VocabularyCache.getInstance().putLangOneVocabularies(listOf(Vocabulary(word = "apple", vocabularyContent = apple)))

        val navHost = openGraphAt(R.id.englishPagerFragment, AppDirections.ActionGlobalEnglishPagerFragment(0, 20001L).arguments)
        StandInSignIn.idleUntil { find(navHost.childFragmentManager)?.getListAdapter()?.data?.isNotEmpty() == true }

        val rows = find(navHost.childFragmentManager)!!.getListAdapter().data
        val header = rows[0] as EnglishResultAdapter.EnglishHeaderViewData
        assertEquals("apple", header.data?.word)
        assertEquals("ˈæpl", header.data?.phonetic?.english)
        assertEquals(listOf("释义", "例句"), rows.filterIsInstance<EnglishResultAdapter.EnglishTitleViewData>().map { it.data?.itemTitle })
        assertEquals("n. 苹果", rows.filterIsInstance<EnglishResultAdapter.EnglishEasyContentData>().single().data?.explains)
        assertEquals("I eat an apple.", rows.filterIsInstance<EnglishResultAdapter.EnglishTtsContentData>().single().data?.resultExample?.eng)
    }
}
