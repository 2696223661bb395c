package app.iot.union.common.util.ext

/** Written (missing from the first commit): a text longer than [max] characters is cut to [max] and ends in "...". */
fun String.ellipsizeText(max: Int): String = if (length > max) take(max) + "..." else this
