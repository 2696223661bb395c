/*
 * Builds a flat list of rows for a RecyclerView that shows dictionary details for one or more
 * words, and binds each row according to its view type. rebuildItems turns the optional
 * correction, the wordDetails list and the optional extra wordDetail into ItemInfo rows in items.
 * The get...Html helpers turn each detail's features into HTML strings, which are stored in those
 * rows. onCreateViewHolder picks a layout and holder for each view type, and onBindViewHolder
 * passes the row's stored values to that holder. Assigning wordDetails rebuilds items and then
 * notifies the RecyclerView, so items is the one list behind every position, type and id lookup.
 */
package com.syronix.iot.union.ui.correctsearch.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.correction.CorrectionStyles
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SplitLineViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.WordFeatureViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.WordHanziViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.WordScreenshotViewHolder
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.zoomimagelib2.R

/**
 * correction and wordDetail are fixed at construction, and only wordDetails can change later.
 * handleClickDuyin is handed to every WordHanziViewHolder, whichever of the two hanzi layouts it
 * uses.
 */
class WordDetailStyleAdapter(
    val correction: Correction? = null,
    val wordDetail: WordDetail? = null,
    val handleClickDuyin: (detail: WordDetail?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These values are distinct, and onCreateViewHolder and onBindViewHolder switch on them. Any
     * other type value gets an EmptyViewHolder.
     */
    companion object {
        const val VIEW_TYPE_SCREENSHOT = 400
        const val VIEW_TYPE_ITEM_HANZI = 401
        const val VIEW_TYPE_ITEM_HANZI_SHIYI = 402
        const val VIEW_TYPE_ITEM_FEATURE = 403
        const val VIEW_TYPE_SPLIT_LINE = 404
    }

    /**
     * One row of the list. Only HANZI_SHIYI rows use wordDetailList and curPosition. Only FEATURE
     * rows use featureTitle, featureContent and cixing.
     */
    data class ItemInfo(
        val viewType: Int,
        val itemId: Long = RecyclerView.NO_ID,
        val wordDetail: WordDetail? = null,
        val shiyiHtml: String? = null,
        val wordDetailList: List<WordDetail> = emptyList(),
        val curPosition: Int = 0,
        val featureTitle: String? = null,
        val featureContent: String? = null,
        val cixing: String? = null // 词性
    )

    /**
     * Cleared and refilled in place by rebuildItems. getItemViewType, getItemId, getItemCount and
     * onBindViewHolder all index into it.
     */
    val items = mutableListOf<ItemInfo>()

    var wordDetails: List<WordDetail> = emptyList()
        set(value) {
            /**
             * The rows must be rebuilt before notifyDataSetChanged. Otherwise the RecyclerView
             * would re-query counts and types against the old rows.
             */
            field = value
            rebuildItems()
            notifyDataSetChanged()
        }

    /**
     * This block has to sit below the items and wordDetails declarations, because Kotlin runs
     * initializers top-down. At this point wordDetails is still empty, so the first build holds
     * only the screenshot row and the extra wordDetail rows.
     */
    init {
        // Ids come straight from each row's itemId.
        setHasStableIds(true)
        rebuildItems()
    }

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemId(position: Int): Long = items[position].itemId

    override fun getItemCount(): Int = items.size

    // 多个词时逐个显示汉字与释义摘要，只有一个词时显示它的全部特征；附加的词放在最后
    fun rebuildItems() {
        // Clearing first keeps repeated calls from appending a second copy of the rows.
        items.clear()

        if (correction != null) {
            items.add(
                ItemInfo(
                    viewType = VIEW_TYPE_SCREENSHOT,
                    itemId = -2L
                )
            )
        }

        // With several words, each one gets a summary row. For example, three details with a
        // correction give screenshot, S, line, S, line, S. A detail whose wordId is null falls
        // back to -4.
        if (wordDetails.size > 1) {
            val wdsCount = wordDetails.size
            wordDetails.forEachIndexed { index, wd ->
                items.add(
                    ItemInfo(
                        viewType = VIEW_TYPE_ITEM_HANZI_SHIYI,
                        wordDetail = wd,
                        itemId = wd.wordId ?: -4L,
                        shiyiHtml = getShiyiSummaryHtml(wd),
                        wordDetailList = wordDetails,
                        curPosition = index
                    )
                )
                // The separator goes only between summary rows, never after the last one.
                if (index < wdsCount - 1) {
                    items.add(ItemInfo(viewType = VIEW_TYPE_SPLIT_LINE, itemId = -11L))
                }
            }
        } else {
            // Covers zero or one detail. An empty list adds nothing here.
            wordDetails.firstOrNull()?.let {
                addDetailItems(it, false)
            }
        }

        // The extra detail always comes last. Its detail rows get a split line right after its
        // hanzi row.
        if (wordDetail != null) {
            addDetailItems(wordDetail, true)
        }
    }

    /**
     * Adds a hanzi header row, then one FEATURE row per section in a fixed order. A section is
     * skipped when its helper returns null.
     */
    fun addDetailItems(
        detail: WordDetail,
        addTopSeparator: Boolean
    ) {
        items.add(ItemInfo(viewType = VIEW_TYPE_ITEM_HANZI, itemId = -3L, wordDetail = detail))

        if (addTopSeparator) {
            items.add(ItemInfo(viewType = VIEW_TYPE_SPLIT_LINE, itemId = -11L))
        }

        // 释义
        getShiyiHtml(detail)?.let {
            // The part of speech is passed only for the definition section, where the holder
            // receives it as highlightText.
            items.add(
                ItemInfo(
                    viewType = VIEW_TYPE_ITEM_FEATURE,
                    itemId = -5L,
                    featureTitle = "释义",
                    featureContent = it,
                    cixing = detail.features?.cixing
                )
            )
        }
        // 出处
        getChuchuHtml(detail)?.let {
            items.add(
                ItemInfo(
                    viewType = VIEW_TYPE_ITEM_FEATURE,
                    itemId = -6L,
                    featureTitle = "出处",
                    featureContent = it
                )
            )
        }
        // 表达情感
        getGanqingHtml(detail)?.let {
            items.add(
                ItemInfo(
                    viewType = VIEW_TYPE_ITEM_FEATURE,
                    itemId = -7L,
                    featureTitle = "表达情感",
                    featureContent = it
                )
            )
        }
        // 偏旁部首
        getBushouHtml(detail)?.let {
            // getBushouHtml returns null only when includeChars is null.
            items.add(
                ItemInfo(
                    viewType = VIEW_TYPE_ITEM_FEATURE,
                    itemId = -8L,
                    featureTitle = "偏旁部首",
                    featureContent = it
                )
            )
        }
        // 近反义词
        getSynonymHtml(detail)?.let {
            // This row is added when either synonym list or antonym list is present.
            items.add(
                ItemInfo(
                    viewType = VIEW_TYPE_ITEM_FEATURE,
                    itemId = -9L,
                    featureTitle = "近反义词",
                    featureContent = it
                )
            )
        }
        // 教程例句
        getZaojuHtml(detail)?.let {
            items.add(
                ItemInfo(
                    viewType = VIEW_TYPE_ITEM_FEATURE,
                    itemId = -10L,
                    featureTitle = "教程例句",
                    featureContent = it
                )
            )
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The switch uses the holder's own type. The `is` checks skip binding when the holder
        // class does not match, such as an EmptyViewHolder.
        when (viewHolder.itemViewType) {
            VIEW_TYPE_SCREENSHOT -> {
                if (viewHolder is WordScreenshotViewHolder) {
                    viewHolder.bind(correction)
                }
            }
            // A header row shows no pinyin. Summary rows below show it and also get the whole list
            // and their index within it.
            VIEW_TYPE_ITEM_HANZI -> {
                if (viewHolder is WordHanziViewHolder) {
                    viewHolder.bind(
                        detail = item.wordDetail,
                        showPinyin = false
                    )
                }
            }
            VIEW_TYPE_ITEM_HANZI_SHIYI -> {
                if (viewHolder is WordHanziViewHolder) {
                    viewHolder.bind(
                        detail = item.wordDetail,
                        explanation = item.shiyiHtml,
                        showPinyin = true,
                        wordDetailList = item.wordDetailList,
                        index = item.curPosition
                    )
                }
            }
            VIEW_TYPE_ITEM_FEATURE -> {
                if (viewHolder is WordFeatureViewHolder) {
                    viewHolder.bind(
                        title = item.featureTitle,
                        featureContent = item.featureContent,
                        highlightText = item.cixing
                    )
                }
            }
            VIEW_TYPE_SPLIT_LINE -> {
                if (viewHolder is SplitLineViewHolder) {
                    // Every split line in this list uses the same 6f horizontal margin.
                    viewHolder.updateDivider(hMargin = 6f)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both hanzi view types use WordHanziViewHolder, but each inflates a different layout.
        return when (viewType) {
            VIEW_TYPE_SCREENSHOT -> WordScreenshotViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_word_screenshot,
                    parent,
                    false
                )
            )

            VIEW_TYPE_ITEM_HANZI -> WordHanziViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_word_hanzi,
                    parent,
                    false
                ),
                handleClickDuyin
            )

            VIEW_TYPE_ITEM_HANZI_SHIYI -> WordHanziViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_word_hanzi_and_shiyi,
                    parent,
                    false
                ),
                handleClickDuyin
            )

            VIEW_TYPE_ITEM_FEATURE -> WordFeatureViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_word_feature, parent, false)
            )

            VIEW_TYPE_SPLIT_LINE -> SplitLineViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_split_line, parent, false)
            )

            else -> EmptyViewHolder(parent)
        }
    }

    // 释义，将相同的词性左边加红显示 eg: 1. 夫 指一个成年男子。例:年过二十为夫。
    fun getShiyiHtml(detail: WordDetail): String? {
        // Null features or a null shiyi list return null, so no row is added. An empty list
        // returns "" and still yields a row.
        val shiyiList = detail.features?.shiyi ?: return null
        val sb = StringBuilder()
        shiyiList.forEachIndexed { index, item ->
            val cixing = detail.features?.cixing ?: ""
            // Each definition is numbered from 1 and gets the part of speech in red. For example,
            // ["a","b"] with cixing "名" gives "1. <font color=\"#FF0000\">名</font> a<br/>2. <font
            // color=\"#FF0000\">名</font> b".
            sb.append("${index + 1}. <font color=\"#FF0000\">$cixing</font> $item")
            if (index < shiyiList.size - 1) {
                sb.append("<br/>")
            }
        }
        // The replacement runs over the whole assembled string, so every occurrence of hanzi in it
        // is wrapped in the orange font.
        return sb.toString().replace(detail.hanzi ?: "", "<font color=\"#FF5528\">${detail.hanzi ?: ""}</font>")
    }

    // 释义摘要：所有释义直接拼接
    fun getShiyiSummaryHtml(detail: WordDetail): String? {
        val shiyiList = detail.features?.shiyi ?: return null
        val builder = StringBuilder()
        builder.append("<b>释义：</b>")
        // Definitions are joined with no separator. For example, ["a","b"] gives "<b>释义：</b>ab"
        // before highlighting.
        shiyiList.forEach { shiyi -> builder.append(shiyi) }
        return builder.toString().replace(detail.hanzi ?: "", "<font color=\"#FF5528\">${detail.hanzi ?: ""}</font>")
    }

    // 出处
    fun getChuchuHtml(detail: WordDetail): String? {
        val ch = detail.features?.chuchu ?: return null
        // The single source text is numbered "1." so it matches the list sections, and hanzi is
        // highlighted the same way.
        return "1. $ch".replace(detail.hanzi ?: "", "<font color=\"#FF5528\">${detail.hanzi ?: ""}</font>")
    }

    // 表达情感
    fun getGanqingHtml(detail: WordDetail): String? {
        val ganqing = detail.features?.ganqing ?: return null
        // Same shape as getChuchuHtml, applied to the ganqing text.
        return "1. $ganqing".replace(detail.hanzi ?: "", "<font color=\"#FF5528\">${detail.hanzi ?: ""}</font>")
    }

    // 偏旁部首
    fun getBushouHtml(detail: WordDetail): String? {
        val includeChars = detail.includeChars ?: return null
        val sb = StringBuilder()

        // Each includeChars entry is paired with the character at the same index in hanzi. When
        // hanzi is shorter or null, that label is empty. For "丈夫" with two entries, this gives two
        // lines joined by <br/>.
        includeChars.forEachIndexed { index, item ->
            val word = detail.hanzi?.getOrNull(index)?.toString() ?: ""
            val stroke = item?.bihua ?: ""
            // A null jiegou is looked up as key 0. A missing name becomes "", so the text still
            // reads "...画  结构".
            val structure = CorrectionStyles.styleNames[item?.jiegou ?: 0] ?: ""
            val bushou = item?.bushou ?: ""
            sb.append("\"$word\": <b>${stroke}画  ${structure}结构</b> 部首: <b>$bushou</b>")
            if (index < includeChars.size - 1) {
                sb.append("<br/>")
            }
        }

        return sb.toString()
    }

    // 近反义词
    fun getSynonymHtml(detail: WordDetail): String? {
        val sb = StringBuilder()
        // A present but empty jinyici list still emits the "近义词: " label, because joinToString
        // gives "".
        if (detail.features != null && detail.features?.jinyici != null) {
            // 近义词: 夫婿 丈夫<br/>
            sb.append("近义词: ${detail.features?.jinyici?.joinToString(" ")}")
        }
        if (detail.features != null && detail.features?.fanyici != null) {
            // The <br/> is added only if the synonym line was written, so antonyms alone start
            // without a break.
            if (sb.isNotEmpty()) { // 反义词需要另起一行
                sb.append("<br/>")
            }
            // 反义词: 娘子 女子
            sb.append("反义词: ${detail.features?.fanyici?.joinToString(" ")}")
        }
        // Returns null only when both lists are absent, which keeps addDetailItems from adding an
        // empty section.
        if (sb.isNotEmpty()) {
            return sb.toString()
        }
        return null
    }

    // 教程例句
    fun getZaojuHtml(detail: WordDetail): String? {
        val zaoju = detail.features?.zaoju ?: return null
        val sb = StringBuilder()
        // Example sentences are numbered from 1 and joined with <br/>, and hanzi is then
        // highlighted as in getShiyiHtml.
        zaoju.forEachIndexed { index, item ->
            sb.append("${index + 1}. $item")
            if (index < zaoju.size - 1) {
                sb.append("<br/>")
            }
        }
        return sb.toString().replace(detail.hanzi ?: "", "<font color=\"#FF5528\">${detail.hanzi ?: ""}</font>")
    }
}
