/*
 * Turns dictionary lookups into display HTML and speech markup. The two build functions turn a
 * VocabularyContent's definitions into numbered HTML lines. fromHtmlWithHighlights parses such
 * HTML and swaps one exact text color for a rounded background. toSpeechSsml pairs each character
 * with a space-separated pinyin syllable, and toToneNumberedPinyin uses toneMarkTable to turn the
 * tone marks into a trailing digit.
 */
package vocabulary.text

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.text.HtmlCompat
import app.ui.span.RoundedBackgroundSpan
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent

object VocabularyTextUtil {
    // 带声调的拼音字母 -> (不带声调的字母, 声调)，声调区间[0~4]，0是轻声
    private val toneMarkTable = hashMapOf(
        // a : 97 & 257 & 225 & 462 & 224
        'a' to ('a' to 0),
        'ā' to ('a' to 1),
        'á' to ('a' to 2),
        'ǎ' to ('a' to 3),
        'à' to ('a' to 4),
        // o: 111 & 333 & 243 & 466 & 242
        'o' to ('o' to 0),
        'ō' to ('o' to 1),
        'ó' to ('o' to 2),
        'ǒ' to ('o' to 3),
        'ò' to ('o' to 4),
        // e: 101 & 275 & 233 & 283 & 232
        'e' to ('e' to 0),
        'ē' to ('e' to 1),
        'é' to ('e' to 2),
        'ě' to ('e' to 3),
        'è' to ('e' to 4),
        // i: 105 & 299 & 237 & 464 & 236
        'i' to ('i' to 0),
        'ī' to ('i' to 1),
        'í' to ('i' to 2),
        'ǐ' to ('i' to 3),
        'ì' to ('i' to 4),
        // u: 117 & 363 & 250 & 468 & 249
        'u' to ('u' to 0),
        'ū' to ('u' to 1),
        'ú' to ('u' to 2),
        'ǔ' to ('u' to 3),
        'ù' to ('u' to 4),
        // ü: 252 & 470 & 472 & 474 & 476
        'ü' to ('ü' to 0),
        'ǖ' to ('ü' to 1),
        'ǘ' to ('ü' to 2),
        'ǚ' to ('ü' to 3),
        'ǜ' to ('ü' to 4),
        // ɡ: 609
        'ɡ' to ('g' to 0),
    )

    /**
     * Returns null only when result or explains is null. Null entries and entries with both part
     * of speech and explanation empty are dropped, so if none remain the result is an empty
     * string. Kept entries are numbered from 1 with the part of speech in grey, giving '1.
     * …<br/>2. …' with no break after the last.
     */
    fun VocabularyContent.buildExplainHtml(): String? {
        val explainList = result?.explains?.filter { explain ->
            explain != null
                && !(explain.partSpeech.isNullOrEmpty() && explain.explain.isNullOrEmpty())
        } ?: return null

        return StringBuilder().also { sb ->
            explainList.forEachIndexed { index, explain ->
                sb.append("${index + 1}. &#160 <font color=\"#9DA0A3\">${explain?.partSpeech.orEmpty()}</font> &#160 ${explain?.explain.orEmpty()}")
                if (index < explainList.size - 1) {
                    sb.append("<br/>")
                }
            }
        }.toString()
    }

    /**
     * Same format as buildExplainHtml, read from zybResult.paraphrase with type in the grey slot
     * and meaning after it.
     */
    fun VocabularyContent.buildParaphraseHtml(): String? {
        val paraphraseList = zybResult?.paraphrase?.filter { paraphrase ->
            paraphrase != null
                && !(paraphrase.type.isNullOrEmpty() && paraphrase.meaning.isNullOrEmpty())
        } ?: return null

        return StringBuilder().also { sb ->
            paraphraseList.forEachIndexed { index, paraphrase ->
                sb.append("${index + 1}. &#160 <font color=\"#9DA0A3\">${paraphrase?.type.orEmpty()}</font> &#160 ${paraphrase?.meaning.orEmpty()}")
                if (index < paraphraseList.size - 1) {
                    sb.append("<br/>")
                }
            }
        }.toString()
    }

    /**
     * Only ForegroundColorSpans whose color is exactly #FF0000 are replaced, keeping the same
     * range and flags; other colors, such as the grey from the build functions, stay.
     */
    fun String.fromHtmlWithHighlights(context: Context): SpannableStringBuilder {
        val text =
            HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val builder = SpannableStringBuilder()
        builder.append(text)
        val color = Color.parseColor("#FF0000")
        val styleSpans = builder.getSpans(0, builder.length, ForegroundColorSpan::class.java)
        styleSpans.forEach {
            if (it.foregroundColor == color) {
                builder.setSpan(
                    RoundedBackgroundSpan(
                        context,
                        10f,
                        Color.parseColor("#1FFF5528"),
                        Color.parseColor("#FF5528"),
                        4.5f,
                        3f,
                        4f
                    ),
                    builder.getSpanStart(it),
                    builder.getSpanEnd(it),
                    builder.getSpanFlags(it)
                )
                // The old span is removed only after the replacement is set, because its start and
                // end are read from it.
                builder.removeSpan(it)
            }
        }
        return builder
    }

    /**
     * Returns null for null or empty input. Marked letters become their base letter and other
     * characters are copied unchanged; one digit, the highest tone seen, is appended, so 'hǎo'
     * gives 'hao3', 'de' gives 'de0' and 'nǐhǎo' gives 'nihao3'.
     */
    fun toToneNumberedPinyin(pinyin: String?): String? {
        if (pinyin.isNullOrEmpty()) return null
        // 汉字带声调的拼音转带后缀的拼音
        var maxTone = 0
        return StringBuilder().apply {
            for (c in pinyin) {
                val pair = toneMarkTable[c]
                if (pair != null) {
                    append(pair.first)
                    if (pair.second > maxTone) {
                        maxTone = pair.second
                    }
                } else {
                    append(c)
                }
            }
            append(maxTone)
        }.toString()
    }

    fun toSpeechSsml(text: String?, transProStr: String?): String? {
        if (text.isNullOrEmpty()) return null
        // Syllables match characters by position, so '你好' with 'nǐ hǎo' yields phonemes ni3 and
        // hao3; a missing or empty syllable leaves its character plain, and extra syllables are
        // ignored.
        val splitTransPro = transProStr?.split(" ")

        return StringBuilder().apply {
            append("<speak>")
            text.forEachIndexed { index, c ->
                val syllable = splitTransPro?.getOrNull(index)
                val pronunciation = toToneNumberedPinyin(syllable)
                if (pronunciation.isNullOrEmpty()) {
                    append(escapeXml(c.toString()))
                } else {
                    append("<phoneme alphabet=\"py\" ph=\"${escapeXml(pronunciation)}\">${escapeXml(c.toString())}</phoneme>")
                }
            }
            append("</speak>")
        }.toString()
    }

    /**
     * Ampersands go first so the entities added by later replacements are not escaped twice.
     */
    private fun escapeXml(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
}
