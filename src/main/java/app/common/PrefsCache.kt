/*
 * Hands out one cached reader per preferences file name and reads string values from it.
 */
package app.common

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap
import iot.toast.AppContextHolder

/**
 * Function: 配置文件读取、缓存。
 */
class PrefsCache private constructor(context: Context, name: String, mode: Int) {

    private val prefs: SharedPreferences = context.getSharedPreferences(name, mode)

    fun getString(key: String, defaultValue: String? = null): String? =
        prefs.getString(key, defaultValue)

    companion object {
        private val instances = ConcurrentHashMap<String, PrefsCache>()

        fun getInstance(
            context: Context = AppContextHolder.get()!!,
            name: String, mode: Int = Context.MODE_PRIVATE
        ): PrefsCache =
            instances[name] ?: synchronized(PrefsCache::class) {
                // The second lookup inside the lock stops two threads from building two instances
                // for one name. Once a name is cached, later context and mode arguments are
                // ignored.
                instances[name] ?: PrefsCache(context, name, mode).also {
                    instances[name] = it
                }
            }
    }
}
