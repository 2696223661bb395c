package com.syronix.iot.union.ui.wrongbook.viewmodel

import standin.StandInSignIn
import app.remote.WrongBookRemote
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppWrongBookAPI
import com.syronix.iot.union.mid.app_api.bean.AppWrongBookQuestionDetailRespData
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.WrongBookService
import iot.config.ServerConfig
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** Wrong-book job: a question kept on the server stand-in opens with its answer, the course's highlight marks dropped. */
@RunWith(RobolectricTestRunner::class)
class WrongBookQuestionDetailViewModelTest {
    private val client = OkHttpClient()

    private fun keep(tid: String, answer: String) {
        val form = FormBody.Builder().add("child_id", "20001").add("tid", tid).add("answer", answer).build()
        client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/wrongbook/add").post(form).build())
            .execute().close()
    }

    private fun open(tid: String): AppWrongBookQuestionDetailRespData {
        val api = ApiServiceFactory.create(client, ServerConfig.getIotApiHost(), AppWrongBookAPI::class.java)
        val vm = WrongBookQuestionDetailViewModel(WrongBookRemote(WrongBookService(api)))
        vm.setChildId(20001L)
        vm.setTid(tid)
        vm.refresh(0)
        StandInSignIn.idleUntil { vm.wrongBookQuestionDetailLiveData.value != null }
        return vm.wrongBookQuestionDetailLiveData.value!!
    }

    @Test
    fun aQuestionOpensWithItsAnswerAndAnUnreadableAnswerStillOpens() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        // the mark class is the course name reversed, its halves interleaved: "abcd" -> "dbca"
        keep("T1", """{"tid":"T1","class":"abcd","question":{"content":"2+2=<span class=\"dbca\">mark</span>?"},""" +
            """"answer":[{"content":"<span class=\"dbca\">x</span>4"},{"content":"four<span class=\"other\">!</span>"}]}""")
        val detail = open("T1").searchDetail!!
        assertEquals("2+2=?", detail.question?.content)
        assertEquals(listOf("4", "four<span class=\"other\">!</span>"), detail.answerList?.map { it.content })

        keep("T2", "not json")
        val unread = open("T2")
        assertEquals("not json", unread.answer)
        assertNull(unread.searchDetail)
    }
}
