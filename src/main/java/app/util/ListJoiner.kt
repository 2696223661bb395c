package app.util

/** Joins list values into the comma-separated strings the API takes (repeat days, image URLs). */
object ListJoiner {
    fun join(list: List<Any?>?): String = list?.filterNotNull()?.joinToString(",") ?: ""

    fun getString(value: String?): String = value ?: ""
}
