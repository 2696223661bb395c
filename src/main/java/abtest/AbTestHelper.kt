/*
 * Builds and sends one AB test request. A new parameter object supplies app, channel, device,
 * grade and user values, then an extension action and a response listener are attached. send is
 * called last, after all setup is done.
 */
package abtest

import android.content.Context
import app.abtest.AbRequest
import app.abtest.AbTestRequest
import app.common.log.Logger2
import com.homework.abtest.interf.AbCustomParams

/**
 *  ABTest 相关方法
 */
object AbTestHelper {

    /**
     *  创建实参对象
     */
    fun createCustomParams(): AbCustomParams {
        return CustomParams()
    }

    /**
     *  请求ABtest
     */
    fun requestAbTest(context: Context) {
        Logger2.log("ab test request , init")
        // create
        val request = AbTestRequest.create(context).apply {
            // Debug is turned off and the library's default mode is set before the parameters are
            // attached.
            setDebug(false)
            setMode(AbRequest.DEFAULT)
        }.withParams(createCustomParams())
        // add ext params action
        request.addExtParamsAction(ExtParamsAction())
        // add response listener
        request.setResponseListener(ResponseListener())
        // request send
        request.send()
    }
}
