package vocabulary.text

import com.syronix.iot.union.mid.app_api.bean.Vocabulary
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The word lists the list pages hand to the result pagers: a word's index in the cache is its page. */
class VocabularyCacheTest {
    private fun word(text: String, type: Int?) = Vocabulary(word = text).apply { vocabularyContent = VocabularyContent(word = text, type = type) }

    @Test
    fun eachLanguageKeepsItsOwnListAndLoadMoreAppends() {
        val cache = VocabularyCache.getInstance()
        val english = listOf(word("apple", 1), word("pear", 1))
        val chinese = listOf(word("山", 0), Vocabulary(word = "水"), word("火", 0))
        cache.putLangOneVocabularies(english)
        cache.putLangTwoVocabularies(chinese)

        assertEquals(listOf("apple", "pear"), cache.vocabularyContents.map { it?.word })
        assertEquals(2, cache.getContents().indexOf(chinese[2].vocabularyContent))
        assertEquals(null, cache.getChineseContentList()[1])

        cache.add(listOf(word("木", 0)))
        cache.addVocabularies(listOf(word("plum", 1)))
        assertEquals(4, cache.getContents().size)
        assertEquals("plum", cache.getEnglishContentList().last()?.word)

        cache.putLangOneVocabularies(listOf(word("kiwi", 1)))
        assertEquals(listOf("kiwi"), cache.vocabularyContents.map { it?.word })
        cache.clear()
        assertTrue(cache.getContents().isEmpty() && cache.vocabularyContents.isEmpty())
    }
}
