package com.brivolix.iot_lib_common_page.ext

import androidx.fragment.app.FragmentActivity
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.UnknownHostException

/** A switch page hears success, failure codes (2 server/other, 3 network) and completion; an unhandled failure toasts. */
@RunWith(RobolectricTestRunner::class)
class ObserveNoStateDataConvertTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun successFailureAndCompletionReachThePage() {
        val live = StatePageLiveData<String>()
        val events = mutableListOf<String>()
        live.observeNoStateDataConvert(activity, {
            onSuccess { events += "success:$it" }
            onLocalFailure { events += "failure:$it" }
            onComplete { events += "complete:$it" }
        }, activity)

        live.value = ApiResult.Success("on")
        live.value = ApiResult.Failure(cause = UnknownHostException())
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast())
        live.value = ApiResult.Failure(errorCode = 7, errorMessage = "busy")
        assertEquals("busy", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("success:on", "complete:0", "failure:3", "complete:3", "failure:2", "complete:2"), events)
    }

    @Test
    fun aHandledFailureDoesNotToast() {
        val live = StatePageLiveData<Any>()
        var code = -1
        live.observeNoStateDataConvert(activity, {
            it.onError { true }
            complete { code = it }
        }, activity)
        live.value = ApiResult.Failure(errorCode = 7, errorMessage = "busy")
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(2, code)
    }
}
