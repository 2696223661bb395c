package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.view.View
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
import standin.StandInServer

/** Correct-search job: the pad's search-detail link opens the history page, which loads from the server stand-in and shows its marks. */
@RunWith(RobolectricTestRunner::class)
class CorrectSearchHistoryDetailFragmentTest {
    private val client = OkHttpClient()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theSearchDetailLinkOpensTheHistoryWithHowManyAreRightAndWrong() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        DeviceInfo2.setApplication(RuntimeEnvironment.getApplication())
        val content = """{\"isHandWring\":1,\"statisticsInfo\":{\"isShow\":1,\"correctNum\":2,\"errorNum\":1},\"pigaiList\":[{\"style\":2,\"isShow\":1}]}"""
        val history = """{"history":{"id":8,"childId":20111,"deviceId":30511,"content":"$content"}}"""
        client.newCall(Request.Builder().url(ServerConfig.getIotApiHost() + "iot-server/api/app/pisou/history/add")
            .post(FormBody.Builder().add("child_id", "20111").add("detail", history).build()).build()).execute().close()
        val host = ServerConfig.getIotApiHost()
        startKoin {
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
        RouterHelper.handleUrl(caller, "iotunion://union/pad/pisouDetail?childId=20111&recordId=8&tidStamp=0")
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(PisouDetailActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(PisouDetailActivity::class.java, started).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val page = navHost.childFragmentManager.primaryNavigationFragment as CorrectSearchHistoryDetailFragment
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
}
