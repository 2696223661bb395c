/*
 * Gives any Cacheable a Boolean live value bound to a storage key, with false as the default.
 */
package store.preference.delegate

import com.syronix.iot.union.mod.store.preference.cache.CacheBooleanLiveData
import com.syronix.iot.union.mod.store.preference.cache.CacheLiveData
import com.syronix.iot.union.mod.store.preference.cache.Cacheable

fun Cacheable.booleanLiveData(key: String, defaultValue: Boolean =false): CacheLiveData<Boolean> = CacheBooleanLiveData(this, key, defaultValue)
