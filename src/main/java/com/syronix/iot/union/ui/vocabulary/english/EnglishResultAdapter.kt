/*
 * Binds a word-lookup result, held as a flat list of typed items, into one RecyclerView with a
 * separate row layout for each item kind. Each item is a small wrapper whose fixed itemType
 * selects a layout registered in init. convert then sends the item to a bind method that reads
 * only the ItemInfo fields that row needs. Audio icons play an animation when an item's animState
 * is 1 and return to a static icon when it is -1, and ttsMode picks which of the two header icons
 * that applies to. Transform and related-word rows fill nested lists through AdapterSetup, and
 * taps on audio views and buttons are exposed as child clicks for the caller to handle.
 */
package com.syronix.iot.union.ui.vocabulary.english

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils
import app.common.log.Logger2
import app.schedule.TaskExecutorManager
import vocabulary.text.VocabularyTextUtil
import com.baidu.homework.common.ui.util.ScreenUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Pronunciation
import com.syronix.iot.union.mid.app_api.bean.Result
import com.syronix.iot.union.mid.app_api.bean.ZybResultPhrase
import com.syronix.iot.union.mid.app_api.bean.ZybResultRelatedWords
import com.syronix.iot.union.mid.app_api.bean.ZybResultSentence
import com.syronix.iot.union.mid.app_api.bean.ZybResultTransform
import com.syronix.iot.union.roundcorner.view.RoundTextView
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.adapter.AdapterSetup
import org.json.JSONArray
import org.json.JSONException
import java.util.Locale

/**
 * Starts with a null list; rows arrive through the base adapter's list setters. Each row type
 * needs both a layout registered in init and a branch in convert.
 */
