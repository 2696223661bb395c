/*
 * Flattens one selected search result into typed RecyclerView rows: a screenshot row, an optional
 * result picker, then the question, video, answer and key point sections with split lines between
 * them, and finally an add-to-wrong-book row. Assigning searchDetailList or selectedSearchDetail
 * rebuilds itemList from scratch and refreshes the whole list. The read callbacks all work from
 * itemList: each row's viewType picks the holder to build and the data to bind, and its itemId
 * serves as the stable id.
 */
package com.syronix.iot.union.ui.correctsearch.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.KeyPoint
import com.syronix.iot.union.mid.app_api.bean.SearchDetail
import com.syronix.iot.union.ui.correctsearch.viewholder.SearchDetailAddWrongBookViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailContentViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.SearchDetailHintViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.SearchDetailKeyPointViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.SearchDetailPicViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.SearchDetailResultListViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.SearchDetailScreenshotViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.SearchDetailVideoViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.SplitLineViewHolder
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iotunion.R

class SearchDetailStyleAdapter(private val correction: Correction?, private val viewModel: SearchDetailStyleViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One row: viewType selects the holder and binding, itemId is a negative stable id, and only
     * the fields that viewType reads are filled; the rest keep their defaults.
     */
    private data class ItemInfo(
        val viewType: Int,
        val itemId: Long = -1L,
        val searchDetailList: List<SearchDetail> = emptyList(),
        val selectedSearchDetail: SearchDetail? = null,
        val hint: String = "",
        val content: String = "",
        val picUrl: String = "",
        val index: Int = 0,
        val keyPoint: KeyPoint? = null,
        val videoUrlList: List<String> = emptyList()
    )
    /**
     * Positions, ids and view types are all read from this list, so it must match what was last
     * announced to the RecyclerView.
     */
    private val itemList = mutableListOf<ItemInfo>()
    /**
     * Each assignment rebuilds every row and calls notifyDataSetChanged; setting both properties
     * one after the other rebuilds twice.
     */
    var searchDetailList = listOf<SearchDetail>()
        set(value) {
            field = value
            rebuildItems()
            notifyDataSetChanged()
        }

    /**
     * When null, only the screenshot row and possibly the result picker remain.
     */
    var selectedSearchDetail: SearchDetail? = null
        set(value) {
            field = value
            rebuildItems()
            notifyDataSetChanged()
        }

    init {
        // Stable ids must be enabled before an observer attaches; rebuilding here yields the
        // screenshot row before any data arrives.
        setHasStableIds(true)
        rebuildItems()
    }

    /**
     * Removes every span whose class equals the decoded classStr; a null html gives an empty
     * string.
     */
    private fun stripSpanByClass(html: String?, classStr: String?) : String {
        // Unscramble the class name: reverse it, then interleave its two halves
        val dotClass = classStr?.reversed()?.let {
            // Example: "abcd" reverses to "dcba" with half length 2, so the pairs (d,b) and (c,a)
            // give "dbca"; for an odd length the last reversed character is never appended.
            buildString {
                for(i in it.indices) {
                    if (i >= it.length / 2) break
                    append(it[i])
                    append(it[i + it.length / 2])
                }
            }
        }
        // The non-greedy match ends at the first closing span tag, and '.' does not cross line
        // breaks, so a span spanning several lines stays.
        return html?.replace(Regex("<span\\s+class=\"${dotClass}\">.*?</span>"), "") ?: ""
    }

    /**
     * Returns the decoded c query parameter, or null when the URL has none.
     */
    private fun getUrlQueryC(url: String) : String? {
        return Uri.parse(url).getQueryParameter("c")
    }

    private fun rebuildItems() {
        // Rows are appended in display order; picture and answer ids depend on itemList.size at
        // the moment they are appended.
        this.itemList.clear()

        // 截图
        this.itemList.add(ItemInfo(200, itemId = -2L))

        // 搜索结果列表
        if (this.searchDetailList.size > 1) {
            // The picker shows only with two or more results and lists at most the first ten.
            this.itemList.add(ItemInfo(201, itemId = -3L, searchDetailList = this.searchDetailList.subList(0, this.searchDetailList.size.coerceAtMost(10)), selectedSearchDetail = this.selectedSearchDetail))
        }

        // 题目
        this.selectedSearchDetail?.let { selectedSearchDetail ->
            val questionContent = selectedSearchDetail.question?.content
            // The heading is added only if the question has text or at least one non-null picture
            // URL.
            val questionPics = selectedSearchDetail.question?.picList?.filterNotNull()
            val hasContent = !questionContent.isNullOrEmpty()
            val hasPics = !questionPics.isNullOrEmpty()
            if (hasContent || hasPics) {
                this.itemList.add(ItemInfo(202, itemId = -4L, hint = "题目"))
                if (hasContent)
                    this.itemList.add(ItemInfo(203, itemId = -8L, content = stripSpanByClass(questionContent, selectedSearchDetail.aClass)))
                // With four rows already present, the first picture gets id -1004 and the next
                // -1005.
                questionPics?.forEach { picUrl ->
                    this.itemList.add(ItemInfo(205, itemId = -1000L - this.itemList.size, picUrl = picUrl))
                }
            }

            // 视频列表
            val videoUrlList = selectedSearchDetail.videoUrlList?.mapNotNull {
                // Each URL is reduced to its c parameter; null entries and URLs without c drop
                // out, and the section is skipped if none survive.
                if (it == null) {
                    null
                } else {
                    getUrlQueryC(it)
                }
            }
            if (!videoUrlList.isNullOrEmpty()) {
                // Each later section opens with a split line and a heading, both with fixed ids.
                this.itemList.add(ItemInfo(209, itemId = -14L))
                this.itemList.add(ItemInfo(202, itemId = -5L, hint = "视频解析"))
                this.itemList.add(ItemInfo(207,
                    itemId = -12L, videoUrlList = videoUrlList))
            }

            // 答案解析
            val answerList = selectedSearchDetail.answerList?.filterNotNull()
            if (!answerList.isNullOrEmpty()) {
                this.itemList.add(ItemInfo(209, itemId = -15L))
                this.itemList.add(ItemInfo(202, itemId = -6L, hint = "答案解析"))
                answerList.forEach { searchDetailAnswer ->
                    val answerContent = searchDetailAnswer.content
                    val answerPics = searchDetailAnswer.picList?.filterNotNull()
                    if (!answerContent.isNullOrEmpty()) {
                        // Answer text ids start at -2000 minus the row count, while pictures use a
                        // -1000 base.
                        this.itemList.add(ItemInfo(204, itemId = -2000L - this.itemList.size, content = stripSpanByClass(answerContent, selectedSearchDetail.aClass)))
                    }
                    answerPics?.forEach { picUrl ->
                        this.itemList.add(ItemInfo(205, itemId = -1000L - this.itemList.size, picUrl = picUrl))
                    }
                }
            }

            // 考点解析
            val keyPointList = selectedSearchDetail.keyPoint?.keyPointList?.filter {
                // A key point is kept only if isVideo is 1 and at least one of its URLs has a c
                // parameter; the extracted values serve only as this test.
                val videoUrlLists = it?.videoUrlList?.mapNotNull { videoUrl ->
                    if (videoUrl == null) {
                        null
                    } else {
                        getUrlQueryC(videoUrl)
                    }
                }
                it?.isVideo == 1 && videoUrlLists.isNullOrEmpty().not()
            }?.filterNotNull() ?: emptyList()
            // For example, 13 qualifying points produce rows for indices 0 to 9 with ids -200 to
            // -209.
            val keyBypass = if (keyPointList.size > 10) {
                keyPointList.subList(0, 10)
            } else {
                keyPointList
            }
            if (keyBypass.isNotEmpty()) {
                this.itemList.add(ItemInfo(209, itemId = -16L))
                this.itemList.add(ItemInfo(202, itemId = -7L, hint = "考点解析"))
                keyBypass.forEachIndexed { index, keyPoint ->
                    this.itemList.add(ItemInfo(206, itemId = -200L - index, index = index, keyPoint = keyPoint))
                }
            }
            // 加入错题本
            if (selectedSearchDetail.sid.isNullOrEmpty().not() && selectedSearchDetail.tid.isNullOrEmpty().not()) {
                // Both sid and tid must be non-empty; the row carries the whole selection for
                // binding.
                this.itemList.add(ItemInfo(208, itemId = -13L, selectedSearchDetail = selectedSearchDetail))
            }
        }
    }

    override fun getItemCount() = itemList.size

    override fun getItemId(position: Int) = itemList[position].itemId

    override fun getItemViewType(position: Int) = itemList[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemInfo = itemList[position]
        // Because of the safe casts, a holder of an unexpected class is simply left unbound.
        when (holder.itemViewType) {
            200 -> {
                (holder as? SearchDetailScreenshotViewHolder)?.bindCorrection(correction)
            }
            201 -> {
                (holder as? SearchDetailResultListViewHolder)?.updateView(
                    viewModel,
                    itemInfo.searchDetailList,
                    itemInfo.selectedSearchDetail
                )
            }
            202 -> {
                (holder as? SearchDetailHintViewHolder)?.setHint(itemInfo.hint)
            }
            203, 204 -> {
                (holder as? SearchDetailContentViewHolder)?.bindContent(itemInfo.content)
            }
            205 -> {
                (holder as? SearchDetailPicViewHolder)?.loadImage(itemInfo.picUrl)
            }
            // Key point and video rows take tid from the adapter's current selection, not from the
            // row data.
            206 -> {
                (holder as? SearchDetailKeyPointViewHolder)?.bind(
                    itemInfo.index,
                    itemInfo.keyPoint,
                    selectedSearchDetail?.tid
                )
            }
            207 -> {
                (holder as? SearchDetailVideoViewHolder)?.setVideoData(
                    itemInfo.videoUrlList,
                    selectedSearchDetail?.tid
                )
            }
            208 -> {
                (holder as? SearchDetailAddWrongBookViewHolder)?.bind(
                    viewModel,
                    itemInfo.selectedSearchDetail
                )
            }
            209 -> {
                (holder as? SplitLineViewHolder)?.updateStyle(R.color.background_color_f7f8f9, 6f)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        200 -> {
            SearchDetailScreenshotViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_screenshot, parent, false))
        }
        201 -> {
            SearchDetailResultListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_result_list, parent, false))
        }
        202 -> {
            SearchDetailHintViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_hint, parent, false))
        }
        // Question text (203) and answer text (204) share one layout and holder.
        203, 204 -> {
            SearchDetailContentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_content, parent, false))
        }
        205 -> {
            SearchDetailPicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_pic, parent, false))
        }
        206 -> {
            SearchDetailKeyPointViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_detail_key_point, parent, false),
                "pi_sou_record_exam_point"
            )
        }
        207 -> {
            SearchDetailVideoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_search_detail_video, parent, false),
                "pi_sou_record_detail"
            )
        }
        208 -> {
            SearchDetailAddWrongBookViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_add_wrong_book, parent, false))
        }
        209 -> {
            SplitLineViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_split_line, parent, false))
        }
        else -> {
            // Unlisted view types get an empty holder, which onBindViewHolder then ignores.
            EmptyViewHolder(parent)
        }
    }
}
