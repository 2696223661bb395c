/*
 * Builds the flat row list behind a RecyclerView that shows the answer screenshot, the correct
 * answer and an analysis of each error reason. rebuildItems turns the constructor's correction and
 * the reasonDetails and detailData properties into ItemInfo rows. Each property setter reruns it
 * and then refreshes the whole list. getItemViewType picks a layout in onCreateViewHolder, and
 * onBindViewHolder hands the matching ItemInfo field to that holder. Stable ids are turned on at
 * init, so every row's itemId must be unique.
 */
package com.syronix.iot.union.ui.correctsearch.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSuperCalcDetailRespData
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.ReasonDetail
import com.syronix.iot.union.ui.correctsearch.viewholder.ReasonDetailContentViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.ReasonDetailCorrectFormulaViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.ReasonDetailExampleViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.ReasonDetailHintViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.ReasonDetailSreenshotViewHolder
import com.syronix.iot.union.ui.correctsearch.viewholder.ReasonDetailTitleViewHolder
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iotunion.R

/**
 * 错因详情列表：作答截图、答案与错因分析
 * */
class ReasonDetailStyleAdapter(
    val correction: Correction? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These codes are stored in ItemInfo.viewType and select the layout; any other value gets an
     * EmptyViewHolder.
     */
    companion object {
        const val VIEW_TYPE_SCREENSHOT = 100 //作答界面
        const val VIEW_TYPE_HINT = 101 //提示文字
        const val VIEW_TYPE_CORRECT_FORMULA = 102 //正确答案
        const val VIEW_TYPE_TITLE = 103 //错因标题
        const val VIEW_TYPE_CONTENT = 104 //错因内容
        const val VIEW_TYPE_EXAMPLE = 105 //错因演示
    }


    /**
     * Describes one row; binding reads only the field that matches viewType. Fixed rows use
     * negative ids, -2 to -5, and reason rows use index*3 plus 0, 1 or 2, so the two sets never
     * overlap.
     */
    data class ItemInfo(
        val viewType: Int,
        val itemId: Long = -1,
        val hint: String? = null,
        val correctFormula: String = "",
        val title: String? = null,
        val content: String? = null,
        val exampleUrl: String? = null
    )

    /**
     * Cleared and refilled by rebuildItems; adapter positions index straight into it.
     */
    private val items = mutableListOf<ItemInfo>()

    /**
     * Every assignment rebuilds all rows, and the full refresh is needed because rows can appear
     * or vanish.
     */
    var reasonDetails: List<ReasonDetail> = emptyList()
        set(value) {
            field = value
            rebuildItems()
            notifyDataSetChanged()
        }

    /**
     * Supplies the preferred answer formula; assigning it rebuilds and refreshes like
     * reasonDetails.
     */
    var detailData: AppCorrectSearchSuperCalcDetailRespData? = null
        set(value) {
            field = value
            rebuildItems()
            notifyDataSetChanged()
        }

    /**
     * Row order is the screenshot, then the answer hint and formula, then one analysis hint
     * followed by each reason's title, content and example, with empty parts skipped.
     */
    fun rebuildItems() {
        items.clear()
        items.add(ItemInfo(VIEW_TYPE_SCREENSHOT, -2))
        val answerFormula = correction?.correctFormula
        var correctFormula = detailData?.correctFormula
        // 详情未返回答案时，退回使用批改结果中的答案
        if (correctFormula.isNullOrEmpty()) {
            // The fallback wraps the correction's formula in dollar signs, so "x+1" becomes
            // "$x+1$"; with neither formula present the placeholder text is used, so
            // correctFormula is never empty after this step.
            correctFormula = if (!answerFormula.isNullOrEmpty()) {
                "$$answerFormula$"
            } else {
                "这道题暂无答案"
            }
        }
        // Because of the fallback above this check always passes, so the answer rows are always
        // shown.
        if (!correctFormula.isNullOrEmpty()) {
            items.add(ItemInfo(VIEW_TYPE_HINT, -3, hint = "答案"))
            items.add(ItemInfo(VIEW_TYPE_CORRECT_FORMULA, -5, correctFormula = correctFormula))
        }
        if (reasonDetails.isNotEmpty()) {
            items.add(ItemInfo(VIEW_TYPE_HINT, -4, hint = "错因分析"))
            // For example, a reason at index 2 with a title and an example but no content gets ids
            // 6 and 8, and id 7 stays unused.
            for ((index, reasonDetail) in reasonDetails.withIndex()) {
                val title = reasonDetail.title
                val content = reasonDetail.content
                val exampleUrl = reasonDetail.exampleUrl
                if (!title.isNullOrEmpty()) {
                    items.add(ItemInfo(VIEW_TYPE_TITLE, index * 3L, title = title))
                }
                if (!content.isNullOrEmpty()) {
                    items.add(ItemInfo(VIEW_TYPE_CONTENT, index * 3L + 1, content = content))
                }
                if (!exampleUrl.isNullOrEmpty()) {
                    items.add(ItemInfo(VIEW_TYPE_EXAMPLE, index * 3L + 2, exampleUrl = exampleUrl))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Supplies the stable id the RecyclerView relies on once setHasStableIds(true) is in effect.
     */
    override fun getItemId(position: Int): Long {
        return items[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Casts with as?, so a holder of an unexpected class is left unbound instead of crashing.
        when (viewHolder.itemViewType) {
            // The screenshot row takes its data from the constructor's correction, not from the
            // item.
            VIEW_TYPE_SCREENSHOT -> {
                (viewHolder as? ReasonDetailSreenshotViewHolder)?.bindCorrection(correction)
            }
            VIEW_TYPE_TITLE -> {
                (viewHolder as? ReasonDetailTitleViewHolder)?.setTitle(item.title)
            }
            VIEW_TYPE_CONTENT -> {
                (viewHolder as? ReasonDetailContentViewHolder)?.setContent(item.content)
            }
            VIEW_TYPE_EXAMPLE -> {
                (viewHolder as? ReasonDetailExampleViewHolder)?.loadExample(item.exampleUrl)
            }
            VIEW_TYPE_CORRECT_FORMULA -> {
                (viewHolder as? ReasonDetailCorrectFormulaViewHolder)?.setCorrectFormula(item.correctFormula)
            }
            VIEW_TYPE_HINT -> {
                (viewHolder as? ReasonDetailHintViewHolder)?.setHint(item.hint)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            VIEW_TYPE_SCREENSHOT -> {
                val view = inflater.inflate(R.layout.item_reason_detail_screenshot, parent, false)
                viewHolder = ReasonDetailSreenshotViewHolder(view)
            }
            VIEW_TYPE_TITLE -> {
                val view = inflater.inflate(R.layout.item_reason_detail_title, parent, false)
                viewHolder = ReasonDetailTitleViewHolder(view)
            }
            VIEW_TYPE_CONTENT -> {
                val view = inflater.inflate(R.layout.item_reason_detail_content, parent, false)
                viewHolder = ReasonDetailContentViewHolder(view)
            }
            VIEW_TYPE_EXAMPLE -> {
                val view = inflater.inflate(R.layout.item_reason_detail_example, parent, false)
                viewHolder = ReasonDetailExampleViewHolder(view)
            }
            VIEW_TYPE_CORRECT_FORMULA -> {
                val view = inflater.inflate(R.layout.item_reason_detail_correct_formula, parent, false)
                viewHolder = ReasonDetailCorrectFormulaViewHolder(view)
            }
            VIEW_TYPE_HINT -> {
                val view = inflater.inflate(R.layout.item_reason_detail_hint, parent, false)
                viewHolder = ReasonDetailHintViewHolder(view)
            }
            else -> {
                // Any unknown view type falls back to an empty holder, so creation never fails.
                viewHolder = EmptyViewHolder(parent)
            }
        }
        return viewHolder
    }

    init {
        // Must run before any observer is registered, or RecyclerView throws; the init block is
        // the earliest safe point.
        setHasStableIds(true)
        // Builds the initial rows, so the screenshot and answer appear before either setter is
        // used.
        rebuildItems()
    }
}
