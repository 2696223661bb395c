/*
 * Turns one SearchDetail into a flat list of typed rows and shows them in a RecyclerView using the
 * search-detail view holders. rebuildItems walks the detail in a fixed order (screenshot,
 * question, thinking analysis, video, answers, key points) and appends ItemInfo rows to items.
 * getItemViewType, onCreateViewHolder and onBindViewHolder then read those rows by position. The
 * items list and searchDetail are shared state, so setSearchDetail is the path that rebuilds them
 * and also notifies the view.
 */
package com.syronix.iot.union.ui.wrongbook.adpter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.KeyPoint
import com.syronix.iot.union.mid.app_api.bean.SearchDetail
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailContentViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailHintViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailKeyPointViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailPicViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailScreenshotViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailVideoViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SplitLineViewHolder
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iotunion.R

/**
 * A non-null picUrl adds a screenshot row at the top. The two callbacks are not called here but
 * handed to the video and key-point view holders when they are created.
 */
class WrongBookQuestionDetailAdapter(
    private val picUrl: String?,
    private val handleClickVideo: (List<String>, tab: String, section: String) -> Unit,
    private val handleClickKeyPoint: (KeyPoint, videoUrlList: List<String>, tab: String, section: String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types: 0 screenshot, 1 hint, 2 question content, 3 thinking content,
     * 4 answer content, 5 picture, 6 key point, 7 video, 8 split line.
     */
    data class ItemInfo(
        val viewType: Int,
        val itemId: Long = RecyclerView.NO_ID,
        val hint: String = "",
        val content: String = "",
        val picUrl: String = "",
        val index: Int = 0,
        val keyPoint: KeyPoint? = null,
        val videoUrlList: List<String> = emptyList()
    )

    // The class name arrives scrambled: reverse it, then interleave its two halves
    fun removeStyle(html: String?, classStr: String?): String {
        /**
         * Worked example: "abcdef" reverses to "fedcba", and its halves "fed" and "cba" interleave
         * to "fcebda".
         */
        val cn = classStr?.reversed()?.let { str ->
            val sb = StringBuilder()
            for (i in str.indices) {
                // For i in the first half, i + length/2 falls in the second half, so each step
                // takes one character from each half.
                if (i < str.length / 2) {
                    sb.append(str[i])
                    sb.append(str[i + str.length / 2])
                }
            }
            sb.toString()
        }
        /**
         * Every span carrying exactly that class, along with its inner text, is removed
         * non-greedily; a null html gives an empty string.
         */
        return html?.replace("<span\\s+class=\"$cn\">.*?</span>".toRegex(), "") ?: ""
    }

    /**
     * Yields null when the URL has no "c" parameter, which lets the mapNotNull calls below drop
     * such URLs.
     */
    fun String.getQueryC(): String? = Uri.parse(this).getQueryParameter("c")

    /**
     * Rows in display order; each entry's viewType and itemId drive the adapter callbacks.
     */
    private val items = mutableListOf<ItemInfo>()
    private var searchDetail: SearchDetail? = null

    init {
        // Stable ids come from getItemId. With no detail set yet, the rebuild here can add only
        // the screenshot row.
        setHasStableIds(true)
        rebuildItems()
    }

    /**
     * Use this rather than rebuildItems alone, which changes items without telling the
     * RecyclerView.
     */
    fun setSearchDetail(searchDetail: SearchDetail?) {
        this.searchDetail = searchDetail
        rebuildItems()
        notifyDataSetChanged()
    }

    /**
     * Clears and regenerates every row, so calling it twice produces the same list rather than
     * duplicates.
     */
    fun rebuildItems() {
        items.clear()

        if (picUrl != null) {
            items.add(ItemInfo(0, -2L))
        }

        searchDetail?.let { detail ->
            val question = detail.question?.content
            val picList = detail.question?.picList?.filterNotNull()
            // The "题目" header appears if there is question text or at least one non-null picture.
            // Each part is added only when it is present.
            if (!question.isNullOrEmpty() || !picList.isNullOrEmpty()) {
                items.add(ItemInfo(1, -3L, hint = "题目"))
                if (!question.isNullOrEmpty()) {
                    items.add(ItemInfo(2, -8L,
                        content = removeStyle(question, detail.aClass)))
                }
                picList?.forEach {
                    items.add(ItemInfo(5, -11L, picUrl = it))
                }
            }

            val thinkingTitle = detail.analysis?.thinkingAnalysis?.title
            val thinkingContent = detail.analysis?.thinkingAnalysis?.content
            // This section is skipped unless both the title and the content are non-empty.
            if (!thinkingTitle.isNullOrEmpty() && !thinkingContent.isNullOrEmpty()) {
                items.add(ItemInfo(8, -14L))
                items.add(ItemInfo(1, -4L, hint = thinkingTitle))
                items.add(ItemInfo(3, -9L, content = thinkingContent))
            }

            // Each video URL is reduced to its "c" query value. For example, three URLs of which
            // one lacks "c" become a two-entry list held by a single video row.
            val videoNotEmpty = detail.videoUrlList?.mapNotNull { it?.getQueryC() }.orEmpty()
            if (videoNotEmpty.isNotEmpty()) {
                items.add(ItemInfo(8, -14L))
                items.add(ItemInfo(1, -5L, hint = "视频解析"))
                items.add(ItemInfo(7, -13L, videoUrlList = videoNotEmpty))
            }

            // Null answers are dropped. An answer yields a content row only when its text is
            // non-empty, plus one picture row per non-null picture.
            val answerList = detail.answerList?.filterNotNull()
            if (!answerList.isNullOrEmpty()) {
                items.add(ItemInfo(8, -14L))
                items.add(ItemInfo(1, -6L, hint = "答案解析"))

                answerList.forEach {
                    if (!it.content.isNullOrEmpty()) {
                        items.add(ItemInfo(4, -10L,
                            content = removeStyle(it.content, detail.aClass)))
                    }

                    val pics = it.picList?.filterNotNull()
                    if (!pics.isNullOrEmpty()) {
                        pics.forEach { pic ->
                            items.add(ItemInfo(5, -11L, picUrl = pic))
                        }
                    }
                }
            }

            // A key point is kept only if isVideo is 1 and at least one of its URLs has a "c"
            // parameter. At most the first 10 survivors are shown, each with its position as
            // index.
            val keyPointList = detail.keyPoint?.keyPointList?.filterNotNull()?.filter { it.isVideo == 1 }?.filter {
                it.videoUrlList?.mapNotNull { url -> url?.getQueryC() }.orEmpty().isNotEmpty()
            }?.take(10).orEmpty()

            if (keyPointList.isNotEmpty()) {
                items.add(ItemInfo(8, -14L))
                items.add(ItemInfo(1, -7L, hint = "考点解析"))
                keyPointList.forEachIndexed { index, p ->
                    items.add(ItemInfo(6, -12L, index = index, keyPoint = p))
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Several rows share an itemId (for example every split line is -14 and every picture -11), so
     * the position is subtracted to keep ids apart. With 10 rows, a split line at position 5 gets
     * -14 * 10 - 5 = -145.
     */
    override fun getItemId(position: Int): Long = items[position].itemId * items.size - position

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The safe casts mean that a holder whose class does not match its view type is left
        // unbound, with no error.
        when (viewHolder.itemViewType) {
            1 -> (viewHolder as? SearchDetailHintViewHolder)?.bind(item.hint)
            0 -> (viewHolder as? SearchDetailScreenshotViewHolder)?.bind(picUrl)
            5 -> (viewHolder as? SearchDetailPicViewHolder)?.bind(item.picUrl)
            2,
            3,
            4 -> (viewHolder as? SearchDetailContentViewHolder)?.bind(item.content)
            8 -> (viewHolder as? SplitLineViewHolder)?.bind(R.color.background_color_f7f8f9, 6f)
            // The video holder gets the already filtered "c" values, while the key-point holder
            // gets the KeyPoint object itself; both also receive the detail's tid.
            7 -> (viewHolder as? SearchDetailVideoViewHolder)?.bind(item.videoUrlList, searchDetail?.tid)
            6 -> (viewHolder as? SearchDetailKeyPointViewHolder)?.bind(item.index, item.keyPoint, searchDetail?.tid)
            else -> {}
        }
    }

    /**
     * Types 2, 3 and 4 share one content layout, and any unlisted view type falls back to
     * EmptyViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> SearchDetailScreenshotViewHolder(
                inflater.inflate(R.layout.item_search_detail_screenshot, parent, false)
            )

            1 -> SearchDetailHintViewHolder(
                inflater.inflate(R.layout.item_search_detail_hint, parent, false)
            )

            5 -> SearchDetailPicViewHolder(
                inflater.inflate(R.layout.item_search_detail_pic, parent, false)
            )

            8 -> SplitLineViewHolder(
                inflater.inflate(R.layout.item_split_line, parent, false)
            )

            2, 3,
            4 -> SearchDetailContentViewHolder(
                inflater.inflate(R.layout.item_search_detail_content, parent, false)
            )

            7 -> SearchDetailVideoViewHolder(
                inflater.inflate(R.layout.item_search_detail_video, parent, false), "F8A_003", handleClickVideo
            )

            6 -> SearchDetailKeyPointViewHolder(
                inflater.inflate(R.layout.item_search_detail_key_point, parent, false),
                "F8A_003",
                handleClickKeyPoint
            )

            else -> EmptyViewHolder(parent)
        }
    }
}
