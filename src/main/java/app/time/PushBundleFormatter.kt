package app.time

import android.os.Bundle

/** The push bundle as one log line: each key and its value, in the bundle's order. */
object PushBundleFormatter {
    @Suppress("DEPRECATION")
    fun format(bundle: Bundle?): String =
        bundle?.keySet()?.joinToString(", ", "{", "}") { "$it=${bundle.get(it)}" } ?: "null"
}
