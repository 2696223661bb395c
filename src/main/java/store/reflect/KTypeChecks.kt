/*
 * Classify a reflected Kotlin type as String, Int, Boolean, Float or Long by comparing its
 * classifier, for use by the delegate operators.
 */
package store.reflect

import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Compares only the classifier, so nullability and type arguments are ignored, and Int? matches
 * Int::class.
 */
fun KType.matchesClassifier(type: KClass<*>): Boolean {
    return classifier == type
}

fun KType.isTypeString(): Boolean {
    return matchesClassifier(String::class) || matchesClassifier(String::class)
}

fun KType.isTypeInt(): Boolean {
    return matchesClassifier(Int::class) || matchesClassifier(java.lang.Integer::class)
}

fun KType.isTypeBoolean(): Boolean {
    return matchesClassifier(Boolean::class) || matchesClassifier(java.lang.Boolean::class)
}

fun KType.isTypeFloat(): Boolean {
    return matchesClassifier(Float::class) || matchesClassifier(java.lang.Float::class)
}

fun KType.isTypeLong(): Boolean {
    return matchesClassifier(Long::class) || matchesClassifier(java.lang.Long::class)
}
