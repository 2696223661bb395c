/*
 * Shows children as avatar items, with the selected child highlighted by stroke and text colour. A
 * long press on an unselected avatar starts a drag, and a tap goes to listener. The drag carries
 * ClipData labelled by freeMode and holding the Child in an Intent extra. The item view is the
 * drag's local state. As a drag listener, the adapter hides the view that matches that local state
 * when the drag starts and shows it again when the drag ends.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.view.DragEvent
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iotunion.R

import app.iot.union.shared.utils.image.ImageLoader
import app.shared.lib.base.redpoint.RedPointHelper

@Deprecated(message = "Since 2.0.0")
class UserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnDragListener {
    /**
     * Backing list. addChild and removeChild send matching item notifications, so their index must
     * stay in step with this list.
     */
    private val children = mutableListOf<Child>()
    /**
     * Compared by childId, not by equality, in onBindViewHolder.
     */
    private var selectedChild: Child? = null
    /**
     * When true, a lone child may still be dragged, and the clip label is "freeuser" instead of
     * "binduser".
     */
    private var freeMode = false
    var listener: PopUpAdapterListener? = null

    /**
     * index must be within 0..children.size or add throws IndexOutOfBoundsException.
     */
    fun addChild(child: Child, index: Int) {
        children.add(index, child)
        notifyItemInserted(index)
    }

    /**
     * Does nothing when the child is absent. remove drops the first equal element, which is the
     * one at index.
     */
    fun removeChild(child: Child) {
        val index = children.indexOf(child)
        if (index >= 0) {
            children.remove(child)
            notifyItemRemoved(index)
        }
    }


    /**
     * Rebinds every item because both the old and the new highlight must be redrawn.
     */
    fun setSelectedChild(child: Child?) {
        selectedChild = child
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return children.size
    }

    /**
     * Sends no notification. The long-press lambda reads freeMode when pressed, so the new value
     * takes effect on the next press.
     */
    fun setFreeMode(obtainFree: Boolean) {
        freeMode = obtainFree
    }

    fun setChildren(list: List<Child>) {
        children.clear()
        children.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val c = children[position]
        if (holder is ChildViewHolder) {
            val strokeColor: Int
            val textColor: Int
            //是否为选中用户
            if (selectedChild?.childId == c.childId) {
                strokeColor =
                    ContextCompat.getColor(holder.itemView.context, R.color.border_color_ec7759)
                textColor =
                    ContextCompat.getColor(holder.itemView.context, R.color.text_color_333333)
            } else {
                strokeColor =
                    ContextCompat.getColor(holder.itemView.context, R.color.border_color_e3dedc)
                textColor =
                    ContextCompat.getColor(holder.itemView.context, R.color.text_color_999999)
            }

            holder.avatarView.setStrokeColor(strokeColor)
            holder.avatarView?.setOnLongClickListener { v ->
                if (freeMode || children.size > 1) {
                    if (selectedChild?.childId != c.childId) {
                        v.performHapticFeedback(
                            HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                        val data = ClipData.newIntent(
                            if (freeMode) "freeuser" else "binduser",
                            Intent().putExtra("child", c)
                        )
                        val shadow = View.DragShadowBuilder(v)

                        // startDragAndDrop exists from API 24. Older devices use startDrag with
                        // the same arguments.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            v.startDragAndDrop(data, shadow, holder.itemView, 0)
                        } else {
                            v.startDrag(data, shadow, holder.itemView, 0)
                        }

                    }
                }
                // Returning true consumes the long press even when no drag was started.
                true
            }
            ImageLoader.load(
                view = holder.avatarView,
                url = c.photo ?: "",
                errorRes = R.drawable.ic_default_profile,
                fallbackRes = R.drawable.ic_default_profile,
                placeholderRes = R.drawable.ic_default_profile
            )
            holder.nameView.text = c.name
            holder.nameView.setTextColor(textColor)

            holder.itemView.setOnClickListener {
                listener?.childClicked(c)
            }
            // Red-point state is looked up by childId on every bind.
            holder.setRedPointVisible(RedPointHelper.hasRedPoint(c.childId))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_popup_child, parent, false)
        return ChildViewHolder(v)
    }

    /**
     * The adapter must be set as a view's drag listener to get these events. Only a view equal to
     * the drag's local state (the dragged itemView) changes visibility.
     */
    override fun onDrag(v: View?, event: DragEvent?): Boolean {
        when (event?.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                if (event.localState == v && v != null) {
                    v.visibility = View.GONE
                }
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                if (event.localState == v && v != null) {
                    v.visibility = View.VISIBLE
                }
            }
        }
        // Returning true for every action, including ACTION_DRAG_STARTED, keeps this listener
        // receiving the rest of the drag's events.
        return true
    }
    /**
     * Receives taps on any item, whether selected or not.
     */
    interface PopUpAdapterListener {
        fun childClicked(child: Child)
    }
}
