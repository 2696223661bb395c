/*
 * Holds an optional Application on this adapter and exposes it through a static accessor that Java
 * callers can use without a Kotlin instance call.
 */
package app.net.call

import android.app.Application
import androidx.lifecycle.LiveData
import app.net.Resource
import retrofit2.CallAdapter

internal class LiveDataCallAdapter<R : Any> : CallAdapter<R, LiveData<Resource<R>>> {

    var application: Application? = null
    companion object {

        @JvmStatic
        fun getApplication(adapter: LiveDataCallAdapter<*>): Application? {
            return adapter.application
        }
    }

}
