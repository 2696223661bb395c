package app.util

/** The mini-program path the app opens; a blank path opens the program's home page. */
object AppGuideUrlBuilder {
    fun appendGuideInfo(path: String?): String = path?.trim() ?: ""

    fun formatAddition(path: String?): String = appendGuideInfo(path)
}
