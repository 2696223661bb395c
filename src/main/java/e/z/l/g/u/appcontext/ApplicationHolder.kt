/*
 * Keeps the process Application behind a weak reference. The reference is filled by init, or, when
 * it is empty, by a reflective lookup through ActivityThread whose result is cached. The
 * application property and getApplication return the same value.
 */
package e.z.l.g.u.appcontext

import android.annotation.SuppressLint
import android.app.Application
import java.lang.ref.WeakReference

/**
 * 获取全局Application
 */
object ApplicationHolder{
    private var appRef: WeakReference<Application?>? = null

    val instance: ApplicationHolder get() = this

    fun getApplication(): Application? = application

    fun init(app: Application) {
        appRef = WeakReference(app)
    }

    /**
     * JvmName keeps this getter from clashing on the JVM with the getApplication function above.
     */
    val application: Application? @JvmName("application") get(){
        var app = appRef?.get()
        if (app == null) {
            app = loadApplicationReflectively();
            if (app != null) {
                appRef = WeakReference<Application?>(app)
            }
        }
        return app
    }

    @SuppressLint("PrivateApi")
    private fun loadApplicationReflectively(): Application? {
        // Any exception during the lookup returns null instead of throwing, and a result that is
        // not an Application also gives null.
        return try {
            // 通过反射获取 ActivityThread 类
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            // 获取当前的 ActivityThread 实例
            val activityThread =
                activityThreadClass.getMethod("currentActivityThread").invoke(null)
            // 获取 Application
            val applicationMethod = activityThreadClass.getMethod("getApplication")
            applicationMethod.invoke(activityThread) as? Application
        } catch (e: Exception) {
            null
        }
    }
}
