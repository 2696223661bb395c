package com.syronix.iot.union.ui.wrongpaper

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import app.loading.LoadSirUtil
import app.remote.WrongBookRemote
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppWrongBookAPI
import com.syronix.iot.union.mid.app_api.api.WrongPaperApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.WrongBookService
import com.syronix.iot.union.ui.wrongbook.viewmodel.WrongBookDetailPreviewViewModel
import com.syronix.iot.union.ui.wrongpaper.viewmodel.WrongPaperViewModel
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import standin.StandInPages.openGraphAt
import standin.StandInSignIn

/** Wrong-paper job: the child's papers load from the server; a paper with questions opens its preview, an empty one only says so. */
@RunWith(RobolectricTestRunner::class)
class WrongPaperFragmentTest {
    private val client = OkHttpClient()

    /** A tap on a row, as the list's own item click handler receives it. */
    private fun tap(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter.getOnItemClickListener()!!.onItemClick(adapter, view, position)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun keep(name: String, items: Int, createAt: Long) {
        val form = FormBody.Builder().add("child_id", "20321").add("course_id", "0").add("course_name", "math")
            .add("name", name).add("item_num", "$items").add("create_at", "$createAt").build()
        client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/exampaper/add").post(form).build())
            .execute().close()
    }

    @Test
    fun thePapersLoadAndAPaperWithQuestionsOpensItsPreview() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        LoadSirUtil.init()
        keep("Unit 1", 3, 200)
        keep("Unit 2", 0, 100)
        val host = ServerConfig.getIotApiHost()
        startKoin {
            modules(module {
                viewModel { WrongPaperViewModel(ApiServiceFactory.create(client, host, WrongPaperApi::class.java)) }
                viewModel { WrongBookDetailPreviewViewModel(WrongBookRemote(WrongBookService(ApiServiceFactory.create(client, host, AppWrongBookAPI::class.java)))) }
            })
        }

        val navHost = openGraphAt(R.id.wrongPaperFragment, Bundle().apply { putLong("childId", 20321L) })
        val nav = navHost.navController
        StandInSignIn.idleUntil { (navHost.childFragmentManager.primaryNavigationFragment as? WrongPaperFragment)?.getListAdapter()?.data?.size == 2 }
        val list = navHost.childFragmentManager.primaryNavigationFragment as WrongPaperFragment
        val papers = list.getListAdapter().data
        assertEquals(listOf("Unit 1", "Unit 2"), papers.map { it.name })

        tap(list.getListAdapter(), list.requireView(), 1)
        StandInSignIn.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("该科目暂无错题", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.wrongPaperFragment, nav.currentDestination?.id)

        tap(list.getListAdapter(), list.requireView(), 0)
        StandInSignIn.idleUntil { nav.currentDestination?.id == R.id.wrongBookDetailPreviewFragment }
        assertEquals(R.id.wrongBookDetailPreviewFragment, nav.currentDestination?.id)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(papers[0].id.toLong(), args.getLong("paperId"))
        assertEquals(20321L, args.getLong("childId"))
    }
}
