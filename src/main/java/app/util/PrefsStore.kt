/*
 * Caches one SharedPreferences wrapper per file name and offers typed reads and writes on it.
 * getInstance first reads the ConcurrentHashMap without locking, then checks again under the class
 * lock. This way, concurrent first calls for one name create a single instance. Every write takes
 * a sync flag: true selects commit, which writes before returning, and false selects apply, which
 * returns at once.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import e.z.l.g.u.appcontext.ApplicationHolder
import java.util.concurrent.ConcurrentHashMap

class PrefsStore private constructor(
    context: Context,
    name: String,
    mode: Int,
) {
    /**
     * Opened once in the constructor and shared by every accessor.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(name, mode)

    companion object {
        private val instances = ConcurrentHashMap<String, PrefsStore>()

        // One shared instance per preferences file, created under a class-wide lock.
        fun getInstance(
            context: Context = ApplicationHolder.application!!,
            name: String,
            mode: Int = 0,
        ): PrefsStore {

            // The cache is keyed by name only, so a later call with another mode or context for
            // the same name gets the first instance. The default context throws if
            // ApplicationHolder.application is null.
            var instance = instances[name]
            if (instance == null) {
                synchronized(PrefsStore::class) {
                    // Re-read under the lock, since another thread may have stored an instance
                    // between the first check and acquiring the lock.
                    instance = instances[name]
                    if (instance == null) {
                        instance = PrefsStore(context, name, mode)
                        instances[name] = instance!!
                    }
                }
            }
            return instance!!
        }
    }


    fun getBoolean(
        key: String,
        default: Boolean = false,
    ) = prefs.getBoolean(key, default)

    /**
     * Unlike getBoolean and getString, getInt has no default value, so callers must pass one.
     */
    fun getInt(
        key: String,
        default: Int,
    ) = prefs.getInt(key, default)

    fun getString(
        key: String,
        default: String? = null,
    ) = prefs.getString(key, default)

    @SuppressLint("ApplySharedPref")
    fun putBoolean(
        key: String,
        value: Boolean,
        sync: Boolean = false,
    ) {
        // commit writes on the calling thread and returns a success flag, which is not used here;
        // apply queues the write.
        if (sync) {
            prefs.edit().putBoolean(key, value).commit()
        } else {
            prefs.edit().putBoolean(key, value).apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun putInt(
        key: String,
        value: Int,
        sync: Boolean = false,
    ) {
        if (sync) {
            prefs.edit().putInt(key, value).commit()
        } else {
            prefs.edit().putInt(key, value).apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun putString(
        key: String,
        value: String?,
        sync: Boolean = false,
    ) {
        if (sync) {
            // On a SharedPreferences editor, putString with a null value removes the key.
            prefs.edit().putString(key, value).commit()
        } else {
            prefs.edit().putString(key, value).apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun remove(key: String, sync: Boolean = false) {
        if (sync) {
            prefs.edit().remove(key).commit()
        } else {
            prefs.edit().remove(key).apply()
        }
    }


}
