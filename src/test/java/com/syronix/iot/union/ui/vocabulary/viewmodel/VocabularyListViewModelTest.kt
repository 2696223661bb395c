package com.syronix.iot.union.ui.vocabulary.viewmodel

import standin.StandInSignIn
import app.navigation.directions.AppDirections
import app.remote.VocabularyRemote
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppVocabularyAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.VocabularyService
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import vocabulary.text.VocabularyCache

/** Vocabulary list job: the child's words load from the server stand-in and a word opens its page of the result pager. */
@RunWith(RobolectricTestRunner::class)
class VocabularyListViewModelTest {

    @Test
    fun wordsLoadWithTheirContentAndOpenAtTheirIndex() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        val client = OkHttpClient()
        for ((i, word) in listOf("apple", "pear").withIndex()) {
            val form = FormBody.Builder().add("child_id", "20001").add("word", word).add("time", "${1_700_000_000_000L + i}")
                .add("high_frequency", "1").add("content", """{"word":"$word","type":1,"trans":"fruit"}""").build()
            client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/vocabulary/add").post(form).build())
                .execute().close()
        }
        val api = ApiServiceFactory.create(client, ServerConfig.getIotApiHost(), AppVocabularyAPI::class.java)
        val vm = VocabularyListViewModel(20001L, 1, VocabularyRemote(VocabularyService(api)))

        vm.refresh()
        StandInSignIn.idleUntil { !(vm.dataListLiveData.value.isNullOrEmpty()) }

        val words = vm.dataListLiveData.value!!
        assertEquals(listOf("apple", "pear"), words.map { it.vocabularyContent?.word })
        assertEquals(listOf(1, 1), words.map { it.lang })
        assertEquals(1, words[1].vocabularyContent?.highFrequency)

        VocabularyCache.getInstance().putLangOneVocabularies(words)
        val index = VocabularyCache.getInstance().getEnglishContentList().indexOf(words[1].vocabularyContent)
        val page = AppDirections.indexIdAction(index, 20001L).arguments
        assertEquals(1, page.getInt("index"))
        assertEquals("pear", VocabularyCache.getInstance().vocabularyContents[page.getInt("index")]?.word)
    }
}
