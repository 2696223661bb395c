package network.result

import android.app.Application
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ApiResultTest {

    private val app = RuntimeEnvironment.getApplication() as Application

    @Test
    fun aBodyIsASuccessAnEmptyOrFailedResponseAnError() {
        val ok = ApiResult.fromResponse(app, Response.success("data"))
        assertTrue(ok is SuccessResult)
        assertEquals("data", ok.data)

        val empty = ApiResult.fromResponse<String>(app, Response.success<String>(204, null))
        assertTrue(empty is ErrorResult)
        assertEquals(1000, empty.code)
        assertEquals(app.getString(com.syronix.iot.union.mod.http.R.string.unknown_error), empty.message)

        val failed = ApiResult.fromResponse<String>(app, Response.error(500, "busy".toResponseBody("text/plain".toMediaType())))
        assertEquals(1000, failed.code)
        assertEquals("busy", failed.message)
    }

    @Test
    fun anIoErrorIsANetworkError() {
        val error = ApiResult.fromThrowable<String>(app, IOException("down"))
        assertEquals(10001, error.code)
        assertEquals(app.getString(com.syronix.iot.union.mod.http.R.string.network_error), error.message)
    }
}