class EnglishResultAdapter :
    BaseMultiItemQuickAdapter<EnglishResultFragment.MyMultiItemEntity, BaseViewHolder>(null) {

    /**
     * Chooses which header icon responds to animState: 1 is the first pronunciation row
     * (iv_word_audio1), 2 is the second (iv_word_audio2). Any other value leaves both header icons
     * static. Only the header and pad-header rows read it.
     */
    var ttsMode = 0

    /**
     * The view-type ids are mutable, but each wrapper copies its id into itemType when it is
     * constructed. A change made after items exist would therefore no longer match the branches in
     * convert for those items.
     */
    companion object {
        var headerViewType = 1

        var explainTitleType = 2

        var easyExplainType = 3

        var resultExplainType = 4

        var sentenceExplainType = 5

        var easyRecyclerViewType = 6

        var resultPhraseType = 7

        var relatedWordsType = 8

        var wordHeadType = 9

        var sentenceWordType = 10

        /**
         * No branch in convert handles this type, so empty rows show their layout as inflated,
         * with no data bound.
         */
        var emptyViewType = 20

        /**
         * Reuses the header layout, but is bound from a pronunciation list in bindPadHeader rather
         * than from ResultPhonetic.
         */
        var padHeaderType = 11
    }

    /**
     * Ids must be registered here before any item is bound; an item type with no entry here has no
     * layout to inflate.
     */
    init {
        addItemType(headerViewType, R.layout.item_englist_header_view)
        addItemType(explainTitleType, R.layout.item_english_explain_title)
        addItemType(easyExplainType, R.layout.item_english_easy_explain)
        addItemType(resultExplainType, R.layout.item_english_result_explain)
        addItemType(sentenceExplainType, R.layout.item_english_sentence_explain)
        addItemType(easyRecyclerViewType, R.layout.item_english_easy_recyclerview)
        addItemType(resultPhraseType, R.layout.item_english_result_phrase)
        addItemType(relatedWordsType, R.layout.item_english_related_words)
        addItemType(wordHeadType, R.layout.item_english_word_head)
        addItemType(sentenceWordType, R.layout.item_english_sencent_word)
        addItemType(emptyViewType, R.layout.item_english_empty_view)
        addItemType(padHeaderType, R.layout.item_englist_header_view)

        // Registers these view ids so that taps on them go to the adapter's child-click listener
        // instead of the row click. The ids are spread across several layouts; each one only has
        // an effect in rows whose layout contains it.
        addChildClickViewIds(R.id.cl_english_tts_1, R.id.cl_english_tts_2)
        addChildClickViewIds(R.id.fl_word_audio)
        addChildClickViewIds(R.id.fl_sentence_audio)
        addChildClickViewIds(R.id.fl_phrase_audio, R.id.tv_phrase_btn)
        addChildClickViewIds(R.id.scl_sentence_tts)
        addChildClickViewIds(R.id.fl_sentence_word)
    }

    /**
     * Sets the title text and the padding of the title row. title_type names the section the title
     * belongs to, and the default of -1 falls through to the generic padding.
     */
    private fun bindExplainTitle(holder: BaseViewHolder, item: EnglishTitleViewData) {
        holder.setText(R.id.tv_explain_hint, item.data?.itemTitle ?: "")
        val tvContainer = holder.getView<ConstraintLayout>(R.id.cl_title_view)
        // Related-word and phrase titles get 2dp top padding, and every other title gets 22dp. All
        // of them use 20dp sides and 16dp bottom.
        if (item.data?.title_type == relatedWordsType) {
            tvContainer.setPadding(
                ScreenUtil.dp2px(context, 20f), ScreenUtil.dp2px(
                    context, 2f),
                ScreenUtil.dp2px(context, 20f), ScreenUtil.dp2px(
                    context, 16f)
            )
        } else if (item.data?.title_type == resultPhraseType) {
            tvContainer.setPadding(
                ScreenUtil.dp2px(context, 20f), ScreenUtil.dp2px(
                    context, 2f),
                ScreenUtil.dp2px(context, 20f), ScreenUtil.dp2px(
                    context, 16f)
            )
        } else {
            tvContainer.setPadding(
                ScreenUtil.dp2px(context, 20f), ScreenUtil.dp2px(
                    context, 22f),
                ScreenUtil.dp2px(context, 20f), ScreenUtil.dp2px(
                    context, 16f)
            )
        }
    }

    /**
     * Fills the word header from ResultPhonetic, with one row for the 英 pronunciation and one for
     * the 美 pronunciation. An empty value, or the literal text "null", hides that row.
     */
    @SuppressLint("SetTextI18n")
    private fun bindHeaderView(holder: BaseViewHolder, item: EnglishHeaderViewData) {
        holder.setText(R.id.tv_english_word, item.data?.word ?: "")
        val ivTag: ImageView = holder.getView(R.id.iv_word_tag)
        ivTag.visibility = if (item.data?.tagVisibility == true) View.VISIBLE else View.GONE
        val tvTts1Container = holder.getView<ConstraintLayout>(R.id.cl_english_tts_1)
        val tvTts1 = holder.getView<TextView>(R.id.tv_english_tts_1)
        val tvTts2Container = holder.getView<ConstraintLayout>(R.id.cl_english_tts_2)
        val tvTts2 = holder.getView<TextView>(R.id.tv_english_tts_2)

        // With no 英 pronunciation, the 美 row's start margin is set to 0 and its top margin to 20dp
        // so that it takes the first row's place.
        if (item.data?.phonetic?.english.isNullOrEmpty() || "null" == item.data?.phonetic?.english) {
            tvTts1Container.visibility = View.GONE
            val tts2ContainerLayout = tvTts2Container.layoutParams as ConstraintLayout.LayoutParams
            tts2ContainerLayout.marginStart = 0
            tts2ContainerLayout.topMargin = DensityUtils.dpToPx(context, 20f).toInt()
            tvTts2Container.layoutParams = tts2ContainerLayout
        } else {
            tvTts1.text = "英" + item.data?.phonetic?.english
            tvTts1Container.visibility = View.VISIBLE
        }

        if (item.data?.phonetic?.america.isNullOrEmpty() || "null" == item.data?.phonetic?.america) {
            tvTts2Container.visibility = View.GONE
        } else {
            tvTts2.text = "美" + item.data?.phonetic?.america
            tvTts2Container.visibility = View.VISIBLE
        }


        // Both icons are reset to the static image first, so a recycled holder never keeps an old
        // animation on the icon that ttsMode does not select.
        val tts1 = holder.getView<ImageView>(R.id.iv_word_audio1)
        val tts2 = holder.getView<ImageView>(R.id.iv_word_audio2)
        tts1.setBackgroundResource(R.drawable.icon_en_ch_audio)
        tts2.setBackgroundResource(R.drawable.icon_en_ch_audio)
        if (ttsMode == 1) {
            if (item.data?.animState == 1) {
                startWordTtsAnim(tts1)
            } else if (item.data?.animState == -1) {
                stopWordTtsAnim(tts1)
            }
        } else if (ttsMode == 2) {
            if (item.data?.animState == 1) {
                startWordTtsAnim(tts2)
            } else if (item.data?.animState == -1) {
                stopWordTtsAnim(tts2)
            }
        }
    }

    /**
     * Shows an example sentence with its translation and colors the looked-up word inside it. Both
     * strings are compared in lowercase using the default locale.
     */
    private fun bindResultExplain(holder: BaseViewHolder, item: EnglishTtsContentData) {
        holder.setText(R.id.tv_word_explain, item.data?.resultExample?.eng)
        holder.setText(R.id.tv_explain_text, item.data?.resultExample?.ch)
        // 高亮词汇
        val tvExplain = holder.getView<TextView>(R.id.tv_word_explain)
        val audioContainer: FrameLayout = holder.getView(R.id.fl_word_audio)
        val tts = holder.getView<ImageView>(R.id.iv_word_audio)
        val sentence = item.data?.resultExample?.eng ?: ""
        val word = item.data?.word ?: ""
        val lowSentence = sentence.lowercase(Locale.getDefault())
        val lowWord = word.lowercase(Locale.getDefault())
        // The default colors must be captured before any setTextColor call on this view; the
        // helper caches them in a view tag for that reason.
        val defaultColors = defaultTextColors(tvExplain)
        // If the whole sentence is the word, the entire text gets the highlight color. Otherwise a
        // span colors only the first match, and the text color is set back to the default, because
        // a recycled view may still carry the highlight color from the whole-sentence case.
        if (lowSentence == lowWord) {
            tvExplain.text = sentence
            tvExplain.setTextColor(
                ContextCompat.getColor(
                    tvExplain.context,
                    R.color.text_color_fe5c1e
                )
            )
        } else {
            val ss = SpannableStringBuilder()
            ss.append(sentence)
            // Example: sentence "I Like it", word "like". lowSentence is "i like it", so start = 2
            // and end = 6, and the span covers "Like" in the original text. An empty word matches
            // at 0 and gives a zero-length span.
            if (lowSentence.contains(lowWord)) {
                val start = lowSentence.indexOf(lowWord)
                if (start >= 0) {
                    val end = start + lowWord.length
                    ss.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                tvExplain.context,
                                R.color.text_color_fe5c1e
                            )
                        ), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            tvExplain.text = ss
            tvExplain.setTextColor(defaultColors)
        }
        // An empty sentence hides the audio button, and the animation update below only runs while
        // that button is visible.
        audioContainer.visibility = if (sentence.isEmpty()) View.GONE else View.VISIBLE

        if (audioContainer.visibility == View.VISIBLE) {
            tts.setBackgroundResource(R.drawable.icon_en_ch_audio)
            if (item.data?.animState == 1) {
                startWordTtsAnim(tts)
            } else if (item.data?.animState == -1) {
                stopWordTtsAnim(tts)
            }
        }
    }

    /**
     * Same header layout as bindHeaderView, but the tag icon is always hidden. Pronunciation index
     * 0 fills the 英 row and index 1 fills the 美 row. A list of size 1 shows only the first row,
     * and a null or empty list hides both.
     */
    @SuppressLint("SetTextI18n")
    private fun bindPadHeader(holder: BaseViewHolder, item: PadHeaderItemData) {
        holder.setText(R.id.tv_english_word, item.data?.word ?: "")
        val ivTag: ImageView = holder.getView(R.id.iv_word_tag)
        ivTag.visibility = View.GONE
        val tvTts1Container = holder.getView<ConstraintLayout>(R.id.cl_english_tts_1)
        val tvTts1 = holder.getView<TextView>(R.id.tv_english_tts_1)
        val tvTts2Container = holder.getView<ConstraintLayout>(R.id.cl_english_tts_2)
        val tvTts2 = holder.getView<TextView>(R.id.tv_english_tts_2)

        val pronunciations = item.data?.pronunciation
        if (pronunciations != null && pronunciations.size >= 1) {
            tvTts1.text = "英" + pronunciations[0]?.phonogram
            tvTts1Container.visibility = View.VISIBLE
        } else {
            tvTts1Container.visibility = View.GONE
            val tts2ContainerLayout = tvTts2Container.layoutParams as ConstraintLayout.LayoutParams
            tts2ContainerLayout.marginStart = 0
            tts2ContainerLayout.topMargin = DensityUtils.dpToPx(context, 20f).toInt()
            tvTts2Container.layoutParams = tts2ContainerLayout
        }
        if (pronunciations != null && pronunciations.size >= 2) {
            tvTts2.text = "美" + pronunciations[1]?.phonogram
            tvTts2Container.visibility = View.VISIBLE
        } else {
            tvTts2Container.visibility = View.GONE
        }

        val tts1 = holder.getView<ImageView>(R.id.iv_word_audio1)
        val tts2 = holder.getView<ImageView>(R.id.iv_word_audio2)
        tts1.setBackgroundResource(R.drawable.icon_en_ch_audio)
        tts2.setBackgroundResource(R.drawable.icon_en_ch_audio)
        if (ttsMode == 1) {
            if (item.data?.animState == 1) {
                startWordTtsAnim(tts1)
            } else if (item.data?.animState == -1) {
                stopWordTtsAnim(tts1)
            }
        } else if (ttsMode == 2) {
            if (item.data?.animState == 1) {
                startWordTtsAnim(tts2)
            } else if (item.data?.animState == -1) {
                stopWordTtsAnim(tts2)
            }
        }
    }

    /**
     * Shows a numbered phrase title, for example index 2 with phrase "look up" and meaning "查找"
     * gives "2. look up 查找". An example sentence appears only when both the English and Chinese
     * parts are non-empty.
     */
    @SuppressLint("SetTextI18n")
    private fun bindPhrase(holder: BaseViewHolder, item: EnglishPhraseData) {
        val title = holder.getView<TextView>(R.id.tv_phrase_title)
        val audioContainer = holder.getView<FrameLayout>(R.id.fl_phrase_audio)
        val tts = holder.getView<ImageView>(R.id.iv_phrase_audio)
        val wordEng = holder.getView<TextView>(R.id.tv_phrase_explain)
        val wordCh = holder.getView<TextView>(R.id.tv_phrase_text)
        val btn = holder.getView<RoundTextView>(R.id.tv_phrase_btn)

        item.data?.phrase?.apply {
            title.text = "$index. $phrases $meaning"
            if (sentence.isNullOrEmpty() || chinese.isNullOrEmpty()) {
                audioContainer.visibility = View.GONE
                wordEng.visibility = View.GONE
                wordCh.visibility = View.GONE
            } else {
                audioContainer.visibility = View.VISIBLE
                wordEng.visibility = View.VISIBLE
                wordCh.visibility = View.VISIBLE
                wordEng.text = sentence
                wordCh.text = chinese
            }
            // A non-null tidInfo takes priority over the check above: it shows the button and
            // hides the example sentence and its audio.
            if (tidInfo != null) {
                btn.visibility = View.VISIBLE
                audioContainer.visibility = View.GONE
                wordEng.visibility = View.GONE
                wordCh.visibility = View.GONE
            } else {
                btn.visibility = View.GONE
            }
        }

        // Audio animation is applied only when the audio container remains visible after both
        // checks above. If phrase is null, the apply block is skipped and the visibilities are not
        // changed.
        if (audioContainer.visibility == View.VISIBLE) {
            tts.setBackgroundResource(R.drawable.icon_en_ch_audio)
            if (item.data?.animState == 1) {
                startWordTtsAnim(tts)
            } else if (item.data?.animState == -1) {
                stopWordTtsAnim(tts)
            }
        }
    }

    /**
     * Builds a vertical nested list of related words under a tag label. A new layout manager and
     * adapter are created on every bind. A null relatedWords skips the list setup completely.
     */
    @SuppressLint("SetTextI18n")
    private fun setRelatedViewHolder(holder: BaseViewHolder, item: EnglishRelatedData) {
        val tvTag = holder.getView<TextView>(R.id.tv_related_tag)
        val rvList = holder.getView<RecyclerView>(R.id.rv_related_list_view)

        tvTag.text = item.data?.relatedWordTag
        if (item.data?.relatedWords == null) {
            return
        }
        rvList.layoutManager = LinearLayoutManager(context)
        val adapter = AdapterSetup<Any, BaseViewHolder>().apply {
            addType(ZybResultRelatedWords::class.java, R.layout.item_english_related_text) {
                setConverter { data ->
                    val helper = this
                    val words = StringBuilder("")
                    val word = data.word
                    // Example: "[\"color\",\"colour\"]" becomes "color/colour". A plain value such
                    // as "run" throws JSONException when parsed and is appended unchanged.
                    if (word != null) {
                        // word may hold a JSON array of spellings, joined with "/"
                        try {
                            val wordJson = JSONArray(word)
                            for (i in 0 until wordJson.length()) {
                                words.append(wordJson.getString(i))
                                if ((i + 1) != wordJson.length()) {
                                    words.append("/")
                                }
                            }
                        } catch (e: JSONException) {
                            words.append(word)
                        }
                    }
                    // The line reads as the words, four spaces, then wordtype followed directly by
                    // meaning. Only the words part is bold; when word is null the bold span is
                    // empty.
                    val ss = SpannableStringBuilder()
                    ss.append(words)
                    ss.append("    ")
                    ss.append("${data.wordtype}${data.meaning}")
                    ss.setSpan(StyleSpan(Typeface.BOLD), 0, words.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    helper.getView<TextView>(R.id.tv_relate_word).text = ss
                }
            }
        }.createAdapter()
        // The cast makes the typed list usable with the Any-typed nested adapter.
        adapter.setList(item.data?.relatedWords as MutableList<Any>?)
        rvList.adapter = adapter
    }

    /**
     * Shows only the explains text; this row type has no audio or highlight handling.
     */
    private fun bindSentenceItem(holder: BaseViewHolder, item: EnglishSentenceItemData) {
        val explain = holder.getView<TextView>(R.id.tv_word_explain)
        explain.text = item.data?.explains
    }

    /**
     * Works like bindResultExplain but reads from ZybResultSentence and also shows a source line.
     * The source line is hidden when the source is null or empty.
     */
    @SuppressLint("SetTextI18n")
    private fun bindSentence(holder: BaseViewHolder, item: EnglishSentenceData) {

        holder.setText(R.id.tv_word_explain, item.data?.sentence?.english)
        holder.setText(R.id.tv_explain_text, item.data?.sentence?.chinese)
        val tvExplain = holder.getView<TextView>(R.id.tv_word_explain)
        val sourceView = holder.getView<TextView>(R.id.tv_explain_hint)
        val audioContainer = holder.getView<FrameLayout>(R.id.fl_sentence_audio)
        val tts = holder.getView<ImageView>(R.id.iv_word_audio)

        val sentence = item.data?.sentence?.english ?: ""
        val word = item.data?.word ?: ""
        val lowSentence = sentence.lowercase(Locale.getDefault())
        val lowWord = word.lowercase(Locale.getDefault())

        // Same highlight rules as bindResultExplain. Only the first case-insensitive match is
        // colored, and the color is reset to the default otherwise.
        val defaultColors = defaultTextColors(tvExplain)
        if (lowSentence == lowWord) {
            tvExplain.text = sentence
            tvExplain.setTextColor(
                ContextCompat.getColor(
                    tvExplain.context,
                    R.color.text_color_fe5c1e
                )
            )
        } else {
            val ss = SpannableStringBuilder()
            ss.append(sentence)
            if (lowSentence.contains(lowWord)) {
                val start = lowSentence.indexOf(lowWord)
                if (start >= 0) {
                    val end = start + lowWord.length
                    ss.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                tvExplain.context,
                                R.color.text_color_fe5c1e
                            )
                        ), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }
            tvExplain.text = ss
            tvExplain.setTextColor(defaultColors)
        }
        if (item.data?.sentence?.source.isNullOrEmpty()) {
            sourceView.visibility = View.GONE
        } else {
            sourceView.visibility = View.VISIBLE
            sourceView.text = "来源：${item.data?.sentence?.source}"
        }
        audioContainer.visibility = if (sentence.isEmpty()) View.GONE else View.VISIBLE

        if (audioContainer.visibility == View.VISIBLE) {
            tts.setBackgroundResource(R.drawable.icon_en_ch_audio)
            if (item.data?.animState == 1) {
                startWordTtsAnim(tts)
            } else if (item.data?.animState == -1) {
                stopWordTtsAnim(tts)
            }
        }
    }

    /**
     * Shows the word and plays the sentence-style animation, which uses different drawables from
     * the word-style animation.
     */
    private fun bindSentenceWord(holder: BaseViewHolder, item: EnglishSentenceWordData) {
        val tvExplain = holder.getView<TextView>(R.id.tv_sentence_word)
        tvExplain.text = item.data?.word ?: ""
        val tts = holder.getView<ImageView>(R.id.iv_sentence_anim)
        // line count is only known after layout, so align on the main thread afterwards
        TaskExecutorManager.getInstance().postToMainThread {
            if (tvExplain.lineCount > 1) {
                tvExplain.gravity = Gravity.START
            } else {
                tvExplain.gravity = Gravity.CENTER
            }
        }
        // The static icon is set first, so animState 0 shows the player icon with no animation.
        tts.setBackgroundResource(R.drawable.icon_tts_player)
        if (item.data?.animState == 1) {
            startChSentenceTtsAnim(tts)
        } else if (item.data?.animState == -1) {
            stopChSentenceTtsAnim(tts)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTransformViewHolder(holder: BaseViewHolder, item: EnglishTransformData) {
        val rvContainer = holder.getView<RecyclerView>(R.id.rv_list_view)
        if (item.data?.transform != null && item.data?.transform?.isEmpty() == true) {
            rvContainer.visibility = View.GONE
        } else {
            rvContainer.visibility = View.VISIBLE
            rvContainer.layoutManager = GridLayoutManager(context, 2)
            val adapter = AdapterSetup<Any, BaseViewHolder>().apply {
                addType(ZybResultTransform::class.java, R.layout.item_english_transform_view) {
                    setConverter { data ->
                    val helper = this
                        helper.getView<TextView>(R.id.tv_transform_type).text = data.type
                        helper.getView<TextView>(R.id.tv_transform_word).text = data.words
                    }
                }
            }.createAdapter()
            adapter.setList(item.data?.transform as MutableList<Any>?)
            rvContainer.adapter = adapter
        }
    }

    /**
     * Shared data for every row kind. Each bind method reads only its own subset, so most fields
     * stay null for any given row. animState is mutable so that callers can change an item's
     * animation and rebind it. title_type defaults to -1, which gets the generic title padding.
     */
    data class ItemInfo constructor(
        val viewType: Int,
        val word: String? = null,
        val tagVisibility: Boolean = false,
        val phonetic: Result.ResultPhonetic? = null,
        val explains: String? = null,
        val resultExample: Result.ResultExample? = null,
        val itemTitle: String? = null,
        val itemEasyString: String? = null,
        val sentence: ZybResultSentence? = null,
        val transform: List<ZybResultTransform>? = null,
        val phrase: ZybResultPhrase? = null,
        val relatedWordTag: String? = null,
        val relatedWords: ArrayList<ZybResultRelatedWords>? = null,
        val pronunciation: List<Pronunciation>? = null,
        var animState: Int = 0,
        var title_type: Int = -1
    )

    /**
     * 公用头布局
     */
    data class EnglishHeaderViewData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = headerViewType
    }

    /**
     * 标题布局
     */
    data class EnglishTitleViewData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = explainTitleType
    }

    /**
     * 释义
     */
    data class EnglishEasyContentData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = easyExplainType
    }

    /**
     * 例句
     */
    data class EnglishTtsContentData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = resultExplainType
    }

    data class EnglishSentenceData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = sentenceExplainType
    }

    data class EnglishTransformData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = easyRecyclerViewType
    }

    data class EnglishPhraseData constructor(var data: ItemInfo?) :  EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = resultPhraseType
    }

    data class EnglishRelatedData constructor(var data: ItemInfo?) :  EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = relatedWordsType
    }

    data class EnglishSentenceWordData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = wordHeadType
    }

    data class EnglishSentenceItemData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = sentenceWordType
    }

    data class PadHeaderItemData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = padHeaderType
    }

    data class EnglishEmptyData constructor(var data: ItemInfo?) : EnglishResultFragment.MyMultiItemEntity {
        override val itemType: Int = emptyViewType
    }

    /**
     * Returns the text colors the view had before any highlight was applied. The tag keyed by
     * R.id.tv_word_explain is set on the first call, so later calls return that value even after
     * setTextColor has changed the color.
     */
    private fun defaultTextColors(tv: TextView): ColorStateList {
        return tv.getTag(R.id.tv_word_explain) as? ColorStateList
            ?: tv.textColors.also { tv.setTag(R.id.tv_word_explain, it) }
    }

    /**
     * Stops any running animation first, which also restores the static icon, then swaps in the
     * animation list and starts it. If the background is not an AnimationDrawable, the cast throws
     * and the error is logged.
     */
    private fun startWordTtsAnim(tts: ImageView){
        try {
            stopWordTtsAnim(tts)
            tts.setBackgroundResource(R.drawable.animation_list_load_tts1)
            (tts.background as AnimationDrawable).start()
        } catch (e: Exception) {
            Logger2.error("english fragment start word tts anim error : $e")
        }
    }

    private fun startChSentenceTtsAnim(tts: ImageView){
        try {
            stopChSentenceTtsAnim(tts)
            tts.setBackgroundResource(R.drawable.animation_list_load_tts2)
            (tts.background as AnimationDrawable).start()
        } catch (e: Exception) {
            Logger2.error("ch sentence fragment start word tts anim error : $e")
        }

    }

    /**
     * Stops the background only when it is a running AnimationDrawable. The finally block always
     * sets the static word icon, so after this call the icon is static whether or not anything was
     * running.
     */
    private fun stopWordTtsAnim(tts: ImageView){
        try {
            if (tts.background is AnimationDrawable &&
                (tts.background as AnimationDrawable).isRunning
            ) {
                (tts.background as AnimationDrawable).stop()
            }
        } catch (e: Exception) {
            Logger2.error("english fragment start tts anim error : $e")
        } finally {
            tts.setBackgroundResource(R.drawable.icon_en_ch_audio)
        }
    }

    /**
     * Same as stopWordTtsAnim but resets to the player icon used by sentence-word rows.
     */
    private fun stopChSentenceTtsAnim(tts: ImageView){
        try {
            if (tts.background is AnimationDrawable &&
                (tts.background as AnimationDrawable).isRunning
            ) {
                (tts.background as AnimationDrawable).stop()
            }
        } catch (e: Exception) {
            Logger2.error("ch sentence fragment start tts anim error : $e")
        } finally {
            tts.setBackgroundResource(R.drawable.icon_tts_player)
        }
    }

    /**
     * Dispatches on itemType, and each branch also checks the wrapper class before binding. An
     * item whose class does not match its type is left with the layout as inflated.
     */
    override fun convert(holder: BaseViewHolder, item: EnglishResultFragment.MyMultiItemEntity) {
        when (item.itemType) {
            headerViewType -> {
                if (item is EnglishHeaderViewData) {
                    bindHeaderView(holder, item)
                }
            }

            explainTitleType -> {
                if (item is EnglishTitleViewData) {
                    bindExplainTitle(holder, item)
                }
            }

            easyExplainType -> {
                if (item is EnglishEasyContentData) {
                    // Non-null explains go through VocabularyTextUtil's HTML-with-highlights
                    // conversion. Null explains set null text on the view.
                    val explain = if (item.data?.explains != null) with(VocabularyTextUtil) { (item.data?.explains ?: "").fromHtmlWithHighlights(context) } else null
                    holder.setText(R.id.tv_explain_content, explain)
                }
            }

            resultExplainType -> {
                if (item is EnglishTtsContentData) {
                    bindResultExplain(holder, item)
                }
            }

            sentenceExplainType -> {
                if (item is EnglishSentenceData) {
                    bindSentence(holder, item)
                }
            }
            easyRecyclerViewType -> {
                if (item is EnglishTransformData) {
                    setTransformViewHolder(holder, item)
                }
            }
            resultPhraseType -> {
                if (item is EnglishPhraseData) {
                    bindPhrase(holder, item)
                }
            }
            relatedWordsType -> {
                if (item is EnglishRelatedData) {
                    setRelatedViewHolder(holder, item)
                }
            }
            wordHeadType -> {
                if (item is EnglishSentenceWordData) {
                    bindSentenceWord(holder, item)
                }
            }
            sentenceWordType -> {
                if (item is EnglishSentenceItemData) {
                    bindSentenceItem(holder, item)
                }
            }
            padHeaderType -> {
                if (item is PadHeaderItemData) {
                    bindPadHeader(holder, item)
                }
            }
        }
    }
}
