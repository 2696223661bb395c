/*
 * Typed String wrapper over MmkvLiveDataStore: putString saves a value under an mmKvId and key,
 * while getString and queryCache make the same observeValue call.
 */
package app.util

object StringTypeHelper : MmkvLiveDataStore<String>() {
    val instance get() = this

    fun putString(mmKvId: String?, key: String, value: String?) = saveValue(mmKvId, key, value)

    fun getString(mmKvId: String?, key: String, defaultValue: String?) = observeValue(mmKvId, key, defaultValue)

    fun queryCache(mmKvId: String?, key: String, defaultValue: String?) = observeValue(mmKvId, key, defaultValue)
}
