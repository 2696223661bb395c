package store.preference.delegate

/** The key and default value under which a [com.syronix.iot.union.mod.store.preference.cache.Cacheable] delegate keeps a property. */
@Target(AnnotationTarget.PROPERTY)
annotation class CacheBoolean(val key: String, val defValue: Boolean = false)

@Target(AnnotationTarget.PROPERTY)
annotation class CacheInt(val key: String, val defValue: Int = 0)

@Target(AnnotationTarget.PROPERTY)
annotation class CacheLong(val key: String, val defValue: Long = 0L)

@Target(AnnotationTarget.PROPERTY)
annotation class CacheFloat(val key: String, val defValue: Float = 0f)

@Target(AnnotationTarget.PROPERTY)
annotation class CacheString(val key: String, val defValue: String = "")
