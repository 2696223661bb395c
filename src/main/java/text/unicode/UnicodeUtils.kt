package text.unicode

/** Text length in Unicode code points: a character outside the BMP (an emoji) counts once. */
class UnicodeUtils {
    fun imUnicodeLength(text: CharSequence): Int {
        var count = 0
        var i = 0
        while (i < text.length) {
            i += CodePointHelper.INSTANCE.charCount(CodePointHelper.INSTANCE.codePointAt(text, i))
            count++
        }
        return count
    }

    companion object {
        val instance = UnicodeUtils()
    }
}
