package vocabulary.text

import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent

/**
 * The word lists the vocabulary pages share: language 1 (English) and language 2 (Chinese) as the
 * list pages last loaded them, grown by the result pagers' load-more. Contents keep list order.
 */
class VocabularyCache private constructor() {
    private val langOneVocabularies = mutableListOf<Vocabulary>()
    private val langTwoVocabularies = mutableListOf<Vocabulary>()

    val vocabularyContents: List<VocabularyContent?>
        get() = getEnglishContentList()

    fun putLangOneVocabularies(vocabularies: List<Vocabulary>) {
        langOneVocabularies.clear()
        langOneVocabularies.addAll(vocabularies)
    }

    fun putLangTwoVocabularies(vocabularies: List<Vocabulary>) {
        langTwoVocabularies.clear()
        langTwoVocabularies.addAll(vocabularies)
    }

    fun addVocabularies(vocabularies: List<Vocabulary>) {
        langOneVocabularies.addAll(vocabularies)
    }

    fun add(vocabularies: List<Vocabulary>) {
        langTwoVocabularies.addAll(vocabularies)
    }

    fun getEnglishContentList(): List<VocabularyContent?> = langOneVocabularies.map { it.vocabularyContent }

    fun getChineseContentList(): List<VocabularyContent?> = langTwoVocabularies.map { it.vocabularyContent }

    fun getContents(): List<VocabularyContent?> = getChineseContentList()

    fun clear() {
        langOneVocabularies.clear()
        langTwoVocabularies.clear()
    }

    companion object {
        private val instance = VocabularyCache()

        @JvmStatic
        fun getInstance(): VocabularyCache = instance
    }
}
