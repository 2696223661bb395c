package vocabulary.english.result

import com.syronix.iot.union.mid.app_api.bean.Result
import com.syronix.iot.union.mid.app_api.bean.VocabularyContent
import com.syronix.iot.union.mid.app_api.bean.ZybResultParaphrase
import com.syronix.iot.union.mid.app_api.bean.ZybResultRelatedWords
import com.syronix.iot.union.mid.app_api.bean.ZybResultSentence
import com.syronix.iot.union.mid.app_api.bean.ZybResultTransform
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultAdapter
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultAdapter.ItemInfo
import com.syronix.iot.union.ui.vocabulary.english.EnglishResultFragment.MyMultiItemEntity

object EnglishResultItems {

    /** The entry itself and its translation (exam practice page). */
    fun buildBasicItems(content: VocabularyContent?): MutableList<MyMultiItemEntity> {
        val list = mutableListOf<MyMultiItemEntity>()
        if (content?.word.isNullOrEmpty()) return empty(list)
        list.add(EnglishResultAdapter.EnglishSentenceWordData(ItemInfo(EnglishResultAdapter.wordHeadType, word = content?.word)))
        if (!content?.trans.isNullOrEmpty()) {
            list.add(EnglishResultAdapter.EnglishSentenceItemData(ItemInfo(EnglishResultAdapter.sentenceWordType, explains = content?.trans)))
        }
        return list
    }

    /** The simple dictionary: phonetics, explanations and examples of `result`. */
    fun buildResultItems(content: VocabularyContent?): MutableList<MyMultiItemEntity> {
        val list = mutableListOf<MyMultiItemEntity>()
        val result = content?.result ?: return empty(list)
        val word = result.word ?: content.word
        list.add(EnglishResultAdapter.EnglishHeaderViewData(ItemInfo(EnglishResultAdapter.headerViewType, word = word,
            tagVisibility = content.highFrequency == 1, phonetic = result.phonetic)))
        val explains = result.explains?.filterNotNull()?.joinToString("<br>") { listOfNotNull(it.partSpeech, it.explain).joinToString(" ") }
        if (!explains.isNullOrEmpty()) {
            list.add(title("释义", -1))
            list.add(EnglishResultAdapter.EnglishEasyContentData(ItemInfo(EnglishResultAdapter.easyExplainType, explains = explains)))
        }
        val examples = result.examples?.filterNotNull().orEmpty()
        if (examples.isNotEmpty()) list.add(title("例句", -1))
        examples.forEach {
            list.add(EnglishResultAdapter.EnglishTtsContentData(ItemInfo(EnglishResultAdapter.resultExplainType, word = word, resultExample = it)))
        }
        return list
    }

    /** The pad's dictionary: the word's pronunciations and its first detail. */
    fun buildPadItems(content: VocabularyContent?): MutableList<MyMultiItemEntity> {
        val list = mutableListOf<MyMultiItemEntity>()
        val pad = content?.padEnResult ?: return empty(list)
        val detail = pad.detailList?.firstOrNull()
        val word = pad.wordInfo?.word ?: detail?.word ?: content.word
        list.add(EnglishResultAdapter.PadHeaderItemData(ItemInfo(EnglishResultAdapter.padHeaderType, word = word,
            pronunciation = pad.wordInfo?.pronunciation ?: detail?.pronunciation)))
        addDetails(list, word, detail?.paraphrase, detail?.transform, detail?.sentence, detail?.relatedWords)
        return list
    }

    /** The homework dictionary (`zybResult`): phonetics, meanings, forms, phrases, examples, related words. */
    fun buildZybItems(content: VocabularyContent?): MutableList<MyMultiItemEntity> {
        val list = mutableListOf<MyMultiItemEntity>()
        val zyb = content?.zybResult ?: return empty(list)
        val word = zyb.word ?: content.word
        val p = zyb.pronunciation
        list.add(EnglishResultAdapter.EnglishHeaderViewData(ItemInfo(EnglishResultAdapter.headerViewType, word = word,
            tagVisibility = content.highFrequency == 1,
            phonetic = Result.ResultPhonetic(america = p?.getOrNull(1)?.phonogram, english = p?.getOrNull(0)?.phonogram))))
        val phrases = zyb.phrase?.filterNotNull().orEmpty()
        addDetails(list, word, zyb.paraphrase, zyb.transform, null, null)
        if (phrases.isNotEmpty()) list.add(title("短语", EnglishResultAdapter.resultPhraseType))
        phrases.forEachIndexed { i, phrase ->
            phrase.index = i + 1
            list.add(EnglishResultAdapter.EnglishPhraseData(ItemInfo(EnglishResultAdapter.resultPhraseType, word = word, phrase = phrase)))
        }
        addDetails(list, word, null, null, zyb.sentence, zyb.relatedWords)
        return list
    }

    private fun addDetails(
        list: MutableList<MyMultiItemEntity>, word: String?, paraphrase: List<ZybResultParaphrase?>?,
        transform: List<ZybResultTransform?>?, sentences: List<ZybResultSentence?>?, related: List<ZybResultRelatedWords?>?
    ) {
        val meanings = paraphrase?.filterNotNull()?.joinToString("<br>") { listOfNotNull(it.type, it.meaning).joinToString(" ") }
        if (!meanings.isNullOrEmpty()) {
            list.add(title("释义", -1))
            list.add(EnglishResultAdapter.EnglishEasyContentData(ItemInfo(EnglishResultAdapter.easyExplainType, explains = meanings)))
        }
        val forms = transform?.filterNotNull().orEmpty()
        if (forms.isNotEmpty()) {
            list.add(title("词形变换", -1))
            list.add(EnglishResultAdapter.EnglishTransformData(ItemInfo(EnglishResultAdapter.easyRecyclerViewType, transform = forms)))
        }
        val examples = sentences?.filterNotNull().orEmpty()
        if (examples.isNotEmpty()) list.add(title("例句", -1))
        examples.forEach {
            list.add(EnglishResultAdapter.EnglishSentenceData(ItemInfo(EnglishResultAdapter.sentenceExplainType, word = word, sentence = it)))
        }
        val groups = related?.filterNotNull().orEmpty().groupBy { it.type }
        if (groups.isNotEmpty()) list.add(title("相关词", EnglishResultAdapter.relatedWordsType))
        groups.forEach { (tag, words) ->
            list.add(EnglishResultAdapter.EnglishRelatedData(ItemInfo(EnglishResultAdapter.relatedWordsType, word = word,
                relatedWordTag = tag, relatedWords = ArrayList(words))))
        }
    }

    private fun title(text: String, type: Int): MyMultiItemEntity =
        EnglishResultAdapter.EnglishTitleViewData(ItemInfo(EnglishResultAdapter.explainTitleType, itemTitle = text, title_type = type))

    private fun empty(list: MutableList<MyMultiItemEntity>): MutableList<MyMultiItemEntity> {
        list.add(EnglishResultAdapter.EnglishEmptyData(ItemInfo(EnglishResultAdapter.emptyViewType)))
        return list
    }
}
