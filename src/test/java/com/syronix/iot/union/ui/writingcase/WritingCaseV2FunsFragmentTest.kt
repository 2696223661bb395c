package com.syronix.iot.union.ui.writingcase

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import app.loading.LoadSirUtil
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppBoxApi
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.ui.writingcase.viewmodel.WritingCaseDetailViewModel
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInPages.openGraphAt
import standin.StandInSignIn

/** Writing-case job through its pages: the case's function list loads from the server and a function opens its detail. */
@RunWith(RobolectricTestRunner::class)
class WritingCaseV2FunsFragmentTest {

    /** A tap on a row, as the list's own item click handler receives it. */
    private fun tap(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter.getOnItemClickListener()!!.onItemClick(adapter, view, position)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theFunctionListLoadsAndAFunctionOpensWithItsSwitch() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        LoadSirUtil.init()
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppBoxApi::class.java)
        val device = WritingCaseDetailViewModel(api)
        device.updateSwitch(30511L, 20311L, "calculator", 0)
        StandInSignIn.idleUntil { device.updateResult.value != null }
        device.updateSwitch(30511L, 20311L, "scan_answer", 1)
        StandInSignIn.idleUntil { (device.updateResult.value as? app.net.model.ApiResult.Success)?.value?.name == "scan_answer" }
        startKoin { modules(module { viewModel { WritingCaseDetailViewModel(api) } }) }

        val host = openGraphAt(R.id.writingCaseV2FunsFragment, Bundle().apply {
            putSerializable("device", Device(id = 30511L, contractStatus = null, simExpireTime = null))
            putLong("childId", 20311L)
        })
        val nav = host.navController
        StandInSignIn.idleUntil { (host.childFragmentManager.primaryNavigationFragment as? WritingCaseV2FunsFragment)?.getListAdapter()?.data?.size == 2 }
        val list = host.childFragmentManager.primaryNavigationFragment as WritingCaseV2FunsFragment
        // the case's functions in the page's order, each with its state
        assertEquals(listOf("scan_answer" to true, "calculator" to false), list.getListAdapter().data.map { it.type to it.switch })

        tap(list.getListAdapter(), list.requireView(), 0)
        StandInSignIn.idleUntil { host.childFragmentManager.primaryNavigationFragment is WritingCaseV2FunDetailFragment }
        val detail = host.childFragmentManager.primaryNavigationFragment as WritingCaseV2FunDetailFragment
        StandInSignIn.idleUntil { detail.view?.findViewById<CustomWidthSwitch>(R.id.cws_allow_switch)?.isChecked == true }
        assertEquals(R.id.writingCaseV2FunDetailFragment, nav.currentDestination?.id)
        assertTrue(detail.requireView().findViewById<CustomWidthSwitch>(R.id.cws_allow_switch).isChecked)
    }
}
