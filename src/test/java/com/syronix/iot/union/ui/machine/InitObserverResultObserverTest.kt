package com.syronix.iot.union.ui.machine

import android.util.ArrayMap
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.loading.LoadSirUtil
import app.net.model.ApiResult
import app.page.state.observer.ObserverCallbacks
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.syronix.iot.union.mod.page.EmptyCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.syronix.iot.union.mod.page.loadsir.core.LoadSir
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The state-page DSL that the machine screens observe their results with (observeDataResult). */
@RunWith(RobolectricTestRunner::class)
class InitObserverResultObserverTest {

    private val data = ArrayList<List<String>?>()
    private val states = ArrayList<Int>()
    private val codes = ArrayList<Int?>()

    @Suppress("UNCHECKED_CAST")
    private fun service(): LoadService<Any> {
        LoadSirUtil.init()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val content = FrameLayout(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(content) })
        return LoadSir.getDefault().register(content, null, false) as LoadService<Any>
    }

    private fun observer(pageIndex: Int, service: LoadService<Any> = service()) = InitObserverResultObserver(ObserverCallbacks<List<String>>().apply {
        onSuccess { data.add(it) }
        eachState { states.add(it) }
        onFailed { codes.add(it.code); true }
    }, ArrayMap(), IBaseCommonPage.PageConfig().apply { this.pageIndex = pageIndex }, service, service)

    @Test
    fun anEmptyFirstPageShowsTheEmptyPageButAnEmptyLaterPageIsDelivered() {
        val first = service()
        observer(1, first).onChanged(ApiResult.Success(emptyList()))
        observer(2).onChanged(ApiResult.Success(emptyList()))
        observer(1).onChanged(ApiResult.Success(listOf("a")))

        assertEquals(EmptyCallback::class.java, first.currentCallback)
        assertEquals(listOf(1, 0, 0), states)
        assertEquals(listOf(emptyList(), listOf("a")), data)
    }

    @Test
    fun aServerCodeGoesToThePageAndCompletesAsFailed() {
        observer(1).onChanged(ApiResult.Failure(errorCode = 10012, errorMessage = "busy"))

        assertEquals(listOf<Int?>(10012), codes)
        assertEquals(listOf(2), states)
        assertEquals(0, data.size)
    }
}
