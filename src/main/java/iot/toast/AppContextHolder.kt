package iot.toast

import android.app.Application
import android.content.Context
import com.syronix.iot.union.base.BaseApp

/**
 * The application for code that has no context of its own: the one handed to [init], else the
 * running BaseApp; null before either exists.
 */
object AppContextHolder {
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApplication(): Application? = app ?: BaseApp.instance

    @JvmStatic
    fun get(): Context? = getApplication()

    @JvmStatic
    fun getContext(): Context? = getApplication()
}
