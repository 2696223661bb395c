package com.brivolix.iot_lib_common_page

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.loading.LoadSirUtil
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import com.syronix.iot.union.mod.page.EmptyCallback
import com.syronix.iot.union.mod.page.LoadingCallback
import com.syronix.iot.union.mod.page.NoNetWorkCallback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.syronix.iot.union.mod.page.loadsir.core.LoadSir
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class CommonPageStateTest {

    class TitledPage : BaseCommonFragment() {
        var requests = 0
        override fun getViewLayoutId() = com.syronix.iotunion.R.layout.load_more_app
        override fun configPage(config: IBaseCommonPage.PageConfig) {
            config.setPageTitle("设置")
            config.setPageInitDefaultCallbackView(true)
            config.setPageInitOnRefreshData(true)
        }
        override fun onRequestData() { requests++ }
    }

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        LoadSirUtil.init()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun service(): LoadService<Any> {
        val content = FrameLayout(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(content) })
        @Suppress("UNCHECKED_CAST")
        return LoadSir.getDefault().register(content, null, false) as LoadService<Any>
    }

    private class Observer(service: LoadService<Any>, private val listEmpty: Boolean = true) :
        IStatePageObserver<List<String>>(service) {
        val states = ArrayList<Int>()
        val data = ArrayList<List<String>>()
        override fun onDataSuccess(data: List<String>?) { this.data.add(data!!) }
        override fun onComplete(currState: Int) { states.add(currState) }
        override fun getListPageInfo() = android.util.ArrayMap<String, Any>().apply { put("listIsEmpty", listEmpty) }
    }

    @Test
    fun pageShowsItsTitleAndLoadsOnOpen() {
        val page = TitledPage()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("设置", page.requireView().findViewById<TextView>(com.syronix.iotunion.R.id.tvMiddleTitle).text.toString())
        assertEquals(1, page.requests)
        assertEquals(LoadingCallback::class.java, page.mLoadService?.currentCallback)
        page.showSuccess()
        assertEquals(SuccessCallback::class.java, page.mLoadService?.currentCallback)
    }

    @Test
    fun emptyDataShowsTheEmptyPageWithoutDelivering() {
        val service = service()
        val observer = Observer(service)
        observer.onChanged(ApiResult.Success(emptyList()))
        assertEquals(EmptyCallback::class.java, service.currentCallback)
        assertEquals(listOf(1), observer.states)
        assertEquals(0, observer.data.size)
    }

    @Test
    fun networkFailureShowsNoNetworkOnlyWhileTheListIsEmpty() {
        val empty = service()
        Observer(empty).onChanged(ApiResult.Failure(cause = UnknownHostException()))
        assertEquals(NoNetWorkCallback::class.java, empty.currentCallback)

        val shown = service()
        val observer = Observer(shown, listEmpty = false)
        observer.onChanged(ApiResult.Failure(cause = UnknownHostException()))
        assertEquals(SuccessCallback::class.java, shown.currentCallback)
        assertEquals(listOf(3), observer.states)
    }

    @Test
    fun afterDataTheStatePagesAreLeftAlone() {
        val service = service()
        val observer = Observer(service)
        observer.onChanged(ApiResult.Success(listOf("a")))
        observer.onChanged(ApiResult.Failure(cause = UnknownHostException()))
        assertEquals(SuccessCallback::class.java, service.currentCallback)
        assertEquals(listOf(listOf("a")), observer.data)
        assertEquals(listOf(0, 3), observer.states)
    }
}
