/*
 * Memoizes NStorage.t results per key. A null result is replaced by the key itself and cached, so
 * each key is looked up only once.
 */
package app.base.nlog.report

import com.dradenor.nlog.core.NStorage

object  StorageCache {
    private val cache: MutableMap<String, String> = LinkedHashMap()
    fun resolve(key: String): String {
        var value = cache[key]
        if (value == null) {
            value = NStorage.t(key)
            if (value == null) {
                value = key
            }
            cache[key] = value
        }
        return value
    }
}
