/*
 * Turns one selected search result, plus an optional list of other results, into a flat list of
 * typed rows for a RecyclerView. Setting either the list or the selected result rebuilds every row
 * through buildItems and then refreshes the whole view. Rows come in a fixed order: screenshot,
 * result switcher, question, video explanation, answer explanation, key points and the
 * add-to-wrong-book button. A divider row comes before each of the video, answer and key-point
 * sections. Each row stores its view type and the data it needs in an ItemInfo, and binding picks
 * the view holder from that type.
 */
package com.syronix.iot.union.ui.correctsearch.view.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.KeyPoint
import com.syronix.iot.union.mid.app_api.bean.SearchDetail
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailAddWrongBookViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailContentViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailHintViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailKeyPointViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailPicViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailResultListViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailScreenshotViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SearchDetailVideoViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.SplitLineViewHolder
import com.syronix.iot.union.ui.correctsearch.viewmodel.SearchDetailStyleViewModel
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iotunion.R
import kotlin.math.min

/**
 * The three callbacks are never called here; they are handed to the content, key-point and video
 * view holders when those holders are created.
 */
class SearchDetailStyleAdapter(
    private val correction: Correction?,
    private val viewModel: SearchDetailStyleViewModel,
    private val handleClickVideo: (videoUrlList: List<String>, sid: String, tid: String) -> Unit,
    private val handleClickKeyPoint: (keyPoint: KeyPoint, videoList: List<String>, sid: String, tid: String) -> Unit,
    private val handleClickIdentityHint: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rebuilt from scratch on every buildItems call; its order is the on-screen order, and every
     * adapter callback reads it by position.
     */
    private val itemInfos = arrayListOf<ItemInfo>()
    private var searchDetailList = emptyList<SearchDetail>()
    private var searchDetail: SearchDetail? = null

    init {
        // Stable ids are turned on before the adapter can be attached, and the first build runs
        // right after so the screenshot row exists before any search data arrives.
        setHasStableIds(true)
        buildItems()
    }

    /**
     * Deletes each span whose class attribute equals the rebuilt class string. The match is lazy,
     * so text between two separate spans is kept. Null HTML yields an empty string.
     */
    fun removeSpanByClass(html: String?, classStr: String?): String {
        // 类名经过处理：先反转，再将前后两半交错拼接还原
        val str = classStr?.reversed()?.let { reversedStr ->
            val half = reversedStr.length / 2
            val builder = StringBuilder()
            // Worked example: "abcdef" reverses to "fedcba", half is 3, and the pairs (f,c),
            // (e,b), (d,a) give "fcebda". With an odd length, "abcde" gives "ecdb" because index 4
            // is never paired.
            for (i in reversedStr.indices) {
                if (i < half) {
                    builder.append(reversedStr[i])
                    builder.append(reversedStr[i + half])
                }
            }
            builder.toString()
        }
        val regex = "<span\\s+class=\"$str\">.*?</span>".toRegex()
        return html?.replace(regex, "") ?: ""
    }

    // 从url中获取c参数
    fun getQueryParamC(url: String): String? {
        // Returns null when the URL has no c parameter; callers drop such entries with mapNotNull.
        return Uri.parse(url).getQueryParameter("c")
    }

    // 列表框
    fun setSearchDetailList(list: List<SearchDetail>) {
        // The selected result is kept as it is; only the rows are rebuilt around the new list.
        searchDetailList = list
        buildItems()
        notifyDataSetChanged()
    }

    fun setSearchDetail(data: SearchDetail?) {
        // The switcher row copies the selected result when it is built, so it is rebuilt here too
        // and its highlight follows the new selection.
        searchDetail = data
        buildItems()
        notifyDataSetChanged()
    }

    fun buildItems() {
        // Clearing first means each call yields exactly the rows for the current list and
        // selection, with nothing left over.
        itemInfos.clear()

        // The screenshot row always comes first; it binds the constructor's correction, not the
        // selected result.
        itemInfos.add(
            ItemInfo(
                viewType = 200,
                itemId = -2L,
            )
        )
        // A single result needs no switcher; min caps the sublist at ten, so 14 results show
        // indices 0 to 9.
        if (searchDetailList.size > 1) {
            itemInfos.add(
                ItemInfo(
                    viewType = 201,
                    itemId = -3L,
                    searchDetailList = searchDetailList.subList(0, min(10, searchDetailList.size)),
                    selectedSearchDetail = searchDetail
                )
            )
        }
        // With no selected result, only the screenshot row and possibly the switcher row are
        // built.
        searchDetail?.let {
            val questionContent = it.question?.content
            val questionImageList = it.question?.picList?.filterNotNull()
            // 有效的题目
            if (!questionContent.isNullOrEmpty() || !questionImageList.isNullOrEmpty()) {
                // The header appears when there is text or at least one non-null image, even if
                // only one of the two is present.
                itemInfos.add(
                    ItemInfo(
                        viewType = 202,
                        itemId = -4L,
                        hint = "题目"
                    )
                )
                // 题目文字
                if (!questionContent.isNullOrEmpty()) {
                    // Question text is cleaned with the selected result's aClass before display.
                    itemInfos.add(
                        ItemInfo(
                            viewType = 203,
                            itemId = -8L,
                            content = removeSpanByClass(questionContent, it.aClass)
                        )
                    )
                }
                // 题目图片
                questionImageList?.forEach { url ->
                    itemInfos.add(
                        ItemInfo(
                            viewType = 205,
                            itemId = -10L,
                            picUrl = url
                        )
                    )
                }
            }
            // Only URLs that carry a c parameter count: null URLs and URLs without it are dropped,
            // so the section can vanish even when the raw list is not empty. The row carries the
            // extracted values, not the full URLs.
            val videoUrlList = it.videoUrlList?.mapNotNull { url ->
                url?.let { u -> getQueryParamC(u) }
            }
            // 有效的视频讲解
            if (!videoUrlList.isNullOrEmpty()) {
                // Divider rows all reuse id -14; getItemId still keeps them distinct by adding
                // position.
                itemInfos.add(
                    ItemInfo(
                        viewType = 209,
                        itemId = -14L,
                    )
                )
                itemInfos.add(
                    ItemInfo(
                        viewType = 202,
                        itemId = -5L,
                        hint = "视频解析"
                    )
                )
                itemInfos.add(
                    ItemInfo(
                        viewType = 207,
                        itemId = -12L,
                        videoUrlList = videoUrlList
                    )
                )
            }
            val answerList = it.answerList?.filterNotNull()
            // 有效的答案解析
            if (!answerList.isNullOrEmpty()) {
                itemInfos.add(
                    ItemInfo(
                        viewType = 209,
                        itemId = -14L,
                    )
                )
                itemInfos.add(
                    ItemInfo(
                        viewType = 202,
                        itemId = -6L,
                        hint = "答案解析"
                    )
                )

                // Each answer adds its text row and then its images, so answers appear one after
                // another in list order; an answer with neither adds nothing.
                answerList.forEach { answer ->
                    val answerContent = answer.content
                    val answerImageList = answer.picList?.filterNotNull()
                    if (!answerContent.isNullOrEmpty()) {
                        // Type 204 differs from 203 only by carrying identityOpen and identity,
                        // which the shared content holder receives; 203 rows pass nulls.
                        itemInfos.add(
                            ItemInfo(
                                viewType = 204,
                                itemId = -9L,
                                content = removeSpanByClass(answerContent, it.aClass),
                                identityOpen = it.identityOpen,
                                identity = it.identity
                            )
                        )
                    }
                    // 答案解析包含的图片
                    answerImageList?.forEach { url ->
                        itemInfos.add(
                            ItemInfo(
                                viewType = 205,
                                itemId = -10L,
                                picUrl = url
                            )
                        )
                    }
                }
            }
            // 有效的考点解析
            val keyPointList = (it.keyPoint?.keyPointList?.filter { item ->
                val itemVideoUrlList = item?.videoUrlList?.mapNotNull { url -> url?.let { u -> getQueryParamC(u) } }
                // A key point is kept only when isVideo equals 1 and at least one of its video
                // URLs has a c parameter. Nulls are then dropped, and at most ten remain.
                item?.isVideo == 1 && !itemVideoUrlList.isNullOrEmpty()
            }?.filterNotNull() ?: emptyList())
                .run { if (size > 10) subList(0, 10) else this }
            // index counts within the filtered list, so the holder sees 0 to 9 whatever the
            // positions were in the original list.
            if (keyPointList.isNotEmpty()) {
                itemInfos.add(
                    ItemInfo(
                        viewType = 209,
                        itemId = -14L,
                    )
                )
                itemInfos.add(
                    ItemInfo(
                        viewType = 202,
                        itemId = -7L,
                        hint = "考点解析"
                    )
                )
                // 考点
                keyPointList.forEachIndexed { index, keyPoint ->
                    itemInfos.add(
                        ItemInfo(
                            viewType = 206,
                            itemId = -11L,
                            index = index,
                            keyPoint = keyPoint
                        )
                    )
                }
            }

            // 考点解析之后的加入错题本按钮
            if (!it.sid.isNullOrEmpty() && !it.tid.isNullOrEmpty()) {
                // The button row carries the whole selected result. It is added only when both sid
                // and tid are non-empty, whichever sections were shown.
                itemInfos.add(
                    ItemInfo(
                        viewType = 208,
                        itemId = -13L,
                        selectedSearchDetail = it
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int = itemInfos.size

    /**
     * Ids stay unique per position. Row ids range from -2 to -14, so subtracting 100 times the
     * position keeps any two rows at least 88 apart. For example, the image row at position 3 gets
     * -10 - 300 = -310.
     */
    override fun getItemId(position: Int): Long = itemInfos[position].itemId - 100L * position

    override fun getItemViewType(position: Int): Int = itemInfos[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemInfo = itemInfos[position]
        // Dispatch uses the holder's type. Safe casts mean a holder of another class is left
        // unbound instead of throwing.
        when (holder.itemViewType) {
            200 -> {
                (holder as? SearchDetailScreenshotViewHolder)?.bind(correction)
            }
            201 -> {
                (holder as? SearchDetailResultListViewHolder)?.bind(viewModel, itemInfo.searchDetailList, itemInfo.selectedSearchDetail)
            }

            202 -> {
                (holder as? SearchDetailHintViewHolder)?.bind(itemInfo.hint)
            }
            203,
            204 -> {
                (holder as? SearchDetailContentViewHolder)?.bind(itemInfo.content, itemInfo.identityOpen, itemInfo.identity)
            }
            205 -> {
                (holder as? SearchDetailPicViewHolder)?.bind(itemInfo.picUrl)
            }
            // Key-point and video rows take tid from the current selected result, not from the row
            // data.
            206 -> {
                (holder as? SearchDetailKeyPointViewHolder)?.bind(itemInfo.index, itemInfo.keyPoint, searchDetail?.tid)
            }
            207 -> {
                (holder as? SearchDetailVideoViewHolder)?.bind(itemInfo.videoUrlList, searchDetail?.tid)
            }
            // The button binds the result copied into its row at build time, which is the selected
            // result of that build.
            208 -> {
                (holder as? SearchDetailAddWrongBookViewHolder)?.bind(viewModel, itemInfo.selectedSearchDetail)
            }
            // Every divider is bound with the same colour and height value.
            209 -> {
                (holder as? SplitLineViewHolder)?.bind(R.color.background_color_f7f8f9, 6f)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Types 203 and 204 share one holder class. Any unknown type falls back to
        // EmptyViewHolder, which onBindViewHolder has no branch for.
        return when (viewType) {
            200 -> {
                SearchDetailScreenshotViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_screenshot, parent, false))
            }
            201 -> {
                SearchDetailResultListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_result_list, parent, false))
            }

            202 -> {
                SearchDetailHintViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_hint, parent, false))
            }
            203,
            204 -> {
                SearchDetailContentViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_content, parent, false),
                    handleClickIdentityHint
                )
            }
            205 -> {
                SearchDetailPicViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_pic, parent, false))
            }
            206 -> {
                // The string literal is forwarded to the holder unchanged along with the click
                // callback; the video holder below gets the same treatment.
                SearchDetailKeyPointViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_key_point, parent, false),
                    "F8B_004",
                    handleClickKeyPoint
                )
            }
            207 -> {
                SearchDetailVideoViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_video, parent, false),
                    "F8B_003",
                    handleClickVideo
                )
            }
            208 -> {
                SearchDetailAddWrongBookViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_add_wrong_book, parent, false))
            }
            209 -> {
                SplitLineViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_split_line, parent, false))
            }
            else -> {
                EmptyViewHolder(parent)
            }
        }
    }

    /**
     * Every field but viewType has a default, so a row sets only what its type reads. As a data
     * class, two rows with equal fields compare equal.
     */
    data class ItemInfo(
        val viewType: Int,
        val itemId: Long = -1,
        val searchDetailList: List<SearchDetail> = emptyList(),
        val selectedSearchDetail: SearchDetail? = null,
        val hint: String = "",
        val content: String = "",
        val identityOpen: Int? = null,
        val identity: Int? = null,
        val picUrl: String = "",
        val index: Int = 0,
        val keyPoint: KeyPoint? = null,
        val videoUrlList: List<String> = emptyList()
    )
}
