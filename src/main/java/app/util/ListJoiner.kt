package app.util

object ListJoiner {
    @JvmStatic
    fun join(list: Collection<*>?): String = list?.joinToString(",") ?: ""

    @JvmStatic
    fun getString(text: String?): String = text ?: ""
}
