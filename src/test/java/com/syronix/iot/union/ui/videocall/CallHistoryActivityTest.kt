package com.syronix.iot.union.ui.videocall

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.loading.LoadSirUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import app.result.ApiServiceFactory
import com.syronix.iot.union.di.CallHistoryViewModelDefinition
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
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
import standin.StandInServer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The pad call history page: a call applied for through the call api is listed for that child and pad, as a call made. */
@RunWith(RobolectricTestRunner::class)
class CallHistoryActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aCallMadeIsListedOnTheHistoryPage() {
        StandInServer.shared()
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppRemoteVideoCallApi::class.java)
        runBlocking { api.postRemoteCallApplyWithResponse("8801", "PAD-CALL-1", "video") }
        startKoin { modules(module { single { api }; viewModel { CallHistoryViewModelDefinition()(this, it) } }) }
        LoadSirUtil.init() // as the app's start does

        val intent = Intent(app, CallHistoryActivity::class.java)
            .putExtra("childId", "8801").putExtra("sn", "PAD-CALL-1").putExtra("childName", "kid")
        val activity = Robolectric.buildActivity(CallHistoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        val calls = { (list.adapter as BaseQuickAdapter<*, *>).data }
        repeat(100) { if (calls().isEmpty()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) } }
        assertEquals(1, calls().size)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val row = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        assertEquals("去电", row.findViewById<TextView>(R.id.tv_call_direction).text.toString())
    }
}
