/*
 * Builds an AbTestClient from a Context and looks up experiment items. init wraps a non-null
 * context in a new AbTestRequest and hands it to AbTestClient.create. getAbItemBean reads from
 * AbTestDataManager, logs each lookup and returns a null result unchanged.
 */
package app.abtest

import android.content.Context
import app.abtest.bean.AbItemBean
import com.homework.abtest.AbTestDataManager

class AbTestRequest() {

    private var context: Context? = null

    fun setContext(context: Context): AbTestRequest {
        this.context = context
        return this
    }

    fun getContext(): Context? {
        return context
    }

    companion object Factory {
        private fun attach(request: AbTestRequest, context: Context): AbTestRequest {
            return request.setContext(context)
        }

        @JvmStatic
        fun getAbItemBean(key: String): AbItemBean? {
            var abItemBean = AbTestDataManager.getAbItemBean(key)
            AbLogger.logError("AbTestRequest getABItemBean: $key=$abItemBean")
            return abItemBean
        }

        @JvmStatic
        fun init(context: Context?): AbTestClient {
            // checkNotNull throws IllegalStateException on null, so a missing context fails here
            // before any request or client is built.
            checkNotNull(context)
            val request = AbTestRequest()
            AbTestRequest.attach(request, context)
            AbLogger.logError("AbTest init context: ${context}")
            return AbTestClient.create(request)
        }
    }
}
