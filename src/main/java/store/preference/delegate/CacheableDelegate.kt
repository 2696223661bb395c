/*
 * Lets a Cacheable act as a property delegate, so that an annotated property reads and writes
 * stored values through it. Both operators pick a branch from the property's declared type. They
 * take the key from the annotation matching that type and call the Cacheable's typed read or save
 * method. Boolean, Int, Long, Float and String are supported. Any other type throws
 * IllegalArgumentException, and so does a property that lacks the annotation for its type.
 */
package store.preference.delegate

import com.syronix.iot.union.mod.store.preference.cache.Cacheable
import store.reflect.isTypeBoolean
import store.reflect.isTypeFloat
import store.reflect.isTypeInt
import store.reflect.isTypeLong
import store.reflect.isTypeString
import kotlin.reflect.KProperty

/**
 * Example: an Int property carrying CacheInt with key "vol" and defValue 5 resolves to
 * readInt("vol", 5).
 */
operator fun <T, V> Cacheable.getValue(
    thisRef: T,
    property: KProperty<*>
): V {
    val returnType = property.returnType
    // The result is cast to V without a check, so a delegate typed differently from the stored
    // kind fails only where the value is used.
    @Suppress("UNCHECKED_CAST")
    return when {
        returnType.isTypeBoolean() -> {
            // Only an annotation of the kind that matches the type counts, so a CacheInt on a
            // Boolean property still throws.
            val key =
                property.annotations.firstOrNull { it is CacheBoolean } as? CacheBoolean
                    ?: throw IllegalArgumentException("Cacheable is null")
            readBoolean(key.key, key.defValue)
        }
        returnType.isTypeInt() -> {
            val key =
                property.annotations.firstOrNull { it is CacheInt } as? CacheInt
                    ?: throw IllegalArgumentException("Cacheable is null")
            readInt(key.key, key.defValue)
        }
        returnType.isTypeLong() -> {
            val key =
                property.annotations.firstOrNull { it is CacheLong } as? CacheLong
                    ?: throw IllegalArgumentException("Cacheable is null")
            readLong(key.key, key.defValue)
        }

        returnType.isTypeFloat() -> {
            val key =
                property.annotations.firstOrNull { it is CacheFloat } as? CacheFloat
                    ?: throw IllegalArgumentException("Cacheable is null")
            readFloat(key.key, key.defValue)
        }

        returnType.isTypeString() -> {
            val key =
                property.annotations.firstOrNull { it is CacheString } as? CacheString
                    ?: throw IllegalArgumentException("Cacheable is null")
            readString(key.key, key.defValue)
        }
        else -> {
            throw IllegalArgumentException("Type is not supported")
        }
    } as V
}

/**
 * Works like getValue but ignores the annotation's defValue, and it casts the incoming value to
 * the branch's type, which throws on a mismatched value.
 */
operator fun <T, V> Cacheable.setValue(
    thisRef: T,
    property: KProperty<*>,
    value: V
) {
    val returnType = property.returnType
    when {
        returnType.isTypeBoolean() -> {
            val key =
                property.annotations.firstOrNull { it is CacheBoolean } as? CacheBoolean
                    ?: throw IllegalArgumentException("Cacheable is null")
            saveBoolean(key.key, value as Boolean)
        }
        returnType.isTypeInt() -> {
            val key =
                property.annotations.firstOrNull { it is CacheInt } as? CacheInt
                    ?: throw IllegalArgumentException("Cacheable is null")
            saveInt(key.key, value as Int)
        }
        returnType.isTypeLong() -> {
            val key =
                property.annotations.firstOrNull { it is CacheLong } as? CacheLong
                    ?: throw IllegalArgumentException("Cacheable is null")
            saveLong(key.key, value as Long)
        }
        returnType.isTypeFloat() -> {
            val key =
                property.annotations.firstOrNull { it is CacheFloat } as? CacheFloat
                    ?: throw IllegalArgumentException("Cacheable is null")
            saveFloat(key.key, value as Float)

        }
        returnType.isTypeString() -> {
            val key =
                property.annotations.firstOrNull { it is CacheString } as? CacheString
                    ?: throw IllegalArgumentException("Cacheable is null")
            saveString(key.key, value as String)
        }
        else -> {
            throw IllegalArgumentException("Type is not supported")
        }
    }
}
