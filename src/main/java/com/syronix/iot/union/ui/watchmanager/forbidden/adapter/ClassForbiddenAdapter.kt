/*
 * Shows the class-time ban screen as one list: a header row of settings switches, one row per
 * ProhibitionTime, and a footer row with a description and an add button. The row type comes from
 * the position alone. onCreateViewHolder inflates the matching layout, and onBindViewHolder gives
 * each holder its data and the constructor callbacks. The update methods change the given content
 * and list in place, then redraw every row.
 */
package com.syronix.iot.union.ui.watchmanager.forbidden.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.mid.app_api.bean.Content
import com.syronix.iot.union.mid.app_api.bean.ForbiddenSwitch
import com.syronix.iot.union.mid.app_api.bean.ProhibitionTime
import com.syronix.iot.union.mid.app_api.bean.SwitchState
import com.syronix.iot.union.ui.watchmanager.forbidden.viewholder.ClassForbiddenFooterViewHolder
import com.syronix.iot.union.ui.watchmanager.forbidden.viewholder.ClassForbiddenHeaderViewHolder
import com.syronix.iot.union.ui.watchmanager.forbidden.viewholder.ClassForbiddenViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class ClassForbiddenAdapter(
    private var content: Content?,
    private val prohibitionTimes: ArrayList<ProhibitionTime>?,
    private val switchClickListener: (switchType: String, position: Int) -> Unit,
    private val forbiddenSwitchListener: (id: Long, position: Int) -> Unit,
    private val addForbiddenCallback: () -> Unit,
    private val editForbiddenCallback: (prohibitionTime: ProhibitionTime) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The header and footer are each one fixed row, so every item index is shifted by headerCount.
     */
    private val headerCount = 1
    private val footerCount = 1
    private val headerViewType = 0
    private val itemViewType = 1
    private val footerViewType = 2

    @SuppressLint("NotifyDataSetChanged")
    fun updateContentSwitch(switchState: SwitchState?) {
        // A null state or a null content returns without a redraw.
        if (switchState == null || content == null) {
            return
        }
        // Only the four known names change content; any other name changes nothing but still
        // causes a redraw. Values go through Integer.parseInt, which throws NumberFormatException
        // on non-numeric text.
        when (switchState.name) {
            "can_contact_parent" -> {
                content?.canContactParent = Integer.parseInt(switchState.value)
            }
            "can_use_sport" -> {
                content?.canUseSport = Integer.parseInt(switchState.value)
            }
            "can_use_pisearch" -> {
                content?.canUsePisearch = Integer.parseInt(switchState.value)
            }
            "not_prohibited_on_legal_holidays" -> {
                content?.notProhibitedOnLegalHolidays = Integer.parseInt(switchState.value)
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateForbiddenSwitch(forbiddenSwitch: ForbiddenSwitch?) {
        if (forbiddenSwitch == null) {
            return
        }
        // A null list returns without a redraw.
        val size = prohibitionTimes?.size ?: return
        // Only the first entry with a matching id gets the new enable flag. With no match the list
        // stays the same, but all rows still redraw.
        for (i in 0 until size) {
            if (prohibitionTimes[i].id == forbiddenSwitch.id) {
                prohibitionTimes[i].enable = forbiddenSwitch.enable
                break
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Swaps content without notifying, so rows keep showing the old values until something rebinds
     * them.
     */
    fun setContent(content: Content) {
        this.content = content
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, with no header or footer; otherwise, for example, 3 times
        // give 1 + 3 + 1 = 5 rows.
        val size = prohibitionTimes?.size ?: return 0
        return headerCount + size + footerCount
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position < headerCount -> headerViewType
            // With 3 times, position 0 is the header, positions 1 to 3 are items, and position 4
            // (1 + 3) is the footer.
            prohibitionTimes != null && position >= headerCount + prohibitionTimes.size -> footerViewType
            else -> itemViewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ClassForbiddenHeaderViewHolder -> holder.setData(content, this.switchClickListener)
            is ClassForbiddenFooterViewHolder -> {
                holder.setData(content) {
                    addForbiddenCallback()
                }
            }
            is ClassForbiddenViewHolder -> {
                if (this.prohibitionTimes != null && this.prohibitionTimes.isNotEmpty()) {
                    // Item rows map to list index position - headerCount, so position 1 binds
                    // prohibitionTimes[0]. The id and position passed to forbiddenSwitchListener
                    // are the ones the item holder reports.
                    holder.setData(this.prohibitionTimes[position - headerCount], { id, position ->
                        forbiddenSwitchListener(id, position)
                    }, {
                        this.editForbiddenCallback(it)
                    })
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            itemViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_class_forbidden, parent, false)
                return ClassForbiddenViewHolder(view)
            }
            footerViewType -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.footer_class_forbidden, parent, false)
                return ClassForbiddenFooterViewHolder(view)
            }
            else -> {
                // Any type other than item or footer, headerViewType included, gets the header
                // layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.header_class_forbidden, parent, false)
                return ClassForbiddenHeaderViewHolder(view)
            }
        }
    }

}
