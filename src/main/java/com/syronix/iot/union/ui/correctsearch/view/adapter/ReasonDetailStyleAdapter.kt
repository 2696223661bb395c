/*
 * Renders a reason-detail page from a flat list of ItemInfo rows, each carrying a view type and
 * only the fields that type uses. The caller must assign items before the adapter is counted. It
 * may also set correction for the screenshot row and onCorrectFormulaClick for the formula row.
 * Each viewType from 100 to 105 picks a layout in onCreateViewHolder and a field set in
 * onBindViewHolder, so both switches and ItemInfo must change together.
 */
package com.syronix.iot.union.ui.correctsearch.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.ui.correctsearch.view.viewholder.ReasonDetailContentViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.ReasonDetailCorrectFormulaViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.ReasonDetailExampleViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.ReasonDetailHintViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.ReasonDetailSreenshotViewHolder
import com.syronix.iot.union.ui.correctsearch.view.viewholder.ReasonDetailTitleViewHolder
import com.syronix.iot.union.ui.main.viewholder.EmptyViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class ReasonDetailStyleAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException. Assigning a new
     * list sends no change notification by itself.
     */
    lateinit var items:List<ItemInfo>
    var correction: Correction? = null
    var onCorrectFormulaClick: (()->Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids come from each ItemInfo. RecyclerView consults them only when stable ids are enabled on
     * the adapter.
     */
    override fun getItemId(position: Int): Long {
        return items[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Layouts by view type: 100 screenshot, 101 hint, 102 correct formula, 103 title, 104 content,
     * 105 example image. Any other value falls back to EmptyViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            103 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_reason_detail_title, parent, false)
                ReasonDetailTitleViewHolder(v)
            }
            104 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_reason_detail_content, parent, false)
                ReasonDetailContentViewHolder(v)
            }
            102 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_reason_detail_correct_formula, parent, false)
                // The lambda reads onCorrectFormulaClick on every click. A callback assigned after
                // the holder exists still fires, and a null one does nothing.
                ReasonDetailCorrectFormulaViewHolder(v) { onCorrectFormulaClick?.invoke() }
            }
            105 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_reason_detail_example, parent, false)
                ReasonDetailExampleViewHolder(v)

            }
            101 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_reason_detail_hint, parent, false)
                ReasonDetailHintViewHolder(v)
            }
            100 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_reason_detail_screenshot, parent, false)
                ReasonDetailSreenshotViewHolder(v)
            }
            else -> {
                EmptyViewHolder(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val curr = items[position]

        // Switches on the holder's type, which is the row's viewType when the holder was created.
        // The safe casts turn a mismatched holder into a no-op.
        when (holder.itemViewType) {
            100 -> {
                (holder as? ReasonDetailSreenshotViewHolder)?.bindScreenshot(correction)
            }
            101 -> {
                (holder as? ReasonDetailHintViewHolder)?.bindHint(curr.hint)
            }
            // A null formula is passed as an empty string, while both identity values pass through
            // as nullable.
            102 -> {
                (holder as? ReasonDetailCorrectFormulaViewHolder)?.updateContent2(curr.correctFormula.orEmpty(), curr.identityOpen, curr.identity)
            }
            103 -> {
                (holder as? ReasonDetailTitleViewHolder)?.bindTitle(curr.title)
            }
            104 -> {
                (holder as? ReasonDetailContentViewHolder)?.bindContent(curr.content)
            }
            105 -> {
                (holder as? ReasonDetailExampleViewHolder)?.loadImage(curr.exampleUrl)
            }
        }
    }

    /**
     * A mutable row used as a union, where viewType decides which optional fields onBindViewHolder
     * reads. For example, a 103 row needs only title and a 105 row only exampleUrl.
     */
    class ItemInfo {
        var viewType: Int = 0
        var itemId: Long = 0
        var hint: String? = null
        var correctFormula: String? = null
        var identityOpen: Int? = null
        var identity: Int? = null
        var title: String? = null
        var content: String? = null
        var exampleUrl: String? = null


        override fun toString(): String {
            return "ItemInfo(viewType=$viewType, itemId=$itemId, hint=$hint, correctFormula=$correctFormula, identityOpen=$identityOpen, identity=$identity, title=$title, content=$content, exampleUrl=$exampleUrl)"
        }


        /**
         * Covers all nine fields. correctFormula uses Kotlin's nullable hashCode extension, which
         * gives 0 for null like the explicit checks.
         */
        override fun hashCode(): Int {
            var result = viewType
            result = 31 * result + itemId.hashCode()
            result = 31 * result + (hint?.hashCode() ?: 0)
            result = 31 * result + correctFormula.hashCode()
            result = 31 * result + (identityOpen?.hashCode() ?: 0)
            result = 31 * result + (identity?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (content?.hashCode() ?: 0)
            result = 31 * result + (exampleUrl?.hashCode() ?: 0)
            return result
        }

        /**
         * Mirrors hashCode field by field. Because every field is mutable, changing one after the
         * object is stored as a hash key changes its hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemInfo) return false
            if (viewType != other.viewType) return false
            if (itemId != other.itemId) return false
            if (hint != other.hint) return false
            if (correctFormula != other.correctFormula) return false
            if (identityOpen != other.identityOpen) return false
            if (identity != other.identity) return false
            if (title != other.title) return false
            if (content != other.content) return false
            if (exampleUrl != other.exampleUrl) return false
            return true
        }
    }
}
