package app.pinyin

object PinyinUtil {
    
    /**
     * Maps each vowel, with or without a tone mark, to its bare letter and tone 1-4, with 0 for no
     * mark. The script g maps to plain g with tone 0.
     */
    private val toneMap = hashMapOf(
        'a' to ('a' to 0),
        'ā' to ('a' to 1), 'á' to ('a' to 2), 'ǎ' to ('a' to 3), 'à' to ('a' to 4),
        'o' to ('o' to 0),
        'ō' to ('o' to 1), 'ó' to ('o' to 2), 'ǒ' to ('o' to 3), 'ò' to ('o' to 4),
        'e' to ('e' to 0),
        'ē' to ('e' to 1), 'é' to ('e' to 2), 'ě' to ('e' to 3), 'è' to ('e' to 4),
        'i' to ('i' to 0),
        'ī' to ('i' to 1), 'í' to ('i' to 2), 'ǐ' to ('i' to 3), 'ì' to ('i' to 4),
        'u' to ('u' to 0),
        'ū' to ('u' to 1), 'ú' to ('u' to 2), 'ǔ' to ('u' to 3), 'ù' to ('u' to 4),
        'ü' to ('ü' to 0),
        'ǖ' to ('ü' to 1), 'ǘ' to ('ü' to 2), 'ǚ' to ('ü' to 3), 'ǜ' to ('ü' to 4),
        'ɡ' to ('g' to 0)
    )
    
    @JvmStatic
    fun convertToneToNumber(pinyin: String?): String? {
        // A null or empty syllable gives null, which makes toSsml write that character without a
        // phoneme.
        if (pinyin.isNullOrEmpty()) return null
        var tone = 0
        val baseStr = StringBuilder()
        for (char in pinyin) {
            toneMap[char]?.let {
                baseStr.append(it.first)
                // Keeps the highest tone seen and adds it at the end. For example, 'hǎo' becomes
                // 'hao3', and 'ma' without marks becomes 'ma0'.
                if (it.second > tone) tone = it.second
            } ?: baseStr.append(char)
        }
        baseStr.append(tone)
        return baseStr.toString()
    }
    
    @JvmStatic
    fun toSsml(sentence: String?, pinyin: String?): String? {
        if (sentence.isNullOrEmpty()) return null
        val ssml = StringBuilder()
        val pinyinList = pinyin?.split(" ")
        ssml.append("<speak>")
        // Syllables are paired with characters by position after splitting on single spaces. An
        // extra space or a missing syllable shifts every later pairing, and characters beyond the
        // pinyin list are written as plain escaped text.
        sentence.forEachIndexed { index, char ->
            val py = convertToneToNumber(pinyinList?.getOrNull(index))
            if (!py.isNullOrEmpty()) {
                ssml.append("""<phoneme alphabet="py" ph="${escapeXml(py)}">${escapeXml(char.toString())}</phoneme>""")
            } else {
                ssml.append(escapeXml(char.toString()))
            }
        }
        ssml.append("</speak>")
        return ssml.toString()
    }

    /**
     * Replaces the ampersand first so the entities added afterwards are not escaped a second time.
     */
    private fun escapeXml(text: String): String =
        text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;")
}
